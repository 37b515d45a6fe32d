/*
 * Inflates the dialog_join_class_group layout and exposes its invite link EditText, its tvCancel,
 * tvSubmit and tvTitle text views and its button row. inflate builds the tree and bind finds the
 * five required views in declaration order. bind throws a NullPointerException naming the first
 * missing one, so every field of a returned instance is non-null.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class DialogJoinGroupBinding {
  /**
   * This is declared as EditText, so the view under R.id.etInviteLink must be an EditText or a
   * subclass for the cast in bind to succeed.
   */
  @NonNull
  public final EditText etInviteLink;

  @NonNull
  public final LinearLayout llButtonLayout;

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  private DialogJoinGroupBinding(@NonNull RelativeLayout rootView, @NonNull EditText etInviteLink,
      @NonNull LinearLayout llButtonLayout, @NonNull TextView tvCancel, @NonNull TextView tvSubmit,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etInviteLink = etInviteLink;
    this.llButtonLayout = llButtonLayout;
    this.tvCancel = tvCancel;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJoinGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJoinGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters but attach is false; the explicit addView then
    // attaches the root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_join_class_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJoinGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.etInviteLink;
      EditText etInviteLink = (EditText) rootView.findViewById(id);
      if (etInviteLink == null) {
        break missingId;
      }

      id = R.id.llButtonLayout;
      LinearLayout llButtonLayout = (LinearLayout) rootView.findViewById(id);
      if (llButtonLayout == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = (TextView) rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout to match getRoot's return type; a root of another type
      // throws ClassCastException here.
      return new DialogJoinGroupBinding((RelativeLayout) rootView, etInviteLink, llButtonLayout,
          tvCancel, tvSubmit, tvTitle);
    }
    // For example, a layout without tvSubmit leaves id at R.id.tvSubmit, and tvTitle is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
