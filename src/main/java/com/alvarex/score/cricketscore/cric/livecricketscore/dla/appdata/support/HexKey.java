package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support;

import org.json.JSONException;
import org.json.JSONObject;

public class HexKey {

    public static String APP_PRIVACY_POLICY ="https://scores-backend.example/privacy_policy/criclive/privacy_policy.html";
    public static boolean mExoPlayerFullscreen = false;
    /**
     * The URL is rebuilt from SSLCapturing.base_key on every call, so a change to base_key applies
     * to later calls.
     */
    public static String getUserIPurl() {
        String getUserIPurl = SSLCapturing.base_key +"/user-location";
        return getUserIPurl;
    }
    public static String adsControl() {
        String adsControl = SSLCapturing.base_key +"/ads";
        return adsControl;
    }

    /**
     * The field names come from KeyLog.key1 and key2, so renaming them there changes this request
     * body as well.
     */
    public static JSONObject requestGetUser(String apykey, String android_id) {
        JSONObject json = new JSONObject();
        try {
            json.put(KeyLog.key1, apykey);
            json.put(KeyLog.key2, android_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * The "-ios" suffix is glued onto base_key without a slash, so a base ending in "/api" yields
     * "/api-ios/p-table/index.php".
     */
    public static String hexKeyPtbLink01() {
        String base_url01 = SSLCapturing.base_key +"-ios/p-table/index.php";
        return base_url01;
    }
    public static String hexKey03() {
        String base_url03 = SSLCapturing.base_key +"-ios/p-table/index-ptb.php";
        return base_url03;
    }
    public static String hexKey04() {
        String base_url02 = SSLCapturing.base_key +"-ios/p-table/single-ptb.php";
        return base_url02;
    }
    /**
     * Builds the same api_key field as requestGetUser, but with a literal name instead of
     * KeyLog.key1.
     */
    public static JSONObject hexFix(String apykey, String match_type) {
        JSONObject json = new JSONObject();
        try {
            json.put("api_key", apykey);
            json.put("match_type", match_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    public static String fixtures() {
        String fixtures = SSLCapturing.base_key +"/fixtures";
        return fixtures;
    }
    public static String hexKeyLiveScore() {
        String ls = SSLCapturing.base_key +"-ios/score-details/live.php";
        return ls;
    }
    public static String HexKeyLiveTv() {
        String spn = SSLCapturing.base_key +"/live-matches";
        return spn;
    }
    /**
     * Builds the streaming request body, with all four values sent exactly as passed.
     */
    public static JSONObject hexKeyStream(String ApiKey, String app_unique, String ip, String countryname) {
        JSONObject json = new JSONObject();
        try {
            json.put("api_key", ApiKey);
            json.put("app_unique_key", app_unique);
            json.put("user_ip", ip);
            json.put("country_name", countryname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
