/*
 * Inflates R.layout.activity_class_attach_search and holds its views as typed fields for
 * ClassAttachSearchActivity. The included layouts under placeholder, toolbar are wrapped in their
 * own binding. inflate builds the tree and passes it to bind; bind looks up each view by ID and
 * throws a NullPointerException naming the first ID it cannot find.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;

public final class ActivityClassAttachSearchBinding {
  @NonNull
  public final PlaceholderBinding placeholder;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView resultCountText;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityClassAttachSearchBinding(@NonNull LinearLayout rootView,
      @NonNull PlaceholderBinding placeholder, @NonNull RecyclerView recyclerView,
      @NonNull TextView resultCountText, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.placeholder = placeholder;
    this.recyclerView = recyclerView;
    this.resultCountText = resultCountText;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClassAttachSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassAttachSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_class_attach_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClassAttachSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.placeholder;
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }
      PlaceholderBinding binding_placeholder = PlaceholderBinding.bind(placeholder);

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.resultCountText;
      TextView resultCountText = (TextView) rootView.findViewById(id);
      if (resultCountText == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityClassAttachSearchBinding((LinearLayout) rootView, binding_placeholder,
          recyclerView, resultCountText, swipeRefresh, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
