/*
 * Click listener that passes a fixed ImageView, plus the view actually clicked, to the static
 * HomeFragment.toggleSelected.
 */
package com.prisavan.fragments;

import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class HomeImageClickListener implements View.OnClickListener {
  /**
   * Chosen at construction, so it can differ from the view that receives the click.
   */
  private final ImageView imageView;

  HomeImageClickListener(ImageView imageView) {
    this.imageView = imageView;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    HomeFragment.toggleSelected(this.imageView, view);
  }
}
