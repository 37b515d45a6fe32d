/*
 * Receives a tap on a recommended item together with the Recommendation response the list was
 * built from, the tapped view and its position in that list. The recommendation click listeners
 * (RecommendationItemClickListener, RecommendationClickListener, RecommendationTapListener) all
 * pass their clicks here.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.datamodels.Recommendation;

public interface RecommendationClickHandler {

    void onRecommendationClick(Recommendation recommendation, View view, int position);
}
