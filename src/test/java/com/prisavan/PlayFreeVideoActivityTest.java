/*
 * Exercises the free-video player against the seeded local server. Opening a term requests its
 * video list, and each chosen video then gets a detail request whose answer sets the player's
 * source. Request counts taken in setUp let shownVid number this test's detail requests from 1,
 * whatever the same server recorded earlier. Play, pause, handout download, study-time records and
 * offline downloads are followed through the views, SharedPreferences and OfflineLessonManager's
 * shared task list.
 */
package com.prisavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;
import com.prisavan.activities.MainActivity;
import com.prisavan.activities.PlayFreeVideoActivity;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.offline.DownloadTask;
import com.prisavan.offline.OfflineLessonManager;
import com.android.volley.toolbox.NetworkImageView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.CourseServer;

@RunWith(RobolectricTestRunner.class)
public class PlayFreeVideoActivityTest {
    private static final String DETAIL = "/video/getFreeVideoDetail";
    private CourseServer server;
    /**
     * Counts of requests already recorded when the test began; the recordings are not cleared
     * here, so later lookups offset by them.
     */
    private int details, lists;

    @Before
    public void setUp() throws Exception {
        server = AppHost.seed("{\"uid\":\"42\",\"sessionid\":\"s1\",\"username\":\"13800000000\"}");
        App.isTryLogin = false;
        // The selected course is the first one in AppHost.CATEGORY, and its name later prefixes
        // the download task's name.
        App.selectedCourse = new Gson().fromJson(AppHost.CATEGORY, HomeSelectCourse.class).getCourseList().get(0);
        // The manager is a single shared instance, so tasks left by another test would shift the
        // get(0) lookup.
        OfflineLessonManager.getInstance().getTaskList().clear();
        details = server.recorded(DETAIL).size();
        lists = server.recorded("/video/getFreeVideoList").size();
    }

    private PlayFreeVideoActivity open(String termId, String grad) {
        Intent intent = new Intent().putExtra("termid", termId).putExtra("grad", grad);
        // Not made visible and not settled; callers wait on server recordings instead.
        return Robolectric.buildActivity(PlayFreeVideoActivity.class, intent).setup().get();
    }

    /** The vid of this test's n-th detail request, once its answer is in the player. */
    private String shownVid(PlayFreeVideoActivity player, int n) {
        // Both must hold: exactly n detail requests in this test, and a source ending with
        // -<vid>.mp4 for the n-th one, so the answer has reached the player and not only the
        // server. String.valueOf turns a still-null URL into text instead of throwing.
        assertTrue(AppHost.await(() -> server.recorded(DETAIL).size() == details + n
                && String.valueOf(player.videoView.getTag().getDownloadUrl()).endsWith("-" + vid(n) + ".mp4")));
        return vid(n);
    }

    private String vid(int n) {
        // n counts from 1, so details + n - 1 indexes this test's n-th detail request.
        return server.recorded(DETAIL).get(details + n - 1).get("vid");
    }

    @Test
    public void homeFreeVideoOpensSecondGroupVideoWithCoverAndGroups() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = MainActivity.homeCoursePage.getView().findViewById(R.id.free_audition_rv);
        // The home grid must show its two free items before the second is clicked; its started
        // intent is then built into the player by hand.
        assertTrue(AppHost.await(() -> grid.getChildCount() == 2));
        grid.getChildAt(1).performClick();
        PlayFreeVideoActivity player = Robolectric.buildActivity(PlayFreeVideoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        assertEquals("5204", shownVid(player, 1));
        // The second home item leads to term 302, whose first detail request is for 5204.
        assertEquals("302", server.recorded("/video/getFreeVideoList").get(lists).get("termid"));
        NetworkImageView cover = player.findViewById(R.id.video_cover);
        assertTrue(AppHost.await(() -> cover.getDrawable() != null));
        ExpandableListView groups = player.findViewById(R.id.catalog_list_elv);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        assertEquals(View.GONE, player.findViewById(R.id.teacher_rl).getVisibility());

        // One group open at a time; a video row asks for its detail.
        groups.expandGroup(0);
        groups.expandGroup(1);
        assertFalse(groups.isGroupExpanded(0));
        // A group's child view is a ListView; clicking its first item asks for the detail of 5202.
        ListView row = (ListView) adapter.getChildView(0, 1, false, null, groups);
        row.performItemClick(null, 0, 0);
        assertEquals("5202", shownVid(player, 2));
    }

