/*
 * Binds the four child views of the dialog_download_unsubscribed layout, an ImageView and three
 * TextViews, into an immutable holder rooted at a LinearLayout. Both inflate overloads end in
 * bind, which looks up ivImage, tvCancel, tvMessage and tvUpgrade in that order. It throws
 * NullPointerException naming the first ID it does not find.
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

public final class DialogDownloadUnsubscribedBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvUpgrade;

  private DialogDownloadUnsubscribedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImage, @NonNull TextView tvCancel, @NonNull TextView tvMessage,
      @NonNull TextView tvUpgrade) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvCancel = tvCancel;
    this.tvMessage = tvMessage;
    this.tvUpgrade = tvUpgrade;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadUnsubscribedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadUnsubscribedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_download_unsubscribed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadUnsubscribedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivImage;
      // Any ImageView subclass under this ID is accepted; a view of another class throws
      // ClassCastException on assignment.
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvUpgrade;
      TextView tvUpgrade = rootView.findViewById(id);
      if (tvUpgrade == null) {
        break missingId;
      }

      // Casts the root without a check, so a top element that is not a LinearLayout throws
      // ClassCastException here.
      return new DialogDownloadUnsubscribedBinding((LinearLayout) rootView, ivImage, tvCancel,
          tvMessage, tvUpgrade);
    }
    // Reached only through break, with id still set to the lookup that came back null. For
    // example, a missing tvMessage is reported even when tvUpgrade is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
