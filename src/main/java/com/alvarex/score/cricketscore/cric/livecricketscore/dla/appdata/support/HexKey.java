package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support;

import org.json.JSONException;
import org.json.JSONObject;

public class HexKey {

    public static String APP_PRIVACY_POLICY ="https://scores-backend.example/privacy_policy/criclive/privacy_policy.html";
    public static boolean mExoPlayerFullscreen = false;
    /**
     * The URL is rebuilt from SSLCapturing.base_url on every call, so a change to base_url applies
     * to later calls.
     */
    public static String getUserIPurl() {
        return SSLCapturing.base_url +"/user-location";
    }
    public static String adsControl() {
        return SSLCapturing.base_url +"/ads";
    }

    /**
     * The field names come from KeyLog.apiKeyField and appUniqueKeyField, so renaming them there
     * changes this request body as well.
     */
    public static JSONObject requestGetUser(String apiKey, String android_id) {
        JSONObject json = new JSONObject();
        try {
            json.put(KeyLog.apiKeyField, apiKey);
            json.put(KeyLog.appUniqueKeyField, android_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * The "-ios" suffix is glued onto base_url without a slash, so a base ending in "/api" yields
     * "/api-ios/p-table/index.php".
     */
    public static String hexKeyPtbIndex() {
        return SSLCapturing.base_url +"-ios/p-table/index.php";
    }
    public static String hexKeyPtbView() {
        return SSLCapturing.base_url +"-ios/p-table/index-ptb.php";
    }
    public static String hexKeyPtbSingle() {
        return SSLCapturing.base_url +"-ios/p-table/single-ptb.php";
    }
    /**
     * Builds the same api_key field as requestGetUser, but with a literal name instead of
     * KeyLog.apiKeyField.
     */
    public static JSONObject hexFix(String apiKey, String match_type) {
        JSONObject json = new JSONObject();
        try {
            json.put("api_key", apiKey);
            json.put("match_type", match_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    public static String fixtures() {
        return SSLCapturing.base_url +"/fixtures";
    }
    public static String hexKeyLiveScore() {
        return SSLCapturing.base_url +"-ios/score-details/live.php";
    }
    public static String HexKeyLiveTv() {
        return SSLCapturing.base_url +"/live-matches";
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
