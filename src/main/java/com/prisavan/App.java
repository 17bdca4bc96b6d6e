/*
 * Holds app-wide state in static fields: the server address, the Volley request queue and image
 * loader built in onCreate, the selected category and course, and flags that screens read and
 * write. onCreate must run before getRequestQueue, imageLoader or finishActivity is used, because
 * until then they are null. The signed-in user is not cached; each getUser call parses it again
 * from preferences. A lifecycle callback keeps a list of activities from creation to destruction,
 * and finishActivity scans that list by class.
 */
package com.prisavan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.prisavan.activities.BaseActivity;
import com.prisavan.bean.ADMData;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.UserInfo;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Application: the shared request queue, image loader, signed-in user and the current selection.
 */
public class App extends Application {

    private static App sInstance;
    private static RequestQueue requestQueue;

    public static String market;
    /** Server address; tests may set it before or after the app starts. */
    public static String baseUrl;
    /** The selected course. */
    public static HomeSelectCourse.CourseListBean selectedCourse;
    /** The selected exam category with its courses. */
    public static HomeSelectCourse selectedCategory;
    /** True until the middle ads of the current category are cached in admData. */
    public static boolean categoryChanged = true;
    public static boolean isTryLogin;
    /** Image loader. */
    public static ImageLoader imageLoader;
    /** Position of the expanded catalogue module, -1 for none. */
    public static int modulePosition = -1;
    /** Push registration id, "" until the push service reports one. */
    public static String registrationId = "";
    public static int mainTabIndex;
    public static boolean isMainActivityShowing;

    /** Last loaded ad list of the home page. */
    public ADMData admData;

    /** Activities created and not yet destroyed. */
    private final List<Activity> liveActivities = new ArrayList<>();

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // A value set before start is kept, so it overrides the resource.
        if (baseUrl == null) {
            baseUrl = getString(R.string.base_url);
        }
        market = "android";
        // HurlStack sends requests through HttpURLConnection. This single queue serves the image
        // loader and every caller of getRequestQueue.
        requestQueue = Volley.newRequestQueue(this, new HurlStack());
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        BaseActivity.wxApi = WXAPIFactory.createWXAPI(this, "", false);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Each activity is held from creation to destruction, so the list also holds
                // stopped and background activities.
                liveActivities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                liveActivities.remove(activity);
            }
        });
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * The signed-in user, stored as JSON under "userInfo" in the default preferences; a trial user
     * (empty fields) when nothing is stored.
     */
    public static UserInfo getUser(Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString("userInfo", null);
        // When nothing is stored, or the parse yields null, a fresh UserInfo is returned instead,
        // so callers never get null.
        UserInfo user = json == null ? null : new Gson().fromJson(json, UserInfo.class);
        return user == null ? new UserInfo() : user;
    }

    /**
     * Same as getUser; both names give a fresh parse on every call.
     */
    public static UserInfo getUserInfo(Context context) {
        return getUser(context);
    }

    /** Finishes every live activity of the given class. */
    public static void finishActivity(Class<?> activityClass) {
        // Loops over a copy, so removals by onActivityDestroyed cannot disturb the loop.
        // isInstance also matches subclasses of the given class.
        for (Activity activity : new ArrayList<>(sInstance.liveActivities)) {
            if (activityClass.isInstance(activity)) {
                activity.finish();
            }
        }
    }

    /** Memory cache for the image loader, sized to an eighth of the heap. */
    private static class BitmapCache implements ImageLoader.ImageCache {
        private final LruCache<String, Bitmap> cache =
                new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                    @Override
                    protected int sizeOf(String key, Bitmap value) {
                        return value.getByteCount();
                    }
                };

        @Override
        public Bitmap getBitmap(String url) {
            return cache.get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            cache.put(url, bitmap);
        }
    }
}
