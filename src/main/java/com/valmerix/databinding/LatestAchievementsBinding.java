/*
 * Inflates R.layout.latest_achievements and holds its views as typed fields for
 * ActivityStreakDetailNewBinding, LevelBinding. inflate builds the tree and passes it to bind; bind
 * looks up each view by ID and throws a NullPointerException naming the first ID it cannot find.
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

import com.valmerix.R;

/**
 * Holds eighteen views from one layout plus its root; bind fills all of them or throws, so no
 * field is ever null in a returned instance.
 */
public final class LatestAchievementsBinding {
  /**
   * The six ImageView fields pair a Badge and a Locked view for each of ThreeStreak, FiveStreak
   * and SevenStreak; this class stores them and changes none of their state.
   */
  @NonNull
  public final ImageView ivFiveStreakBadge;

  @NonNull
  public final ImageView ivFiveStreakLocked;

  @NonNull
  public final ImageView ivSevenStreakBadge;

  @NonNull
  public final ImageView ivSevenStreakLocked;

  @NonNull
  public final ImageView ivThreeStreakBadge;

  @NonNull
  public final ImageView ivThreeStreakLocked;

  /**
   * The three LinearLayout fields are looked up inside the root, unlike rootView, which is the
   * root itself.
   */
  @NonNull
  public final LinearLayout llBadges;

  @NonNull
  public final LinearLayout llDocBadge;

  @NonNull
  public final LinearLayout llTestBadge;

