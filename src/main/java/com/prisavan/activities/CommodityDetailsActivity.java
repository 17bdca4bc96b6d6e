/*
 * Passes its page title to PlainActivity and adds no behaviour.
 */
package com.prisavan.activities;

/**
 * 商品详情页面
 */
public class CommodityDetailsActivity extends PlainActivity {

    public CommodityDetailsActivity() {
        super("商品详情");
    }
}
