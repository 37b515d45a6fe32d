/*
 * Wraps the download-subscribed dialog layout, exposing its root RelativeLayout and two TextViews.
 * The one-argument inflate delegates with no parent, the three-argument inflate loads the layout
 * detached, and bind resolves tvOk then tvTitle, throwing if either is absent.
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

public final class DownloadSubscribedDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView okText;

  @NonNull
  public final TextView titleText;

  private DownloadSubscribedDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView okText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.okText = okText;
    this.titleText = titleText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadSubscribedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadSubscribedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_download_subscribed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadSubscribedDialogBinding bind(@NonNull View rootView) {
    // id always holds the last ID tried, so after a break it names the view that was missing; e.g.
    // if tvOk resolves but tvTitle does not, the message reports tvTitle's full resource name.
    int id;
    missingId: {
      id = R.id.tvOk;
      TextView okText = rootView.findViewById(id);
      if (okText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new DownloadSubscribedDialogBinding((RelativeLayout) rootView, okText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
