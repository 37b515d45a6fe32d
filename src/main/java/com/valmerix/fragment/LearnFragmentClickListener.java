/*
 * Item click callback that forwards each click's view and position unchanged to
 * LearnFragment.onActivationPopupCancelled, and hands long clicks to CallbackUtils.onItemLongClick
 * with itself.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.CallbackUtils;
import com.valmerix.callback.ItemClickCallback;

public final class LearnFragmentClickListener implements ItemClickCallback {
    public final LearnFragment fragment;

    public LearnFragmentClickListener(LearnFragment learnFragment) {
        this.fragment = learnFragment;
    }

    @Override
    public final void onItemClick(View view, int position) {
        this.fragment.onActivationPopupCancelled(view, position);
    }

    @Override
    public void onItemLongClick() {
        CallbackUtils.onItemLongClick(this);
    }
}
