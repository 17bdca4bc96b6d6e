package com.prisavan.fragments.module;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import model.HomeCategory;

/**
 * Sends a tap on one home category item to the owning fragment's onItemClick. The click is
 * reported to VdsAgent first.
 */
final class ModuleItemClick implements View.OnClickListener {
    private final ModuleHomeFragment1 fragment;
    private final HomeCategory item;
    ModuleItemClick(ModuleHomeFragment1 fragment, HomeCategory item) { this.fragment = fragment; this.item = item; }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        fragment.onItemClick(item, v);
    }
}
