/*
 * Inflates R.layout.item_my_course and holds its views as typed fields for CourseListAdapter3.
 * inflate builds the tree and passes it to bind; bind looks up each view by ID and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valmerix.R;

/**
 * Every field is final and set only by the private constructor, so an instance always holds eleven
 * non-null child views plus the root; animHint and ivCourse use library widget classes, so the
 * layout must declare those classes under their IDs.
 */
public final class ItemMyCourseBinding {
  @NonNull
  public final LottieAnimationView animHint;

  @NonNull
  public final LinearLayout courseLayout;

  /**
   * Typed as plain View, so any widget class can sit under this ID without breaking bind.
   */
  @NonNull
  public final View imageFrame;

  @NonNull
  public final RoundedImageView ivCourse;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressLayout;

  /**
   * Kept private and reached through getRoot; its type is LinearLayout because bind casts the root
   * view to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout startLayout;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTitle;

  private ItemMyCourseBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView animHint,
      @NonNull LinearLayout courseLayout, @NonNull View imageFrame,
      @NonNull RoundedImageView ivCourse, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout progressLayout, @NonNull LinearLayout startLayout,
      @NonNull TextView tvHeader, @NonNull TextView tvProgress, @NonNull TextView tvStart,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.animHint = animHint;
    this.courseLayout = courseLayout;
    this.imageFrame = imageFrame;
    this.ivCourse = ivCourse;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
    this.startLayout = startLayout;
    this.tvHeader = tvHeader;
    this.tvProgress = tvProgress;
    this.tvStart = tvStart;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater builds no layout parameters for the root, so its layout_
   * attributes are not applied until a parent assigns parameters when the view is added.
   */
  @NonNull
  public static ItemMyCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_my_course, parent, false);
    if (attachToParent) {
      // addView places the root after any children the parent already has.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCourseBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The lookups run in this fixed order and id keeps the last value assigned before the break;
    // if both animHint and tvTitle are absent, the block exits with id equal to R.id.animHint, so
    // only animHint is named.
    missingId: {
      id = R.id.animHint;
      // findViewById searches the root and its descendants; if the view under this ID is not a
      // LottieAnimationView or a subclass of it, the cast throws ClassCastException instead of the
      // NullPointerException below.
      LottieAnimationView animHint = (LottieAnimationView) rootView.findViewById(id);
      if (animHint == null) {
        break missingId;
      }

      id = R.id.courseLayout;
      LinearLayout courseLayout = (LinearLayout) rootView.findViewById(id);
      if (courseLayout == null) {
        break missingId;
      }

      id = R.id.imageFrame;
      // No cast is applied, so only a missing view can fail this step.
      View imageFrame = rootView.findViewById(id);
      if (imageFrame == null) {
        break missingId;
      }

      id = R.id.ivCourse;
      // As with animHint, a view of another class under this ID makes the cast throw
      // ClassCastException.
      RoundedImageView ivCourse = (RoundedImageView) rootView.findViewById(id);
      if (ivCourse == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      LinearLayout progressLayout = (LinearLayout) rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.startLayout;
      LinearLayout startLayout = (LinearLayout) rootView.findViewById(id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = (TextView) rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = (TextView) rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = (TextView) rootView.findViewById(id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all eleven lookups succeed, so a layout whose root is not a
      // LinearLayout fails here with ClassCastException even when every child was found.
      return new ItemMyCourseBinding((LinearLayout) rootView, animHint, courseLayout, imageFrame,
          ivCourse, progressBar, progressLayout, startLayout, tvHeader, tvProgress, tvStart,
          tvTitle);
    }
    // getResourceName gives the ID's full name in package:type/entry form, which becomes the end
    // of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
