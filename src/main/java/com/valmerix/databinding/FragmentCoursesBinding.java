/*
 * Inflates R.layout.fragment_courses and holds its views as typed fields for CoursesFragment. The
 * included layouts under layoutInfinityAd, layoutInfinityAdOld, layoutPlaceholder are wrapped in
 * their own binding. inflate builds the tree and passes it to bind; bind looks up each view by ID
 * and throws a NullPointerException naming the first ID it cannot find.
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

/**
 * Holds the views of one fragment_courses tree. Three fields are nested bindings for included
 * layouts and the rest are direct views. bind finds and checks all of them before the private
 * constructor runs.
 */
public final class FragmentCoursesBinding {
  @NonNull
  public final InfinityAdBinding layoutInfinityAd;

  /**
   * This include is wrapped in InfinityAdAltBinding, a separate type from the one used for
   * layoutInfinityAd, so callers reach its inner views through that type.
   */
  @NonNull
  public final InfinityAdAltBinding layoutInfinityAdOld;

  @NonNull
  public final PlaceholderBinding layoutPlaceholder;

  @NonNull
  public final LinearLayout llFilters;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCourses;

  @NonNull
  public final TextView tvAllCourses;

  @NonNull
  public final TextView tvInfinityCourses;

  @NonNull
  public final TextView tvPartnerCourses;

  /**
   * The parameter order must match the call in bind. The last three parameters are all TextView,
   * so swapping two of them would compile and bind the wrong filter labels.
   */
  private FragmentCoursesBinding(@NonNull LinearLayout rootView,
      @NonNull InfinityAdBinding layoutInfinityAd,
      @NonNull InfinityAdAltBinding layoutInfinityAdOld,
      @NonNull PlaceholderBinding layoutPlaceholder, @NonNull LinearLayout llFilters,
      @NonNull RecyclerView rvCourses, @NonNull TextView tvAllCourses,
      @NonNull TextView tvInfinityCourses, @NonNull TextView tvPartnerCourses) {
    this.rootView = rootView;
    this.layoutInfinityAd = layoutInfinityAd;
    this.layoutInfinityAdOld = layoutInfinityAdOld;
    this.layoutPlaceholder = layoutPlaceholder;
    this.llFilters = llFilters;
    this.rvCourses = rvCourses;
    this.tvAllCourses = tvAllCourses;
    this.tvInfinityCourses = tvInfinityCourses;
    this.tvPartnerCourses = tvPartnerCourses;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoursesBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the returned tree has no parent until the caller adds getRoot
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_courses, parent, false);
    // Attaching after inflation keeps bind working on the fragment_courses root. Inflating with
    // attach set to true would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoursesBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The three includes are checked first. A missing llFilters or rvCourses is reported only
      // after all three nested bindings have been built.
      id = R.id.layoutInfinityAd;
      View layoutInfinityAd = rootView.findViewById(id);
      if (layoutInfinityAd == null) {
        break missingId;
      }
      // This binding is built right after the lookup, before layoutInfinityAdOld is checked. If
      // this nested bind throws, the later IDs are never examined.
      InfinityAdBinding binding_layoutInfinityAd = InfinityAdBinding.bind(layoutInfinityAd);

      id = R.id.layoutInfinityAdOld;
      View layoutInfinityAdOld = rootView.findViewById(id);
      if (layoutInfinityAdOld == null) {
        break missingId;
      }
      InfinityAdAltBinding binding_layoutInfinityAdOld = InfinityAdAltBinding.bind(layoutInfinityAdOld);

      id = R.id.layoutPlaceholder;
      View layoutPlaceholder = rootView.findViewById(id);
      if (layoutPlaceholder == null) {
        break missingId;
      }
      PlaceholderBinding binding_layoutPlaceholder = PlaceholderBinding.bind(layoutPlaceholder);

      id = R.id.llFilters;
      LinearLayout llFilters = (LinearLayout) rootView.findViewById(id);
      if (llFilters == null) {
        break missingId;
      }

      id = R.id.rvCourses;
      RecyclerView rvCourses = (RecyclerView) rootView.findViewById(id);
      if (rvCourses == null) {
        break missingId;
      }

      // The three filter TextViews are checked last, in this order. If tvInfinityCourses and
      // tvPartnerCourses are both absent, the message names tvInfinityCourses.
      id = R.id.tvAllCourses;
      TextView tvAllCourses = (TextView) rootView.findViewById(id);
      if (tvAllCourses == null) {
        break missingId;
      }

      id = R.id.tvInfinityCourses;
      TextView tvInfinityCourses = (TextView) rootView.findViewById(id);
      if (tvInfinityCourses == null) {
        break missingId;
      }

      id = R.id.tvPartnerCourses;
      TextView tvPartnerCourses = (TextView) rootView.findViewById(id);
      if (tvPartnerCourses == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eight lookups succeed. A root of another
      // type fails with ClassCastException instead of the missing-view message.
      return new FragmentCoursesBinding((LinearLayout) rootView, binding_layoutInfinityAd,
          binding_layoutInfinityAdOld, binding_layoutPlaceholder, llFilters, rvCourses,
          tvAllCourses, tvInfinityCourses, tvPartnerCourses);
    }
    // This line is reached only through a break. getResourceName turns the first missing ID into
    // its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
