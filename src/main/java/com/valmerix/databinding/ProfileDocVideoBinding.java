/*
 * Inflates R.layout.profile_doc_video and holds its views as typed fields for
 * ProfileDocVideoFragment. The included layout under emptyState is wrapped in its own binding.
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

public final class ProfileDocVideoBinding {
  @NonNull
  public final LayoutNoDataBinding emptyState;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvFeed;

  @NonNull
  public final TextView tvRated;

  @NonNull
  public final TextView tvSaved;

  @NonNull
  public final TextView tvViewed;

  private ProfileDocVideoBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutNoDataBinding emptyState, @NonNull LinearLayout emptyStateLayout,
      @NonNull RecyclerView rvFeed, @NonNull TextView tvRated, @NonNull TextView tvSaved,
      @NonNull TextView tvViewed) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.emptyStateLayout = emptyStateLayout;
    this.rvFeed = rvFeed;
    this.tvRated = tvRated;
    this.tvSaved = tvSaved;
    this.tvViewed = tvViewed;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDocVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileDocVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.profile_doc_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileDocVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.emptyState;
      View emptyState = rootView.findViewById(id);
      if (emptyState == null) {
        break missingId;
      }
      LayoutNoDataBinding binding_emptyState = LayoutNoDataBinding.bind(emptyState);

      id = R.id.emptyStateLayout;
      LinearLayout emptyStateLayout = (LinearLayout) rootView.findViewById(id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.rvFeed;
      RecyclerView rvFeed = (RecyclerView) rootView.findViewById(id);
      if (rvFeed == null) {
        break missingId;
      }

      id = R.id.tvRated;
      TextView tvRated = (TextView) rootView.findViewById(id);
      if (tvRated == null) {
        break missingId;
      }

      id = R.id.tvSaved;
      TextView tvSaved = (TextView) rootView.findViewById(id);
      if (tvSaved == null) {
        break missingId;
      }

      id = R.id.tvViewed;
      TextView tvViewed = (TextView) rootView.findViewById(id);
      if (tvViewed == null) {
        break missingId;
      }

      return new ProfileDocVideoBinding((LinearLayout) rootView, binding_emptyState,
          emptyStateLayout, rvFeed, tvRated, tvSaved, tvViewed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
