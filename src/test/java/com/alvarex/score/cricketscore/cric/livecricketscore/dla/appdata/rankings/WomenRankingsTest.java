/*
 * Tests of the women's ranking screens. Each screen opens on ODI, and its second button, built
 * from the views that carry the Test ids, reads "T20" and shows T20 rows. Tapping the first
 * batsman opens PlayerDetailsActivity with her profile. The check on format buttons tapped in
 * quick succession reuses MenRankingsTest.assertSecondTapWins, with the buttons tapped in the
 * opposite order.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.rankings;

import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.open;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.rows;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.text;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.StandInServer;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.PlayerDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WomenRankingsTest {
    private Activity home;

    @Before
    public void openHome() throws Exception {
        StandInServer.start();
        home = AppTestSupport.openHome();
    }

    @Test
    public void tappingAWomanBatsmanShowsHerProfile() throws Exception {
        // Row 0 of the opening ODI list is the player whose page is checked.
        rows(open(home, R.id.menu_woman_batsmen).findViewById(R.id.rvCategory)).get(0).performClick();

        Activity details = AppTestSupport.next(home);
        assertTrue(details instanceof PlayerDetailsActivity);
        assertEquals("Smriti Mandhana", text(details, R.id.tvPlayerNameTitle));
        TextView born = details.findViewById(R.id.tvBorn);
        // The profile arrives in a separate answer after the page opens, so the test waits for the
        // birth date.
        AppTestSupport.waitFor("her profile", () -> born.getText().toString().equals("July 18, 1996"));
        assertEquals("India Women", text(details, R.id.tvTeams));
    }

    @Test
    public void eachWomenEntryOpensOnOdiAndItsOtherButtonShowsTheT20RowsItIsLabelledWith() throws Exception {
        // Each entry holds a menu id, a row text id, the ODI rows and then the T20 rows.
        Object[][] entries = {
                {R.id.menu_woman_batsmen, R.id.tvPlayerName,
                        asList("Smriti Mandhana", "Laura Wolvaardt"), asList("Beth Mooney", "Hayley Matthews")},
                {R.id.menu_woman_bowlers, R.id.tvPlayerName,
                        asList("Sophie Ecclestone", "Ashleigh Gardner"), asList("Annabel Sutherland", "Deepti Sharma")},
                {R.id.menu_woman_all_rounders, R.id.tvPlayerName,
                        asList("Ashleigh Gardner", "Marizanne Kapp"), asList("Hayley Matthews", "Deepti Sharma")},
                {R.id.menu_woman_teams, R.id.tvCountryName, asList("Australia", "India"), asList("Australia", "England")},
        };
        // The selected button's label takes colorPrimary, and the test checks it on whichever
        // button was tapped last.
        int selected = home.getColor(R.color.colorPrimary);
        for (Object[] entry : entries) {
            View screen = open(home, (Integer) entry[0]);
            RecyclerView list = screen.findViewById(R.id.rvCategory);
            int name = (Integer) entry[1];
            TextView odi = screen.findViewById(R.id.odiTV);
            // The second button reuses the Test views (testTv and testBtnClick), yet its label
            // must read "T20".
            TextView other = screen.findViewById(R.id.testTv);
            assertEquals("ODI", odi.getText().toString());
            assertEquals(selected, odi.getCurrentTextColor());
            assertEquals(entry[2], texts(rows(list), name));

            screen.findViewById(R.id.testBtnClick).performClick();
            assertEquals("T20", other.getText().toString());
            assertEquals(selected, other.getCurrentTextColor());
            assertEquals(entry[3], texts(rows(list), name));

            // Tapping ODI again must bring the first rows back, which checks the switch in both
            // directions.
            screen.findViewById(R.id.odiBtnClick).performClick();
            assertEquals(entry[2], texts(rows(list), name));
        }
    }

    @Test
    public void aFormatTappedBeforeThePreviousOneAnswersShowsOnlyItsOwnRows() throws Exception {
        Object[][] entries = {
                {R.id.menu_woman_batsmen, R.id.tvPlayerName, asList("Smriti Mandhana", "Laura Wolvaardt")},
                {R.id.menu_woman_bowlers, R.id.tvPlayerName, asList("Sophie Ecclestone", "Ashleigh Gardner")},
                {R.id.menu_woman_all_rounders, R.id.tvPlayerName, asList("Ashleigh Gardner", "Marizanne Kapp")},
                {R.id.menu_woman_teams, R.id.tvCountryName, asList("Australia", "India")},
        };
        // testBtnClick loads T20 here and odiBtnClick is tapped last, so the ODI rows are the ones
        // expected.
        MenRankingsTest.assertSecondTapWins(home, entries, R.id.testBtnClick, R.id.odiBtnClick);
    }
}
