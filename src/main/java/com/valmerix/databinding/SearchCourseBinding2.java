/*
 * Inflates R.layout.search_course2 and holds its views as typed fields for SearchCourseFragment.
 * The included layout under placeholderLayout is wrapped in its own binding. inflate builds the
 * tree and passes it to bind; bind looks up each view by ID and throws a NullPointerException
 * naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valmerix.R;

/**
 * Two fields use classes from outside the platform, FloatingActionButton from Material Components
 * and ShimmerFrameLayout, so both libraries must be on the compile classpath. Instances come only
 * from bind, through the private constructor.
 */
public final class SearchCourseBinding2 {
  @NonNull
  public final CardView cvJoinLeave;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout llViewCourses;

  @NonNull
  public final ShimmerFrameLayout loadingView;

  /**
   * Stores only the nested binding built over the view at R.id.placeholderLayout. The raw view is
   * not kept as a field of its own.
   */
  @NonNull
  public final PlaceholderBinding placeholderLayout;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCourses;

  @NonNull
  public final RecyclerView rvEnrolledCourses;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvChangeExam;

  @NonNull
  public final TextView tvViewCourses;

  /**
   * Besides the root, there are two parameters each of RecyclerView, LinearLayout and TextView. A
   * swap within any of these pairs, such as rvCourses with rvEnrolledCourses, compiles, so the
   * order must stay in step with the call in bind.
   */
  private SearchCourseBinding2(@NonNull LinearLayout rootView, @NonNull CardView cvJoinLeave,
      @NonNull LinearLayout emptyView, @NonNull FloatingActionButton fab,
      @NonNull LinearLayout llViewCourses, @NonNull ShimmerFrameLayout loadingView,
      @NonNull PlaceholderBinding placeholderLayout, @NonNull RecyclerView rvCourses,
      @NonNull RecyclerView rvEnrolledCourses, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvChangeExam, @NonNull TextView tvViewCourses) {
    this.rootView = rootView;
    this.cvJoinLeave = cvJoinLeave;
    this.emptyView = emptyView;
    this.fab = fab;
    this.llViewCourses = llViewCourses;
    this.loadingView = loadingView;
    this.placeholderLayout = placeholderLayout;
    this.rvCourses = rvCourses;
    this.rvEnrolledCourses = rvEnrolledCourses;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvChangeExam = tvChangeExam;
    this.tvViewCourses = tvViewCourses;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchCourseBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchCourseBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.search_course2, parent, false);
    // The root joins parent before the ID checks, so a missing view later leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchCourseBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // There are eleven lookups in this order. If fab and tvChangeExam are both missing, the third
    // check breaks and fab is the one named in the message.
    missingId: {
      id = R.id.cvJoinLeave;
      CardView cvJoinLeave = (CardView) rootView.findViewById(id);
      if (cvJoinLeave == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = (LinearLayout) rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.llViewCourses;
      LinearLayout llViewCourses = (LinearLayout) rootView.findViewById(id);
      if (llViewCourses == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // If the view under this ID is not a ShimmerFrameLayout, the cast throws ClassCastException
      // rather than following the missing-ID path.
      ShimmerFrameLayout loadingView = (ShimmerFrameLayout) rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.placeholderLayout;
      View placeholderLayout = rootView.findViewById(id);
      if (placeholderLayout == null) {
        break missingId;
      }
      // Runs only after the placeholder view is confirmed non-null. If PlaceholderBinding.bind
      // throws, the exception leaves this method before rvCourses and the later IDs are looked up.
      PlaceholderBinding binding_placeholderLayout = PlaceholderBinding.bind(placeholderLayout);

      id = R.id.rvCourses;
      RecyclerView rvCourses = (RecyclerView) rootView.findViewById(id);
      if (rvCourses == null) {
        break missingId;
      }

      id = R.id.rvEnrolledCourses;
      RecyclerView rvEnrolledCourses = (RecyclerView) rootView.findViewById(id);
      if (rvEnrolledCourses == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvChangeExam;
      TextView tvChangeExam = (TextView) rootView.findViewById(id);
      if (tvChangeExam == null) {
        break missingId;
      }

      id = R.id.tvViewCourses;
      TextView tvViewCourses = (TextView) rootView.findViewById(id);
      if (tvViewCourses == null) {
        break missingId;
      }

      // The root cast to LinearLayout comes after all eleven lookups. A root of any other class
      // throws ClassCastException here.
      return new SearchCourseBinding2((LinearLayout) rootView, cvJoinLeave, emptyView, fab,
          llViewCourses, loadingView, binding_placeholderLayout, rvCourses, rvEnrolledCourses,
          swipeRefreshLayout, tvChangeExam, tvViewCourses);
    }
    // id is the ID whose lookup came back null. Its resource name has the package:type/entry form,
    // for example one ending in id/fab, and that name completes the message thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
