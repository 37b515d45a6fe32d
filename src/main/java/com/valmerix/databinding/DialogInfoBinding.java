/*
 * Inflates R.layout.dialog_info and holds its views as typed fields for AppUtils2,
 * DynamicTestActivity. inflate builds the tree and passes it to bind; bind looks up each view by ID
 * and throws a NullPointerException naming the first ID it cannot find.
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

public final class DialogInfoBinding {
  @NonNull
  public final TextView closeButton;

  @NonNull
  private final LinearLayout rootView;

  private DialogInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView closeButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.closeButton;
      TextView closeButton = (TextView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      return new DialogInfoBinding((LinearLayout) rootView, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
