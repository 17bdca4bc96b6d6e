package com.prisavan.fragments.module;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import model.HomeCategory;

/**
 * Category tap handler. ModuleHomeFragment1.onCategoryClick is static, so only the item is held,
 * not a fragment.
 */
final class ModuleCategoryClick implements View.OnClickListener {
    private final HomeCategory item;
    ModuleCategoryClick(HomeCategory item) { this.item = item; }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        ModuleHomeFragment1.onCategoryClick(item, v);
    }
}
