/*
 * Click listener that keeps only a HomeCategory and passes each click, with the clicked view, to
 * the static HomeFragment.closeDialogQuiet, so no fragment instance is held.
 */
package com.prisavan.fragments;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import dialog.HomeCategory;

final class HomeBannerClickListener implements View.OnClickListener {
  private final HomeCategory category;

  HomeBannerClickListener(HomeCategory category) {
    this.category = category;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    HomeFragment.closeDialogQuiet(this.category, view);
  }
}
