/*
 * Binds an activity, exercise type, title and course id once; each launch call then starts the
 * exercise screen for the given unit, with those values as extras.
 */
package com.prisavan.utils;

import android.content.Intent;

import com.prisavan.activities.BaseActivity;
import com.prisavan.activities.ExaminationPointExercisesActivity;

/**
 * Opens the exercise screen for one unit of a course.
 */
public class ExamLauncher {

    private final BaseActivity activity;
    private final int type;
    private final String title;
    private final String courseId;

    public ExamLauncher(BaseActivity activity, int type, String title, String courseId) {
        this.activity = activity;
        this.type = type;
        this.title = title;
        this.courseId = courseId;
    }

    public void launch(String unitId) {
        Intent intent = new Intent(activity, ExaminationPointExercisesActivity.class);
        // The keys are plain strings shared with the receiving screen, so a mismatch there is not
        // caught at compile time.
        intent.putExtra("courseId", courseId);
        intent.putExtra("type", type);
        intent.putExtra("typeTitle", title);
        intent.putExtra("unitId", unitId);
        activity.startActivity(intent);
    }
}
