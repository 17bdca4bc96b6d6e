/*
 * Drives the course catalogue screen and the lesson player under Robolectric against a local
 * CourseServer that is seeded with a logged-in user before each test. Each test builds a
 * CommodityData from JSON and opens the screen with it as an extra. It then taps rows by their
 * visible text and checks three things: the params the server recorded, which activity was started
 * next, and the static App.modulePosition. The helpers walk the real view tree. find locates a
 * shown TextView, tap climbs to something clickable, and AppHost.settle and AppHost.await give
 * asynchronous answers time to land.
 */
package com.prisavan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prisavan.activities.*;
import com.prisavan.bean.CommodityData;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.TreePoint;
import com.prisavan.offline.activity.SelectCourseListActivity;
import com.prisavan.vitamio.VitamioVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.CourseServer;

@RunWith(RobolectricTestRunner.class)
public class CourseCatalogueTest {
    /**
     * Server returned by AppHost.seed; last() reads the request params it recorded per path.
     */
    private CourseServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Reseeded for every test so each starts with the same logged-in user, and so last() reads
        // this test's server.
        server = AppHost.seed("{\"uid\":\"42\",\"sessionid\":\"s42\",\"username\":\"13800000000\"}");
        // Reset because the field is static and outlives each test; the tests then expect it to
        // become the index of the course module tapped, such as 0 for 精讲班 and 1 for 知识点.
        App.modulePosition = -1;
    }

    /** The commodity as the selling screen sends it: 课程 31 (groups), 14, 33 (grade 3); 试题 7. */
    static CommodityData commodity(String studyState, String courses) {
        // The single quotes and unquoted keys parse because Gson's fromJson reads leniently.
        // studyState and courses are spliced in raw, so courses must be a comma-separated list of
        // JSON objects.
        return new Gson().fromJson("{courseid:'1001',coursename:'初级会计实务',studyState:'" + studyState
                + "',wap_coursedetail:'<p>详情</p>',courseList:[" + courses + "],moduleList:["
                + "{module:'31',title:'精讲班',type:'课程'},{module:'7',title:'错题回顾',type:'试题'},"
                + "{module:'14',title:'知识点',type:'课程'},{module:'33',title:'直播回放',type:'课程'}]}", CommodityData.class);
    }

    /**
     * One course with id 1001, the id that the knowledge-point request and the play intent are
     * expected to carry.
     */
    Activity catalogue(String studyState) {
        return open(CourseCatalogueActivity.class, new Intent().putExtra("commodityData", commodity(studyState, "{id:'1001'}")));
    }

    Activity open(Class<? extends Activity> c, Intent intent) {
        // setup() runs create, start and resume. visible() attaches the window, which isShown() in
        // find needs in order to report true.
        Activity a = Robolectric.buildActivity(c, intent.setClass(app, c)).setup().visible().get();
        // A short settle lets the screen's first server answers and posted work finish before the
        // view tree is read.
        AppHost.settle(200);
        return a;
    }

    static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        AppHost.visibleTexts(a.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Depth-first search in child order for the first shown TextView whose text matches exactly;
     * returns null when nothing matches.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()))
            return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text);
            if (hit != null)
                return hit;
        }
        return null;
    }

    /** Taps the row showing the text (once it shows), as a finger would. */
    static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        // Waits first because rows often appear only after a server answer; if the text never
        // shows, find returns null and the climb below fails.
        AppHost.await(() -> find(root, text) != null);
        View v = find(root, text);
        // Climbs to the nearest ancestor with its own click listener, or stops at a direct child
        // of an AdapterView, so the text must lie under one of the two.
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView))
            v = (View) v.getParent();
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            // List rows have no listener of their own, so the click goes through the AdapterView
            // with the row's position, as an onItemClick handler would receive it.
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            list.performItemClick(v, list.getPositionForView(v), 0);
        }
        AppHost.settle(100);
    }

    /** The params of the path's last request. */
    Map<String, String> last(String path) {
        // The path must have been requested at least once; an empty recording makes the index -1
        // and get throws.
        List<Map<String, String>> all = server.recorded(path);
        return all.get(all.size() - 1);
    }

    Intent started() {
        // Each call removes the intent it returns, so the next call sees the following one, and
        // null once none are left; the assertNull checks depend on this.
        return shadowOf((android.app.Application) app).getNextStartedActivity();
    }

    /** The catalogue row (RecyclerView item) titled so. */
    static View row(Activity a, String title) {
        // Assumes the title TextView sits two levels below the row root of the item layout.
        return (View) find(a.getWindow().getDecorView(), title).getParent().getParent();
    }

    @Test
    public void catalogueListsModulesThenExamListAndExpandsVideoGroups() {
        Activity a = catalogue("1");
        WebView web = a.findViewById(R.id.course_introduction);
        // The course detail HTML goes into the WebView through loadDataWithBaseURL, and the
        // WebView must be pushed down by a positive top margin.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>详情</p>"));
        assertTrue(((ViewGroup.MarginLayoutParams) web.getLayoutParams()).topMargin > 0);
        // Skipping the first two visible texts, the 课程 modules follow in moduleList order, then
        // one combined 试题 row, so 错题回顾 does not show as its own row.
        assertEquals(Arrays.asList("课程详情", "课程目录", "【课程】精讲班", "【课程】知识点", "【课程】直播回放", "【试题】试题列表"),
                texts(a).subList(2, 8));
        tap(a, "【课程】精讲班");
        assertTrue(AppHost.await(() -> texts(a).contains("第一章 会计概述")));
        // The tapped module's number, 31 for 精讲班, is sent as the type param of the video list
        // request.
        assertEquals("31", last("/video/getvideolist").get("type"));
        // The chapters are inserted right after their module header, which pushes 【课程】知识点 from
        // index 5 down to 7.
        assertEquals(Arrays.asList("【课程】精讲班", "第一章 会计概述", "第二章 会计要素与会计等式", "【课程】知识点"), texts(a).subList(4, 8));
        assertEquals(0, App.modulePosition);
        // Tapping the open module header again collapses its chapters.
        tap(a, "【课程】精讲班");
        assertFalse(texts(a).contains("第一章 会计概述"));
    }

    @Test
    public void examListKnowledgePointsAndGrade3Branches() {
        Activity a = catalogue("1");
        tap(a, "【试题】试题列表");
        // Expanding the exam row shows its 试题 modules; tapping 错题回顾 starts
        // WrongTopicsAndCollectionActivity, and a second tap on the header collapses the row.
        tap(a, "错题回顾");
        assertEquals(WrongTopicsAndCollectionActivity.class.getName(), started().getComponent().getClassName());
        tap(a, "【试题】试题列表");
        assertFalse(texts(a).contains("错题回顾"));

        tap(a, "【课程】知识点");
        tap(a, "会计基础");
        // The knowledge-point tree is requested with the commodity's courseid, and the second
        // course module sets the position to 1.
        assertEquals("1001", last("/knowPoint/getlist").get("courseid"));
        assertEquals(1, App.modulePosition);
        ListView tree = row(a, "【课程】知识点").findViewById(R.id.shiti_lv);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < tree.getCount(); i++)
            ids.add(((TreePoint) tree.getItemAtPosition(i)).getNAME() + ((TreePoint) tree.getItemAtPosition(i)).getID());
        assertEquals(Arrays.asList("会计基础1001", "会计概述1002", "会计要素1005", "会计凭证1007"), ids);

        tap(a, "【课程】直播回放");
        // For module 33 the row shows the shiti_lv tree rather than the video_elv chapter list,
        // and the tree's first node carries the module title.
        assertTrue(AppHost.await(() -> App.modulePosition == 2));
        tree = row(a, "【课程】直播回放").findViewById(R.id.shiti_lv);
        assertTrue(tree.isShown());
        assertEquals("直播回放", ((TreePoint) tree.getItemAtPosition(0)).getNAME());
        assertFalse(row(a, "【课程】直播回放").findViewById(R.id.video_elv).isShown());
    }

    @Test
    public void lessonTapsPlayOpenThePlayerOrTheOrderPage() {
        Activity a = catalogue("1");
        tap(a, "【课程】精讲班");
        tap(a, "第一章 会计概述");
        tap(a, "第一节 会计概念与目标");
        // The section tapped here starts PlayCourseScheduleActivity with kpid, model and courseid
        // extras.
        Intent play = started();
        assertEquals(PlayCourseScheduleActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("6101", play.getStringExtra("kpid"));
        assertEquals("31", play.getStringExtra("model"));
        assertEquals("1001", play.getStringExtra("courseid"));
        tap(a, "第二节 会计职能");
        // Tapping 第二节 on the catalogue starts no activity.
        assertNull(started());

        // The captured play intent is reused to open the player directly.
        PlayCourseScheduleActivity p = (PlayCourseScheduleActivity) open(PlayCourseScheduleActivity.class, play);
        VitamioVideoView video = p.findViewById(R.id.player_video);
        // The player's source ends with the kpid, code-6101, so the kpid chosen on the catalogue
        // picks the file.
        assertTrue(AppHost.await(() -> video.getTag().getDownloadUrl().endsWith("/code-6101.mp4")));
        // the module last opened reopens at the group of the lesson playing
        assertTrue(AppHost.await(() -> texts(p).contains("第二节 会计职能")));
        tap(p, "第二节 会计职能");
        // Inside the player a section tap switches currentId and the source without leaving the
        // screen, while 第一节 of the second chapter opens the order page instead.
        assertEquals("6102", p.currentId);
        assertTrue(AppHost.await(() -> video.getTag().getDownloadUrl().endsWith("/code-6102.mp4")));
        tap(p, "第二章 会计要素与会计等式");
        tap(p, "第一节 会计要素");
        assertEquals(ConfirmationOrdersActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void downloadIconSignsUpOrOpensTheDownloadPage() {
        // With studyState "0" the download icon brings up a sign-up dialog instead of the download
        // page.
        Activity a = catalogue("0");
        Activity p = open(PlayCourseScheduleActivity.class, new Intent().putExtra("kpid", "6101").putExtra("courseid", "1001")
                .putExtra("model", "31").putExtra("commodityData", commodity("0", "{id:'1001'}")));
        a.findViewById(R.id.download_iv).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "暂不报名");
        // Declining sign-up finishes the player p; accepting starts the order page with the same
        // commodity.
        assertTrue(p.isFinishing());
        a.findViewById(R.id.download_iv).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即报名");
        Intent order = started();
        assertEquals(ConfirmationOrdersActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("1001", ((CommodityData) order.getSerializableExtra("commodityData")).getCourseid());

        a = catalogue("1");
        // With studyState "1" the row's icon opens SelectCourseListActivity with isClass 1, the
        // module title and the course bean.
        row(a, "【课程】知识点").findViewById(R.id.download_iv).performClick();
        Intent down = started();
        assertEquals(SelectCourseListActivity.class.getName(), down.getComponent().getClassName());
        assertEquals(1, down.getIntExtra("isClass", 0));
        assertEquals("知识点", down.getStringExtra("modeltitle"));
        assertEquals("1001", ((HomeSelectCourse.CourseListBean) down.getSerializableExtra("course")).getId());
        // With no active network, the icon starts nothing and shows the network_error toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        a.findViewById(R.id.download_iv).performClick();
        assertNull(started());
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());

        // A commodity with several courses lists the course titles in place of the module rows.
        a = open(CourseCatalogueActivity.class, new Intent().putExtra("commodityData", commodity("1", "{title:'课程甲'},{title:'课程乙'}")));
        assertTrue(texts(a).containsAll(Arrays.asList("课程甲", "课程乙")));
        assertFalse(texts(a).contains("【课程】精讲班"));
    }
}
