/*
 * Wraps an included layout whose root is itself the only exposed view. bind checks for null, casts
 * the root to LinearLayout, and stores it both as root and as container.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class WatermarkBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  private WatermarkBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatermarkBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, even though the parameter is annotated as non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout container = (LinearLayout) rootView;

    return new WatermarkBinding((LinearLayout) rootView, container);
  }
}
