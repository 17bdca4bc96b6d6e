/*
 * Subject selection screen: a PlainActivity with a fixed fallback title.
 */
package com.prisavan.activities;

/**
 * 选择科目页面
 */
public class SelectSubjectActivity extends PlainActivity {

    public SelectSubjectActivity() {
        super("选择科目");
    }
}
