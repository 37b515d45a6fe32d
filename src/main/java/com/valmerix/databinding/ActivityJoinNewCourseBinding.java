/*
 * Binds the views of the activity_join_new_course layout to typed, final fields so callers can use
 * them without calling findViewById themselves. Control always reaches the private constructor
 * through bind, which looks up every required ID in a fixed order and records the current ID in a
 * local. If a lookup returns null, that ID is turned into a resource name for the
 * NullPointerException message. Both inflate overloads inflate the layout, optionally attach it to
 * a parent, and then call bind. The view handed to bind is cast to RelativeLayout and becomes the
 * root returned by getRoot.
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

/**
 * Holds only view references from one inflated tree and keeps no other state. It registers no
 * listeners and attaches no adapters, so each instance is useful only while that tree is alive,
 * and a new inflate or bind call is needed for each new tree.
 */
public final class ActivityJoinNewCourseBinding {
    /**
     * Root of the bound tree: the same object passed to bind, cast to RelativeLayout. It is
     * private and can be read only through getRoot, unlike the public child fields.
     */
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Found by R.id.btnViewCourses. It is the first lookup in bind, so when it is missing the
     * exception names this ID before any other is checked.
     */
    @NonNull
    public final Button btnViewCourses;
    /**
     * Both CardView fields are found by IDs that match their names and must be CardView instances
     * in the layout.
     */
    @NonNull
    public final CardView cvExploreAllCourses;
    @NonNull
    public final CardView cvJoinLeave;
    /**
     * Typed as the app's NonScrollExpandableListView, so the layout element with this ID must be
     * that class or a subclass of it; a plain ExpandableListView would not fit this field.
     */
    @NonNull
    public final NonScrollExpandableListView elvEntranceExams1;
    /**
     * Second list of the same custom type, looked up right after elvEntranceExams1 and with the
     * same type requirement.
     */
    @NonNull
    public final NonScrollExpandableListView elvEntranceExams2;
    /**
     * EditText found by R.id.etSearch. It is one of two EditText fields in this binding; the other
     * is tvEmptyView.
     */
    @NonNull
    public final EditText etSearch;
    /**
     * The seven ImageView fields from here to ivSearch2 are looked up in declaration order and
     * passed to the constructor in that same order.
     */
    @NonNull
    public final ImageView ivBackButton;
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
    /**
     * The six LinearLayout fields from llContainer1 to llRandom are looked up in sequence, and
     * each one must exist before the next is tried.
     */
    @NonNull
    public final LinearLayout llContainer1;
    @NonNull
    public final LinearLayout llContainer2;
    @NonNull
    public final LinearLayout llContainer3;
    @NonNull
    public final LinearLayout llEmptyView;
    @NonNull
    public final LinearLayout llOr;
    @NonNull
    public final LinearLayout llRandom;
    /**
     * Both NestedScrollView fields are found by IDs that match the field names, including the m
     * prefix.
     */
    @NonNull
    public final NestedScrollView mScroll;
    @NonNull
    public final NestedScrollView mScroll2;
    /**
     * Unlike the other fields this is not a View but a nested binding, built by
     * PlaceholderBinding.bind from the view with R.id.placeholder, so that sub-layout's own
     * required views are checked as well.
     */
    @NonNull
    public final PlaceholderBinding placeholder;
    /**
     * rlSearchBar and rlSearchLayout are child RelativeLayouts, separate from the root
     * RelativeLayout held in rootView.
     */
    @NonNull
    public final RelativeLayout rlSearchBar;
    @NonNull
    public final RelativeLayout rlSearchLayout;
    /**
     * The seven RecyclerView fields from here to rvSubCategories are only located by ID; this
     * class sets no adapter or layout manager on them.
     */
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
    /**
     * Typed as plain View, so any widget class with R.id.separator satisfies the lookup.
     */
    @NonNull
    public final View separator;
    /**
     * Declared as a RelativeLayout, not a toolbar widget class, so the layout element with
     * R.id.toolbar must be a RelativeLayout or a subclass.
     */
    @NonNull
    public final RelativeLayout toolbar;
    /**
     * Found by R.id.trans_overlay. This is the only lookup whose ID spelling differs from its
     * field name, and it is typed as plain View.
     */
    @NonNull
    public final View transOverlay;
    /**
     * The TextView fields from here to tvWelcomeBack are located in declaration order, except
     * tvEmptyView, which is an EditText.
     */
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
     * Declared as EditText despite the tv prefix, so the view with R.id.tvEmptyView must be an
     * EditText. Because EditText extends TextView, TextView methods still apply to it.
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

