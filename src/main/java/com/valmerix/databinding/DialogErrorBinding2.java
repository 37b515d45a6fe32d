/*
 * Inflates R.layout.dialog_error2 and holds its views as typed fields for LoginActivity. inflate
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

public final class DialogErrorBinding2 {
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView otpButton;

  @NonNull
  private final LinearLayout rootView;

  private DialogErrorBinding2(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
      @NonNull TextView message, @NonNull TextView otpButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.message = message;
    this.otpButton = otpButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogErrorBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogErrorBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_error2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogErrorBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = (TextView) rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.otpButton;
      TextView otpButton = (TextView) rootView.findViewById(id);
      if (otpButton == null) {
        break missingId;
      }

      return new DialogErrorBinding2((LinearLayout) rootView, cancelButton, message, otpButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
