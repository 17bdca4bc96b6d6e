/*
 * Coupon screen: a PlainActivity whose constructor supplies a fixed fallback title.
 */
package com.prisavan.activities;

/**
 * 我的优惠券页面
 */
public class MyCouponActivity extends PlainActivity {

    public MyCouponActivity() {
        super("我的优惠券");
    }
}
