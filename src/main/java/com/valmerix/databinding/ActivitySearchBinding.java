/*
 * Wraps the search screen's layout in one object that holds a typed, non-null reference to each of
 * its named views, so callers never look views up by id themselves. Callers get an instance in one
 * of two ways: inflate the activity_search layout through one of the inflate overloads, or pass an
 * existing view tree to bind. Both paths end in bind, which looks up every view in a fixed order
 * and stops at the first one it cannot find. When all lookups succeed, the private constructor
 * stores the views in final fields. From then on the object shares nothing and does not change.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.util.NonScrollExpandableListView;
import com.valmerix.util.ProgressWheel;
import com.wefika.flowlayout.FlowLayout;

/**
 * Instances can only come from bind, which always passes non-null views, so every field is set
 * once and is never null.
 */
public final class ActivitySearchBinding {
  /**
   * Holds the exact view given to bind, cast to RelativeLayout; getRoot is the only way to read
   * it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnViewCourses;

  @NonNull
  public final CardView cvExploreAllCourses;

  @NonNull
  public final CardView cvJoinLeave;

  @NonNull
  public final NonScrollExpandableListView elvEntranceExams1;

  @NonNull
  public final NonScrollExpandableListView elvEntranceExams2;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final EditText etSearch1;

  @NonNull
  public final FlowLayout flRecent;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final ImageView ivBackButton1;

  @NonNull
  public final ImageView ivClearRecent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIconImage;

  @NonNull
  public final ImageView ivIconImage2;

  @NonNull
  public final ImageView ivIconImage3;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSearch2;

  @NonNull
  public final LinearLayout llContainer1;

  @NonNull
  public final LinearLayout llContainer2;

  @NonNull
  public final LinearLayout llContainer3;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final LinearLayout llRandom;

  @NonNull
  public final LinearLayout llRecentSearches;

  @NonNull
  public final LinearLayout llTrendingSearches;

  /**
   * Despite its prefix this is a RecyclerView, so the element with id lvTrendingSearches must be a
   * RecyclerView or a subclass of one.
   */
  @NonNull
  public final RecyclerView lvTrendingSearches;

  @NonNull
  public final NestedScrollView mScroll;

  @NonNull
  public final NestedScrollView mScroll2;

  /**
   * Bound from the id progress_wheel, not from a camel-case id like most fields, so renaming the
   * id in the layout breaks the lookup in bind.
   */
  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final RelativeLayout rlLayout;

  @NonNull
  public final RelativeLayout rlSearchBar;

  @NonNull
  public final RelativeLayout rlSearchLayout;

  @NonNull
  public final RecyclerView rvCategoryCourses;

  @NonNull
  public final RecyclerView rvChildCategories;

  @NonNull
  public final RecyclerView rvEnrolledCourses;

  @NonNull
  public final RecyclerView rvMainCategories;

  @NonNull
  public final RecyclerView rvSearchCategories;

  @NonNull
  public final RecyclerView rvSearchCourses;

  @NonNull
  public final RecyclerView rvSubCategories;

  @NonNull
  public final RecyclerView rvSuggestions;

  @NonNull
  public final NestedScrollView scroll3;

  /**
   * Typed as a plain View, so any kind of element with the id separator satisfies the lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Bound from the id trans_overlay and typed as a plain View, so the element may be of any View
   * class.
   */
  @NonNull
  public final View transOverlay;

  @NonNull
  public final TextView tvArrange;

  @NonNull
  public final TextView tvCategoryName3;

  @NonNull
  public final TextView tvCategorySubText;

  @NonNull
  public final TextView tvCategorySubText2;

  @NonNull
  public final TextView tvCategorySubText3;

