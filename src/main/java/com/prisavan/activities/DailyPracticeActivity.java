/*
 * Passes the fixed string 每日一练 to PlainActivity's constructor and adds nothing else.
 */
package com.prisavan.activities;

/**
 * 每日一练页面
 */
public class DailyPracticeActivity extends PlainActivity {

    public DailyPracticeActivity() {
        super("每日一练");
    }
}
