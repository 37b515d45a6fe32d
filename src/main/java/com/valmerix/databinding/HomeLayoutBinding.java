/*
 * Inflates R.layout.home_layout for ActivityHomeBinding (HomeActivity reads its views through
 * binding.homeScreenLayout). bind looks up each view by ID
 * and throws a NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.google.android.material.tabs.TabLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

/**
 * Holds the views of R.layout.home_layout as final public fields. The constructor is private, so
 * bind is the only way to get an instance, and bind either fills every field or throws; it never
 * returns a partly filled binding. Each included layout is held as its own binding object, which
 * reaches only into its own subtree.
 */
public final class HomeLayoutBinding {
  /**
   * Kept private and exposed through getRoot; it is the view bind was given, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout deviceRestrictedLayout;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView ivDiscuss;

  @NonNull
  public final ImageView ivHeaderAction;

  @NonNull
  public final ImageView ivNavButton;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivStreak;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final RelativeLayout rlNotification;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvNotificationCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Bound from the view with ID R.id.infinity2 rather than an ID matching the field name; bottomAd
   * likewise comes from R.id.infinity3.
   */
  @NonNull
  public final InfinityBannerBinding topAd;

  @NonNull
  public final InfinityBannerBinding bottomAd;

  @NonNull
  public final PlaceholderBinding loadingLayout;

  /**
   * fullBanner and fullBanner2 share one binding class but hold different views, because
   * FullBannerBinding.bind searches only inside the include root it is handed.
   */
  @NonNull
  public final FullBannerBinding fullBanner;

  @NonNull
  public final FullBannerBinding fullBanner2;

  @NonNull
  public final FailureLayoutBinding failureLayout;

