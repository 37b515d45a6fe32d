/*
 * Adapts ItemClickCallback for TestRecommendationFragment. A short click is passed to the fragment
 * along with its view and position. A long click goes to CallbackUtils instead.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.CallbackUtils;
import com.valmerix.callback.ItemClickCallback;

// Forwards item clicks to the owning fragment.
public final class ItemClickDelegate
        implements ItemClickCallback {

    public final TestRecommendationFragment owner;

    public ItemClickDelegate(TestRecommendationFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onItemLongClick() {

        // Runs the callback interface's default behaviour.
        CallbackUtils.onItemLongClick(this);
    }


    @Override
    public final void onItemClick(View itemView, int position) {

        // The adapter position is passed on unchanged, with no bounds check here.
        owner.onPopularTestClick(itemView, position);
    }
}
