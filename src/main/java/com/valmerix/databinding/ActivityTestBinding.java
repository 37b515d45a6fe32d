/*
 * Holds typed references to the views of the activity_test layout, so callers can reach them as
 * fields instead of repeating lookups. Construction runs one way: inflate builds the view tree
 * from R.layout.activity_test and hands its root to bind. bind finds each view by ID inside that
 * tree and then calls the private constructor. The root itself must be a SlidingUpPanelLayout; it
 * is kept privately, returned by getRoot and also exposed as slidingLayout. If any looked-up ID is
 * absent, bind throws a NullPointerException naming that ID, so a binding either has all its views
 * or is never created.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.valmerix.R;
import com.valmerix.util.ExpandableHeightGridView;
import com.google.android.material.tabs.TabLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Instances are made only by bind, since the constructor is private; every public field is final,
 * so each reference stays pointed at the same view for the life of the binding.
 */
public final class ActivityTestBinding {
  /**
   * Private so callers reach it only through getRoot; bind sets it to the view it was handed, cast
   * to this type.
   */
  @NonNull
  private final SlidingUpPanelLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final Chronometer cTimeTaken;

  @NonNull
  public final LinearLayout dragView;

  @NonNull
  public final ExpandableHeightGridView gridView;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final AppCompatImageButton ivNext;

  @NonNull
  public final ImageView ivOpen;

  @NonNull
  public final AppCompatImageButton ivPrevious;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final ImageView ivShowMore;

  @NonNull
  public final ImageView ivSubmit;

  /**
   * Declared as a plain View, so widget-specific methods are not available on it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View lineSeparator;

  @NonNull
  public final LinearLayout llAttempted;

  @NonNull
  public final LinearLayout llCorrect;

  @NonNull
  public final LinearLayout llScore;

  @NonNull
  public final LinearLayout llStats;

  @NonNull
  public final LinearLayout llTimeLeft;

  @NonNull
  public final LinearLayout llTimeLeftOption;

  @NonNull
  public final LinearLayout llTimeTaken;

  @NonNull
  public final ScrollView mScroll;

  @NonNull
  public final RelativeLayout rlBottomBar;

  @NonNull
  public final RelativeLayout rlLeftSideIcon;

  @NonNull
  public final RelativeLayout rlMainLayout;

  @NonNull
  public final RecyclerView rvNumbers;

  /**
   * Refers to the same object as rootView, because bind casts the root instead of searching for a
   * child with this ID.
   */
  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final LinearLayout toolbar2;

  @NonNull
  public final TextView tvAttemptedCount;

  @NonNull
  public final TextView tvAttemptedCountTestOption;

  @NonNull
  public final TextView tvAttemptedLabel;

  @NonNull
  public final TextView tvCorrectCount;

  @NonNull
  public final TextView tvCorrectLabel;

  @NonNull
  public final TextView tvEndingOnLabel;

  @NonNull
  public final TextView tvMarkedCountTestOption;

  @NonNull
  public final TextView tvMarkedLabel;

  @NonNull
  public final TextView tvNextItem;

  @NonNull
  public final TextView tvResetTest;

  @NonNull
  public final TextView tvResumeTest;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvStartingOnLabel;

  @NonNull
  public final TextView tvSubmitTest;

  @NonNull
  public final TextView tvSwipe;

  @NonNull
  public final TextView tvTimeLabel;

  @NonNull
  public final TextView tvTimeLeft;

  @NonNull
  public final TextView tvTimeLeftLabel;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpNext;

