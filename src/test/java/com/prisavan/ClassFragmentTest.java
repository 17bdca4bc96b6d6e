/*
 * Drives the course-catalogue tab of MainActivity and the lesson player against the course server.
 * The tests check what is shown, which activities start and which requests the server recorded.
 * Every test reseeds as user 42, clears App.selectedCourse and opens the tab through openTab.
 * openTab stores the wanted default course for the user and waits until an expected text is
 * visible. Helpers read visible texts, find the nested lesson lists and look up recorded request
 * parameters by path.
 */
package com.prisavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisavan.activities.MainActivity;
import com.prisavan.activities.PlayChaptersAndLessonsActivity;
import com.google.gson.Gson;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.TreePoint;
import com.prisavan.fragments.CatalogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import server.CourseServer;

@RunWith(RobolectricTestRunner.class)
public class ClassFragmentTest {
    private Application app;
    private SharedPreferences prefs;
    private CourseServer server;

    @Before
    public void setUp() throws Exception {
        // User 42 has a session, so requests carry uid 42 unless a test reseeds with another user.
        server = AppHost.seed("{\"uid\":\"42\",\"sessionid\":\"s42\",\"username\":\"13800000000\"}");
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Cleared so the tab takes its course from the stored default rather than from an earlier
        // test.
        App.selectedCourse = null;
    }

    /** MainActivity on tab 2 with that course picked for the user, once a row of wanted shows. */
    private MainActivity openTab(String uid, String courseId, String wanted) {
        // Stored in a per-user file named user_<uid>; any id other than 1001 gets the title of
        // 1002.
        app.getSharedPreferences("user_" + uid, Context.MODE_PRIVATE).edit().putString("default_course",
                "{\"id\":\"" + courseId + "\",\"title\":\"" + (courseId.equals("1001") ? "初级会计实务" : "经济法基础") + "\"}").commit();
        // The extra selects tab 2 at start.
        Intent intent = new Intent(app, MainActivity.class).putExtra("showtag", 2);
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        // Fails the test when the text does not appear within await's five seconds.
        assertTrue(AppHost.await(() -> texts(a).contains(wanted)));
        return a;
    }

