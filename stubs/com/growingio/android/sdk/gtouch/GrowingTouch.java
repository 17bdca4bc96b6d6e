// Stand-in for the GrowingIO marketing (GrowingTouch) SDK: the banner service is not served, so
// every banner request is answered with onLoadFailed.
package com.growingio.android.sdk.gtouch;

import android.util.Log;

import com.growingio.android.sdk.gtouch.widget.banner.listener.BannerDataCallback;

public class GrowingTouch {

    private static final String TAG = "GrowingTouch";

    /** Code handed to onLoadFailed: no banner service here. */
    public static final int NO_SERVICE = -1;

    public static void loadBannerData(String bannerKey, BannerDataCallback callback) {
        Log.d(TAG, "loadBannerData " + bannerKey);
        // Fires before loadBannerData returns, whereas the SDK answers only after fetching.
        callback.onLoadFailed(NO_SERVICE, "no banner service");
    }
}
