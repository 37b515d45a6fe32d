/*
 * Inflates R.layout.failure_layout and holds its views as typed fields for HomeLayoutBinding (the
 * failureLayout include, the purchase-failure strip). bind looks up each view by ID and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class FailureLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBundle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvSubtitle;

  private FailureLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBundle, @NonNull TextView tvMessage, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.ivBundle = ivBundle;
    this.tvMessage = tvMessage;
    this.tvSubtitle = tvSubtitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FailureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FailureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.failure_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FailureLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivBundle;
      ImageView ivBundle = (ImageView) rootView.findViewById(id);
      if (ivBundle == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = (TextView) rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }
      return new FailureLayoutBinding((LinearLayout) rootView, ivBundle, tvMessage, tvSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
