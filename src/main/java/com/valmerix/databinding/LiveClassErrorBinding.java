/*
 * Gives typed handles on the live-class error dialog: two image views plus title and subtitle
 * texts under a RelativeLayout root. Callers either inflate it through one of the two inflate
 * methods, both of which end in bind, or bind an existing view. bind checks ivClose,
 * ivMeetingIcon, tvSubTitle and tvTitle in that order.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class LiveClassErrorBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView meetingIcon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private so instances come only from bind, which has already found every
   * argument non-null.
   */
  private LiveClassErrorBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeImage,
      @NonNull ImageView meetingIcon, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.meetingIcon = meetingIcon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveClassErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveClassErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here and calling addView only when asked keeps a single path for both cases.
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.dialog_live_class_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveClassErrorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView closeImage = (ImageView) rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.ivMeetingIcon;
      ImageView meetingIcon = (ImageView) rootView.findViewById(id);
      if (meetingIcon == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView subtitle = (TextView) rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new LiveClassErrorBinding((RelativeLayout) rootView, closeImage, meetingIcon,
          subtitle, title);
    }
    // The int id left from the failed step becomes a readable resource name. getResourceName
    // itself throws Resources.NotFoundException if the id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
