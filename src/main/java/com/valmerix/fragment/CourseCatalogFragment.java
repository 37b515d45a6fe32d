/*
 * Shows a course catalog in which the user drills from main categories through sub and child
 * categories to course lists, searches courses and categories, collects a capped set of courses
 * and enrolls in all of them with one request. Each drill-down step sends a RestClient request
 * whose callback refills one of the fragment's shared ArrayLists, and the adapters bound to those
 * same lists are refreshed with notifyDataSetChanged. The back key walks the drill-down in reverse
 * by clearing those lists and swapping layout managers, so the list contents and the type of each
 * list's layout manager together hold the current screen state. Enrollment runs a timed chain of
 * progress messages on two Handlers, and every response cancels that chain before the screen
 * finishes or retries.
 */
package com.valmerix.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.CategoryCourseActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.JoinNewCourseActivity2;
import com.valmerix.activity.LeaveCategoryActivity;
import com.valmerix.adapter.CourseListAdapter4;
import com.valmerix.adapter.EnrollmentHelper;
import com.valmerix.asynctask.RefreshCoursesTask;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.ExploreCourseBinding;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseWithCategories;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.SubCategoryDivided;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.ForumNavigator;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * The fragment is the click listener for every fixed button in the layout, and onClick tells them
 * apart by view id. The list rows get their own lambdas inside the inner adapters, and those
 * adapters read and write the fragment's fields directly.
 */
public class CourseCatalogFragment extends Fragment implements View.OnClickListener {
    /**
     * Sent as the apiKey parameter on every request this fragment builds, next to the session
     * token.
     */
    private static final String API_KEY = "YOUR_API_KEY";
    private static final String KEY_SHOW_ALL_COURSES = "show_all_courses";
    private static final String KEY_CATEGORY_NOTIFICATION = "category_notification";
    private static final String KEY_SHOW_CATEGORY_COURSES = "show_category_courses";
    /**
     * Cap on the number of courses the user can select from search. onCreateView raises it by two
     * when the screen opens in default-selection mode.
     */
    private static final int MAX_COURSES = 8;

    private ExploreCourseBinding binding;
    UserSession session;
    private SharedPreferences preferences;
    FirebaseAnalytics analytics;
    private String categoryName;
    private String clickedLink;
    /**
     * Runs the staged progress messages, the delayed finish after a successful enrollment and the
     * delayed start when there is no token, all on the thread that created it in onCreateView.
     */
    Handler delayHandler;
    /**
     * Holds only the slow-progress notice, so that notice can be posted and cancelled on its own
     * schedule, apart from the staged messages on delayHandler.
     */
    private Handler timeoutHandler;
    /**
     * The four runnables are created once in onCreateView and reused for every enrollment attempt.
     * removeCallbacks can cancel them only because the same instances are posted each time.
     */
    private Runnable accountSetupRunnable;
    private Runnable profileSetupRunnable;
    private Runnable courseSetupRunnable;
    private Runnable slowSetupRunnable;
    private ExpandableListView entranceExams2List;
    private ProgressWheel progressWheel;

    // Data lists
    ArrayList<Course> categoryCourses;
    /**
     * Kept in step with selectedCourses: ids go into the comma-joined enrollment request and are
     * also used to drop already-selected courses from search results. Both lists change together
     * in addCourseToSelection and removeEnrolledCourse.
     */
    private ArrayList<String> selectedCourseIds;
    private ArrayList<Course> selectedCourses;
    /**
     * Backing list of subCategoryAdapter. The back-key handler tests its size to decide which
     * level of the drill-down is showing, so it must be cleared whenever the user leaves the
     * sub-category level.
     */
    ArrayList<Category> subCategories;
    ArrayList<Category> childCategories;
    /**
     * Backing list of searchCoursesAdapter. A position tapped in that adapter indexes this list
     * directly in addCourseToSelection.
     */
    private ArrayList<Course> searchCourses;
    /**
     * Filled only by the loadMainCategories success callback, minus the first two entries after
     * sorting. The "Others" grid and the -1 reset entry rebuild the main category list from it.
     */
    private ArrayList<Category> allCategories;
    private ArrayList<Category> searchCategories;

    // Adapters
    CourseListAdapter4 categoryCoursesAdapter;
    private MainCategoryAdapter mainCategoryAdapter;
    SubCategoryAdapter subCategoryAdapter;
    ChildCategoryAdapter childCategoryAdapter;
    private EnrolledCourseAdapter enrolledCourseAdapter;
    private CourseListAdapter4 searchCoursesAdapter;
    private SearchCategoryAdapter searchCategoryAdapter;

    /**
     * Read from the "is_leave" argument. Its only effect here is to set defaultHeaderText, which
     * the back key restores as the header.
     */
    private boolean isLeave;
    View separator;
    RecyclerView subCategoriesList;
    RecyclerView childCategoriesList;
    private ImageView searchIcon;
    private NestedScrollView subScroll;
    /**
     * When true and the stored category id and name are both usable, onCreateView shows the card
     * that opens CategoryCourseActivity for the stored category.
     */
    private boolean showCategoryCourses;
    LinearLayout emptyLayout;
    private RecyclerView mainCategoriesList;
    private RecyclerView enrolledCoursesList;
    RelativeLayout placeholderLayout;
    private RecyclerView searchCoursesList;
    private RelativeLayout searchLayout;
    private LinearLayout noInternetLayout;
    private EditText searchInput;

    // TextViews
    private TextView welcomeText;
    private TextView placeholderText;
    private TextView proceedText;
    TextView emptyText;
    private TextView tryAgainButton;
    private TextView searchPromptText;
    private TextView noResultsText;
    private TextView enrollHeaderText;

    /**
     * Counts enrollment attempts in the current cycle. It starts at 1, a failure below 2 triggers
     * one automatic retry that raises it to 2, and a failure at 2 shows the retry dialog instead.
     */
    private int enrollRetries = 1;
    /**
     * Last query sent to the search API. The search prompt compares against it to skip sending the
     * same text twice.
     */
    private String searchQuery = "";
    /**
     * Header text restored when the back key returns to the top level. When it stays empty, the
     * explore string is used instead.
     */
    private String defaultHeaderText = "";

    /**
     * Set by the main-category entry points and by compact sub-category clicks. Back handling
     * reads it to choose a 3-column grid for "Class 1 - Class 12" and 2 columns otherwise, and
     * openJoinCourseScreen forwards it.
     */
    private String mainCategoryName;
    private boolean categoryNotification;
    /**
     * When true, sub-categories are being shown in place of the entrance exam expandable list.
     * Back handling then clears subCategories and shows that list again instead of returning to a
     * grid.
     */
    boolean entranceExamMode;
    private boolean removedAllCourses;
    /**
     * Chooses what a sub or child category tap does: true loads that category's courses directly,
     * false asks the server for its sub-categories or courses.
     */
    private boolean showAllCourses;

    NestedScrollView mainScroll;
    ExpandableListView entranceExams1List;

