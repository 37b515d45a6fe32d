/*
 * Turns list taps into calls on the course catalog fragment. A tap passes its view and position to
 * onCategoryCourseItemClick, and a long click goes to CallbackUtils.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.CallbackUtils;
import com.valmerix.callback.ItemClickCallback;

public final class CourseCatalogClickListener implements ItemClickCallback {
  public final CourseCatalogFragment courseCatalog;

  public CourseCatalogClickListener(final CourseCatalogFragment courseCatalog) {
    this.courseCatalog = courseCatalog;
  }

  @Override
  public void onItemLongClick() {
    CallbackUtils.onItemLongClick(this);
  }

  @Override
  public void onItemClick(View view, int pos) {
    courseCatalog.onCategoryCourseItemClick(view, pos);
  }
}
