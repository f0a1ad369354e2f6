package com.alvarex.score.cricketscore.cric.livecricketscore.dla;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the tests share: the app started as Android starts it, and waiting for the network. */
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
        Activity main = launch().get();
        waitFor("the credentials", () -> main.getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE)
                .contains("point_table_key"));
        shadowOf(main.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.ivStart).performClick();
        return next(main);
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
}