    /**
     * The bundle supplies show_all_courses, is_leave, category_notification,
     * show_category_courses, removed_all_courses and default_selection, which onCreateView reads.
     */
    public static CourseCatalogFragment newInstance(Bundle bundle) {
        CourseCatalogFragment fragment = new CourseCatalogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the fragment framework attaches the returned root to the
        // container itself.
        binding = ExploreCourseBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();

        // Initialize Firebase and preferences
        if (getActivity() != null) {
            // The analytics instance and the default SharedPreferences are only obtained while the
            // fragment is attached to an activity.
            analytics = FirebaseAnalytics.getInstance(getActivity());
            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        }

        // A deep link stored before this screen opened. finishEnrollment opens it after enrolling
        // and then removes it from preferences, so it fires at most once.
        clickedLink = preferences.getString("clicked_link", "");
        delayHandler = new Handler();
        timeoutHandler = new Handler();

        // Staged messages: enrollSelectedCourses posts this at 1.5 s, it posts
        // profileSetupRunnable, and that posts courseSetupRunnable, giving messages at 1.5 s, 3 s
        // and 4.5 s after the request starts. The chain only advances because each runnable posts
        // the next one.
        accountSetupRunnable = new Runnable() {
            @Override
            public void run() {
                ProgressDialogHelper.show(getActivity(), "Setting up account");
                delayHandler.postDelayed(profileSetupRunnable, 1500L);
            }
        };

        profileSetupRunnable = new Runnable() {
            @Override
            public void run() {
                ProgressDialogHelper.show(getActivity(), "Creating Your Profile");
                delayHandler.postDelayed(courseSetupRunnable, 1500L);
            }
        };

        courseSetupRunnable = new Runnable() {
            @Override
            public void run() {
                ProgressDialogHelper.show(getActivity(), "Adding your Courses");
            }
        };

        // Posted at 10 s by enrollSelectedCourses. It is only cancelled by a response, so a
        // request that takes longer than 10 s replaces the staged text with this notice.
        slowSetupRunnable = new Runnable() {
            @Override
            public void run() {
                ProgressDialogHelper.show(getActivity(), "Sorry, this is taking longer than usual. We'll keep trying to fetch your data.");
            }
        };

        // The session's token is attached to every request. An empty token makes the proceed
        // button wait 2 s before enrolling.
        session = new UserSession(getActivity());

        // Get arguments
        if (getArguments() != null) {
            // With no key present, these default to false except categoryNotification, which
            // defaults to true.
            showAllCourses = getArguments().getBoolean(KEY_SHOW_ALL_COURSES, false);
            isLeave = getArguments().getBoolean("is_leave", false);
            categoryNotification = getArguments().getBoolean(KEY_CATEGORY_NOTIFICATION, true);
            showCategoryCourses = getArguments().getBoolean(KEY_SHOW_CATEGORY_COURSES, false);
        }

        // removedAllCourses keeps its field default of false unless the argument is present.
        if (getArguments().containsKey("removed_all_courses")) {
            removedAllCourses = getArguments().getBoolean("removed_all_courses", false);
        }

        // The field initializer sets defaultSelection to true, so this explicit false is what
        // turns default-selection mode off when the argument is missing.
        if (getArguments().containsKey("default_selection")) {
            defaultSelection = getArguments().getBoolean("default_selection", false);
        } else {
            defaultSelection = false;
        }

        // Initialize data lists
        categoryCourses = new ArrayList<>();
        // The lists are created before the adapters because every adapter keeps a reference to its
        // list instead of a copy. Later code only clears and refills them and never replaces them.
        selectedCourseIds = new ArrayList<>();
        selectedCourses = new ArrayList<>();
        subCategories = new ArrayList<>();
        childCategories = new ArrayList<>();
        searchCourses = new ArrayList<>();
        allCategories = new ArrayList<>();
        searchCategories = new ArrayList<>();

        // Initialize adapters
        searchCoursesAdapter = new CourseListAdapter4(getActivity(), false, searchCourses, new ContentClickListener(this));

        // Setup UI views
        mainScroll = root.findViewById(R.id.mScroll);
        // Two scroll containers: mainScroll holds the drill-down content and is shown or hidden as
        // the user enters or leaves it, while subScroll is scrolled back to the top when the back
        // key resets to the top level.
        subScroll = root.findViewById(R.id.mScroll2);
        searchIcon = root.findViewById(R.id.ivSearch);
        welcomeText = root.findViewById(R.id.tvWelcomeBack);
        searchPromptText = root.findViewById(R.id.tvSearchPrompt);
        emptyText = root.findViewById(R.id.tvEmptyView);
        tryAgainButton = root.findViewById(R.id.tvTryAgain);

        mainCategoriesList = root.findViewById(R.id.rvMainCategories);
        subCategoriesList = root.findViewById(R.id.rvSubCategories);
        enrolledCoursesList = root.findViewById(R.id.rvEnrolledCourses);
        childCategoriesList = root.findViewById(R.id.rvChildCategories);
        searchCoursesList = root.findViewById(R.id.rvSearchCourses);
        searchCoursesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchCoursesList.setAdapter(searchCoursesAdapter);
        entranceExams1List = root.findViewById(R.id.elvEntranceExams1);
        entranceExams2List = root.findViewById(R.id.elvEntranceExams2);

        // Search category matches appear as a single horizontally scrolling row above the search
        // course results.
        RecyclerView searchCategoriesView = root.findViewById(R.id.rvSearchCategories);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        searchCategoriesView.setLayoutManager(layoutManager);
        searchCategoryAdapter = new SearchCategoryAdapter(searchCategories);
        searchCategoriesView.setAdapter(searchCategoryAdapter);

        RecyclerView categoryCoursesView = root.findViewById(R.id.rvCategoryCourses);

        // A selected position of -1 gives the unselected grid look in SubCategoryAdapter's bind.
        // compactMode false keeps mainCategoryName unchanged when a row is tapped.
        subCategoryAdapter = new SubCategoryAdapter(subCategories, -1, false);
        subCategoriesList.setAdapter(subCategoryAdapter);

        // Child categories start with no row selected, and their row layout follows the layout
        // manager later set on childCategoriesList.
        childCategoryAdapter = new ChildCategoryAdapter(childCategories, -1);
        childCategoriesList.setAdapter(childCategoryAdapter);

        // Set NestedScrollingEnabled to false
        categoryCoursesView.setNestedScrollingEnabled(false);
        categoryCoursesView.setLayoutManager(new LinearLayoutManager(getActivity()));

        LinearLayoutManager enrollLayoutManager = new LinearLayoutManager(getActivity());
        enrollLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        enrolledCoursesList.setLayoutManager(enrollLayoutManager);
        // The selection strip shares selectedCourses, so adding or removing a course only needs
        // this adapter refreshed.
        enrolledCourseAdapter = new EnrolledCourseAdapter(selectedCourses);
        enrolledCoursesList.setAdapter(enrolledCourseAdapter);

        noInternetLayout = root.findViewById(R.id.llNoInternet);
        emptyLayout = root.findViewById(R.id.llEmptyView);
        TextView exploreAllButton = root.findViewById(R.id.tvExploreAllCourses);
        TextView otherCategoryText = root.findViewById(R.id.tvCategoryName3);
        // The third top-level card is labelled through HTML so its title and a smaller line of
        // examples sit in one TextView.
        otherCategoryText.setText(AppUtils2.toSpanned("<b>Others</b><br><small><small>Graduation, Coding, Languages, Startups etc</small></small>"));

        progressWheel = root.findViewById(R.id.progress_wheel);
        placeholderLayout = root.findViewById(R.id.rlPlaceholder);
        searchLayout = root.findViewById(R.id.rlSearchLayout);
        placeholderText = root.findViewById(R.id.tvPlaceholder);
        proceedText = root.findViewById(R.id.tvProceed);
        noResultsText = root.findViewById(R.id.tvNoResults);
        enrollHeaderText = root.findViewById(R.id.tvEnrollHeader);
        searchInput = root.findViewById(R.id.etSearch);
        separator = root.findViewById(R.id.separator);
        Button btnViewCourses = root.findViewById(R.id.btnViewCourses);
        CardView cvExploreAll = root.findViewById(R.id.cvExploreAllCourses);
        TextView changeExamText = root.findViewById(R.id.tvJoinLeave);

        // Set click listeners
        binding.llContainer1.setOnClickListener(this);
        // All of these views route to onClick, which switches on their ids.
        binding.llContainer2.setOnClickListener(this);
        binding.llContainer3.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        proceedText.setOnClickListener(this);
        searchPromptText.setOnClickListener(this);
        btnViewCourses.setOnClickListener(this);
        changeExamText.setOnClickListener(this);

        // Setup category adapter based on mode
        if (defaultSelection) {
            // Default-selection mode shows the content area at once, allows two more selections
            // and wires course rows to CourseCatalogClickListener. It skips both category
            // requests, so allCategories stays empty.
            mainScroll.setVisibility(View.VISIBLE);
            maxSelectableCourses = MAX_COURSES + 2;
            categoryCoursesAdapter = new CourseListAdapter4(getActivity(), false, categoryCourses, new CourseCatalogClickListener(this));
            categoryCoursesView.setAdapter(categoryCoursesAdapter);
        } else {
            // Both category requests start at once and may finish in either order. They fill
            // allCategories and the entrance exam list independently.
            loadMainCategories();
            loadEntranceExamSubCategories();
            searchIcon.setVisibility(View.VISIBLE);

            if (isLeave) {
                defaultHeaderText = "Select the categories you want to join";
            }

            // Explore mode keeps the base cap of 8 and wires course rows to
            // ExploreCourseClickListener.
            maxSelectableCourses = MAX_COURSES;
            categoryCoursesAdapter = new CourseListAdapter4(getActivity(), false, categoryCourses, new ExploreCourseClickListener(this));
            categoryCoursesView.setAdapter(categoryCoursesAdapter);
        }

        // Set text based on current category
        categoryName = preferences.getString("catName", "0");
        // The stored category name picks the label: any name containing "Class" or "class" gets
        // the class wording, any other non-empty name gets the exam wording, and an empty name
        // gets the combined wording. The default "0" counts as non-empty, so it gets the exam
        // wording.
        if (!TextUtils.isEmpty(categoryName)) {
            if (categoryName.contains("Class") || categoryName.contains("class")) {
                changeExamText.setText(R.string.change_your_class);
            } else {
                changeExamText.setText(R.string.change_your_exam);
            }
        } else {
            changeExamText.setText(R.string.change_your_exam_class);
        }

        // Handle category course display
        String categoryId = preferences.getString("catId", "0");
        // The card appears only when the argument asks for it and both stored values are non-empty
        // and not "0". For example, a catId of "0" hides the card even if catName holds a real
        // name.
        if (showCategoryCourses && !TextUtils.isEmpty(categoryId) && categoryId != null && !categoryId.equalsIgnoreCase("0") && !TextUtils.isEmpty(categoryName) && !categoryName.equalsIgnoreCase("0")) {
            cvExploreAll.setVisibility(View.VISIBLE);
            exploreAllButton.setText("View courses of " + categoryName);
            cvExploreAll.setOnClickListener(v -> openCategoryCourses(categoryId, v));
        } else {
            cvExploreAll.setVisibility(View.GONE);
        }

        return root;
    }

