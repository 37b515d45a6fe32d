/*
 * Inflates R.layout.placeholder and holds its views as typed fields for
 * ActivityClassAttachSearchBinding, ActivityJoinNewCourse2Binding, ActivityJoinNewCourseBinding,
 * ClassAttemptedTestBinding, FragmentAnalysisNewBinding, FragmentAnsweredQuestionsBinding,
 * FragmentAskedQuestionsBinding, FragmentAttemptedTestsBinding, FragmentCoursesBinding,
 * FragmentEnrolledTestsBinding, FragmentGroupChatBinding, FragmentQuizScoreBinding,
 * FragmentSavedContentBinding, FragmentSearchBinding, FragmentSearchTestBinding,
 * FragmentTopAnswersBinding, LearnFragmentBinding, LearnTabBinding, LevelBinding,
 * RecentViewedBinding, RecommendedTestBinding, RecommendedTestsBinding, SavedListBinding,
 * SearchCourseBinding2, SearchPeopleBinding, SimilarQuestionsBinding, SubCourseBinding,
 * TestSolutionsBinding. inflate builds the tree and passes it to bind; bind looks up each view by
 * ID and throws a NullPointerException naming the first ID it cannot find.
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

import com.airbnb.lottie.LottieAnimationView;
import com.valmerix.R;

/**
 * Wraps the placeholder layout in an object holding 52 required child views and its LinearLayout
 * root. The views are typed as 22 TextView, 19 LinearLayout, 7 LottieAnimationView, 2 ImageView
 * and 2 RelativeLayout fields. inflate creates the tree without attaching it, adds it to the
 * parent only when asked, and passes that root to bind, which can also be used on a tree inflated
 * elsewhere. bind resolves every ID in a fixed order and fails on the first absent one, so any
 * variant of the layout must contain all 52 IDs for binding to succeed. The private constructor,
 * reached only from bind, stores each reference once, and instances carry no other state.
 */
public final class PlaceholderBinding {
  /**
   * First of seven LottieAnimationView fields; that type comes from the Lottie library, and bind
   * casts each matching view to it, so the layout must hold that class or a subclass under each
   * such ID.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView btnJoinCourse;

  @NonNull
  public final TextView btnRetry;

  /**
   * One of nineteen public LinearLayout fields; the cast in bind accepts only LinearLayout or a
   * subclass, so changing one of these views to another layout class makes bind throw.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final TextView exploreCoursesButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ImageView ivNoInternet;

  @NonNull
  public final TextView joinCourseButton;

  @NonNull
  public final LinearLayout llEmptyState;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llNoInternet;

  @NonNull
  public final LinearLayout llNoResults;

  @NonNull
  public final LinearLayout llPlaceholder;

  @NonNull
  public final LottieAnimationView loaderView;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final LinearLayout noInternetLayout;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final LinearLayout noResultsLayout;

  @NonNull
  public final TextView noResultsText;

  @NonNull
  public final LinearLayout placeholderContainer;

  @NonNull
  public final LinearLayout placeholderLayout;

  @NonNull
  public final TextView placeholderMessage;

  @NonNull
  public final TextView placeholderText;

  @NonNull
  public final LottieAnimationView progressAnimation;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final LottieAnimationView progressView;

  @NonNull
  public final LottieAnimationView progressWheel;

  @NonNull
  public final TextView retryButton;

  @NonNull
  public final LinearLayout retryLayout;

  /**
   * With rlLoading, one of two RelativeLayout fields; a different layout class under either ID
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout rlPlaceholder;

  /**
   * Private, unlike the 52 view fields; it is the same object bind received, and getRoot hands
   * back that reference.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tvExploreCourse;

  @NonNull
  public final TextView tvJoinCourse;

  @NonNull
  public final TextView tvLoadingMessage;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvPlaceholder;

  @NonNull
  public final TextView tvPlaceholderMessage;

  @NonNull
  public final TextView tvProgressMessage;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvTryAgain;

  /**
   * These last four fields sit outside the alphabetical run above; field order itself has no
   * effect, but bind also checks their IDs last, after every earlier ID is found.
   */
  @NonNull
  public final TextView tvLoadingText;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvNoInternet;

