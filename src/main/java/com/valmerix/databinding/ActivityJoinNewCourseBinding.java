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
     * passed to the constructor in that same order as imageView through imageView7.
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
    private ActivityJoinNewCourseBinding(@NonNull RelativeLayout relativeLayout, @NonNull Button button, @NonNull CardView cardView, @NonNull CardView cardView2, @NonNull NonScrollExpandableListView nonScrollExpandableListView, @NonNull NonScrollExpandableListView nonScrollExpandableListView2, @NonNull EditText editText, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull ImageView imageView6, @NonNull ImageView imageView7, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5, @NonNull LinearLayout linearLayout6, @NonNull NestedScrollView nestedScrollView, @NonNull NestedScrollView nestedScrollView2, @NonNull PlaceholderBinding placeholderBinding, @NonNull RelativeLayout relativeLayout2, @NonNull RelativeLayout relativeLayout3, @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2, @NonNull RecyclerView recyclerView3, @NonNull RecyclerView recyclerView4, @NonNull RecyclerView recyclerView5, @NonNull RecyclerView recyclerView6, @NonNull RecyclerView recyclerView7, @NonNull View view, @NonNull RelativeLayout relativeLayout4, @NonNull View view2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull EditText editText2, @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView textView9, @NonNull TextView textView10, @NonNull TextView textView11, @NonNull TextView textView12, @NonNull TextView textView13,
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
        this.rootView = relativeLayout;
        this.btnViewCourses = button;
        this.cvExploreAllCourses = cardView;
        this.cvJoinLeave = cardView2;
        this.elvEntranceExams1 = nonScrollExpandableListView;
        this.elvEntranceExams2 = nonScrollExpandableListView2;
        this.etSearch = editText;
        this.ivBackButton = imageView;
        this.ivClose = imageView2;
        this.ivIconImage = imageView3;
        this.ivIconImage2 = imageView4;
        this.ivIconImage3 = imageView5;
        this.ivSearch = imageView6;
        this.ivSearch2 = imageView7;
        this.llContainer1 = linearLayout;
        this.llContainer2 = linearLayout2;
        this.llContainer3 = linearLayout3;
        this.llEmptyView = linearLayout4;
        this.llOr = linearLayout5;
        this.llRandom = linearLayout6;
        this.mScroll = nestedScrollView;
        this.mScroll2 = nestedScrollView2;
        // Stores the nested binding object, not the placeholder View itself. That View remains
        // reachable through the nested binding if PlaceholderBinding exposes it.
        this.placeholder = placeholderBinding;
        this.rlSearchBar = relativeLayout2;
        this.rlSearchLayout = relativeLayout3;
        this.rvCategoryCourses = recyclerView;
        this.rvChildCategories = recyclerView2;
        this.rvEnrolledCourses = recyclerView3;
        this.rvMainCategories = recyclerView4;
        this.rvSearchCategories = recyclerView5;
        this.rvSearchCourses = recyclerView6;
        this.rvSubCategories = recyclerView7;
        // separator and transOverlay receive the plain View results of bind, found under
        // R.id.separator and R.id.trans_overlay respectively.
        this.separator = view;
        this.toolbar = relativeLayout4;
        this.transOverlay = view2;
        this.tvArrange = textView;
        this.tvCategoryName3 = textView2;
        this.tvCategorySubText = textView3;
        this.tvCategorySubText2 = textView4;
        this.tvCategorySubText3 = textView5;
        // The EditText found under R.id.tvEmptyView lands here, between textView5 and textView6 in
        // the parameter order.
        this.tvEmptyView = editText2;
        this.tvEnrollHeader = textView6;
        this.tvExploreAllCourses = textView7;
        this.tvExploreOtherCourses = textView8;
        this.tvJoinLeave = textView9;
        this.tvNoResults = textView10;
        this.tvProceed = textView11;
        this.tvSearchPrompt = textView12;
        this.tvWelcomeBack = textView13;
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
        Button button = view.findViewById(R.id.btnViewCourses);
        if (button != null) {
            i = R.id.cvExploreAllCourses;
            CardView cardView = view.findViewById(R.id.cvExploreAllCourses);
            if (cardView != null) {
                i = R.id.cvJoinLeave;
                CardView cardView2 = view.findViewById(R.id.cvJoinLeave);
                if (cardView2 != null) {
                    i = R.id.elvEntranceExams1;
                    NonScrollExpandableListView nonScrollExpandableListView = view.findViewById(R.id.elvEntranceExams1);
                    if (nonScrollExpandableListView != null) {
                        i = R.id.elvEntranceExams2;
                        NonScrollExpandableListView nonScrollExpandableListView2 = view.findViewById(R.id.elvEntranceExams2);
                        if (nonScrollExpandableListView2 != null) {
                            i = R.id.etSearch;
                            EditText editText = view.findViewById(R.id.etSearch);
                            if (editText != null) {
                                i = R.id.ivBackButton;
                                ImageView imageView = view.findViewById(R.id.ivBackButton);
                                if (imageView != null) {
                                    i = R.id.ivClose;
                                    ImageView imageView2 = view.findViewById(R.id.ivClose);
                                    if (imageView2 != null) {
                                        i = R.id.ivIconImage;
                                        ImageView imageView3 = view.findViewById(R.id.ivIconImage);
                                        if (imageView3 != null) {
                                            i = R.id.ivIconImage2;
                                            ImageView imageView4 = view.findViewById(R.id.ivIconImage2);
                                            if (imageView4 != null) {
                                                i = R.id.ivIconImage3;
                                                ImageView imageView5 = view.findViewById(R.id.ivIconImage3);
                                                if (imageView5 != null) {
                                                    i = R.id.ivSearch;
                                                    ImageView imageView6 = view.findViewById(R.id.ivSearch);
                                                    if (imageView6 != null) {
                                                        i = R.id.ivSearch2;
                                                        ImageView imageView7 = view.findViewById(R.id.ivSearch2);
                                                        if (imageView7 != null) {
                                                            i = R.id.llContainer1;
                                                            LinearLayout linearLayout = view.findViewById(R.id.llContainer1);
                                                            if (linearLayout != null) {
                                                                i = R.id.llContainer2;
                                                                LinearLayout linearLayout2 = view.findViewById(R.id.llContainer2);
                                                                if (linearLayout2 != null) {
                                                                    i = R.id.llContainer3;
                                                                    LinearLayout linearLayout3 = view.findViewById(R.id.llContainer3);
                                                                    if (linearLayout3 != null) {
                                                                        i = R.id.llEmptyView;
                                                                        LinearLayout linearLayout4 = view.findViewById(R.id.llEmptyView);
                                                                        if (linearLayout4 != null) {
                                                                            i = R.id.llOr;
                                                                            LinearLayout linearLayout5 = view.findViewById(R.id.llOr);
                                                                            if (linearLayout5 != null) {
                                                                                i = R.id.llRandom;
                                                                                LinearLayout linearLayout6 = view.findViewById(R.id.llRandom);
                                                                                if (linearLayout6 != null) {
                                                                                    i = R.id.mScroll;
                                                                                    NestedScrollView nestedScrollView = view.findViewById(R.id.mScroll);
                                                                                    if (nestedScrollView != null) {
                                                                                        i = R.id.mScroll2;
                                                                                        NestedScrollView nestedScrollView2 = view.findViewById(R.id.mScroll2);
                                                                                        if (nestedScrollView2 != null) {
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
                                                                                                PlaceholderBinding placeholderBinding = PlaceholderBinding.bind(placeholderView);
                                                                                                i = R.id.rlSearchBar;
                                                                                                RelativeLayout relativeLayout = view.findViewById(R.id.rlSearchBar);
                                                                                                if (relativeLayout != null) {
                                                                                                    i = R.id.rlSearchLayout;
                                                                                                    RelativeLayout relativeLayout2 = view.findViewById(R.id.rlSearchLayout);
                                                                                                    if (relativeLayout2 != null) {
                                                                                                        i = R.id.rvCategoryCourses;
                                                                                                        RecyclerView recyclerView = view.findViewById(R.id.rvCategoryCourses);
                                                                                                        if (recyclerView != null) {
                                                                                                            i = R.id.rvChildCategories;
                                                                                                            RecyclerView recyclerView2 = view.findViewById(R.id.rvChildCategories);
                                                                                                            if (recyclerView2 != null) {
                                                                                                                i = R.id.rvEnrolledCourses;
                                                                                                                RecyclerView recyclerView3 = view.findViewById(R.id.rvEnrolledCourses);
                                                                                                                if (recyclerView3 != null) {
                                                                                                                    i = R.id.rvMainCategories;
                                                                                                                    RecyclerView recyclerView4 = view.findViewById(R.id.rvMainCategories);
                                                                                                                    if (recyclerView4 != null) {
                                                                                                                        i = R.id.rvSearchCategories;
                                                                                                                        RecyclerView recyclerView5 = view.findViewById(R.id.rvSearchCategories);
                                                                                                                        if (recyclerView5 != null) {
                                                                                                                            i = R.id.rvSearchCourses;
                                                                                                                            RecyclerView recyclerView6 = view.findViewById(R.id.rvSearchCourses);
                                                                                                                            if (recyclerView6 != null) {
                                                                                                                                i = R.id.rvSubCategories;
                                                                                                                                RecyclerView recyclerView7 = view.findViewById(R.id.rvSubCategories);
                                                                                                                                if (recyclerView7 != null) {
                                                                                                                                    i = R.id.separator;
                                                                                                                                    // Kept as a plain View, so no type cast can fail for
                                                                                                                                    // this ID; only absence makes bind throw.
                                                                                                                                    View separator = view.findViewById(R.id.separator);
                                                                                                                                    if (separator != null) {
                                                                                                                                        i = R.id.toolbar;
                                                                                                                                        RelativeLayout relativeLayout3 = view.findViewById(R.id.toolbar);
                                                                                                                                        if (relativeLayout3 != null) {
                                                                                                                                            i = R.id.trans_overlay;
                                                                                                                                            // The lookup uses R.id.trans_overlay, so renaming
                                                                                                                                            // that ID in the layout must be matched here and in
                                                                                                                                            // the error report, which reads the name from
                                                                                                                                            // resources.
                                                                                                                                            View transOverlay = view.findViewById(R.id.trans_overlay);
                                                                                                                                            if (transOverlay != null) {
                                                                                                                                                i = R.id.tvArrange;
                                                                                                                                                TextView textView = view.findViewById(R.id.tvArrange);
                                                                                                                                                if (textView != null) {
                                                                                                                                                    i = R.id.tvCategoryName3;
                                                                                                                                                    TextView textView2 = view.findViewById(R.id.tvCategoryName3);
                                                                                                                                                    if (textView2 != null) {
                                                                                                                                                        i = R.id.tvCategorySubText;
                                                                                                                                                        TextView textView3 = view.findViewById(R.id.tvCategorySubText);
                                                                                                                                                        if (textView3 != null) {
                                                                                                                                                            i = R.id.tvCategorySubText2;
                                                                                                                                                            TextView textView4 = view.findViewById(R.id.tvCategorySubText2);
                                                                                                                                                            if (textView4 != null) {
                                                                                                                                                                i = R.id.tvCategorySubText3;
                                                                                                                                                                TextView textView5 = view.findViewById(R.id.tvCategorySubText3);
                                                                                                                                                                if (textView5 != null) {
                                                                                                                                                                    i = R.id.tvEmptyView;
                                                                                                                                                                    // The result is cast to EditText, so a plain
                                                                                                                                                                    // TextView with this ID fails with
                                                                                                                                                                    // ClassCastException, not with the missing-view
                                                                                                                                                                    // exception.
                                                                                                                                                                    EditText editText2 = view.findViewById(R.id.tvEmptyView);
                                                                                                                                                                    if (editText2 != null) {
                                                                                                                                                                        i = R.id.tvEnrollHeader;
                                                                                                                                                                        TextView textView6 = view.findViewById(R.id.tvEnrollHeader);
                                                                                                                                                                        if (textView6 != null) {
                                                                                                                                                                            i = R.id.tvExploreAllCourses;
                                                                                                                                                                            TextView textView7 = view.findViewById(R.id.tvExploreAllCourses);
                                                                                                                                                                            if (textView7 != null) {
                                                                                                                                                                                i = R.id.tvExploreOtherCourses;
                                                                                                                                                                                TextView textView8 = view.findViewById(R.id.tvExploreOtherCourses);
                                                                                                                                                                                if (textView8 != null) {
                                                                                                                                                                                    i = R.id.tvJoinLeave;
                                                                                                                                                                                    TextView textView9 = view.findViewById(R.id.tvJoinLeave);
                                                                                                                                                                                    if (textView9 != null) {
                                                                                                                                                                                        i = R.id.tvNoResults;
                                                                                                                                                                                        TextView textView10 = view.findViewById(R.id.tvNoResults);
                                                                                                                                                                                        if (textView10 != null) {
                                                                                                                                                                                            i = R.id.tvProceed;
                                                                                                                                                                                            TextView textView11 = view.findViewById(R.id.tvProceed);
                                                                                                                                                                                            if (textView11 != null) {
                                                                                                                                                                                                i = R.id.tvSearchPrompt;
                                                                                                                                                                                                TextView textView12 = view.findViewById(R.id.tvSearchPrompt);
                                                                                                                                                                                                if (textView12 != null) {
                                                                                                                                                                                                    i = R.id.tvWelcomeBack;
                                                                                                                                                                                                    TextView textView13 = view.findViewById(R.id.tvWelcomeBack);
                                                                                                                                                                                                    if (textView13 != null) {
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
                                                                                                                                                                                                                                                                    return new ActivityJoinNewCourseBinding((RelativeLayout) view, button, cardView, cardView2, nonScrollExpandableListView, nonScrollExpandableListView2, editText, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, nestedScrollView, nestedScrollView2, placeholderBinding, relativeLayout, relativeLayout2, recyclerView, recyclerView2, recyclerView3, recyclerView4, recyclerView5, recyclerView6, recyclerView7, separator, relativeLayout3, transOverlay, textView, textView2, textView3, textView4, textView5, editText2, textView6, textView7, textView8, textView9, textView10, textView11, textView12, textView13, PlaceholderBinding.bind(includeLoading), layoutCourseHint, llCategoryCourses, llCategoryCoursesSection, llMainCategoryOptions, llSearch, llSelectedCourses, llSubCategories, llSubCategoryGroups, rvSelectedCourses, scrollView, svCategories, tvCategoryCoursesHeader, tvOthers, tvTitle);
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
