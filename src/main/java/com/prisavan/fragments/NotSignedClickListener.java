package com.prisavan.fragments;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Forwards clicks to the fragment's onViewClick after the VdsAgent hook has seen them.
 */
final class NotSignedClickListener implements View.OnClickListener {
  private final NotSigneFragment fragment;

  NotSignedClickListener(NotSigneFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    this.fragment.onViewClick(view);
  }
}
