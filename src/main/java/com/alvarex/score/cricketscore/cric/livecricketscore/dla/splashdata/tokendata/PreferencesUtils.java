package com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.tokendata;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String preferences of the promoted-apps screens: the cached lists and the times they were
 * fetched. Every instance reads and writes the same preferences file.
 */
public class PreferencesUtils {
    private static final String PREF_NAME = "apps_pref";
    private final SharedPreferences sp;

    private PreferencesUtils(Context context) {
        sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A new wrapper each call; the framework keeps one SharedPreferences per file, so no state is
     * held here that could outlive the application.
     */
    public static PreferencesUtils getInstance(Context context) {
        return new PreferencesUtils(context);
    }

    /**
     * Returns "" when nothing is stored under the key.
     */
    public String getPrefString(String key) {
        return sp.getString(key, "");
    }

    public void setPrefString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
