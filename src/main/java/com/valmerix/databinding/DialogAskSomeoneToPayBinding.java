/*
 * Holds typed references to the five named views of the dialog_ask_someone_to_pay layout, whose
 * root is a RelativeLayout. Both inflate overloads lead to bind, which checks each view for null
 * in turn and builds the holder only when all five are present.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class DialogAskSomeoneToPayBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llAskSomeOneLink;

  @NonNull
  public final TextView tvAskToPayLink;

  @NonNull
  public final TextView tvCopyAskToPayLink;

  @NonNull
  public final TextView tvShareAskToPayLink;

  /**
   * Only bind calls this, after all five lookups succeeded. Three parameters are TextViews, so
   * their order must match the call in bind.
   */
  private DialogAskSomeoneToPayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llAskSomeOneLink, @NonNull TextView tvAskToPayLink,
      @NonNull TextView tvCopyAskToPayLink, @NonNull TextView tvShareAskToPayLink) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llAskSomeOneLink = llAskSomeOneLink;
    this.tvAskToPayLink = tvAskToPayLink;
    this.tvCopyAskToPayLink = tvCopyAskToPayLink;
    this.tvShareAskToPayLink = tvShareAskToPayLink;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAskSomeoneToPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAskSomeoneToPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the dialog's own root, which bind then casts. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ask_someone_to_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAskSomeoneToPayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id still holding the id that failed, skipping the return.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llAskSomeOneLink;
      LinearLayout llAskSomeOneLink = rootView.findViewById(id);
      if (llAskSomeOneLink == null) {
        break missingId;
      }

      id = R.id.tvAskToPayLink;
      TextView tvAskToPayLink = rootView.findViewById(id);
      if (tvAskToPayLink == null) {
        break missingId;
      }

      id = R.id.tvCopyAskToPayLink;
      TextView tvCopyAskToPayLink = rootView.findViewById(id);
      if (tvCopyAskToPayLink == null) {
        break missingId;
      }

      id = R.id.tvShareAskToPayLink;
      TextView tvShareAskToPayLink = rootView.findViewById(id);
      if (tvShareAskToPayLink == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a RelativeLayout.
      return new DialogAskSomeoneToPayBinding((RelativeLayout) rootView, ivClose, llAskSomeOneLink,
          tvAskToPayLink, tvCopyAskToPayLink, tvShareAskToPayLink);
    }
    // Reports only the first missing view by its resource name, for example one ending in
    // id/ivClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