  /**
   * Only stores the arguments; all null and type checks happen in bind before this is called.
   */
  private HomeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBar,
      @NonNull LinearLayout deviceRestrictedLayout,
      @NonNull FloatingActionButton fab,
      @NonNull ImageView ivDiscuss,
      @NonNull ImageView ivHeaderAction,
      @NonNull ImageView ivNavButton,
      @NonNull ImageView ivSearch,
      @NonNull ImageView ivStreak,
      @NonNull RelativeLayout mainContainer,
      @NonNull RelativeLayout rlNotification,
      @NonNull TabLayout tabLayout,
      @NonNull TextView tvNotificationCount,
      @NonNull TextView tvTitle,
      @NonNull ViewPager viewPager,
      @NonNull InfinityBannerBinding topAd,
      @NonNull InfinityBannerBinding bottomAd,
      @NonNull PlaceholderBinding loadingLayout,
      @NonNull FullBannerBinding fullBanner, @NonNull FullBannerBinding fullBanner2,
      @NonNull FailureLayoutBinding failureLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.deviceRestrictedLayout = deviceRestrictedLayout;
    this.fab = fab;
    this.ivDiscuss = ivDiscuss;
    this.ivHeaderAction = ivHeaderAction;
    this.ivNavButton = ivNavButton;
    this.ivSearch = ivSearch;
    this.ivStreak = ivStreak;
    this.mainContainer = mainContainer;
    this.rlNotification = rlNotification;
    this.tabLayout = tabLayout;
    this.tvNotificationCount = tvNotificationCount;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
    this.topAd = topAd;
    this.bottomAd = bottomAd;
    this.loadingLayout = loadingLayout;
    this.fullBanner = fullBanner;
    this.fullBanner2 = fullBanner2;
    this.failureLayout = failureLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // layout_ attributes are dropped and nothing is attached; the caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.home_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView and searches only from root downward, so the result is the same
    // whether or not the root was attached.
    return bind(root);
  }

  @NonNull
  public static HomeLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Because id is assigned before each lookup, every check after a break is skipped. For
    // example, with R.id.fab absent, appBar and deviceRestrictedLayout are found, id holds
    // R.id.fab at the break, and the exception names fab.
    missingId: {
      id = R.id.appBar;
      // The casts assume the view types in the XML; a view with the right ID but another class
      // throws ClassCastException here instead of the NullPointerException at the end.
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.deviceRestrictedLayout;
      LinearLayout deviceRestrictedLayout = (LinearLayout) rootView.findViewById(id);
      if (deviceRestrictedLayout == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.ivDiscuss;
      ImageView ivDiscuss = (ImageView) rootView.findViewById(id);
      if (ivDiscuss == null) {
        break missingId;
      }

      id = R.id.ivHeaderAction;
      ImageView ivHeaderAction = (ImageView) rootView.findViewById(id);
      if (ivHeaderAction == null) {
        break missingId;
      }

      id = R.id.ivNavButton;
      ImageView ivNavButton = (ImageView) rootView.findViewById(id);
      if (ivNavButton == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = (ImageView) rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivStreak;
      ImageView ivStreak = (ImageView) rootView.findViewById(id);
      if (ivStreak == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      RelativeLayout mainContainer = (RelativeLayout) rootView.findViewById(id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.rlNotification;
      RelativeLayout rlNotification = (RelativeLayout) rootView.findViewById(id);
      if (rlNotification == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvNotificationCount;
      TextView tvNotificationCount = (TextView) rootView.findViewById(id);
      if (tvNotificationCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      // findViewById returns the first match in a depth-first walk from rootView, and
      // FullBannerBinding also looks up R.id.tvTitle inside its own layout, so this field gets
      // whichever view with that ID comes first in the tree.
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.infinity2;
      View topAd = rootView.findViewById(id);
      if (topAd == null) {
        break missingId;
      }
      // The nested bind runs as soon as its root is found, so a view missing inside the banner
      // throws from InfinityBannerBinding with that inner ID, before the IDs after this one are
      // checked.
      InfinityBannerBinding binding_topAd = InfinityBannerBinding.bind(topAd);

      id = R.id.infinity3;
      View bottomAd = rootView.findViewById(id);
      if (bottomAd == null) {
        break missingId;
      }
      InfinityBannerBinding binding_bottomAd = InfinityBannerBinding.bind(bottomAd);

      id = R.id.loadingLayout;
      View loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }
      PlaceholderBinding binding_loadingLayout = PlaceholderBinding.bind(loadingLayout);
      id = R.id.fullBanner;
      View fullBanner = rootView.findViewById(id);
      if (fullBanner == null) {
        break missingId;
      }
      // FullBannerBinding.bind casts the found view itself to RelativeLayout, so the
      // R.id.fullBanner include must have a RelativeLayout root or this call throws
      // ClassCastException.
      FullBannerBinding binding_fullBanner = FullBannerBinding.bind(fullBanner);

      id = R.id.fullBanner2;
      View fullBanner2 = rootView.findViewById(id);
      if (fullBanner2 == null) {
        break missingId;
      }
      FullBannerBinding binding_fullBanner2 = FullBannerBinding.bind(fullBanner2);

      id = R.id.failureLayout;
      View failureLayout = rootView.findViewById(id);
      if (failureLayout == null) {
        break missingId;
      }
      FailureLayoutBinding binding_failureLayout = FailureLayoutBinding.bind(failureLayout);

      // The root is cast only here, after every lookup; a root that is not a LinearLayout fails
      // with ClassCastException even when all children were found.
      return new HomeLayoutBinding((LinearLayout) rootView, appBar, deviceRestrictedLayout, fab, ivDiscuss, ivHeaderAction, ivNavButton, ivSearch, ivStreak, mainContainer, rlNotification, tabLayout, tvNotificationCount, tvTitle, viewPager, binding_topAd, binding_bottomAd, binding_loadingLayout, binding_fullBanner, binding_fullBanner2, binding_failureLayout);
    }
    // getResourceName turns the int ID into a readable name of the form package:type/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
