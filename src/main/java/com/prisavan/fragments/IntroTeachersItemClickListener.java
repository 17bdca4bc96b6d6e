package com.prisavan.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Passes list item clicks unchanged to the fragment's onTeacherItemClick, after the VdsAgent hook
 * has run.
 */
final class IntroTeachersItemClickListener implements AdapterView.OnItemClickListener {
  private final IntroductionTeachersFragment fragment;

  IntroTeachersItemClickListener(IntroductionTeachersFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  @Instrumented
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    VdsAgent.onItemClick(this, parent, view, position, id);
    this.fragment.onTeacherItemClick(parent, view, position, id);
  }
}
