/*
 * Forwards item clicks, with their view and position, to onSearchCourseSelected of the
 * CourseCatalogFragment given at construction.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;

public final class ContentClickListener implements ItemClickCallback {
    public final CourseCatalogFragment fragment;

    public ContentClickListener(CourseCatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view, int position) {
        fragment.onSearchCourseSelected(view, position);
    }
}
