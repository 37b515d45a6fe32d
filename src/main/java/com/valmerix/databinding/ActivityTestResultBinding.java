/*
 * Inflates R.layout.activity_test_result and holds its views as typed fields for
 * TestResultActivity. inflate builds the tree and passes it to bind; bind looks up each view by ID
 * and throws a NullPointerException naming the first ID it cannot find.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valmerix.R;

/**
 * Instances come only from bind, since the constructor is private, and every field is final, so a
 * binding keeps pointing at the same views for its whole life.
 */
public final class ActivityTestResultBinding {
  @NonNull
  public final TextView backButton;

  /**
   * Declared as a plain View because bind stores whatever view carries this ID without a cast, so
   * its class in the layout can change without touching this code.
   */
  @NonNull
  public final View bottomBar;

  @NonNull
  public final ImageView nextQuizIcon;

  @NonNull
  public final TextView nextQuizLabel;

  @NonNull
  public final TextView nextQuizTitle;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView viewCourseButton;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Five parameters are TextViews and two are ImageViews, so passing them in another order still
   * compiles but wires the wrong views; the call in bind must follow this order exactly.
   */
  private ActivityTestResultBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton,
      @NonNull View bottomBar, @NonNull ImageView nextQuizIcon, @NonNull TextView nextQuizLabel,
      @NonNull TextView nextQuizTitle, @NonNull ImageView shareIcon, @NonNull TabLayout tabLayout,
      @NonNull TextView titleText, @NonNull TextView viewCourseButton,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomBar = bottomBar;
    this.nextQuizIcon = nextQuizIcon;
    this.nextQuizLabel = nextQuizLabel;
    this.nextQuizTitle = nextQuizTitle;
    this.shareIcon = shareIcon;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.viewCourseButton = viewCourseButton;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout attributes
    // against, and the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_test_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityTestResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The return at the end of the block is the success path; each break skips it and lands on the
    // error lines below with id still set.
    missingId: {
      // id is set before every lookup so that the error path reports the right view. For example,
      // if backButton is found but bottomBar is not, the break leaves id equal to R.id.bottomBar.
      id = R.id.backButton;
      TextView backButton = (TextView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      View bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.nextQuizIcon;
      ImageView nextQuizIcon = (ImageView) rootView.findViewById(id);
      if (nextQuizIcon == null) {
        break missingId;
      }

      id = R.id.nextQuizLabel;
      TextView nextQuizLabel = (TextView) rootView.findViewById(id);
      if (nextQuizLabel == null) {
        break missingId;
      }

      id = R.id.nextQuizTitle;
      TextView nextQuizTitle = (TextView) rootView.findViewById(id);
      if (nextQuizTitle == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      ImageView shareIcon = (ImageView) rootView.findViewById(id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // A view with this ID but of another class makes the cast throw ClassCastException instead
      // of reaching the missing-view path.
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewCourseButton;
      TextView viewCourseButton = (TextView) rootView.findViewById(id);
      if (viewCourseButton == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only here, after all ten lookups pass, so a root that is not a
      // LinearLayout fails with ClassCastException.
      return new ActivityTestResultBinding((LinearLayout) rootView, backButton, bottomBar,
          nextQuizIcon, nextQuizLabel, nextQuizTitle, shareIcon, tabLayout, titleText,
          viewCourseButton, viewPager);
    }
    // getResourceName gives the full package:type/entry name of the ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
