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
    public static String type1 = "test";
    public static String type2 = "odi";
    public static String type3 = "t20";
    public static String liveUrl = "";
    public static String scrCardUrl = "";
    /**
     * These are the JSON field names used by HexKey.requestGetUser.
     */
    public static String key1 = "api_key";
    public static String key2 = "app_unique_key";
    /**
     * title1 goes with message1, and title3 goes with message3.
     */
    public static String title1 = "Please!";
    public static String message1 = "Stop SSL Packet Capturing!";
    public static String message3 = "You need to have Mobile Data or wifi to use this application!";
    public static String title3 = "No Internet Connection!";
    public static String base_url420 = "https://www.cricketworld.com";


}
