/*
 * Inflates R.layout.fragment_teacher_courses and holds its views as typed fields for
 * TeacherCoursesFragment. inflate builds the tree and passes it to bind; bind looks up each view by
 * ID and throws a NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;

public final class FragmentTeacherCoursesBinding {
  @NonNull
  public final LinearLayout allCoursesLayout;

  @NonNull
  public final LinearLayout bundlesLayout;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAllCourses;

  @NonNull
  public final RecyclerView rvBundles;

  @NonNull
  public final RecyclerView rvPopularCourses;

  private FragmentTeacherCoursesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout allCoursesLayout, @NonNull LinearLayout bundlesLayout,
      @NonNull RecyclerView rvAllCourses, @NonNull RecyclerView rvBundles,
      @NonNull RecyclerView rvPopularCourses) {
    this.rootView = rootView;
    this.allCoursesLayout = allCoursesLayout;
    this.bundlesLayout = bundlesLayout;
    this.rvAllCourses = rvAllCourses;
    this.rvBundles = rvBundles;
    this.rvPopularCourses = rvPopularCourses;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeacherCoursesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeacherCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_teacher_courses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeacherCoursesBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.allCoursesLayout;
      LinearLayout allCoursesLayout = (LinearLayout) rootView.findViewById(id);
      if (allCoursesLayout == null) {
        break missingId;
      }

      id = R.id.bundlesLayout;
      LinearLayout bundlesLayout = (LinearLayout) rootView.findViewById(id);
      if (bundlesLayout == null) {
        break missingId;
      }

      id = R.id.rvAllCourses;
      RecyclerView rvAllCourses = (RecyclerView) rootView.findViewById(id);
      if (rvAllCourses == null) {
        break missingId;
      }

      id = R.id.rvBundles;
      RecyclerView rvBundles = (RecyclerView) rootView.findViewById(id);
      if (rvBundles == null) {
        break missingId;
      }

      id = R.id.rvPopularCourses;
      RecyclerView rvPopularCourses = (RecyclerView) rootView.findViewById(id);
      if (rvPopularCourses == null) {
        break missingId;
      }

      return new FragmentTeacherCoursesBinding((LinearLayout) rootView, allCoursesLayout,
          bundlesLayout, rvAllCourses, rvBundles, rvPopularCourses);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
