/*
 * Inflates R.layout.study_reminder_dialog and holds its views as typed fields for HomeActivity.
 * inflate builds the tree and passes it to bind; bind looks up each view by ID and throws a
 * NullPointerException naming the first ID it cannot find.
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

public final class StudyReminderDialogBinding {
  @NonNull
  public final LinearLayout llTimeInfo;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAmPm;

  @NonNull
  public final TextView tvDisable;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvPickTime;

  @NonNull
  public final TextView tvSetReminder;

  private StudyReminderDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTimeInfo, @NonNull TextView tvAmPm, @NonNull TextView tvDisable,
      @NonNull TextView tvHour, @NonNull TextView tvMinute, @NonNull TextView tvPickTime,
      @NonNull TextView tvSetReminder) {
    this.rootView = rootView;
    this.llTimeInfo = llTimeInfo;
    this.tvAmPm = tvAmPm;
    this.tvDisable = tvDisable;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
    this.tvPickTime = tvPickTime;
    this.tvSetReminder = tvSetReminder;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudyReminderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudyReminderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.study_reminder_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudyReminderDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.llTimeInfo;
      LinearLayout llTimeInfo = (LinearLayout) rootView.findViewById(id);
      if (llTimeInfo == null) {
        break missingId;
      }

      id = R.id.tvAmPm;
      TextView tvAmPm = (TextView) rootView.findViewById(id);
      if (tvAmPm == null) {
        break missingId;
      }

      id = R.id.tvDisable;
      TextView tvDisable = (TextView) rootView.findViewById(id);
      if (tvDisable == null) {
        break missingId;
      }

      id = R.id.tvHour;
      TextView tvHour = (TextView) rootView.findViewById(id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tvMinute;
      TextView tvMinute = (TextView) rootView.findViewById(id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tvPickTime;
      TextView tvPickTime = (TextView) rootView.findViewById(id);
      if (tvPickTime == null) {
        break missingId;
      }

      id = R.id.tvSetReminder;
      TextView tvSetReminder = (TextView) rootView.findViewById(id);
      if (tvSetReminder == null) {
        break missingId;
      }

      return new StudyReminderDialogBinding((LinearLayout) rootView, llTimeInfo, tvAmPm, tvDisable,
          tvHour, tvMinute, tvPickTime, tvSetReminder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
