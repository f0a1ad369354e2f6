package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support;

public class KeyLog {

    public static String FACEBOOK_TEST_DEVICE_ID = "YOUR_FACEBOOK_TEST_DEVICE_ID";
    public static boolean isLive = false;
    public final static String MY_PREFS_NAME = "CRIC-LIVE-APP-EM";
    /**
     * This is built once, when the class loads. A later change to SSLCapturing.base_url does not
     * update it, unlike the URL methods in HexKey.
     */
    public static String app_version_controlurl = SSLCapturing.base_url +"/version";
    public static String typeTest = "test";
    public static String typeOdi = "odi";
    public static String typeT20 = "t20";
    public static String liveUrl = "";
    public static String scrCardUrl = "";
    /**
     * These are the JSON field names used by HexKey.requestGetUser.
     */
    public static String apiKeyField = "api_key";
    public static String appUniqueKeyField = "app_unique_key";
    public static String sslTitle = "Please!";
    public static String sslMessage = "Stop SSL Packet Capturing!";
    public static String noInternetMessage = "You need to have Mobile Data or wifi to use this application!";
    public static String noInternetTitle = "No Internet Connection!";
    public static String scoreSiteUrl = "https://www.cricketworld.com";


}
