/*
 * Opens a plain screen whose only setup is the title passed to PlainActivity.
 */
package com.prisavan.offline.activity;

import com.prisavan.activities.PlainActivity;

/**
 * 章节课下载页面
 */
public class ChapterClassDowloadActivity extends PlainActivity {

    public ChapterClassDowloadActivity() {
        super("章节课下载");
    }
}
