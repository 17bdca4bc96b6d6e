package com.prisavan.fragments;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Forwards clicks to FeaturedCourseChildFragment.onViewClick once the VdsAgent hook has seen them.
 */
final class FeaturedChildClickListener implements View.OnClickListener {
  private final FeaturedCourseChildFragment fragment;

  FeaturedChildClickListener(FeaturedCourseChildFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    this.fragment.onViewClick(view);
  }
}
