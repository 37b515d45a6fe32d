/*
 * Inflates R.layout.joined_infinity_ad and holds its views as typed fields for GroupChatAdapter.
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

import com.valmerix.R;

public final class JoinedInfinityAdBinding {
  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final TextView joinButton;

  @NonNull
  public final TextView joinedText;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView userImage;

  private JoinedInfinityAdBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adContainer,
      @NonNull TextView joinButton, @NonNull TextView joinedText, @NonNull TextView subtitleText,
      @NonNull ImageView userImage) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.joinButton = joinButton;
    this.joinedText = joinedText;
    this.subtitleText = subtitleText;
    this.userImage = userImage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinedInfinityAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinedInfinityAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.joined_infinity_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinedInfinityAdBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.adContainer;
      LinearLayout adContainer = (LinearLayout) rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.joinButton;
      TextView joinButton = (TextView) rootView.findViewById(id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.joinedText;
      TextView joinedText = (TextView) rootView.findViewById(id);
      if (joinedText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = (TextView) rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.userImage;
      ImageView userImage = (ImageView) rootView.findViewById(id);
      if (userImage == null) {
        break missingId;
      }

      return new JoinedInfinityAdBinding((LinearLayout) rootView, adContainer, joinButton,
          joinedText, subtitleText, userImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
