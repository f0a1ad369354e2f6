/*
 * Holds public static, reassignable app settings: the store page link, a GCM endpoint appended to
 * the build's SERVER_URL, an app ID starting at 0, the display name, and privacy and
 * developer-page links.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.tokendata;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.BuildConfig;

public class Glob {
    public static String app_link = "https://play.google.com/store/apps/details?id=com.alvarex.score.cricketscore.cric.livecricketscore.dla";
    public static String GCM_link = BuildConfig.SERVER_URL + "/service/storeGCM/sample_apps";
    public static int appID = 0;
    public static String app_name = "Live Cricket Score";
    public static String privacy_link = "https://privacy.example/";
    public static String acc_link = "https://play.google.com/store/apps/developer?id=Sample+Apps";

}
