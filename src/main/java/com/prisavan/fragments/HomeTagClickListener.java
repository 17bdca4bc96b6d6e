/*
 * Click listener that captures a HomeCategory and a CommonDialog.DialogClickListener and passes
 * both, with the clicked view, to the static HomeFragment.onWxCopiedCancel.
 */
package com.prisavan.fragments;

import android.view.View;

import com.prisavan.view.CommonDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import dialog.HomeCategory;

final class HomeTagClickListener implements View.OnClickListener {
  private final HomeCategory category;
  /**
   * Supplied by whoever builds this listener and handed on untouched, so the dialog callback is
   * chosen at construction rather than on click.
   */
  private final CommonDialog.DialogClickListener dialogClickListener;

  HomeTagClickListener(HomeCategory category, CommonDialog.DialogClickListener dialogClickListener) {
    this.category = category;
    this.dialogClickListener = dialogClickListener;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    HomeFragment.onWxCopiedCancel(this.category, this.dialogClickListener, view);
  }
}
