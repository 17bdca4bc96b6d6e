package com.prisavan.fragments.module;

import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import model.HomeCategory;

/**
 * Tap listener that holds the fragment, its item and the ImageView shown for it. All three are
 * fixed when the listener is created.
 */
final class ModuleItemImageClick implements View.OnClickListener {
    private final ModuleHomeFragment1 fragment;
    private final HomeCategory item;
    private final ImageView image;
    ModuleItemImageClick(ModuleHomeFragment1 fragment, HomeCategory item, ImageView image) {
        this.fragment = fragment;
        this.item = item;
        this.image = image;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        fragment.onItemImageClick(item, image, v);
    }
}
