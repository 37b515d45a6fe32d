/*
 * Inflates R.layout.item_feed_footer for FeedAdapter2, FragmentAttemptedTestsBinding. The callers
 * use only its root, so bind looks nothing up and only casts the root.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class ItemFeedFooterBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemFeedFooterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_feed_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedFooterBinding bind(@NonNull View rootView) {
    // The callers use only the root, so there is nothing to look up and no missing ID to report.
    return new ItemFeedFooterBinding((LinearLayout) rootView);
  }
}
