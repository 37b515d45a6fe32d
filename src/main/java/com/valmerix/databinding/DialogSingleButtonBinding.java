/*
 * Holds direct references to the title, message and single action text views of one inflated
 * dialog layout, so callers read them as fields instead of searching the view tree each time. The
 * inflate overloads build the hierarchy and hand its root to bind, which looks up every required
 * child and constructs the holder only when all of them are present. bind can also be called on
 * its own with a root that already exists.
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

public final class DialogSingleButtonBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvYes;

  private DialogSingleButtonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvMessage, @NonNull TextView tvYes) {
    this.rootView = rootView;
    this.tvDialogTitle = tvDialogTitle;
    this.tvMessage = tvMessage;
    this.tvYes = tvYes;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater give the root the parent's layout parameters
    // without attaching it. Attachment happens below, so a true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_single_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvYes;
      TextView tvYes = rootView.findViewById(id);
      if (tvYes == null) {
        break missingId;
      }

      return new DialogSingleButtonBinding((LinearLayout) rootView, tvDialogTitle, tvMessage,
          tvYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the layout lacks tvMessage, id still holds R.id.tvMessage here, so the message
    // names that view and tvYes is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
