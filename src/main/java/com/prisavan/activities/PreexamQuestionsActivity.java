/*
 * Pre-exam questions screen: a PlainActivity with a fixed fallback title.
 */
package com.prisavan.activities;

/**
 * 考前押题页面
 */
public class PreexamQuestionsActivity extends PlainActivity {

    public PreexamQuestionsActivity() {
        super("考前押题");
    }
}
