/*
 * Gives typed access to the views of the fragment_explore_course layout, so callers read fields
 * instead of repeating lookups. Control runs from inflate, which builds the view tree from the
 * layout, into bind, which finds every required child by id, casts it to its expected widget type
 * and passes all of them to the private constructor. An instance exists only when all forty-seven
 * lookups succeed, so every public field is non-null. Otherwise bind throws a NullPointerException
 * naming the first id it could not find.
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

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.util.NonScrollExpandableListView;

/**
 * Final with a private constructor, so bind is the only way to obtain an instance.
 */
public final class ExploreCourseBinding {
    /**
     * The layout's outermost view, typed as RelativeLayout because bind casts the bound root to
     * that type; kept private and exposed through getRoot.
     */
    private final RelativeLayout rootView;

    /**
     * Every public view field is assigned once in the constructor and is never null, since bind
     * throws before construction if any lookup fails; each field's declared type is the type its
     * lookup result was cast to.
     */
    public final Button btnViewCourses;

    public final CardView cvExploreAllCourses;

    public final CardView cvJoinLeave;

    /**
     * Declared with the NonScrollExpandableListView type, so the layout must use that class or a
     * subclass at this id, or the cast in bind throws ClassCastException.
     */
    public final NonScrollExpandableListView elvEntranceExams1;

    public final NonScrollExpandableListView elvEntranceExams2;

    public final EditText etSearch;

    public final ImageView ivBackButton;

    public final ImageView ivClose;

    public final ImageView ivIconImage;

    public final ImageView ivIconImage2;

    public final ImageView ivIconImage3;

    public final ImageView ivSearch;

    public final ImageView ivSearch2;

    public final LinearLayout llContainer1;

    public final LinearLayout llContainer2;

    public final LinearLayout llContainer3;

    public final LinearLayout llEmptyView;

    public final LinearLayout llOr;

    public final LinearLayout llRandom;

    public final NestedScrollView mScroll;

    public final NestedScrollView mScroll2;

    public final RelativeLayout rlSearchBar;

    public final RelativeLayout rlSearchLayout;

    public final RecyclerView rvCategoryCourses;

    public final RecyclerView rvChildCategories;

    public final RecyclerView rvEnrolledCourses;

    public final RecyclerView rvMainCategories;

    public final RecyclerView rvSearchCategories;

    public final RecyclerView rvSearchCourses;

    public final RecyclerView rvSubCategories;

    /**
     * Held as a plain View with no cast, so any widget type at this id is accepted.
     */
    public final View separator;

    public final RelativeLayout toolbar;

    /**
     * Also an uncast View; bind looks it up under the id trans_overlay, whose spelling differs
     * from the field name.
     */
    public final View transOverlay;

    public final TextView tvArrange;

    public final TextView tvCategoryName3;

    public final TextView tvCategorySubText;

    public final TextView tvCategorySubText2;

    public final TextView tvCategorySubText3;

    /**
     * Typed as EditText despite its prefix, because bind casts the lookup to EditText; a plain
     * TextView at this id would fail that cast.
     */
    public final EditText tvEmptyView;

    public final TextView tvEnrollHeader;

    public final TextView tvExploreAllCourses;

    public final TextView tvExploreOtherCourses;

    public final TextView tvJoinLeave;

    public final TextView tvNoResults;

    public final TextView tvProceed;

    public final TextView tvSearchPrompt;

    public final TextView tvWelcomeBack;

