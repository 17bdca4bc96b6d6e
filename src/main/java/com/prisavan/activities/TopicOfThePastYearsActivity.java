/*
 * Past exam papers screen: a PlainActivity with a fixed fallback title.
 */
package com.prisavan.activities;

/**
 * 历年真题页面
 */
public class TopicOfThePastYearsActivity extends PlainActivity {

    public TopicOfThePastYearsActivity() {
        super("历年真题");
    }
}
