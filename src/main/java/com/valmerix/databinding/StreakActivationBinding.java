/*
 * Inflates R.layout.streak_activation and holds its views as typed fields for LearnFragmentBinding.
 * inflate builds the tree and passes it to bind; bind looks up each view by ID and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valmerix.R;

/**
 * Holds the streak_activation views that bind has found, each one typed and non-null, plus the
 * LinearLayout root.
 */
public final class StreakActivationBinding {
  /**
   * Typed as ConstraintLayout; if the view with this ID in the layout is another type, bind fails
   * with ClassCastException, not the missing-ID error.
   */
  @NonNull
  public final ConstraintLayout clStreakActivation;

  @NonNull
  public final LinearLayout llStreakActivation;

  @NonNull
  public final LinearLayout llStreakGoal;

  /**
   * The ProgressBar from R.id.pbStreakActivation; this binding only holds it and sets no range or
   * progress.
   */
  @NonNull
  public final ProgressBar pbStreakActivation;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvStreakCount;

  @NonNull
  public final TextView tvTimeCompleted;

  @NonNull
  public final TextView tvTimeLeft;

  /**
   * Private, so instances come only from bind after all seven lookups succeed.
   */
  private StreakActivationBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clStreakActivation, @NonNull LinearLayout llStreakActivation,
      @NonNull LinearLayout llStreakGoal, @NonNull ProgressBar pbStreakActivation,
      @NonNull TextView tvStreakCount, @NonNull TextView tvTimeCompleted,
      @NonNull TextView tvTimeLeft) {
    this.rootView = rootView;
    this.clStreakActivation = clStreakActivation;
    this.llStreakActivation = llStreakActivation;
    this.llStreakGoal = llStreakGoal;
    this.pbStreakActivation = pbStreakActivation;
    this.tvStreakCount = tvStreakCount;
    this.tvTimeCompleted = tvTimeCompleted;
    this.tvTimeLeft = tvTimeLeft;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreakActivationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching returns a tree that the caller must place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreakActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.streak_activation, parent, false);
    // Attaching after inflation keeps the layout root, not the parent, as what bind receives.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing ID throws here even after the root has been added to the parent.
    return bind(root);
  }

  @NonNull
  public static StreakActivationBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Lookups run in field order; the first null stops the search, so later views are not checked.
    missingId: {
      // Every ID here matches its field name, so the error text maps directly to a field.
      id = R.id.clStreakActivation;
      ConstraintLayout clStreakActivation = (ConstraintLayout) rootView.findViewById(id);
      if (clStreakActivation == null) {
        break missingId;
      }

      id = R.id.llStreakActivation;
      LinearLayout llStreakActivation = (LinearLayout) rootView.findViewById(id);
      if (llStreakActivation == null) {
        break missingId;
      }

      id = R.id.llStreakGoal;
      LinearLayout llStreakGoal = (LinearLayout) rootView.findViewById(id);
      if (llStreakGoal == null) {
        break missingId;
      }

      id = R.id.pbStreakActivation;
      ProgressBar pbStreakActivation = (ProgressBar) rootView.findViewById(id);
      if (pbStreakActivation == null) {
        break missingId;
      }

      id = R.id.tvStreakCount;
      TextView tvStreakCount = (TextView) rootView.findViewById(id);
      if (tvStreakCount == null) {
        break missingId;
      }

      id = R.id.tvTimeCompleted;
      TextView tvTimeCompleted = (TextView) rootView.findViewById(id);
      if (tvTimeCompleted == null) {
        break missingId;
      }

      id = R.id.tvTimeLeft;
      TextView tvTimeLeft = (TextView) rootView.findViewById(id);
      if (tvTimeLeft == null) {
        break missingId;
      }

      // The root cast happens only after every child was found, so a wrong root type surfaces only
      // when no ID is missing.
      return new StreakActivationBinding((LinearLayout) rootView, clStreakActivation,
          llStreakActivation, llStreakGoal, pbStreakActivation, tvStreakCount, tvTimeCompleted,
          tvTimeLeft);
    }
    // The id variable still holds the ID whose lookup failed, since each step assigns it just
    // before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