    @NonNull
    public final PlaceholderBinding includeLoading;

    @NonNull
    public final LinearLayout layoutCourseHint;

    @NonNull
    public final LinearLayout llCategoryCourses;

    @NonNull
    public final LinearLayout llCategoryCoursesSection;

    @NonNull
    public final LinearLayout llMainCategoryOptions;

    @NonNull
    public final LinearLayout llSearch;

    @NonNull
    public final LinearLayout llSelectedCourses;

    @NonNull
    public final LinearLayout llSubCategories;

    @NonNull
    public final LinearLayout llSubCategoryGroups;

    @NonNull
    public final RecyclerView rvSelectedCourses;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final NestedScrollView svCategories;

    @NonNull
    public final TextView tvCategoryCoursesHeader;

    @NonNull
    public final TextView tvOthers;

    @NonNull
    public final TextView tvTitle;

    /**
     * Only bind calls this constructor. Its arguments are matched by position, and many share a
     * type (seven RecyclerViews, thirteen TextViews), so reordering parameters or arguments still
     * compiles but wires views to the wrong fields; keep this order in step with the call in bind.
     */
    private ActivityJoinNewCourseBinding(@NonNull RelativeLayout rootView, @NonNull Button btnViewCourses, @NonNull CardView cvExploreAllCourses, @NonNull CardView cvJoinLeave, @NonNull NonScrollExpandableListView elvEntranceExams1, @NonNull NonScrollExpandableListView elvEntranceExams2, @NonNull EditText etSearch, @NonNull ImageView ivBackButton, @NonNull ImageView ivClose, @NonNull ImageView ivIconImage, @NonNull ImageView ivIconImage2, @NonNull ImageView ivIconImage3, @NonNull ImageView ivSearch, @NonNull ImageView ivSearch2, @NonNull LinearLayout llContainer1, @NonNull LinearLayout llContainer2, @NonNull LinearLayout llContainer3, @NonNull LinearLayout llEmptyView, @NonNull LinearLayout llOr, @NonNull LinearLayout llRandom, @NonNull NestedScrollView mScroll, @NonNull NestedScrollView mScroll2, @NonNull PlaceholderBinding placeholder, @NonNull RelativeLayout rlSearchBar, @NonNull RelativeLayout rlSearchLayout, @NonNull RecyclerView rvCategoryCourses, @NonNull RecyclerView rvChildCategories, @NonNull RecyclerView rvEnrolledCourses, @NonNull RecyclerView rvMainCategories, @NonNull RecyclerView rvSearchCategories, @NonNull RecyclerView rvSearchCourses, @NonNull RecyclerView rvSubCategories, @NonNull View separator, @NonNull RelativeLayout toolbar, @NonNull View transOverlay, @NonNull TextView tvArrange, @NonNull TextView tvCategoryName3, @NonNull TextView tvCategorySubText, @NonNull TextView tvCategorySubText2, @NonNull TextView tvCategorySubText3, @NonNull EditText tvEmptyView, @NonNull TextView tvEnrollHeader, @NonNull TextView tvExploreAllCourses, @NonNull TextView tvExploreOtherCourses, @NonNull TextView tvJoinLeave, @NonNull TextView tvNoResults, @NonNull TextView tvProceed, @NonNull TextView tvSearchPrompt, @NonNull TextView tvWelcomeBack,
        @NonNull PlaceholderBinding includeLoading,
        @NonNull LinearLayout layoutCourseHint,
        @NonNull LinearLayout llCategoryCourses,
        @NonNull LinearLayout llCategoryCoursesSection,
        @NonNull LinearLayout llMainCategoryOptions,
        @NonNull LinearLayout llSearch,
        @NonNull LinearLayout llSelectedCourses,
        @NonNull LinearLayout llSubCategories,
        @NonNull LinearLayout llSubCategoryGroups,
        @NonNull RecyclerView rvSelectedCourses,
        @NonNull NestedScrollView scrollView,
        @NonNull NestedScrollView svCategories,
        @NonNull TextView tvCategoryCoursesHeader,
        @NonNull TextView tvOthers,
        @NonNull TextView tvTitle) {
        // The root is stored apart from the public fields and is reachable only through getRoot.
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
        // Stores the nested binding object, not the placeholder View itself. That View remains
        // reachable through the nested binding if PlaceholderBinding exposes it.
        this.placeholder = placeholder;
        this.rlSearchBar = rlSearchBar;
        this.rlSearchLayout = rlSearchLayout;
        this.rvCategoryCourses = rvCategoryCourses;
        this.rvChildCategories = rvChildCategories;
        this.rvEnrolledCourses = rvEnrolledCourses;
        this.rvMainCategories = rvMainCategories;
        this.rvSearchCategories = rvSearchCategories;
        this.rvSearchCourses = rvSearchCourses;
        this.rvSubCategories = rvSubCategories;
        // separator and transOverlay receive the plain View results of bind, found under
        // R.id.separator and R.id.trans_overlay respectively.
        this.separator = separator;
        this.toolbar = toolbar;
        this.transOverlay = transOverlay;
        this.tvArrange = tvArrange;
        this.tvCategoryName3 = tvCategoryName3;
        this.tvCategorySubText = tvCategorySubText;
        this.tvCategorySubText2 = tvCategorySubText2;
        this.tvCategorySubText3 = tvCategorySubText3;
        // The EditText found under R.id.tvEmptyView lands here, between tvCategorySubText3 and tvEnrollHeader in
        // the parameter order.
        this.tvEmptyView = tvEmptyView;
        this.tvEnrollHeader = tvEnrollHeader;
        this.tvExploreAllCourses = tvExploreAllCourses;
        this.tvExploreOtherCourses = tvExploreOtherCourses;
        this.tvJoinLeave = tvJoinLeave;
        this.tvNoResults = tvNoResults;
        this.tvProceed = tvProceed;
        this.tvSearchPrompt = tvSearchPrompt;
        this.tvWelcomeBack = tvWelcomeBack;
        this.includeLoading = includeLoading;
        this.layoutCourseHint = layoutCourseHint;
        this.llCategoryCourses = llCategoryCourses;
        this.llCategoryCoursesSection = llCategoryCoursesSection;
        this.llMainCategoryOptions = llMainCategoryOptions;
        this.llSearch = llSearch;
        this.llSelectedCourses = llSelectedCourses;
        this.llSubCategories = llSubCategories;
        this.llSubCategoryGroups = llSubCategoryGroups;
        this.rvSelectedCourses = rvSelectedCourses;
        this.scrollView = scrollView;
        this.svCategories = svCategories;
        this.tvCategoryCoursesHeader = tvCategoryCoursesHeader;
        this.tvOthers = tvOthers;
        this.tvTitle = tvTitle;
    }

