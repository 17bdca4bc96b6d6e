/*
 * Plays one lesson of a chapter list with the chapter catalog beside the player. onCreate reads
 * the list, the starting vid (kpid), the module and the course from the intent. It then prepares
 * the player, adds a CatalogFragment on first creation and starts the first video. The catalog and
 * the activity share currentVid and lessonLocated as public state. Each playVideo call records the
 * vid, looks up its title and requests the video code.
 */
package com.prisavan.activities;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.ChaptersAndLessons;
import com.prisavan.fragments.CatalogFragment;

/**
 * 章节课播放页面: plays a lesson of the chapter list beside the chapter catalog.
 */
public class PlayChaptersAndLessonsActivity extends LessonPlayerActivity {

    /** Set by CatalogFragment when it found the played lesson in the catalog. */
    public boolean lessonLocated;
    /** The vid of the lesson being played. */
    public String currentVid;

    /**
     * Kept for findTitle, which searches it for every played vid.
     */
    private ChaptersAndLessons chaptersAndLessons;
    private String model;
    private String courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_player);
        Intent intent = getIntent();
        chaptersAndLessons = (ChaptersAndLessons) intent.getSerializableExtra("chaptersAndLessons");
        String kpid = intent.getStringExtra("kpid");
        model = intent.getStringExtra("model");
        courseId = intent.getStringExtra("courseid");
        // The continue-study button sends no courseid: it is the selected course then.
        if (courseId == null && App.selectedCourse != null) {
            courseId = App.selectedCourse.getId();
        }
        initPlayer(kpid, courseId);
        // After recreation the fragment manager restores the CatalogFragment itself, so a new one
        // is built only when there is no saved state.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putSerializable("chaptersAndLessons", chaptersAndLessons);
            args.putString("kpid", kpid);
            // The mode goes to the fragment under "module", although the intent extra is named
            // "model".
            args.putString("module", model);
            args.putBoolean("yes", true);
            CatalogFragment catalogFragment = new CatalogFragment();
            catalogFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.player_fragment_container, catalogFragment)
                    .commit();
        }
        // Runs on recreation too, so playback restarts from kpid rather than from the last vid
        // chosen in the catalog.
        playVideo(kpid);
    }

    /**
     * The title shown and passed on is whatever findTitle returns, which is "" for a vid not in
     * the list; model and courseId are the values fixed in onCreate.
     */
    public void playVideo(String vid) {
        currentVid = vid;
        String title = findTitle(vid);
        setScreenTitle(title);
        requestVideoCode(vid, model, courseId, title);
    }

    /**
     * Keeps the played lesson for the chapter page's continue-study bar.
     */
    @Override
    protected void onVideoStarted(String vid, String title) {
        // Nothing is written without a course, because there is no key, or with an empty title.
        // When something is written, the vid and the title go together in one apply.
        if (courseId == null || TextUtils.isEmpty(title)) {
            return;
        }
        // Keyed per user and per course: uid "7" and courseId "12" give "float_btn_chapter_7_12"
        // for the vid and "float_btn_chapter_7_12_title" for the title.
        String key = "float_btn_chapter_" + App.getUserInfo(context).getUid() + "_" + courseId;
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(key, vid)
                .putString(key + "_title", title)
                .apply();
    }

    /**
     * The title of the section (two) or lesson (title) whose vid matches; "" when none does.
     */
    private String findTitle(String vid) {
        // Searches depth-first in list order and checks a section's own vid before its lessons.
        // The first match wins, so a vid that appears twice resolves to the earlier entry.
        for (ChaptersAndLessons.ListBean chapter : chaptersAndLessons.getList()) {
            for (ChaptersAndLessons.ListBean.OnelistBean section : chapter.getOnelist()) {
                if (vid.equals(section.getVid())) {
                    return section.getTwo();
                }
                for (ChaptersAndLessons.ListBean.OnelistBean.TwolistBean lesson : section.getTwolist()) {
                    if (vid.equals(lesson.getVid())) {
                        return lesson.getTitle();
                    }
                }
            }
        }
        return "";
    }
}
