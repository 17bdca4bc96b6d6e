/*
 * Click listener that keeps only a HomeCategory and passes each click, with the clicked view, to
 * the static HomeFragment.closeWxAuthorizedDialog.
 */
package com.prisavan.fragments;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import dialog.HomeCategory;

final class HomeMoreClickListener implements View.OnClickListener {
  private final HomeCategory category;

  HomeMoreClickListener(HomeCategory category) {
    this.category = category;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    HomeFragment.closeWxAuthorizedDialog(this.category, view);
  }
}
