/*
 * Inflates R.layout.renew and holds its views as typed fields for ActivityCourseBinding,
 * LearnFragmentBinding. inflate builds the tree and passes it to bind; bind looks up each view by
 * ID and throws a NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

/**
 * Only bind creates instances, through the private constructor. All twelve fields are final and
 * point into the tree that was passed to bind.
 */
public final class RenewBinding {
  @NonNull
  public final TextView btnEnroll;

  @NonNull
  public final TextView btnRenew;

  /**
   * Typed only as View, so bind places no constraint on the widget class under
   * R.id.correctQuestions. Callers must cast it themselves if they need more than View methods.
   */
  @NonNull
  public final View correctQuestions;

  @NonNull
  public final LinearLayout llPlanExpired;

  @NonNull
  public final LinearLayout llRenew;

  @NonNull
  public final LinearLayout llTimer;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvHours;

  @NonNull
  public final TextView tvMinutes;

  @NonNull
  public final TextView tvSeconds;

  @NonNull
  public final TextView tvRenewText;

  /**
   * Seven of the eleven view parameters are TextView, so the compiler cannot catch a mismatch
   * between this order and the call in bind. Swapping tvDays and tvSeconds, for example, would
   * compile and bind each to the other's field.
   */
  private RenewBinding(@NonNull LinearLayout rootView, @NonNull TextView btnEnroll,
      @NonNull TextView btnRenew, @NonNull View correctQuestions,
      @NonNull LinearLayout llPlanExpired, @NonNull LinearLayout llRenew,
      @NonNull LinearLayout llTimer, @NonNull TextView tvDays, @NonNull TextView tvHours,
      @NonNull TextView tvMinutes, @NonNull TextView tvSeconds,
      @NonNull TextView tvRenewText) {
    this.rootView = rootView;
    this.btnEnroll = btnEnroll;
    this.btnRenew = btnRenew;
    this.correctQuestions = correctQuestions;
    this.llPlanExpired = llPlanExpired;
    this.llRenew = llRenew;
    this.llTimer = llTimer;
    this.tvDays = tvDays;
    this.tvHours = tvHours;
    this.tvMinutes = tvMinutes;
    this.tvSeconds = tvSeconds;
    this.tvRenewText = tvRenewText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.renew, parent, false);
    // The root is added to parent before any ID is checked, so a missing view later still leaves
    // parent holding this root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Checks run top to bottom and stop at the first null. tvRenewText is checked after tvSeconds,
    // so a layout lacking both of them reports tvSeconds.
    missingId: {
      id = R.id.btnEnroll;
      TextView btnEnroll = (TextView) rootView.findViewById(id);
      if (btnEnroll == null) {
        break missingId;
      }

      id = R.id.btnRenew;
      TextView btnRenew = (TextView) rootView.findViewById(id);
      if (btnRenew == null) {
        break missingId;
      }

      id = R.id.correctQuestions;
      // The result is used without a cast, so this step can fail only by returning null. It can
      // never throw ClassCastException the way the typed lookups around it can.
      View correctQuestions = rootView.findViewById(id);
      if (correctQuestions == null) {
        break missingId;
      }

      id = R.id.llPlanExpired;
      LinearLayout llPlanExpired = (LinearLayout) rootView.findViewById(id);
      if (llPlanExpired == null) {
        break missingId;
      }

      id = R.id.llRenew;
      LinearLayout llRenew = (LinearLayout) rootView.findViewById(id);
      if (llRenew == null) {
        break missingId;
      }

      id = R.id.llTimer;
      LinearLayout llTimer = (LinearLayout) rootView.findViewById(id);
      if (llTimer == null) {
        break missingId;
      }

      id = R.id.tvDays;
      TextView tvDays = (TextView) rootView.findViewById(id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.tvHours;
      TextView tvHours = (TextView) rootView.findViewById(id);
      if (tvHours == null) {
        break missingId;
      }

      id = R.id.tvMinutes;
      TextView tvMinutes = (TextView) rootView.findViewById(id);
      if (tvMinutes == null) {
        break missingId;
      }

      id = R.id.tvSeconds;
      TextView tvSeconds = (TextView) rootView.findViewById(id);
      if (tvSeconds == null) {
        break missingId;
      }

      id = R.id.tvRenewText;
      TextView tvRenewText = (TextView) rootView.findViewById(id);
      if (tvRenewText == null) {
        break missingId;
      }
      // The LinearLayout cast on the root is the last step. A root of another type passes every ID
      // check and then throws ClassCastException.
      return new RenewBinding((LinearLayout) rootView, btnEnroll, btnRenew, correctQuestions,
          llPlanExpired, llRenew, llTimer, tvDays, tvHours, tvMinutes, tvSeconds, tvRenewText);
    }
    // id holds the last ID assigned before the break. getResourceName turns it into
    // package:type/entry form, for example one ending in id/tvSeconds, and throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
