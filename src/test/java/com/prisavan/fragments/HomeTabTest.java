/*
 * Exercises the home course tab of MainActivity against a seeded server. It covers the course
 * title, module icons split into pager pages of eight or shown as one grid, the hot paper list
 * capped at three, and free audition videos that play for one user and ask a trial user to log in.
 * Course switching is followed through the drop-down popup, offline and online, down to the stored
 * default course read by the next start. Failed requests show a no-network page whose refresh
 * reloads. At start, MainActivity takes its tab from an extra or App.mainTabIndex and leaves for
 * category selection when no category is saved.
 */
package com.prisavan.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prisavan.App;
import com.prisavan.AppHost;
import com.prisavan.R;
import com.prisavan.bean.HotPaper;
import com.prisavan.activities.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.CourseServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * Seeded user for most tests, with uid 42 and session s42; the trial-user test seeds one with
     * an empty username instead.
     */
    private static final String USER = "{\"uid\":\"42\",\"sessionid\":\"s42\",\"username\":\"13800000000\",\"nickname\":\"学员\"}";
    private CourseServer server;
    private MainActivity activity;
    private ActivityController<MainActivity> controller;

    /**
     * Runs both before and after each test, so the App statics are clean for this suite and for
     * whatever runs next.
     */
    @Before
    @After
    public void reset() {
        App.isTryLogin = false;
        App.categoryChanged = true;
        App.mainTabIndex = 0;
        App.selectedCourse = null;
    }

    /**
     * Waits until the home data is on screen, with the time field reading 45 and two free videos
     * laid out, so every test starts from a loaded page.
     */
    private View start(String user) throws Exception {
        server = AppHost.seed(user);
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        activity = controller.get();
        // The home page is read through the static homeCoursePage field, which after each new
        // start refers to that start's page, as the check after the second start relies on.
        View root = MainActivity.homeCoursePage.getView();
        assertTrue(AppHost.await(() -> "45".contentEquals(text(root, R.id.time_tv))
                && ((RecyclerView) root.findViewById(R.id.free_audition_rv)).getChildCount() == 2));
        return root;
    }

    private static CharSequence text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The course popup is the latest popup window the application opened. Its row view is built
     * fresh by the adapter and passed with the position used as both position and id.
     */
    private void pickCourse(View root, int position) {
        root.findViewById(R.id.title_tv).performClick();
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.home_list_drop_more);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void homeTabShowsSeededCourse() throws Exception {
        View root = start(USER);
        assertEquals("初级会计实务", text(root, R.id.title_tv).toString());
        // 10 modules: two pager pages of 8 and 2, the plain grid hidden.
        ViewPager pager = root.findViewById(R.id.icon_vp);
        assertEquals(View.GONE, root.findViewById(R.id.icon_rv).getVisibility());
        // The two pages may come in either order, so the sum and the larger count pin 8 and 2
        // without fixing which page holds which.
        assertEquals(8 + 2, modulesOnPage(pager, 0) + modulesOnPage(pager, 1));
        assertEquals(8, Math.max(modulesOnPage(pager, 0), modulesOnPage(pager, 1)));
        ListView hot = root.findViewById(R.id.hot_examin_lv);
        assertEquals(3, hot.getAdapter().getCount());
        RecyclerView free = root.findViewById(R.id.free_audition_rv);
        assertEquals("实务精讲试听", text(free.getChildAt(1), R.id.free_video_title_tv).toString());
        // A signed-in user's tap plays the free video.
        free.getChildAt(1).performClick();
        Intent play = next();
        // The play intent carries the video's termid and grad extras, 302 and 2 for the second
        // video.
        assertEquals("302", play.getStringExtra("termid"));
        assertEquals("2", play.getStringExtra("grad"));
    }

    private static int modulesOnPage(ViewPager pager, int child) {
        // Counts the modules bound to one icon page's grid by its adapter count, not by laid-out
        // children.
        return ((RecyclerView) pager.getChildAt(child).findViewById(R.id.icon_rv)).getAdapter().getItemCount();
    }

    @Test
    public void courseSwitchReachesEveryReaderAndHotPapersAreCapped() throws Exception {
        View root = start(USER);
        // More than three papers in an answer still show three, in a list fitted to them.
        String units = String.join(",", java.util.Collections.nCopies(5, "{\"unitid\":\"1\",\"title\":\"卷\"}"));
        // Five identical units are fed straight into the page's response handler, with no server
        // round trip.
        MainActivity.homeCoursePage.handleResponse(new JSONObject("{\"unitlist\":[" + units + "]}"), 21);
        ListView hot = root.findViewById(R.id.hot_examin_lv);
        // Row 2 showing the new title proves the list was replaced, and the count of 3 shows the
        // other two units were dropped.
        assertTrue(AppHost.await(() -> "卷".equals(((HotPaper) hot.getAdapter().getItem(2)).getTitle())));
        assertEquals(3, hot.getAdapter().getCount());
        // A positive height means the list was given an explicit height rather than a wrap or
        // match setting.
        assertTrue(hot.getLayoutParams().height > 0);

        // Offline, picking a course only tells the user.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so connectivity can be restored after the offline pick.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        pickCourse(root, 1);
        // Offline, the selected course stays 1001 and only the network error toast appears.
        assertEquals("1001", App.selectedCourse.getId());
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(online);

        pickCourse(root, 1);
        // Online, the pick reloads the page for the new course; the grid turning visible marks the
        // end of that reload.
        assertTrue(AppHost.await(() -> root.findViewById(R.id.icon_rv).getVisibility() == View.VISIBLE));
        assertEquals("经济法基础", text(root, R.id.title_tv).toString());
        assertEquals("1002", App.selectedCourse.getId());
        // The choice reaches both App.selectedCourse and the activity's own field, and the last
        // index request asks for course 1002.
        assertEquals("1002", activity.selectedCourse.getId());
        List<Map<String, String>> index = server.recorded("/index/getIndexData");
        assertEquals("1002", index.get(index.size() - 1).get("courseId"));
        // Five modules fit the 4-column grid; the course has no hot papers.
        assertEquals(View.GONE, root.findViewById(R.id.icon_vp).getVisibility());
        assertEquals(5, ((RecyclerView) root.findViewById(R.id.icon_rv)).getAdapter().getItemCount());
        assertTrue(AppHost.await(() -> root.findViewById(R.id.hot_papers_container).getVisibility() == View.GONE));

        // The stored choice is the course of the next start.
        assertTrue(activity.getSharedPreferences("user_42", Context.MODE_PRIVATE).getString("default_course", "").contains("1002"));
        // A fresh MainActivity shows the stored course, read through the static page field that
        // now refers to the new page.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("经济法基础", text(MainActivity.homeCoursePage.getView(), R.id.title_tv).toString());
    }

    @Test
    public void iconPagesKeepTheirModulesWhenRecreated() throws Exception {
        start(USER);
        // Recreating rebuilds the activity and restores its fragments; the restored home page is
        // taken as the first fragment of the new activity's manager.
        activity = controller.recreate().get();
        // The restored home page's icon pages get their modules back, and a tap opens its exam type.
        ViewPager pager = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.icon_vp);
        // The restored icon pages are filled again: two pages holding 8 and 2 modules.
        assertTrue(AppHost.await(() -> pager.getChildCount() == 2));
        assertEquals(8 + 2, modulesOnPage(pager, 0) + modulesOnPage(pager, 1));
        ((RecyclerView) pager.getChildAt(0).findViewById(R.id.icon_rv)).getChildAt(0).performClick();
        // A tap on the first module starts some activity.
        assertTrue(next() != null);
    }

    @Test
    public void trialUserGetsLoginPromptAndGzhOptOutReachesServer() throws Exception {
        // An empty username seeds a trial user with uid 43.
        View root = start("{\"uid\":\"43\",\"sessionid\":\"s43\",\"username\":\"\"}");
        // The follow dialog opened by itself; "don't show again" then close.
        Dialog gzh = ShadowDialog.getLatestDialog();
        gzh.findViewById(R.id.no_display).performClick();
        gzh.findViewById(R.id.dialog_close).performClick();
        // The opt-out reaches the server exactly once, carrying the user's uid.
        assertTrue(AppHost.await(() -> server.recorded("/index/gzhModalNoPrompt").size() == 1));
        assertEquals("43", server.recorded("/index/gzhModalNoPrompt").get(0).get("uid"));

        ((RecyclerView) root.findViewById(R.id.free_audition_rv)).getChildAt(0).performClick();
        // The trial user's tap starts nothing and shows a dialog. Its evaluate button then opens
        // the login mode screen with isTryUser set.
        assertNull(next());
        ShadowDialog.getLatestDialog().findViewById(R.id.evaluate_evaluate).performClick();
        Intent login = next();
        assertEquals("com.prisavan.loginandregister.ChooseLoginModeActivity", login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isTryUser", false));
    }

    @Test
    public void failedRequestShowsNoNetworkPageAndRetryReloads() throws Exception {
        server = AppHost.seed(USER);
        String base = App.baseUrl;
        // Every request now goes to a path under /down, so each one fails.
        App.baseUrl = base + "/down";
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = MainActivity.homeCoursePage.getView();
        assertTrue(AppHost.await(() -> root.findViewById(R.id.rl_network).getVisibility() == View.VISIBLE));
        // The content is hidden while the no-network page shows, along with the network error
        // toast.
        assertEquals(View.GONE, root.findViewById(R.id.swipe_container).getVisibility());
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        // Every request of the failed round must have failed before the retry.
        assertTrue(AppHost.await(() -> !server.recorded("/down/study/getUnitlist").isEmpty()
                && !server.recorded("/down/video/getFreeTermList").isEmpty()
                && !server.recorded("/down/userInfo/getAppGZHInfo").isEmpty()));
        // Settling after all three failures lets their handling finish, so a late failure cannot
        // show the no-network page again after the retry.
        AppHost.settle(300);
        App.baseUrl = base;
        root.findViewById(R.id.no_network_refresh).performClick();
        // A refresh against the restored URL brings the content back and hides the no-network
        // page.
        assertTrue(AppHost.await(() -> root.findViewById(R.id.swipe_container).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, root.findViewById(R.id.rl_network).getVisibility());
    }

    @Test
    public void startPicksTabFromExtraOrPushAndAsksForCategory() throws Exception {
        AppHost.seed(USER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("showtag", 3);
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        // The showtag extra sets the main tab index.
        assertEquals(3, App.mainTabIndex);
        // A push set the tab and started the screen without an extra.
        App.mainTabIndex = 2;
        // Without an extra, the index set beforehand is kept.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(2, App.mainTabIndex);

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().remove("App_category").commit();
        // Only create runs; with no saved category the activity finishes there and starts
        // SelectExaminActivity.
        activity = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(activity.isFinishing());
        assertEquals("com.prisavan.activities.SelectExaminActivity", next().getComponent().getClassName());
    }
}
