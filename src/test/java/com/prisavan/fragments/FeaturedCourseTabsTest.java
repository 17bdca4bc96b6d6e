/*
 * Checks the course tabs on main tabs 1 and 3. Each one loads the selected category's courses from
 * the exam course path, titles its tab bar with the course names and puts one page fragment per
 * course in its own pager. A failed load shows the no-network page; its refresh, or a call to
 * loadCourses, reloads without adding tabs twice. An error answer or a missing category leaves
 * existing tabs as they were. Every test seeds a fresh server and MainActivity, and some tests
 * point App.baseUrl at another path or server to make loads fail.
 */
package com.prisavan.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.prisavan.App;
import com.prisavan.AppHost;
import com.prisavan.R;
import com.prisavan.activities.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import adapter.TitledFragmentPagerAdapter;
import server.CourseServer;

@RunWith(RobolectricTestRunner.class)
public class FeaturedCourseTabsTest {
    /**
     * Course names the seeded category is expected to give, in tab order.
     */
    private static final List<String> COURSES = Arrays.asList("初级会计实务", "经济法基础");
    private static final String PATH = "/exam/findCourceByExamId";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private CourseServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppHost.seed("{\"uid\":\"42\",\"username\":\"13800000000\"}");
        // The flag is static and outlives each test, so it is set again before the activity is
        // built.
        App.categoryChanged = true;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the main tab and returns its page. */
    private Fragment openTab(int index) {
        ((TabLayout) activity.findViewById(R.id.main_tabs)).getTabAt(index).select();
        // Returns the first visible fragment holding a course pager, which after the select is the
        // chosen tab's page; returns null when none is visible.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f.isVisible() && f.getView().findViewById(R.id.my_course_vp) != null)
                return f;
        return null;
    }

    private static List<String> titles(Fragment tab) {
        TabLayout tabs = tab.getView().findViewById(R.id.tb_home);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++)
            out.add(String.valueOf(tabs.getTabAt(i).getText()));
        return out;
    }

    private static boolean noNetworkShown(Fragment tab) {
        return tab.getView().findViewById(R.id.rl_network).getVisibility() == View.VISIBLE;
    }

    /** The page fragments whose views sit in the tab's own pager. */
    private static List<Fragment> pages(Fragment tab) {
        // Child fragments whose views do not sit directly in this pager are left out, so each tab
        // counts only its own pages.
        ViewPager pager = tab.getView().findViewById(R.id.my_course_vp);
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : tab.getChildFragmentManager().getFragments())
            if (f.getView() != null && f.getView().getParent() == pager)
                out.add(f);
        return out;
    }

    @Test
    public void bothTabsListTheCategoryCourses() {
        Fragment one = openTab(1);
        // Pages are made only after the course answer arrives, so the test waits for them before
        // comparing titles.
        assertTrue(AppHost.await(() -> pages(one).size() == 2));
        Fragment featured = openTab(3);
        assertTrue(AppHost.await(() -> pages(featured).size() == 2));
        assertEquals(COURSES, titles(one));
        assertEquals(COURSES, titles(featured));
        // The first course request sends the seeded category's id, 12.
        assertEquals("12", server.recorded(PATH).get(0).get("examId"));
        // Each tab's pages sit in its own pager.
        assertEquals(FeaturedCourseChildTwoFragment.class, pages(one).get(0).getClass());
        assertEquals(FeaturedCourseChildFragment.class, pages(featured).get(0).getClass());
        assertEquals("1001", pages(featured).get(0).getArguments().getString("courseId"));
        // The tab bar's first child is the strip that holds the tab views, so that strip's first
        // child is the first tab.
        View firstTab = ((ViewGroup) ((ViewGroup) one.getView().findViewById(R.id.tb_home)).getChildAt(0)).getChildAt(0);
        // Each tab is a quarter of the screen width, using integer division.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 4, firstTab.getLayoutParams().width);
        assertTrue(ShadowLog.getLogsForTag("GrowingIO").stream().anyMatch(l -> l.msg.equals("track jxk_open")));
    }

    @Test
    public void failedLoadShowsNoNetworkPageAndRetryDoesNotAddTabs() {
        // Pointing the base URL at a path that is not served makes the course request fail.
        App.baseUrl = server.baseUrl() + "/gone";
        Fragment featured = openTab(3);
        assertTrue(AppHost.await(() -> noNetworkShown(featured)));
        App.baseUrl = server.baseUrl();
        View refresh = featured.getView().findViewById(R.id.no_network_refresh);
        refresh.performClick();
        // A refresh after restoring the URL brings back two titles and hides the no-network page.
        assertTrue(AppHost.await(() -> titles(featured).size() == 2 && !noNetworkShown(featured)));
        App.baseUrl = server.baseUrl() + "/gone";
        ((FeaturedCourseFragment) featured).loadCourses();
        // A second failure brings back the no-network page while the titles already built stay the
        // same.
        assertTrue(AppHost.await(() -> noNetworkShown(featured)));
        assertEquals(COURSES, titles(featured));
        App.baseUrl = server.baseUrl();
        int asked = server.recorded(PATH).size();
        refresh.performClick();
        // The test waits for a new request and for the page to hide, then settles, so a late
        // duplicate tab would have time to appear before the count.
        assertTrue(AppHost.await(() -> server.recorded(PATH).size() > asked && !noNetworkShown(featured)));
        AppHost.settle(200);
        assertEquals(COURSES, titles(featured));
        assertEquals(2, pages(featured).size());
    }

    @Test
    public void errcodeOrNoCategoryLeavesTabsAsTheyWere() throws Exception {
        Fragment one = openTab(1);
        assertTrue(AppHost.await(() -> titles(one).size() == 2));
        // A second server built from data with an empty category list answers this one request;
        // the tabs built earlier must survive that answer.
        File data = folder.newFile("data.json");
        Files.write(data.toPath(), "{\"categories\":[]}".getBytes("UTF-8"));
        CourseServer empty = CourseServer.start(data, 0);
        try {
            App.baseUrl = empty.baseUrl();
            ((FeaturedCourseOneFragment) one).loadCourses();
            assertTrue(AppHost.await(() -> empty.recorded(PATH).size() == 1));
            AppHost.settle(200);
            assertEquals(COURSES, titles(one));
        } finally {
            // Stopped in finally so a failed assertion does not leave it running.
            empty.stop();
        }
        // No selected category: the text "null" is asked for and the error answer builds no tabs.
        App.baseUrl = server.baseUrl();
        App.selectedCategory = null;
        int asked = server.recorded(PATH).size();
        Fragment featured = openTab(3);
        assertTrue(AppHost.await(() -> server.recorded(PATH).size() > asked));
        AppHost.settle(200);
        // The request still goes out, with examId sent as the text null.
        assertEquals("null", server.recorded(PATH).get(asked).get("examId"));
        assertEquals(Collections.emptyList(), titles(featured));
        // The pager's page count follows the titles, not the fragments.
        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(featured.getChildFragmentManager(),
                Arrays.asList(new Fragment(), new Fragment()));
        // Two fragments but no titles give zero pages, and one title gives one page.
        assertEquals(0, adapter.getCount());
        adapter.setTitles(Collections.singletonList("a"));
        assertEquals(1, adapter.getCount());
    }
}
