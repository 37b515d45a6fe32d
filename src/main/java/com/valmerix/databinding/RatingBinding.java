/*
 * Holds a card and four text views looked up under a given root. There is no inflate method, so
 * callers must already have the view tree and pass its root to bind.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.valmerix.R;

public final class RatingBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from R.id.mCardView, so the field name and the id differ. Because the root must be a
   * LinearLayout, this card is a descendant found by id, not the root.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNotNow;

  @NonNull
  public final TextView tvOkay;

  @NonNull
  public final TextView tvRatingMessage;

  private RatingBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull TextView tvMessage, @NonNull TextView tvNotNow, @NonNull TextView tvOkay,
      @NonNull TextView tvRatingMessage) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.tvMessage = tvMessage;
    this.tvNotNow = tvNotNow;
    this.tvOkay = tvOkay;
    this.tvRatingMessage = tvRatingMessage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.mCardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvNotNow;
      TextView tvNotNow = rootView.findViewById(id);
      if (tvNotNow == null) {
        break missingId;
      }

      id = R.id.tvOkay;
      TextView tvOkay = rootView.findViewById(id);
      if (tvOkay == null) {
        break missingId;
      }

      id = R.id.tvRatingMessage;
      TextView tvRatingMessage = rootView.findViewById(id);
      if (tvRatingMessage == null) {
        break missingId;
      }

      // Example: if tvOkay is missing, cardView, tvMessage and tvNotNow were found, id holds
      // R.id.tvOkay, and the thrown message names it. A root that is not a LinearLayout would
      // instead throw ClassCastException at this cast.
      return new RatingBinding((LinearLayout) rootView, cardView, tvMessage, tvNotNow, tvOkay,
          tvRatingMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
