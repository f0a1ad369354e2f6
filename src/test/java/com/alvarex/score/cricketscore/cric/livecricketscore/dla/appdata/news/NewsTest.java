package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.news;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.StandInServer;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.DetailsNewsViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private Activity home;

    @Before
    public void openHome() throws Exception {
        StandInServer.start();
        home = AppTestSupport.openHome();
    }

    @Test
    public void newsListShowsTrimmedDatesAndATapShowsTheArticleWithItsHtmlRendered() throws Exception {
        shadowOf(home).clickMenuItem(R.id.menu_news);
        shadowOf(Looper.getMainLooper()).idle();
        View news = ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.homeContainer).getView();
        List<View> rows = rows(news.findViewById(R.id.newsRecyclerView));
        assertEquals(asList("Gill and Kohli put India on top in Adelaide", "Williamson hundred seals series for New Zealand",
                "Asalanka fifty levels the T20I series"), texts(rows, R.id.introTv));
        assertEquals(asList("Fri, 12 Dec 2025 11:42", "Wed, 10 Dec 2025 07:15", "Mon, 08 Dec 2025 22:05"),
                texts(rows, R.id.timeTv));
        rows.get(0).performClick();

        Activity details = AppTestSupport.next(home);
        assertTrue(details instanceof DetailsNewsViewActivity);
        assertEquals("Gill and Kohli put India on top in Adelaide", text(details, R.id.tvNewsTitle));
        assertEquals("Fri, 12 Dec 2025 11:42:00 +0000", text(details, R.id.tvNewsDate));
        List<View> paragraphs = rows(details.findViewById(R.id.rvDetailsNews));
        assertEquals(asList(
                "Virat Kohli made his first Test hundred at Adelaide since 2014 as India built a commanding first-innings total.",
                "Shubman Gill added 71, and Ravindra Jadeja finished unbeaten on 87 after a late flurry with the tail.",
                "Nathan Lyon took four wickets but went for 141 runs in 41 overs."),
                texts(paragraphs, R.id.detailsNewsTv));
        Spanned bold = (Spanned) ((TextView) paragraphs.get(1).findViewById(R.id.detailsNewsTv)).getText();
        StyleSpan span = bold.getSpans(0, bold.length(), StyleSpan.class)[0];
        assertEquals("87", bold.subSequence(bold.getSpanStart(span), bold.getSpanEnd(span)).toString());
    }

    @Test
    public void anUnknownNewsUrlShowsTheErrorAndNoParagraphs() throws Exception {
        Activity details = AppTestSupport.start(new Intent(home, DetailsNewsViewActivity.class)
                .putExtra("news_url", "/news/1/no-such-story")
                .putExtra("date", "Fri, 12 Dec 2025 11:42:00 +0000")
                .putExtra("intro", "No such story")).get();
        TextView error = details.findViewById(R.id.errorTV);
        AppTestSupport.waitFor("the error", () -> error.getVisibility() == View.VISIBLE);
        assertEquals("The server could not be found. Please try again after some time!!", error.getText().toString());
        assertEquals(0, ((RecyclerView) details.findViewById(R.id.rvDetailsNews)).getAdapter().getItemCount());
        assertEquals(View.GONE, details.findViewById(R.id.gifLoader).getVisibility());
    }

    /** Waits for the list to fill, lays it out tall enough for every row and returns the rows. */
    private static List<View> rows(RecyclerView list) throws Exception {
        AppTestSupport.waitFor("the rows", () -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    private static List<String> texts(List<View> rows, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows) {
            texts.add(text(row, id));
        }
        return texts;
    }

    /** The text a row shows, without the line break that a rendered paragraph ends with. */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString().trim();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
