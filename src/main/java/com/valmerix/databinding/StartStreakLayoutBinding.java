/*
 * Inflates R.layout.start_streak_layout and holds its views as typed fields for LearnFragmentBinding (the
 * startStreakLayout include, the start-a-streak card). bind looks up each view by ID and throws a NullPointerException naming
 * the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;

public final class StartStreakLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView startStreakCard;

  private StartStreakLayoutBinding(@NonNull LinearLayout rootView, @NonNull CardView startStreakCard) {
    this.rootView = rootView;
    this.startStreakCard = startStreakCard;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartStreakLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartStreakLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.start_streak_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartStreakLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.startStreakCard;
      CardView startStreakCard = (CardView) rootView.findViewById(id);
      if (startStreakCard == null) {
        break missingId;
      }
      return new StartStreakLayoutBinding((LinearLayout) rootView, startStreakCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