  @NonNull
  public final TextView tvunAttemptedCountTestOption;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Only stores the references and checks nothing, relying on bind to have found every view first.
   * Argument order must match the call in bind exactly; many parameters share a type (long runs of
   * TextView), so a swapped pair would still compile and silently bind the wrong views.
   */
  private ActivityTestBinding(@NonNull SlidingUpPanelLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull Chronometer cTimeTaken,
      @NonNull LinearLayout dragView, @NonNull ExpandableHeightGridView gridView,
      @NonNull ImageView ivBackButton, @NonNull AppCompatImageButton ivNext,
      @NonNull ImageView ivOpen, @NonNull AppCompatImageButton ivPrevious,
      @NonNull ImageView ivSettings, @NonNull ImageView ivShowMore, @NonNull ImageView ivSubmit,
      @NonNull View line, @NonNull View lineSeparator, @NonNull LinearLayout llAttempted,
      @NonNull LinearLayout llCorrect, @NonNull LinearLayout llScore, @NonNull LinearLayout llStats,
      @NonNull LinearLayout llTimeLeft, @NonNull LinearLayout llTimeLeftOption,
      @NonNull LinearLayout llTimeTaken, @NonNull ScrollView mScroll,
      @NonNull RelativeLayout rlBottomBar, @NonNull RelativeLayout rlLeftSideIcon,
      @NonNull RelativeLayout rlMainLayout, @NonNull RecyclerView rvNumbers,
      @NonNull SlidingUpPanelLayout slidingLayout, @NonNull TabLayout tabs,
      @NonNull RelativeLayout toolbar, @NonNull LinearLayout toolbar2,
      @NonNull TextView tvAttemptedCount, @NonNull TextView tvAttemptedCountTestOption,
      @NonNull TextView tvAttemptedLabel, @NonNull TextView tvCorrectCount,
      @NonNull TextView tvCorrectLabel, @NonNull TextView tvEndingOnLabel,
      @NonNull TextView tvMarkedCountTestOption, @NonNull TextView tvMarkedLabel,
      @NonNull TextView tvNextItem, @NonNull TextView tvResetTest, @NonNull TextView tvResumeTest,
      @NonNull TextView tvScore, @NonNull TextView tvStartingOnLabel, @NonNull TextView tvSubmitTest,
      @NonNull TextView tvSwipe, @NonNull TextView tvTimeLabel, @NonNull TextView tvTimeLeft,
      @NonNull TextView tvTimeLeftLabel, @NonNull TextView tvTimer, @NonNull TextView tvTitle,
      @NonNull TextView tvUpNext, @NonNull TextView tvunAttemptedCountTestOption,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.cTimeTaken = cTimeTaken;
    this.dragView = dragView;
    this.gridView = gridView;
    this.ivBackButton = ivBackButton;
    this.ivNext = ivNext;
    this.ivOpen = ivOpen;
    this.ivPrevious = ivPrevious;
    this.ivSettings = ivSettings;
    this.ivShowMore = ivShowMore;
    this.ivSubmit = ivSubmit;
    this.line = line;
    this.lineSeparator = lineSeparator;
    this.llAttempted = llAttempted;
    this.llCorrect = llCorrect;
    this.llScore = llScore;
    this.llStats = llStats;
    this.llTimeLeft = llTimeLeft;
    this.llTimeLeftOption = llTimeLeftOption;
    this.llTimeTaken = llTimeTaken;
    this.mScroll = mScroll;
    this.rlBottomBar = rlBottomBar;
    this.rlLeftSideIcon = rlLeftSideIcon;
    this.rlMainLayout = rlMainLayout;
    this.rvNumbers = rvNumbers;
    this.slidingLayout = slidingLayout;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.toolbar2 = toolbar2;
    this.tvAttemptedCount = tvAttemptedCount;
    this.tvAttemptedCountTestOption = tvAttemptedCountTestOption;
    this.tvAttemptedLabel = tvAttemptedLabel;
    this.tvCorrectCount = tvCorrectCount;
    this.tvCorrectLabel = tvCorrectLabel;
    this.tvEndingOnLabel = tvEndingOnLabel;
    this.tvMarkedCountTestOption = tvMarkedCountTestOption;
    this.tvMarkedLabel = tvMarkedLabel;
    this.tvNextItem = tvNextItem;
    this.tvResetTest = tvResetTest;
    this.tvResumeTest = tvResumeTest;
    this.tvScore = tvScore;
    this.tvStartingOnLabel = tvStartingOnLabel;
    this.tvSubmitTest = tvSubmitTest;
    this.tvSwipe = tvSwipe;
    this.tvTimeLabel = tvTimeLabel;
    this.tvTimeLeft = tvTimeLeft;
    this.tvTimeLeftLabel = tvTimeLeftLabel;
    this.tvTimer = tvTimer;
    this.tvTitle = tvTitle;
    this.tvUpNext = tvUpNext;
    this.tvunAttemptedCountTestOption = tvunAttemptedCountTestOption;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same root view that was given to bind, typed as SlidingUpPanelLayout so callers
   * need no cast.
   */
  @NonNull
  public SlidingUpPanelLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent: the tree is built detached, and the root's layout
   * attributes are not resolved against any parent.
   */
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one call. When attachToParent is true, parent is
   * dereferenced to add the root, so it has to be non-null in that case.
   */
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params for the root
    // from parent while keeping the tree detached. As a result the returned view is the inflated
    // root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    // Adding here, after a detached inflate, gives the attached result while bind still receives
    // the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a view is missing, bind throws here, after the root may already have been added to
    // parent.
    return bind(root);
  }

