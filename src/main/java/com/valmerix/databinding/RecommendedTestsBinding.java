/*
 * Inflates R.layout.recommended_tests and holds its views as typed fields for
 * TestRecommendationFragment. The included layouts under infinityAd, infinityAdOld, loadingLayout
 * are wrapped in their own binding. inflate builds the tree and passes it to bind; bind looks up
 * each view by ID and throws a NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;

/**
 * Only bind creates instances, because the constructor is private. Every field is final and is set
 * once, so a binding stays tied to the one view tree it was built from, and a new tree needs a new
 * call to inflate or bind.
 */
public final class RecommendedTestsBinding {
  @NonNull
  public final CardView cvDynamicTestOthers;

  @NonNull
  public final CardView cvMarkedForReview;

  @NonNull
  public final CardView cvUnAttemptedTest;

  /**
   * Holds a nested binding built over the view found under R.id.infinityAd, not that view itself.
   * The same holds for infinityAdOld and loadingLayout, and the inner views are reached through
   * these wrappers.
   */
  @NonNull
  public final InfinityAdBinding infinityAd;

  @NonNull
  public final InfinityAdAltBinding infinityAdOld;

  @NonNull
  public final PlaceholderBinding loadingLayout;

  @NonNull
  public final LinearLayout noRecommendationsView;

  @NonNull
  public final LinearLayout popularTestsLayout;

  @NonNull
  public final TextView recommendedFooter;

  @NonNull
  public final LinearLayout recommendedTestsLayout;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPopularTests;

  @NonNull
  public final RecyclerView rvRecommendedTests;

  @NonNull
  public final RecyclerView rvWeakTopics;

  @NonNull
  public final LinearLayout weakTopicsLayout;

