/*
 * Click listener that captures a HomeFragment, a HomeCategory and an ImageView and forwards each
 * click to that fragment's onAttentionClick.
 */
package com.prisavan.fragments;

import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import dialog.HomeCategory;

final class HomeImageItemClickListener implements View.OnClickListener {
  private final HomeFragment fragment;
  private final HomeCategory category;
  /**
   * Fixed at construction and passed alongside the clicked view, so the fragment receives both the
   * bound image and the view that was tapped.
   */
  private final ImageView imageView;

  HomeImageItemClickListener(HomeFragment fragment, HomeCategory category, ImageView imageView) {
    this.fragment = fragment;
    this.category = category;
    this.imageView = imageView;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    this.fragment.onAttentionClick(this.category, this.imageView, view);
  }
}
