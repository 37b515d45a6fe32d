/*
 * Inflates R.layout.item_recommended_people and holds its views as typed fields for FeedAdapter2.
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

public final class ItemRecommendedPeopleBinding {
  @NonNull
  public final LinearLayout llRecommendedPeople;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvRecommendedPeople;

  @NonNull
  public final TextView tvRecommendedTitle;

  private ItemRecommendedPeopleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRecommendedPeople, @NonNull RecyclerView rvRecommendedPeople,
      @NonNull TextView tvRecommendedTitle) {
    this.rootView = rootView;
    this.llRecommendedPeople = llRecommendedPeople;
    this.rvRecommendedPeople = rvRecommendedPeople;
    this.tvRecommendedTitle = tvRecommendedTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendedPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendedPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_recommended_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendedPeopleBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.llRecommendedPeople;
      LinearLayout llRecommendedPeople = (LinearLayout) rootView.findViewById(id);
      if (llRecommendedPeople == null) {
        break missingId;
      }

      id = R.id.rvRecommendedPeople;
      RecyclerView rvRecommendedPeople = (RecyclerView) rootView.findViewById(id);
      if (rvRecommendedPeople == null) {
        break missingId;
      }

      id = R.id.tvRecommendedTitle;
      TextView tvRecommendedTitle = (TextView) rootView.findViewById(id);
      if (tvRecommendedTitle == null) {
        break missingId;
      }

      return new ItemRecommendedPeopleBinding((LinearLayout) rootView, llRecommendedPeople,
          rvRecommendedPeople, tvRecommendedTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