    /**
     * Only stores references and does no checks, because bind has already proved every argument
     * non-null. Arguments follow the field order, and many share a type (seven RecyclerViews,
     * fourteen TextViews), so swapping two of the same type would compile but wire the wrong
     * views.
     */
    private ExploreCourseBinding(RelativeLayout rootView, Button btnViewCourses,
            CardView cvExploreAllCourses, CardView cvJoinLeave,
            NonScrollExpandableListView elvEntranceExams1,
            NonScrollExpandableListView elvEntranceExams2, EditText etSearch,
            ImageView ivBackButton, ImageView ivClose, ImageView ivIconImage,
            ImageView ivIconImage2, ImageView ivIconImage3, ImageView ivSearch,
            ImageView ivSearch2, LinearLayout llContainer1, LinearLayout llContainer2,
            LinearLayout llContainer3, LinearLayout llEmptyView, LinearLayout llOr,
            LinearLayout llRandom, NestedScrollView mScroll, NestedScrollView mScroll2,
            RelativeLayout rlSearchBar, RelativeLayout rlSearchLayout,
            RecyclerView rvCategoryCourses, RecyclerView rvChildCategories,
            RecyclerView rvEnrolledCourses, RecyclerView rvMainCategories,
            RecyclerView rvSearchCategories, RecyclerView rvSearchCourses,
            RecyclerView rvSubCategories, View separator, RelativeLayout toolbar,
            View transOverlay, TextView tvArrange, TextView tvCategoryName3,
            TextView tvCategorySubText, TextView tvCategorySubText2, TextView tvCategorySubText3,
            EditText tvEmptyView, TextView tvEnrollHeader, TextView tvExploreAllCourses,
            TextView tvExploreOtherCourses, TextView tvJoinLeave, TextView tvNoResults,
            TextView tvProceed, TextView tvSearchPrompt, TextView tvWelcomeBack) {
        this.rootView = rootView;
        this.btnViewCourses = btnViewCourses;
        this.cvExploreAllCourses = cvExploreAllCourses;
        this.cvJoinLeave = cvJoinLeave;
        this.elvEntranceExams1 = elvEntranceExams1;
        this.elvEntranceExams2 = elvEntranceExams2;
        this.etSearch = etSearch;
        this.ivBackButton = ivBackButton;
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
        this.llOr = llOr;
        this.llRandom = llRandom;
        this.mScroll = mScroll;
        this.mScroll2 = mScroll2;
        this.rlSearchBar = rlSearchBar;
        this.rlSearchLayout = rlSearchLayout;
        this.rvCategoryCourses = rvCategoryCourses;
        this.rvChildCategories = rvChildCategories;
        this.rvEnrolledCourses = rvEnrolledCourses;
        this.rvMainCategories = rvMainCategories;
        this.rvSearchCategories = rvSearchCategories;
        this.rvSearchCourses = rvSearchCourses;
        this.rvSubCategories = rvSubCategories;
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
     * Returns the same root that was passed to bind, whether or not inflate attached it to a
     * parent.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is attached nowhere and has no parent to build
     * LayoutParams from its layout_ attributes; the caller must attach it later.
     */
    public static ExploreCourseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally adds it to parent, then binds it; when attachToParent is
     * true, parent must be non-null or addView throws NullPointerException.
     */
    public static ExploreCourseBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here because with true the inflater returns the parent
        // instead of the new root, and bind needs the layout's own root; parent is still passed so
        // the root's layout_ attributes become LayoutParams that match it.
        View root = inflater.inflate(R.layout.fragment_explore_course, parent, false);
        if (attachToParent) {
            // Adding the view after inflation has the same effect as attachToRoot true while
            // keeping root as the inflated view.
            parent.addView(root);
        }
        // Binding runs after attachment, so if a view is missing the exception is thrown while the
        // root is already inside parent.
        return bind(root);
    }

