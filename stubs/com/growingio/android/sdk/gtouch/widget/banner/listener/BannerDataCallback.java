// Stand-in for the GrowingIO marketing SDK's banner callback: the banner service is not served.
package com.growingio.android.sdk.gtouch.widget.banner.listener;

import com.growingio.android.sdk.gtouch.widget.banner.BannerData;

public interface BannerDataCallback {

    void onSuccess(BannerData bannerData);

    void onLoadFailed(int code, String msg);
}
