package com.alvarex.score.cricketscore.cric.livecricketscore.dla;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the tests share: the app started as Android starts it, waiting for the network, the stand-in
 * server's answers and what lists and screens show.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts the activity that the manifest's launcher entry names, as the launcher would. */
    public static ActivityController<Activity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Starts the activity an intent names, as Android does for startActivity. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> start(Intent intent) throws Exception {
        Class<Activity> activity = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(activity, intent).setup();
    }

    /** Starts the activity that the given one asked for last (fails if it asked for none). */
    public static Activity next(Activity from) throws Exception {
        waitFor("a screen to be opened", () -> shadowOf(from).peekNextStartedActivity() != null);
        return start(shadowOf(from).getNextStartedActivity()).get();
    }

    /**
     * Launches the app as a new user, waits for the credentials to be stored and taps Start with the
     * storage permissions granted.
     */
    public static Activity openHome() throws Exception {
        return openHome(main -> { });
    }

    /** As {@link #openHome()}, running beforeStart on the launch screen just before Start is tapped. */
    public static Activity openHome(Consumer<Activity> beforeStart) throws Exception {
        Activity main = launch().get();
        waitFor("the credentials", () -> main.getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE)
                .contains("point_table_key"));
        shadowOf(main.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        beforeStart.accept(main);
        main.findViewById(R.id.ivStart).performClick();
        return next(main);
    }

    /** Taps the home screen's menu entry and returns the view of the screen it shows. */
    public static View open(Activity home, int menuId) {
        shadowOf(home).clickMenuItem(menuId);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.homeContainer).getView();
    }

    /** Runs the main looper, its clock going on, until the condition holds (Volley answers there). */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The JSON object the stand-in server answers to a GET of path, e.g. "/service/requests". */
    public static JSONObject standIn(String path) throws Exception {
        try (InputStream in = new URL(BuildConfig.SERVER_URL + path).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** How many rows the list's adapter holds (0 before it has one). */
    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The view of the row at position, the list laid out large enough to hold every row. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for the list to fill, then returns the views of all its rows, laid out as by {@link #row}. */
    public static List<View> rows(RecyclerView list) throws InterruptedException {
        waitFor("the rows", () -> count(list) > 0);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            rows.add(row(list, i));
        }
        return rows;
    }

    /** The text of the TextView with this id inside parent. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with this id on the screen. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of the views with these ids in each row, row by row. */
    public static List<String> texts(List<View> rows, int... ids) {
        List<String> texts = new ArrayList<>();
        for (View row : rows) {
            for (int id : ids) {
                texts.add(text(row, id));
            }
        }
        return texts;
    }

    /**
     * The texts of the view with this id in each row as the list is laid out now (no layout, no
     * waiting: for waitFor conditions), or an empty list while some row is not laid out.
     */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row == null) {
                return new ArrayList<>();
            }
            texts.add(text(row.itemView, id));
        }
        return texts;
    }

    /** The live dispatcher threads of every Volley request queue (a queue runs them until stopped). */
    public static Set<Thread> volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof CacheDispatcher || t instanceof NetworkDispatcher)
                .collect(Collectors.toSet());
    }
}
