/*
 * Passes the fixed string 考点练习 to PlainActivity's constructor and adds nothing else.
 */
package com.prisavan.activities;

/**
 * 考点练习页面
 */
public class ExaminationPointExercisesActivity extends PlainActivity {

    public ExaminationPointExercisesActivity() {
        super("考点练习");
    }
}
