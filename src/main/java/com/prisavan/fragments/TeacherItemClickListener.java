package com.prisavan.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Passes the parent, view, position and id unchanged to onTeacherItemClick. The VdsAgent hook runs
 * first.
 */
final class TeacherItemClickListener implements AdapterView.OnItemClickListener {
  private final TeacherFragment fragment;

  TeacherItemClickListener(TeacherFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  @Instrumented
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    VdsAgent.onItemClick(this, parent, view, position, id);
    this.fragment.onTeacherItemClick(parent, view, position, id);
  }
}
