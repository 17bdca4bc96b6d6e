package com.prisavan.fragments;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import course.SelectCourseItem;

/**
 * Keeps no fragment reference, because the handler it calls is static on SelectCourseFragment.
 */
final class SelectCourseClickListener implements View.OnClickListener {
  private final SelectCourseItem item;

  SelectCourseClickListener(SelectCourseItem item) {
    this.item = item;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    SelectCourseFragment.onSelectCourseClick(this.item, view);
  }
}
