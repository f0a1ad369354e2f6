/*
 * Checks that launching the app opens MainActivity and that its five launch-screen buttons are
 * each visible and have a click listener. Each test starts the local server first.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Runs before each test. StandInServer.start returns at once when its process exists or the
     * port already answers, so calling it again costs at most one socket check.
     */
    @Before
    public void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void launcherShowsLaunchScreenWithItsFiveButtons() throws Exception {
        Activity activity = AppTestSupport.launch().get();
        assertTrue(activity instanceof MainActivity);
        // Each id must resolve to a view. A missing view makes findViewById return null, and the
        // test then fails with a NullPointerException rather than an assertion message.
        for (int id : new int[] {R.id.ivStart, R.id.ivRate, R.id.ivShare, R.id.ivPrivacy, R.id.ivMore}) {
            View button = activity.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertTrue(button.hasOnClickListeners());
        }
    }
}
