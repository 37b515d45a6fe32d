/*
 * Forwards list item taps to LearnFragment.onActivationPopupOptionSelected together with the item
 * list it holds, and hands long clicks to CallbackUtils.onItemLongClick with this listener.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.CallbackUtils;
import com.valmerix.callback.ItemClickCallback;

import java.util.ArrayList;

public final class LearnItemClickListener implements ItemClickCallback {
    public final LearnFragment learnFragment;
    public final ArrayList items;

    public LearnItemClickListener(LearnFragment learnFragment, ArrayList items) {
        this.learnFragment = learnFragment;
        this.items = items;
    }

    @Override
    public void onItemLongClick() {
        CallbackUtils.onItemLongClick(this);
    }

    @Override
    public final void onItemClick(View view, int position) {
        // The tapped view and its position go along so the fragment can look up the matching entry
        // in items.
        learnFragment.onActivationPopupOptionSelected(items, view, position);
    }
}
