// Stand-in for the ad SDK com.pesonal.adsdk, an ad service that no registry here serves and that
// has no place in a build without ads. Written from this app's callers: only the members they use.
package com.pesonal.adsdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * Shows no ads: an interstitial calls its callback at once and a native ad leaves its container
 * as it is (empty in this app's layouts).
 */
public class AppManage {
    public static final String ADMOB_N1 = "admob_n1";

    private static final AppManage INSTANCE = new AppManage();

    public interface MyCallback {
        void callbackCall();
    }

    private AppManage() {
    }

    public static AppManage getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * No ad to show, so the action the caller waits for runs now.
     */
    public void show_INTERSTIAL(Activity activity, MyCallback callback) {
        callback.callbackCall();
    }

    /**
     * No ad: nothing is added to the container.
     */
    public void show_NATIVE(ViewGroup container, String adType, String extra) {
    }
}
