/*
 * Holds typed references to every view of the streak detail screen, rooted at a RelativeLayout and
 * built from R.layout.activity_streak_details. inflate creates the tree, and bind walks about
 * fifty ids in a fixed order. Along the way bind wraps the included achievements and toolbar
 * sub-layouts in their own binding objects. The constructor only stores the results, so every
 * field of a built instance is set. Any absent id stops the walk and throws with that id's
 * resource name.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;

public final class ActivityStreakDetailNewBinding {
  /**
   * The root of the tree is kept private and returned by getRoot, while every child reference
   * below is public final and fixed at construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every child below, these are found in bind by an id search from the root downward, so
   * each refers to the first match in the tree.
   */
  @NonNull
  public final CardView cvLearningStats;

  @NonNull
  public final CardView cvStreakLeaderBoard;

  @NonNull
  public final GridLayout gridLayout;

  /**
   * A nested binding rather than a View: callers reach the included achievements views through
   * this object, which is built from the view under R.id.latst_achievments.
   */
  @NonNull
  public final LatestAchievementsBinding latstAchievments;

  @NonNull
  public final LinearLayout llDocVideoViewed;

  @NonNull
  public final LinearLayout llLearningTime;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final LinearLayout llRecommendedContent;

  @NonNull
  public final LinearLayout llRecommendedTests;

  @NonNull
  public final LinearLayout llTestAttempted;

  @NonNull
  public final NestedScrollView mScroll;

  /**
   * mScroll and mSwipeRefreshLayout are located independently by id. bind does not check how they
   * nest, only that both exist somewhere under the root.
   */
  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  /**
   * Only the reference is stored here. The bar's range and current value come from the layout or
   * from the caller, never from bind.
   */
  @NonNull
  public final ProgressBar pbStreakProgress;

  @NonNull
  public final RelativeLayout rlProgressAndText;

  @NonNull
  public final RelativeLayout rlTimeText;

  /**
   * The four RecyclerViews are only located here. bind sets no adapter on them, so they show
   * nothing until the caller sets one.
   */
  @NonNull
  public final RecyclerView rvAttendenceDays;

  @NonNull
  public final RecyclerView rvRecommendedContent;

  @NonNull
  public final RecyclerView rvRecommendedTests;

  @NonNull
  public final RecyclerView rvStreakLeaderBoard;

  /**
   * Nested binding for the included toolbar, built from the view under R.id.toolbar. The outer
   * binding keeps only this wrapper, not the included root view.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Each weekday has its own text field and its own View field, found under ids such as
   * R.id.tv_mon and R.id.v_mon. The field names drop the underscore, and v_thus maps to vThus.
   */
  @NonNull
  public final TextView tvFri;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final TextView tvLabelDocuments;

  @NonNull
  public final TextView tvLabelTests;

  @NonNull
  public final TextView tvLongestStreak;

  @NonNull
  public final TextView tvMon;

  @NonNull
  public final TextView tvRecommendedContent;

  @NonNull
  public final TextView tvRecommendedTest;

  @NonNull
  public final TextView tvRemainingStreak;

  @NonNull
  public final TextView tvSat;

  @NonNull
  public final TextView tvStreakCount;

  @NonNull
  public final TextView tvStreakProgress;

  @NonNull
  public final TextView tvSun;

  @NonNull
  public final TextView tvThu;

  @NonNull
  public final TextView tvTimeLeft;

  @NonNull
  public final TextView tvTodayMin;

  @NonNull
  public final TextView tvTotalDays;

  @NonNull
  public final TextView tvTotalDocs;

  @NonNull
  public final TextView tvTotalMinutes;

  @NonNull
  public final TextView tvTotalTests;

  @NonNull
  public final TextView tvTue;

  @NonNull
  public final TextView tvViewAll1;

  @NonNull
  public final TextView tvWed;

  /**
   * Typed as plain View, so bind accepts any widget class under these ids, and callers need a cast
   * to use widget-specific methods.
   */
  @NonNull
  public final View vFri;

  @NonNull
  public final View vMon;

  @NonNull
  public final View vSat;

  @NonNull
  public final View vSun;

  @NonNull
  public final View vThus;

  @NonNull
  public final View vTue;

  @NonNull
  public final View vWed;

  @NonNull
  public final TextView tvCalendarTitle;

  /**
   * Private, so instances come only through bind. The argument order must match the call at the
   * end of bind exactly: many parameters share a type, so a swap would still compile and silently
   * misassign views.
   */
  private ActivityStreakDetailNewBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvLearningStats, @NonNull CardView cvStreakLeaderBoard,
      @NonNull GridLayout gridLayout, @NonNull LatestAchievementsBinding latstAchievments,
      @NonNull LinearLayout llDocVideoViewed, @NonNull LinearLayout llLearningTime,
      @NonNull LinearLayout llOptions, @NonNull LinearLayout llRecommendedContent,
      @NonNull LinearLayout llRecommendedTests, @NonNull LinearLayout llTestAttempted,
      @NonNull NestedScrollView mScroll, @NonNull SwipeRefreshLayout mSwipeRefreshLayout,
      @NonNull ProgressBar pbStreakProgress, @NonNull RelativeLayout rlProgressAndText,
      @NonNull RelativeLayout rlTimeText, @NonNull RecyclerView rvAttendenceDays,
      @NonNull RecyclerView rvRecommendedContent, @NonNull RecyclerView rvRecommendedTests,
      @NonNull RecyclerView rvStreakLeaderBoard, @NonNull ToolbarBinding toolbar,
      @NonNull TextView tvFri, @NonNull TextView tvHeading, @NonNull TextView tvLabelDocuments,
      @NonNull TextView tvLabelTests, @NonNull TextView tvLongestStreak, @NonNull TextView tvMon,
      @NonNull TextView tvRecommendedContent, @NonNull TextView tvRecommendedTest,
      @NonNull TextView tvRemainingStreak, @NonNull TextView tvSat, @NonNull TextView tvStreakCount,
      @NonNull TextView tvStreakProgress, @NonNull TextView tvSun, @NonNull TextView tvThu,
      @NonNull TextView tvTimeLeft, @NonNull TextView tvTodayMin, @NonNull TextView tvTotalDays,
      @NonNull TextView tvTotalDocs, @NonNull TextView tvTotalMinutes,
      @NonNull TextView tvTotalTests, @NonNull TextView tvTue, @NonNull TextView tvViewAll1,
      @NonNull TextView tvWed, @NonNull View vFri, @NonNull View vMon, @NonNull View vSat,
      @NonNull View vSun, @NonNull View vThus, @NonNull View vTue, @NonNull View vWed,
      @NonNull TextView tvCalendarTitle) {
    this.rootView = rootView;
    this.cvLearningStats = cvLearningStats;
    this.cvStreakLeaderBoard = cvStreakLeaderBoard;
    this.gridLayout = gridLayout;
    this.latstAchievments = latstAchievments;
    this.llDocVideoViewed = llDocVideoViewed;
    this.llLearningTime = llLearningTime;
    this.llOptions = llOptions;
    this.llRecommendedContent = llRecommendedContent;
    this.llRecommendedTests = llRecommendedTests;
    this.llTestAttempted = llTestAttempted;
    this.mScroll = mScroll;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.pbStreakProgress = pbStreakProgress;
    this.rlProgressAndText = rlProgressAndText;
    this.rlTimeText = rlTimeText;
    this.rvAttendenceDays = rvAttendenceDays;
    this.rvRecommendedContent = rvRecommendedContent;
    this.rvRecommendedTests = rvRecommendedTests;
    this.rvStreakLeaderBoard = rvStreakLeaderBoard;
    this.toolbar = toolbar;
    this.tvFri = tvFri;
    this.tvHeading = tvHeading;
    this.tvLabelDocuments = tvLabelDocuments;
    this.tvLabelTests = tvLabelTests;
    this.tvLongestStreak = tvLongestStreak;
    this.tvMon = tvMon;
    this.tvRecommendedContent = tvRecommendedContent;
    this.tvRecommendedTest = tvRecommendedTest;
    this.tvRemainingStreak = tvRemainingStreak;
    this.tvSat = tvSat;
    this.tvStreakCount = tvStreakCount;
    this.tvStreakProgress = tvStreakProgress;
    this.tvSun = tvSun;
    this.tvThu = tvThu;
    this.tvTimeLeft = tvTimeLeft;
    this.tvTodayMin = tvTodayMin;
    this.tvTotalDays = tvTotalDays;
    this.tvTotalDocs = tvTotalDocs;
    this.tvTotalMinutes = tvTotalMinutes;
    this.tvTotalTests = tvTotalTests;
    this.tvTue = tvTue;
    this.tvViewAll1 = tvViewAll1;
    this.tvWed = tvWed;
    this.vFri = vFri;
    this.vMon = vMon;
    this.vSat = vSat;
    this.vSun = vSun;
    this.vThus = vThus;
    this.vTue = vTue;
    this.vWed = vWed;
    this.tvCalendarTitle = tvCalendarTitle;
  }

  /**
   * Returns the same object bind received, already cast to RelativeLayout.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStreakDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root is inflated without parent layout params
    // and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStreakDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because otherwise the inflater would return the
    // parent and bind would receive the parent instead of the layout root. A given parent still
    // supplies layout params. When attachToParent is true the parent must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_streak_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStreakDetailNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before every lookup, so when a break leaves the block it holds the id of the
    // first view not found, and later ids are never looked up. For example, if only tvTodayMin is
    // absent, all lookups through tvTimeLeft succeed, the break leaves id as R.id.tvTodayMin, and
    // the exception names that entry.
    missingId: {
      id = R.id.cvLearningStats;
      CardView cvLearningStats = rootView.findViewById(id);
      if (cvLearningStats == null) {
        break missingId;
      }

      id = R.id.cvStreakLeaderBoard;
      CardView cvStreakLeaderBoard = rootView.findViewById(id);
      if (cvStreakLeaderBoard == null) {
        break missingId;
      }

      id = R.id.gridLayout;
      GridLayout gridLayout = rootView.findViewById(id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.latst_achievments;
      // Found as a plain View and handed to LatestAchievementsBinding.bind. That call runs before
      // llDocVideoViewed is checked, so an exception from inside it takes precedence over any
      // later missing id here.
      View latstAchievments = rootView.findViewById(id);
      if (latstAchievments == null) {
        break missingId;
      }
      LatestAchievementsBinding binding_latstAchievments = LatestAchievementsBinding.bind(latstAchievments);

      id = R.id.llDocVideoViewed;
      LinearLayout llDocVideoViewed = rootView.findViewById(id);
      if (llDocVideoViewed == null) {
        break missingId;
      }

      id = R.id.llLearningTime;
      LinearLayout llLearningTime = rootView.findViewById(id);
      if (llLearningTime == null) {
        break missingId;
      }

      id = R.id.llOptions;
      LinearLayout llOptions = rootView.findViewById(id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.llRecommendedContent;
      LinearLayout llRecommendedContent = rootView.findViewById(id);
      if (llRecommendedContent == null) {
        break missingId;
      }

      id = R.id.llRecommendedTests;
      LinearLayout llRecommendedTests = rootView.findViewById(id);
      if (llRecommendedTests == null) {
        break missingId;
      }

      id = R.id.llTestAttempted;
      LinearLayout llTestAttempted = rootView.findViewById(id);
      if (llTestAttempted == null) {
        break missingId;
      }

      id = R.id.mScroll;
      NestedScrollView mScroll = rootView.findViewById(id);
      if (mScroll == null) {
        break missingId;
      }

      id = R.id.mSwipeRefreshLayout;
      SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(id);
      if (mSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.pbStreakProgress;
      ProgressBar pbStreakProgress = rootView.findViewById(id);
      if (pbStreakProgress == null) {
        break missingId;
      }

      id = R.id.rlProgressAndText;
      RelativeLayout rlProgressAndText = rootView.findViewById(id);
      if (rlProgressAndText == null) {
        break missingId;
      }

      // The id uses an underscore while the field is rlTimeText. Ids and field names differ like
      // this in several places, so match against the layout by id.
      id = R.id.rl_timeText;
      RelativeLayout rlTimeText = rootView.findViewById(id);
      if (rlTimeText == null) {
        break missingId;
      }

      id = R.id.rvAttendenceDays;
      RecyclerView rvAttendenceDays = rootView.findViewById(id);
      if (rvAttendenceDays == null) {
        break missingId;
      }

      id = R.id.rvRecommendedContent;
      RecyclerView rvRecommendedContent = rootView.findViewById(id);
      if (rvRecommendedContent == null) {
        break missingId;
      }

      id = R.id.rvRecommendedTests;
      RecyclerView rvRecommendedTests = rootView.findViewById(id);
      if (rvRecommendedTests == null) {
        break missingId;
      }

      id = R.id.rvStreakLeaderBoard;
      RecyclerView rvStreakLeaderBoard = rootView.findViewById(id);
      if (rvStreakLeaderBoard == null) {
        break missingId;
      }

      // Follows the same pattern as the achievements include: the found container goes straight to
      // ToolbarBinding.bind, and the local view is not kept.
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The text view lookups run in order of field name, so the weekday views are interleaved
      // with the others. A reported missing id follows this order, not the order of the days.
      id = R.id.tv_fri;
      TextView tvFri = rootView.findViewById(id);
      if (tvFri == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      TextView tvHeading = rootView.findViewById(id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.tvLabelDocuments;
      TextView tvLabelDocuments = rootView.findViewById(id);
      if (tvLabelDocuments == null) {
        break missingId;
      }

      id = R.id.tvLabelTests;
      TextView tvLabelTests = rootView.findViewById(id);
      if (tvLabelTests == null) {
        break missingId;
      }

      id = R.id.tvLongestStreak;
      TextView tvLongestStreak = rootView.findViewById(id);
      if (tvLongestStreak == null) {
        break missingId;
      }

      id = R.id.tv_mon;
      TextView tvMon = rootView.findViewById(id);
      if (tvMon == null) {
        break missingId;
      }

      id = R.id.tvRecommendedContent;
      TextView tvRecommendedContent = rootView.findViewById(id);
      if (tvRecommendedContent == null) {
        break missingId;
      }

      id = R.id.tvRecommendedTest;
      TextView tvRecommendedTest = rootView.findViewById(id);
      if (tvRecommendedTest == null) {
        break missingId;
      }

      id = R.id.tvRemainingStreak;
      TextView tvRemainingStreak = rootView.findViewById(id);
      if (tvRemainingStreak == null) {
        break missingId;
      }

      id = R.id.tv_sat;
      TextView tvSat = rootView.findViewById(id);
      if (tvSat == null) {
        break missingId;
      }

      id = R.id.tvStreakCount;
      TextView tvStreakCount = rootView.findViewById(id);
      if (tvStreakCount == null) {
        break missingId;
      }

      id = R.id.tvStreakProgress;
      TextView tvStreakProgress = rootView.findViewById(id);
      if (tvStreakProgress == null) {
        break missingId;
      }

      id = R.id.tv_sun;
      TextView tvSun = rootView.findViewById(id);
      if (tvSun == null) {
        break missingId;
      }

      id = R.id.tv_thu;
      TextView tvThu = rootView.findViewById(id);
      if (tvThu == null) {
        break missingId;
      }

      id = R.id.tvTimeLeft;
      TextView tvTimeLeft = rootView.findViewById(id);
      if (tvTimeLeft == null) {
        break missingId;
      }

      id = R.id.tvTodayMin;
      TextView tvTodayMin = rootView.findViewById(id);
      if (tvTodayMin == null) {
        break missingId;
      }

      id = R.id.tvTotalDays;
      TextView tvTotalDays = rootView.findViewById(id);
      if (tvTotalDays == null) {
        break missingId;
      }

      id = R.id.tvTotalDocs;
      TextView tvTotalDocs = rootView.findViewById(id);
      if (tvTotalDocs == null) {
        break missingId;
      }

      id = R.id.tvTotalMinutes;
      TextView tvTotalMinutes = rootView.findViewById(id);
      if (tvTotalMinutes == null) {
        break missingId;
      }

      id = R.id.tvTotalTests;
      TextView tvTotalTests = rootView.findViewById(id);
      if (tvTotalTests == null) {
        break missingId;
      }

      id = R.id.tv_tue;
      TextView tvTue = rootView.findViewById(id);
      if (tvTue == null) {
        break missingId;
      }

      id = R.id.tvViewAll1;
      TextView tvViewAll1 = rootView.findViewById(id);
      if (tvViewAll1 == null) {
        break missingId;
      }

      id = R.id.tv_wed;
      TextView tvWed = rootView.findViewById(id);
      if (tvWed == null) {
        break missingId;
      }

      // The seven v_ weekday views are checked last, after every text view, so a layout missing
      // both a text view and one of these reports the text view.
      id = R.id.v_fri;
      View vFri = rootView.findViewById(id);
      if (vFri == null) {
        break missingId;
      }

      id = R.id.v_mon;
      View vMon = rootView.findViewById(id);
      if (vMon == null) {
        break missingId;
      }

      id = R.id.v_sat;
      View vSat = rootView.findViewById(id);
      if (vSat == null) {
        break missingId;
      }

      id = R.id.v_sun;
      View vSun = rootView.findViewById(id);
      if (vSun == null) {
        break missingId;
      }

      id = R.id.v_thus;
      View vThus = rootView.findViewById(id);
      if (vThus == null) {
        break missingId;
      }

      id = R.id.v_tue;
      View vTue = rootView.findViewById(id);
      if (vTue == null) {
        break missingId;
      }

      id = R.id.v_wed;
      View vWed = rootView.findViewById(id);
      if (vWed == null) {
        break missingId;
      }

      id = R.id.tvCalendarTitle;
      TextView tvCalendarTitle = (TextView) rootView.findViewById(id);
      if (tvCalendarTitle == null) {
        break missingId;
      }
      // Reached only when every lookup and both nested binds succeed. The root must be a
      // RelativeLayout or this cast throws ClassCastException, and the argument list must mirror
      // the constructor's parameter order.
      return new ActivityStreakDetailNewBinding((RelativeLayout) rootView, cvLearningStats,
          cvStreakLeaderBoard, gridLayout, binding_latstAchievments, llDocVideoViewed, llLearningTime,
          llOptions, llRecommendedContent, llRecommendedTests, llTestAttempted, mScroll,
          mSwipeRefreshLayout, pbStreakProgress, rlProgressAndText, rlTimeText, rvAttendenceDays,
          rvRecommendedContent, rvRecommendedTests, rvStreakLeaderBoard, binding_toolbar, tvFri,
          tvHeading, tvLabelDocuments, tvLabelTests, tvLongestStreak, tvMon, tvRecommendedContent,
          tvRecommendedTest, tvRemainingStreak, tvSat, tvStreakCount, tvStreakProgress, tvSun, tvThu,
          tvTimeLeft, tvTodayMin, tvTotalDays, tvTotalDocs, tvTotalMinutes, tvTotalTests, tvTue,
          tvViewAll1, tvWed, vFri, vMon, vSat, vSun, vThus, vTue, vWed, tvCalendarTitle);
    }
    // Reached only through a break. getResourceName gives the package:type/entry name of the
    // missing id, and the NullPointerException keeps a partly filled binding from ever being
    // returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
