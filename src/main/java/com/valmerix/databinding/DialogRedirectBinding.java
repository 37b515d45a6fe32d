/*
 * Inflates R.layout.dialog_redirect and holds its views as typed fields for CourseContentAdapter.
 * inflate builds the tree and passes it to bind; bind looks up each view by ID and throws a
 * NullPointerException naming the first ID it cannot find.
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

import com.airbnb.lottie.LottieAnimationView;
import com.valmerix.R;

public final class DialogRedirectBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView joinButton;

  @NonNull
  public final ImageView meetingIcon;

  @NonNull
  public final TextView redirectText;

  @NonNull
  private final LinearLayout rootView;

  private DialogRedirectBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView joinButton,
      @NonNull ImageView meetingIcon, @NonNull TextView redirectText) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.joinButton = joinButton;
    this.meetingIcon = meetingIcon;
    this.redirectText = redirectText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRedirectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRedirectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_redirect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRedirectBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = (LottieAnimationView) rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.joinButton;
      TextView joinButton = (TextView) rootView.findViewById(id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.meetingIcon;
      ImageView meetingIcon = (ImageView) rootView.findViewById(id);
      if (meetingIcon == null) {
        break missingId;
      }

      id = R.id.redirectText;
      TextView redirectText = (TextView) rootView.findViewById(id);
      if (redirectText == null) {
        break missingId;
      }

      return new DialogRedirectBinding((LinearLayout) rootView, animationView, joinButton,
          meetingIcon, redirectText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
