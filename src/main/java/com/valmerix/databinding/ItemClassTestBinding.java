/*
 * Inflates R.layout.item_class_test and holds its views as typed fields for
 * ClassTestRecyclerAdapter. inflate builds the tree and passes it to bind; bind looks up each view
 * by ID and throws a NullPointerException naming the first ID it cannot find.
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

public final class ItemClassTestBinding {
  @NonNull
  public final LinearLayout layoutTest;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalQuestions;

  @NonNull
  public final TextView tvTotalTime;

  private ItemClassTestBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutTest,
      @NonNull TextView tvTitle, @NonNull TextView tvTotalQuestions,
      @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.layoutTest = layoutTest;
    this.tvTitle = tvTitle;
    this.tvTotalQuestions = tvTotalQuestions;
    this.tvTotalTime = tvTotalTime;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClassTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClassTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_class_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClassTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.layoutTest;
      LinearLayout layoutTest = (LinearLayout) rootView.findViewById(id);
      if (layoutTest == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalQuestions;
      TextView tvTotalQuestions = (TextView) rootView.findViewById(id);
      if (tvTotalQuestions == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      TextView tvTotalTime = (TextView) rootView.findViewById(id);
      if (tvTotalTime == null) {
        break missingId;
      }

      return new ItemClassTestBinding((LinearLayout) rootView, layoutTest, tvTitle,
          tvTotalQuestions, tvTotalTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