  /**
   * The argument order must match the call in bind. Three parameters are CardView, three are
   * RecyclerView and four are LinearLayout besides the root, so swapping two of the same type
   * still compiles but puts views in the wrong fields.
   */
  private RecommendedTestsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvDynamicTestOthers, @NonNull CardView cvMarkedForReview,
      @NonNull CardView cvUnAttemptedTest, @NonNull InfinityAdBinding infinityAd,
      @NonNull InfinityAdAltBinding infinityAdOld, @NonNull PlaceholderBinding loadingLayout,
      @NonNull LinearLayout noRecommendationsView, @NonNull LinearLayout popularTestsLayout,
      @NonNull TextView recommendedFooter, @NonNull LinearLayout recommendedTestsLayout,
      @NonNull RecyclerView rvPopularTests, @NonNull RecyclerView rvRecommendedTests,
      @NonNull RecyclerView rvWeakTopics, @NonNull LinearLayout weakTopicsLayout) {
    this.rootView = rootView;
    this.cvDynamicTestOthers = cvDynamicTestOthers;
    this.cvMarkedForReview = cvMarkedForReview;
    this.cvUnAttemptedTest = cvUnAttemptedTest;
    this.infinityAd = infinityAd;
    this.infinityAdOld = infinityAdOld;
    this.loadingLayout = loadingLayout;
    this.noRecommendationsView = noRecommendationsView;
    this.popularTestsLayout = popularTestsLayout;
    this.recommendedFooter = recommendedFooter;
    this.recommendedTestsLayout = recommendedTestsLayout;
    this.rvPopularTests = rvPopularTests;
    this.rvRecommendedTests = rvRecommendedTests;
    this.rvWeakTopics = rvWeakTopics;
    this.weakTopicsLayout = weakTopicsLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendedTestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendedTestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.recommended_tests, parent, false);
    // Adding to parent happens before bind runs. If a required ID is then missing, the exception
    // is thrown with root already added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendedTestsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Labeled block: each lookup that returns null breaks out with id still holding the ID just
    // tried, which skips the return. Checks run in the written order, so if both cvMarkedForReview
    // and rvWeakTopics are missing, id stops at R.id.cvMarkedForReview and only that ID is
    // reported.
    missingId: {
      id = R.id.cvDynamicTestOthers;
      // findViewById also matches rootView itself and returns the first match in the tree. If the
      // view under this ID is not a CardView, the cast throws ClassCastException, which is
      // separate from the missing-ID path.
      CardView cvDynamicTestOthers = (CardView) rootView.findViewById(id);
      if (cvDynamicTestOthers == null) {
        break missingId;
      }

      id = R.id.cvMarkedForReview;
      CardView cvMarkedForReview = (CardView) rootView.findViewById(id);
      if (cvMarkedForReview == null) {
        break missingId;
      }

      id = R.id.cvUnAttemptedTest;
      CardView cvUnAttemptedTest = (CardView) rootView.findViewById(id);
      if (cvUnAttemptedTest == null) {
        break missingId;
      }

      id = R.id.infinityAd;
      // Kept as a plain View so that the nested binding below can take it as its root. If
      // InfinityAdBinding.bind throws, that exception leaves this method before any later ID is
      // looked up.
      View infinityAd = rootView.findViewById(id);
      if (infinityAd == null) {
        break missingId;
      }
      InfinityAdBinding binding_infinityAd = InfinityAdBinding.bind(infinityAd);

      id = R.id.infinityAdOld;
      View infinityAdOld = rootView.findViewById(id);
      if (infinityAdOld == null) {
        break missingId;
      }
      InfinityAdAltBinding binding_infinityAdOld = InfinityAdAltBinding.bind(infinityAdOld);

      id = R.id.loadingLayout;
      View loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }
      PlaceholderBinding binding_loadingLayout = PlaceholderBinding.bind(loadingLayout);

      id = R.id.noRecommendationsView;
      LinearLayout noRecommendationsView = (LinearLayout) rootView.findViewById(id);
      if (noRecommendationsView == null) {
        break missingId;
      }

      id = R.id.popularTestsLayout;
      LinearLayout popularTestsLayout = (LinearLayout) rootView.findViewById(id);
      if (popularTestsLayout == null) {
        break missingId;
      }

      id = R.id.recommendedFooter;
      TextView recommendedFooter = (TextView) rootView.findViewById(id);
      if (recommendedFooter == null) {
        break missingId;
      }

      id = R.id.recommendedTestsLayout;
      LinearLayout recommendedTestsLayout = (LinearLayout) rootView.findViewById(id);
      if (recommendedTestsLayout == null) {
        break missingId;
      }

      id = R.id.rvPopularTests;
      RecyclerView rvPopularTests = (RecyclerView) rootView.findViewById(id);
      if (rvPopularTests == null) {
        break missingId;
      }

      id = R.id.rvRecommendedTests;
      RecyclerView rvRecommendedTests = (RecyclerView) rootView.findViewById(id);
      if (rvRecommendedTests == null) {
        break missingId;
      }

      id = R.id.rvWeakTopics;
      RecyclerView rvWeakTopics = (RecyclerView) rootView.findViewById(id);
      if (rvWeakTopics == null) {
        break missingId;
      }

      id = R.id.weakTopicsLayout;
      LinearLayout weakTopicsLayout = (LinearLayout) rootView.findViewById(id);
      if (weakTopicsLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every lookup has succeeded. A root of
      // another type therefore passes all ID checks and then fails with ClassCastException rather
      // than the NullPointerException below.
      return new RecommendedTestsBinding((LinearLayout) rootView, cvDynamicTestOthers,
          cvMarkedForReview, cvUnAttemptedTest, binding_infinityAd, binding_infinityAdOld,
          binding_loadingLayout, noRecommendationsView, popularTestsLayout, recommendedFooter,
          recommendedTestsLayout, rvPopularTests, rvRecommendedTests, rvWeakTopics,
          weakTopicsLayout);
    }
    // This line is reached only through a break, and every break is preceded by an assignment to
    // id. getResourceName gives the full name in package:type/entry form, for example one ending
    // in id/cvMarkedForReview, and throws Resources.NotFoundException if rootView's resources do
    // not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned, so a caller never holds an instance with some views
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
