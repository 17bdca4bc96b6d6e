/*
 * Item-click listener for an AdapterView that forwards the parent, row view, position and id
 * unchanged to the fragment's onHotPaperClick.
 */
package com.prisavan.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class HomeItemClickListener implements AdapterView.OnItemClickListener {
  private final HomeFragment fragment;

  HomeItemClickListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  @Instrumented
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // Tracking uses the item-click variant of VdsAgent so the position and id are recorded before
    // the fragment handles the tap.
    VdsAgent.onItemClick(this, parent, view, position, id);
    this.fragment.onHotPaperClick(parent, view, position, id);
  }
}
