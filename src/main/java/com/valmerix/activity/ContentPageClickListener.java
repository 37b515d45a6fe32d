/*
 * Passes each item click, with its view and position unchanged, to onViewAction of the
 * ContentPageActivity given in the constructor.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;

public final class ContentPageClickListener implements ItemClickCallback {

    public final ContentPageActivity activity;

    public ContentPageClickListener(ContentPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View view, int position) {
        activity.onViewAction(view, position);
    }
}
