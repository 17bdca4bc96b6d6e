/*
 * Click listener that captures a HomeCategory, a boolean and a Context at construction and passes
 * all three, with the clicked view, to the static HomeFragment.onWxAuthorizedGo.
 */
package com.prisavan.fragments;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import dialog.HomeCategory;

final class HomeContextClickListener implements View.OnClickListener {
  private final HomeCategory category;
  /**
   * Passed through unchanged; its meaning is decided in onWxAuthorizedGo, not here.
   */
  private final boolean flag;
  private final Context context;

  HomeContextClickListener(HomeCategory category, boolean flag, Context context) {
    this.category = category;
    this.flag = flag;
    this.context = context;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    HomeFragment.onWxAuthorizedGo(this.category, this.flag, this.context, view);
  }
}