  /**
   * Held as an EditText despite its prefix, so the element with id tvEmptyView must be an EditText
   * or a subclass; a plain TextView there makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final EditText tvEmptyView;

  @NonNull
  public final TextView tvEnrollHeader;

  @NonNull
  public final TextView tvExploreAllCourses;

  @NonNull
  public final TextView tvExploreOtherCourses;

  @NonNull
  public final TextView tvJoinLeave;

  @NonNull
  public final TextView tvNoResults;

  @NonNull
  public final TextView tvProceed;

  @NonNull
  public final TextView tvSearchPrompt;

  @NonNull
  public final TextView tvWelcomeBack;

  /**
   * Only bind calls this, after every lookup has returned non-null. Many parameters share a type,
   * such as the RecyclerViews and the TextViews, so if arguments are swapped at the call site the
   * code still compiles but a field silently points at the wrong view.
   */
  private ActivitySearchBinding(@NonNull RelativeLayout rootView, @NonNull Button btnViewCourses,
      @NonNull CardView cvExploreAllCourses, @NonNull CardView cvJoinLeave,
      @NonNull NonScrollExpandableListView elvEntranceExams1,
      @NonNull NonScrollExpandableListView elvEntranceExams2, @NonNull EditText etSearch,
      @NonNull EditText etSearch1, @NonNull FlowLayout flRecent, @NonNull ImageView ivBackButton,
      @NonNull ImageView ivBackButton1, @NonNull ImageView ivClearRecent,
      @NonNull ImageView ivClose, @NonNull ImageView ivIconImage, @NonNull ImageView ivIconImage2,
      @NonNull ImageView ivIconImage3, @NonNull ImageView ivSearch, @NonNull ImageView ivSearch2,
      @NonNull LinearLayout llContainer1, @NonNull LinearLayout llContainer2,
      @NonNull LinearLayout llContainer3, @NonNull LinearLayout llEmptyView,
      @NonNull LinearLayout llRandom, @NonNull LinearLayout llRecentSearches,
      @NonNull LinearLayout llTrendingSearches, @NonNull RecyclerView lvTrendingSearches,
      @NonNull NestedScrollView mScroll, @NonNull NestedScrollView mScroll2,
      @NonNull ProgressWheel progressWheel, @NonNull RelativeLayout rlLayout,
      @NonNull RelativeLayout rlSearchBar, @NonNull RelativeLayout rlSearchLayout,
      @NonNull RecyclerView rvCategoryCourses, @NonNull RecyclerView rvChildCategories,
      @NonNull RecyclerView rvEnrolledCourses, @NonNull RecyclerView rvMainCategories,
      @NonNull RecyclerView rvSearchCategories, @NonNull RecyclerView rvSearchCourses,
      @NonNull RecyclerView rvSubCategories, @NonNull RecyclerView rvSuggestions,
      @NonNull NestedScrollView scroll3, @NonNull View separator, @NonNull LinearLayout toolbar,
      @NonNull View transOverlay, @NonNull TextView tvArrange, @NonNull TextView tvCategoryName3,
      @NonNull TextView tvCategorySubText, @NonNull TextView tvCategorySubText2,
      @NonNull TextView tvCategorySubText3, @NonNull EditText tvEmptyView,
      @NonNull TextView tvEnrollHeader, @NonNull TextView tvExploreAllCourses,
      @NonNull TextView tvExploreOtherCourses, @NonNull TextView tvJoinLeave,
      @NonNull TextView tvNoResults, @NonNull TextView tvProceed, @NonNull TextView tvSearchPrompt,
      @NonNull TextView tvWelcomeBack) {
    // Stores the arguments in the same order as the parameters and does no checks, because bind
    // has already checked every argument for null.
    this.rootView = rootView;
    this.btnViewCourses = btnViewCourses;
    this.cvExploreAllCourses = cvExploreAllCourses;
    this.cvJoinLeave = cvJoinLeave;
    this.elvEntranceExams1 = elvEntranceExams1;
    this.elvEntranceExams2 = elvEntranceExams2;
    this.etSearch = etSearch;
    this.etSearch1 = etSearch1;
    this.flRecent = flRecent;
    this.ivBackButton = ivBackButton;
    this.ivBackButton1 = ivBackButton1;
    this.ivClearRecent = ivClearRecent;
    this.ivClose = ivClose;
    this.ivIconImage = ivIconImage;
    this.ivIconImage2 = ivIconImage2;
    this.ivIconImage3 = ivIconImage3;
    this.ivSearch = ivSearch;
    this.ivSearch2 = ivSearch2;
    this.llContainer1 = llContainer1;
    this.llContainer2 = llContainer2;
    this.llContainer3 = llContainer3;
    this.llEmptyView = llEmptyView;
    this.llRandom = llRandom;
    this.llRecentSearches = llRecentSearches;
    this.llTrendingSearches = llTrendingSearches;
    this.lvTrendingSearches = lvTrendingSearches;
    this.mScroll = mScroll;
    this.mScroll2 = mScroll2;
    this.progressWheel = progressWheel;
    this.rlLayout = rlLayout;
    this.rlSearchBar = rlSearchBar;
    this.rlSearchLayout = rlSearchLayout;
    this.rvCategoryCourses = rvCategoryCourses;
    this.rvChildCategories = rvChildCategories;
    this.rvEnrolledCourses = rvEnrolledCourses;
    this.rvMainCategories = rvMainCategories;
    this.rvSearchCategories = rvSearchCategories;
    this.rvSearchCourses = rvSearchCourses;
    this.rvSubCategories = rvSubCategories;
    this.rvSuggestions = rvSuggestions;
    this.scroll3 = scroll3;
    this.separator = separator;
    this.toolbar = toolbar;
    this.transOverlay = transOverlay;
    this.tvArrange = tvArrange;
    this.tvCategoryName3 = tvCategoryName3;
    this.tvCategorySubText = tvCategorySubText;
    this.tvCategorySubText2 = tvCategorySubText2;
    this.tvCategorySubText3 = tvCategorySubText3;
    this.tvEmptyView = tvEmptyView;
    this.tvEnrollHeader = tvEnrollHeader;
    this.tvExploreAllCourses = tvExploreAllCourses;
    this.tvExploreOtherCourses = tvExploreOtherCourses;
    this.tvJoinLeave = tvJoinLeave;
    this.tvNoResults = tvNoResults;
    this.tvProceed = tvProceed;
    this.tvSearchPrompt = tvSearchPrompt;
    this.tvWelcomeBack = tvWelcomeBack;
  }