    @Override
    public void onDestroy() {
        // EnrollmentHelper's selected count is kept across adapters, so it is reset here along
        // with any open progress dialog when the screen goes away.
        ProgressDialogHelper.dismiss();
        EnrollmentHelper.setSelectedCount(0);
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The root view is made focusable and given focus so that key events reach its listener,
        // and the listener hands them to handleBackKey. This runs again on every resume.
        super.onResume();
        if (getView() == null) {
            return;
        }

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                return handleBackKey(view, keyCode, event);
            }
        });
    }

    private void loadMainCategories() {
        // Fetches the main category list. On success, the two lowest-ordered entries are dropped
        // and the rest become allCategories, the source for the "Others" grid.
        CommonParams apiParams = new CommonParams.Builder().add("token", session.getToken()).add("apiKey", API_KEY).build();
        RestClient.getNewApiInterface().getMainCategories(apiParams.getMap()).enqueue(new ResponseResolver<ArrayList<Category>>(getActivity(), "GetMainCategoriesList", apiParams.toString()) {
            @Override
            public void success(ArrayList<Category> categories) {
                placeholderLayout.setVisibility(View.GONE);
                if (categories.size() != 0) {
                    // Sorted by getOrderBy ascending before the first two entries are skipped. For
                    // example, orderBy values 3, 1, 2, 5 sort to 1, 2, 3, 5, and only the entries
                    // with 3 and 5 are added.
                    Collections.sort(categories, (first, second) -> Integer.compare(first.getOrderBy(), second.getOrderBy()));
                    allCategories.addAll(categories.subList(2, categories.size()));
                    analytics.logEvent("ChooseCatScr1_view", null);
                }
            }

            @Override
            public void failure(APIError error) {
                // On failure, the spinner stops and the placeholder shows either the no-internet
                // layout with a try-again action or the error text.
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                placeholderLayout.setVisibility(View.VISIBLE);
                if (error.isNoInternet()) {
                    noInternetLayout.setVisibility(View.VISIBLE);
                    // Try again simply repeats the whole request through the callback's retry
                    // helper.
                    tryAgainButton.setOnClickListener(view -> retry(view));
                } else {
                    placeholderText.setText(error.getMessage());
                    noInternetLayout.setVisibility(View.GONE);
                    if (isAdded()) {
                        // The dialog needs a live activity and string resources, so it is skipped
                        // when the fragment is no longer added. Retry repeats loadMainCategories.
                        CommonDialog2.with(getActivity()).showDialog("Error", error.getMessage(), getString(R.string.retry), getString(R.string.cancel), false, new CommonDialog2.ConfirmDialogListener() {
                            @Override
                            public void onPositiveClick() {
                                loadMainCategories();
                            }

                            @Override
                            public void onNegativeClick() {
                            }
                        });
                    }
                }
            }

            private void retry(View view) {
                loadMainCategories();
            }
        });
    }

    /**
     * Expandable list adapter for the entrance exam groups when the server returns more than one.
     * Each group has exactly one child row, and that row holds a 2-column grid of all of the
     * group's sub-categories.
     */
    class ExamGroupAdapter extends BaseExpandableListAdapter {
        private final ArrayList<SubCategoryDivided> groups;

        ExamGroupAdapter(ArrayList<SubCategoryDivided> groups) {
            this.groups = groups;
        }

        /**
         * Returns the group's whole sub-category list whatever childPosition is. This matches
         * getChildrenCount returning 1.
         */
        @Override
        public ArrayList<Category> getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).getSubCategoryList();
        }

        @Override
        public SubCategoryDivided getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_recyclerview_list, parent, false);
            }
            RecyclerView subList = view.findViewById(R.id.rvSubCategories);
            ArrayList<Category> child = getChild(groupPosition, childPosition);
            // compactMode true makes a tap in these grids set mainCategoryName to "Entrance Exams"
            // before the usual sub-category handling.
            SubCategoryAdapter subCategoryAdapter = new SubCategoryAdapter(child, -1, true);
            subList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            subList.setAdapter(subCategoryAdapter);
            subList.setItemAnimator(new DefaultItemAnimator());
            return view;
        }

        @Override
        public int getGroupCount() {
            return groups == null ? 0 : groups.size();
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_view_test_group, parent, false);
            }
            TextView textView = convertView.findViewById(R.id.tvChapterName);
            textView.setText(getGroup(groupPosition).getCatTitleHeading());
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Always one child per group: the single grid row built in getChildView.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }
    }

    /**
     * Adapter for main categories with two looks chosen in onBindViewHolder from the list's
     * current layout manager. A GridLayoutManager gives large cards, and anything else gives
     * compact horizontal tabs with a selection highlight.
     */
    private class MainCategoryAdapter extends RecyclerView.Adapter<MainCategoryAdapter.MainCategoryViewHolder> {
        ArrayList<Category> categories;
        private int selectedPosition;

        /**
         * The adapter keeps the list reference. llContainer3 passes allCategories itself, so
         * changes to categories here also change allCategories.
         */
        MainCategoryAdapter(ArrayList<Category> categories, int selectedPosition) {
            this.categories = categories;
            this.selectedPosition = selectedPosition;
        }

        void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        @Override
        public MainCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MainCategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_main_category, parent, false));
        }

        /**
         * Handles taps in grid mode. A real category switches the list to a horizontal layout
         * scrolled to the tapped item, clears the child level, loads its divided sub-categories
         * and marks it selected. An id of "-1" returns to the two-column grid instead.
         */
        private void onMainCategoryClick(Category category, int position, View view) {
            if (!category.getId().equalsIgnoreCase("-1")) {
                mainCategoryName = categories.get(position).getTitle();

                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mainCategoriesList.setLayoutManager(layoutManager);
                mainCategoriesList.smoothScrollToPosition(position);

                childCategories.clear();
                childCategoryAdapter.notifyDataSetChanged();

                // loadDividedSubCategories fills the sub-category level asynchronously, so the
                // child list is cleared first to avoid showing children of the previous category.
                loadDividedSubCategories(category.getId());

                mainCategoryAdapter.setSelectedPosition(position);
                mainCategoryAdapter.notifyDataSetChanged();

                Bundle bundle = new Bundle();
                bundle.putString("Cat_Name", mainCategoryName);
                // Only grid-mode taps are logged. The tab-mode handler below does the same
                // navigation without an analytics event.
                analytics.logEvent("Main_Category_Click", bundle);
            } else {
                // An entry with id "-1" works as a reset row: it restores the grid layout and
                // reloads the list from allCategories.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                mainCategoriesList.setLayoutManager(gridLayoutManager);
                categories.clear();
                categories.addAll(allCategories);
                notifyDataSetChanged();
            }
        }

        /**
         * Handles taps in tab mode. It clears the child level only when children are showing, then
         * runs the same selection and loading steps as the grid handler, without analytics.
         */
        private void onMainCategoryTabClick(Category category, int position, View view) {
            if (childCategories.size() != 0) {
                childCategories.clear();
                childCategoryAdapter.notifyDataSetChanged();
            }

            if (!category.getId().equalsIgnoreCase("-1")) {
                mainCategoryName = categories.get(position).getTitle();

                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mainCategoriesList.setLayoutManager(layoutManager);
                mainCategoriesList.smoothScrollToPosition(position);

                loadDividedSubCategories(category.getId());

                mainCategoryAdapter.setSelectedPosition(position);
                mainCategoryAdapter.notifyDataSetChanged();
            } else {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                mainCategoriesList.setLayoutManager(gridLayoutManager);
                categories.clear();
                categories.addAll(allCategories);
                notifyDataSetChanged();
            }
        }

        @Override
        public void onBindViewHolder(MainCategoryViewHolder holder, int position) {
            Category category = this.categories.get(position);
            if (mainCategoriesList.getLayoutManager() instanceof GridLayoutManager) {
                // Grid mode: the title container gets full width and wraps its height, and known
                // titles get a large icon and a line of subtext or a drawable above the title.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.titleContainer.setLayoutParams(layoutParams);
                if (!TextUtils.isEmpty(category.getTitle())) {
                    holder.titleContainer.setVisibility(View.VISIBLE);
                    holder.titleView.setVisibility(View.VISIBLE);
                    holder.titleView.setText(category.getTitle());

                    // Titles are matched case-insensitively against fixed strings, so a category
                    // renamed on the server falls through every branch and gets no icon or subtext
                    // of its own.
                    if (category.getTitle().equalsIgnoreCase("Entrance Exams")) {
                        holder.iconView.setVisibility(View.VISIBLE);
                        holder.iconView.setImageResource(R.drawable.ic_entrance_48dp);
                        holder.subTextView.setText("JEE, CAT, GATE, NEET, UPSC & more");
                        holder.subTextView.setVisibility(View.VISIBLE);
                    } else if (category.getTitle().equalsIgnoreCase("Class 5 - Class 12") || category.getTitle().equalsIgnoreCase("Class 1 - Class 12")) {
                        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        holder.iconView.setVisibility(View.VISIBLE);
                        holder.iconView.setImageResource(R.drawable.ic_school_48dp);
                        holder.subTextView.setText("All Subjects and Branches");
                        holder.subTextView.setVisibility(View.VISIBLE);
                    } else if (category.getTitle().equalsIgnoreCase("Other Categories")) {
                        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        holder.iconView.setVisibility(View.VISIBLE);
                        holder.iconView.setImageResource(R.drawable.ic_school_48dp);
                        holder.subTextView.setText("Everything else that's not here");
                        holder.subTextView.setVisibility(View.VISIBLE);
                    } else if (category.getTitle().equalsIgnoreCase("Graduation")) {
                        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_graduation_48dp, 0, 0);
                        holder.subTextView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    } else if (category.getTitle().equalsIgnoreCase("Finance and Business")) {
                        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_finance_48dp, 0, 0);
                        holder.subTextView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    } else if (category.getTitle().equalsIgnoreCase("Foreign Languages")) {
                        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_foreign_languages_48dp, 0, 0);
                        holder.subTextView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    } else if (category.getTitle().equalsIgnoreCase("Programming")) {
                        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_programming_48dp, 0, 0);
                        holder.subTextView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    } else if (category.getTitle().equalsIgnoreCase("Skill Development")) {
                        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_skill_development_48dp, 0, 0);
                        holder.subTextView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    } else if (category.getTitle().equalsIgnoreCase("Learn Other Topics")) {
                        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_miscellaneous_70dp, 0, 0);
                        holder.subTextView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    }

                    // The padding and listener are set on every bind because holders are reused
                    // across positions. The captured position decides which entry is opened and
                    // highlighted.
                    holder.titleView.setCompoundDrawablePadding(AppUtils.dpToPx(getActivity(), 10));
                    holder.container.setOnClickListener(view -> onMainCategoryClick(category, position, view));
                    holder.container.setSelected(position == selectedPosition);
                } else {
                    holder.titleContainer.setVisibility(View.GONE);
                    holder.titleView.setVisibility(View.GONE);
                }
            } else {
                // Tab mode: the subtext and large icon are hidden, the container wraps its content
                // and known titles get a small drawable at the start.
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                holder.subTextView.setVisibility(View.GONE);
                holder.iconView.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.titleContainer.setLayoutParams(layoutParams);
                if (!TextUtils.isEmpty(category.getTitle())) {
                    holder.titleContainer.setVisibility(View.VISIBLE);
                    holder.titleView.setVisibility(View.VISIBLE);
                    holder.titleView.setText(category.getTitle());

                    if (category.getTitle().equalsIgnoreCase("Entrance Exams")) {
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_entrance_24dp, 0, 0, 0);
                    } else if (category.getTitle().equalsIgnoreCase("Class 5 - Class 12") || category.getTitle().equalsIgnoreCase("Class 1 - Class 12")) {
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_school_24dp, 0, 0, 0);
                    } else if (category.getTitle().equalsIgnoreCase("Other Categories")) {
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_school_24dp, 0, 0, 0);
                    } else if (category.getTitle().equalsIgnoreCase("Graduation")) {
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_graduation_24dp, 0, 0, 0);
                    } else if (category.getTitle().equalsIgnoreCase("Finance and Business")) {
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_finance_24dp, 0, 0, 0);
                    } else if (category.getTitle().equalsIgnoreCase("Foreign Languages")) {
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_foreign_languages_24dp, 0, 0, 0);
                    } else if (category.getTitle().equalsIgnoreCase("Programming")) {
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_programming_24dp, 0, 0, 0);
                    } else if (category.getTitle().equalsIgnoreCase("Skill Development")) {
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_skill_development_24dp, 0, 0, 0);
                    } else if (category.getTitle().equalsIgnoreCase("Learn Other Topics")) {
                        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_miscellaneous_24dp, 0, 0, 0);
                    }

                    // Tab rows use wider drawable padding than grid cards (20 versus 10 through
                    // AppUtils.dpToPx). The highlight follows selectedPosition, which the tab
                    // click handler sets.
                    holder.titleView.setCompoundDrawablePadding(AppUtils.dpToPx(getActivity(), 20));
                    holder.container.setOnClickListener(view -> onMainCategoryTabClick(category, position, view));
                    holder.container.setSelected(position == selectedPosition);
                } else {
                    holder.titleContainer.setVisibility(View.GONE);
                    holder.titleView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return categories == null ? 0 : categories.size();
        }

        class MainCategoryViewHolder extends RecyclerView.ViewHolder {
            TextView subTextView;
            TextView titleView;
            LinearLayout titleContainer;
            ImageView iconView;
            LinearLayout container;

            MainCategoryViewHolder(View view) {
                super(view);
                subTextView = view.findViewById(R.id.tvCategorySubText);
                titleView = view.findViewById(R.id.tvCategoryName);
                titleContainer = view.findViewById(R.id.llCategoryName);
                iconView = view.findViewById(R.id.ivIconImage);
                container = view.findViewById(R.id.llContainer);
            }
        }
    }

    /**
     * Requests the divided sub-categories of one main category. SubCategoryCallback receives the
     * fragment and the id and handles the response.
     */
    final void loadDividedSubCategories(String dividedId) {
        CommonParams apiParams = new CommonParams.Builder().add("token", session.getToken()).add("apiKey", API_KEY).add("MainCategoryId", dividedId).build();
        RestClient.getNewApiInterface().getDividedSubCategoriesList(apiParams.getMap()).enqueue(new SubCategoryCallback(this, getActivity(), false, "GetSubCategoriesListDivided", apiParams.toString(), dividedId));
    }

    /**
     * Adapter for sub-categories, used for the fragment's own list and for each entrance exam
     * group grid. A selectedPosition of -1 renders the unselected grid look, and any other value
     * renders compact tabs.
     */
    class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.SubCategoryViewHolder> {
        private ArrayList<Category> categories;
        private int selectedPosition;
        private boolean compactMode;

        SubCategoryAdapter(ArrayList<Category> categories, int selectedPosition, boolean compactMode) {
            this.categories = categories;
            this.selectedPosition = selectedPosition;
            this.compactMode = compactMode;
        }

        /**
         * Read by onSubCategoryClick on the fragment-level adapter to tell whether the tapped row
         * differs from the one already selected.
         */
        int getSelectedPosition() {
            return selectedPosition;
        }

        void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        @Override
        public SubCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SubCategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_sub_category, parent, false));
        }

        /**
         * Handles a tap on a sub-category. The separator is always shown, the child level is
         * cleared if another row is tapped, and then showAllCourses decides between loading the
         * category's courses directly and asking for its sub-categories or courses.
         */
        private void onSubCategoryClick(int position, Category category, View view) {
            if (compactMode) {
                mainCategoryName = "Entrance Exams";
            }

            separator.setVisibility(View.VISIBLE);

            // This compares against the fragment-level subCategoryAdapter even when the tap comes
            // from an entrance exam group grid, whose own selection is separate.
            if (position != subCategoryAdapter.getSelectedPosition()) {
                childCategories.clear();
                childCategoryAdapter.notifyDataSetChanged();
            }

            Bundle bundle = new Bundle();
            bundle.putString("Cat_Name", category.getTitle());
            analytics.logEvent("LearnScr_headerCourseScr_exploreAll", bundle);

            if (showAllCourses) {
                // The content area may be hidden after a back-key reset, so it is shown again
                // before any courses load into it.
                if (mainScroll.getVisibility() == View.GONE) {
                    mainScroll.setVisibility(View.VISIBLE);
                }

                // In entrance exam mode, this adapter's rows are appended to the fragment's
                // subCategories and the expandable list is hidden, so the selection continues in
                // the shared sub-category list.
                if (entranceExamMode) {
                    subCategories.addAll(categories);
                    subCategoryAdapter.notifyDataSetChanged();
                    entranceExams1List.setVisibility(View.GONE);
                }

                // The shared sub-category list switches to a horizontal layout scrolled to the
                // tapped position. Since selectedPosition becomes non-negative below, the rows
                // rebind in the compact tab look.
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                subCategoriesList.setLayoutManager(layoutManager);
                subCategoriesList.smoothScrollToPosition(position);

                loadCategoryCourses(category.getId(), category.getTitle());

                subCategoryAdapter.setSelectedPosition(position);
                subCategoryAdapter.notifyDataSetChanged();
            } else {
                // Without showAllCourses, the tap position is passed along to
                // CourseSubCategoryCallback with the id and title.
                loadSubCategoriesOrCourses(category.getId(), category.getTitle(), position);
            }
        }

        @Override
        public void onBindViewHolder(SubCategoryViewHolder holder, int position) {
            Category category = categories.get(position);
            String title = category.getTitle();

            if (title.contains("Class")) {
                switch (title) {
                    // Only "Class 1", "Class 2" and "Class 3" get their own suffixes. Every other
                    // "Class" title takes the th suffix.
                    case "Class 1":
                        holder.titleView.setText(AppUtils2.toSpanned("<b><big>1</big</b><sup><small><small>st</small></small></sup>"));
                        break;
                    case "Class 2":
                        holder.titleView.setText(AppUtils2.toSpanned("<b><big>2</big</b><sup><small><small>nd</small></small></sup>"));
                        break;
                    case "Class 3":
                        holder.titleView.setText(AppUtils2.toSpanned("<b><big>3</big</b><sup><small><small>rd</small></small></sup>"));
                        break;
                    default:
                        // substring(5) removes the five letters "Class" and keeps the rest,
                        // including the space. For example, "Class 10" gives " 10", which is shown
                        // large and bold with a superscript th.
                        holder.titleView.setText(AppUtils2.toSpanned("<b><big>" + title.substring(5) + "</big</b><sup><small><small>th</small></small></sup>"));
                        break;
                }
            } else {
                holder.titleView.setText(title);
            }

            // -1 means nothing is selected, so rows take the grid look: full width, at least two
            // lines and a minimum width of 220 through AppUtils.dpToPx. A selection switches to
            // wrapped content, one line and a minimum width of 75 through dpToPxSystem.
            if (selectedPosition == -1) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.containerView.setLayoutParams(layoutParams);
                holder.titleView.setMinLines(2);
                holder.titleView.setMinWidth(AppUtils.dpToPx(getActivity(), 220));
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.containerView.setLayoutParams(layoutParams);
                holder.titleView.setMinWidth(AppUtils.dpToPxSystem(75));
                holder.titleView.setMinLines(1);
            }

            // The listener is set on the title view rather than the whole row, so only taps on the
            // text trigger navigation.
            holder.titleView.setOnClickListener(view -> onSubCategoryClick(position, category, view));
            holder.titleView.setSelected(position == selectedPosition);
        }

        @Override
        public int getItemCount() {
            return categories == null ? 0 : categories.size();
        }

        class SubCategoryViewHolder extends RecyclerView.ViewHolder {
            final TextView titleView;
            LinearLayout containerView;

            SubCategoryViewHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.tvSubCategoryName);
                containerView = view.findViewById(R.id.llSubCategoryName);
            }
        }
    }

    /**
     * Adapter for the child level under a sub-category. Its row sizing follows the layout manager
     * of childCategoriesList, set elsewhere, rather than its own selected position.
     */
    class ChildCategoryAdapter extends RecyclerView.Adapter<ChildCategoryAdapter.ChildCategoryViewHolder> {
        private ArrayList<Category> categories;
        private int selectedPosition;

        ChildCategoryAdapter(ArrayList<Category> categories, int selectedPosition) {
            this.categories = categories;
            this.selectedPosition = selectedPosition;
        }

        void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        @Override
        public ChildCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChildCategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_sub_category, parent, false));
        }

        /**
         * Logs the tap and then either loads courses directly or asks for further sub-categories
         * or courses, depending on showAllCourses, like the sub-category handler.
         */
        private void onChildCategoryClick(Category category, int position, View view) {
            Bundle bundle = new Bundle();
            bundle.putString("Cat_Name", category.getTitle());
            analytics.logEvent("Child_Category_Click", bundle);

            if (showAllCourses) {
                loadCategoryCourses(category.getId(), category.getTitle());
            } else {
                loadSubCategoriesOrCourses(category.getId(), category.getTitle(), position);
            }
        }

        @Override
        public void onBindViewHolder(ChildCategoryViewHolder holder, int position) {
            Category category = categories.get(position);
            String title = category.getTitle();
            holder.titleView.setText(title);

            if (childCategoriesList.getLayoutManager() instanceof GridLayoutManager) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.containerView.setLayoutParams(layoutParams);
                holder.titleView.setMinWidth(AppUtils.dpToPx(getActivity(), 220));
                holder.titleView.setMinLines(2);
            } else if (childCategoriesList.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.containerView.setLayoutParams(layoutParams);
                // The minimum width is reset to 0 in the linear look so a recycled view does not
                // keep the 220 minimum from grid mode.
                holder.titleView.setMinWidth(0);
                holder.titleView.setMinLines(1);
            }

            holder.titleView.setOnClickListener(view -> onChildCategoryClick(category, position, view));
            holder.titleView.setSelected(position == selectedPosition);
        }

        @Override
        public int getItemCount() {
            return categories == null ? 0 : categories.size();
        }

        class ChildCategoryViewHolder extends RecyclerView.ViewHolder {
            final TextView titleView;
            LinearLayout containerView;

            ChildCategoryViewHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.tvSubCategoryName);
                containerView = view.findViewById(R.id.llSubCategoryName);
            }
        }
    }

    /**
     * Asks the server for a category's sub-categories or courses. The position and the category id
     * and name are passed to CourseSubCategoryCallback with the fragment.
     */
    final void loadSubCategoriesOrCourses(String categoryId, String categoryName, int position) {
        CommonParams apiParams = new CommonParams.Builder().add("token", session.getToken()).add("apiKey", API_KEY).add("CategoryId", categoryId).build();
        RestClient.getNewApiInterface().getSubCategoriesOrCoursesList(apiParams.getMap()).enqueue(new CourseSubCategoryCallback(this, getActivity(), false, "Enroll_GetSubCategoriesOrCoursesList", apiParams.toString(), position, categoryId, categoryName));
    }

    final void loadCategoryCourses(String categoryId, String categoryName) {
        // A single id is sent in the CategoryIds parameter. The title and id go to
        // CourseListCallback with the fragment.
        CommonParams apiParams = new CommonParams.Builder().add("token", session.getToken()).add("apiKey", API_KEY).add("CategoryIds", categoryId).build();
        RestClient.getNewApiInterface().getCategoriesCoursesList(apiParams.getMap()).enqueue(new CourseListCallback(this, getActivity(), false, "GetCategoriesCoursesList", apiParams.toString(), categoryName, categoryId));
    }

    /**
     * The position comes from the row callback and may be stale or -1, so it is checked against
     * categoryCourses before the course is opened through ForumNavigator.
     */
    private void onCategoryCourseClick(View view, int position) {
        if (position > -1 && position < categoryCourses.size()) {
            Course course = categoryCourses.get(position);
            ForumNavigator.openCourse(getActivity(), course.getCourseId());
        }
    }

    /**
     * Does exactly what onCategoryCourseClick does, with the same bounds check, for the selection
     * callback path.
     */
    private void onCategoryCourseSelected(View view, int position) {
        if (position > -1 && position < categoryCourses.size()) {
            Course course = categoryCourses.get(position);
            ForumNavigator.openCourse(getActivity(), course.getCourseId());
        }
    }

    /**
     * Adapter for the horizontal row of category matches from search. It only shows titles and
     * forwards taps.
     */
    private class SearchCategoryAdapter extends RecyclerView.Adapter<SearchCategoryAdapter.SearchCategoryViewHolder> {
        private final ArrayList<Category> categories;

        SearchCategoryAdapter(ArrayList<Category> categories) {
            this.categories = categories;
        }

        @Override
        public SearchCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SearchCategoryViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_view_search_category, parent, false));
        }

        /**
         * Search results have no position in the drill-down lists, so -1 is passed as the
         * position.
         */
        private void openSearchCategory(Category category, View view) {
            loadSubCategoriesOrCourses(category.getId(), category.getTitle(), -1);
        }

        @Override
        public void onBindViewHolder(SearchCategoryViewHolder holder, int position) {
            Category category = categories.get(position);
            holder.titleView.setText(category.getTitle());
            holder.containerView.setOnClickListener(view -> openSearchCategory(category, view));
        }

        @Override
        public int getItemCount() {
            return categories == null ? 0 : categories.size();
        }

        class SearchCategoryViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            LinearLayout containerView;

            SearchCategoryViewHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.tvCourseCategory);
                containerView = view.findViewById(R.id.llCourseCategory);
            }
        }
    }

    /**
     * Searches courses and categories together. Courses already in the selection are removed from
     * the results, and the overlay shows whenever either list has matches.
     */
    private void searchCoursesAndCategories(String query) {
        // Recorded before the request, so a query that fails still counts as sent. Tapping the
        // prompt again with the same text opens the keyboard instead of retrying.
        searchQuery = query;
        CommonParams apiParams = new CommonParams.Builder().add("apiKey", API_KEY).add("query", query).add("token", session.getToken()).build();
        RestClient.getNewApiInterface().searchCourseWithCategories(apiParams.getMap()).enqueue(new ResponseResolver<CourseWithCategories>(getActivity(), "Search_Course_With_Categories", apiParams.toString()) {
            @Override
            public void success(CourseWithCategories response) {
                searchPromptText.setVisibility(View.GONE);
                boolean hasResults = false;

                // Removal goes through the Iterator because removing from an ArrayList while
                // looping over it with for-each throws ConcurrentModificationException.
                if (response.getCourses().size() != 0) {
                    ArrayList<Course> courses = response.getCourses();
                    Iterator<Course> iterator = courses.iterator();

                    while (iterator.hasNext()) {
                        Course course = iterator.next();
                        // Filtering by selectedCourseIds keeps a course from being selected twice.
                        // A course removed from the selection reappears only after a new search.
                        if (selectedCourseIds.contains(course.getCourseId())) {
                            iterator.remove();
                        }
                    }

                    searchCourses.clear();
                    searchCourses.addAll(courses);
                    hasResults = true;
                } else {
                    searchCourses.clear();
                }

                searchCoursesAdapter.notifyDataSetChanged();

                if (response.getCategories().size() != 0) {
                    searchCategories.clear();
                    searchCategories.addAll(response.getCategories());
                    hasResults = true;
                } else {
                    searchCategories.clear();
                }

                searchCategoryAdapter.notifyDataSetChanged();

                // hasResults is true when either courses or categories came back. For example,
                // zero courses and two categories still show the overlay and hide the no-results
                // text.
                if (hasResults) {
                    binding.transOverlay.setVisibility(View.VISIBLE);
                    noResultsText.setVisibility(View.GONE);
                } else {
                    binding.transOverlay.setVisibility(View.GONE);
                    noResultsText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(APIError error) {
                searchPromptText.setVisibility(View.VISIBLE);
                searchCourses.clear();
                searchCategories.clear();
                binding.transOverlay.setVisibility(View.GONE);
                searchCategoryAdapter.notifyDataSetChanged();
                searchCoursesAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Public entry point that adds the tapped search course to the selection.
     */
    public void onSearchCourseSelected(View view, int position) {
        addCourseToSelection(view, position);
    }

    /**
     * Adapter for the strip of selected courses above the proceed button. Tapping an entry removes
     * it from the selection.
     */
    private class EnrolledCourseAdapter extends RecyclerView.Adapter<EnrolledCourseAdapter.EnrolledCourseViewHolder> {
        private final ArrayList<Course> courses;

        EnrolledCourseAdapter(ArrayList<Course> courses) {
            this.courses = courses;
        }

        @Override
        public EnrolledCourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new EnrolledCourseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_enroll_course, parent, false));
        }

        /**
         * Removes a course from both selection lists, updates the shared count and the proceed
         * label, and deselects any course in the category list with the same title. The header and
         * proceed button hide when nothing is left.
         */
        private void removeEnrolledCourse(Course course, View view) {
            selectedCourseIds.remove(course.getCourseId());
            selectedCourses.remove(course);

            // EnrollmentHelper is given the new size. onDestroy and finishEnrollment set it back
            // to 0.
            EnrollmentHelper.setSelectedCount(selectedCourses.size());

            enrolledCourseAdapter.notifyDataSetChanged();
            if (selectedCourses.size() > 0)
                enrolledCoursesList.smoothScrollToPosition(selectedCourses.size() - 1);

            // Singular wording only for exactly one course. For example, three selected courses
            // read "Join 3 courses".
            if (selectedCourseIds.size() == 1) {
                proceedText.setText("Join 1 course");
            } else {
                proceedText.setText("Join " + selectedCourseIds.size() + " courses");
            }

            // Category courses are matched by case-insensitive title rather than id. Each match is
            // deselected through EnrollmentHelper and the list is refreshed.
            for (Course categoryCourse : categoryCourses) {
                if (categoryCourse.getTitle().equalsIgnoreCase(course.getTitle())) {
                    course.setFlag(false);
                    EnrollmentHelper.deselectCourse(categoryCourse);
                    categoryCoursesAdapter.notifyDataSetChanged();
                }
            }

            if (selectedCourses.size() == 0) {
                enrollHeaderText.setVisibility(View.GONE);
                proceedText.setVisibility(View.GONE);
            } else {
                enrollHeaderText.setVisibility(View.VISIBLE);
                proceedText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onBindViewHolder(EnrolledCourseViewHolder holder, int position) {
            Course course = courses.get(position);
            String title = course.getTitle();

            if (!TextUtils.isEmpty(title) && title.length() > 15) {
                title = title.substring(0, 13) + AppUtils2.toSpanned("&#8230;");
            }

            holder.titleView.setText(title);
            // Tapping the title removes this course from the selection, so the strip is how the
            // user deselects.
            holder.titleView.setOnClickListener(view -> removeEnrolledCourse(course, view));
        }

        @Override
        public int getItemCount() {
            return courses == null ? 0 : courses.size();
        }

        class EnrolledCourseViewHolder extends RecyclerView.ViewHolder {
            final TextView titleView;

            EnrolledCourseViewHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.tvCategoryName);
            }
        }
    }

    /**
     * Posted with a delay by the proceed button when the session has no token. It starts
     * enrollment with the standard first message.
     */
    private void startEnrollment() {
        enrollSelectedCourses("Setting up your courses...");
    }

    /**
     * Shows a progress dialog, starts the staged messages and the 10-second slow notice, and sends
     * all selected ids in one request. Success refreshes courses and leaves for HomeActivity;
     * failure retries once and then offers a dialog.
     */
    private void enrollSelectedCourses(String message) {
        ProgressDialogHelper.show(getActivity(), message);
        // The ids are joined with commas in selection order. For example, ids 12 and 34 are sent
        // as "12,34".
        CommonParams apiParams = new CommonParams.Builder().add("token", session.getToken()).add("apiKey", API_KEY).add("CourseIdListCommaSeprated", TextUtils.join(",", selectedCourseIds)).build();
        // Both timers start before the request is sent. A response that arrives within 1.5 s
        // removes the first runnable before any staged message replaces the opening text.
        delayHandler.postDelayed(accountSetupRunnable, 1500L);
        timeoutHandler.postDelayed(slowSetupRunnable, 10000L);

        RestClient.getNewApiInterface().enrollMultipleCourses(apiParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(getActivity(), "EnrollMultipleCourses", apiParams.toString()) {
            // The automatic retry raises the counter and calls enrollSelectedCourses again with a
            // different message, which restarts both timers.
            private void retry(View view) {
                enrollRetries++;
                enrollSelectedCourses("This is taking a bit longer, please wait...");
            }

            @Override
            public void success(StatusMessage response) {
                Intent intent = new Intent(getActivity(), MyNotificationPublisher.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 687, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager;

                if (getActivity() != null) {
                    alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                } else {
                    alarmManager = null;
                }
                if (alarmManager != null) {
                    alarmManager.cancel(pendingIntent);
                }

                // RefreshCoursesTask runs with the activity and no arguments before the screen
                // finishes.
                new RefreshCoursesTask(getActivity()).execute();

                // All four runnables are removed so no staged or slow message appears after the
                // success.
                delayHandler.removeCallbacks(accountSetupRunnable);
                delayHandler.removeCallbacks(profileSetupRunnable);
                delayHandler.removeCallbacks(courseSetupRunnable);
                timeoutHandler.removeCallbacks(slowSetupRunnable);

                // finishEnrollment runs 1 s later on delayHandler.
                delayHandler.postDelayed(() -> finishEnrollment(), 1000L);
            }

            @Override
            public void failure(APIError error) {
                // Nothing happens when the fragment is no longer added, which also leaves any
                // posted progress runnables in place.
                if (isAdded()) {
                    delayHandler.removeCallbacks(accountSetupRunnable);
                    delayHandler.removeCallbacks(profileSetupRunnable);
                    delayHandler.removeCallbacks(courseSetupRunnable);
                    timeoutHandler.removeCallbacks(slowSetupRunnable);

                    // Retry policy traced from the start value 1: the first failure sees 1 and
                    // retries, which raises the counter to 2; the second failure sees 2 and shows
                    // the dialog.
                    if (enrollRetries < 2) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> retry(null));
                        }
                    } else if (enrollRetries == 2) {
                        // The progress dialog is dismissed before the error dialog is shown, so
                        // the two do not stack.
                        ProgressDialogHelper.dismiss();
                        CommonDialog2.with(getActivity()).showDialog("Error", error.getMessage(), getString(R.string.retry), getString(R.string.cancel), false, new CommonDialog2.ConfirmDialogListener() {
                            @Override
                            public void onPositiveClick() {
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(() -> restartEnrollment());
                                }
                            }

                            // Choosing retry in the dialog resets the counter to 1, which allows
                            // one more automatic retry before the dialog appears again.
                            private void restartEnrollment() {
                                enrollRetries = 1;
                                enrollSelectedCourses("Setting up your courses...");
                            }

                            @Override
                            public void onNegativeClick() {
                            }
                        });
                    }
                }
            }

            private void finishEnrollment() {
                // Dismisses any progress dialog, resets the shared selection count, finishes the
                // host activity, starts HomeActivity with fixed flags and then opens the stored
                // deep link if there is one.
                if (ProgressDialogHelper.isShowing()) {
                    ProgressDialogHelper.dismiss();
                }

                EnrollmentHelper.setSelectedCount(0);

                // getActivity() is called again after finish(). Finishing does not detach the
                // fragment at once, so the Intent and deep-link calls below still get the same
                // activity.
                getActivity().finish();

                Intent homeIntent = new Intent(getActivity(), HomeActivity.class);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homeIntent);

                if (!TextUtils.isEmpty(clickedLink)) {
                    AppUtils2.handleDeepLink(Uri.parse(clickedLink), getActivity(), "Explore Course");
                    // The link is removed right after it is opened, so a later enrollment does not
                    // open it again.
                    preferences.edit().remove("clicked_link").apply();
                }
            }
        });
    }

    /**
     * Moves a search result into the selection if the position is still valid and the cap has
     * room, then updates the proceed label and scrolls the strip to the newest entry.
     */
    private void addCourseToSelection(View view, int position) {
        if (position >= 0 && position < searchCourses.size()) {
            Course course = searchCourses.get(position);

            // At the cap the tap is ignored and no message is shown. For example, in explore mode
            // a ninth course is not added until one is removed from the strip.
            if (selectedCourseIds.size() < maxSelectableCourses) {
                selectedCourseIds.add(course.getCourseId());
                selectedCourses.add(course);

                proceedText.setVisibility(View.VISIBLE);

                if (selectedCourseIds.size() == 1) {
                    proceedText.setText("Join 1 course");
                } else {
                    proceedText.setText("Join " + selectedCourseIds.size() + " courses");
                }

                // The course is removed from searchCourses after being added to the selection. The
                // position indexes the list as it was before the removal, so the order of these
                // steps matters.
                searchCourses.remove(position);
                searchCoursesAdapter.notifyDataSetChanged();
                enrolledCourseAdapter.notifyDataSetChanged();
                enrolledCoursesList.smoothScrollToPosition(selectedCourses.size() - 1);
            }
        }
    }

    /**
     * Opens JoinNewCourseActivity2. The id goes in under the catId key, and mainCategoryName is
     * whatever the last click set.
     */
    final void openJoinCourseScreen(String courseId, String categoryName) {
        Bundle bundle = new Bundle();
        bundle.putString("catId", courseId);
        bundle.putString("catName", categoryName);
        bundle.putString("mainCatName", mainCategoryName);
        Intent intent = new Intent(getActivity(), JoinNewCourseActivity2.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Opens CategoryCourseActivity for the category id and the categoryName read from preferences
     * in onCreateView.
     */
    private void openCategoryCourses(String categoryId, View view) {
        Bundle bundle = new Bundle();
        bundle.putString("catId", categoryId);
        bundle.putString("catName", categoryName);
        Intent intent = new Intent(getActivity(), CategoryCourseActivity.class).putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Undoes one level of navigation per matching key event and consumes the event, in this order:
     * close search, leave the child level, leave the sub-category tabs, leave the main-category
     * tabs, pass back in default-selection mode, hide the content area, and finally pass back to
     * the activity.
     */
    private boolean handleBackKey(View view, int keyCode, KeyEvent event) {
        // Only the release of the back key is handled. Every other event returns false so the
        // view's normal key handling continues.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            // Both casts assume the lists use LinearLayoutManager or a subclass such as
            // GridLayoutManager. That holds for every layout manager this fragment sets on them.
            LinearLayoutManager mainCategoryLayoutManager = (LinearLayoutManager) mainCategoriesList.getLayoutManager();
            LinearLayoutManager subCategoryLayoutManager = (LinearLayoutManager) subCategoriesList.getLayoutManager();

            // An open search layout takes priority and is simply hidden, keeping the drill-down
            // state underneath.
            if (searchLayout.getVisibility() == View.VISIBLE) {
                searchLayout.setVisibility(View.GONE);
            } else if (childCategories.size() != 0) {
                childCategories.clear();
                childCategoryAdapter.notifyDataSetChanged();

                // In entrance exam mode, the copied sub-categories are dropped and the expandable
                // exam list comes back.
                if (entranceExamMode) {
                    subCategories.clear();
                    subCategoryAdapter.notifyDataSetChanged();
                    entranceExams1List.setVisibility(View.VISIBLE);
                } else if (subCategories.size() != 0) {
                    // Setting the selection to -1 before the grid is installed makes the rows
                    // rebind in the unselected grid look.
                    subCategoryAdapter.setSelectedPosition(-1);
                    subCategoryAdapter.notifyDataSetChanged();

                    int spanCount;
                    // Three columns for "Class 1 - Class 12" and two for everything else. The same
                    // rule is repeated in the next branch, so the two must be kept in step.
                    if (mainCategoryName.equalsIgnoreCase("Class 1 - Class 12")) {
                        spanCount = 3;
                    } else {
                        spanCount = 2;
                    }
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
                    subCategoriesList.setLayoutManager(gridLayoutManager);
                    subCategoriesList.setItemAnimator(new DefaultItemAnimator());
                    welcomeText.setText(R.string.select_a_sub_category);
                } else {
                    // With no sub-categories to return to, the screen resets to the top-level
                    // cards. This block matches the mainScroll branch at the end.
                    mainScroll.setVisibility(View.GONE);
                    entranceExams1List.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    entranceExamMode = false;
                    subScroll.scrollTo(0, 0);
                    separator.setVisibility(View.VISIBLE);
                    mainCategoriesList.setVisibility(View.GONE);

                    subCategories.clear();
                    subCategoryAdapter.notifyDataSetChanged();

                    categoryCourses.clear();
                    categoryCoursesAdapter.notifyDataSetChanged();

                    if (!TextUtils.isEmpty(defaultHeaderText)) {
                        welcomeText.setText(defaultHeaderText);
                    } else {
                        welcomeText.setText(R.string.explore);
                    }
                }
            } else if (subCategoryLayoutManager != null && subCategoryLayoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL && subCategories.size() != 0) {
                // Reached with no child categories, sub-categories present and the sub-category
                // list laid out horizontally. The course list and empty view are cleared
                // and the sub-categories go back to their unselected grid.
                categoryCourses.clear();

                // For entrance exams the separator is hidden when the course level is left.
                if (mainCategoryName.equalsIgnoreCase("Entrance Exams")) {
                    separator.setVisibility(View.GONE);
                }

                emptyLayout.setVisibility(View.GONE);
                categoryCoursesAdapter.notifyDataSetChanged();

                // Entrance exam mode again restores the expandable list instead of rebuilding a
                // grid of the copied sub-categories.
                if (entranceExamMode) {
                    subCategories.clear();
                    subCategoryAdapter.notifyDataSetChanged();
                    entranceExams1List.setVisibility(View.VISIBLE);
                } else {
                    subCategoryAdapter.setSelectedPosition(-1);
                    subCategoryAdapter.notifyDataSetChanged();

                    int spanCount;
                    if (mainCategoryName.equalsIgnoreCase("Class 1 - Class 12")) {
                        spanCount = 3;
                    } else {
                        spanCount = 2;
                    }
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
                    subCategoriesList.setLayoutManager(gridLayoutManager);
                    subCategoriesList.setItemAnimator(new DefaultItemAnimator());
                }

                welcomeText.setText(R.string.select_a_sub_category);
            } else if (mainCategoryLayoutManager != null && mainCategoryLayoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                // Reached when the main-category list is laid out horizontally. Sub-categories
                // are cleared and the main categories return to an unselected two-column grid.
                separator.setVisibility(View.VISIBLE);

                subCategories.clear();
                subCategoryAdapter.notifyDataSetChanged();

                mainCategoryAdapter.setSelectedPosition(-1);
                mainCategoryAdapter.notifyDataSetChanged();

                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                mainCategoriesList.setLayoutManager(gridLayoutManager);
                mainCategoriesList.setItemAnimator(new DefaultItemAnimator());

                welcomeText.setText(R.string.explore);
            } else if (defaultSelection && getActivity() != null) {
                // In default-selection mode there are no levels left to undo, so the back press
                // goes straight to the activity.
                getActivity().onBackPressed();
            } else if (mainScroll.getVisibility() == View.VISIBLE) {
                // The content area is visible with nothing else to undo, so it is hidden and every
                // flag, list and header returns to the top-level state.
                mainScroll.setVisibility(View.GONE);
                entranceExams1List.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                entranceExamMode = false;
                subScroll.scrollTo(0, 0);
                separator.setVisibility(View.VISIBLE);
                mainCategoriesList.setVisibility(View.GONE);

                subCategories.clear();
                subCategoryAdapter.notifyDataSetChanged();

                categoryCourses.clear();
                categoryCoursesAdapter.notifyDataSetChanged();

                if (!TextUtils.isEmpty(defaultHeaderText)) {
                    welcomeText.setText(defaultHeaderText);
                } else {
                    welcomeText.setText(R.string.explore);
                }
            } else if (getActivity() != null) {
                // At the top level with nothing open, the back press goes to the activity.
                getActivity().onBackPressed();
            }

            // True consumes the event for every branch above, including the ones that call
            // onBackPressed themselves.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Public forwarding point for course-row clicks. It opens the course through
     * onCategoryCourseClick.
     */
    public void onCategoryCourseItemClick(View view, int position) {
        onCategoryCourseClick(view, position);
    }

    /**
     * Public forwarding point for course-row selection. It opens the course in the same way as a
     * click.
     */
    public void onCategoryCourseItemSelected(View view, int position) {
        onCategoryCourseSelected(view, position);
    }

    /**
     * Fetches divided sub-categories for main category id "4", the id llContainer1 also loads.
     * More than one group builds the always-expanded exam list, exactly one fills the sub-category
     * grid directly, and an empty response changes nothing.
     */
    private void loadEntranceExamSubCategories() {
        CommonParams apiParams = new CommonParams.Builder().add("token", session.getToken()).add("apiKey", API_KEY).add("MainCategoryId", "4").build();
        RestClient.getNewApiInterface().getDividedSubCategoriesList(apiParams.getMap()).enqueue(new ResponseResolver<ArrayList<SubCategoryDivided>>(getActivity(), false, "GetSubCategoriesListDivided", apiParams.toString()) {
            @Override
            public void success(ArrayList<SubCategoryDivided> response) {
                if (response.size() != 0) {
                    // Several groups use ExamGroupAdapter, and each group renders its own 2-column
                    // grid inside the expandable list.
                    if (response.size() > 1) {
                        ExamGroupAdapter groupAdapter = new ExamGroupAdapter(response);
                        entranceExams2List.setVisibility(View.VISIBLE);
                        // Returning true from the group click listener consumes the click, so
                        // groups cannot be collapsed by tapping their headers.
                        entranceExams2List.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
                        entranceExams2List.setAdapter(groupAdapter);

                        // Every group is expanded after the adapter is set, since expandGroup
                        // needs the adapter's groups to exist.
                        for (int i = 0; i < groupAdapter.getGroupCount(); i++) {
                            entranceExams2List.expandGroup(i);
                        }
                    } else {
                        // With a single group, the expandable list is hidden and that group's
                        // sub-categories go straight into the shared sub-category list.
                        entranceExams2List.setVisibility(View.GONE);
                        ArrayList<Category> subCategoryList = response.get(0).getSubCategoryList();
                        // An empty single group leaves every list as it was.
                        if (subCategoryList.size() == 0) {
                            return;
                        }

                        subCategories.clear();
                        subCategories.addAll(subCategoryList);
                        // Course results from an earlier category are cleared so the grid of
                        // sub-categories is not shown beside stale courses.
                        categoryCourses.clear();
                        emptyLayout.setVisibility(View.GONE);
                        categoryCoursesAdapter.notifyDataSetChanged();

                        // A fresh 2-column grid and a selection of -1 together make the rows bind
                        // in the unselected grid look.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                        subCategoriesList.setLayoutManager(gridLayoutManager);
                        subCategoriesList.setItemAnimator(new DefaultItemAnimator());
                        subCategoryAdapter.setSelectedPosition(-1);
                        subCategoryAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void failure(APIError error) {
                if (isAdded()) {
                    CommonDialog2.with(getActivity()).showDialog("Error", error.getMessage(), getString(R.string.retry), getString(R.string.cancel), false, new CommonDialog2.ConfirmDialogListener() {
                        @Override
                        public void onPositiveClick() {
                            loadEntranceExamSubCategories();
                        }

                        @Override
                        public void onNegativeClick() {
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnViewCourses:
                // HomeActivity opens on tab index 0, and the current activity is finished after it
                // starts.
                Intent homeIntent = new Intent(getActivity(), HomeActivity.class);
                homeIntent.putExtra("tab_index", 0);

                // The flag is only added when REORDER_TASKS is granted, and the activity is started
                // either way.
                if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }

                startActivity(homeIntent);
                getActivity().finish();
                break;
            case R.id.llContainer1:
                // The first card loads id "4" as "Entrance Exams" and hides the separator and main
                // list, since only sub-categories are needed for this path.
                mainCategoryName = "Entrance Exams";
                separator.setVisibility(View.GONE);
                mainCategoriesList.setVisibility(View.GONE);
                childCategories.clear();
                childCategoryAdapter.notifyDataSetChanged();
                mainScroll.setVisibility(View.VISIBLE);
                loadDividedSubCategories("4");
                searchIcon.setVisibility(View.VISIBLE);

                Bundle bundle1 = new Bundle();
                bundle1.putString("Cat_Name", mainCategoryName);
                analytics.logEvent("Main_Category_Click", bundle1);
                break;
            case R.id.llContainer2:
                // The second card loads id "2" as "Class 1 - Class 12". That name later gives its
                // sub-category grid three columns on back navigation.
                mainCategoryName = "Class 1 - Class 12";
                separator.setVisibility(View.VISIBLE);
                mainCategoriesList.setVisibility(View.GONE);
                childCategories.clear();
                childCategoryAdapter.notifyDataSetChanged();
                mainScroll.setVisibility(View.VISIBLE);
                loadDividedSubCategories("2");
                searchIcon.setVisibility(View.VISIBLE);

                Bundle bundle2 = new Bundle();
                bundle2.putString("Cat_Name", mainCategoryName);
                analytics.logEvent("Main_Category_Click", bundle2);
                break;
            case R.id.llContainer3:
                // The third card shows the remaining main categories as a two-column grid. A new
                // MainCategoryAdapter is created over allCategories on each tap, with nothing
                // selected.
                mainScroll.setVisibility(View.VISIBLE);
                separator.setVisibility(View.VISIBLE);
                subCategories.clear();
                subCategoryAdapter.notifyDataSetChanged();
                mainCategoriesList.setVisibility(View.VISIBLE);

                mainCategoryAdapter = new MainCategoryAdapter(allCategories, -1);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                mainCategoriesList.setLayoutManager(gridLayoutManager);
                mainCategoriesList.setAdapter(mainCategoryAdapter);
                searchIcon.setVisibility(View.VISIBLE);
                break;
            case R.id.tvJoinLeave:
                startActivity(new Intent(getActivity(), LeaveCategoryActivity.class));
                break;
            case R.id.tvProceed:
                // The tap is logged before anything else. Without a token, enrollment waits 2 s on
                // delayHandler; with one, it starts at once.
                analytics.logEvent("Join_Multiple_Course_Click", null);
                if (TextUtils.isEmpty(session.getToken())) {
                    delayHandler.postDelayed(() -> startEnrollment(), 2000L);
                } else {
                    enrollSelectedCourses("Setting up your courses...");
                }
                break;
            case R.id.tvSearchPrompt:
                // The search text is trimmed, then sent only when it is non-empty and differs,
                // ignoring case, from the last query sent. Otherwise the keyboard is shown so the
                // user can type.
                String currentSearchText = searchInput.getText().toString().trim();
                if (!currentSearchText.isEmpty() && !searchQuery.equalsIgnoreCase(currentSearchText)) {
                    searchCoursesAndCategories(currentSearchText);
                    AppUtils2.hideKeyboard(getActivity(), searchInput);
                } else {
                    AppUtils2.showKeyboard(getActivity(), searchInput);
                }
                break;
        }
    }

    /**
     * onCreateView always assigns this, so the true initializer only applies before the view is
     * created.
     */
    boolean defaultSelection = true;

    /**
     * Set in onCreateView to MAX_COURSES or MAX_COURSES + 2 (8 or 10). addCourseToSelection
     * compares the selection size against it.
     */
    private int maxSelectableCourses = MAX_COURSES;
}
