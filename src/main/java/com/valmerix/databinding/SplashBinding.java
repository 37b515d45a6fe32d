/*
 * Inflates the splash layout and exposes its views, including a custom ProgressWheel, as final
 * fields. inflate builds the view tree and passes it to bind. bind fetches each required view by
 * ID, treats the root itself as rlContent, and throws a NullPointerException naming the first ID
 * it cannot find.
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
import com.valmerix.util.ProgressWheel;

public final class SplashBinding {
  @NonNull
  public final ImageView gifImageView;

  @NonNull
  public final LinearLayout llProgressLayout;

  @NonNull
  public final ProgressWheel progressWheel;

  /**
   * This is the same object as the private root; no separate view is looked up for it.
   */
  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvQuote;

  private SplashBinding(@NonNull RelativeLayout rootView, @NonNull ImageView gifImageView,
      @NonNull LinearLayout llProgressLayout, @NonNull ProgressWheel progressWheel,
      @NonNull RelativeLayout rlContent, @NonNull TextView tvLoading, @NonNull TextView tvQuote) {
    this.rootView = rootView;
    this.gifImageView = gifImageView;
    this.llProgressLayout = llProgressLayout;
    this.progressWheel = progressWheel;
    this.rlContent = rlContent;
    this.tvLoading = tvLoading;
    this.tvQuote = tvQuote;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false and then calling addView separately lets the root take layout parameters from
    // parent without the inflater attaching it. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.gifImageView;
      ImageView gifImageView = (ImageView) rootView.findViewById(id);
      if (gifImageView == null) {
        break missingId;
      }

      id = R.id.llProgressLayout;
      LinearLayout llProgressLayout = (LinearLayout) rootView.findViewById(id);
      if (llProgressLayout == null) {
        break missingId;
      }

      id = R.id.progressWheel;
      // The cast needs the view under R.id.progressWheel to be a com.valmerix.util.ProgressWheel or
      // a subclass of it.
      ProgressWheel progressWheel = (ProgressWheel) rootView.findViewById(id);
      if (progressWheel == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a root of another type fails with ClassCastException
      // while id still holds R.id.progressWheel.
      RelativeLayout rlContent = (RelativeLayout) rootView;

      id = R.id.tvLoading;
      TextView tvLoading = (TextView) rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tvQuote;
      TextView tvQuote = (TextView) rootView.findViewById(id);
      if (tvQuote == null) {
        break missingId;
      }

      // rlContent fills both the rootView and rlContent parameters, so getRoot and rlContent
      // return the same view.
      return new SplashBinding(rlContent, gifImageView, llProgressLayout,
          progressWheel, rlContent, tvLoading, tvQuote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
