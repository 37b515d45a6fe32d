/*
 * Holds direct references to every view of the fragment_comparison layout, so callers reach them
 * as typed fields instead of searching the tree each time. Instances come only from bind, and both
 * inflate overloads end there. bind looks up each view id under the root, stops at the first
 * absent one and throws, or else passes all the views to the private constructor. The fields are
 * final and set once, so a binding stays tied to the single view tree it was built from; a new
 * tree needs a new bind call. An included banner is wrapped in its own InfinityBannerBinding
 * instead of being held as a raw view.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;

/**
 * Instances are immutable holders that change no view themselves, and every field refers into the
 * tree whose top is rootView.
 */
public final class FragmentComparisonBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the given root to RelativeLayout, so any
   * tree bound here must have that type at its top.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The CardView fields and those after them are public final, so callers read them directly. None
   * can be null after bind, because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final CardView cvCategories;

  @NonNull
  public final CardView cvCount;

  @NonNull
  public final CardView cvFollowers;

  @NonNull
  public final CardView cvFollowing;

  @NonNull
  public final CardView cvTests;

  /**
   * Holds a nested binding, not a View: bind finds the view with id infinity and hands it to
   * InfinityBannerBinding.bind, so the banner's children are reached through this object.
   */
  @NonNull
  public final InfinityBannerBinding infinity;

  /**
   * Each field is filled from the R.id constant of the same name, including ivImageFollwers, so
   * renaming a field alone does not change which view it holds; the layout id and the lookup in
   * bind must change with it.
   */
  @NonNull
  public final ImageView ivAverageAccuracy;

  @NonNull
  public final ImageView ivAveragePercentage;

  @NonNull
  public final ImageView ivAveragePercentile;

  @NonNull
  public final ImageView ivAverageRank;

  @NonNull
  public final ImageView ivCorrectAnswers;

  @NonNull
  public final ImageView ivDocumentsRated;

  @NonNull
  public final ImageView ivDocumentsRead;

  @NonNull
  public final ImageView ivImageFollowing;

  @NonNull
  public final ImageView ivImageFollwers;

  @NonNull
  public final ImageView ivTestAttempted;

  @NonNull
  public final ImageView ivTotalAnswers;

  @NonNull
  public final ImageView ivTotalUpvotes;

  @NonNull
  public final ImageView ivUserLevel;

  @NonNull
  public final LinearLayout llAverageAccuracy;

  @NonNull
  public final LinearLayout llAveragePercentage;

  @NonNull
  public final LinearLayout llAveragePercentile;

  @NonNull
  public final LinearLayout llAverageRank;

  @NonNull
  public final LinearLayout llCorrectAnswers;

  @NonNull
  public final LinearLayout llDocumentsRated;

  @NonNull
  public final LinearLayout llDocumentsRead;

  @NonNull
  public final LinearLayout llLevel;

  @NonNull
  public final LinearLayout llTestAttempted;

  @NonNull
  public final LinearLayout llTotalAnswers;

  @NonNull
  public final LinearLayout llTotalUpvotes;

  /**
   * The two ListView fields are only references. This class sets no adapter or content on them.
   */
  @NonNull
  public final ListView lvCategories;

  @NonNull
  public final ListView lvTests;

  /**
   * mScroll and mSwipeRefreshLayout are found by id like any other view, so bind does not check
   * how they are nested relative to each other or to rootView.
   */
  @NonNull
  public final NestedScrollView mScroll;

  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  /**
   * Typed as plain View, so only View methods are reachable without a cast, and bind accepts any
   * view class under this id.
   */
  @NonNull
  public final View space;

  @NonNull
  public final TextView tvFollowersLabel;

  @NonNull
  public final TextView tvFollowersValue;

  @NonNull
  public final TextView tvFollowingLabel;

  @NonNull
  public final TextView tvFollowingValue;

  /**
   * The tvOtherUser fields and the tvUser fields further down come in matching pairs, one of each
   * per stat, so a stat added to or removed from the layout touches two fields, two lookups and
   * two constructor parameters.
   */
  @NonNull
  public final TextView tvOtherUserAverageAccuracy;

  @NonNull
  public final TextView tvOtherUserAveragePercentage;

  @NonNull
  public final TextView tvOtherUserAveragePercentile;

  @NonNull
  public final TextView tvOtherUserAverageRank;

  @NonNull
  public final TextView tvOtherUserCorrectAnswers;

  @NonNull
  public final TextView tvOtherUserDocumentsRated;

  @NonNull
  public final TextView tvOtherUserDocumentsRead;

  @NonNull
  public final TextView tvOtherUserLevel;

  @NonNull
  public final TextView tvOtherUserName1;

  @NonNull
  public final TextView tvOtherUserName2;

  @NonNull
  public final TextView tvOtherUserTestAttempted;

  @NonNull
  public final TextView tvOtherUserTotalAnswers;

  @NonNull
  public final TextView tvOtherUserTotalUpvotes;

  @NonNull
  public final TextView tvUserAverageAccuracy;

  @NonNull
  public final TextView tvUserAveragePercentage;

  @NonNull
  public final TextView tvUserAveragePercentile;

  @NonNull
  public final TextView tvUserAverageRank;

  @NonNull
  public final TextView tvUserCorrectAnswers;

  @NonNull
  public final TextView tvUserDocumentsRated;

  @NonNull
  public final TextView tvUserDocumentsRead;

  @NonNull
  public final TextView tvUserLevel;

  @NonNull
  public final TextView tvUserName1;

  @NonNull
  public final TextView tvUserName2;

  @NonNull
  public final TextView tvUserTestAttempted;

  @NonNull
  public final TextView tvUserTotalAnswers;

  @NonNull
  public final TextView tvUserTotalUpvotes;

  /**
   * tvViewAll1 is the last field, the last constructor parameter and the last lookup in bind.
   * Adding new fields at the same position in all four places keeps them easy to keep aligned.
   */
  @NonNull
  public final TextView tvViewAll1;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Private, so bind is the only way to build an instance. The parameter order must stay aligned
   * with the argument order in bind's final call, because many neighbouring parameters share a
   * type and a swap would still compile while wiring the wrong view.
   */
  private FragmentComparisonBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvCategories,
      @NonNull CardView cvCount, @NonNull CardView cvFollowers, @NonNull CardView cvFollowing,
      @NonNull CardView cvTests, @NonNull InfinityBannerBinding infinity,
      @NonNull ImageView ivAverageAccuracy, @NonNull ImageView ivAveragePercentage,
      @NonNull ImageView ivAveragePercentile, @NonNull ImageView ivAverageRank,
      @NonNull ImageView ivCorrectAnswers, @NonNull ImageView ivDocumentsRated,
      @NonNull ImageView ivDocumentsRead, @NonNull ImageView ivImageFollowing,
      @NonNull ImageView ivImageFollwers, @NonNull ImageView ivTestAttempted,
      @NonNull ImageView ivTotalAnswers, @NonNull ImageView ivTotalUpvotes,
      @NonNull ImageView ivUserLevel, @NonNull LinearLayout llAverageAccuracy,
      @NonNull LinearLayout llAveragePercentage, @NonNull LinearLayout llAveragePercentile,
      @NonNull LinearLayout llAverageRank, @NonNull LinearLayout llCorrectAnswers,
      @NonNull LinearLayout llDocumentsRated, @NonNull LinearLayout llDocumentsRead,
      @NonNull LinearLayout llLevel, @NonNull LinearLayout llTestAttempted,
      @NonNull LinearLayout llTotalAnswers, @NonNull LinearLayout llTotalUpvotes,
      @NonNull ListView lvCategories, @NonNull ListView lvTests,
      @NonNull NestedScrollView mScroll, @NonNull SwipeRefreshLayout mSwipeRefreshLayout,
      @NonNull View space, @NonNull TextView tvFollowersLabel, @NonNull TextView tvFollowersValue,
      @NonNull TextView tvFollowingLabel, @NonNull TextView tvFollowingValue,
      @NonNull TextView tvOtherUserAverageAccuracy, @NonNull TextView tvOtherUserAveragePercentage,
      @NonNull TextView tvOtherUserAveragePercentile, @NonNull TextView tvOtherUserAverageRank,
      @NonNull TextView tvOtherUserCorrectAnswers, @NonNull TextView tvOtherUserDocumentsRated,
      @NonNull TextView tvOtherUserDocumentsRead, @NonNull TextView tvOtherUserLevel,
      @NonNull TextView tvOtherUserName1, @NonNull TextView tvOtherUserName2,
      @NonNull TextView tvOtherUserTestAttempted, @NonNull TextView tvOtherUserTotalAnswers,
      @NonNull TextView tvOtherUserTotalUpvotes, @NonNull TextView tvUserAverageAccuracy,
      @NonNull TextView tvUserAveragePercentage, @NonNull TextView tvUserAveragePercentile,
      @NonNull TextView tvUserAverageRank, @NonNull TextView tvUserCorrectAnswers,
      @NonNull TextView tvUserDocumentsRated, @NonNull TextView tvUserDocumentsRead,
      @NonNull TextView tvUserLevel, @NonNull TextView tvUserName1, @NonNull TextView tvUserName2,
      @NonNull TextView tvUserTestAttempted, @NonNull TextView tvUserTotalAnswers,
      @NonNull TextView tvUserTotalUpvotes, @NonNull TextView tvViewAll1,
      @NonNull LinearLayout llContent) {
    // Plain assignments with no checks: the non-null guarantee rests entirely on bind having
    // tested each lookup first.
    this.rootView = rootView;
    this.cvCategories = cvCategories;
    this.cvCount = cvCount;
    this.cvFollowers = cvFollowers;
    this.cvFollowing = cvFollowing;
    this.cvTests = cvTests;
    this.infinity = infinity;
    this.ivAverageAccuracy = ivAverageAccuracy;
    this.ivAveragePercentage = ivAveragePercentage;
    this.ivAveragePercentile = ivAveragePercentile;
    this.ivAverageRank = ivAverageRank;
    this.ivCorrectAnswers = ivCorrectAnswers;
    this.ivDocumentsRated = ivDocumentsRated;
    this.ivDocumentsRead = ivDocumentsRead;
    this.ivImageFollowing = ivImageFollowing;
    this.ivImageFollwers = ivImageFollwers;
    this.ivTestAttempted = ivTestAttempted;
    this.ivTotalAnswers = ivTotalAnswers;
    this.ivTotalUpvotes = ivTotalUpvotes;
    this.ivUserLevel = ivUserLevel;
    this.llAverageAccuracy = llAverageAccuracy;
    this.llAveragePercentage = llAveragePercentage;
    this.llAveragePercentile = llAveragePercentile;
    this.llAverageRank = llAverageRank;
    this.llCorrectAnswers = llCorrectAnswers;
    this.llDocumentsRated = llDocumentsRated;
    this.llDocumentsRead = llDocumentsRead;
    this.llLevel = llLevel;
    this.llTestAttempted = llTestAttempted;
    this.llTotalAnswers = llTotalAnswers;
    this.llTotalUpvotes = llTotalUpvotes;
    this.lvCategories = lvCategories;
    this.lvTests = lvTests;
    this.mScroll = mScroll;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.space = space;
    this.tvFollowersLabel = tvFollowersLabel;
    this.tvFollowersValue = tvFollowersValue;
    this.tvFollowingLabel = tvFollowingLabel;
    this.tvFollowingValue = tvFollowingValue;
    this.tvOtherUserAverageAccuracy = tvOtherUserAverageAccuracy;
    this.tvOtherUserAveragePercentage = tvOtherUserAveragePercentage;
    this.tvOtherUserAveragePercentile = tvOtherUserAveragePercentile;
    this.tvOtherUserAverageRank = tvOtherUserAverageRank;
    this.tvOtherUserCorrectAnswers = tvOtherUserCorrectAnswers;
    this.tvOtherUserDocumentsRated = tvOtherUserDocumentsRated;
    this.tvOtherUserDocumentsRead = tvOtherUserDocumentsRead;
    this.tvOtherUserLevel = tvOtherUserLevel;
    this.tvOtherUserName1 = tvOtherUserName1;
    this.tvOtherUserName2 = tvOtherUserName2;
    this.tvOtherUserTestAttempted = tvOtherUserTestAttempted;
    this.tvOtherUserTotalAnswers = tvOtherUserTotalAnswers;
    this.tvOtherUserTotalUpvotes = tvOtherUserTotalUpvotes;
    this.tvUserAverageAccuracy = tvUserAverageAccuracy;
    this.tvUserAveragePercentage = tvUserAveragePercentage;
    this.tvUserAveragePercentile = tvUserAveragePercentile;
    this.tvUserAverageRank = tvUserAverageRank;
    this.tvUserCorrectAnswers = tvUserCorrectAnswers;
    this.tvUserDocumentsRated = tvUserDocumentsRated;
    this.tvUserDocumentsRead = tvUserDocumentsRead;
    this.tvUserLevel = tvUserLevel;
    this.tvUserName1 = tvUserName1;
    this.tvUserName2 = tvUserName2;
    this.tvUserTestAttempted = tvUserTestAttempted;
    this.tvUserTotalAnswers = tvUserTotalAnswers;
    this.tvUserTotalUpvotes = tvUserTotalUpvotes;
    this.tvViewAll1 = tvViewAll1;
    this.llContent = llContent;
  }

  /**
   * Returns the same RelativeLayout on every call; it is the top of the tree that all fields
   * belong to.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false). With no parent, LayoutInflater has no container
   * to build layout params for the root from, and the root is left detached for the caller to
   * place.
   */
  @NonNull
  public static FragmentComparisonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_comparison and binds it in one step. When attachToParent is true, parent
   * must not be null because parent.addView is then called on it; when it is false, parent may be
   * null and is used only while inflating.
   */
  @NonNull
  public static FragmentComparisonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. Passing parent still
    // lets LayoutInflater build layout params for the root, and attaching by hand below keeps root
    // as the inflated layout itself rather than the parent that inflate returns in the attached
    // case.
    View root = inflater.inflate(R.layout.fragment_comparison, parent, false);
    // The view is added before bind runs, so if a required view is missing, the exception comes
    // after the tree is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks every required id and throws NullPointerException naming the first absent one,
    // so a layout that lost a required id fails here at inflate time rather than later at first
    // use.
    return bind(root);
  }

  /**
   * Accepts any already inflated tree, not only one from inflate, as long as its root is a
   * RelativeLayout and every id below can be found under it. findViewById also matches rootView
   * itself, so an id on the root would count.
   */
  @NonNull
  public static FragmentComparisonBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Labelled block used as a forward jump: any break missingId skips the return and falls to the
    // throw below, with id still holding the constant of the lookup that just failed.
    missingId: {
      // Lookups run in the order shown, so when several views are missing only the first in this
      // sequence is reported. For example, if cvCategories and cvCount are found but cvFollowers
      // is not, id equals R.id.cvFollowers at the break, and the message names cvFollowers even if
      // later views are absent too.
      id = R.id.cvCategories;
      CardView cvCategories = rootView.findViewById(id);
      if (cvCategories == null) {
        break missingId;
      }

      id = R.id.cvCount;
      CardView cvCount = rootView.findViewById(id);
      if (cvCount == null) {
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

      id = R.id.cvTests;
      CardView cvTests = rootView.findViewById(id);
      if (cvTests == null) {
        break missingId;
      }

      // Found as a plain View because the included banner is converted next; a missing banner id
      // is reported like any other.
      id = R.id.infinity;
      View infinity = rootView.findViewById(id);
      if (infinity == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so if InfinityBannerBinding.bind throws, that surfaces
      // before the views after this point are checked.
      InfinityBannerBinding binding_infinity = InfinityBannerBinding.bind(infinity);

      id = R.id.ivAverageAccuracy;
      ImageView ivAverageAccuracy = rootView.findViewById(id);
      if (ivAverageAccuracy == null) {
        break missingId;
      }

      id = R.id.ivAveragePercentage;
      ImageView ivAveragePercentage = rootView.findViewById(id);
      if (ivAveragePercentage == null) {
        break missingId;
      }

      id = R.id.ivAveragePercentile;
      ImageView ivAveragePercentile = rootView.findViewById(id);
      if (ivAveragePercentile == null) {
        break missingId;
      }

      id = R.id.ivAverageRank;
      ImageView ivAverageRank = rootView.findViewById(id);
      if (ivAverageRank == null) {
        break missingId;
      }

      id = R.id.ivCorrectAnswers;
      ImageView ivCorrectAnswers = rootView.findViewById(id);
      if (ivCorrectAnswers == null) {
        break missingId;
      }

      id = R.id.ivDocumentsRated;
      ImageView ivDocumentsRated = rootView.findViewById(id);
      if (ivDocumentsRated == null) {
        break missingId;
      }

      id = R.id.ivDocumentsRead;
      ImageView ivDocumentsRead = rootView.findViewById(id);
      if (ivDocumentsRead == null) {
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

      id = R.id.ivTestAttempted;
      ImageView ivTestAttempted = rootView.findViewById(id);
      if (ivTestAttempted == null) {
        break missingId;
      }

      id = R.id.ivTotalAnswers;
      ImageView ivTotalAnswers = rootView.findViewById(id);
      if (ivTotalAnswers == null) {
        break missingId;
      }

      id = R.id.ivTotalUpvotes;
      ImageView ivTotalUpvotes = rootView.findViewById(id);
      if (ivTotalUpvotes == null) {
        break missingId;
      }

      id = R.id.ivUserLevel;
      ImageView ivUserLevel = rootView.findViewById(id);
      if (ivUserLevel == null) {
        break missingId;
      }

      // The LinearLayout rows are checked only for presence. bind does not tie each row to its
      // ImageView or TextViews, so their nesting in the layout is not enforced here.
      id = R.id.llAverageAccuracy;
      LinearLayout llAverageAccuracy = rootView.findViewById(id);
      if (llAverageAccuracy == null) {
        break missingId;
      }

      id = R.id.llAveragePercentage;
      LinearLayout llAveragePercentage = rootView.findViewById(id);
      if (llAveragePercentage == null) {
        break missingId;
      }

      id = R.id.llAveragePercentile;
      LinearLayout llAveragePercentile = rootView.findViewById(id);
      if (llAveragePercentile == null) {
        break missingId;
      }

      id = R.id.llAverageRank;
      LinearLayout llAverageRank = rootView.findViewById(id);
      if (llAverageRank == null) {
        break missingId;
      }

      id = R.id.llCorrectAnswers;
      LinearLayout llCorrectAnswers = rootView.findViewById(id);
      if (llCorrectAnswers == null) {
        break missingId;
      }

      id = R.id.llDocumentsRated;
      LinearLayout llDocumentsRated = rootView.findViewById(id);
      if (llDocumentsRated == null) {
        break missingId;
      }

      id = R.id.llDocumentsRead;
      LinearLayout llDocumentsRead = rootView.findViewById(id);
      if (llDocumentsRead == null) {
        break missingId;
      }

      id = R.id.llLevel;
      LinearLayout llLevel = rootView.findViewById(id);
      if (llLevel == null) {
        break missingId;
      }

      id = R.id.llTestAttempted;
      LinearLayout llTestAttempted = rootView.findViewById(id);
      if (llTestAttempted == null) {
        break missingId;
      }

      id = R.id.llTotalAnswers;
      LinearLayout llTotalAnswers = rootView.findViewById(id);
      if (llTotalAnswers == null) {
        break missingId;
      }

      id = R.id.llTotalUpvotes;
      LinearLayout llTotalUpvotes = rootView.findViewById(id);
      if (llTotalUpvotes == null) {
        break missingId;
      }

      id = R.id.lvCategories;
      ListView lvCategories = rootView.findViewById(id);
      if (lvCategories == null) {
        break missingId;
      }

      id = R.id.lvTests;
      ListView lvTests = rootView.findViewById(id);
      if (lvTests == null) {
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

      id = R.id.space;
      View space = rootView.findViewById(id);
      if (space == null) {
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

      id = R.id.tvOtherUserAverageAccuracy;
      TextView tvOtherUserAverageAccuracy = rootView.findViewById(id);
      if (tvOtherUserAverageAccuracy == null) {
        break missingId;
      }

      id = R.id.tvOtherUserAveragePercentage;
      TextView tvOtherUserAveragePercentage = rootView.findViewById(id);
      if (tvOtherUserAveragePercentage == null) {
        break missingId;
      }

      id = R.id.tvOtherUserAveragePercentile;
      TextView tvOtherUserAveragePercentile = rootView.findViewById(id);
      if (tvOtherUserAveragePercentile == null) {
        break missingId;
      }

      id = R.id.tvOtherUserAverageRank;
      TextView tvOtherUserAverageRank = rootView.findViewById(id);
      if (tvOtherUserAverageRank == null) {
        break missingId;
      }

      id = R.id.tvOtherUserCorrectAnswers;
      TextView tvOtherUserCorrectAnswers = rootView.findViewById(id);
      if (tvOtherUserCorrectAnswers == null) {
        break missingId;
      }

      id = R.id.tvOtherUserDocumentsRated;
      TextView tvOtherUserDocumentsRated = rootView.findViewById(id);
      if (tvOtherUserDocumentsRated == null) {
        break missingId;
      }

      id = R.id.tvOtherUserDocumentsRead;
      TextView tvOtherUserDocumentsRead = rootView.findViewById(id);
      if (tvOtherUserDocumentsRead == null) {
        break missingId;
      }

      id = R.id.tvOtherUserLevel;
      TextView tvOtherUserLevel = rootView.findViewById(id);
      if (tvOtherUserLevel == null) {
        break missingId;
      }

      id = R.id.tvOtherUserName1;
      TextView tvOtherUserName1 = rootView.findViewById(id);
      if (tvOtherUserName1 == null) {
        break missingId;
      }

      id = R.id.tvOtherUserName2;
      TextView tvOtherUserName2 = rootView.findViewById(id);
      if (tvOtherUserName2 == null) {
        break missingId;
      }

      id = R.id.tvOtherUserTestAttempted;
      TextView tvOtherUserTestAttempted = rootView.findViewById(id);
      if (tvOtherUserTestAttempted == null) {
        break missingId;
      }

      id = R.id.tvOtherUserTotalAnswers;
      TextView tvOtherUserTotalAnswers = rootView.findViewById(id);
      if (tvOtherUserTotalAnswers == null) {
        break missingId;
      }

      id = R.id.tvOtherUserTotalUpvotes;
      TextView tvOtherUserTotalUpvotes = rootView.findViewById(id);
      if (tvOtherUserTotalUpvotes == null) {
        break missingId;
      }

      id = R.id.tvUserAverageAccuracy;
      TextView tvUserAverageAccuracy = rootView.findViewById(id);
      if (tvUserAverageAccuracy == null) {
        break missingId;
      }

      id = R.id.tvUserAveragePercentage;
      TextView tvUserAveragePercentage = rootView.findViewById(id);
      if (tvUserAveragePercentage == null) {
        break missingId;
      }

      id = R.id.tvUserAveragePercentile;
      TextView tvUserAveragePercentile = rootView.findViewById(id);
      if (tvUserAveragePercentile == null) {
        break missingId;
      }

      id = R.id.tvUserAverageRank;
      TextView tvUserAverageRank = rootView.findViewById(id);
      if (tvUserAverageRank == null) {
        break missingId;
      }

      id = R.id.tvUserCorrectAnswers;
      TextView tvUserCorrectAnswers = rootView.findViewById(id);
      if (tvUserCorrectAnswers == null) {
        break missingId;
      }

      id = R.id.tvUserDocumentsRated;
      TextView tvUserDocumentsRated = rootView.findViewById(id);
      if (tvUserDocumentsRated == null) {
        break missingId;
      }

      id = R.id.tvUserDocumentsRead;
      TextView tvUserDocumentsRead = rootView.findViewById(id);
      if (tvUserDocumentsRead == null) {
        break missingId;
      }

      id = R.id.tvUserLevel;
      TextView tvUserLevel = rootView.findViewById(id);
      if (tvUserLevel == null) {
        break missingId;
      }

      id = R.id.tvUserName1;
      TextView tvUserName1 = rootView.findViewById(id);
      if (tvUserName1 == null) {
        break missingId;
      }

      id = R.id.tvUserName2;
      TextView tvUserName2 = rootView.findViewById(id);
      if (tvUserName2 == null) {
        break missingId;
      }

      id = R.id.tvUserTestAttempted;
      TextView tvUserTestAttempted = rootView.findViewById(id);
      if (tvUserTestAttempted == null) {
        break missingId;
      }

      id = R.id.tvUserTotalAnswers;
      TextView tvUserTotalAnswers = rootView.findViewById(id);
      if (tvUserTotalAnswers == null) {
        break missingId;
      }

      id = R.id.tvUserTotalUpvotes;
      TextView tvUserTotalUpvotes = rootView.findViewById(id);
      if (tvUserTotalUpvotes == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means every required id was found, so the cast of
      // rootView is the only check left.
      id = R.id.tvViewAll1;
      TextView tvViewAll1 = rootView.findViewById(id);
      if (tvViewAll1 == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }
      // The cast throws ClassCastException, not NullPointerException, if rootView is not a
      // RelativeLayout. Arguments follow the constructor's parameter order exactly, with
      // binding_infinity in the infinity slot.
      return new FragmentComparisonBinding((RelativeLayout) rootView, cvCategories, cvCount,
          cvFollowers, cvFollowing, cvTests, binding_infinity, ivAverageAccuracy,
          ivAveragePercentage, ivAveragePercentile, ivAverageRank, ivCorrectAnswers,
          ivDocumentsRated, ivDocumentsRead, ivImageFollowing, ivImageFollwers, ivTestAttempted,
          ivTotalAnswers, ivTotalUpvotes, ivUserLevel, llAverageAccuracy, llAveragePercentage,
          llAveragePercentile, llAverageRank, llCorrectAnswers, llDocumentsRated, llDocumentsRead,
          llLevel, llTestAttempted, llTotalAnswers, llTotalUpvotes, lvCategories, lvTests, mScroll,
          mSwipeRefreshLayout, space, tvFollowersLabel, tvFollowersValue, tvFollowingLabel,
          tvFollowingValue, tvOtherUserAverageAccuracy, tvOtherUserAveragePercentage,
          tvOtherUserAveragePercentile, tvOtherUserAverageRank, tvOtherUserCorrectAnswers,
          tvOtherUserDocumentsRated, tvOtherUserDocumentsRead, tvOtherUserLevel, tvOtherUserName1,
          tvOtherUserName2, tvOtherUserTestAttempted, tvOtherUserTotalAnswers,
          tvOtherUserTotalUpvotes, tvUserAverageAccuracy, tvUserAveragePercentage,
          tvUserAveragePercentile, tvUserAverageRank, tvUserCorrectAnswers, tvUserDocumentsRated,
          tvUserDocumentsRead, tvUserLevel, tvUserName1, tvUserName2, tvUserTestAttempted,
          tvUserTotalAnswers, tvUserTotalUpvotes, tvViewAll1, llContent);
    }
    // Reached only through a break, so id is the failed lookup's constant. getResourceName turns
    // it into the full package:type/entry form, for example ending in id/cvFollowers, so the
    // message names the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the type thrown, so callers that want to catch a missing view must
    // catch that type. No partial binding is returned, and any views already found are dropped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
