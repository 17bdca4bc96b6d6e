/*
 * Plays a lesson of a bought course beside its ClassScheduleCardFragment catalogue, and the title
 * bar always shows the commodity's course name. The catalogue and the player share the public
 * fields. playVideo records the current vid before it requests that vid's video code.
 */
package com.prisavan.activities;

import android.content.Intent;
import android.os.Bundle;

import com.prisavan.R;
import com.prisavan.bean.CommodityData;
import com.prisavan.fragments.ClassScheduleCardFragment;

/**
 * 课程播放页面: plays a lesson of a course's catalogue beside that catalogue.
 */
public class PlayCourseScheduleActivity extends LessonPlayerActivity {

    /** Set by the catalogue when it reopened the last module by itself. */
    public boolean autoSelected;
    /** When true the catalogue expands to the lesson being played (it clears the flag). */
    public boolean locateCurrent;
    /** Where to resume the played lesson; a newly chosen lesson starts at 0. */
    public long playProgress;
    /** The vid of the lesson being played. */
    public String currentId;

    /**
     * Taken from the intent extra; onCreate and every playVideo call read its course name, so the
     * extra has to be present.
     */
    private CommodityData commodityData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_player);
        Intent intent = getIntent();
        String kpid = intent.getStringExtra("kpid");
        String courseId = intent.getStringExtra("courseid");
        String model = intent.getStringExtra("model");
        commodityData = (CommodityData) intent.getSerializableExtra("commodityData");
        initPlayer(kpid, courseId);
        setScreenTitle(commodityData.getCoursename());
        // The fragment manager restores the catalogue after recreation, so one is added only on
        // first creation.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putSerializable("commodityData", commodityData);
            args.putInt("tag", 1);
            args.putString("kpid", kpid);
            args.putBoolean("yes", true);
            ClassScheduleCardFragment scheduleFragment = new ClassScheduleCardFragment();
            scheduleFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.player_fragment_container, scheduleFragment)
                    .commit();
        }
        // Set before the first playVideo so that the catalogue expands to the kpid lesson. It is
        // set again on every onCreate, including after recreation.
        locateCurrent = true;
        playVideo(courseId, model, kpid);
    }

    /**
     * Module and course come from the caller, not from the intent, so the catalogue can start
     * lessons of other modules. The title passed on is always the course name, never the lesson's.
     */
    public void playVideo(String courseId, String module, String vid) {
        currentId = vid;
        requestVideoCode(vid, module, courseId, commodityData.getCoursename());
    }
}
