// Stand-in for the GrowingIO analytics SDK's entry point: the analytics service is not served;
// track notes the event in the log.
package com.growingio.android.sdk.collection;

import android.util.Log;

public class GrowingIO {

    private static final String TAG = "GrowingIO";
    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    /** Notes a custom event. */
    public void track(String event) {
        Log.d(TAG, "track " + event);
    }
}