    @Test
    public void flatTermPlaysAfterPrepareKeepsHandoutRecordsAndDownloads() throws Exception {
        // Term 301 with grad 1 gives a flat list of three videos in freelistvideo_lv.
        PlayFreeVideoActivity player = open("301", "1");
        assertEquals("5101", shownVid(player, 1));
        ListView list = player.findViewById(R.id.freelistvideo_lv);
        assertEquals(3, list.getAdapter().getCount());

        // The handout PDF is fetched into files/ytks/pdf/ and shown.
        PDFView pdf = player.findViewById(R.id.id_pdf);
        // The saved file's name begins with the vid of the video shown.
        File saved = new File(player.getFilesDir(), "ytks/pdf/5101什么是会计.pdf");
        assertTrue(AppHost.await(() -> pdf.loadedFile != null));
        assertEquals(saved, pdf.loadedFile);
        assertTrue(saved.length() > 0);

        // The flow tip waits; a tap plays, and once prepared the player pauses with the play button.
        View play = player.findViewById(R.id.video_play);
        List<String> texts = new ArrayList<>();
        AppHost.visibleTexts(player.getWindow().getDecorView(), texts);
        assertTrue(texts.contains("当前为非WiFi网络，播放将消耗流量，点击继续播放"));
        play.performClick();
        assertEquals(View.GONE, player.findViewById(R.id.video_cover).getVisibility());
        // Once prepared, the player pauses and shows the play button again, so the next tap
        // resumes playback.
        assertTrue(AppHost.await(() -> play.getVisibility() == View.VISIBLE));

        // Played past one second: study time and breakpoint are recorded for the video.
        play.performClick();
        // Advancing the main looper 2.5 seconds plays past one second; the play_record entry is
        // then a single digit from 2 to 9.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        SharedPreferences records = player.getSharedPreferences("play_record", Context.MODE_PRIVATE);
        assertTrue(AppHost.await(() -> records.getString("5101", "").matches("[2-9]")));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(player)
                .getLong("study_time_5101_null", 0) > 0);

        // A catalogue tap loads that video, whose playing time is recorded under its own id.
        list.performItemClick(null, 2, 2);
        assertEquals("5103", shownVid(player, 2));
        play.performClick();
        assertTrue(AppHost.await(() -> play.getVisibility() == View.VISIBLE));
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(AppHost.await(() -> records.getString("5103", "").matches("[2-9]")));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(player).getLong("study_time_5103_null", 0) > 0);
        // The download control fetches it under course + video title.
        TextView download = (TextView) player.videoView.getChildAt(0);
        assertEquals("下载", download.getText().toString());
        download.performClick();
        DownloadTask task = OfflineLessonManager.getInstance().getTaskList().get(0);
        assertEquals("初级会计实务会计信息质量要求", task.getName());
        // The task's URL is App.baseUrl plus the code file of 5103, and once done its file is not
        // empty.
        assertEquals(App.baseUrl + "/files/code-5103.mp4", task.getUrl());
        assertTrue(AppHost.await(task::isDone));
        assertTrue(task.getFile().length() > 0);
    }

    @Test
    public void playTappedWhilePrepareIsPolledKeepsPlaying() throws Exception {
        PlayFreeVideoActivity player = open("301", "1");
        assertEquals("5101", shownVid(player, 1));
        ArrayList<View> flowTip = new ArrayList<>();
        player.findViewById(R.id.fragment_video_alivc_controller).findViewsWithText(flowTip, "点击继续播放", View.FIND_VIEWS_WITH_TEXT);
        // Tapping the flow tip starts playback; pausePlay then leaves the source prepared but not
        // playing.
        flowTip.get(0).performClick();
        // Not yet playing when prepared, as a slow source: the screen polls until it plays.
        player.videoView.pausePlay();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        View play = player.findViewById(R.id.video_play);
        play.performClick();
        // After 1.5 seconds, polling has resumed play: the button is gone and the position has
        // passed 1000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, play.getVisibility());
        assertTrue(player.videoView.getCurrentPosition() >= 1000);
    }

    @Test
    public void playRefusedWithoutCodeAndHandoutAbsent() throws Exception {
        // An unknown term loads no video: the play button does nothing.
        PlayFreeVideoActivity none = open("999", "1");
        // Waits for term 999's list request, then settles so that any detail request would have
        // been made; none is.
        assertTrue(AppHost.await(() -> server.recorded("/video/getFreeVideoList").size() == lists + 1));
        AppHost.settle(300);
        View play = none.findViewById(R.id.video_play);
        play.performClick();
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.VISIBLE, none.findViewById(R.id.video_cover).getVisibility());
        assertEquals(details, server.recorded(DETAIL).size());

        // A video without kejianurl shows no handout.
        PlayFreeVideoActivity player = open("303", "1");
        assertEquals("5301", shownVid(player, 1));
        TextView noContent = player.findViewById(R.id.no_content_tv);
        // With no kejianurl no PDF loads, and the no-content text shows instead.
        assertTrue(AppHost.await(() -> noContent.isShown()));
        assertEquals("暂无讲义~", noContent.getText().toString());
    }
}
