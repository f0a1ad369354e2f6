package com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.tokendata.Glob;

/**
 * Shows the privacy policy at Glob.privacy_link, which MainActivity may have replaced with the
 * link from the cached promoted-apps list.
 */
public class WebActivity extends AppCompatActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = findViewById(R.id.webView);
        // Links followed from the page open in this view, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Glob.privacy_link);
    }
}
