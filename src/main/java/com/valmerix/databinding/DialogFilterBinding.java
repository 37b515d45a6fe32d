/*
 * Inflates R.layout.dialog_filter and holds its views as typed fields for TestSolutionsFragment.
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

public final class DialogFilterBinding {
  @NonNull
  public final LinearLayout endView;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout startView;

  @NonNull
  public final TextView titleContainer;

  @NonNull
  public final TextView tvTitle;

  private DialogFilterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout endView,
      @NonNull LinearLayout startView, @NonNull TextView titleContainer,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.endView = endView;
    this.startView = startView;
    this.titleContainer = titleContainer;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.endView;
      LinearLayout endView = (LinearLayout) rootView.findViewById(id);
      if (endView == null) {
        break missingId;
      }

      id = R.id.startView;
      LinearLayout startView = (LinearLayout) rootView.findViewById(id);
      if (startView == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      TextView titleContainer = (TextView) rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogFilterBinding((LinearLayout) rootView, endView, startView, titleContainer,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
