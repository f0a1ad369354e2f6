package com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata;

import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.launch;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.next;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.rows;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.standIn;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.texts;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.StandInServer;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.activity.BackActivity;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.activity.MainActivity;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.activity.ThankYouActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Back on the launch screen, the recommended apps, the exit dialog and the thank-you screen. */
@RunWith(RobolectricTestRunner.class)
public class ExitFlowTest {
    private Activity back;

    @Before
    public void backFromTheLaunchScreen() throws Exception {
        StandInServer.start();
        Activity main = launch().get();
        main.onBackPressed();
        back = next(main);
        assertTrue(back instanceof BackActivity);
    }

    @Test
    public void backShowsTheExitAppsThenTheDialogAndExitEndsOnTheThankYouScreen() throws Exception {
        RecyclerView grid = back.findViewById(R.id.grid_Popular_App);
        waitFor("the recommended apps", () -> grid.getAdapter() != null);
        JSONArray apps = standIn("/catalog/exit_17/0").getJSONArray("data");
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < apps.length(); i++) {
            expected.add(apps.getJSONObject(i).getString("application_name"));
        }
        assertEquals(expected, texts(rows(grid), R.id.tv_title));
        assertEquals(apps.length(), grid.getAdapter().getItemCount());

        Dialog dialog = exitDialog();
        assertNotNull(dialog.findViewById(R.id.native_container));
        dialog.findViewById(R.id.exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(back.isFinishing());
        Activity thanks = next(back);
        assertTrue(thanks instanceof ThankYouActivity);
        assertNull("the thank-you screen opens once", shadowOf(back).peekNextStartedActivity());
        thanks.findViewById(R.id.ok_btn).performClick();
        assertTrue(thanks.isFinishing());
    }

    @Test
    public void cancelReturnsToTheLaunchScreen() throws Exception {
        Dialog dialog = exitDialog();
        dialog.findViewById(R.id.cancle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(back.isFinishing());
        assertTrue(next(back) instanceof MainActivity);
    }

    private Dialog exitDialog() {
        back.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
