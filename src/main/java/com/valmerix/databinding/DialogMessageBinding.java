/*
 * Inflates the dialog_class_400_error_dialog layout and holds its llButtonLayout row and its
 * tvAccept, tvHeader and tvTitle text views as typed fields. inflate creates the tree and hands it
 * to bind. bind checks four IDs in order and throws a NullPointerException naming the first absent
 * one.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class DialogMessageBinding {
  @NonNull
  public final LinearLayout llButtonLayout;

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvAccept;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvTitle;

  private DialogMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llButtonLayout, @NonNull TextView tvAccept, @NonNull TextView tvHeader,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llButtonLayout = llButtonLayout;
    this.tvAccept = tvAccept;
    this.tvHeader = tvHeader;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent and does not attach, so the caller must place the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_class_400_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.llButtonLayout;
      LinearLayout llButtonLayout = (LinearLayout) rootView.findViewById(id);
      if (llButtonLayout == null) {
        break missingId;
      }

      // The order of checks decides which ID is reported: if both tvAccept and tvTitle are absent,
      // the message names only tvAccept.
      id = R.id.tvAccept;
      TextView tvAccept = (TextView) rootView.findViewById(id);
      if (tvAccept == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = (TextView) rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast fails after every lookup has succeeded.
      return new DialogMessageBinding((RelativeLayout) rootView, llButtonLayout, tvAccept, tvHeader,
          tvTitle);
    }
    // The numeric id is turned into its resource name so the exception message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
