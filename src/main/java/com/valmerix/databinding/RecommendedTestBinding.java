/*
 * Inflates R.layout.recommended_test and holds its views as typed fields for
 * RecommendedTestActivity. The included layout under errorLayout is wrapped in its own binding.
 * inflate builds the tree and passes it to bind; bind looks up each view by ID and throws a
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valmerix.R;

public final class RecommendedTestBinding {
  @NonNull
  public final TextView accuracyText;

  @NonNull
  public final TextView attemptedText;

  @NonNull
  public final PlaceholderBinding errorLayout;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ViewPager viewPager;

  private RecommendedTestBinding(@NonNull LinearLayout rootView, @NonNull TextView accuracyText,
      @NonNull TextView attemptedText, @NonNull PlaceholderBinding errorLayout,
      @NonNull TabLayout tabLayout, @NonNull TextView timeText, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.accuracyText = accuracyText;
    this.attemptedText = attemptedText;
    this.errorLayout = errorLayout;
    this.tabLayout = tabLayout;
    this.timeText = timeText;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendedTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.recommended_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendedTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.accuracyText;
      TextView accuracyText = (TextView) rootView.findViewById(id);
      if (accuracyText == null) {
        break missingId;
      }

      id = R.id.attemptedText;
      TextView attemptedText = (TextView) rootView.findViewById(id);
      if (attemptedText == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      View errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }
      PlaceholderBinding binding_errorLayout = PlaceholderBinding.bind(errorLayout);

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = (TextView) rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new RecommendedTestBinding((LinearLayout) rootView, accuracyText, attemptedText,
          binding_errorLayout, tabLayout, timeText, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
