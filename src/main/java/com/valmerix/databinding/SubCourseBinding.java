/*
 * Gives typed access to the sub-course activity layout under a CoordinatorLayout: the app bar,
 * toolbar pieces, statistics texts, a CustomTabLayout with a separator view, a ViewPager and an
 * included placeholder. The inflate methods read the layout and call bind. bind resolves fourteen
 * ids in a fixed order and wraps the placeholder view in its own PlaceholderBinding. It fails on
 * the first absent id and names that id's resource. The resulting holder only stores references
 * and adds no behaviour to the views.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.util.CustomTabLayout;
import com.google.android.material.appbar.AppBarLayout;

public final class SubCourseBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout statsContent;

  @NonNull
  public final LinearLayout userLayout;

  /**
   * A nested binding built from the included placeholder view, not a View itself; reach its
   * children through its fields.
   */
  @NonNull
  public final PlaceholderBinding placeHolder;

  @NonNull
  public final RelativeLayout leftSideIconLayout;

  /**
   * Typed as plain View because bind stores it without a cast, so any view type carrying this id
   * satisfies the lookup.
   */
  @NonNull
  public final View tabSeparator;

  /**
   * The cast at lookup requires the view with id tabs to be a CustomTabLayout or a subclass.
   * Otherwise ClassCastException is thrown instead of the missing-view error.
   */
  @NonNull
  public final CustomTabLayout tabs;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView contentDoneText;

  @NonNull
  public final TextView percentageText;

  @NonNull
  public final TextView testsAttemptedText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so only bind creates instances. The parameter order mirrors the call at the end of
   * bind, and several neighbouring TextView and LinearLayout parameters share a type, so a
   * reordering would still compile.
   */
  private SubCourseBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView backButton, @NonNull LinearLayout statsContent,
      @NonNull LinearLayout userLayout, @NonNull PlaceholderBinding placeHolder,
      @NonNull RelativeLayout leftSideIconLayout, @NonNull View tabSeparator,
      @NonNull CustomTabLayout tabs, @NonNull RelativeLayout toolbar,
      @NonNull TextView contentDoneText, @NonNull TextView percentageText,
      @NonNull TextView testsAttemptedText, @NonNull TextView titleText,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backButton = backButton;
    this.statsContent = statsContent;
    this.userLayout = userLayout;
    this.placeHolder = placeHolder;
    this.leftSideIconLayout = leftSideIconLayout;
    this.tabSeparator = tabSeparator;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.contentDoneText = contentDoneText;
    this.percentageText = percentageText;
    this.testsAttemptedText = testsAttemptedText;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; addView below does that only when requested, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sub_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubCourseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.homeAppBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView backButton = (ImageView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.llContentDoneStats;
      LinearLayout statsContent = (LinearLayout) rootView.findViewById(id);
      if (statsContent == null) {
        break missingId;
      }

      id = R.id.llUser;
      LinearLayout userLayout = (LinearLayout) rootView.findViewById(id);
      if (userLayout == null) {
        break missingId;
      }

      // The id here is placeHolder with a capital H, which differs from the search-people layout's
      // placeholder. Each binding must use the id its own layout declares.
      id = R.id.placeHolder;
      View placeHolder = rootView.findViewById(id);
      if (placeHolder == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so a failure inside the included layout surfaces before
      // a missing rlLeftSideIcon or any later id is reported.
      PlaceholderBinding placeHolderBinding = PlaceholderBinding.bind(placeHolder);

      id = R.id.rlLeftSideIcon;
      RelativeLayout leftSideIconLayout = (RelativeLayout) rootView.findViewById(id);
      if (leftSideIconLayout == null) {
        break missingId;
      }

      id = R.id.tabSeparator;
      // No cast is needed because the field is a plain View.
      View tabSeparator = rootView.findViewById(id);
      if (tabSeparator == null) {
        break missingId;
      }

      id = R.id.tabs;
      CustomTabLayout tabs = (CustomTabLayout) rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = (RelativeLayout) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvContentDone;
      TextView contentDoneText = (TextView) rootView.findViewById(id);
      if (contentDoneText == null) {
        break missingId;
      }

      id = R.id.tvPercentage;
      TextView percentageText = (TextView) rootView.findViewById(id);
      if (percentageText == null) {
        break missingId;
      }

      id = R.id.tvTestsAttempted;
      TextView testsAttemptedText = (TextView) rootView.findViewById(id);
      if (testsAttemptedText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null. The root cast throws
      // ClassCastException if the root is not a CoordinatorLayout.
      return new SubCourseBinding((CoordinatorLayout) rootView, appBarLayout, backButton,
          statsContent, userLayout, placeHolderBinding, leftSideIconLayout, tabSeparator, tabs,
          toolbar, contentDoneText, percentageText, testsAttemptedText, titleText, viewPager);
    }
    // For example, if only viewPager is missing, thirteen lookups pass, id is left as
    // R.id.viewPager, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