    private static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        AppHost.visibleTexts(v, out);
        return out;
    }

    /** The lesson lists inside the rows of an expandable chapter list. */
    private static void lessonLists(View v, List<ListView> out) {
        // A matched list is not searched further; results follow child order.
        if (v.getId() == R.id.lesson_list_lv)
            out.add((ListView) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                lessonLists(((ViewGroup) v).getChildAt(i), out);
    }

    private static ListView lessonList(View root, int section) {
        List<ListView> lists = new ArrayList<>();
        // Retried until at least section + 1 lists exist, since rows appear only after expansion
        // and data arrival; otherwise get below throws.
        AppHost.await(() -> {
            lists.clear();
            lessonLists(root, lists);
            return lists.size() > section;
        });
        return lists.get(section);
    }

    private boolean asked(String path, String key, String value) {
        // Each recorded request is a map of its parameters; any request on the path with that
        // value counts.
        for (Map<String, String> p : server.recorded(path))
            if (value.equals(p.get(key)))
                return true;
        return false;
    }

    @Test
    public void tabListsChaptersAndBoughtLessonStartsPlayer() {
        MainActivity a = openTab("42", "1002", "第一章 总论");
        List<String> shown = texts(a);
        assertTrue(shown.containsAll(java.util.Arrays.asList("经济法基础", "0时5分", "0时50分", "第二章 会计法律制度")));
        ListView tree = a.findViewById(R.id.classlist_v);
        // Each click changes the rows the tree shows, so these indices hold only in this order.
        tree.performItemClick(null, 0, 0);
        tree.performItemClick(null, 1, 0);
        tree.performItemClick(null, 4, 0); // 法律责任, bought
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayChaptersAndLessonsActivity.class.getName(), play.getComponent().getClassName());
        // Joined into one string, so one assertion reports all three extras together.
        assertEquals("7113|41|1002", play.getStringExtra("kpid") + "|" + play.getStringExtra("model") + "|" + play.getStringExtra("courseid"));

        PlayChaptersAndLessonsActivity p = Robolectric.buildActivity(PlayChaptersAndLessonsActivity.class, play).setup().visible().get();
        // The player stores the opened lesson under this key for user 42 and course 1002.
        assertTrue(AppHost.await(() -> "7113".equals(prefs.getString("float_btn_chapter_42_1002", ""))));
        assertTrue(p.lessonLocated);
        assertEquals("法律责任", ((TextView) p.findViewById(R.id.title_text)).getText().toString());
        CatalogFragment catalog = (CatalogFragment) p.getSupportFragmentManager().findFragmentById(R.id.player_fragment_container);
        lessonList(catalog.getView(), 0).performItemClick(null, 0, 0); // 法律关系, free trial
        assertTrue(catalog.unlocked);
        assertEquals("7111", p.currentVid);
        // Opening a free lesson inside the player must request that lesson's video code.
        assertTrue(AppHost.await(() -> asked("/video/getvideocode", "vid", "7111")));
    }

    @Test
    public void termButtonsLoadTheirTermAndContinueOpensALessonOfAnother() {
        // The lesson last played is one of the second term.
        prefs.edit().putString("float_btn_chapter_42_1002", "7211").putString("float_btn_chapter_42_1002_title", "支付结算的原则").commit();
        MainActivity a = openTab("42", "1002", "第一章 总论");
        // right_tv loads the second term and left_tv goes back to the first.
        a.findViewById(R.id.right_tv).performClick();
        assertTrue(AppHost.await(() -> texts(a).contains("第三章 支付结算法律制度")));
        // The second term's list request carries type 42.
        assertTrue(asked("/video/getvideolist", "type", "42"));
        a.findViewById(R.id.left_tv).performClick();
        assertTrue(AppHost.await(() -> texts(a).contains("第一章 总论")));

        // Its player opens beside the first term's catalogue, with no chapter opened.
        assertTrue(texts(a).contains("支付结算的原则"));
        // Opens the last played lesson, which belongs to the second term.
        a.findViewById(R.id.continue_study_btn).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals("7211", play.getStringExtra("kpid"));
        PlayChaptersAndLessonsActivity p = Robolectric.buildActivity(PlayChaptersAndLessonsActivity.class, play).setup().visible().get();
        assertFalse(p.lessonLocated);
        assertTrue(AppHost.await(() -> asked("/video/getvideocode", "vid", "7211")));
    }

    @Test
    public void refreshEndsWhenNothingLoadsAndFirstUsePopupHasAWindow() {
        MainActivity a = openTab("42", "1002", "第一章 总论");
        // The first-use popup must be attached to a window, which shows as a non-null token.
        WindowManager.LayoutParams popup = (WindowManager.LayoutParams) shadowOf(app).getLatestPopupWindow()
                .getContentView().getRootView().getLayoutParams();
        assertNotNull(popup.token);

        SwipeRefreshLayout refresh = a.findViewById(R.id.onrefresh_srl);
        refresh.setRefreshing(true);
        // With no course selected, onRefresh must end the spinner at once, before any request.
        App.selectedCourse = null;
        a.activeCoursePage.onRefresh();
        assertFalse(refresh.isRefreshing());
        // A course the platform does not know answers an error code.
        App.selectedCourse = new Gson().fromJson("{\"id\":\"9999\",\"title\":\"未知\"}", HomeSelectCourse.CourseListBean.class);
        refresh.setRefreshing(true);
        a.activeCoursePage.onRefresh();
        // Request and end of refreshing are awaited together, because the error answer arrives
        // later.
        assertTrue(AppHost.await(() -> asked("/video/getKnowPointVideoModuleList", "courseid", "9999") && !refresh.isRefreshing()));
    }

    @Test
    public void treeIdsDepthFirstSortedAndStoredExpansionReopened() {
        // A stored expansion for course 1002 with ids 1001 and 1002, reopened so the wanted lesson
        // shows without clicks.
        app.getSharedPreferences("parentPoint", Context.MODE_PRIVATE).edit()
                .putString("courseid", "1002").putString("parentPoint", "1001").putString("parentPoint1", "1002").commit();
        MainActivity a = openTab("42", "1002", "法律责任");
        ListView tree = a.findViewById(R.id.classlist_v);
        // Course 1002 uses the tree list, so the expandable list stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.class_list_elv).getVisibility());
        tree.performItemClick(null, 5, 0); // 第二章 expands
        tree.performItemClick(null, 6, 0); // its section expands
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < tree.getAdapter().getCount(); i++) {
            TreePoint t = (TreePoint) tree.getAdapter().getItem(i);
            rows.append(t.getID()).append('<').append(t.getPARENTID()).append(' ');
        }
        // Rows run depth-first, each child right below its parent, written as id<parent.
        assertEquals("1001<0 1002<1001 1003<1002 1004<1002 1005<1002 1006<0 1007<1006 1008<1007 ", rows.toString());
        // Expanding section 1007 replaced the stored 1002.
        assertEquals("1007", app.getSharedPreferences("parentPoint", Context.MODE_PRIVATE).getString("parentPoint1", ""));
    }

    @Test
    public void cacheReusedOnlyForSameUserAndCourse() throws Exception {
        AppHost.seed("{\"uid\":\"77\",\"sessionid\":\"s77\",\"username\":\"13900000000\"}");
        // A cache for user 77 and course 1002 with one chapter, 60 watched out of 120.
        prefs.edit().putString("uid", "77").putString("courseId", "1002")
                .putString("classTrem", "{\"list\":[{\"term\":\"1\",\"module\":\"41\"}]}")
                .putString("chaptersAndLessons", "{\"grade\":\"1\",\"totalWatchTimeLength\":\"60\",\"totalTimeLength\":\"120\",\"list\":[{\"one\":\"缓存章\",\"onelist\":[]}]}")
                .commit();
        MainActivity a = openTab("77", "1002", "缓存章");
        // 60 from the cache shows as 0时1分, so these times are seconds.
        assertTrue(texts(a).contains("0时1分"));
        // No list request for user 77, so the cache was used.
        assertTrue(!asked("/video/getvideolist", "uid", "77"));

        // The cache now names another course, so opening must fetch again and then store 1002.
        prefs.edit().putString("courseId", "1001").commit();
        openTab("77", "1002", "第一章 总论");
        assertTrue(asked("/video/getvideolist", "uid", "77"));
        assertEquals("1002", prefs.getString("courseId", ""));
    }

    @Test
    public void gradeTwoListFreeLessonCodeAndCourseSwitchToTree() {
        // Course 1001 answers with a grouped list, shown in the expandable view instead of the
        // tree.
        MainActivity a = openTab("42", "1001", "第一章 会计概述");
        ExpandableListView groups = a.findViewById(R.id.class_list_elv);
        assertEquals(View.GONE, a.findViewById(R.id.classlist_v).getVisibility());
        groups.expandGroup(1);
        groups.expandGroup(0);
        // Expanding group 0 after group 1 collapsed group 1, so only one group stays open.
        assertTrue(!groups.isGroupExpanded(1));
        lessonList(groups, 1).performItemClick(null, 1, 0); // 监督职能, paid
        Dialog paid = ShadowDialog.getLatestDialog();
        assertTrue(texts(paid.getWindow().getDecorView()).contains("本节内容需购买后学习"));
        // A paid lesson shows the dialog and starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        lessonList(groups, 1).performItemClick(null, 0, 0); // 核算职能, free: code 0
        assertTrue(AppHost.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent free = shadowOf(a).getNextStartedActivity();
        // The free lesson starts with kpid 6121 and model 31.
        assertEquals("6121|31", free.getStringExtra("kpid") + "|" + free.getStringExtra("model"));
        assertTrue(asked("/video/getvideocode", "vid", "6121"));

        // A user not signed in gets 20003 and the login dialog.
        prefs.edit().putString("userInfo", "{\"uid\":\"\"}").commit();
        // Called directly with the empty uid just saved in userInfo.
        a.activeCoursePage.playVideo("6122");
        assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先登录后再学习本节内容")));
        // The dialog's button leads to the login-mode screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.popw_btn).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().endsWith("ChooseLoginModeActivity"));

        // The title opens the course drop-down; row 1 is the second course, 1002.
        a.activeCoursePage.titleView.performClick();
        ListView courses = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.home_list_drop_more);
        courses.performItemClick(null, 1, 1);
        assertTrue(AppHost.await(() -> texts(a).contains("第一章 总论")));
        assertEquals("经济法基础", a.activeCoursePage.titleView.getText().toString());
        // Switching to 1002 goes back to the tree view.
        assertEquals(View.GONE, groups.getVisibility());
        assertTrue(!texts(a).contains("第一章 会计概述"));
    }

    @Test
    public void downloadWarnsOnMobileDataOnly() {
        MainActivity a = openTab("42", "1002", "第一章 总论");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the test can return to its default network, which the app treats as mobile data.
        NetworkInfo mobile = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        View download = a.findViewById(R.id.download_iv);
        // The latest dialog before the click; on Wi-Fi no new dialog may appear.
        Dialog loading = ShadowDialog.getLatestDialog();
        download.performClick();
        assertTrue(ShadowDialog.getLatestDialog() == loading);
        Intent direct = shadowOf(a).getNextStartedActivity();
        assertTrue(direct.getComponent().getClassName().endsWith("ChapterClassDowloadActivity"));

        shadowOf(cm).setActiveNetworkInfo(mobile);
        download.performClick();
        // On mobile data nothing starts until the warning is confirmed.
        assertNull(shadowOf(a).getNextStartedActivity());
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) warning.findViewById(R.id.common_dialog_message)).getText().toString().startsWith("使用2G/3G/4G网络"));
        warning.findViewById(R.id.common_dialog_positive).performClick();
        Intent confirmed = shadowOf(a).getNextStartedActivity();
        assertTrue(confirmed.getComponent().getClassName().endsWith("ChapterClassDowloadActivity"));
        // The download screen receives the course and both loaded lists as extras.
        assertTrue(confirmed.hasExtra("course") && confirmed.hasExtra("chaptersAndLessons") && confirmed.hasExtra("classTrembean"));

        // With no network the click starts nothing and shows the network error toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        download.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }
}