  /**
   * Looks up every required view beneath rootView with findViewById and builds the binding from
   * them. rootView must be a SlidingUpPanelLayout, or the casts throw ClassCastException; a view
   * found under an ID but of another type likewise fails at its assignment. Lookups stop at the
   * first absent ID.
   */
  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Labelled block: each failed lookup breaks out to the error path below, skipping the return,
    // while id still holds the ID that was not found.
    missingId: {
      // id is reassigned before each lookup so that, after a break, it names the view just
      // searched for. For example, if only tvTitle is absent, every earlier lookup succeeds and
      // the error reports R.id.tvTitle.
      id = R.id.animationView;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.cTimeTaken;
      Chronometer cTimeTaken = rootView.findViewById(id);
      if (cTimeTaken == null) {
        break missingId;
      }

      id = R.id.drag_view;
      LinearLayout dragView = rootView.findViewById(id);
      if (dragView == null) {
        break missingId;
      }

      id = R.id.gridView;
      ExpandableHeightGridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView ivBackButton = rootView.findViewById(id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.ivNext;
      AppCompatImageButton ivNext = rootView.findViewById(id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivOpen;
      ImageView ivOpen = rootView.findViewById(id);
      if (ivOpen == null) {
        break missingId;
      }

      id = R.id.ivPrevious;
      AppCompatImageButton ivPrevious = rootView.findViewById(id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = R.id.ivSettings;
      ImageView ivSettings = rootView.findViewById(id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.ivShowMore;
      ImageView ivShowMore = rootView.findViewById(id);
      if (ivShowMore == null) {
        break missingId;
      }

      id = R.id.ivSubmit;
      ImageView ivSubmit = rootView.findViewById(id);
      if (ivSubmit == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lineSeparator;
      View lineSeparator = rootView.findViewById(id);
      if (lineSeparator == null) {
        break missingId;
      }

      id = R.id.llAttempted;
      LinearLayout llAttempted = rootView.findViewById(id);
      if (llAttempted == null) {
        break missingId;
      }

      id = R.id.llCorrect;
      LinearLayout llCorrect = rootView.findViewById(id);
      if (llCorrect == null) {
        break missingId;
      }

      id = R.id.llScore;
      LinearLayout llScore = rootView.findViewById(id);
      if (llScore == null) {
        break missingId;
      }

      id = R.id.llStats;
      LinearLayout llStats = rootView.findViewById(id);
      if (llStats == null) {
        break missingId;
      }

      id = R.id.llTimeLeft;
      LinearLayout llTimeLeft = rootView.findViewById(id);
      if (llTimeLeft == null) {
        break missingId;
      }

      id = R.id.llTimeLeftOption;
      LinearLayout llTimeLeftOption = rootView.findViewById(id);
      if (llTimeLeftOption == null) {
        break missingId;
      }

      id = R.id.llTimeTaken;
      LinearLayout llTimeTaken = rootView.findViewById(id);
      if (llTimeTaken == null) {
        break missingId;
      }

      id = R.id.mScroll;
      ScrollView mScroll = rootView.findViewById(id);
      if (mScroll == null) {
        break missingId;
      }

      id = R.id.rlBottomBar;
      RelativeLayout rlBottomBar = rootView.findViewById(id);
      if (rlBottomBar == null) {
        break missingId;
      }

      id = R.id.rlLeftSideIcon;
      RelativeLayout rlLeftSideIcon = rootView.findViewById(id);
      if (rlLeftSideIcon == null) {
        break missingId;
      }

      id = R.id.rlMainLayout;
      RelativeLayout rlMainLayout = rootView.findViewById(id);
      if (rlMainLayout == null) {
        break missingId;
      }

      id = R.id.rvNumbers;
      RecyclerView rvNumbers = rootView.findViewById(id);
      if (rvNumbers == null) {
        break missingId;
      }

      // The root itself serves as slidingLayout, so no ID is checked here; a root of another type
      // fails at this cast before any later lookup runs.
      SlidingUpPanelLayout slidingLayout = (SlidingUpPanelLayout) rootView;

      // ID-based lookups resume here, and id is again set before each search so a later break
      // reports the right view.
      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar2;
      LinearLayout toolbar2 = rootView.findViewById(id);
      if (toolbar2 == null) {
        break missingId;
      }

      id = R.id.tvAttemptedCount;
      TextView tvAttemptedCount = rootView.findViewById(id);
      if (tvAttemptedCount == null) {
        break missingId;
      }

      id = R.id.tvAttemptedCountTestOption;
      TextView tvAttemptedCountTestOption = rootView.findViewById(id);
      if (tvAttemptedCountTestOption == null) {
        break missingId;
      }

      id = R.id.tvAttemptedLabel;
      TextView tvAttemptedLabel = rootView.findViewById(id);
      if (tvAttemptedLabel == null) {
        break missingId;
      }

      id = R.id.tvCorrectCount;
      TextView tvCorrectCount = rootView.findViewById(id);
      if (tvCorrectCount == null) {
        break missingId;
      }

      id = R.id.tvCorrectLabel;
      TextView tvCorrectLabel = rootView.findViewById(id);
      if (tvCorrectLabel == null) {
        break missingId;
      }

      id = R.id.tvEndingOnLabel;
      TextView tvEndingOnLabel = rootView.findViewById(id);
      if (tvEndingOnLabel == null) {
        break missingId;
      }

      id = R.id.tvMarkedCountTestOption;
      TextView tvMarkedCountTestOption = rootView.findViewById(id);
      if (tvMarkedCountTestOption == null) {
        break missingId;
      }

      id = R.id.tvMarkedLabel;
      TextView tvMarkedLabel = rootView.findViewById(id);
      if (tvMarkedLabel == null) {
        break missingId;
      }

      id = R.id.tvNextItem;
      TextView tvNextItem = rootView.findViewById(id);
      if (tvNextItem == null) {
        break missingId;
      }

      id = R.id.tvResetTest;
      TextView tvResetTest = rootView.findViewById(id);
      if (tvResetTest == null) {
        break missingId;
      }

      id = R.id.tvResumeTest;
      TextView tvResumeTest = rootView.findViewById(id);
      if (tvResumeTest == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tvStartingOnLabel;
      TextView tvStartingOnLabel = rootView.findViewById(id);
      if (tvStartingOnLabel == null) {
        break missingId;
      }

      id = R.id.tvSubmitTest;
      TextView tvSubmitTest = rootView.findViewById(id);
      if (tvSubmitTest == null) {
        break missingId;
      }

      id = R.id.tvSwipe;
      TextView tvSwipe = rootView.findViewById(id);
      if (tvSwipe == null) {
        break missingId;
      }

      id = R.id.tvTimeLabel;
      TextView tvTimeLabel = rootView.findViewById(id);
      if (tvTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvTimeLeft;
      TextView tvTimeLeft = rootView.findViewById(id);
      if (tvTimeLeft == null) {
        break missingId;
      }

      id = R.id.tvTimeLeftLabel;
      TextView tvTimeLeftLabel = rootView.findViewById(id);
      if (tvTimeLeftLabel == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = rootView.findViewById(id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUpNext;
      TextView tvUpNext = rootView.findViewById(id);
      if (tvUpNext == null) {
        break missingId;
      }

      // The lower-case "un" in this ID must match the layout's ID exactly, since the generated
      // R.id names come from it.
      id = R.id.tvunAttemptedCountTestOption;
      TextView tvunAttemptedCountTestOption = rootView.findViewById(id);
      if (tvunAttemptedCountTestOption == null) {
        break missingId;
      }

      // Last required view; getting past this check means every lookup succeeded.
      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast again here; because slidingLayout came from the same cast, both fields
      // point to one object.
      return new ActivityTestBinding((SlidingUpPanelLayout) rootView, animationView, cTimeTaken,
          dragView, gridView, ivBackButton, ivNext, ivOpen, ivPrevious, ivSettings, ivShowMore,
          ivSubmit, line, lineSeparator, llAttempted, llCorrect, llScore, llStats, llTimeLeft,
          llTimeLeftOption, llTimeTaken, mScroll, rlBottomBar, rlLeftSideIcon, rlMainLayout,
          rvNumbers, slidingLayout, tabs, toolbar, toolbar2, tvAttemptedCount,
          tvAttemptedCountTestOption, tvAttemptedLabel, tvCorrectCount, tvCorrectLabel,
          tvEndingOnLabel, tvMarkedCountTestOption, tvMarkedLabel, tvNextItem, tvResetTest,
          tvResumeTest, tvScore, tvStartingOnLabel, tvSubmitTest, tvSwipe, tvTimeLabel, tvTimeLeft,
          tvTimeLeftLabel, tvTimer, tvTitle, tvUpNext, tvunAttemptedCountTestOption, viewPager);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry, for
    // example ending in id/tvTitle for the case above. It can itself throw
    // Resources.NotFoundException if the ID is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException with the ID in its message rather than by
    // returning null, so callers never get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
