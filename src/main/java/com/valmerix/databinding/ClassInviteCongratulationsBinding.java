/*
 * Holds typed references to the four required children of the class-invite congratulations dialog
 * layout, with the LinearLayout root kept private behind getRoot. inflate reads the layout and
 * passes the root to bind. bind fetches the button row and then the three text views by id, in
 * that order, and throws on the first one that is absent.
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

public final class ClassInviteCongratulationsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView className;

  @NonNull
  public final TextView okText;

  @NonNull
  public final TextView titleText;

  private ClassInviteCongratulationsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull TextView className, @NonNull TextView okText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.className = className;
    this.okText = okText;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassInviteCongratulationsBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form uses no parent, so nothing is attached and no container layout params
    // apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassInviteCongratulationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches the view, so the explicit addView below is
    // the only way it gets attached, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_class_invite_congratulations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassInviteCongratulationsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.llButtonLayout;
      LinearLayout buttonLayout = (LinearLayout) rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.tvClassName;
      TextView className = (TextView) rootView.findViewById(id);
      if (className == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView okText = (TextView) rootView.findViewById(id);
      if (okText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new ClassInviteCongratulationsBinding((LinearLayout) rootView, buttonLayout, className,
          okText, titleText);
    }
    // This is reached only through a break, and id still holds the last id tried. If only tvOk is
    // missing, the message names tvOk and tvTitle is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