    /**
     * Looks up each required view under rootView in a fixed order and builds the holder. rootView
     * must be the root of fragment_explore_course or an equivalent tree, because it is cast to
     * RelativeLayout, and a different root type throws ClassCastException.
     */
    public static ExploreCourseBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // The labeled block lets any failed lookup jump straight to the error path while id still
        // holds the id being searched for; the return at the end of the block is the only way to
        // leave without throwing.
        missingId: {
            // findViewById searches rootView itself and all its descendants. The order of these
            // checks decides which id is reported when several are missing; for example, if
            // cvExploreAllCourses and tvWelcomeBack are both absent, only cvExploreAllCourses is
            // named.
            id = R.id.btnViewCourses;
            Button btnViewCourses = (Button) rootView.findViewById(id);
            if (btnViewCourses == null) {
                break missingId;
            }

            id = R.id.cvExploreAllCourses;
            CardView cvExploreAllCourses = (CardView) rootView.findViewById(id);
            if (cvExploreAllCourses == null) {
                break missingId;
            }

            id = R.id.cvJoinLeave;
            CardView cvJoinLeave = (CardView) rootView.findViewById(id);
            if (cvJoinLeave == null) {
                break missingId;
            }

            id = R.id.elvEntranceExams1;
            NonScrollExpandableListView elvEntranceExams1 = (NonScrollExpandableListView) rootView.findViewById(id);
            if (elvEntranceExams1 == null) {
                break missingId;
            }

            id = R.id.elvEntranceExams2;
            NonScrollExpandableListView elvEntranceExams2 = (NonScrollExpandableListView) rootView.findViewById(id);
            if (elvEntranceExams2 == null) {
                break missingId;
            }

            id = R.id.etSearch;
            EditText etSearch = (EditText) rootView.findViewById(id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.ivBackButton;
            ImageView ivBackButton = (ImageView) rootView.findViewById(id);
            if (ivBackButton == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = (ImageView) rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivIconImage;
            ImageView ivIconImage = (ImageView) rootView.findViewById(id);
            if (ivIconImage == null) {
                break missingId;
            }

            id = R.id.ivIconImage2;
            ImageView ivIconImage2 = (ImageView) rootView.findViewById(id);
            if (ivIconImage2 == null) {
                break missingId;
            }

            id = R.id.ivIconImage3;
            ImageView ivIconImage3 = (ImageView) rootView.findViewById(id);
            if (ivIconImage3 == null) {
                break missingId;
            }

            id = R.id.ivSearch;
            ImageView ivSearch = (ImageView) rootView.findViewById(id);
            if (ivSearch == null) {
                break missingId;
            }

            id = R.id.ivSearch2;
            ImageView ivSearch2 = (ImageView) rootView.findViewById(id);
            if (ivSearch2 == null) {
                break missingId;
            }

            id = R.id.llContainer1;
            LinearLayout llContainer1 = (LinearLayout) rootView.findViewById(id);
            if (llContainer1 == null) {
                break missingId;
            }

            id = R.id.llContainer2;
            LinearLayout llContainer2 = (LinearLayout) rootView.findViewById(id);
            if (llContainer2 == null) {
                break missingId;
            }

            id = R.id.llContainer3;
            LinearLayout llContainer3 = (LinearLayout) rootView.findViewById(id);
            if (llContainer3 == null) {
                break missingId;
            }

            id = R.id.llEmptyView;
            LinearLayout llEmptyView = (LinearLayout) rootView.findViewById(id);
            if (llEmptyView == null) {
                break missingId;
            }

            id = R.id.llOr;
            LinearLayout llOr = (LinearLayout) rootView.findViewById(id);
            if (llOr == null) {
                break missingId;
            }

            id = R.id.llRandom;
            LinearLayout llRandom = (LinearLayout) rootView.findViewById(id);
            if (llRandom == null) {
                break missingId;
            }

            id = R.id.mScroll;
            NestedScrollView mScroll = (NestedScrollView) rootView.findViewById(id);
            if (mScroll == null) {
                break missingId;
            }

            id = R.id.mScroll2;
            NestedScrollView mScroll2 = (NestedScrollView) rootView.findViewById(id);
            if (mScroll2 == null) {
                break missingId;
            }

            id = R.id.rlSearchBar;
            RelativeLayout rlSearchBar = (RelativeLayout) rootView.findViewById(id);
            if (rlSearchBar == null) {
                break missingId;
            }

            id = R.id.rlSearchLayout;
            RelativeLayout rlSearchLayout = (RelativeLayout) rootView.findViewById(id);
            if (rlSearchLayout == null) {
                break missingId;
            }

            id = R.id.rvCategoryCourses;
            RecyclerView rvCategoryCourses = (RecyclerView) rootView.findViewById(id);
            if (rvCategoryCourses == null) {
                break missingId;
            }

            id = R.id.rvChildCategories;
            RecyclerView rvChildCategories = (RecyclerView) rootView.findViewById(id);
            if (rvChildCategories == null) {
                break missingId;
            }

            id = R.id.rvEnrolledCourses;
            RecyclerView rvEnrolledCourses = (RecyclerView) rootView.findViewById(id);
            if (rvEnrolledCourses == null) {
                break missingId;
            }

            id = R.id.rvMainCategories;
            RecyclerView rvMainCategories = (RecyclerView) rootView.findViewById(id);
            if (rvMainCategories == null) {
                break missingId;
            }

            id = R.id.rvSearchCategories;
            RecyclerView rvSearchCategories = (RecyclerView) rootView.findViewById(id);
            if (rvSearchCategories == null) {
                break missingId;
            }

            id = R.id.rvSearchCourses;
            RecyclerView rvSearchCourses = (RecyclerView) rootView.findViewById(id);
            if (rvSearchCourses == null) {
                break missingId;
            }

            id = R.id.rvSubCategories;
            RecyclerView rvSubCategories = (RecyclerView) rootView.findViewById(id);
            if (rvSubCategories == null) {
                break missingId;
            }

            // Unlike the other lookups, this one has no cast, so only the view's presence is
            // checked.
            id = R.id.separator;
            View separator = rootView.findViewById(id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.toolbar;
            RelativeLayout toolbar = (RelativeLayout) rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The resource id is trans_overlay, while the local variable and the field are named
            // transOverlay.
            id = R.id.trans_overlay;
            View transOverlay = rootView.findViewById(id);
            if (transOverlay == null) {
                break missingId;
            }

            id = R.id.tvArrange;
            TextView tvArrange = (TextView) rootView.findViewById(id);
            if (tvArrange == null) {
                break missingId;
            }

            id = R.id.tvCategoryName3;
            TextView tvCategoryName3 = (TextView) rootView.findViewById(id);
            if (tvCategoryName3 == null) {
                break missingId;
            }

            id = R.id.tvCategorySubText;
            TextView tvCategorySubText = (TextView) rootView.findViewById(id);
            if (tvCategorySubText == null) {
                break missingId;
            }

            id = R.id.tvCategorySubText2;
            TextView tvCategorySubText2 = (TextView) rootView.findViewById(id);
            if (tvCategorySubText2 == null) {
                break missingId;
            }

            id = R.id.tvCategorySubText3;
            TextView tvCategorySubText3 = (TextView) rootView.findViewById(id);
            if (tvCategorySubText3 == null) {
                break missingId;
            }

            // Cast to EditText; a TextView at this id throws ClassCastException instead of the
            // missing-view error.
            id = R.id.tvEmptyView;
            EditText tvEmptyView = (EditText) rootView.findViewById(id);
            if (tvEmptyView == null) {
                break missingId;
            }

            id = R.id.tvEnrollHeader;
            TextView tvEnrollHeader = (TextView) rootView.findViewById(id);
            if (tvEnrollHeader == null) {
                break missingId;
            }

            id = R.id.tvExploreAllCourses;
            TextView tvExploreAllCourses = (TextView) rootView.findViewById(id);
            if (tvExploreAllCourses == null) {
                break missingId;
            }

            id = R.id.tvExploreOtherCourses;
            TextView tvExploreOtherCourses = (TextView) rootView.findViewById(id);
            if (tvExploreOtherCourses == null) {
                break missingId;
            }

            id = R.id.tvJoinLeave;
            TextView tvJoinLeave = (TextView) rootView.findViewById(id);
            if (tvJoinLeave == null) {
                break missingId;
            }

            id = R.id.tvNoResults;
            TextView tvNoResults = (TextView) rootView.findViewById(id);
            if (tvNoResults == null) {
                break missingId;
            }

            id = R.id.tvProceed;
            TextView tvProceed = (TextView) rootView.findViewById(id);
            if (tvProceed == null) {
                break missingId;
            }

            id = R.id.tvSearchPrompt;
            TextView tvSearchPrompt = (TextView) rootView.findViewById(id);
            if (tvSearchPrompt == null) {
                break missingId;
            }

            // This is the last check; getting past it means all forty-seven views were found.
            id = R.id.tvWelcomeBack;
            TextView tvWelcomeBack = (TextView) rootView.findViewById(id);
            if (tvWelcomeBack == null) {
                break missingId;
            }

            // The root cast happens here, after every child lookup, so a root of the wrong type is
            // detected only when all children are present.
            return new ExploreCourseBinding((RelativeLayout) rootView, btnViewCourses,
                    cvExploreAllCourses, cvJoinLeave, elvEntranceExams1, elvEntranceExams2,
                    etSearch, ivBackButton, ivClose, ivIconImage, ivIconImage2, ivIconImage3,
                    ivSearch, ivSearch2, llContainer1, llContainer2, llContainer3, llEmptyView,
                    llOr, llRandom, mScroll, mScroll2, rlSearchBar, rlSearchLayout,
                    rvCategoryCourses, rvChildCategories, rvEnrolledCourses, rvMainCategories,
                    rvSearchCategories, rvSearchCourses, rvSubCategories, separator, toolbar,
                    transOverlay, tvArrange, tvCategoryName3, tvCategorySubText, tvCategorySubText2,
                    tvCategorySubText3, tvEmptyView, tvEnrollHeader, tvExploreAllCourses,
                    tvExploreOtherCourses, tvJoinLeave, tvNoResults, tvProceed, tvSearchPrompt,
                    tvWelcomeBack);
        }
        // getResourceName turns the numeric id into a readable name of the form package:id/entry,
        // for example package:id/cvExploreAllCourses, so the message names the view instead of a
        // number; it throws Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly bound holder.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
