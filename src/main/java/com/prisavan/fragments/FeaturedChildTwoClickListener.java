package com.prisavan.fragments;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Forwards clicks to FeaturedCourseChildTwoFragment.onViewClick once the VdsAgent hook has seen
 * them.
 */
final class FeaturedChildTwoClickListener implements View.OnClickListener {
  private final FeaturedCourseChildTwoFragment fragment;

  FeaturedChildTwoClickListener(FeaturedCourseChildTwoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    this.fragment.onViewClick(view);
  }
}
