/*
 * Inflates R.layout.invite_code_dialog and holds its views as typed fields for HomeActivity.
 * inflate builds the tree and passes it to bind; bind looks up each view by ID and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class InviteCodeDialogBinding {
  @NonNull
  public final EditText etInviteCode;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvCancel;

  private InviteCodeDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText etInviteCode,
      @NonNull TextView tvApply, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.etInviteCode = etInviteCode;
    this.tvApply = tvApply;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.invite_code_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteCodeDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.etInviteCode;
      EditText etInviteCode = (EditText) rootView.findViewById(id);
      if (etInviteCode == null) {
        break missingId;
      }

      id = R.id.tvApply;
      TextView tvApply = (TextView) rootView.findViewById(id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      return new InviteCodeDialogBinding((LinearLayout) rootView, etInviteCode, tvApply, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
