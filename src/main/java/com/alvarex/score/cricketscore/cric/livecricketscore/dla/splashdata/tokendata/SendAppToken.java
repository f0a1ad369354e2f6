package com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.tokendata;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * Sends this install's store token to Glob.GCM_link in the background. The token is a form with
 * the app name, the package name and an install id made once and kept in the app's preferences.
 * MainActivity decides that it is sent only once.
 */
public class SendAppToken extends AsyncTask<String, Void, Integer> {
    private final Context context;

    public SendAppToken(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Integer doInBackground(String... params) {
        String appName = params.length > 0 && params[0] != null ? params[0] : "";
        HttpURLConnection conn = null;
        try {
            String form = "app_name=" + URLEncoder.encode(appName, "UTF-8")
                    + "&package_name=" + URLEncoder.encode(context.getPackageName(), "UTF-8")
                    + "&token=" + URLEncoder.encode(installId(), "UTF-8");
            byte[] body = form.getBytes("UTF-8");
            conn = (HttpURLConnection) new URL(Glob.GCM_link).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            return conn.getResponseCode();
        } catch (IOException e) {
            Log.e("SendAppToken", "send failed: " + e.getMessage());
            return -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * A random id made on first use and kept in the same preferences as the "gm" flag.
     */
    private String installId() {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String id = sp.getString("install_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("install_id", id).commit();
        }
        return id;
    }
}
