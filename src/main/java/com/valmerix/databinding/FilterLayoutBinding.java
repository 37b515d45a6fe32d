/*
 * Inflates R.layout.filter_layout and holds its views as typed fields for LearnFragmentBinding (the
 * filterLayout include). bind looks up each view by ID and throws a NullPointerException naming
 * the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class FilterLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup rgFilter;

  @NonNull
  public final TextView filterActionLeft;

  @NonNull
  public final TextView filterActionRight;

  /**
   * The constructor is private, so bind is the only way to get an instance, and it passes only
   * views it has already null-checked.
   */
  private FilterLayoutBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup rgFilter, @NonNull TextView filterActionLeft, @NonNull TextView filterActionRight) {
    this.rootView = rootView;
    this.rgFilter = rgFilter;
    this.filterActionLeft = filterActionLeft;
    this.filterActionRight = filterActionRight;
  }

  @NonNull
  public LinearLayout getRoot() {
    // This is the same view handed to bind, cast there to LinearLayout; a root of any other type
    // fails with ClassCastException in bind.
    return rootView;
  }

  @NonNull
  public static FilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the attach step below is the only place the root joins the
    // parent; passing true with a null parent throws there.
    View root = inflater.inflate(R.layout.filter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so if rgFilter and a later view are both missing, the exception
      // names rgFilter.
      id = R.id.rgFilter;
      RadioGroup rgFilter = (RadioGroup) rootView.findViewById(id);
      if (rgFilter == null) {
        break missingId;
      }

      // The field is filterActionLeft, but the view is looked up under R.id.ivCloseRecommend.
      id = R.id.ivCloseRecommend;
      TextView filterActionLeft = (TextView) rootView.findViewById(id);
      if (filterActionLeft == null) {
        break missingId;
      }

      // The field is filterActionRight, but the view is looked up under R.id.tvCommentSubmit.
      id = R.id.tvCommentSubmit;
      TextView filterActionRight = (TextView) rootView.findViewById(id);
      if (filterActionRight == null) {
        break missingId;
      }
      return new FilterLayoutBinding((LinearLayout) rootView, rgFilter, filterActionLeft, filterActionRight);
    }
    // The id still holds the failed lookup, and getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
