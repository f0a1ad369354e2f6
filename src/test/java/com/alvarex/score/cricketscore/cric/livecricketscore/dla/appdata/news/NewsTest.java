/*
 * Robolectric tests of the news flow. The home screen's news entry lists stories from
 * StandInServer, and tapping a story opens DetailsNewsViewActivity with its full date and its
 * paragraphs rendered from HTML. A story path the server does not know shows the error text
 * instead. Each test starts the server and opens home in the @Before method, so no test depends on
 * another having run first.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.news;

import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.open;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.rows;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.text;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.StandInServer;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.DetailsNewsViewActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private Activity home;

    @Before
    public void openHome() throws Exception {
        // The server is started before the home screen opens, so requests sent while the home
        // screen is created reach a running server.
        StandInServer.start();
        home = AppTestSupport.openHome();
    }

    @Test
    public void newsListShowsTrimmedDatesAndATapShowsTheArticleWithItsHtmlRendered() throws Exception {
        // rows returns the list's item views in adapter order, and both text lists below depend on
        // that order.
        List<View> rows = rows(open(home, R.id.menu_news).findViewById(R.id.newsRecyclerView));
        assertEquals(asList("Gill and Kohli put India on top in Adelaide", "Williamson hundred seals series for New Zealand",
                "Asalanka fifty levels the T20I series"), texts(rows, R.id.introTv));
        // A list row drops the seconds and the "+0000" zone that the details page shows for the
        // same story (compare "Fri, 12 Dec 2025 11:42" with the full date checked on the details
        // page).
        assertEquals(asList("Fri, 12 Dec 2025 11:42", "Wed, 10 Dec 2025 07:15", "Mon, 08 Dec 2025 22:05"),
                texts(rows, R.id.timeTv));
        // The tap on row 0 must open the first story, which the title check on the details page
        // confirms.
        rows.get(0).performClick();

        Activity details = AppTestSupport.next(home);
        assertTrue(details instanceof DetailsNewsViewActivity);
        assertEquals("Gill and Kohli put India on top in Adelaide", text(details, R.id.tvNewsTitle));
        assertEquals("Fri, 12 Dec 2025 11:42:00 +0000", text(details, R.id.tvNewsDate));
        List<View> paragraphs = rows(details.findViewById(R.id.rvDetailsNews));
        // Each paragraph is trimmed before the comparison, because text rendered from HTML can
        // carry leading or trailing whitespace such as newlines.
        assertEquals(asList(
                "Virat Kohli made his first Test hundred at Adelaide since 2014 as India built a commanding first-innings total.",
                "Shubman Gill added 71, and Ravindra Jadeja finished unbeaten on 87 after a late flurry with the tail.",
                "Nathan Lyon took four wickets but went for 141 runs in 41 overs."),
                texts(paragraphs, R.id.detailsNewsTv).stream().map(String::trim).collect(Collectors.toList()));
        // The second paragraph must carry a bold span. Only the first StyleSpan is checked, and it
        // must cover exactly "87", which shows the markup was rendered and not shown as tags.
        Spanned bold = (Spanned) ((TextView) paragraphs.get(1).findViewById(R.id.detailsNewsTv)).getText();
        StyleSpan span = bold.getSpans(0, bold.length(), StyleSpan.class)[0];
        assertEquals("87", bold.subSequence(bold.getSpanStart(span), bold.getSpanEnd(span)).toString());
    }

    @Test
    public void anUnknownNewsUrlShowsTheErrorAndNoParagraphs() throws Exception {
        // The details page is started directly with the extras the list would send (news_url, date
        // and intro), and the url names a story the server does not know.
        Activity details = AppTestSupport.start(new Intent(home, DetailsNewsViewActivity.class)
                .putExtra("news_url", "/news/1/no-such-story")
                .putExtra("date", "Fri, 12 Dec 2025 11:42:00 +0000")
                .putExtra("intro", "No such story")).get();
        TextView error = details.findViewById(R.id.errorTV);
        // The answer arrives off the main thread, so the test polls until the error becomes
        // visible.
        AppTestSupport.waitFor("the error", () -> error.getVisibility() == View.VISIBLE);
        assertEquals("The server could not be found. Please try again after some time!!", error.getText().toString());
        // A failed load must leave an adapter that is set but holds no paragraphs, and the loader
        // must be hidden.
        assertEquals(0, ((RecyclerView) details.findViewById(R.id.rvDetailsNews)).getAdapter().getItemCount());
        assertEquals(View.GONE, details.findViewById(R.id.gifLoader).getVisibility());
    }
}
