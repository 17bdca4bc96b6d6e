package com.prisavan.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import course.SelectCourseItem;

/**
 * Bound to one SelectCourseItem, so the fragment's handler gets the item this listener was built
 * for along with the clicked position.
 */
final class SelectCourseItemClickListener implements AdapterView.OnItemClickListener {
  private final SelectCourseFragment fragment;
  private final SelectCourseItem item;

  SelectCourseItemClickListener(SelectCourseFragment fragment, SelectCourseItem item) {
    this.fragment = fragment;
    this.item = item;
  }

  @Override
  @Instrumented
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    VdsAgent.onItemClick(this, parent, view, position, id);
    this.fragment.onCourseItemClick(this.item, parent, view, position, id);
  }
}
