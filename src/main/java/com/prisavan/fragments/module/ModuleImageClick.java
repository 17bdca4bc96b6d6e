package com.prisavan.fragments.module;

import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Click listener bound to one ImageView. VdsAgent records the tap first, then the static
 * ModuleHomeFragment1.onImageClick handles it.
 */
final class ModuleImageClick implements View.OnClickListener {
    private final ImageView image;
    ModuleImageClick(ImageView image) { this.image = image; }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        ModuleHomeFragment1.onImageClick(image, v);
    }
}
