/*
 * Binds a small plans row made of a LinearLayout root and two texts, one for the monthly cost and
 * one for viewing plans. Only bind is offered, so callers pass in a view they inflated or found
 * elsewhere. bind throws, naming the id, if tvPerMonthCost or tvViewPlans is absent.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valmerix.R;

public final class ViewPlansBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, made public for callers.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView perMonthCost;

  @NonNull
  public final TextView viewPlans;

  private ViewPlansBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView perMonthCost, @NonNull TextView viewPlans) {
    this.rootView = rootView;
    this.container = container;
    this.perMonthCost = perMonthCost;
    this.viewPlans = viewPlans;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlansBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root doubles as the container without a lookup. A root that is not a LinearLayout
      // throws ClassCastException here, before either text is searched.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tvPerMonthCost;
      TextView perMonthCost = (TextView) rootView.findViewById(id);
      if (perMonthCost == null) {
        break missingId;
      }

      id = R.id.tvViewPlans;
      TextView viewPlans = (TextView) rootView.findViewById(id);
      if (viewPlans == null) {
        break missingId;
      }

      return new ViewPlansBinding((LinearLayout) rootView, container, perMonthCost, viewPlans);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
