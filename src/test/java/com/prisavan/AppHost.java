/*
 * Shared setup for the Robolectric tests. server starts the course server once and points
 * App.baseUrl at it on every call, and seed adds per-test statics and default preferences. await
 * and settle drive the paused main looper, so posted work and network answers get handled.
 * visibleTexts collects what a screen shows so tests can assert on it.
 */
package com.prisavan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import server.CourseServer;

/**
 * Does the host's part for the start and the tests: the course-platform stand-in on a free port,
 * App.baseUrl pointed at it, and the category choice saved the way the picker screens would.
 */
public final class AppHost {
    /**
     * Names courses 1001 and 1002, the ids the tests choose between.
     */
    public static final String CATEGORY = "{\"categoryId\":\"12\",\"courseIds\":\"1001,1002\",\"courseList\":["
            + "{\"id\":\"1001\",\"title\":\"初级会计实务\"},{\"id\":\"1002\",\"title\":\"经济法基础\"}]}";
    private static CourseServer server;

    private AppHost() {
    }

    public static synchronized CourseServer server() throws Exception {
        // Started once and reused; the data file path is relative to the working directory, and
        // port 0 is passed.
        if (server == null)
            server = CourseServer.start(new File("stubs/server/data.json"), 0);
        // Reassigned on every call, not only the first, so each test starts pointed at the running
        // server.
        App.baseUrl = server.baseUrl();
        return server;
    }

    /** Starts the server, points the app at it and saves the category; a user JSON may be given. */
    public static CourseServer seed(String userJson) throws Exception {
        CourseServer s = server();
        // A new process has no middle ads cached yet; Robolectric keeps statics between tests.
        App.categoryChanged = true;
        App.mainTabIndex = 0;
        Context context = RuntimeEnvironment.getApplication();
        // commit rather than apply, so the values are written before the activity reads them.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("App_category", CATEGORY)
                .putString("userInfo", userJson)
                .commit();
        return s;
    }

    /** Runs the main looper until the condition holds or five seconds pass. */
    public static boolean await(BooleanSupplier condition) {
        // 250 rounds with a 20 ms sleep give the five seconds; the main looper is idled before
        // every check, so the app's posted work runs between checks.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure.
                return false;
            }
        }
        return false;
    }

    /** Lets pending answers arrive for the given time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The condition is only the clock, so this idles the looper for the whole time; waits
        // longer than await's limit stop at that limit.
        await(() -> System.currentTimeMillis() > end);
    }

    /** The texts a person sees, in layout order. */
    public static void visibleTexts(View view, List<String> out) {
        // isShown also checks every ancestor, so the children of a hidden group are skipped with
        // it.
        if (!view.isShown())
            return;
        // Empty labels are left out; buttons count too, as TextView subclasses.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                visibleTexts(((ViewGroup) view).getChildAt(i), out);
    }
}
