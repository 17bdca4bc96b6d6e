/*
 * Opens a plain screen whose only setup is the title passed to PlainActivity.
 */
package com.prisavan.loginandregister;

import com.prisavan.activities.PlainActivity;

/**
 * 选择登录方式页面
 */
public class ChooseLoginModeActivity extends PlainActivity {

    public ChooseLoginModeActivity() {
        super("选择登录方式");
    }
}
