package com.prisavan.fragments;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Forwards plain view clicks to the fragment's onViewClick after the VdsAgent hook.
 */
final class CourseListClickListener implements View.OnClickListener {
  private final CourseListFragment fragment;

  CourseListClickListener(CourseListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    this.fragment.onViewClick(view);
  }
}
