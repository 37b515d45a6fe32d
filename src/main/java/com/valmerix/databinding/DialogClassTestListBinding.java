/*
 * Binds the dialog_class_test_list layout, whose root must be a LinearLayout, to typed references
 * for its RecyclerView and header TextView. inflate builds the tree and passes its root to bind,
 * which looks up both views by ID. bind throws a NullPointerException naming the first missing
 * one, and only when both are found does it call the private constructor.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;

public final class DialogClassTestListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView lvOptions;

  @NonNull
  public final TextView tvHeader;

  private DialogClassTestListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView lvOptions, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.lvOptions = lvOptions;
    this.tvHeader = tvHeader;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClassTestListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClassTestListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root, not parent, is returned; parent only supplies
    // layout params. The root is added to parent below when attachToParent is true, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_class_test_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClassTestListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // lvOptions is checked before tvHeader, so if both are absent the error names lvOptions.
    missingId: {
      id = R.id.lvOptions;
      RecyclerView lvOptions = rootView.findViewById(id);
      if (lvOptions == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogClassTestListBinding((LinearLayout) rootView, lvOptions, tvHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
