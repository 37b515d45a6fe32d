package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.CallbackUtils;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Recommendation;

/**
 * Pairs one recommendation with a RecommendationClickHandler. Every click calls
 * onRecommendationClick with that recommendation, the view and the position.
 */
public final class RecommendationTapListener implements ItemClickCallback {
  public final Recommendation recommendation;
  public final RecommendationClickHandler clickHandler;

  public RecommendationTapListener(
          final RecommendationClickHandler clickHandler,
          final Recommendation recommendation
  ) {
    this.clickHandler = clickHandler;
    this.recommendation = recommendation;
  }

  @Override
  public void onItemLongClick() {
    CallbackUtils.onItemLongClick(this);
  }

  @Override
  public void onItemClick(View view, int pos) {
    clickHandler.onRecommendationClick(recommendation, view, pos);
  }
}
