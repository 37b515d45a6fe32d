/*
 * Inflates R.layout.info_strip and holds its views as typed fields for LearnFragmentBinding (the
 * infoStrip include). bind looks up each view by ID and throws a NullPointerException naming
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

public final class InfoStripBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnInfoStrip;

  private InfoStripBinding(@NonNull LinearLayout rootView, @NonNull TextView btnInfoStrip) {
    this.rootView = rootView;
    this.btnInfoStrip = btnInfoStrip;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoStripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoStripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_strip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoStripBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cvUnAttemptedTest;
      TextView btnInfoStrip = (TextView) rootView.findViewById(id);
      if (btnInfoStrip == null) {
        break missingId;
      }
      return new InfoStripBinding((LinearLayout) rootView, btnInfoStrip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
