/*
 * Click listener that ties one HomeCategory to a HomeFragment instance and hands each click, along
 * with the clicked view, to that fragment's onCouponClick.
 */
package com.prisavan.fragments;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import dialog.HomeCategory;

final class HomeActionClickListener implements View.OnClickListener {
  private final HomeFragment fragment;
  private final HomeCategory category;

  HomeActionClickListener(HomeFragment fragment, HomeCategory category) {
    this.fragment = fragment;
    this.category = category;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    // The click is reported to VdsAgent before the fragment call, so tracking records it even if
    // that call throws.
    VdsAgent.onClick(this, view);
    this.fragment.onCouponClick(this.category, view);
  }
}
