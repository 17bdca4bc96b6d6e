/*
 * Passes the fixed string 高频题库 to PlainActivity's constructor and adds nothing else.
 */
package com.prisavan.activities;

/**
 * 高频题库页面
 */
public class HighFrequencyQuestionBankActivity extends PlainActivity {

    public HighFrequencyQuestionBankActivity() {
        super("高频题库");
    }
}
