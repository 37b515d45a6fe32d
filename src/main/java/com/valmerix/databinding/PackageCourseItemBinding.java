/*
 * Inflates R.layout.package_course_item and holds its views as typed fields for
 * BundleCoursesAdapter. inflate builds the tree and passes it to bind; bind looks up each view by
 * ID and throws a NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;

/**
 * Built only through bind, so each of its seven view fields is non-null; each inflate call gives a
 * fresh view tree and a fresh binding.
 */
public final class PackageCourseItemBinding {
  @NonNull
  public final TextView authorText;

  @NonNull
  public final ImageView courseImage;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout specialityContainer;

  /**
   * Typed as the AndroidX RecyclerView; bind only finds it, and nothing here attaches an adapter
   * or layout manager.
   */
  @NonNull
  public final RecyclerView specialityList;

  @NonNull
  public final TextView specialityText;

  @NonNull
  public final TextView studentsText;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the views without checks; bind is its only caller.
   */
  private PackageCourseItemBinding(@NonNull LinearLayout rootView, @NonNull TextView authorText,
      @NonNull ImageView courseImage, @NonNull LinearLayout specialityContainer,
      @NonNull RecyclerView specialityList, @NonNull TextView specialityText,
      @NonNull TextView studentsText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.authorText = authorText;
    this.courseImage = courseImage;
    this.specialityContainer = specialityContainer;
    this.specialityList = specialityList;
    this.specialityText = specialityText;
    this.studentsText = studentsText;
    this.titleText = titleText;
  }

  /**
   * Returns the LinearLayout that bind was given, the view to hand to a container.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the XML root's layout_ attributes are not
   * applied.
   */
  @NonNull
  public static PackageCourseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackageCourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.package_course_item, parent, false);
    // addView runs after inflation so that root stays the inflated item rather than the parent,
    // which inflating with attach set would return.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackageCourseItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The block ends in a return, so the lines after it run only after a break, with id naming the
    // view that was not found.
    missingId: {
      id = R.id.authorText;
      TextView authorText = (TextView) rootView.findViewById(id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.courseImage;
      // A view with this ID that is not an ImageView makes the cast throw ClassCastException ahead
      // of the null check.
      ImageView courseImage = (ImageView) rootView.findViewById(id);
      if (courseImage == null) {
        break missingId;
      }

      id = R.id.specialityContainer;
      LinearLayout specialityContainer = (LinearLayout) rootView.findViewById(id);
      if (specialityContainer == null) {
        break missingId;
      }

      id = R.id.specialityList;
      RecyclerView specialityList = (RecyclerView) rootView.findViewById(id);
      if (specialityList == null) {
        break missingId;
      }

      id = R.id.specialityText;
      TextView specialityText = (TextView) rootView.findViewById(id);
      if (specialityText == null) {
        break missingId;
      }

      id = R.id.studentsText;
      TextView studentsText = (TextView) rootView.findViewById(id);
      if (studentsText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast comes last, after all seven lookups, so a root that is not a LinearLayout
      // throws ClassCastException even when every ID is found.
      return new PackageCourseItemBinding((LinearLayout) rootView, authorText, courseImage,
          specialityContainer, specialityList, specialityText, studentsText, titleText);
    }
    // If both specialityList and titleText are absent, id holds specialityList's constant when the
    // block is left, so the message ends in :id/specialityList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
