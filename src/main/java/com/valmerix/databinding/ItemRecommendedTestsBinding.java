/*
 * Inflates R.layout.item_recommended_tests and holds its views as typed fields for FeedAdapter2.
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
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;

public final class ItemRecommendedTestsBinding {
  @NonNull
  public final LinearLayout llRecommendedTests;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvRecommendedTests;

  @NonNull
  public final TextView tvRecommendedTests;

  private ItemRecommendedTestsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRecommendedTests, @NonNull RecyclerView rvRecommendedTests,
      @NonNull TextView tvRecommendedTests) {
    this.rootView = rootView;
    this.llRecommendedTests = llRecommendedTests;
    this.rvRecommendedTests = rvRecommendedTests;
    this.tvRecommendedTests = tvRecommendedTests;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendedTestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendedTestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_recommended_tests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendedTestsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.llRecommendedTests;
      LinearLayout llRecommendedTests = (LinearLayout) rootView.findViewById(id);
      if (llRecommendedTests == null) {
        break missingId;
      }

      id = R.id.rvRecommendedTests;
      RecyclerView rvRecommendedTests = (RecyclerView) rootView.findViewById(id);
      if (rvRecommendedTests == null) {
        break missingId;
      }

      id = R.id.tvRecommendedTests;
      TextView tvRecommendedTests = (TextView) rootView.findViewById(id);
      if (tvRecommendedTests == null) {
        break missingId;
      }

      return new ItemRecommendedTestsBinding((LinearLayout) rootView, llRecommendedTests,
          rvRecommendedTests, tvRecommendedTests);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
