/*
 * Notice detail screen: a PlainActivity whose constructor supplies a fixed fallback title.
 */
package com.prisavan.activities;

/**
 * 公告详情页面
 */
public class NoticeDetailActivity extends PlainActivity {

    public NoticeDetailActivity() {
        super("公告详情");
    }
}
