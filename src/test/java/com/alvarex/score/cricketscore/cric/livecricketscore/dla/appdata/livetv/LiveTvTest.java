/*
 * Exercises the Live TV screen of the home activity against the local server. Before each test the
 * home screen is opened as a new user, and the test waits until the app has stored the user's
 * location in the CRIC-LIVE-APP-EM preferences. The streams listed depend on the stored uCnTNT
 * value. Tapping a row opens a player activity or, when no player fits, shows a toast. openLiveTv
 * taps the menu entry and waits for rows, and streams turns the rows into comparable strings.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.livetv;

import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.count;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.next;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.openHome;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.rows;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.text;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.BuildConfig;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.StandInServer;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.player.OwnPlayerActivity;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.player.PartyPlayerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {
    /**
     * Both fields are set fresh in openHomeScreen before every test. prefs is the same preference
     * store the app writes the location into.
     */
    private Activity home;
    private SharedPreferences prefs;

    /** Opens the home screen as a new user and waits for it to store the user's location. */
    @Before
    public void openHomeScreen() throws Exception {
        StandInServer.start();
        home = openHome();
        prefs = home.getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
        // The test waits for uCnTNT because one test overwrites it. If the app wrote its own value
        // after the test's overwrite, the test's value would be lost.
        waitFor("the user's location", () -> prefs.contains("uCnTNT"));
    }

    @Test
    public void listsGlobalAndOwnContinentStreamsAndTheirPlayersPlayTheLink() throws Exception {
        // Joins the three stored values with spaces so one assertion checks all of them. A missing
        // key shows up as an empty part of the string.
        assertEquals("103.21.58.14 India asia",
                prefs.getString("uIP", "") + " " + prefs.getString("uCTN", "") + " " + prefs.getString("uCnTNT", ""));
        // With continent asia stored, exactly these three rows are expected, in this order.
        RecyclerView list = openLiveTv(3);
        assertEquals(Arrays.asList("HD: India v Australia", "SD: India v Australia", "Web: New Zealand v South Africa"),
                streams(list));

        // Row 0 opens OwnPlayerActivity, which plays the link in its own VideoView. The shadow
        // records the URI that was set and that start was called.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity own = next(home);
        assertTrue(own instanceof OwnPlayerActivity);
        VideoView video = own.findViewById(R.id.ownPlayerVideoView);
        assertEquals(BuildConfig.SERVER_URL + "/streams/ind-aus-hd.m3u8", shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        // Row 1 opens PartyPlayerActivity, which passes the SD link on through an ACTION_VIEW
        // intent instead of playing it itself.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity party = next(home);
        assertTrue(party instanceof PartyPlayerActivity);
        Intent handedOn = shadowOf(party).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, handedOn.getAction());
        assertEquals(BuildConfig.SERVER_URL + "/streams/ind-aus-sd.m3u8", handedOn.getDataString());
    }

    @Test
    public void anotherStoredContinentShowsThatContinentsStreams() throws Exception {
        // commit writes synchronously, so the new continent is stored before openLiveTv opens the
        // list.
        prefs.edit().putString("uCnTNT", "europe").commit();
        // Only two rows are waited for here, because the europe value yields two streams.
        assertEquals(Arrays.asList("HD: India v Australia", "HD: England v Pakistan"), streams(openLiveTv(2)));
    }

    @Test
    public void unknownPlayerShowsTheToastAndOpensNothing() throws Exception {
        // Row 2, the Web stream, has no matching player. The toast appearing and no activity being
        // started show that the tap was refused.
        openLiveTv(3).findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("Sorry No Player!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Taps the Live TV entry and waits for the given number of rows to be laid out. */
    private RecyclerView openLiveTv(int size) throws Exception {
        shadowOf(home).clickMenuItem(R.id.menu_live_tv);
        // Waits until the list exists, holds at least size items, and has a bound view holder at
        // position size - 1. Callers can then click any row from 0 to size - 1 without getting a
        // null holder. For size 3, position 2 is checked.
        waitFor("the streams", () -> {
            RecyclerView list = home.findViewById(R.id.watchLiveRcView);
            return list != null && count(list) >= size
                    && list.findViewHolderForAdapterPosition(size - 1) != null;
        });
        // The view is looked up again because the lambda's local variable is not visible here.
        return home.findViewById(R.id.watchLiveRcView);
    }

    /** The list's rows as "quality: team one v team two". */
    private static List<String> streams(RecyclerView list) throws Exception {
        // Each row becomes a string such as "HD: India v Australia", built from its quality,
        // team-one and team-two TextViews, in the order that AppTestSupport.rows returns them.
        List<String> shown = new ArrayList<>();
        for (View row : rows(list)) {
            shown.add(text(row, R.id.matchTypeTv) + ": " + text(row, R.id.team1NameTv) + " v " + text(row, R.id.team2Name));
        }
        return shown;
    }
}
