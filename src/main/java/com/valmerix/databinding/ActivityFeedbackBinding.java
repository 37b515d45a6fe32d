/*
 * Inflates R.layout.activity_feedback and holds its views as typed fields for FeedbackActivity.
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

public final class ActivityFeedbackBinding {
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAskLater;

  @NonNull
  public final TextView tvSubmit;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull TextView tvAskLater,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.tvAskLater = tvAskLater;
    this.tvSubmit = tvSubmit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.headerLayout;
      LinearLayout headerLayout = (LinearLayout) rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.tvAskLater;
      TextView tvAskLater = (TextView) rootView.findViewById(id);
      if (tvAskLater == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = (TextView) rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((LinearLayout) rootView, headerLayout, tvAskLater,
          tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