    /**
     * Checks every required view under the given root one at a time and returns a binding only
     * when all are present. Each lookup first stores its ID in i, so when a lookup returns null
     * the nested if chain falls through to the throw with i naming exactly that view. For example,
     * if cvJoinLeave is missing, i is R.id.cvJoinLeave when control reaches the end, and the
     * message names that resource.
     */
    @NonNull
    public static ActivityJoinNewCourseBinding bind(@NonNull View view) {
        // Seeding i with the first ID keeps the error report correct even when the very first
        // lookup fails.
        int i = R.id.btnViewCourses;
        // findViewById searches the given view and its descendants and returns null when no match
        // exists. The generic result is cast to Button, so a view of an unrelated type with this
        // ID throws ClassCastException here rather than reaching the NullPointerException below.
        Button btnViewCourses = view.findViewById(R.id.btnViewCourses);
        if (btnViewCourses != null) {
            i = R.id.cvExploreAllCourses;
            CardView cvExploreAllCourses = view.findViewById(R.id.cvExploreAllCourses);
            if (cvExploreAllCourses != null) {
                i = R.id.cvJoinLeave;
                CardView cvJoinLeave = view.findViewById(R.id.cvJoinLeave);
                if (cvJoinLeave != null) {
                    i = R.id.elvEntranceExams1;
                    NonScrollExpandableListView elvEntranceExams1 = view.findViewById(R.id.elvEntranceExams1);
                    if (elvEntranceExams1 != null) {
                        i = R.id.elvEntranceExams2;
                        NonScrollExpandableListView elvEntranceExams2 = view.findViewById(R.id.elvEntranceExams2);
                        if (elvEntranceExams2 != null) {
                            i = R.id.etSearch;
                            EditText etSearch = view.findViewById(R.id.etSearch);
                            if (etSearch != null) {
                                i = R.id.ivBackButton;
                                ImageView ivBackButton = view.findViewById(R.id.ivBackButton);
                                if (ivBackButton != null) {
                                    i = R.id.ivClose;
                                    ImageView ivClose = view.findViewById(R.id.ivClose);
                                    if (ivClose != null) {
                                        i = R.id.ivIconImage;
                                        ImageView ivIconImage = view.findViewById(R.id.ivIconImage);
                                        if (ivIconImage != null) {
                                            i = R.id.ivIconImage2;
                                            ImageView ivIconImage2 = view.findViewById(R.id.ivIconImage2);
                                            if (ivIconImage2 != null) {
                                                i = R.id.ivIconImage3;
                                                ImageView ivIconImage3 = view.findViewById(R.id.ivIconImage3);
                                                if (ivIconImage3 != null) {
                                                    i = R.id.ivSearch;
                                                    ImageView ivSearch = view.findViewById(R.id.ivSearch);
                                                    if (ivSearch != null) {
                                                        i = R.id.ivSearch2;
                                                        ImageView ivSearch2 = view.findViewById(R.id.ivSearch2);
                                                        if (ivSearch2 != null) {
                                                            i = R.id.llContainer1;
                                                            LinearLayout llContainer1 = view.findViewById(R.id.llContainer1);
                                                            if (llContainer1 != null) {
                                                                i = R.id.llContainer2;
                                                                LinearLayout llContainer2 = view.findViewById(R.id.llContainer2);
                                                                if (llContainer2 != null) {
                                                                    i = R.id.llContainer3;
                                                                    LinearLayout llContainer3 = view.findViewById(R.id.llContainer3);
                                                                    if (llContainer3 != null) {
                                                                        i = R.id.llEmptyView;
                                                                        LinearLayout llEmptyView = view.findViewById(R.id.llEmptyView);
                                                                        if (llEmptyView != null) {
                                                                            i = R.id.llOr;
                                                                            LinearLayout llOr = view.findViewById(R.id.llOr);
                                                                            if (llOr != null) {
                                                                                i = R.id.llRandom;
                                                                                LinearLayout llRandom = view.findViewById(R.id.llRandom);
                                                                                if (llRandom != null) {
                                                                                    i = R.id.mScroll;
                                                                                    NestedScrollView mScroll = view.findViewById(R.id.mScroll);
                                                                                    if (mScroll != null) {
                                                                                        i = R.id.mScroll2;
                                                                                        NestedScrollView mScroll2 = view.findViewById(R.id.mScroll2);
                                                                                        if (mScroll2 != null) {
                                                                                            i = R.id.placeholder;
                                                                                            // The placeholder is fetched as a plain View because
                                                                                            // only its nested binding is kept.
                                                                                            View placeholderView = view.findViewById(R.id.placeholder);
                                                                                            if (placeholderView != null) {
                                                                                                // PlaceholderBinding.bind runs before the remaining
                                                                                                // lookups. If it throws, that exception propagates
                                                                                                // out of this method in place of the one built at
                                                                                                // the end, and i is updated only after this call
                                                                                                // returns.
                                                                                                PlaceholderBinding placeholder = PlaceholderBinding.bind(placeholderView);
                                                                                                i = R.id.rlSearchBar;
                                                                                                RelativeLayout rlSearchBar = view.findViewById(R.id.rlSearchBar);
                                                                                                if (rlSearchBar != null) {
                                                                                                    i = R.id.rlSearchLayout;
                                                                                                    RelativeLayout rlSearchLayout = view.findViewById(R.id.rlSearchLayout);
                                                                                                    if (rlSearchLayout != null) {
                                                                                                        i = R.id.rvCategoryCourses;
                                                                                                        RecyclerView rvCategoryCourses = view.findViewById(R.id.rvCategoryCourses);
                                                                                                        if (rvCategoryCourses != null) {
                                                                                                            i = R.id.rvChildCategories;
                                                                                                            RecyclerView rvChildCategories = view.findViewById(R.id.rvChildCategories);
                                                                                                            if (rvChildCategories != null) {
                                                                                                                i = R.id.rvEnrolledCourses;
                                                                                                                RecyclerView rvEnrolledCourses = view.findViewById(R.id.rvEnrolledCourses);
                                                                                                                if (rvEnrolledCourses != null) {
                                                                                                                    i = R.id.rvMainCategories;
                                                                                                                    RecyclerView rvMainCategories = view.findViewById(R.id.rvMainCategories);
                                                                                                                    if (rvMainCategories != null) {
                                                                                                                        i = R.id.rvSearchCategories;
                                                                                                                        RecyclerView rvSearchCategories = view.findViewById(R.id.rvSearchCategories);
                                                                                                                        if (rvSearchCategories != null) {
                                                                                                                            i = R.id.rvSearchCourses;
                                                                                                                            RecyclerView rvSearchCourses = view.findViewById(R.id.rvSearchCourses);
                                                                                                                            if (rvSearchCourses != null) {
                                                                                                                                i = R.id.rvSubCategories;
                                                                                                                                RecyclerView rvSubCategories = view.findViewById(R.id.rvSubCategories);
                                                                                                                                if (rvSubCategories != null) {
                                                                                                                                    i = R.id.separator;
                                                                                                                                    // Kept as a plain View, so no type cast can fail for
                                                                                                                                    // this ID; only absence makes bind throw.
                                                                                                                                    View separator = view.findViewById(R.id.separator);
                                                                                                                                    if (separator != null) {
                                                                                                                                        i = R.id.toolbar;
                                                                                                                                        RelativeLayout toolbar = view.findViewById(R.id.toolbar);
                                                                                                                                        if (toolbar != null) {
                                                                                                                                            i = R.id.trans_overlay;
                                                                                                                                            // The lookup uses R.id.trans_overlay, so renaming
                                                                                                                                            // that ID in the layout must be matched here and in
                                                                                                                                            // the error report, which reads the name from
                                                                                                                                            // resources.
                                                                                                                                            View transOverlay = view.findViewById(R.id.trans_overlay);
                                                                                                                                            if (transOverlay != null) {
                                                                                                                                                i = R.id.tvArrange;
                                                                                                                                                TextView tvArrange = view.findViewById(R.id.tvArrange);
                                                                                                                                                if (tvArrange != null) {
                                                                                                                                                    i = R.id.tvCategoryName3;
                                                                                                                                                    TextView tvCategoryName3 = view.findViewById(R.id.tvCategoryName3);
                                                                                                                                                    if (tvCategoryName3 != null) {
                                                                                                                                                        i = R.id.tvCategorySubText;
                                                                                                                                                        TextView tvCategorySubText = view.findViewById(R.id.tvCategorySubText);
                                                                                                                                                        if (tvCategorySubText != null) {
                                                                                                                                                            i = R.id.tvCategorySubText2;
                                                                                                                                                            TextView tvCategorySubText2 = view.findViewById(R.id.tvCategorySubText2);
                                                                                                                                                            if (tvCategorySubText2 != null) {
                                                                                                                                                                i = R.id.tvCategorySubText3;
                                                                                                                                                                TextView tvCategorySubText3 = view.findViewById(R.id.tvCategorySubText3);
                                                                                                                                                                if (tvCategorySubText3 != null) {
                                                                                                                                                                    i = R.id.tvEmptyView;
                                                                                                                                                                    // The result is cast to EditText, so a plain
                                                                                                                                                                    // TextView with this ID fails with
                                                                                                                                                                    // ClassCastException, not with the missing-view
                                                                                                                                                                    // exception.
                                                                                                                                                                    EditText tvEmptyView = view.findViewById(R.id.tvEmptyView);
                                                                                                                                                                    if (tvEmptyView != null) {
                                                                                                                                                                        i = R.id.tvEnrollHeader;
                                                                                                                                                                        TextView tvEnrollHeader = view.findViewById(R.id.tvEnrollHeader);
                                                                                                                                                                        if (tvEnrollHeader != null) {
                                                                                                                                                                            i = R.id.tvExploreAllCourses;
                                                                                                                                                                            TextView tvExploreAllCourses = view.findViewById(R.id.tvExploreAllCourses);
                                                                                                                                                                            if (tvExploreAllCourses != null) {
                                                                                                                                                                                i = R.id.tvExploreOtherCourses;
                                                                                                                                                                                TextView tvExploreOtherCourses = view.findViewById(R.id.tvExploreOtherCourses);
                                                                                                                                                                                if (tvExploreOtherCourses != null) {
                                                                                                                                                                                    i = R.id.tvJoinLeave;
                                                                                                                                                                                    TextView tvJoinLeave = view.findViewById(R.id.tvJoinLeave);
                                                                                                                                                                                    if (tvJoinLeave != null) {
                                                                                                                                                                                        i = R.id.tvNoResults;
                                                                                                                                                                                        TextView tvNoResults = view.findViewById(R.id.tvNoResults);
                                                                                                                                                                                        if (tvNoResults != null) {
                                                                                                                                                                                            i = R.id.tvProceed;
                                                                                                                                                                                            TextView tvProceed = view.findViewById(R.id.tvProceed);
                                                                                                                                                                                            if (tvProceed != null) {
                                                                                                                                                                                                i = R.id.tvSearchPrompt;
                                                                                                                                                                                                TextView tvSearchPrompt = view.findViewById(R.id.tvSearchPrompt);
                                                                                                                                                                                                if (tvSearchPrompt != null) {
                                                                                                                                                                                                    i = R.id.tvWelcomeBack;
                                                                                                                                                                                                    TextView tvWelcomeBack = view.findViewById(R.id.tvWelcomeBack);
                                                                                                                                                                                                    if (tvWelcomeBack != null) {
                                                                                                                                                                                                        // Reached only when all lookups succeeded. The cast
                                                                                                                                                                                                        // of the root to RelativeLayout happens last, so a
                                                                                                                                                                                                        // layout whose root is another class fails here with
                                                                                                                                                                                                        // ClassCastException after every child check has
                                                                                                                                                                                                        // passed.
                                                                                                                                                                                                        i = R.id.includeLoading;
                                                                                                                                                                                                        View includeLoading = view.findViewById(R.id.includeLoading);
                                                                                                                                                                                                        if (includeLoading != null) {
                                                                                                                                                                                                            i = R.id.layoutCourseHint;
                                                                                                                                                                                                            LinearLayout layoutCourseHint = view.findViewById(R.id.layoutCourseHint);
                                                                                                                                                                                                            if (layoutCourseHint != null) {
                                                                                                                                                                                                                i = R.id.llCategoryCourses;
                                                                                                                                                                                                                LinearLayout llCategoryCourses = view.findViewById(R.id.llCategoryCourses);
                                                                                                                                                                                                                if (llCategoryCourses != null) {
                                                                                                                                                                                                                    i = R.id.llCategoryCoursesSection;
                                                                                                                                                                                                                    LinearLayout llCategoryCoursesSection = view.findViewById(R.id.llCategoryCoursesSection);
                                                                                                                                                                                                                    if (llCategoryCoursesSection != null) {
                                                                                                                                                                                                                        i = R.id.llMainCategoryOptions;
                                                                                                                                                                                                                        LinearLayout llMainCategoryOptions = view.findViewById(R.id.llMainCategoryOptions);
                                                                                                                                                                                                                        if (llMainCategoryOptions != null) {
                                                                                                                                                                                                                            i = R.id.llSearch;
                                                                                                                                                                                                                            LinearLayout llSearch = view.findViewById(R.id.llSearch);
                                                                                                                                                                                                                            if (llSearch != null) {
                                                                                                                                                                                                                                i = R.id.llSelectedCourses;
                                                                                                                                                                                                                                LinearLayout llSelectedCourses = view.findViewById(R.id.llSelectedCourses);
                                                                                                                                                                                                                                if (llSelectedCourses != null) {
                                                                                                                                                                                                                                    i = R.id.llSubCategories;
                                                                                                                                                                                                                                    LinearLayout llSubCategories = view.findViewById(R.id.llSubCategories);
                                                                                                                                                                                                                                    if (llSubCategories != null) {
                                                                                                                                                                                                                                        i = R.id.llSubCategoryGroups;
                                                                                                                                                                                                                                        LinearLayout llSubCategoryGroups = view.findViewById(R.id.llSubCategoryGroups);
                                                                                                                                                                                                                                        if (llSubCategoryGroups != null) {
                                                                                                                                                                                                                                            i = R.id.rvSelectedCourses;
                                                                                                                                                                                                                                            RecyclerView rvSelectedCourses = view.findViewById(R.id.rvSelectedCourses);
                                                                                                                                                                                                                                            if (rvSelectedCourses != null) {
                                                                                                                                                                                                                                                i = R.id.scrollView;
                                                                                                                                                                                                                                                NestedScrollView scrollView = view.findViewById(R.id.scrollView);
                                                                                                                                                                                                                                                if (scrollView != null) {
                                                                                                                                                                                                                                                    i = R.id.svCategories;
                                                                                                                                                                                                                                                    NestedScrollView svCategories = view.findViewById(R.id.svCategories);
                                                                                                                                                                                                                                                    if (svCategories != null) {
                                                                                                                                                                                                                                                        i = R.id.tvCategoryCoursesHeader;
                                                                                                                                                                                                                                                        TextView tvCategoryCoursesHeader = view.findViewById(R.id.tvCategoryCoursesHeader);
                                                                                                                                                                                                                                                        if (tvCategoryCoursesHeader != null) {
                                                                                                                                                                                                                                                            i = R.id.tvOthers;
                                                                                                                                                                                                                                                            TextView tvOthers = view.findViewById(R.id.tvOthers);
                                                                                                                                                                                                                                                            if (tvOthers != null) {
                                                                                                                                                                                                                                                                i = R.id.tvTitle;
                                                                                                                                                                                                                                                                TextView tvTitle = view.findViewById(R.id.tvTitle);
                                                                                                                                                                                                                                                                if (tvTitle != null) {
                                                                                                                                                                                                                                                                    return new ActivityJoinNewCourseBinding((RelativeLayout) view, btnViewCourses, cvExploreAllCourses, cvJoinLeave, elvEntranceExams1, elvEntranceExams2, etSearch, ivBackButton, ivClose, ivIconImage, ivIconImage2, ivIconImage3, ivSearch, ivSearch2, llContainer1, llContainer2, llContainer3, llEmptyView, llOr, llRandom, mScroll, mScroll2, placeholder, rlSearchBar, rlSearchLayout, rvCategoryCourses, rvChildCategories, rvEnrolledCourses, rvMainCategories, rvSearchCategories, rvSearchCourses, rvSubCategories, separator, toolbar, transOverlay, tvArrange, tvCategoryName3, tvCategorySubText, tvCategorySubText2, tvCategorySubText3, tvEmptyView, tvEnrollHeader, tvExploreAllCourses, tvExploreOtherCourses, tvJoinLeave, tvNoResults, tvProceed, tvSearchPrompt, tvWelcomeBack, PlaceholderBinding.bind(includeLoading), layoutCourseHint, llCategoryCourses, llCategoryCoursesSection, llMainCategoryOptions, llSearch, llSelectedCourses, llSubCategories, llSubCategoryGroups, rvSelectedCourses, scrollView, svCategories, tvCategoryCoursesHeader, tvOthers, tvTitle);
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the numeric ID of the failed lookup into its full resource name so the message
        // is readable. getResourceName throws Resources.NotFoundException when the ID is unknown
        // to these resources.
        String missingId = view.getResources().getResourceName(i);
        // Always throws when control gets here, so bind never returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Convenience form with no parent: the layout is inflated detached. With a null parent the
     * inflater cannot generate layout params for the root element, so they are absent until the
     * view is added somewhere.
     */
    @NonNull
    public static ActivityJoinNewCourseBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passing false is required here, because attaching with a null parent would fail at
        // addView in the other overload.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the layout and binds it. The parent supplies layout params, and attachToParent
     * decides whether the new root is added to it. When attachToParent is true, viewGroup must be
     * non-null or addView throws NullPointerException; when it is false, viewGroup may be null.
     */
    @NonNull
    public static ActivityJoinNewCourseBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false, so the inflater never attaches the view itself; the parent
        // is used only to build layout params for the root element.
        View root = layoutInflater.inflate(R.layout.activity_join_new_course, viewGroup, false);
        // Attaching here instead of through the inflater keeps the return value of inflate as the
        // layout root itself, which bind then casts.
        if (attachToParent) {
            // The view is added before bind runs, so if bind throws for a missing view, the
            // partially usable tree stays attached to viewGroup.
            viewGroup.addView(root);
        }
        // Every binding from either inflate overload passes through the same checks as a direct
        // bind call.
        return bind(root);
    }

    /**
     * Returns the RelativeLayout given to bind, which is the view a caller passes to
     * setContentView or adds to a parent.
     */
    @NonNull
    public RelativeLayout getRoot() {
        // The returned value is the same object on every call, not a new lookup.
        return this.rootView;
    }
}
