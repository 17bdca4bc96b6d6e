package com.prisavan.fragments.module;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import model.HomeCategory;

/**
 * Captures the item, its checked state and a Context when created. The checked flag is frozen then
 * and is not read again at click time.
 */
final class ModuleContextItemClick implements View.OnClickListener {
    private final HomeCategory item;
    private final boolean isChecked;
    private final Context context;
    ModuleContextItemClick(HomeCategory item, boolean isChecked, Context context) {
        this.item = item;
        this.isChecked = isChecked;
        this.context = context;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        ModuleHomeFragment1.onContextItemClick(item, isChecked, context, v);
    }
}
