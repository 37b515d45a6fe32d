/*
 * Inflates R.layout.activity_slider and holds its views as typed fields for SliderActivity. inflate
 * builds the tree and passes it to bind; bind looks up each view by ID and throws a
 * NullPointerException naming the first ID it cannot find.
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

public final class ActivitySliderBinding {
  @NonNull
  public final LinearLayout llDeviceLimit;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDeviceLimitMessage;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceNameLabel;

  @NonNull
  public final TextView tvLoginAnother;

  @NonNull
  public final TextView tvTimer;

  private ActivitySliderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDeviceLimit,
      @NonNull TextView tvDeviceLimitMessage, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceNameLabel, @NonNull TextView tvLoginAnother,
      @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.llDeviceLimit = llDeviceLimit;
    this.tvDeviceLimitMessage = tvDeviceLimitMessage;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceNameLabel = tvDeviceNameLabel;
    this.tvLoginAnother = tvLoginAnother;
    this.tvTimer = tvTimer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySliderBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.llDeviceLimit;
      LinearLayout llDeviceLimit = (LinearLayout) rootView.findViewById(id);
      if (llDeviceLimit == null) {
        break missingId;
      }

      id = R.id.tvDeviceLimitMessage;
      TextView tvDeviceLimitMessage = (TextView) rootView.findViewById(id);
      if (tvDeviceLimitMessage == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = (TextView) rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvDeviceNameLabel;
      TextView tvDeviceNameLabel = (TextView) rootView.findViewById(id);
      if (tvDeviceNameLabel == null) {
        break missingId;
      }

      id = R.id.tvLoginAnother;
      TextView tvLoginAnother = (TextView) rootView.findViewById(id);
      if (tvLoginAnother == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = (TextView) rootView.findViewById(id);
      if (tvTimer == null) {
        break missingId;
      }

      return new ActivitySliderBinding((LinearLayout) rootView, llDeviceLimit, tvDeviceLimitMessage,
          tvDeviceName, tvDeviceNameLabel, tvLoginAnother, tvTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
