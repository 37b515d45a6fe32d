/*
 * Bridges item clicks to a CourseCatalogFragment: onItemClick hands the clicked view and position
 * unchanged to onCategoryCourseSelected, and bindCallback registers this listener through
 * CallbackUtils.onItemLongClick. It holds no state beyond the fragment reference.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.CallbackUtils;
import com.valmerix.callback.ItemClickCallback;

public final class CourseCatalogClickListener implements ItemClickCallback {
    public final CourseCatalogFragment courseCatalogFragment;

    public CourseCatalogClickListener(CourseCatalogFragment courseCatalogFragment) {
        this.courseCatalogFragment = courseCatalogFragment;
    }

    @Override
    public void onItemLongClick() {
        CallbackUtils.onItemLongClick(this);
    }

    @Override
    public final void onItemClick(View view, int i) {
        this.courseCatalogFragment.onCategoryCourseSelected(view, i);
    }
}