  /**
   * Fifty-three parameters are matched purely by position; 22 are TextView and 20 are
   * LinearLayout, root included, so a swapped pair of the same type compiles and puts views in the
   * wrong fields. This list, the assignments below and the call at the end of bind must stay in
   * step.
   */
  private PlaceholderBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView btnJoinCourse,
      @NonNull TextView btnRetry, @NonNull LinearLayout container,
      @NonNull LinearLayout emptyContainer, @NonNull LinearLayout errorContainer,
      @NonNull TextView errorMessage, @NonNull LinearLayout errorView,
      @NonNull TextView exploreCoursesButton, @NonNull ImageView iconView,
      @NonNull LinearLayout infoLayout, @NonNull ImageView ivNoInternet,
      @NonNull TextView joinCourseButton, @NonNull LinearLayout llEmptyState,
      @NonNull LinearLayout llLoading, @NonNull LinearLayout llNoInternet,
      @NonNull LinearLayout llNoResults, @NonNull LinearLayout llPlaceholder,
      @NonNull LottieAnimationView loaderView, @NonNull LottieAnimationView loadingAnimation,
      @NonNull LinearLayout loadingContainer, @NonNull LottieAnimationView loadingView,
      @NonNull TextView messageText, @NonNull LinearLayout noInternetLayout,
      @NonNull LinearLayout noInternetView, @NonNull LinearLayout noResultsLayout,
      @NonNull TextView noResultsText, @NonNull LinearLayout placeholderContainer,
      @NonNull LinearLayout placeholderLayout, @NonNull TextView placeholderMessage,
      @NonNull TextView placeholderText, @NonNull LottieAnimationView progressAnimation,
      @NonNull LinearLayout progressContainer, @NonNull LottieAnimationView progressView,
      @NonNull LottieAnimationView progressWheel, @NonNull TextView retryButton,
      @NonNull LinearLayout retryLayout, @NonNull RelativeLayout rlPlaceholder,
      @NonNull TextView tryAgainButton, @NonNull TextView tvExploreCourse,
      @NonNull TextView tvJoinCourse, @NonNull TextView tvLoadingMessage,
      @NonNull TextView tvMessage, @NonNull TextView tvPlaceholder,
      @NonNull TextView tvPlaceholderMessage, @NonNull TextView tvProgressMessage,
      @NonNull TextView tvRetry, @NonNull TextView tvTryAgain,
      @NonNull TextView tvLoadingText,
      @NonNull RelativeLayout rlLoading,
      @NonNull LinearLayout llContent, @NonNull TextView tvNoInternet) {
    // Each field is final and set exactly once here, so a binding stays tied to the tree it was
    // built from.
    this.rootView = rootView;
    this.animationView = animationView;
    this.btnJoinCourse = btnJoinCourse;
    this.btnRetry = btnRetry;
    this.container = container;
    this.emptyContainer = emptyContainer;
    this.errorContainer = errorContainer;
    this.errorMessage = errorMessage;
    this.errorView = errorView;
    this.exploreCoursesButton = exploreCoursesButton;
    this.iconView = iconView;
    this.infoLayout = infoLayout;
    this.ivNoInternet = ivNoInternet;
    this.joinCourseButton = joinCourseButton;
    this.llEmptyState = llEmptyState;
    this.llLoading = llLoading;
    this.llNoInternet = llNoInternet;
    this.llNoResults = llNoResults;
    this.llPlaceholder = llPlaceholder;
    this.loaderView = loaderView;
    this.loadingAnimation = loadingAnimation;
    this.loadingContainer = loadingContainer;
    this.loadingView = loadingView;
    this.messageText = messageText;
    this.noInternetLayout = noInternetLayout;
    this.noInternetView = noInternetView;
    this.noResultsLayout = noResultsLayout;
    this.noResultsText = noResultsText;
    this.placeholderContainer = placeholderContainer;
    this.placeholderLayout = placeholderLayout;
    this.placeholderMessage = placeholderMessage;
    this.placeholderText = placeholderText;
    this.progressAnimation = progressAnimation;
    this.progressContainer = progressContainer;
    this.progressView = progressView;
    this.progressWheel = progressWheel;
    this.retryButton = retryButton;
    this.retryLayout = retryLayout;
    this.rlPlaceholder = rlPlaceholder;
    this.tryAgainButton = tryAgainButton;
    this.tvExploreCourse = tvExploreCourse;
    this.tvJoinCourse = tvJoinCourse;
    this.tvLoadingMessage = tvLoadingMessage;
    this.tvMessage = tvMessage;
    this.tvPlaceholder = tvPlaceholder;
    this.tvPlaceholderMessage = tvPlaceholderMessage;
    this.tvProgressMessage = tvProgressMessage;
    this.tvRetry = tvRetry;
    this.tvTryAgain = tvTryAgain;
    this.tvLoadingText = tvLoadingText;
    this.rlLoading = rlLoading;
    this.llContent = llContent;
    this.tvNoInternet = tvNoInternet;
  }

  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored reference itself; the 52 public fields were all found by searching from
    // this view.
    return rootView;
  }

  @NonNull
  public static PlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller gets a detached tree and must add
    // getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs on the inflated root whether or not it was attached, so both paths yield the same kind
    // of binding.
    return bind(root);
  }

  @NonNull
  public static PlaceholderBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Every step assigns id before its lookup, so on a break id names exactly the view that
    // failed; moving an assignment after its findViewById would report the previous ID instead.
    missingId: {
      // Checked first, so a tree that lacks every ID, such as one inflated from an unrelated
      // layout, is reported as missing animationView.
      id = R.id.animationView;
      LottieAnimationView animationView = (LottieAnimationView) rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.btnJoinCourse;
      // A TextView cast also accepts subclasses such as Button, so the layout may use a button
      // under btnJoinCourse and this still passes.
      TextView btnJoinCourse = (TextView) rootView.findViewById(id);
      if (btnJoinCourse == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      TextView btnRetry = (TextView) rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      // findViewById searches the root and all its descendants and returns the first match, so if
      // two views in the tree share an ID, only one of them is bound.
      id = R.id.container;
      LinearLayout container = (LinearLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // A failure at any step skips every later lookup, so each call reports only one missing ID
      // even when several are absent.
      id = R.id.emptyContainer;
      LinearLayout emptyContainer = (LinearLayout) rootView.findViewById(id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      LinearLayout errorContainer = (LinearLayout) rootView.findViewById(id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = (TextView) rootView.findViewById(id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.errorView;
      LinearLayout errorView = (LinearLayout) rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.exploreCoursesButton;
      TextView exploreCoursesButton = (TextView) rootView.findViewById(id);
      if (exploreCoursesButton == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = (ImageView) rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayout infoLayout = (LinearLayout) rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      // The second ImageView lookup after iconView; an ImageButton under this ID would also pass,
      // since it extends ImageView.
      id = R.id.ivNoInternet;
      ImageView ivNoInternet = (ImageView) rootView.findViewById(id);
      if (ivNoInternet == null) {
        break missingId;
      }

      id = R.id.joinCourseButton;
      TextView joinCourseButton = (TextView) rootView.findViewById(id);
      if (joinCourseButton == null) {
        break missingId;
      }

      id = R.id.llEmptyState;
      LinearLayout llEmptyState = (LinearLayout) rootView.findViewById(id);
      if (llEmptyState == null) {
        break missingId;
      }

      // llLoading and loadingContainer are separate IDs with separate checks; the layout must
      // contain both, as it must every ID in this chain.
      id = R.id.llLoading;
      LinearLayout llLoading = (LinearLayout) rootView.findViewById(id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.llNoInternet;
      LinearLayout llNoInternet = (LinearLayout) rootView.findViewById(id);
      if (llNoInternet == null) {
        break missingId;
      }

      id = R.id.llNoResults;
      LinearLayout llNoResults = (LinearLayout) rootView.findViewById(id);
      if (llNoResults == null) {
        break missingId;
      }

      id = R.id.llPlaceholder;
      LinearLayout llPlaceholder = (LinearLayout) rootView.findViewById(id);
      if (llPlaceholder == null) {
        break missingId;
      }

      // Lottie lookups like this one cast to LottieAnimationView, so replacing that view with a
      // plain ImageView in the layout fails at this cast even though the ID is present.
      id = R.id.loaderView;
      LottieAnimationView loaderView = (LottieAnimationView) rootView.findViewById(id);
      if (loaderView == null) {
        break missingId;
      }

      id = R.id.loadingAnimation;
      LottieAnimationView loadingAnimation = (LottieAnimationView) rootView.findViewById(id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      LinearLayout loadingContainer = (LinearLayout) rootView.findViewById(id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LottieAnimationView loadingView = (LottieAnimationView) rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      // messageText, tvMessage, placeholderMessage and tvPlaceholderMessage are four distinct IDs,
      // each required; dropping any one from the layout makes bind throw.
      id = R.id.messageText;
      TextView messageText = (TextView) rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.noInternetLayout;
      LinearLayout noInternetLayout = (LinearLayout) rootView.findViewById(id);
      if (noInternetLayout == null) {
        break missingId;
      }

      id = R.id.noInternetView;
      LinearLayout noInternetView = (LinearLayout) rootView.findViewById(id);
      if (noInternetView == null) {
        break missingId;
      }

      id = R.id.noResultsLayout;
      LinearLayout noResultsLayout = (LinearLayout) rootView.findViewById(id);
      if (noResultsLayout == null) {
        break missingId;
      }

      // With both noResultsText and tvRetry absent, the chain breaks here and names noResultsText,
      // and tvRetry is never looked up.
      id = R.id.noResultsText;
      TextView noResultsText = (TextView) rootView.findViewById(id);
      if (noResultsText == null) {
        break missingId;
      }

      id = R.id.placeholderContainer;
      LinearLayout placeholderContainer = (LinearLayout) rootView.findViewById(id);
      if (placeholderContainer == null) {
        break missingId;
      }

      id = R.id.placeholderLayout;
      LinearLayout placeholderLayout = (LinearLayout) rootView.findViewById(id);
      if (placeholderLayout == null) {
        break missingId;
      }

      id = R.id.placeholderMessage;
      TextView placeholderMessage = (TextView) rootView.findViewById(id);
      if (placeholderMessage == null) {
        break missingId;
      }

      id = R.id.placeholderText;
      TextView placeholderText = (TextView) rootView.findViewById(id);
      if (placeholderText == null) {
        break missingId;
      }

      // progressAnimation, progressView and progressWheel are each cast to LottieAnimationView, so
      // all three must be that class or a subclass in the layout; a ProgressBar under any of these
      // IDs would fail the cast.
      id = R.id.progressAnimation;
      LottieAnimationView progressAnimation = (LottieAnimationView) rootView.findViewById(id);
      if (progressAnimation == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      LinearLayout progressContainer = (LinearLayout) rootView.findViewById(id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progressView;
      LottieAnimationView progressView = (LottieAnimationView) rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.progressWheel;
      LottieAnimationView progressWheel = (LottieAnimationView) rootView.findViewById(id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.retryButton;
      TextView retryButton = (TextView) rootView.findViewById(id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.retryLayout;
      LinearLayout retryLayout = (LinearLayout) rootView.findViewById(id);
      if (retryLayout == null) {
        break missingId;
      }

      // Cast to RelativeLayout, not LinearLayout; converting this view to a LinearLayout in the
      // layout would fail here with ClassCastException.
      id = R.id.rlPlaceholder;
      RelativeLayout rlPlaceholder = (RelativeLayout) rootView.findViewById(id);
      if (rlPlaceholder == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      TextView tryAgainButton = (TextView) rootView.findViewById(id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.id.tvExploreCourse;
      TextView tvExploreCourse = (TextView) rootView.findViewById(id);
      if (tvExploreCourse == null) {
        break missingId;
      }

      // btnJoinCourse, joinCourseButton and tvJoinCourse are three distinct required IDs; a
      // missing tvJoinCourse is reported only if the other two were found earlier.
      id = R.id.tvJoinCourse;
      TextView tvJoinCourse = (TextView) rootView.findViewById(id);
      if (tvJoinCourse == null) {
        break missingId;
      }

      id = R.id.tvLoadingMessage;
      TextView tvLoadingMessage = (TextView) rootView.findViewById(id);
      if (tvLoadingMessage == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvPlaceholder;
      TextView tvPlaceholder = (TextView) rootView.findViewById(id);
      if (tvPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvPlaceholderMessage;
      TextView tvPlaceholderMessage = (TextView) rootView.findViewById(id);
      if (tvPlaceholderMessage == null) {
        break missingId;
      }

      id = R.id.tvProgressMessage;
      TextView tvProgressMessage = (TextView) rootView.findViewById(id);
      if (tvProgressMessage == null) {
        break missingId;
      }

      // tvRetry is one of five required TextView IDs here with retry or try-again names, alongside
      // btnRetry, retryButton, tryAgainButton and tvTryAgain; every one must exist for bind to
      // succeed.
      id = R.id.tvRetry;
      TextView tvRetry = (TextView) rootView.findViewById(id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tvTryAgain;
      TextView tvTryAgain = (TextView) rootView.findViewById(id);
      if (tvTryAgain == null) {
        break missingId;
      }

      // From here the order leaves alphabetical sequence: with tvLoadingText and tvNoInternet both
      // absent, the message names tvLoadingText because it is checked earlier.
      id = R.id.tvLoadingText;
      TextView tvLoadingText = (TextView) rootView.findViewById(id);
      if (tvLoadingText == null) {
        break missingId;
      }

      // The second and last RelativeLayout lookup; the other is rlPlaceholder.
      id = R.id.rlLoading;
      RelativeLayout rlLoading = (RelativeLayout) rootView.findViewById(id);
      if (rlLoading == null) {
        break missingId;
      }

      // Cast to LinearLayout; if this view were a FrameLayout in the layout, bind would throw
      // here.
      id = R.id.llContent;
      LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      // Last check; getting past it means all 52 IDs were found with compatible types, at a cost
      // of 52 separate tree searches per bind call.
      id = R.id.tvNoInternet;
      TextView tvNoInternet = (TextView) rootView.findViewById(id);
      if (tvNoInternet == null) {
        break missingId;
      }
      // The root is cast only now, after all lookups, so a root that is not a LinearLayout fails
      // with ClassCastException rather than a missing-ID message.
      return new PlaceholderBinding((LinearLayout) rootView, animationView, btnJoinCourse, btnRetry,
          container, emptyContainer, errorContainer, errorMessage, errorView, exploreCoursesButton,
          iconView, infoLayout, ivNoInternet, joinCourseButton, llEmptyState, llLoading,
          llNoInternet, llNoResults, llPlaceholder, loaderView, loadingAnimation, loadingContainer,
          loadingView, messageText, noInternetLayout, noInternetView, noResultsLayout,
          noResultsText, placeholderContainer, placeholderLayout, placeholderMessage,
          placeholderText, progressAnimation, progressContainer, progressView, progressWheel,
          retryButton, retryLayout, rlPlaceholder, tryAgainButton, tvExploreCourse, tvJoinCourse,
          tvLoadingMessage, tvMessage, tvPlaceholder, tvPlaceholderMessage, tvProgressMessage,
          tvRetry, tvTryAgain, tvLoadingText, rlLoading, llContent, tvNoInternet);
    }
    // Reached only through a break; getResourceName turns id into its package:type/entry name, and
    // would throw Resources.NotFoundException for an ID with no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no throws clause and
    // meet this failure only at runtime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
