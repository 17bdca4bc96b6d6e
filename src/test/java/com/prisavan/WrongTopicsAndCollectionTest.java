/*
 * Checks the screen that lists wrong questions or collected questions per course. It is reached
 * from the home module, from ExamTypeNavigator, or opened bare. The screen takes its category from
 * App.selectedCategory or else from the saved App_category preference, sends that category's
 * course ids to the server and shows one row per course. With neither source it finishes with a
 * toast. Each test resets the App statics and seeds a fresh server through AppHost.seed, then
 * checks both the views and the parameters the server recorded.
 */
package com.prisavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prisavan.activities.BaseActivity;
import com.prisavan.activities.MainActivity;
import com.prisavan.activities.SelectExaminActivity;
import com.prisavan.activities.WrongTopicsAndCollectionActivity;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.utils.ExamTypeNavigator;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import server.CourseServer;

@RunWith(RobolectricTestRunner.class)
public class WrongTopicsAndCollectionTest {
    /**
     * Path of the wrong-question request, used to look up what the server recorded.
     */
    private static final String WRONG = "/myStudyCenter/findWrongQuestionList";
    private CourseServer server;

    @Before
    public void reset() throws Exception {
        // Clearing the selected category and course makes each test supply its own category
        // source: the home screen, ExamTypeNavigator, or the saved preference.
        App.selectedCategory = null;
        App.selectedCourse = null;
        App.mainTabIndex = 0;
        App.categoryChanged = true;
        // The seeded user's session id, s42, is what the wrong-list request is expected to send.
        server = AppHost.seed("{\"uid\":\"42\",\"sessionid\":\"s42\",\"username\":\"13800000000\"}");
    }

    /** The home tab's ad cache flag outlives the App of this test; later tests expect a fresh one. */
    @After
    public void restore() {
        App.categoryChanged = true;
    }

    private static Activity open(Intent intent) {
        return Robolectric.buildActivity(WrongTopicsAndCollectionActivity.class, intent).setup().visible().get();
    }

    /**
     * Depth-first search for the first TextView whose text matches exactly and that is shown,
     * meaning it and all its ancestors are visible; hidden copies of the same label are skipped.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown())
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /**
     * Builds a fresh row view from the adapter instead of reading a laid-out child, so rows are
     * checked by position whether or not the list has drawn them.
     */
    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void wrongModuleOnHomeListsServersWrongQuestions() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View root = main.getWindow().getDecorView();
        // The module label appears only once the home data has arrived, so the test waits for it;
        // the click then goes to the label's parent cell.
        assertTrue(AppHost.await(() -> find(root, "错题回顾") != null));
        ((View) find(root, "错题回顾").getParent()).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WrongTopicsAndCollectionActivity.class.getName(), intent.getComponent().getClassName());

        Activity screen = open(intent);
        ListView list = screen.findViewById(R.id.wrong_topics_lv);
        assertTrue(AppHost.await(() -> list.getAdapter() != null));
        assertEquals("错题回顾", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
        assertEquals("初级会计职称 错题本", ((TextView) screen.findViewById(R.id.wrong_title_tv)).getText().toString());
        assertEquals("做错的题目会自动收入错题本", ((TextView) screen.findViewById(R.id.tips_wrong_tv)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("初级会计实务", row(list, 0, R.id.collection_item_title_tv));
        assertEquals("错8题", row(list, 0, R.id.collection_item_num_tv));
        // The last recorded call is the one this screen made. It carries category 12, both course
        // ids joined by a comma, and the session id.
        Map<String, String> sent = server.recorded(WRONG).get(server.recorded(WRONG).size() - 1);
        assertEquals("12", sent.get("categoryId"));
        assertEquals("1001,1002", sent.get("courseIds"));
        assertEquals("s42", sent.get("sessionid"));
    }

    @Test
    public void collectionTypeShowsCollectList() {
        App.selectedCategory = new Gson().fromJson(AppHost.CATEGORY, HomeSelectCourse.class);
        Activity from = Robolectric.buildActivity(SelectExaminActivity.class).setup().get();
        // Type 12 opens the same screen in collection mode. Because getBooleanExtra defaults to
        // true, the assertion passes only if isWrong is sent explicitly as false.
        new ExamTypeNavigator(12, "", (BaseActivity) from).open();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertFalse(intent.getBooleanExtra("isWrong", true));

        Activity screen = open(intent);
        ListView list = screen.findViewById(R.id.collection_lv);
        assertTrue(AppHost.await(() -> list.getAdapter() != null));
        assertEquals("收藏练习", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
        assertEquals("初级会计职称 收藏题", ((TextView) screen.findViewById(R.id.collection_title_tv)).getText().toString());
        assertEquals("收藏的题目会保存在这里，方便随时复习", ((TextView) screen.findViewById(R.id.collection_tips_tv)).getText().toString());
        assertEquals("共3题", row(list, 1, R.id.collection_item_num_tv));
        // The loading dialog has been dismissed by the time the list is filled.
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        assertEquals("1001,1002", server.recorded("/myStudyCenter/findCollectList").get(0).get("courseIds"));
    }

    @Test
    public void wrongListFallsBackToSavedCategoryAndClosesWithoutOne() {
        // Only the saved preference supplies a category here, with the single course 1002, so the
        // screen must fall back to it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("App_category", "{\"categoryId\":\"12\",\"courseIds\":\"1002\"}").commit();
        // Requests are counted before opening, so the recorded entry at this index is the one this
        // screen sends.
        int before = server.recorded(WRONG).size();
        Activity screen = open(new Intent());
        ListView list = screen.findViewById(R.id.wrong_topics_lv);
        assertTrue(AppHost.await(() -> list.getAdapter() != null));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("错0题", row(list, 0, R.id.collection_item_num_tv));
        assertEquals("1002", server.recorded(WRONG).get(before).get("courseIds"));

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .remove("App_category").commit();
        // With no selected category and no saved one, the screen finishes at once and shows a
        // toast.
        screen = open(new Intent());
        assertTrue(screen.isFinishing());
        assertEquals("本地配置出现异常，请重新打开App.", ShadowToast.getTextOfLatestToast());
        // After waiting, the count is still one more than before, so the bare screen sent no
        // request of its own.
        AppHost.settle(300);
        assertEquals(before + 1, server.recorded(WRONG).size());
    }
}
