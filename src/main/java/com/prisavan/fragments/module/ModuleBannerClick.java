package com.prisavan.fragments.module;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import model.HomeCategory;

/**
 * Banner tap handler. Like ModuleCategoryClick it needs no fragment, only the item passed to the
 * static onBannerClick.
 */
final class ModuleBannerClick implements View.OnClickListener {
    private final HomeCategory item;
    ModuleBannerClick(HomeCategory item) { this.item = item; }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        ModuleHomeFragment1.onBannerClick(item, v);
    }
}
