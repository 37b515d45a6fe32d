/*
 * Binds one recommendation to a handler. A list tap calls onRecommendationClick with that
 * recommendation plus the tapped view and position, and long clicks go to CallbackUtils.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.CallbackUtils;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Recommendation;

public final class RecommendationItemClickListener implements ItemClickCallback {
  /**
   * Fixed at construction, so every tap reports this same recommendation whatever position
   * arrives.
   */
  public final Recommendation recommendation;
  public final RecommendationClickHandler clickHandler;

  public RecommendationItemClickListener(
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
