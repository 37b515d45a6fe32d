/*
 * Inflates R.layout.status_layout and holds its views as typed fields for LearnFragmentBinding (the
 * statusLayout include). bind looks up each view by ID and throws a NullPointerException naming
 * the first ID it cannot find.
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

public final class StatusLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnStatus;

  private StatusLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView btnStatus) {
    this.rootView = rootView;
    this.btnStatus = btnStatus;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.status_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvTryAgain;
      TextView btnStatus = (TextView) rootView.findViewById(id);
      if (btnStatus == null) {
        break missingId;
      }
      return new StatusLayoutBinding((LinearLayout) rootView, btnStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
