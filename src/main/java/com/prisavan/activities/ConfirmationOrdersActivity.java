/*
 * Passes its page title to PlainActivity and adds no behaviour.
 */
package com.prisavan.activities;

/**
 * 确认订单页面
 */
public class ConfirmationOrdersActivity extends PlainActivity {

    public ConfirmationOrdersActivity() {
        super("确认订单");
    }
}
