/*
 * Inflates R.layout.class_invite_dialog and holds its views as typed fields for HomeActivity.
 * inflate builds the tree and passes it to bind; bind looks up each view by ID and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class ClassInviteDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvOpenGroup;

  private ClassInviteDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvGroupName,
      @NonNull TextView tvMessage, @NonNull TextView tvOpenGroup) {
    this.rootView = rootView;
    this.tvGroupName = tvGroupName;
    this.tvMessage = tvMessage;
    this.tvOpenGroup = tvOpenGroup;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassInviteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassInviteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.class_invite_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassInviteDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvGroupName;
      TextView tvGroupName = (TextView) rootView.findViewById(id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvOpenGroup;
      TextView tvOpenGroup = (TextView) rootView.findViewById(id);
      if (tvOpenGroup == null) {
        break missingId;
      }

      return new ClassInviteDialogBinding((RelativeLayout) rootView, tvGroupName, tvMessage,
          tvOpenGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
