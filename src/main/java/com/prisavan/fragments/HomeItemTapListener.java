/*
 * Click listener that binds one HomeCategory to a HomeFragment instance and forwards each click,
 * with the clicked view, to that fragment's dismissAndOpenWx.
 */
package com.prisavan.fragments;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import dialog.HomeCategory;

final class HomeItemTapListener implements View.OnClickListener {
  private final HomeFragment fragment;
  private final HomeCategory category;

  HomeItemTapListener(HomeFragment fragment, HomeCategory category) {
    this.fragment = fragment;
    this.category = category;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    // The click is reported to VdsAgent before the fragment call.
    VdsAgent.onClick(this, view);
    this.fragment.dismissAndOpenWx(this.category, view);
  }
}
