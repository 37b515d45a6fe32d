/*
 * Inflates R.layout.footer_layout and holds its views as typed fields for LearnFragmentBinding (the
 * footerLayout include). bind looks up each view by ID and throws a NullPointerException naming
 * the first ID it cannot find.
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

public final class FooterLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnFooter;

  private FooterLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView btnFooter) {
    this.rootView = rootView;
    this.btnFooter = btnFooter;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.footer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cvShareWithFriends;
      TextView btnFooter = (TextView) rootView.findViewById(id);
      if (btnFooter == null) {
        break missingId;
      }
      return new FooterLayoutBinding((LinearLayout) rootView, btnFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
