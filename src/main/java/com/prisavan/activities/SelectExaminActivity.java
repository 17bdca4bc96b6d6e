/*
 * Exam selection screen: a PlainActivity with a fixed fallback title.
 */
package com.prisavan.activities;

/**
 * 选择考试页面
 */
public class SelectExaminActivity extends PlainActivity {

    public SelectExaminActivity() {
        super("选择考试");
    }
}
