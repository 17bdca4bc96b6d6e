/*
 * Opens a plain screen whose only setup is the title passed to PlainActivity.
 */
package com.prisavan.offline.activity;

import com.prisavan.activities.PlainActivity;

/**
 * 选择下载课程页面
 */
public class SelectCourseListActivity extends PlainActivity {

    public SelectCourseListActivity() {
        super("选择下载课程");
    }
}
