/*
 * Inflates R.layout.edit_profile_dialog and holds its views as typed fields for
 * EditProfileActivity. inflate builds the tree and passes it to bind; bind looks up each view by ID
 * and throws a NullPointerException naming the first ID it cannot find.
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

public final class EditProfileDialogBinding {
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final LinearLayout layoutChangePhone;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChangePhone;

  private EditProfileDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnConfirm,
      @NonNull EditText etEmail, @NonNull EditText etName, @NonNull EditText etPhone,
      @NonNull LinearLayout layoutChangePhone, @NonNull TextView tvChangePhone) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etEmail = etEmail;
    this.etName = etName;
    this.etPhone = etPhone;
    this.layoutChangePhone = layoutChangePhone;
    this.tvChangePhone = tvChangePhone;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_profile_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProfileDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      TextView btnConfirm = (TextView) rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = (EditText) rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = (EditText) rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = (EditText) rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.layoutChangePhone;
      LinearLayout layoutChangePhone = (LinearLayout) rootView.findViewById(id);
      if (layoutChangePhone == null) {
        break missingId;
      }

      id = R.id.tvChangePhone;
      TextView tvChangePhone = (TextView) rootView.findViewById(id);
      if (tvChangePhone == null) {
        break missingId;
      }

      return new EditProfileDialogBinding((LinearLayout) rootView, btnConfirm, etEmail, etName,
          etPhone, layoutChangePhone, tvChangePhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
