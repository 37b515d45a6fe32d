/*
 * Inflates the fragment_search_content layout and collects its views as typed fields. These are
 * three filter checkboxes and their row, a RecyclerView, a ShimmerFrameLayout from the Facebook
 * shimmer library, the tvFilter, tvNumber and tvQuotes text views, and a nested
 * PlaceholderViewBinding. inflate creates the tree and calls bind, which looks up each required
 * view in a fixed order. bind uses the root SwipeRefreshLayout as refreshLayout and throws a
 * NullPointerException naming the first missing ID. getRoot and refreshLayout therefore return the
 * same SwipeRefreshLayout.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class SearchContentBinding {
  @NonNull
  public final CheckBox cbDocument;

  @NonNull
  public final CheckBox cbVideo;

  @NonNull
  public final CheckBox cbWriteUp;

  /**
   * This is found under R.id.llCheckBox.
   */
  @NonNull
  public final LinearLayout checkBoxLayout;

  /**
   * This is the same object as the private root, because bind takes the root itself for this
   * field.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final PlaceholderViewBinding placeholder;

  /**
   * This is found under R.id.rvSubCourses.
   */
  @NonNull
  public final RecyclerView subCoursesRecycler;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvQuotes;

  /**
   * The constructor receives the same SwipeRefreshLayout as both rootView and refreshLayout,
   * because bind passes it twice.
   */
  private SearchContentBinding(@NonNull SwipeRefreshLayout rootView, @NonNull CheckBox cbDocument,
      @NonNull CheckBox cbVideo, @NonNull CheckBox cbWriteUp,
      @NonNull LinearLayout checkBoxLayout, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull PlaceholderViewBinding placeholder, @NonNull RecyclerView subCoursesRecycler,
      @NonNull ShimmerFrameLayout shimmerFrameLayout, @NonNull TextView tvFilter,
      @NonNull TextView tvNumber, @NonNull TextView tvQuotes) {
    this.rootView = rootView;
    this.cbDocument = cbDocument;
    this.cbVideo = cbVideo;
    this.cbWriteUp = cbWriteUp;
    this.checkBoxLayout = checkBoxLayout;
    this.refreshLayout = refreshLayout;
    this.placeholder = placeholder;
    this.subCoursesRecycler = subCoursesRecycler;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.tvFilter = tvFilter;
    this.tvNumber = tvNumber;
    this.tvQuotes = tvQuotes;
  }

  /**
   * This field is declared after the constructor, but Java still lets the constructor assign a
   * final field regardless of where it is declared.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens through addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cbDocument;
      CheckBox cbDocument = (CheckBox) rootView.findViewById(id);
      if (cbDocument == null) {
        break missingId;
      }

      id = R.id.cbVideo;
      CheckBox cbVideo = (CheckBox) rootView.findViewById(id);
      if (cbVideo == null) {
        break missingId;
      }

      id = R.id.cbWriteUp;
      CheckBox cbWriteUp = (CheckBox) rootView.findViewById(id);
      if (cbWriteUp == null) {
        break missingId;
      }

      id = R.id.llCheckBox;
      LinearLayout checkBoxLayout = (LinearLayout) rootView.findViewById(id);
      if (checkBoxLayout == null) {
        break missingId;
      }

      // There is no lookup here: the root is cast directly. A root of another type fails with
      // ClassCastException instead of the missing-view message, and id still holds
      // R.id.llCheckBox.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.placeholder;
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }
      // This runs only once the placeholder view is known to exist. If this call throws, later IDs
      // such as rvSubCourses are never checked.
      PlaceholderViewBinding binding_placeholder = PlaceholderViewBinding.bind(placeholder);

      id = R.id.rvSubCourses;
      RecyclerView subCoursesRecycler = (RecyclerView) rootView.findViewById(id);
      if (subCoursesRecycler == null) {
        break missingId;
      }

      id = R.id.shimmerFrameLayout;
      ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) rootView.findViewById(id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = (TextView) rootView.findViewById(id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = (TextView) rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvQuotes;
      TextView tvQuotes = (TextView) rootView.findViewById(id);
      if (tvQuotes == null) {
        break missingId;
      }

      return new SearchContentBinding(refreshLayout, cbDocument, cbVideo,
          cbWriteUp, checkBoxLayout, refreshLayout, binding_placeholder, subCoursesRecycler,
          shimmerFrameLayout, tvFilter, tvNumber, tvQuotes);
    }
    // For example, a layout lacking tvNumber reaches here with id equal to R.id.tvNumber, and
    // tvQuotes is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
