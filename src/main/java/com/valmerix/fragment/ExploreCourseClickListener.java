/*
 * Course rows of the catalog in explore mode: each click goes with its view and position to the
 * fragment's onCategoryCourseItemSelected. Default-selection mode uses CourseCatalogClickListener,
 * which goes to onCategoryCourseItemClick instead.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.CallbackUtils;
import com.valmerix.callback.ItemClickCallback;

public final class ExploreCourseClickListener implements ItemClickCallback {
    public final CourseCatalogFragment courseCatalogFragment;

    public ExploreCourseClickListener(CourseCatalogFragment courseCatalogFragment) {
        this.courseCatalogFragment = courseCatalogFragment;
    }

    @Override
    public void onItemLongClick() {
        CallbackUtils.onItemLongClick(this);
    }

    @Override
    public final void onItemClick(View view, int position) {
        this.courseCatalogFragment.onCategoryCourseItemSelected(view, position);
    }
}