  /**
   * Returns the view passed to bind. After inflate, that is the top element of activity_search,
   * not the parent it may have been added to.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes have no parent to resolve against and
   * are not turned into LayoutParams. Because attachToParent is false, the missing parent is never
   * used.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent serves the inflater only as a source of LayoutParams for the root. Attaching is
   * done separately below, so a true attachToParent needs a non-null parent, because addView is
   * called on it.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root itself rather than the parent.
    // This matters because bind must receive the layout's own root to cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // The root is added as the parent's last child before bind runs, so if bind throws, the view
    // is already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a RelativeLayout and that contains every id below, not
   * only on one made by inflate. Lookups run in field order, and the first missing view ends the
   * search.
   */
  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and reaches the error path. At that point
    // id still holds the one lookup that came back null.
    missingId: {
      // findViewById checks rootView itself and then its descendants, returning the first match.
      // The result's type is inferred from the variable, so an element of another class throws
      // ClassCastException here rather than leaving a null.
      id = R.id.btnViewCourses;
      Button btnViewCourses = rootView.findViewById(id);
      if (btnViewCourses == null) {
        break missingId;
      }

      id = R.id.cvExploreAllCourses;
      CardView cvExploreAllCourses = rootView.findViewById(id);
      if (cvExploreAllCourses == null) {
        break missingId;
      }

      id = R.id.cvJoinLeave;
      CardView cvJoinLeave = rootView.findViewById(id);
      if (cvJoinLeave == null) {
        break missingId;
      }

      id = R.id.elvEntranceExams1;
      NonScrollExpandableListView elvEntranceExams1 = rootView.findViewById(id);
      if (elvEntranceExams1 == null) {
        break missingId;
      }

      id = R.id.elvEntranceExams2;
      NonScrollExpandableListView elvEntranceExams2 = rootView.findViewById(id);
      if (elvEntranceExams2 == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.etSearch1;
      EditText etSearch1 = rootView.findViewById(id);
      if (etSearch1 == null) {
        break missingId;
      }

      id = R.id.flRecent;
      FlowLayout flRecent = rootView.findViewById(id);
      if (flRecent == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView ivBackButton = rootView.findViewById(id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.ivBackButton1;
      ImageView ivBackButton1 = rootView.findViewById(id);
      if (ivBackButton1 == null) {
        break missingId;
      }

      id = R.id.ivClearRecent;
      ImageView ivClearRecent = rootView.findViewById(id);
      if (ivClearRecent == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivIconImage;
      ImageView ivIconImage = rootView.findViewById(id);
      if (ivIconImage == null) {
        break missingId;
      }

      id = R.id.ivIconImage2;
      ImageView ivIconImage2 = rootView.findViewById(id);
      if (ivIconImage2 == null) {
        break missingId;
      }

      id = R.id.ivIconImage3;
      ImageView ivIconImage3 = rootView.findViewById(id);
      if (ivIconImage3 == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivSearch2;
      ImageView ivSearch2 = rootView.findViewById(id);
      if (ivSearch2 == null) {
        break missingId;
      }

      id = R.id.llContainer1;
      LinearLayout llContainer1 = rootView.findViewById(id);
      if (llContainer1 == null) {
        break missingId;
      }

      id = R.id.llContainer2;
      LinearLayout llContainer2 = rootView.findViewById(id);
      if (llContainer2 == null) {
        break missingId;
      }

      id = R.id.llContainer3;
      LinearLayout llContainer3 = rootView.findViewById(id);
      if (llContainer3 == null) {
        break missingId;
      }

      id = R.id.llEmptyView;
      LinearLayout llEmptyView = rootView.findViewById(id);
      if (llEmptyView == null) {
        break missingId;
      }

      id = R.id.llRandom;
      LinearLayout llRandom = rootView.findViewById(id);
      if (llRandom == null) {
        break missingId;
      }

      id = R.id.llRecentSearches;
      LinearLayout llRecentSearches = rootView.findViewById(id);
      if (llRecentSearches == null) {
        break missingId;
      }

      id = R.id.llTrendingSearches;
      LinearLayout llTrendingSearches = rootView.findViewById(id);
      if (llTrendingSearches == null) {
        break missingId;
      }

      id = R.id.lvTrendingSearches;
      RecyclerView lvTrendingSearches = rootView.findViewById(id);
      if (lvTrendingSearches == null) {
        break missingId;
      }

      id = R.id.mScroll;
      NestedScrollView mScroll = rootView.findViewById(id);
      if (mScroll == null) {
        break missingId;
      }

      id = R.id.mScroll2;
      NestedScrollView mScroll2 = rootView.findViewById(id);
      if (mScroll2 == null) {
        break missingId;
      }

      // The id is progress_wheel while the variable is progressWheel; the id written in the layout
      // is what must match.
      id = R.id.progress_wheel;
      ProgressWheel progressWheel = rootView.findViewById(id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.rlLayout;
      RelativeLayout rlLayout = rootView.findViewById(id);
      if (rlLayout == null) {
        break missingId;
      }

      id = R.id.rlSearchBar;
      RelativeLayout rlSearchBar = rootView.findViewById(id);
      if (rlSearchBar == null) {
        break missingId;
      }

      id = R.id.rlSearchLayout;
      RelativeLayout rlSearchLayout = rootView.findViewById(id);
      if (rlSearchLayout == null) {
        break missingId;
      }

      id = R.id.rvCategoryCourses;
      RecyclerView rvCategoryCourses = rootView.findViewById(id);
      if (rvCategoryCourses == null) {
        break missingId;
      }

      id = R.id.rvChildCategories;
      RecyclerView rvChildCategories = rootView.findViewById(id);
      if (rvChildCategories == null) {
        break missingId;
      }

      id = R.id.rvEnrolledCourses;
      RecyclerView rvEnrolledCourses = rootView.findViewById(id);
      if (rvEnrolledCourses == null) {
        break missingId;
      }

      id = R.id.rvMainCategories;
      RecyclerView rvMainCategories = rootView.findViewById(id);
      if (rvMainCategories == null) {
        break missingId;
      }

      id = R.id.rvSearchCategories;
      RecyclerView rvSearchCategories = rootView.findViewById(id);
      if (rvSearchCategories == null) {
        break missingId;
      }

      id = R.id.rvSearchCourses;
      RecyclerView rvSearchCourses = rootView.findViewById(id);
      if (rvSearchCourses == null) {
        break missingId;
      }

      id = R.id.rvSubCategories;
      RecyclerView rvSubCategories = rootView.findViewById(id);
      if (rvSubCategories == null) {
        break missingId;
      }

      id = R.id.rvSuggestions;
      RecyclerView rvSuggestions = rootView.findViewById(id);
      if (rvSuggestions == null) {
        break missingId;
      }

      id = R.id.scroll3;
      NestedScrollView scroll3 = rootView.findViewById(id);
      if (scroll3 == null) {
        break missingId;
      }

      // Declared as View, so this lookup succeeds whatever class the separator element has.
      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The id is trans_overlay, matching the transOverlay field.
      id = R.id.trans_overlay;
      View transOverlay = rootView.findViewById(id);
      if (transOverlay == null) {
        break missingId;
      }

      id = R.id.tvArrange;
      TextView tvArrange = rootView.findViewById(id);
      if (tvArrange == null) {
        break missingId;
      }

      id = R.id.tvCategoryName3;
      TextView tvCategoryName3 = rootView.findViewById(id);
      if (tvCategoryName3 == null) {
        break missingId;
      }

      id = R.id.tvCategorySubText;
      TextView tvCategorySubText = rootView.findViewById(id);
      if (tvCategorySubText == null) {
        break missingId;
      }

      id = R.id.tvCategorySubText2;
      TextView tvCategorySubText2 = rootView.findViewById(id);
      if (tvCategorySubText2 == null) {
        break missingId;
      }

      id = R.id.tvCategorySubText3;
      TextView tvCategorySubText3 = rootView.findViewById(id);
      if (tvCategorySubText3 == null) {
        break missingId;
      }

      // The result is assigned to an EditText, so a TextView with this id would fail the cast at
      // this line.
      id = R.id.tvEmptyView;
      EditText tvEmptyView = rootView.findViewById(id);
      if (tvEmptyView == null) {
        break missingId;
      }

      id = R.id.tvEnrollHeader;
      TextView tvEnrollHeader = rootView.findViewById(id);
      if (tvEnrollHeader == null) {
        break missingId;
      }

      id = R.id.tvExploreAllCourses;
      TextView tvExploreAllCourses = rootView.findViewById(id);
      if (tvExploreAllCourses == null) {
        break missingId;
      }

      id = R.id.tvExploreOtherCourses;
      TextView tvExploreOtherCourses = rootView.findViewById(id);
      if (tvExploreOtherCourses == null) {
        break missingId;
      }

      id = R.id.tvJoinLeave;
      TextView tvJoinLeave = rootView.findViewById(id);
      if (tvJoinLeave == null) {
        break missingId;
      }

      id = R.id.tvNoResults;
      TextView tvNoResults = rootView.findViewById(id);
      if (tvNoResults == null) {
        break missingId;
      }

      id = R.id.tvProceed;
      TextView tvProceed = rootView.findViewById(id);
      if (tvProceed == null) {
        break missingId;
      }

      id = R.id.tvSearchPrompt;
      TextView tvSearchPrompt = rootView.findViewById(id);
      if (tvSearchPrompt == null) {
        break missingId;
      }

      id = R.id.tvWelcomeBack;
      TextView tvWelcomeBack = rootView.findViewById(id);
      if (tvWelcomeBack == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the root
      // is not a RelativeLayout; for example, wrapping the layout in a FrameLayout would fail here
      // even though all ids are found.
      return new ActivitySearchBinding((RelativeLayout) rootView, btnViewCourses,
          cvExploreAllCourses, cvJoinLeave, elvEntranceExams1, elvEntranceExams2, etSearch,
          etSearch1, flRecent, ivBackButton, ivBackButton1, ivClearRecent, ivClose, ivIconImage,
          ivIconImage2, ivIconImage3, ivSearch, ivSearch2, llContainer1, llContainer2,
          llContainer3, llEmptyView, llRandom, llRecentSearches, llTrendingSearches,
          lvTrendingSearches, mScroll, mScroll2, progressWheel, rlLayout, rlSearchBar,
          rlSearchLayout, rvCategoryCourses, rvChildCategories, rvEnrolledCourses,
          rvMainCategories, rvSearchCategories, rvSearchCourses, rvSubCategories, rvSuggestions,
          scroll3, separator, toolbar, transOverlay, tvArrange, tvCategoryName3, tvCategorySubText,
          tvCategorySubText2, tvCategorySubText3, tvEmptyView, tvEnrollHeader, tvExploreAllCourses,
          tvExploreOtherCourses, tvJoinLeave, tvNoResults, tvProceed, tvSearchPrompt,
          tvWelcomeBack);
    }
    // Turns the numeric id into its resource name in package:type/entry form. For example, if
    // etSearch were missing, id would be R.id.etSearch and the name would end in id/etSearch.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because the block exits at the first null. If several
    // views are absent, each one shows up only after the one before it has been restored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
