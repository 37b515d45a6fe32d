/*
 * Adapts a RecommendationClickHandler to ItemClickCallback by pairing it with one fixed
 * Recommendation. Every click forwards that same recommendation to the handler, together with the
 * clicked view and its position.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.CallbackUtils;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Recommendation;

public final class RecommendationClickListener implements ItemClickCallback {
    public final RecommendationClickHandler handler;
    public final Recommendation recommendation;

    public RecommendationClickListener(RecommendationClickHandler recommendationHandler, Recommendation recommendation) {
        this.handler = recommendationHandler;
        this.recommendation = recommendation;
    }

    @Override
    public void onItemLongClick() {
        CallbackUtils.onItemLongClick(this);
    }

    @Override
    public final void onItemClick(View v, int position) {
        handler.onRecommendationClick(this.recommendation, v, position);
    }
}
