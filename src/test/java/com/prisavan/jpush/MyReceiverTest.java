/*
 * Sends push broadcasts, built with the JPush SDK's action and extra key names, through a
 * Robolectric app. The tests check which activity each opened notification starts and with which
 * extras, and which reports reach the CourseServer returned by AppHost.seed. setUp resets the
 * static App fields, builds MainActivity to its resumed state and empties the started-activity
 * queue, so each test sees only what its own broadcasts start. push() and register() broadcast and
 * then wait with AppHost.settle. report() waits with AppHost.await for a request with the given
 * msg_id, while sent() looks only once, so missing reports are asserted only after later ones have
 * been awaited.
 */
package com.prisavan.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.prisavan.App;
import com.prisavan.AppHost;
import com.prisavan.activities.AdvertisementActivity;
import com.prisavan.activities.DailyPracticeActivity;
import com.prisavan.activities.MainActivity;
import com.prisavan.activities.PreexamQuestionsActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.CourseServer;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    /**
     * The action every routing assert uses, and the source of the reports recorded at
     * /index/addOpenJGMsg.
     */
    private static final String OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    private Application app;
    private CourseServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = AppHost.seed("{\"uid\":\"\",\"username\":\"\"}");
        // Empty means not registered: the reports test expects pushes sent while it is empty (n1,
        // n2) never to be reported. The field is static, so it is reset before each test.
        App.registrationId = "";
        App.categoryChanged = true;
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Emptied so that push() returns only activities a push started, and so that the no-extras
        // case can expect null.
        shadowOf(app).clearNextStartedActivities();
    }

    /** Sends a push broadcast as the push SDK would; returns the activity it started, if any. */
    private Intent push(String action, String msgId, String extra) {
        // Every push carries a msg_id, which the report lookups match on, and the text "hello",
        // which the toast test expects to lead each toast.
        Intent intent = new Intent(action).putExtra("cn.jpush.android.MSG_ID", msgId)
                .putExtra("cn.jpush.android.MESSAGE", "hello");
        if (extra != null)
            intent.putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(intent);
        AppHost.settle(100);
        // Robolectric's getNextStartedActivity takes the oldest start off the queue and gives null
        // when none is left, which the malformed-extra asserts rely on.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Looks once, without waiting, so a false only means the request has not arrived yet.
     */
    private boolean sent(String path, String msgId) {
        for (Map<String, String> p : server.recorded(path))
            if (msgId.equals(p.get("msg_id")))
                return true;
        return false;
    }

    /**
     * Fails the test if AppHost.await never sees the request. The server only ever adds to its
     * recorded lists, so once await has seen the request the loop finds it, and the final null is
     * not reached.
     */
    private Map<String, String> report(String path, String msgId) {
        assertTrue(AppHost.await(() -> sent(path, msgId)));
        for (Map<String, String> p : server.recorded(path))
            if (msgId.equals(p.get("msg_id")))
                return p;
        return null;
    }

    /**
     * The assert confirms that the id is in App.registrationId before later reports are expected
     * to carry it as RegistrationID.
     */
    private void register(String id) {
        app.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION").putExtra("cn.jpush.android.REGISTRATION_ID", id));
        AppHost.settle(50);
        assertEquals(id, App.registrationId);
    }

    private static String page(Intent started) {
        return started.getComponent().getClassName();
    }

    @Test
    public void openedNotificationStartsDailyPracticeAndReports() {
        // Registered first, because the same open sent without an id (n1 in the reports test) is
        // never reported.
        register("reg-1");
        Intent started = push(OPENED, "m1", "{\"isUrl\":\"2\",\"SpecifiedPageId\":\"3\"}");
        assertEquals(DailyPracticeActivity.class.getName(), page(started));
        assertEquals("1001", started.getStringExtra("courseId"));
        assertEquals(133, started.getIntExtra("type", 0));
        assertEquals("每日一练", started.getStringExtra("typeTitle"));
        Map<String, String> p = report("/index/addOpenJGMsg", "m1");
        assertEquals("reg-1", p.get("RegistrationID"));
        // The open report carries an empty userid, while the in-app message report in the reports
        // test carries "0".
        assertEquals("", p.get("userid"));
    }

    @Test
    public void openedNotificationRoutesByExtra() {
        Intent started = push(OPENED, "r1", "{\"isUrl\":\"2\",\"SpecifiedPageTitle\":\"考前押题\",\"ModuleId\":\"41\"}");
        assertEquals(PreexamQuestionsActivity.class.getName(), page(started));
        assertEquals(41, started.getIntExtra("type", 0));
        assertEquals("1001", started.getStringExtra("courseId"));
        // An unknown title and an empty page id go to the launcher entry.
        assertEquals(MainActivity.class.getName(), page(push(OPENED, "r2", "{\"isUrl\":\"2\",\"SpecifiedPageTitle\":\"未知\"}")));
        assertEquals(MainActivity.class.getName(), page(push(OPENED, "r3", "{\"isUrl\":\"2\",\"SpecifiedPageId\":\"\"}")));
        // A course page without a current course falls back to the launcher entry.
        App.selectedCourse = null;
        // selectedCourse stays null for the rest of this test, and the isUrl 1 links that follow
        // are expected to open without a course.
        assertEquals(MainActivity.class.getName(), page(push(OPENED, "r4", "{\"isUrl\":\"2\",\"SpecifiedPageId\":\"5\"}")));
        // isUrl 1: https:// is added only to a link without http.
        started = push(OPENED, "r5", "{\"isUrl\":\"1\",\"jumpUrl\":\"www.example.com/a\"}");
        assertEquals(AdvertisementActivity.class.getName(), page(started));
        assertEquals("https://www.example.com/a", started.getStringExtra("link"));
        assertEquals("1", started.getStringExtra("state"));
        assertEquals("http://example.com", push(OPENED, "r6", "{\"isUrl\":\"1\",\"jumpUrl\":\"http://example.com\"}").getStringExtra("link"));
        // Malformed EXTRA, or no extras at all, opens nothing.
        assertNull(push(OPENED, "r7", "{isUrl"));
        // Sent directly rather than through push(), because push() always adds the MSG_ID and
        // MESSAGE extras.
        app.sendBroadcast(new Intent(OPENED));
        AppHost.settle(50);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void reportsNeedRegistrationIdAndEnabledNotifications() {
        assertEquals(DailyPracticeActivity.class.getName(),
                page(push(OPENED, "n1", "{\"isUrl\":\"2\",\"SpecifiedPageId\":\"3\"}")));
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "n2", null);
        register("reg-2");
        // With notifications off, n3 is expected to go unreported even though an id is now
        // registered.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "n3", null);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "n4", null);
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "n5", null);
        Map<String, String> p = report("/index/addAppInsideMsg", "n5");
        assertEquals("0", p.get("userid"));
        assertEquals("1", p.get("type"));
        assertEquals("reg-2", report("/index/addIsSendJGMsg", "n4").get("RegistrationID"));
        // The later reports have arrived; the ones without an id or with notifications off never went.
        assertFalse(sent("/index/addIsSendJGMsg", "n3"));
        assertFalse(sent("/index/addOpenJGMsg", "n1"));
        assertFalse(sent("/index/addAppInsideMsg", "n2"));
    }

    @Test
    public void messageReachesMainActivityOnlyInFront() {
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "l1", "{\"k\":\"v\"}");
        // The message and the extra are shown joined by a newline, and an extra of "{}" shows the
        // message alone.
        assertEquals("hello\n{\"k\":\"v\"}", ShadowToast.getTextOfLatestToast());
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "l2", "{}");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        int shown = ShadowToast.shownToastCount();
        // Pausing is expected to clear MainActivity.isForeground, and after that a message adds no
        // toast.
        main.pause();
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "l3", "{\"k\":\"w\"}");
        assertEquals(shown, ShadowToast.shownToastCount());
        assertFalse(MainActivity.isForeground);
    }
}
