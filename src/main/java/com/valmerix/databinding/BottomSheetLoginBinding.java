/*
 * Inflates R.layout.bottom_sheet_login and holds its views as typed fields for AppUtils2. inflate
 * builds the tree and passes it to bind; bind looks up each view by ID and throws a
 * NullPointerException naming the first ID it cannot find.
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

public final class BottomSheetLoginBinding {
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView googleButton;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView signInLink;

  @NonNull
  public final TextView signUpButton;

  private BottomSheetLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
      @NonNull TextView googleButton, @NonNull TextView signInLink,
      @NonNull TextView signUpButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.googleButton = googleButton;
    this.signInLink = signInLink;
    this.signUpButton = signUpButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = (TextView) rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.googleButton;
      TextView googleButton = (TextView) rootView.findViewById(id);
      if (googleButton == null) {
        break missingId;
      }

      id = R.id.signInLink;
      TextView signInLink = (TextView) rootView.findViewById(id);
      if (signInLink == null) {
        break missingId;
      }

      id = R.id.signUpButton;
      TextView signUpButton = (TextView) rootView.findViewById(id);
      if (signUpButton == null) {
        break missingId;
      }

      return new BottomSheetLoginBinding((LinearLayout) rootView, cancelButton, googleButton,
          signInLink, signUpButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