  /**
   * Private so that only getRoot exposes it; the cast in bind makes a LinearLayout root a
   * requirement of the layout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The nine TextView fields include viewAllBadges, which is typed TextView, so the view with that
   * ID must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView tvDocBadgeCount;

  @NonNull
  public final TextView tvDocBadgeLabel;

  @NonNull
  public final TextView tvFiveStreakCount;

  @NonNull
  public final TextView tvSevenStreakCount;

  @NonNull
  public final TextView tvStartLearning;

  @NonNull
  public final TextView tvTestBadgeCount;

  @NonNull
  public final TextView tvTestBadgeLabel;

  @NonNull
  public final TextView tvThreeStreakCount;

  @NonNull
  public final TextView viewAllBadges;

  /**
   * Takes the root first and then the eighteen views in the same alphabetical order that bind
   * finds them; the arguments are assigned without checks.
   */
  private LatestAchievementsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFiveStreakBadge, @NonNull ImageView ivFiveStreakLocked,
      @NonNull ImageView ivSevenStreakBadge, @NonNull ImageView ivSevenStreakLocked,
      @NonNull ImageView ivThreeStreakBadge, @NonNull ImageView ivThreeStreakLocked,
      @NonNull LinearLayout llBadges, @NonNull LinearLayout llDocBadge,
      @NonNull LinearLayout llTestBadge, @NonNull TextView tvDocBadgeCount,
      @NonNull TextView tvDocBadgeLabel, @NonNull TextView tvFiveStreakCount,
      @NonNull TextView tvSevenStreakCount, @NonNull TextView tvStartLearning,
      @NonNull TextView tvTestBadgeCount, @NonNull TextView tvTestBadgeLabel,
      @NonNull TextView tvThreeStreakCount,
      @NonNull TextView viewAllBadges) {
    this.rootView = rootView;
    this.ivFiveStreakBadge = ivFiveStreakBadge;
    this.ivFiveStreakLocked = ivFiveStreakLocked;
    this.ivSevenStreakBadge = ivSevenStreakBadge;
    this.ivSevenStreakLocked = ivSevenStreakLocked;
    this.ivThreeStreakBadge = ivThreeStreakBadge;
    this.ivThreeStreakLocked = ivThreeStreakLocked;
    this.llBadges = llBadges;
    this.llDocBadge = llDocBadge;
    this.llTestBadge = llTestBadge;
    this.tvDocBadgeCount = tvDocBadgeCount;
    this.tvDocBadgeLabel = tvDocBadgeLabel;
    this.tvFiveStreakCount = tvFiveStreakCount;
    this.tvSevenStreakCount = tvSevenStreakCount;
    this.tvStartLearning = tvStartLearning;
    this.tvTestBadgeCount = tvTestBadgeCount;
    this.tvTestBadgeLabel = tvTestBadgeLabel;
    this.tvThreeStreakCount = tvThreeStreakCount;
    this.viewAllBadges = viewAllBadges;
  }

  /**
   * Returns the root stored by the constructor, the same object that was passed to bind.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LatestAchievementsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root has no layout parameters from a container, and it stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LatestAchievementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.latest_achievements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after any attaching, so a missing view throws only once the root already sits in
    // parent.
    return bind(root);
  }

  @NonNull
  public static LatestAchievementsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // id is overwritten before every lookup, so on a break it holds exactly the ID whose search
    // came back null.
    missingId: {
      // Each findViewById searches the tree under the root, eighteen searches in all when every
      // view is present.
      id = R.id.ivFiveStreakBadge;
      // A view found under this ID that is not an ImageView makes the cast throw
      // ClassCastException rather than reaching the null check.
      ImageView ivFiveStreakBadge = (ImageView) rootView.findViewById(id);
      if (ivFiveStreakBadge == null) {
        break missingId;
      }

      id = R.id.ivFiveStreakLocked;
      ImageView ivFiveStreakLocked = (ImageView) rootView.findViewById(id);
      if (ivFiveStreakLocked == null) {
        break missingId;
      }

      id = R.id.ivSevenStreakBadge;
      ImageView ivSevenStreakBadge = (ImageView) rootView.findViewById(id);
      if (ivSevenStreakBadge == null) {
        break missingId;
      }

      id = R.id.ivSevenStreakLocked;
      ImageView ivSevenStreakLocked = (ImageView) rootView.findViewById(id);
      if (ivSevenStreakLocked == null) {
        break missingId;
      }

      id = R.id.ivThreeStreakBadge;
      ImageView ivThreeStreakBadge = (ImageView) rootView.findViewById(id);
      if (ivThreeStreakBadge == null) {
        break missingId;
      }

      id = R.id.ivThreeStreakLocked;
      ImageView ivThreeStreakLocked = (ImageView) rootView.findViewById(id);
      if (ivThreeStreakLocked == null) {
        break missingId;
      }

      // If llBadges and tvStartLearning were both missing, the message would name llBadges, since
      // checks stop at the first null in this order.
      id = R.id.llBadges;
      LinearLayout llBadges = (LinearLayout) rootView.findViewById(id);
      if (llBadges == null) {
        break missingId;
      }

      id = R.id.llDocBadge;
      LinearLayout llDocBadge = (LinearLayout) rootView.findViewById(id);
      if (llDocBadge == null) {
        break missingId;
      }

      id = R.id.llTestBadge;
      LinearLayout llTestBadge = (LinearLayout) rootView.findViewById(id);
      if (llTestBadge == null) {
        break missingId;
      }

      id = R.id.tvDocBadgeCount;
      TextView tvDocBadgeCount = (TextView) rootView.findViewById(id);
      if (tvDocBadgeCount == null) {
        break missingId;
      }

      id = R.id.tvDocBadgeLabel;
      TextView tvDocBadgeLabel = (TextView) rootView.findViewById(id);
      if (tvDocBadgeLabel == null) {
        break missingId;
      }

      id = R.id.tvFiveStreakCount;
      TextView tvFiveStreakCount = (TextView) rootView.findViewById(id);
      if (tvFiveStreakCount == null) {
        break missingId;
      }

      id = R.id.tvSevenStreakCount;
      TextView tvSevenStreakCount = (TextView) rootView.findViewById(id);
      if (tvSevenStreakCount == null) {
        break missingId;
      }

      id = R.id.tvStartLearning;
      TextView tvStartLearning = (TextView) rootView.findViewById(id);
      if (tvStartLearning == null) {
        break missingId;
      }

      id = R.id.tvTestBadgeCount;
      TextView tvTestBadgeCount = (TextView) rootView.findViewById(id);
      if (tvTestBadgeCount == null) {
        break missingId;
      }

      id = R.id.tvTestBadgeLabel;
      TextView tvTestBadgeLabel = (TextView) rootView.findViewById(id);
      if (tvTestBadgeLabel == null) {
        break missingId;
      }

      id = R.id.tvThreeStreakCount;
      TextView tvThreeStreakCount = (TextView) rootView.findViewById(id);
      if (tvThreeStreakCount == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all eighteen views were found.
      id = R.id.viewAllBadges;
      TextView viewAllBadges = (TextView) rootView.findViewById(id);
      if (viewAllBadges == null) {
        break missingId;
      }
      // The root cast to LinearLayout is done only here, so a root of another type fails after
      // every lookup has already succeeded.
      return new LatestAchievementsBinding((LinearLayout) rootView, ivFiveStreakBadge,
          ivFiveStreakLocked, ivSevenStreakBadge, ivSevenStreakLocked, ivThreeStreakBadge,
          ivThreeStreakLocked, llBadges, llDocBadge, llTestBadge, tvDocBadgeCount, tvDocBadgeLabel,
          tvFiveStreakCount, tvSevenStreakCount, tvStartLearning, tvTestBadgeCount,
          tvTestBadgeLabel, tvThreeStreakCount, viewAllBadges);
    }
    // getResourceName expands the numeric ID to its package:type/entry name, so the message names
    // an entry such as id/viewAllBadges rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps callers from ever holding a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
