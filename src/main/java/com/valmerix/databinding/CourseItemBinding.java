/*
 * Inflates R.layout.course_item and holds its views as typed fields for CourseListAdapter2. inflate
 * builds the tree and passes it to bind; bind looks up each view by ID and throws a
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

import com.valmerix.R;

public final class CourseItemBinding {
  @NonNull
  public final LinearLayout courseLayout;

  @NonNull
  public final TextView courseName;

  @NonNull
  private final LinearLayout rootView;

  private CourseItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout courseLayout,
      @NonNull TextView courseName) {
    this.rootView = rootView;
    this.courseLayout = courseLayout;
    this.courseName = courseName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.course_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.courseLayout;
      LinearLayout courseLayout = (LinearLayout) rootView.findViewById(id);
      if (courseLayout == null) {
        break missingId;
      }

      id = R.id.courseName;
      TextView courseName = (TextView) rootView.findViewById(id);
      if (courseName == null) {
        break missingId;
      }

      return new CourseItemBinding((LinearLayout) rootView, courseLayout, courseName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
