/*
 * Holds typed references to the views of a streak progress layout that has already been inflated
 * elsewhere, so callers avoid repeated lookups. bind is the only way to get an instance. It checks
 * each required ID in a fixed order, reuses the root view itself as progressContainer, and builds
 * the immutable holder through the private constructor. If any required view is absent it throws a
 * NullPointerException naming that resource, so a holder never carries a null field.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.valmerix.R;

public final class StreakProgressBinding {
  @NonNull
  public final CardView cvStreak;

  @NonNull
  public final LinearLayout llProgressLayout;

  @NonNull
  public final LinearLayout progressContainer;

  /**
   * This is the same object as progressContainer, because bind passes the root view for both
   * parameters.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbStreakProgress;

  @NonNull
  public final RelativeLayout rlProgressAndText;

  /**
   * This is declared as a LinearLayout, so the view under R.id.rlProgressLayout must be one for
   * the cast in bind to succeed.
   */
  @NonNull
  public final LinearLayout rlProgressLayout;

  /**
   * This is looked up under R.id.rl_timeText, whose spelling differs from this field name.
   */
  @NonNull
  public final RelativeLayout rlTimeText;

  @NonNull
  public final TextView tvRemainingStreak;

  @NonNull
  public final TextView tvStreakDays;

  @NonNull
  public final TextView tvStreakProgress;

  @NonNull
  public final TextView tvTimeLeft;

  @NonNull
  public final TextView tvMinutes;

  private StreakProgressBinding(@NonNull LinearLayout rootView, @NonNull CardView cvStreak,
      @NonNull LinearLayout llProgressLayout, @NonNull LinearLayout progressContainer,
      @NonNull ProgressBar pbStreakProgress, @NonNull RelativeLayout rlProgressAndText,
      @NonNull LinearLayout rlProgressLayout, @NonNull RelativeLayout rlTimeText,
      @NonNull TextView tvRemainingStreak, @NonNull TextView tvStreakDays,
      @NonNull TextView tvStreakProgress, @NonNull TextView tvTimeLeft,
      @NonNull TextView tvMinutes) {
    this.rootView = rootView;
    this.cvStreak = cvStreak;
    this.llProgressLayout = llProgressLayout;
    this.progressContainer = progressContainer;
    this.pbStreakProgress = pbStreakProgress;
    this.rlProgressAndText = rlProgressAndText;
    this.rlProgressLayout = rlProgressLayout;
    this.rlTimeText = rlTimeText;
    this.tvRemainingStreak = tvRemainingStreak;
    this.tvStreakDays = tvStreakDays;
    this.tvStreakProgress = tvStreakProgress;
    this.tvTimeLeft = tvTimeLeft;
    this.tvMinutes = tvMinutes;
  }

  @NonNull
  public static StreakProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cvStreak;
      CardView cvStreak = (CardView) rootView.findViewById(id);
      if (cvStreak == null) {
        break missingId;
      }

      id = R.id.llProgressLayout;
      LinearLayout llProgressLayout = (LinearLayout) rootView.findViewById(id);
      if (llProgressLayout == null) {
        break missingId;
      }

      // There is no lookup here: the root is taken as progressContainer and id keeps its previous
      // value. A root that is not a LinearLayout therefore fails with ClassCastException, not the
      // missing-view message.
      LinearLayout progressContainer = (LinearLayout) rootView;

      id = R.id.pbStreakProgress;
      ProgressBar pbStreakProgress = (ProgressBar) rootView.findViewById(id);
      if (pbStreakProgress == null) {
        break missingId;
      }

      id = R.id.rlProgressAndText;
      RelativeLayout rlProgressAndText = (RelativeLayout) rootView.findViewById(id);
      if (rlProgressAndText == null) {
        break missingId;
      }

      id = R.id.rlProgressLayout;
      LinearLayout rlProgressLayout = (LinearLayout) rootView.findViewById(id);
      if (rlProgressLayout == null) {
        break missingId;
      }

      id = R.id.rl_timeText;
      RelativeLayout rlTimeText = (RelativeLayout) rootView.findViewById(id);
      if (rlTimeText == null) {
        break missingId;
      }

      id = R.id.tvRemainingStreak;
      TextView tvRemainingStreak = (TextView) rootView.findViewById(id);
      if (tvRemainingStreak == null) {
        break missingId;
      }

      id = R.id.tvStreakDays;
      TextView tvStreakDays = (TextView) rootView.findViewById(id);
      if (tvStreakDays == null) {
        break missingId;
      }

      id = R.id.tvStreakProgress;
      TextView tvStreakProgress = (TextView) rootView.findViewById(id);
      if (tvStreakProgress == null) {
        break missingId;
      }

      id = R.id.tvTimeLeft;
      TextView tvTimeLeft = (TextView) rootView.findViewById(id);
      if (tvTimeLeft == null) {
        break missingId;
      }

      id = R.id.tvMinutes;
      TextView tvMinutes = (TextView) rootView.findViewById(id);
      if (tvMinutes == null) {
        break missingId;
      }
      // progressContainer is passed twice, as rootView and as the field of that name, so both
      // refer to the root.
      return new StreakProgressBinding(progressContainer, cvStreak, llProgressLayout,
          progressContainer, pbStreakProgress, rlProgressAndText, rlProgressLayout, rlTimeText,
          tvRemainingStreak, tvStreakDays, tvStreakProgress, tvTimeLeft, tvMinutes);
    }
    // This point is reached only through a break, with id holding the first missing view's ID.
    // getResourceName turns that ID into a name of the form package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
