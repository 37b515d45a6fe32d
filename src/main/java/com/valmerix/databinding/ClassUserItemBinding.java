/*
 * Inflates R.layout.class_user_item and holds its views as typed fields for ClassUsersAdapter,
 * ClassUsersAdapter2. inflate builds the tree and passes it to bind; bind looks up each view by ID
 * and throws a NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class ClassUserItemBinding {
  @NonNull
  public final ImageView adminBadge;

  @NonNull
  public final TextView nameText;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView userImage;

  @NonNull
  public final TextView userName;

  private ClassUserItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView adminBadge,
      @NonNull TextView nameText, @NonNull ImageView userImage, @NonNull TextView userName) {
    this.rootView = rootView;
    this.adminBadge = adminBadge;
    this.nameText = nameText;
    this.userImage = userImage;
    this.userName = userName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.class_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassUserItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.adminBadge;
      ImageView adminBadge = (ImageView) rootView.findViewById(id);
      if (adminBadge == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = (TextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.userImage;
      ImageView userImage = (ImageView) rootView.findViewById(id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = (TextView) rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      return new ClassUserItemBinding((LinearLayout) rootView, adminBadge, nameText, userImage,
          userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
