/*
 * Inflates R.layout.class_test_item and holds its views as typed fields for ClassTestListAdapter.
 * inflate builds the tree and passes it to bind; bind looks up each view by ID and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class ClassTestItemBinding {
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final RadioButton rbTest;

  @NonNull
  private final LinearLayout rootView;

  private ClassTestItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemLayout,
      @NonNull RadioButton rbTest) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.rbTest = rbTest;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassTestItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassTestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.class_test_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassTestItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.itemLayout;
      LinearLayout itemLayout = (LinearLayout) rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.rbTest;
      RadioButton rbTest = (RadioButton) rootView.findViewById(id);
      if (rbTest == null) {
        break missingId;
      }

      return new ClassTestItemBinding((LinearLayout) rootView, itemLayout, rbTest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
