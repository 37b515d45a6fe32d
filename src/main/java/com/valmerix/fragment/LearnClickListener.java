/*
 * Forwards each list item click to the owning LearnFragment's activation-popup confirm handler,
 * passing the clicked view and position through unchanged.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;

public final class LearnClickListener implements ItemClickCallback {
    public final LearnFragment fragment;

    public LearnClickListener(LearnFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view, int position) {
        fragment.onActivationPopupConfirmed(view, position);
    }
}
