/*
 * Collects typed references to the views of a NavigationView layout: two images, three
 * LinearLayouts, a pricing RelativeLayout and many menu text items. There is no inflate method and
 * no getRoot here, so the caller supplies an already inflated NavigationView to bind and reaches
 * the drawer through the navigationView field. bind resolves every id in a fixed order and stops
 * at the first one absent, reporting its resource name. Otherwise it hands all references to the
 * private constructor, and the fields then stay fixed for the life of the holder.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valmerix.R;
import com.google.android.material.navigation.NavigationView;

public final class NavigationMenuBinding {
  @NonNull
  private final NavigationView rootView;

  /**
   * Holds the same instance as rootView, because bind casts the root once for each. This public
   * field is how callers reach the drawer itself.
   */
  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final ImageView infinityImage;

  @NonNull
  public final ImageView profilePic;

  /**
   * Resolved from R.id.llHeader, an id name another layout here also uses. That causes no clash,
   * because findViewById searches only rootView and its descendants.
   */
  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final RelativeLayout checkPricingLayout;

  @NonNull
  public final TextView applyInviteCode;

  @NonNull
  public final TextView check;

  @NonNull
  public final TextView darkMode;

  @NonNull
  public final TextView editProfile;

  @NonNull
  public final TextView editProfileScreen;

  @NonNull
  public final TextView joinLeave;

  @NonNull
  public final TextView joinNewCourses;

  @NonNull
  public final TextView messages;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView myProfile;

  @NonNull
  public final TextView myPurchases;

  @NonNull
  public final TextView needHelp;

  @NonNull
  public final TextView shareApp;

  @NonNull
  public final TextView shareUniqueId;

  @NonNull
  public final TextView studyActivity;

  @NonNull
  public final TextView studyReminder;

  @NonNull
  public final TextView switchToValmerix;

  @NonNull
  public final TextView unAttemptedTest;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView version;

  @NonNull
  public final TextView walletAmount;

  /**
   * llMore and more come from two separate lookups, R.id.llMore and R.id.tvMore, so the layout
   * must contain both.
   */
  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final TextView tvMyAnalysis;

  @NonNull
  public final TextView tvUpgrade;

  /**
   * Argument order must match the call at the end of bind exactly. Most parameters share the type
   * TextView, so swapping two would still compile and silently bind the wrong views.
   */
  private NavigationMenuBinding(@NonNull NavigationView rootView,
      @NonNull NavigationView navigationView, @NonNull ImageView infinityImage,
      @NonNull ImageView profilePic, @NonNull LinearLayout header, @NonNull LinearLayout menuLayout,
      @NonNull RelativeLayout checkPricingLayout, @NonNull TextView applyInviteCode,
      @NonNull TextView check, @NonNull TextView darkMode, @NonNull TextView editProfile,
      @NonNull TextView editProfileScreen, @NonNull TextView joinLeave,
      @NonNull TextView joinNewCourses, @NonNull TextView messages, @NonNull TextView more,
      @NonNull TextView myProfile, @NonNull TextView myPurchases, @NonNull TextView needHelp,
      @NonNull TextView shareApp, @NonNull TextView shareUniqueId, @NonNull TextView studyActivity,
      @NonNull TextView studyReminder, @NonNull TextView switchToValmerix,
      @NonNull TextView unAttemptedTest, @NonNull TextView userName, @NonNull TextView version,
      @NonNull TextView walletAmount,
      @NonNull LinearLayout llMore,
      @NonNull TextView tvMyAnalysis,
      @NonNull TextView tvUpgrade) {
    this.rootView = rootView;
    this.navigationView = navigationView;
    this.infinityImage = infinityImage;
    this.profilePic = profilePic;
    this.header = header;
    this.menuLayout = menuLayout;
    this.checkPricingLayout = checkPricingLayout;
    this.applyInviteCode = applyInviteCode;
    this.check = check;
    this.darkMode = darkMode;
    this.editProfile = editProfile;
    this.editProfileScreen = editProfileScreen;
    this.joinLeave = joinLeave;
    this.joinNewCourses = joinNewCourses;
    this.messages = messages;
    this.more = more;
    this.myProfile = myProfile;
    this.myPurchases = myPurchases;
    this.needHelp = needHelp;
    this.shareApp = shareApp;
    this.shareUniqueId = shareUniqueId;
    this.studyActivity = studyActivity;
    this.studyReminder = studyReminder;
    this.switchToValmerix = switchToValmerix;
    this.unAttemptedTest = unAttemptedTest;
    this.userName = userName;
    this.version = version;
    this.walletAmount = walletAmount;
    this.llMore = llMore;
    this.tvMyAnalysis = tvMyAnalysis;
    this.tvUpgrade = tvUpgrade;
  }

  @NonNull
  public static NavigationMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // No id is assigned before this cast, and none is needed because it cannot break out. A root
      // of any other type throws ClassCastException here, before any child lookup.
      NavigationView navigationView = (NavigationView) rootView;

      // The lookups run top to bottom, and findViewById matches at any depth under the root, so
      // each id may sit inside a nested layout.
      id = R.id.ivInfinityImage;
      ImageView infinityImage = (ImageView) rootView.findViewById(id);
      if (infinityImage == null) {
        break missingId;
      }

      id = R.id.ivProfilePic;
      ImageView profilePic = (ImageView) rootView.findViewById(id);
      if (profilePic == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout header = (LinearLayout) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.llMenuLayout;
      LinearLayout menuLayout = (LinearLayout) rootView.findViewById(id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.rlCheckPricing;
      RelativeLayout checkPricingLayout = (RelativeLayout) rootView.findViewById(id);
      if (checkPricingLayout == null) {
        break missingId;
      }

      id = R.id.tvApplyInviteCode;
      TextView applyInviteCode = (TextView) rootView.findViewById(id);
      if (applyInviteCode == null) {
        break missingId;
      }

      id = R.id.tvCheck;
      TextView check = (TextView) rootView.findViewById(id);
      if (check == null) {
        break missingId;
      }

      id = R.id.tvDarkMode;
      TextView darkMode = (TextView) rootView.findViewById(id);
      if (darkMode == null) {
        break missingId;
      }

      id = R.id.tvEditProfile;
      TextView editProfile = (TextView) rootView.findViewById(id);
      if (editProfile == null) {
        break missingId;
      }

      id = R.id.tvEditProfileScreen;
      TextView editProfileScreen = (TextView) rootView.findViewById(id);
      if (editProfileScreen == null) {
        break missingId;
      }

      id = R.id.tvJoinLeave;
      TextView joinLeave = (TextView) rootView.findViewById(id);
      if (joinLeave == null) {
        break missingId;
      }

      id = R.id.tvJoinNewCourses;
      TextView joinNewCourses = (TextView) rootView.findViewById(id);
      if (joinNewCourses == null) {
        break missingId;
      }

      id = R.id.tvMessages;
      TextView messages = (TextView) rootView.findViewById(id);
      if (messages == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView more = (TextView) rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }

      id = R.id.tvMyProfile;
      TextView myProfile = (TextView) rootView.findViewById(id);
      if (myProfile == null) {
        break missingId;
      }

      id = R.id.tvMyPurchases;
      TextView myPurchases = (TextView) rootView.findViewById(id);
      if (myPurchases == null) {
        break missingId;
      }

      id = R.id.tvNeedHelp;
      TextView needHelp = (TextView) rootView.findViewById(id);
      if (needHelp == null) {
        break missingId;
      }

      id = R.id.tvShareApp;
      TextView shareApp = (TextView) rootView.findViewById(id);
      if (shareApp == null) {
        break missingId;
      }

      id = R.id.tvShareUniqueId;
      TextView shareUniqueId = (TextView) rootView.findViewById(id);
      if (shareUniqueId == null) {
        break missingId;
      }

      id = R.id.tvStudyActivity;
      TextView studyActivity = (TextView) rootView.findViewById(id);
      if (studyActivity == null) {
        break missingId;
      }

      id = R.id.tvStudyReminder;
      TextView studyReminder = (TextView) rootView.findViewById(id);
      if (studyReminder == null) {
        break missingId;
      }

      id = R.id.tvSwitchToValmerix;
      TextView switchToValmerix = (TextView) rootView.findViewById(id);
      if (switchToValmerix == null) {
        break missingId;
      }

      id = R.id.tvUnAttemptedTest;
      TextView unAttemptedTest = (TextView) rootView.findViewById(id);
      if (unAttemptedTest == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView userName = (TextView) rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView version = (TextView) rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      id = R.id.tvWalletAmount;
      TextView walletAmount = (TextView) rootView.findViewById(id);
      if (walletAmount == null) {
        break missingId;
      }

      // This lookup comes after the text views, so a layout missing both llMore and tvUpgrade
      // reports llMore. The order of these blocks decides which id the exception names.
      id = R.id.llMore;
      LinearLayout llMore = (LinearLayout) rootView.findViewById(id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.tvMyAnalysis;
      TextView tvMyAnalysis = (TextView) rootView.findViewById(id);
      if (tvMyAnalysis == null) {
        break missingId;
      }

      id = R.id.tvUpgrade;
      TextView tvUpgrade = (TextView) rootView.findViewById(id);
      if (tvUpgrade == null) {
        break missingId;
      }
      // Reached only when every lookup returned non-null. The root is passed twice, once as the
      // private rootView and once as the public navigationView.
      return new NavigationMenuBinding((NavigationView) rootView, navigationView, infinityImage,
          profilePic, header, menuLayout, checkPricingLayout, applyInviteCode, check, darkMode,
          editProfile, editProfileScreen, joinLeave, joinNewCourses, messages, more, myProfile,
          myPurchases, needHelp, shareApp, shareUniqueId, studyActivity, studyReminder,
          switchToValmerix, unAttemptedTest, userName, version, walletAmount, llMore, tvMyAnalysis, tvUpgrade);
    }
    // For example, if the layout lacks only tvVersion, the block breaks with id set to
    // R.id.tvVersion and the message names that resource. tvWalletAmount and the ids after it are
    // not examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
