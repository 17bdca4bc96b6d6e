package com.prisavan.fragments.module;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import model.HomeCategory;

/**
 * Sends a tap on an item's action view to fragment.onItemActionClick, after VdsAgent has recorded
 * the click.
 */
final class ModuleItemActionClick implements View.OnClickListener {
    private final ModuleHomeFragment1 fragment;
    private final HomeCategory item;

    ModuleItemActionClick(ModuleHomeFragment1 fragment, HomeCategory item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        fragment.onItemActionClick(item, v);
    }
}
