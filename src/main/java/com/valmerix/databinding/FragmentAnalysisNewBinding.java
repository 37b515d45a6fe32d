/*
 * Wraps one inflated analysis-screen layout and gives typed, non-null references to its views, so
 * callers never call findViewById themselves. The two static inflate overloads turn the layout
 * resource into a view tree and pass its root to bind. bind looks up each required ID in a fixed
 * order, wraps six included sub-layouts in their own binding types, and passes everything to the
 * private constructor. Every field is final and set once there, so a binding always reflects the
 * one tree it was built from. If any required ID is absent, bind stops with an exception that
 * names it.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Instances come only from bind, because the constructor is private and both inflate overloads end
 * by calling bind.
 */
public final class FragmentAnalysisNewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot. bind casts the view it
   * received to this type, so the layout's top element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * As with every view field below, the declared type is enforced when bind assigns the
   * findViewById result. If the XML element type changes without a matching change here, bind
   * throws ClassCastException.
   */
  @NonNull
  public final BarChart accuracyChart;

  @NonNull
  public final AppCompatSpinner acpAlltime;

  /**
   * Filled from the resource ID analysis_tabs, so the field name and the ID name differ in form.
   * Renaming one does not rename the other.
   */
  @NonNull
  public final LinearLayout analysisTabs;

  /**
   * Holds the object that PlaceholderBinding.bind returned for the view with this ID, not the View
   * itself.
   */
  @NonNull
  public final PlaceholderBinding customPlaceholder;

  @NonNull
  public final CardView cvAccuracyChart;

  @NonNull
  public final CardView cvAlltime;

  @NonNull
  public final CardView cvFilter;

  @NonNull
  public final CardView cvFilterBy30Days;

  @NonNull
  public final CardView cvFilterBy7Days;

  @NonNull
  public final CardView cvFilterByCourse;

  /**
   * Typed LinearLayout, unlike the CardView fields around it, so the element with this ID must be
   * a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout cvFilterByCourseN;

  @NonNull
  public final CardView cvFilterByLifeTime;

  @NonNull
  public final CardView cvFilterByYesterday;

  @NonNull
  public final CardView cvFollowers;

  @NonNull
  public final CardView cvFollowing;

  @NonNull
  public final CardView cvInsights;

  @NonNull
  public final CardView cvMarkedForReview;

  @NonNull
  public final CardView cvPercentageChart;

  @NonNull
  public final CardView cvPieChart;

  @NonNull
  public final CardView cvShareProfile;

  @NonNull
  public final CardView cvWeakTopics;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final HorizontalScrollView hsvFilters;

  @NonNull
  public final ImageView ivClosAlltime;

  @NonNull
  public final ImageView ivClosfilter;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivImageFollowing;

  @NonNull
  public final ImageView ivImageFollwers;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Holds a MoneyBinding, and bind fills it from an ID whose name is not the field name. A search
   * of the layout for llMoney will not find the matching element.
   */
  @NonNull
  public final MoneyBinding llMoney;

  @NonNull
  public final LinearLayout llJoiningDate;

  /**
   * Holds the StreakProgressBinding built from the view with this ID, not a View.
   */
  @NonNull
  public final StreakProgressBinding llStreakProgress;

  @NonNull
  public final LinearLayout llTests;

  @NonNull
  public final NestedScrollView mScroll;

  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  /**
   * Holds the LayoutNoDataBinding built from the included view with this ID.
   */
  @NonNull
  public final LayoutNoDataBinding nodataView;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Declared as the charting library's LineChart, so the element with this ID must be a LineChart.
   */
  @NonNull
  public final LineChart percentageChart;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final RelativeLayout rlTheBad;

  @NonNull
  public final RelativeLayout rlTheGood;

  @NonNull
  public final RecyclerView rvBadInsights;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvGoodInsights;

  @NonNull
  public final RecyclerView rvTests;

  @NonNull
  public final RecyclerView rvWeakTopics;

  /**
   * Holds a ShimmerBinding. bind looks it up under an ID whose spelling differs in letter case
   * from this field's name.
   */
  @NonNull
  public final ShimmerBinding shimmerView;

  @NonNull
  public final TextView tvAccuracyChart;

  /**
   * The matching resource ID differs from this field's name in letter case. Since R.id names are
   * case-sensitive Java identifiers, the XML must keep the ID's exact spelling.
   */
  @NonNull
  public final TextView tvAlltimeFilter;

  @NonNull
  public final TextView tvFilterBy30Days;

  @NonNull
  public final TextView tvFilterBy7Days;

  @NonNull
  public final TextView tvFilterByCourse;

  @NonNull
  public final TextView tvFilterByLifeTime;

  @NonNull
  public final TextView tvFilterByYesterday;

  @NonNull
  public final TextView tvFollowersLabel;

  @NonNull
  public final TextView tvFollowersValue;

  @NonNull
  public final TextView tvFollowingLabel;

  @NonNull
  public final TextView tvFollowingValue;

  @NonNull
  public final TextView tvJoiningDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvNoAnalysisData;

  @NonNull
  public final TextView tvPercentageChart;

  @NonNull
  public final TextView tvPieChart;

  @NonNull
  public final TextView tvReportCard;

  @NonNull
  public final TextView tvShareProfile;

  @NonNull
  public final TextView tvTest;

  @NonNull
  public final TextView tvViewMoreWeak;

  @NonNull
  public final TextView tvWeakTopics;

  @NonNull
  public final TextView tvselctedfilter;

  /**
   * Typed as plain View, so any View subclass with this ID satisfies bind.
   */
  @NonNull
  public final View viewMarkForReview;

  @NonNull
  public final View viewTestSeparator;

  /**
   * Holds the WatermarkBinding built from the included view. It is the last lookup bind performs.
   */
  @NonNull
  public final WatermarkBinding waterMark;

  /**
   * Only stores references and checks nothing, relying on bind to have rejected every null first.
   * The positional argument list in bind must stay in exactly this order. Many neighbouring
   * parameters share a type, such as the runs of CardView and TextView, so swapping two of them
   * would still compile but wire the wrong views to the fields.
   */
  private FragmentAnalysisNewBinding(@NonNull RelativeLayout rootView,
      @NonNull BarChart accuracyChart, @NonNull AppCompatSpinner acpAlltime,
      @NonNull LinearLayout analysisTabs, @NonNull PlaceholderBinding customPlaceholder,
      @NonNull CardView cvAccuracyChart, @NonNull CardView cvAlltime, @NonNull CardView cvFilter,
      @NonNull CardView cvFilterBy30Days, @NonNull CardView cvFilterBy7Days,
      @NonNull CardView cvFilterByCourse, @NonNull LinearLayout cvFilterByCourseN,
      @NonNull CardView cvFilterByLifeTime, @NonNull CardView cvFilterByYesterday,
      @NonNull CardView cvFollowers, @NonNull CardView cvFollowing, @NonNull CardView cvInsights,
      @NonNull CardView cvMarkedForReview, @NonNull CardView cvPercentageChart,
      @NonNull CardView cvPieChart, @NonNull CardView cvShareProfile,
      @NonNull CardView cvWeakTopics, @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull HorizontalScrollView hsvFilters, @NonNull ImageView ivClosAlltime,
      @NonNull ImageView ivClosfilter, @NonNull ImageView ivImage,
      @NonNull ImageView ivImageFollowing, @NonNull ImageView ivImageFollwers,
      @NonNull LinearLayout llContent, @NonNull MoneyBinding llMoney,
      @NonNull LinearLayout llJoiningDate, @NonNull StreakProgressBinding llStreakProgress,
      @NonNull LinearLayout llTests, @NonNull NestedScrollView mScroll,
      @NonNull SwipeRefreshLayout mSwipeRefreshLayout, @NonNull LayoutNoDataBinding nodataView,
      @NonNull ProgressBar pbLoading, @NonNull LineChart percentageChart,
      @NonNull PieChart pieChart, @NonNull RelativeLayout rlTheBad,
      @NonNull RelativeLayout rlTheGood, @NonNull RecyclerView rvBadInsights,
      @NonNull RecyclerView rvContent, @NonNull RecyclerView rvGoodInsights,
      @NonNull RecyclerView rvTests, @NonNull RecyclerView rvWeakTopics,
      @NonNull ShimmerBinding shimmerView, @NonNull TextView tvAccuracyChart,
      @NonNull TextView tvAlltimeFilter, @NonNull TextView tvFilterBy30Days,
      @NonNull TextView tvFilterBy7Days, @NonNull TextView tvFilterByCourse,
      @NonNull TextView tvFilterByLifeTime, @NonNull TextView tvFilterByYesterday,
      @NonNull TextView tvFollowersLabel, @NonNull TextView tvFollowersValue,
      @NonNull TextView tvFollowingLabel, @NonNull TextView tvFollowingValue,
      @NonNull TextView tvJoiningDate, @NonNull TextView tvName, @NonNull TextView tvName2,
      @NonNull TextView tvNoAnalysisData, @NonNull TextView tvPercentageChart,
      @NonNull TextView tvPieChart, @NonNull TextView tvReportCard, @NonNull TextView tvShareProfile,
      @NonNull TextView tvTest, @NonNull TextView tvViewMoreWeak, @NonNull TextView tvWeakTopics,
      @NonNull TextView tvselctedfilter, @NonNull View viewMarkForReview,
      @NonNull View viewTestSeparator, @NonNull WatermarkBinding waterMark) {
    this.rootView = rootView;
    this.accuracyChart = accuracyChart;
    this.acpAlltime = acpAlltime;
    this.analysisTabs = analysisTabs;
    this.customPlaceholder = customPlaceholder;
    this.cvAccuracyChart = cvAccuracyChart;
    this.cvAlltime = cvAlltime;
    this.cvFilter = cvFilter;
    this.cvFilterBy30Days = cvFilterBy30Days;
    this.cvFilterBy7Days = cvFilterBy7Days;
    this.cvFilterByCourse = cvFilterByCourse;
    this.cvFilterByCourseN = cvFilterByCourseN;
    this.cvFilterByLifeTime = cvFilterByLifeTime;
    this.cvFilterByYesterday = cvFilterByYesterday;
    this.cvFollowers = cvFollowers;
    this.cvFollowing = cvFollowing;
    this.cvInsights = cvInsights;
    this.cvMarkedForReview = cvMarkedForReview;
    this.cvPercentageChart = cvPercentageChart;
    this.cvPieChart = cvPieChart;
    this.cvShareProfile = cvShareProfile;
    this.cvWeakTopics = cvWeakTopics;
    this.horizontalScrollView = horizontalScrollView;
    this.hsvFilters = hsvFilters;
    this.ivClosAlltime = ivClosAlltime;
    this.ivClosfilter = ivClosfilter;
    this.ivImage = ivImage;
    this.ivImageFollowing = ivImageFollowing;
    this.ivImageFollwers = ivImageFollwers;
    this.llContent = llContent;
    this.llMoney = llMoney;
    this.llJoiningDate = llJoiningDate;
    this.llStreakProgress = llStreakProgress;
    this.llTests = llTests;
    this.mScroll = mScroll;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.nodataView = nodataView;
    this.pbLoading = pbLoading;
    this.percentageChart = percentageChart;
    this.pieChart = pieChart;
    this.rlTheBad = rlTheBad;
    this.rlTheGood = rlTheGood;
    this.rvBadInsights = rvBadInsights;
    this.rvContent = rvContent;
    this.rvGoodInsights = rvGoodInsights;
    this.rvTests = rvTests;
    this.rvWeakTopics = rvWeakTopics;
    this.shimmerView = shimmerView;
    this.tvAccuracyChart = tvAccuracyChart;
    this.tvAlltimeFilter = tvAlltimeFilter;
    this.tvFilterBy30Days = tvFilterBy30Days;
    this.tvFilterBy7Days = tvFilterBy7Days;
    this.tvFilterByCourse = tvFilterByCourse;
    this.tvFilterByLifeTime = tvFilterByLifeTime;
    this.tvFilterByYesterday = tvFilterByYesterday;
    this.tvFollowersLabel = tvFollowersLabel;
    this.tvFollowersValue = tvFollowersValue;
    this.tvFollowingLabel = tvFollowingLabel;
    this.tvFollowingValue = tvFollowingValue;
    this.tvJoiningDate = tvJoiningDate;
    this.tvName = tvName;
    this.tvName2 = tvName2;
    this.tvNoAnalysisData = tvNoAnalysisData;
    this.tvPercentageChart = tvPercentageChart;
    this.tvPieChart = tvPieChart;
    this.tvReportCard = tvReportCard;
    this.tvShareProfile = tvShareProfile;
    this.tvTest = tvTest;
    this.tvViewMoreWeak = tvViewMoreWeak;
    this.tvWeakTopics = tvWeakTopics;
    this.tvselctedfilter = tvselctedfilter;
    this.viewMarkForReview = viewMarkForReview;
    this.viewTestSeparator = viewTestSeparator;
    this.waterMark = waterMark;
  }

  /**
   * Returns the same object bind was called with, cast to RelativeLayout. Inflated bindings
   * therefore return the inflated root, never the parent.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnalysisNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false. Because the flag is false, the null
    // parent is never dereferenced. Without a parent, LayoutInflater does not resolve the root
    // element's layout_ attributes against any container, and the tree stays detached until the
    // caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to LayoutInflater.inflate but always with attachToRoot false. The parent then
   * only supplies layout parameters for the root, and inflate returns the root rather than the
   * parent. Attaching is done by hand below, so this method always has the root to bind.
   */
  @NonNull
  public static FragmentAnalysisNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_analysis_new, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, because addView is
    // called on it directly. When the flag is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the root is attached. If an ID is missing, the exception comes only after
    // the root has already been added to parent, and the caller gets no binding for it.
    return bind(root);
  }

  /**
   * Accepts any view whose tree contains every required ID, because findViewById searches rootView
   * and its descendants. The final cast still requires rootView itself to be a RelativeLayout.
   * Nothing is cached, so each call repeats every lookup and creates fresh nested bindings.
   */
  @NonNull
  public static FragmentAnalysisNewBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup in progress, so after a break it names the first view that
    // was not found. It is declared outside the labeled block so the error code after the block
    // can read it.
    int id;
    // Labeled block with a single failure exit. Each null lookup breaks out to the error code
    // below the block, and the successful path leaves only through the return at its end. Reaching
    // the statement after the block therefore always means a required view was missing.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. For example, if accuracyChart
      // is found but acpAlltime is not, id is left at R.id.acpAlltime and no later lookups or
      // nested binds run.
      id = R.id.accuracyChart;
      BarChart accuracyChart = rootView.findViewById(id);
      if (accuracyChart == null) {
        break missingId;
      }

      id = R.id.acpAlltime;
      AppCompatSpinner acpAlltime = rootView.findViewById(id);
      if (acpAlltime == null) {
        break missingId;
      }

      id = R.id.analysis_tabs;
      LinearLayout analysisTabs = rootView.findViewById(id);
      if (analysisTabs == null) {
        break missingId;
      }

      id = R.id.customPlaceholder;
      // Looked up as a plain View because only the nested binding's bind needs it. The null check
      // still runs first, so a missing include is reported with this ID.
      View customPlaceholder = rootView.findViewById(id);
      if (customPlaceholder == null) {
        break missingId;
      }
      // Anything PlaceholderBinding.bind throws escapes this method directly and skips the
      // missing-ID message below. Lookups after this point do not run in that case.
      PlaceholderBinding customPlaceholderBinding = PlaceholderBinding.bind(customPlaceholder);

      id = R.id.cvAccuracyChart;
      CardView cvAccuracyChart = rootView.findViewById(id);
      if (cvAccuracyChart == null) {
        break missingId;
      }

      id = R.id.cvAlltime;
      CardView cvAlltime = rootView.findViewById(id);
      if (cvAlltime == null) {
        break missingId;
      }

      id = R.id.cvFilter;
      CardView cvFilter = rootView.findViewById(id);
      if (cvFilter == null) {
        break missingId;
      }

      id = R.id.cvFilterBy30Days;
      CardView cvFilterBy30Days = rootView.findViewById(id);
      if (cvFilterBy30Days == null) {
        break missingId;
      }

      id = R.id.cvFilterBy7Days;
      CardView cvFilterBy7Days = rootView.findViewById(id);
      if (cvFilterBy7Days == null) {
        break missingId;
      }

      id = R.id.cvFilterByCourse;
      CardView cvFilterByCourse = rootView.findViewById(id);
      if (cvFilterByCourse == null) {
        break missingId;
      }

      id = R.id.cvFilterByCourseN;
      // Assigned to LinearLayout, so an element with this ID of another type throws
      // ClassCastException here rather than producing a null.
      LinearLayout cvFilterByCourseN = rootView.findViewById(id);
      if (cvFilterByCourseN == null) {
        break missingId;
      }

      id = R.id.cvFilterByLifeTime;
      CardView cvFilterByLifeTime = rootView.findViewById(id);
      if (cvFilterByLifeTime == null) {
        break missingId;
      }

      id = R.id.cvFilterByYesterday;
      CardView cvFilterByYesterday = rootView.findViewById(id);
      if (cvFilterByYesterday == null) {
        break missingId;
      }

      id = R.id.cvFollowers;
      CardView cvFollowers = rootView.findViewById(id);
      if (cvFollowers == null) {
        break missingId;
      }

      id = R.id.cvFollowing;
      CardView cvFollowing = rootView.findViewById(id);
      if (cvFollowing == null) {
        break missingId;
      }

      id = R.id.cvInsights;
      CardView cvInsights = rootView.findViewById(id);
      if (cvInsights == null) {
        break missingId;
      }

      id = R.id.cvMarkedForReview;
      CardView cvMarkedForReview = rootView.findViewById(id);
      if (cvMarkedForReview == null) {
        break missingId;
      }

      id = R.id.cvPercentageChart;
      CardView cvPercentageChart = rootView.findViewById(id);
      if (cvPercentageChart == null) {
        break missingId;
      }

      id = R.id.cvPieChart;
      CardView cvPieChart = rootView.findViewById(id);
      if (cvPieChart == null) {
        break missingId;
      }

      id = R.id.cvShareProfile;
      CardView cvShareProfile = rootView.findViewById(id);
      if (cvShareProfile == null) {
        break missingId;
      }

      id = R.id.cvWeakTopics;
      CardView cvWeakTopics = rootView.findViewById(id);
      if (cvWeakTopics == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = rootView.findViewById(id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.hsvFilters;
      HorizontalScrollView hsvFilters = rootView.findViewById(id);
      if (hsvFilters == null) {
        break missingId;
      }

      id = R.id.ivClosAlltime;
      ImageView ivClosAlltime = rootView.findViewById(id);
      if (ivClosAlltime == null) {
        break missingId;
      }

      id = R.id.ivClosfilter;
      ImageView ivClosfilter = rootView.findViewById(id);
      if (ivClosfilter == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivImageFollowing;
      ImageView ivImageFollowing = rootView.findViewById(id);
      if (ivImageFollowing == null) {
        break missingId;
      }

      id = R.id.ivImageFollwers;
      ImageView ivImageFollwers = rootView.findViewById(id);
      if (ivImageFollwers == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      // The ID used here is named differently from the local and field llMoney. When renaming the
      // element in the layout, update this lookup, because the field name alone does not locate
      // it.
      id = R.id.llValmerixMoney;
      View llMoney = rootView.findViewById(id);
      if (llMoney == null) {
        break missingId;
      }
      // The nested bind runs right after its own null check, before llJoiningDate is looked up. A
      // failure inside MoneyBinding.bind therefore stops all later lookups.
      MoneyBinding llMoneyBinding = MoneyBinding.bind(llMoney);

      id = R.id.llJoiningDate;
      LinearLayout llJoiningDate = rootView.findViewById(id);
      if (llJoiningDate == null) {
        break missingId;
      }

      id = R.id.llStreakProgress;
      View llStreakProgress = rootView.findViewById(id);
      if (llStreakProgress == null) {
        break missingId;
      }
      // StreakProgressBinding.bind receives the found view as is. Its result, not the View, is
      // what reaches the constructor.
      StreakProgressBinding llStreakProgressBinding = StreakProgressBinding.bind(llStreakProgress);

      id = R.id.llTests;
      LinearLayout llTests = rootView.findViewById(id);
      if (llTests == null) {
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

      id = R.id.nodataView;
      View nodataView = rootView.findViewById(id);
      if (nodataView == null) {
        break missingId;
      }
      // LayoutNoDataBinding wraps the included view. The raw View local is not passed on.
      LayoutNoDataBinding nodataViewBinding = LayoutNoDataBinding.bind(nodataView);

      id = R.id.pbLoading;
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.percentageChart;
      // A view with this ID that is not a LineChart fails the implicit cast on assignment, not the
      // null check.
      LineChart percentageChart = rootView.findViewById(id);
      if (percentageChart == null) {
        break missingId;
      }

      id = R.id.pieChart;
      PieChart pieChart = rootView.findViewById(id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.rlTheBad;
      RelativeLayout rlTheBad = rootView.findViewById(id);
      if (rlTheBad == null) {
        break missingId;
      }

      id = R.id.rlTheGood;
      RelativeLayout rlTheGood = rootView.findViewById(id);
      if (rlTheGood == null) {
        break missingId;
      }

      id = R.id.rvBadInsights;
      RecyclerView rvBadInsights = rootView.findViewById(id);
      if (rvBadInsights == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.rvGoodInsights;
      RecyclerView rvGoodInsights = rootView.findViewById(id);
      if (rvGoodInsights == null) {
        break missingId;
      }

      id = R.id.rvTests;
      RecyclerView rvTests = rootView.findViewById(id);
      if (rvTests == null) {
        break missingId;
      }

      id = R.id.rvWeakTopics;
      RecyclerView rvWeakTopics = rootView.findViewById(id);
      if (rvWeakTopics == null) {
        break missingId;
      }

      // The ID spelling differs in letter case from the local shimmerView. The XML must keep the
      // ID's exact case for R.id to contain this name.
      id = R.id.shimmerVIew;
      View shimmerView = rootView.findViewById(id);
      if (shimmerView == null) {
        break missingId;
      }
      // ShimmerBinding is built only after every earlier lookup has succeeded.
      ShimmerBinding shimmerViewBinding = ShimmerBinding.bind(shimmerView);

      id = R.id.tvAccuracyChart;
      TextView tvAccuracyChart = rootView.findViewById(id);
      if (tvAccuracyChart == null) {
        break missingId;
      }

      // This resource ID's letter case differs from the local tvAlltimeFilter. When searching the
      // layout, use the ID's own spelling.
      id = R.id.tvAlltimefilter;
      TextView tvAlltimeFilter = rootView.findViewById(id);
      if (tvAlltimeFilter == null) {
        break missingId;
      }

      id = R.id.tvFilterBy30Days;
      TextView tvFilterBy30Days = rootView.findViewById(id);
      if (tvFilterBy30Days == null) {
        break missingId;
      }

      id = R.id.tvFilterBy7Days;
      TextView tvFilterBy7Days = rootView.findViewById(id);
      if (tvFilterBy7Days == null) {
        break missingId;
      }

      id = R.id.tvFilterByCourse;
      TextView tvFilterByCourse = rootView.findViewById(id);
      if (tvFilterByCourse == null) {
        break missingId;
      }

      id = R.id.tvFilterByLifeTime;
      TextView tvFilterByLifeTime = rootView.findViewById(id);
      if (tvFilterByLifeTime == null) {
        break missingId;
      }

      id = R.id.tvFilterByYesterday;
      TextView tvFilterByYesterday = rootView.findViewById(id);
      if (tvFilterByYesterday == null) {
        break missingId;
      }

      id = R.id.tvFollowersLabel;
      TextView tvFollowersLabel = rootView.findViewById(id);
      if (tvFollowersLabel == null) {
        break missingId;
      }

      id = R.id.tvFollowersValue;
      TextView tvFollowersValue = rootView.findViewById(id);
      if (tvFollowersValue == null) {
        break missingId;
      }

      id = R.id.tvFollowingLabel;
      TextView tvFollowingLabel = rootView.findViewById(id);
      if (tvFollowingLabel == null) {
        break missingId;
      }

      id = R.id.tvFollowingValue;
      TextView tvFollowingValue = rootView.findViewById(id);
      if (tvFollowingValue == null) {
        break missingId;
      }

      id = R.id.tvJoiningDate;
      TextView tvJoiningDate = rootView.findViewById(id);
      if (tvJoiningDate == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvName2;
      TextView tvName2 = rootView.findViewById(id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tvNoAnalysisData;
      TextView tvNoAnalysisData = rootView.findViewById(id);
      if (tvNoAnalysisData == null) {
        break missingId;
      }

      id = R.id.tvPercentageChart;
      TextView tvPercentageChart = rootView.findViewById(id);
      if (tvPercentageChart == null) {
        break missingId;
      }

      id = R.id.tvPieChart;
      TextView tvPieChart = rootView.findViewById(id);
      if (tvPieChart == null) {
        break missingId;
      }

      id = R.id.tvReportCard;
      TextView tvReportCard = rootView.findViewById(id);
      if (tvReportCard == null) {
        break missingId;
      }

      id = R.id.tvShareProfile;
      TextView tvShareProfile = rootView.findViewById(id);
      if (tvShareProfile == null) {
        break missingId;
      }

      id = R.id.tvTest;
      TextView tvTest = rootView.findViewById(id);
      if (tvTest == null) {
        break missingId;
      }

      id = R.id.tvViewMoreWeak;
      TextView tvViewMoreWeak = rootView.findViewById(id);
      if (tvViewMoreWeak == null) {
        break missingId;
      }

      id = R.id.tvWeakTopics;
      TextView tvWeakTopics = rootView.findViewById(id);
      if (tvWeakTopics == null) {
        break missingId;
      }

      id = R.id.tvselctedfilter;
      TextView tvselctedfilter = rootView.findViewById(id);
      if (tvselctedfilter == null) {
        break missingId;
      }

      id = R.id.viewMarkForReview;
      // Kept as plain View, so this lookup cannot fail on type, only on absence.
      View viewMarkForReview = rootView.findViewById(id);
      if (viewMarkForReview == null) {
        break missingId;
      }

      id = R.id.viewTestSeparator;
      View viewTestSeparator = rootView.findViewById(id);
      if (viewTestSeparator == null) {
        break missingId;
      }

      // Last required lookup. Once it passes, only WatermarkBinding.bind and the cast of rootView
      // can still fail.
      id = R.id.waterMark;
      View waterMark = rootView.findViewById(id);
      if (waterMark == null) {
        break missingId;
      }
      // Like the other nested bindings, any exception from WatermarkBinding.bind propagates out of
      // this method unchanged.
      WatermarkBinding waterMarkBinding = WatermarkBinding.bind(waterMark);

      // Reached only when every lookup succeeded. The cast of rootView to RelativeLayout happens
      // here, after all lookups, so a wrong root type shows up as ClassCastException only once
      // every ID was found. Arguments are positional and must match the constructor's parameter
      // order one for one.
      return new FragmentAnalysisNewBinding((RelativeLayout) rootView, accuracyChart, acpAlltime,
          analysisTabs, customPlaceholderBinding, cvAccuracyChart, cvAlltime, cvFilter,
          cvFilterBy30Days, cvFilterBy7Days, cvFilterByCourse, cvFilterByCourseN, cvFilterByLifeTime,
          cvFilterByYesterday, cvFollowers, cvFollowing, cvInsights, cvMarkedForReview,
          cvPercentageChart, cvPieChart, cvShareProfile, cvWeakTopics, horizontalScrollView,
          hsvFilters, ivClosAlltime, ivClosfilter, ivImage, ivImageFollowing, ivImageFollwers,
          llContent, llMoneyBinding, llJoiningDate, llStreakProgressBinding, llTests, mScroll,
          mSwipeRefreshLayout, nodataViewBinding, pbLoading, percentageChart, pieChart, rlTheBad,
          rlTheGood, rvBadInsights, rvContent, rvGoodInsights, rvTests, rvWeakTopics,
          shimmerViewBinding, tvAccuracyChart, tvAlltimeFilter, tvFilterBy30Days, tvFilterBy7Days,
          tvFilterByCourse, tvFilterByLifeTime, tvFilterByYesterday, tvFollowersLabel,
          tvFollowersValue, tvFollowingLabel, tvFollowingValue, tvJoiningDate, tvName, tvName2,
          tvNoAnalysisData, tvPercentageChart, tvPieChart, tvReportCard, tvShareProfile, tvTest,
          tvViewMoreWeak, tvWeakTopics, tvselctedfilter, viewMarkForReview, viewTestSeparator,
          waterMarkBinding);
    }
    // Turns the numeric ID left in id into its full resource name, in the package:type/entry form,
    // so the message names the missing element. For example, a layout without pbLoading produces a
    // name ending in id/pbLoading.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need not declare or catch it. A layout edit that drops or renames any
    // of these IDs fails here, at bind, rather than later when code uses the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
