/*
 * Inflates R.layout.placeholder_view and holds its views as typed fields for
 * FragmentViewedContentBinding, SearchContentBinding. inflate builds the tree and passes it to
 * bind; bind looks up each view by ID and throws a NullPointerException naming the first ID it
 * cannot find.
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
import com.valmerix.util.ProgressWheel;

/**
 * Holds the root and seven child views of one inflated layout as final fields, so callers reach
 * each view without a lookup of their own. The constructor is private, so every instance comes
 * from bind, either directly on a tree the caller already owns or by way of inflate. Each field is
 * assigned once and never changes afterwards. bind runs its lookups in a fixed order, and the
 * first null stops the search.
 */
public final class PlaceholderViewBinding {
  @NonNull
  public final LinearLayout noInternetLayout;

  @NonNull
  public final LinearLayout placeholderLayout;

  @NonNull
  public final TextView placeholderText;

  @NonNull
  public final ProgressWheel progressWheel;

  /**
   * Kept private and exposed only through getRoot; its LinearLayout type comes from the cast in
   * bind, so a root of any other class fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind applies no cast here and any view class carrying this ID is
   * accepted.
   */
  @NonNull
  public final View tryAgain;

  @NonNull
  public final LinearLayout exploreContainer;

  @NonNull
  public final TextView tvExploreCourse;

  private PlaceholderViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noInternetLayout, @NonNull LinearLayout placeholderLayout,
      @NonNull TextView placeholderText, @NonNull ProgressWheel progressWheel,
      @NonNull View tryAgain,
      @NonNull LinearLayout exploreContainer,
      @NonNull TextView tvExploreCourse) {
    this.rootView = rootView;
    this.noInternetLayout = noInternetLayout;
    this.placeholderLayout = placeholderLayout;
    this.placeholderText = placeholderText;
    this.progressWheel = progressWheel;
    this.tryAgain = tryAgain;
    this.exploreContainer = exploreContainer;
    this.tvExploreCourse = tvExploreCourse;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root is detached and the caller must add
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.placeholder_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Example: if only progressWheel is absent, the first three lookups succeed, id holds
    // R.id.progressWheel at the break, the message names that resource, and tryAgain and the later
    // IDs are never checked.
    missingId: {
      id = R.id.noInternetLayout;
      LinearLayout noInternetLayout = (LinearLayout) rootView.findViewById(id);
      if (noInternetLayout == null) {
        break missingId;
      }

      id = R.id.placeholderLayout;
      LinearLayout placeholderLayout = (LinearLayout) rootView.findViewById(id);
      if (placeholderLayout == null) {
        break missingId;
      }

      id = R.id.placeholderText;
      TextView placeholderText = (TextView) rootView.findViewById(id);
      if (placeholderText == null) {
        break missingId;
      }

      id = R.id.progressWheel;
      // A view that has this ID but is not a ProgressWheel fails this cast with a
      // ClassCastException, not with the missing-view exception below.
      ProgressWheel progressWheel = (ProgressWheel) rootView.findViewById(id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.tryAgain;
      View tryAgain = rootView.findViewById(id);
      if (tryAgain == null) {
        break missingId;
      }

      id = R.id.exploreContainer;
      LinearLayout exploreContainer = (LinearLayout) rootView.findViewById(id);
      if (exploreContainer == null) {
        break missingId;
      }

      id = R.id.tvExploreCourse;
      TextView tvExploreCourse = (TextView) rootView.findViewById(id);
      if (tvExploreCourse == null) {
        break missingId;
      }
      // The root is cast only after every child has been found, so a missing child is reported
      // before a root of the wrong type.
      return new PlaceholderViewBinding((LinearLayout) rootView, noInternetLayout,
          placeholderLayout, placeholderText, progressWheel, tryAgain, exploreContainer, tvExploreCourse);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // it throws Resources.NotFoundException if the ID has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
