/*
 * Service selection screen: a PlainActivity with a fixed fallback title, plus a process-wide
 * static refresh flag.
 */
package com.prisavan.activities;

/**
 * 选择服务页面
 */
public class SelectServicesActivity extends PlainActivity {

    /** Set when a service choice should make the chapter page reload (read and reset by ClassFragment). */
    public static boolean needRefresh;

    public SelectServicesActivity() {
        super("选择服务");
    }
}
