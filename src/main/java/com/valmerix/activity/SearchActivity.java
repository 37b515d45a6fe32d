/*
 * Runs a screen where a user browses a category hierarchy, searches courses and queues up to a
 * fixed number of them for one bulk enrolment. onCreate wires the views, builds the shared lists
 * and their adapters, and then takes one of two paths: it either shows the explore view directly
 * (default-selection mode) or fetches main categories and divided sub-categories over the REST
 * API. It also schedules a 30-minute reminder alarm and loads trending queries. Taps move from
 * main category to sub-category to child category to a course list, and each step refills the
 * shared ArrayLists in place and notifies their adapters; onBackPressed walks the same levels in
 * reverse. Search text drives autocomplete and recent searches stored as JSON in default
 * SharedPreferences, and it opens SearchResultActivity with request code 9000. Selected course ids
 * go comma-joined to a bulk enrol call, while chained handler runnables step a progress dialog
 * through its messages.
 */
package com.valmerix.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.adapter.ContentListAdapter;
import com.valmerix.adapter.CourseListAdapter4;
import com.valmerix.adapter.EnrollmentHelper;
import com.valmerix.asynctask.RefreshCoursesTask;
import com.valmerix.callback.CallbackUtils;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.ActivitySearchBinding;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseSearchResult;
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
import com.valmerix.util.DebugLog;
import com.valmerix.util.ForumNavigator;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.truecaller.android.sdk.TruecallerSDK;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Acts as its own click listener. onClick dispatches on view id for every view that onCreate
 * registers with setOnClickListener(this), so a new clickable view needs both that registration
 * and a matching case here.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only by searchCourses and reset to empty by the TextWatcher's non-fetch branch. Both the
     * prompt search and the autocomplete trigger compare against it ignoring case, so a repeated
     * query, for example "Physics" after "physics", sends no request.
     */
    private String lastQuery = "";

    /**
     * Always overwritten in onCreate. It ends up true only when the intent carries
     * default_selection set to true; a missing key makes it false.
     */
    boolean defaultSelection = true;
    /**
     * Posts the enrol progress messages and the delayed finish after a successful enrol. It is
     * created in onCreate on the main thread, so its runnables touch views on that thread.
     */
    Handler handler;
    /**
     * Holds only slowTask, so the 10-second notice can be cancelled apart from the message chain.
     */
    private Handler delayHandler;
    /**
     * maxSelection caps how many search results can be queued; onCreate sets it to 10 in default
     * mode and 8 otherwise. enrollRetries counts attempts of the current enrol: it starts at 1,
     * the first failure raises it to 2 and retries once on its own, the second failure shows a
     * retry dialog, and that dialog's positive button resets it to 1.
     */
    private int maxSelection = 8, enrollRetries = 1;
    private ProgressWheel progressWheel;
    NestedScrollView mainScroll;
    private NestedScrollView scrollView2;
    private RecyclerView mainCategoryRecycler;
    RecyclerView subCategoryRecycler;
    private RecyclerView enrolledRecycler;
    RecyclerView childCategoryRecycler;
    TextView welcomeText, emptyView;
    private TextView tryAgainView;
    private TextView searchPromptText;
    boolean entranceListShown;
    ExpandableListView entranceList1;
    private ExpandableListView entranceList2;
    LinearLayout emptyLayout;
    View separator, extraView;

    private ImageView searchIcon;

    /**
     * Pixel sizes computed once in onCreate from 10dp and 5dp. The recent-search chips use them
     * for vertical padding, icon padding and end margin.
     */
    private int categoryPadding, chipMargin;

    /**
     * Built in onCreate. accountSetupTask posts profileTask, which posts coursesTask, each 1.5 s
     * later. enrollCourses starts the chain 1.5 s after its call, so the dialog text changes at
     * about 1.5 s, 3 s and 4.5 s, and slowTask fires at 10 s. Both enrol outcomes remove all four,
     * so a pending message cannot replace the dialog after the call resolves.
     */
    private Runnable accountSetupTask, profileTask, coursesTask, slowTask;

    /**
     * Built in onCreate in both modes. In both, a tap opens the course through ForumNavigator
     * instead of selecting it.
     */
    CourseListAdapter4 exploreCourseAdapter;
    SubCategoryAdapter subCategoryAdapter;
    ChildCategoryAdapter childCategoryAdapter;
    /**
     * Adapters hold these same list instances. Code therefore clears and refills them in place and
     * then notifies; assigning a new list to the field would leave the adapter showing the old
     * one.
     */
    ArrayList<Category> subCategories, childCategories;
    ArrayList<Course> exploreCourses;
    /**
     * selectedCourseIds holds the ids queued for bulk enrolment and stays in step with
     * enrolledCourses. A picked search result adds to both, and a tapped strip item removes from
     * both. The ids are joined with commas in enrollCourses and used to drop already-picked
     * courses from search results. autoCompleteList holds at most 10 suggestion titles shown in
     * rvSuggestions.
     */
    private ArrayList<String> selectedCourseIds, autoCompleteList;
    private ArrayList<Course> enrolledCourses, searchResultCourses;
    private ArrayList<Category> mainCategories, searchCategories;
    private LinearLayout noInternetLayout;
    private EnrolledCoursesAdapter enrolledAdapter;
    private SearchCategoryAdapter searchCategoryAdapter;
    private MainCategoryAdapter mainCategoryAdapter;
    private TextView enrollHeader;
    private TextView joinButton;
    private RelativeLayout placeholderLayout, searchLayout;
    private TextView placeholderText;
    /**
     * welcomeDefault is the header text restored when back resets the screen. It stays empty
     * except in leave mode, and when it is empty the explore string resource is shown instead.
     */
    private String categoryName, mainCategoryName, welcomeDefault = "";
    /**
     * Read from the launching intent's extras in onCreate. They all stay false when the intent has
     * no extras, and that also disables the reminder alarm.
     */
    private boolean showAllCourses, isLeave, categoryNotification, showCategoryCourses;
    /**
     * Makes the Search_Screen_Typing analytics event fire only once per activity instance, on the
     * first text change.
     */
    private boolean typingTracked;

    private CourseListAdapter4 searchCourseAdapter;
    private EditText searchEdit, searchPromptEdit;
    private Gson gson;
    private SharedPreferences preferences;
    private ArrayList<String> recentSearches, trendingList;
    private FlowLayout recentFlow;
    private LinearLayout recentContainer;
    private RecyclerView trendingRecycler;
    private Typeface boldTypeface;

    private ActivitySearchBinding binding;

    private ContentListAdapter autoCompleteAdapter;
    /**
     * Deep link read from preferences under clicked_link. After a successful enrol it is opened on
     * top of HomeActivity and then removed from preferences.
     */
    private String clickedLink;

    FirebaseAnalytics analytics;

    UserSession session;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The text and the card both open LeaveCategoryActivity without finishing this screen.
            case R.id.tvJoinLeave:
            case R.id.cvJoinLeave:
                startActivity(new Intent(this, LeaveCategoryActivity.class));
                break;
            // Returns to HomeActivity's first tab and finishes this screen.
            // FLAG_ACTIVITY_REORDER_TO_FRONT is applied only when REORDER_TASKS is granted;
            // otherwise the intent is started with no flags.
            case R.id.btnViewCourses:
                Intent intent2 = new Intent(this, HomeActivity.class);
                intent2.putExtra("tab_index", 0);
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                    intent2.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
                startActivity(intent2);
                finish();
                break;
            // The back icon finishes with no transition animation and skips the level-by-level
            // unwinding in onBackPressed.
            case R.id.ivBackButton:
                finish();
                overridePendingTransition(0, 0);
                break;
            // Entrance tile. It hides the main-category grid, empties any child categories and
            // shows the scroll area, then requests divided sub-categories for main category id
            // "4"; SubCategoryResponseResolver handles the reply. The separator is hidden for this
            // tile only.
            case R.id.llContainer1:
                this.mainCategoryName = "Entrance Exams";
                separator.setVisibility(View.GONE);
                mainCategoryRecycler.setVisibility(View.GONE);
                childCategories.clear();
                childCategoryAdapter.notifyDataSetChanged();
                mainScroll.setVisibility(View.VISIBLE);
                this.loadDividedSubCategoriesFor("4");
                welcomeText.setText("Select your Exam");
                searchIcon.setVisibility(View.VISIBLE);

                Bundle bundle2 = new Bundle();
                bundle2.putString("Cat_Name", this.mainCategoryName);
                analytics.logEvent("Main_Category_Click", bundle2);

                break;
            // Class tile. The flow matches the entrance tile, but it uses main category id "2" and
            // keeps the separator visible. mainCategoryName is set first because onBackPressed
            // later picks a 3-column grid when it equals "Class 1 - Class 12".
            case R.id.llContainer2:
                this.mainCategoryName = "Class 1 - Class 12";
                separator.setVisibility(View.VISIBLE);
                mainCategoryRecycler.setVisibility(View.GONE);
                childCategories.clear();
                childCategoryAdapter.notifyDataSetChanged();
                mainScroll.setVisibility(View.VISIBLE);
                this.loadDividedSubCategoriesFor("2");
                welcomeText.setText("Choose Your Class");
                searchIcon.setVisibility(View.VISIBLE);

                Bundle bundle3 = new Bundle();
                bundle3.putString("Cat_Name", this.mainCategoryName);
                analytics.logEvent("Main_Category_Click", bundle3);

                break;
            // Others tile. It empties the sub-category list and shows mainCategories, which
            // loadMainCategories filled, in a two-column grid with no selection (-1). A new
            // MainCategoryAdapter is built on every tap and replaces the field, which
            // onBackPressed later uses to reset the selection.
            case R.id.llContainer3:
                mainScroll.setVisibility(View.VISIBLE);
                separator.setVisibility(View.VISIBLE);
                subCategories.clear();
                subCategoryAdapter.notifyDataSetChanged();
                mainCategoryRecycler.setVisibility(View.VISIBLE);
                mainCategoryAdapter = new MainCategoryAdapter(mainCategories, -1);
                GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
                mainCategoryRecycler.setLayoutManager(layoutManager);
                mainCategoryRecycler.setAdapter(mainCategoryAdapter);
                searchIcon.setVisibility(View.VISIBLE);
                break;
            // The search icon opens results only for non-empty trimmed text. Request code 9000
            // lets onActivityResult close this screen too when the results screen returns
            // RESULT_OK.
            case R.id.ivSearch:
                String text = searchEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("query", text);
                    Intent intent = new Intent(this, SearchResultActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 9000);
                    saveRecentSearch(text);
                }
                break;
            // The join button sends the queue. If the session has no token yet, the enrol starts
            // after a 2 s delay instead of at once, and the delayed call does not check the token
            // again.
            case R.id.tvProceed:
                analytics.logEvent("Join_Multiple_Course_Click", null);
                if (!TextUtils.isEmpty(session.getToken())) {
                    enrollCourses("Setting up your courses...");
                } else {
                    handler.postDelayed(() -> enrollCourses("Setting up your courses..."), 2000);
                }
                break;
            // The prompt search runs only for a non-empty query that differs from lastQuery
            // ignoring case. Otherwise it brings the keyboard back so the user can edit the text.
            case R.id.tvSearchPrompt:
                String query = searchPromptEdit.getText().toString().trim();
                if (!query.isEmpty() && !lastQuery.equalsIgnoreCase(query)) {
                    searchCourses(query);
                    AppUtils2.hideKeyboard(this, searchPromptEdit);
                } else {
                    AppUtils2.showKeyboard(this, searchPromptEdit);
                }
                break;
            // Clears the in-memory list, hides the section and deletes the stored JSON, so the
            // next onResume does not load the old entries again.
            case R.id.ivClearRecent:
                recentSearches.clear();
                recentContainer.setVisibility(View.GONE);
                preferences.edit().remove("recent_searches").apply();
                break;
            // Emptying the text fires the TextWatcher, which hides this close icon, resets
            // lastQuery and empties the suggestions.
            case R.id.ivClose:
                binding.etSearch.setText("");
                break;
        }
    }

    /**
     * Rebuilds the chip row from recentSearches on every call. removeAllViews comes first so that
     * a repeated onResume does not add the chips twice. Each chip is a plain TextView with
     * horizontal padding of 15dp, a leading recent-search icon, the bold asset font, 14sp text and
     * an end ellipsis. It depends on recentSearches having been loaded in onResume.
     */
    private void showRecentSearches() {
        TypedValue typedValue;
        recentFlow.removeAllViews();
        int hpadding = AppUtils.dpToPxSystem(15);
        for (String search : recentSearches) {
            TextView textView = new TextView(this);
            textView.setPadding(hpadding, categoryPadding, hpadding, categoryPadding);
            textView.setTextColor(ContextCompat.getColor(this, R.color.almost_black));
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMarginEnd(chipMargin);
            textView.setLayoutParams(params);
            // A fresh TypedValue per chip. resolveAttribute with resolveRefs true fills resourceId
            // with the theme's selectableItemBackground drawable, which becomes the chip's
            // background so it shows touch feedback.
            typedValue = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            textView.setTypeface(boldTypeface);
            textView.setBackgroundResource(typedValue.resourceId);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_recent_search, 0, 0, 0);
            textView.setCompoundDrawablePadding(categoryPadding);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // A chip tap puts the query in the search box with the cursor at its end, opens
            // results with code 9000 and saves the query again. saveRecentSearch ignores entries
            // it already holds, so the chip order does not change.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchEdit.setText(search);
                    searchEdit.setSelection(search.length());
                    Bundle bundle = new Bundle();
                    bundle.putString("query", search);
                    Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 9000);
                    saveRecentSearch(search);
                }
            });
            textView.setText(search);
            recentFlow.addView(textView);
        }
    }

    /**
     * Requests the course list for one or more category ids. The request object's W method is
     * given a CourseListResponseResolver together with this activity twice, the category name and
     * the ids, so the UI update on reply is done there rather than here. In show-all mode it is
     * called from both sub-category and child-category taps.
     */
    final void loadCategoryCourses(String categoryIds, String catName) {
        // TAG only labels the debug log of the request parameters.
        String TAG = SearchActivity.class.getSimpleName();
        String apiName = "GetCategoriesCoursesList";
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("CategoryIds", categoryIds)
                .build();

        DebugLog.d(TAG, "ApiParams: " + commonParams.getMap().toString());
        RestClient.getNewApiInterface().getCategoriesCoursesList(commonParams.getMap())
                .enqueue(new CourseListResponseResolver(this, this, true, apiName, commonParams.toString(), catName, categoryIds));
    }

    /**
     * Startup fetch of divided sub-categories for main category "4". A reply with more than one
     * group goes to the expandable entranceList2 with every group open. A reply with exactly one
     * group fills the shared subCategories grid instead, and an empty reply changes nothing.
     */
    private void loadDividedSubCategories() {
        String apiName = "GetSubCategoriesListDivided";
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("MainCategoryId", "4")
                .build();

        RestClient.getNewApiInterface().getDividedSubCategoriesList(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<SubCategoryDivided>>(this, true, apiName, commonParams.toString()) {
            @Override
            public void failure(APIError error) {
                // Any error offers a retry dialog that calls this method again; cancel leaves the
                // screen as it is.
                CommonDialog2.getInstance(SearchActivity.this).showDialog("Error", error.getMessage(), getString(R.string.retry), getString(R.string.cancel), false, new CommonDialog2.ConfirmDialogListener() {
                    @Override
                    public void onPositiveClick() {
                        loadDividedSubCategories();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
            }

            @Override
            public void success(ArrayList<SubCategoryDivided> subCategoryDivided) {
                if (subCategoryDivided.size() == 0)
                    return;

                if (subCategoryDivided.size() > 1) {
                    SubCategoryExpandableAdapter adapter = new SubCategoryExpandableAdapter(subCategoryDivided);
                    entranceList2.setVisibility(View.VISIBLE);
                    // Returning true consumes every group click, so a tap on a heading cannot
                    // collapse the group that the loop below opens.
                    entranceList2.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                        @Override
                        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                            return true;
                        }
                    });
                    entranceList2.setAdapter(adapter);
                    // Groups are expanded only after setAdapter, because expandGroup works on the
                    // groups of the adapter already attached; for example, 3 groups give calls for
                    // 0, 1 and 2.
                    for (int i = 0; i < adapter.getGroupCount(); i++)
                        entranceList2.expandGroup(i);

                } else {
                    entranceList2.setVisibility(View.GONE);
                    // With one group, its category list replaces the shared subCategories and the
                    // course list is emptied. A new two-column GridLayoutManager and selection -1
                    // make SubCategoryAdapter bind its wide two-line style. An empty group list
                    // returns before anything is touched.
                    ArrayList<Category> categories = subCategoryDivided.get(0).getSubCategoryList();
                    if (categories.size() == 0)
                        return;

                    subCategories.clear();
                    subCategories.addAll(categories);
                    exploreCourses.clear();
                    emptyLayout.setVisibility(View.GONE);
                    exploreCourseAdapter.notifyDataSetChanged();
                    GridLayoutManager layoutManager = new GridLayoutManager(SearchActivity.this, 2);
                    subCategoryRecycler.setLayoutManager(layoutManager);
                    subCategoryRecycler.setItemAnimator(new DefaultItemAnimator());
                    subCategoryAdapter.setSelectedPosition(-1);
                    subCategoryAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fetches main categories, sorts them ascending by getOrderBy and appends the sorted list from
     * index 2 onward to mainCategories. Nothing is bound here: the Others tile builds the grid
     * adapter from mainCategories later. A no-internet failure shows the no-internet layout and
     * wires Try again to call this method again. Any other failure hides that layout, shows the
     * message in the placeholder text and offers a retry dialog.
     */
    private void loadMainCategories() {
        String apiName = "GetMainCategoriesList";
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getMainCategories(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Category>>(this, apiName, commonParams.toString()) {
            @Override
            public void failure(APIError error) {
                if (error.isNoInternet()) {
                    noInternetLayout.setVisibility(View.VISIBLE);
                    tryAgainView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadMainCategories();
                        }
                    });
                } else {
                    placeholderText.setText(error.getMessage());
                    noInternetLayout.setVisibility(View.GONE);
                    CommonDialog2.getInstance(SearchActivity.this).showDialog("Error", error.getMessage(), getString(R.string.retry), getString(R.string.cancel), false, new CommonDialog2.ConfirmDialogListener() {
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

            @Override
            public void success(ArrayList<Category> list) {
                // An empty reply stores nothing and skips the ChooseCatScr1_view event.
                if (list.size() == 0)
                    return;


                // Sorting before taking the sub-list makes the skipped entries the two with the
                // lowest order values. For example, order values [3, 1, 2, 5] sort to [1, 2, 3,
                // 5], and 3 and 5 are kept.
                Collections.sort(list, new Comparator<Category>() {
                    @Override
                    public int compare(Category o1, Category o2) {
                        return Integer.compare(o1.getOrderBy(), o2.getOrderBy());
                    }
                });

                // the first two categories are skipped
                mainCategories.addAll(list.subList(2, list.size()));
                analytics.logEvent("ChooseCatScr1_view", null);
            }
        });
    }

    /**
     * Shows the given progress container and spinner, requests course-title suggestions for the
     * query, and replaces autoCompleteList with at most 10 titles. Every outcome stops and hides
     * the spinner. progressLayout stays visible here and is hidden only when the TextWatcher takes
     * its non-fetch branch. A failure or an empty reply empties the suggestion list.
     */
    private void loadAutoComplete(String query, RelativeLayout progressLayout, ProgressWheel progress) {
        progress.startSpinning();
        progressLayout.setVisibility(View.VISIBLE);
        progress.setVisibility(View.VISIBLE);

        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", UserSession.getInstance(this).getToken())
                .add("query", query)
                .build();
        RestClient.getNewApiInterface().searchCourseAutoComplete(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<CourseSearchResult>>(this, "Search_Course_AutoComplete", commonParams.toString()) {
            @Override
            public void failure(APIError error) {
                progress.stopSpinning();
                progress.setVisibility(View.GONE);
                autoCompleteList.clear();
                autoCompleteAdapter.notifyDataSetChanged();
            }

            @Override
            public void success(ArrayList<CourseSearchResult> courses) {
                progress.stopSpinning();
                progress.setVisibility(View.GONE);
                if (courses.size() == 0) {
                    autoCompleteList.clear();
                    autoCompleteAdapter.notifyDataSetChanged();
                    return;
                }

                autoCompleteList.clear();
                // Math.min caps the copy at 10 titles: 25 results give titles 0 to 9, and 4
                // results give all 4, in the order the server sent.
                for (int i = 0; i < Math.min(courses.size(), 10); i++) {
                    autoCompleteList.add(courses.get(i).getTitle());
                }

                autoCompleteAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Stores the query in lastQuery before the request, so a repeated tap on the prompt is ignored
     * even while the call is still pending. On success, courses already in selectedCourseIds are
     * dropped from the reply, and then the courses and the categories each replace their shared
     * list in place. On failure the prompt text comes back and both lists are emptied. Either way
     * both adapters are notified.
     */
    private void searchCourses(String query) {
        lastQuery = query;
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("query", query)
                .add("token", session.getToken())
                .build();
        RestClient.getNewApiInterface().searchCourseWithCategories(commonParams.getMap())
                .enqueue(new ResponseResolver<CourseWithCategories>(this, "Search_Course_With_Categories", commonParams.toString()) {
            @Override
            public void failure(APIError error) {
                searchPromptText.setVisibility(View.VISIBLE);
                searchResultCourses.clear();
                searchCategories.clear();
                searchCategoryAdapter.notifyDataSetChanged();
                searchCourseAdapter.notifyDataSetChanged();
            }

            @Override
            public void success(CourseWithCategories courseWithCategories) {
                searchPromptText.setVisibility(View.GONE);
                if (courseWithCategories.getCourses().size() != 0) {
                    ArrayList<Course> courses = courseWithCategories.getCourses();
                    // The iterator's remove deletes entries while walking the list without a
                    // ConcurrentModificationException. For example, selected ids [12, 40] and
                    // results [12, 7, 40] leave only course 7, so a course already picked cannot
                    // be queued twice.
                    Iterator<Course> iterator = courses.iterator();
                    while (iterator.hasNext()) {
                        Course course = iterator.next();
                        if (selectedCourseIds.contains(course.getCourseId())) {
                            iterator.remove();
                        }
                    }
                    searchResultCourses.clear();
                    searchResultCourses.addAll(courses);
                } else {
                    searchResultCourses.clear();
                }
                searchCourseAdapter.notifyDataSetChanged();

                if (courseWithCategories.getCategories().size() != 0) {
                    searchCategories.clear();
                    searchCategories.addAll(courseWithCategories.getCategories());
                } else {
                    searchCategories.clear();
                }
                searchCategoryAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Same endpoint as loadDividedSubCategories but for any main category id. The reply goes to
     * SubCategoryResponseResolver together with catId, and not to the inline handler used at
     * startup.
     */
    final void loadDividedSubCategoriesFor(String catId) {
        String apiName = "GetSubCategoriesListDivided";
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("MainCategoryId", catId)
                .build();

        RestClient.getNewApiInterface().getDividedSubCategoriesList(commonParams.getMap())
                .enqueue(new SubCategoryResponseResolver(this, this, true, apiName, commonParams.toString(), catId));
    }

    /**
     * Used when the screen is not in show-all mode, and by search category chips with index -1. It
     * requests either the next level of categories or the courses for catId.
     * CourseSubCategoryResponseResolver receives the tapped index, the id and the name along with
     * this activity.
     */
    final void loadSubCategoriesOrCourses(String catId, String catName, int index) {
        String apiName = "Enroll_GetSubCategoriesOrCoursesList";
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("CategoryId", catId)
                .build();
        DebugLog.log("CategoryId11", catId);
        RestClient.getNewApiInterface().getSubCategoriesOrCoursesList(commonParams.getMap())
                .enqueue(new CourseSubCategoryResponseResolver(this, this, true, apiName, commonParams.toString(), index, catId, catName));
    }

    /**
     * Loads trending queries. A non-empty reply replaces trendingList in place, shows the section
     * and binds a new TrendingSearchAdapter with a vertical LinearLayoutManager. An empty reply or
     * a failure hides the section. trendingList is also read by saveRecentSearch, which keeps
     * trending queries out of the recent list.
     */
    private void loadTopSearches() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", UserSession.getInstance(this).getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getTopSearchQueries(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<String>>(this, "GetTopSearchQueries", commonParams.toString()) {
            @Override
            public void failure(APIError error) {
                binding.llTrendingSearches.setVisibility(View.GONE);
            }

            @Override
            public void success(ArrayList<String> list) {
                if (list.size() != 0) {
                    trendingList.clear();
                    trendingList.addAll(list);
                    binding.llTrendingSearches.setVisibility(View.VISIBLE);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    trendingRecycler.setLayoutManager(layoutManager);
                    trendingRecycler.setAdapter(new TrendingSearchAdapter(trendingList));
                    analytics.logEvent("Search_trending_view", null);
                } else {
                    binding.llTrendingSearches.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Shows the dialog with the given message, queues the message chain (first step at 1.5 s) and
     * the slow notice (at 10 s), then sends the comma-joined ids; for example, ids [12, 40] become
     * "12,40". The failure path retries once on its own with a "taking longer" message and shows a
     * manual retry dialog on the second failure. The success path cancels the reminder alarm,
     * refreshes courses, and after 1 s closes this screen and restarts HomeActivity as a new task.
     */
    private void enrollCourses(String message) {
        ProgressDialogHelper.show(this, message);
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("CourseIdListCommaSeprated", TextUtils.join(",", selectedCourseIds))
                .build();

        handler.postDelayed(accountSetupTask, 1500);
        delayHandler.postDelayed(slowTask, 10000);
        RestClient.getNewApiInterface().enrollMultipleCourses(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, "EnrollMultipleCourses", commonParams.toString()) {
            @Override
            public void failure(APIError error) {
                // Every pending message is removed before any retry. The retry posts
                // accountSetupTask again, and an older chain still running would otherwise
                // interleave its texts with the new one.
                handler.removeCallbacks(accountSetupTask);
                handler.removeCallbacks(profileTask);
                handler.removeCallbacks(coursesTask);
                delayHandler.removeCallbacks(slowTask);
                // With enrollRetries starting at 1, the first failure raises it to 2 and retries.
                // The second failure finds 2 and takes the dialog branch, which dismisses the
                // progress dialog before asking.
                if (enrollRetries < 2)
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            enrollRetries++;
                            enrollCourses("This is taking a bit longer, please wait...");
                        }
                    });
                else if (enrollRetries == 2) {
                    ProgressDialogHelper.dismiss();
                    CommonDialog2.getInstance(SearchActivity.this).showDialog("Error", error.getMessage(), getString(R.string.retry), getString(R.string.cancel), false, new CommonDialog2.ConfirmDialogListener() {
                        @Override
                        public void onPositiveClick() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    enrollRetries = 1;
                                    enrollCourses("Setting up your courses...");
                                }
                            });
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });
                }
            }

            @Override
            public void success(StatusMessage message) {
                // Rebuilds a broadcast PendingIntent for MyNotificationPublisher with request code
                // 687, the same code onCreate uses. PendingIntent matching compares the intent's
                // component and action but not its extras, so this cancel removes the 30-minute
                // reminder scheduled when the screen opened.
                Intent intent1 = new Intent(SearchActivity.this, MyNotificationPublisher.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(SearchActivity.this, 687, intent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                if (alarm != null) {
                    alarm.cancel(pendingIntent);
                }

                new RefreshCoursesTask(SearchActivity.this).execute();
                handler.removeCallbacks(accountSetupTask);
                handler.removeCallbacks(profileTask);
                handler.removeCallbacks(coursesTask);
                delayHandler.removeCallbacks(slowTask);
                // The 1 s delay keeps the last progress text on screen before closing. Inside, the
                // dialog is dismissed only if it is still showing, and EnrollmentHelper's count is
                // reset to 0 before the screen finishes.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ProgressDialogHelper.isShowing())
                            ProgressDialogHelper.dismiss();
                        EnrollmentHelper.setSelectedCount(0);
                        finish();

                        Intent intent = new Intent(SearchActivity.this, HomeActivity.class);
                        // NEW_TASK combined with CLEAR_TASK clears the current task, so
                        // HomeActivity becomes its only activity and back cannot return to this
                        // screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                        // A stored deep link is opened after HomeActivity starts, then deleted
                        // from preferences so it is opened only once. clickedLink was read in
                        // onCreate, so a link stored later is not seen here.
                        if (!TextUtils.isEmpty(clickedLink)) {
                            AppUtils2.handleDeepLink(Uri.parse(clickedLink), SearchActivity.this, "Explore Course");
                            preferences.edit().remove("clicked_link").apply();
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * Opens JoinNewCourseActivity2 for a category and passes mainCategoryName as mainCatName. That
     * value is whatever the last main-category tap or tile set, and it is null if neither has run.
     */
    final void openCategory(String categoryId, String categoryName) {
        Bundle bundle = new Bundle();
        bundle.putString("catId", categoryId);
        bundle.putString("catName", categoryName);
        bundle.putString("mainCatName", this.mainCategoryName);

        Intent intent = new Intent(this, JoinNewCourseActivity2.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Puts a new query at the front unless it is already recent or trending, trims the list to
     * five entries and saves it as JSON under recent_searches. For example, [a,b,c,d,e] plus f
     * becomes [f,a,b,c,d,e], and removing index 5 leaves [f,a,b,c,d]. A query already present
     * keeps its place. recentSearches is first loaded in onResume.
     */
    private void saveRecentSearch(String search) {
        if (!recentSearches.contains(search) && !trendingList.contains(search))
            recentSearches.add(0, search);
        if (recentSearches.size() > 5)
            recentSearches.remove(5);
        preferences.edit().putString("recent_searches", gson.toJson(recentSearches)).apply();
    }

    /**
     * Request 9000 comes from every search-results launch, and RESULT_OK closes this screen as
     * well. Request 100 is passed to the TruecallerSDK singleton's result handler; no other code
     * is handled here.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 9000) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else if (requestCode == 100) {
            TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, intent);
        }
    }

    /**
     * Unwinds the screen one level per press by checking, in order: an open search layout, shown
     * child categories, a horizontal sub-category manager with sub-categories present, a
     * horizontal main-category manager, default-selection mode, and a visible explore scroll.
     * Each branch restores the previous level's lists, layout managers, selection and header. The
     * system back runs only in default mode or when no other branch applies.
     */
    @Override
    public void onBackPressed() {
        // The casts hold because GridLayoutManager extends LinearLayoutManager. A recycler with no
        // manager yet gives null, which the later null checks handle, for example the
        // main-category recycler before the Others tile is tapped.
        LinearLayoutManager layoutManager = ((LinearLayoutManager) mainCategoryRecycler.getLayoutManager());
        LinearLayoutManager subLayoutManager = ((LinearLayoutManager) subCategoryRecycler.getLayoutManager());
        if (searchLayout.getVisibility() == View.VISIBLE) {
            searchLayout.setVisibility(View.GONE);
        } else if (childCategories.size() != 0) {
            childCategories.clear();
            childCategoryAdapter.notifyDataSetChanged();
            if (entranceListShown) {
                subCategories.clear();
                subCategoryAdapter.notifyDataSetChanged();
                entranceList1.setVisibility(View.VISIBLE);
            } else if (subCategories.size() != 0) {
                subCategoryAdapter.setSelectedPosition(-1);
                subCategoryAdapter.notifyDataSetChanged();
                // The grid gets 3 columns when mainCategoryName is "Class 1 - Class 12" and 2
                // otherwise. Selection -1 makes SubCategoryAdapter bind its wide grid style again.
                GridLayoutManager layoutManager2 = new GridLayoutManager(this, this.mainCategoryName.equalsIgnoreCase("Class 1 - Class 12") ? 3 : 2);
                subCategoryRecycler.setLayoutManager(layoutManager2);
                subCategoryRecycler.setItemAnimator(new DefaultItemAnimator());
                welcomeText.setText(R.string.select_a_sub_category);
            } else {
                mainScroll.setVisibility(View.GONE);
                entranceList1.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                entranceListShown = false;
                scrollView2.scrollTo(0, 0);
                separator.setVisibility(View.VISIBLE);
                mainCategoryRecycler.setVisibility(View.GONE);
                subCategories.clear();
                subCategoryAdapter.notifyDataSetChanged();
                exploreCourses.clear();
                exploreCourseAdapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(welcomeDefault))
                    welcomeText.setText(welcomeDefault);
                else welcomeText.setText(R.string.explore);
            }
        } else if (subLayoutManager != null && subLayoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL && subCategories.size() != 0) {
            exploreCourses.clear();
            if (this.mainCategoryName.equalsIgnoreCase("Entrance Exams")) {
                separator.setVisibility(View.GONE);
            }
            emptyLayout.setVisibility(View.GONE);
            exploreCourseAdapter.notifyDataSetChanged();
            if (entranceListShown) {
                subCategories.clear();
                subCategoryAdapter.notifyDataSetChanged();
                entranceList1.setVisibility(View.VISIBLE);
            } else {
                subCategoryAdapter.setSelectedPosition(-1);
                subCategoryAdapter.notifyDataSetChanged();
                GridLayoutManager layoutManager2 = new GridLayoutManager(this, this.mainCategoryName.equalsIgnoreCase("Class 1 - Class 12") ? 3 : 2);
                subCategoryRecycler.setLayoutManager(layoutManager2);
                subCategoryRecycler.setItemAnimator(new DefaultItemAnimator());
            }
            welcomeText.setText(R.string.select_a_sub_category);
        } else if (layoutManager != null && layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
            separator.setVisibility(View.VISIBLE);
            subCategories.clear();
            subCategoryAdapter.notifyDataSetChanged();
            mainCategoryAdapter.setSelectedPosition(-1);
            mainCategoryAdapter.notifyDataSetChanged();
            GridLayoutManager layoutManager2 = new GridLayoutManager(this, 2);
            mainCategoryRecycler.setLayoutManager(layoutManager2);
            mainCategoryRecycler.setItemAnimator(new DefaultItemAnimator());
            welcomeText.setText(R.string.explore);
        } else if (defaultSelection) {
            super.onBackPressed();
        } else if (mainScroll.getVisibility() == View.VISIBLE) {
            mainScroll.setVisibility(View.GONE);
            entranceList1.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            entranceListShown = false;
            scrollView2.scrollTo(0, 0);
            separator.setVisibility(View.VISIBLE);
            mainCategoryRecycler.setVisibility(View.GONE);
            subCategories.clear();
            subCategoryAdapter.notifyDataSetChanged();
            exploreCourses.clear();
            exploreCourseAdapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(welcomeDefault))
                welcomeText.setText(welcomeDefault);
            else welcomeText.setText(R.string.explore);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View binding inflates the layout. The binding fields and the findViewById lookups below
        // reach the same inflated views.
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        AppUtils2.setStatusBarStyle(this);
        trendingList = new ArrayList<>();

        analytics = FirebaseAnalytics.getInstance(this);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        gson = new Gson();
        // Loaded once from the assets folder and shared by every recent-search chip.
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
        ImageView backButton = findViewById(R.id.ivBackButton);

        recentFlow = findViewById(R.id.flRecent);
        searchIcon = findViewById(R.id.ivSearch);
        searchEdit = findViewById(R.id.etSearch);
        searchPromptEdit = findViewById(R.id.etSearch1);
        ImageView clearRecent = findViewById(R.id.ivClearRecent);
        recentContainer = findViewById(R.id.llRecentSearches);
        trendingRecycler = findViewById(R.id.lvTrendingSearches);
        CardView joinLeave = findViewById(R.id.cvJoinLeave);

        joinLeave.setOnClickListener(this);

        backButton.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        clearRecent.setOnClickListener(this);
        // Text entered in the search box passes through AppUtils.symbolFilter before the watcher
        // or any query sees it.
        searchEdit.setFilters(new InputFilter[]{AppUtils.symbolFilter});
        autoCompleteList = new ArrayList<>();
        // Suggestion taps open results for the tapped title and save it as a recent search. The
        // bounds check guards against a position left over after a later keystroke emptied the
        // list.
        autoCompleteAdapter = new ContentListAdapter(this, autoCompleteList, new ItemClickCallback() {
            @Override
            public void onItemClick(View v, int pos) {
                if (pos > -1 && pos < autoCompleteList.size()) {
                    String query = autoCompleteList.get(pos);
                    if (!TextUtils.isEmpty(query)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("query", query);
                        Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 9000);
                        saveRecentSearch(query);
                    }
                }
            }

            @Override
            public void onItemLongClick() {
                CallbackUtils.onItemLongClick(this);
            }
        });
        binding.rvSuggestions.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSuggestions.setAdapter(autoCompleteAdapter);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The first change of any kind logs the typing event once. After that, the close
                // icon is shown exactly while the box holds text.
                if (!typingTracked) {
                    analytics.logEvent("Search_Screen_Typing", null);
                    typingTracked = true;
                }
                if (charSequence.length() != 0) {
                    ((View) binding.ivClose.getParent()).setVisibility(View.VISIBLE);
                } else ((View) binding.ivClose.getParent()).setVisibility(View.GONE);

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // suggestions are fetched once a word longer than three characters is finished with a space
                if (editable.length() > 0 && editable.length() > 3 && editable.charAt(editable.length() - 1) == ' ') {
                    // The length test counts the whole text, including the trailing space. "abc "
                    // (4 characters) trims to "abc" and is requested unless it equals lastQuery,
                    // while "ab " (3 characters) goes to the other branch.
                    String query = editable.toString().trim();
                    if (!lastQuery.equalsIgnoreCase(query))
                        loadAutoComplete(query, binding.rlLayout, binding.progressWheel);
                } else {
                    // Any text that does not end in a qualifying space hides the suggestion panel,
                    // resets lastQuery and empties the list. Suggestions therefore appear only
                    // right after a space and disappear with the next typed character.
                    binding.rlLayout.setVisibility(View.GONE);
                    lastQuery = "";
                    autoCompleteList.clear();
                    autoCompleteAdapter.notifyDataSetChanged();
                }
            }
        });
        // The keyboard's search action does the same as the search icon. Returning true for
        // IME_ACTION_SEARCH consumes the action even when the text is empty; other actions return
        // false and keep their default handling.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = searchEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(text)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("query", text);
                        Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 9000);
                        saveRecentSearch(text);
                    }
                    return true;
                }
                return false;
            }
        });

        // Converted once here for the chip views built in showRecentSearches.
        categoryPadding = AppUtils.dpToPxSystem(10);
        chipMargin = AppUtils.dpToPxSystem(5);

        // Read once per creation; it is an empty string when no link is stored, and enrollCourses
        // then skips the deep link.
        clickedLink = preferences.getString("clicked_link", "");

        handler = new Handler();
        delayHandler = new Handler();
        // Each message runnable shows the dialog again with new text and posts the next one 1.5 s
        // later. coursesTask ends the chain, and slowTask is independent of it. They are created
        // before any click can reach enrollCourses.
        accountSetupTask = new Runnable() {
            @Override
            public void run() {
                ProgressDialogHelper.show(SearchActivity.this, "Setting up account");
                handler.postDelayed(profileTask, 1500);
            }
        };
        profileTask = new Runnable() {
            @Override
            public void run() {
                ProgressDialogHelper.show(SearchActivity.this, "Creating Your Profile");
                handler.postDelayed(coursesTask, 1500);
            }
        };
        coursesTask = new Runnable() {
            @Override
            public void run() {
                ProgressDialogHelper.show(SearchActivity.this, "Adding your Courses");
            }
        };
        slowTask = new Runnable() {
            @Override
            public void run() {
                ProgressDialogHelper.show(SearchActivity.this, "Sorry, this is taking longer than usual. We'll keep trying to fetch your data.");
            }
        };

        session = new UserSession(this);

        // category_notification defaults to true only when extras exist, so the reminder is
        // scheduled unless it is turned off or show_all_courses is set. cvJoinLeave is shown only
        // in show-all mode.
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            showAllCourses = extras.getBoolean("show_all_courses", false);
            isLeave = extras.getBoolean("is_leave", false);
            categoryNotification = extras.getBoolean("category_notification", true);
            showCategoryCourses = extras.getBoolean("show_category_courses", false);
            if (!showAllCourses) {
                binding.cvJoinLeave.setVisibility(View.GONE);
            } else binding.cvJoinLeave.setVisibility(View.VISIBLE);
        }

        // A missing default_selection key gives false and replaces the field's initial true.
        if (getIntent().hasExtra("default_selection"))
            defaultSelection = getIntent().getExtras().getBoolean("default_selection", false);
        else defaultSelection = false;
        exploreCourses = new ArrayList<>();
        selectedCourseIds = new ArrayList<>();
        enrolledCourses = new ArrayList<>();
        subCategories = new ArrayList<>();
        childCategories = new ArrayList<>();
        searchResultCourses = new ArrayList<>();
        mainCategories = new ArrayList<>();
        searchCategories = new ArrayList<>();
        // Picking a search result moves it into the queue: its id and the course are appended, the
        // row is removed from the results, and the join button is relabelled, for example "Join 1
        // course" or "Join 3 courses". The strip's adapter is notified and the recycler's smoothScrollToPosition is
        // called with the last index. Taps after the queue reaches maxSelection are ignored
        // without any message.
        searchCourseAdapter = new CourseListAdapter4(this, false, searchResultCourses, new ItemClickCallback() {
            @Override
            public void onItemClick(View v, int pos) {
                // Rejects a position outside the current results, which shrink with every pick.
                if (pos < 0 || pos >= searchResultCourses.size())
                    return;
                Course course = searchResultCourses.get(pos);
                if (selectedCourseIds.size() < maxSelection) {
                    selectedCourseIds.add(course.getCourseId());
                    enrolledCourses.add(course);
                    joinButton.setVisibility(View.VISIBLE);
                    if (selectedCourseIds.size() == 1)
                        joinButton.setText("Join 1 course");
                    else joinButton.setText("Join " + selectedCourseIds.size() + " courses");
                    searchResultCourses.remove(pos);
                    searchCourseAdapter.notifyDataSetChanged();
                    enrolledAdapter.notifyDataSetChanged();
                    enrolledRecycler.smoothScrollToPosition(enrolledCourses.size() - 1);
                }
            }

            @Override
            public void onItemLongClick() {
                CallbackUtils.onItemLongClick(this);
            }
        });

        mainScroll = findViewById(R.id.mScroll);
        scrollView2 = findViewById(R.id.mScroll2);
        searchIcon = findViewById(R.id.ivSearch);
        welcomeText = findViewById(R.id.tvWelcomeBack);
        searchPromptText = findViewById(R.id.tvSearchPrompt);
        emptyView = findViewById(R.id.tvEmptyView);
        tryAgainView = findViewById(R.id.tvTryAgain);
        mainCategoryRecycler = findViewById(R.id.rvMainCategories);
        subCategoryRecycler = findViewById(R.id.rvSubCategories);
        enrolledRecycler = findViewById(R.id.rvEnrolledCourses);
        childCategoryRecycler = findViewById(R.id.rvChildCategories);
        entranceList1 = findViewById(R.id.elvEntranceExams1);
        entranceList2 = findViewById(R.id.elvEntranceExams2);
        RecyclerView searchCategoryRecycler = findViewById(R.id.rvSearchCategories);

        // Search categories use a horizontal linear manager, and its adapter wraps the shared
        // searchCategories list that searchCourses refills.
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        searchCategoryRecycler.setLayoutManager(layoutManager2);

        searchCategoryRecycler.setAdapter(searchCategoryAdapter = new SearchCategoryAdapter(searchCategories));

        RecyclerView exploreCourseRecycler = findViewById(R.id.rvCategoryCourses);

        // Both adapters start with selection -1 over the shared lists, so later code only refills
        // those lists and notifies.
        subCategoryAdapter = new SubCategoryAdapter(subCategories, -1, false);
        subCategoryRecycler.setAdapter(subCategoryAdapter);
        childCategoryAdapter = new ChildCategoryAdapter(childCategories, -1);
        childCategoryRecycler.setAdapter(childCategoryAdapter);
        // setNestedScrollingEnabled(false) lets the enclosing NestedScrollView scroll the course
        // list together with the rest of the page.
        exploreCourseRecycler.setNestedScrollingEnabled(false);
        exploreCourseRecycler.setLayoutManager(new LinearLayoutManager(this));

        // The queued-course strip scrolls horizontally over enrolledCourses, the same list the
        // search-result tap appends to.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        enrolledRecycler.setLayoutManager(linearLayoutManager);
        enrolledAdapter = new EnrolledCoursesAdapter(enrolledCourses);
        enrolledRecycler.setAdapter(enrolledAdapter);

        noInternetLayout = findViewById(R.id.llNoInternet);
        emptyLayout = findViewById(R.id.llEmptyView);
        TextView exploreAllButton = findViewById(R.id.tvExploreAllCourses);
        TextView startupText = findViewById(R.id.tvCategoryName3);
        // fromHtml renders the Others tile title in bold with a two-step smaller subtitle beneath
        // it.
        startupText.setText(AppUtils2.toSpanned("<b>Others</b><br><small><small>Graduation, Coding, Languages, Startups etc</small></small>"));
        progressWheel = findViewById(R.id.progress_wheel);
        placeholderLayout = findViewById(R.id.rlPlaceholder);
        searchLayout = findViewById(R.id.rlSearchLayout);
        placeholderText = findViewById(R.id.tvPlaceholder);

        joinButton = findViewById(R.id.tvProceed);

        enrollHeader = findViewById(R.id.tvEnrollHeader);
        searchEdit = findViewById(R.id.etSearch);

        separator = findViewById(R.id.separator);
        extraView = findViewById(R.id.layoutCourseHint);
        Button viewCoursesButton = findViewById(R.id.btnViewCourses);
        CardView exploreCard = findViewById(R.id.cvExploreAllCourses);
        TextView changeCategory = findViewById(R.id.tvJoinLeave);

        binding.llContainer1.setOnClickListener(this);
        binding.llContainer2.setOnClickListener(this);
        binding.llContainer3.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        joinButton.setOnClickListener(this);
        searchPromptText.setOnClickListener(this);
        viewCoursesButton.setOnClickListener(this);
        changeCategory.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);

        // The "0" default counts as non-empty here. With no stored name the text therefore reads
        // change_your_exam, and change_your_exam_class appears only when an empty string was
        // stored. A name containing "Class" or "class" selects change_your_class.
        categoryName = preferences.getString("catName", "0");

        if (!TextUtils.isEmpty(categoryName)) {
            if (categoryName.contains("Class") || categoryName.contains("class"))
                changeCategory.setText(R.string.change_your_class);
            else changeCategory.setText(R.string.change_your_exam);
        } else
            changeCategory.setText(R.string.change_your_exam_class);

        // Default mode shows the explore scroll at once, raises the queue cap to 10 and makes no
        // category requests. The header is set to welcomeDefault, which is still empty at this
        // point.
        if (defaultSelection) {
            mainScroll.setVisibility(View.VISIBLE);
            maxSelection = 10;
            exploreCourseRecycler.setAdapter(exploreCourseAdapter = new CourseListAdapter4(this, false, exploreCourses, new ItemClickCallback() {
                @Override
                public void onItemClick(View v, int pos) {
                    if (pos > -1 && pos < exploreCourses.size()) {
                        Course course = exploreCourses.get(pos);
                        ForumNavigator.openCourse(SearchActivity.this, course.getCourseId());
                    }
                }

                @Override
                public void onItemLongClick() {
                    CallbackUtils.onItemLongClick(this);
                }
            }));

            welcomeText.setText(welcomeDefault);
        } else {
            // Normal mode issues two requests here: main categories for the Others grid and
            // divided sub-categories for id "4". Their callbacks fill separate views, so the order
            // in which they arrive does not matter.
            loadMainCategories();

            loadDividedSubCategories();

            searchIcon.setVisibility(View.VISIBLE);
            // In leave mode the header text is stored in welcomeDefault for back navigation but
            // stays hidden for now; otherwise the explore string is shown.
            if (!isLeave)
                welcomeText.setText(R.string.explore);
            else {
                welcomeDefault = "Select the categories you want to join";
                welcomeText.setText(welcomeDefault);
                welcomeText.setVisibility(View.GONE);
            }
            maxSelection = 8;
            // Same course adapter as in default mode; only the queue cap of 8 differs between the
            // branches.
            exploreCourseRecycler.setAdapter(exploreCourseAdapter = new CourseListAdapter4(this, false, exploreCourses, new ItemClickCallback() {
                @Override
                public void onItemClick(View v, int pos) {
                    if (pos > -1 && pos < exploreCourses.size()) {
                        Course course = exploreCourses.get(pos);
                        ForumNavigator.openCourse(SearchActivity.this, course.getCourseId());
                    }
                }

                @Override
                public void onItemLongClick() {
                    CallbackUtils.onItemLongClick(this);
                }
            }));
        }

        // reminder notification in 30 minutes if no category gets picked
        if (!showAllCourses && categoryNotification) {
            // intent1 reopens this screen. It travels inside intent2 as the "intent" extra for
            // MyNotificationPublisher, together with the notification title and text.
            Intent intent1 = new Intent(this, SearchActivity.class);
            Intent intent2 = new Intent(this, MyNotificationPublisher.class);
            if (getIntent().getExtras() != null) {
                // The launch extras are forwarded without the name, password, email and gender
                // keys, so those values are not carried in the alarm's PendingIntent.
                Bundle bundle = getIntent().getExtras();
                bundle.remove("first_name");
                bundle.remove("last_name");
                bundle.remove("password");
                bundle.remove("email_address");
                bundle.remove("gender");

                intent2.putExtras(bundle);
            }
            intent2.putExtra("intent", intent1);
            intent2.putExtra("title", "Don't miss out on learning");
            intent2.putExtra("text", "Please select a category and discover the new way of learning");
            // Request code 687 matches the one used in enrollCourses' success handler, which lets
            // that cancel find this alarm.
            int channelId = 687;

            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, channelId, intent2, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // On API 31 (S) and later, an exact alarm needs canScheduleExactAlarms. Without it the
            // user is sent to the system's exact-alarm settings page, and no reminder is set on
            // this visit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (alarm != null && alarm.canScheduleExactAlarms()) {
                    alarm.cancel(pendingIntent);
                    // 30 * 60 * 1000 = 1,800,000 ms, so the alarm fires 30 minutes from now in
                    // wall-clock time and wakes the device. The cancel first clears any alarm left
                    // from an earlier visit.
                    alarm.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 30 * 60 * 1000, pendingIntent);
                } else {
                    startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM));
                }
            } else if (alarm != null) {
                alarm.cancel(pendingIntent);
                alarm.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 30 * 60 * 1000, pendingIntent);
            }
        }

        // The card appears only in show-category mode with both stored values non-empty and not
        // "0", their defaults. For example, catId "0" hides the card and the explore-other
        // heading.
        String categoryId = preferences.getString("catId", "0");
        if (showCategoryCourses && !TextUtils.isEmpty(categoryId) && !categoryId.equalsIgnoreCase("0")
                && !TextUtils.isEmpty(categoryName) && !categoryName.equalsIgnoreCase("0")) {
            exploreCard.setVisibility(View.VISIBLE);
            exploreAllButton.setText("View courses of " + categoryName);
            exploreCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", categoryId);
                    bundle.putString("catName", categoryName);
                    startActivity(new Intent(SearchActivity.this, CategoryCourseActivity.class).putExtras(bundle));
                }
            });
        } else {
            exploreCard.setVisibility(View.GONE);
            binding.tvExploreOtherCourses.setVisibility(View.GONE);
        }

        // Runs in both modes as the last step, after trendingList was created at the top of
        // onCreate.
        loadTopSearches();

    }

    /**
     * Dismisses any progress dialog still open and resets EnrollmentHelper's shared selection
     * count, so a later screen does not start with this screen's count.
     */
    @Override
    public void onDestroy() {
        ProgressDialogHelper.dismiss();
        EnrollmentHelper.setSelectedCount(0);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads recent searches every time the screen resumes, so queries saved while the
        // results screen was open show up. The default is an empty JSON array, and an empty list
        // leaves the section's visibility unchanged.
        String jsonSearches = preferences.getString("recent_searches", gson.toJson(new ArrayList<>()));
        recentSearches = gson.fromJson(jsonSearches, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (recentSearches.size() != 0) {
            recentContainer.setVisibility(View.VISIBLE);
            showRecentSearches();
        }
    }

    /**
     * Shows main categories in one of two styles chosen by the recycler's current manager: a grid
     * with large icons and subtitles, or a horizontal strip with small leading icons after a pick.
     * A tap on a real category switches to the strip, calls smoothScrollToPosition with its position, marks it
     * selected and loads its divided sub-categories. A category with id "-1" swaps the grid
     * manager back in and refills from mainCategories.
     */
    private class MainCategoryAdapter extends RecyclerView.Adapter<MainCategoryAdapter.MainCategoryHolder> {
        ArrayList<Category> categories;
        private int selectedPosition;

        MainCategoryAdapter(ArrayList<Category> categories, int selectedPosition) {
            this.categories = categories;
            this.selectedPosition = selectedPosition;
        }

        @Override
        public MainCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_main_category, parent, false);
            return new MainCategoryHolder(view);
        }

        @Override
        public void onBindViewHolder(MainCategoryHolder holder, int position) {
            final Category category = categories.get(position);
            // The style is read from the recycler at bind time. Swapping the manager and calling
            // notifyDataSetChanged therefore binds every item again in the new style.
            if (mainCategoryRecycler.getLayoutManager() instanceof GridLayoutManager) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.nameContainer.setLayoutParams(params);
                if (!TextUtils.isEmpty(category.getTitle())) {
                    holder.nameContainer.setVisibility(View.VISIBLE);
                    holder.nameView.setVisibility(View.VISIBLE);
                    holder.nameView.setText(category.getTitle());
                    // Icons and subtitles are chosen by exact title, ignoring case. Only the
                    // titles listed get an icon or subtitle set, and an empty title hides the name
                    // views instead.
                    if (category.getTitle().equalsIgnoreCase("Entrance Exams")) {

                        holder.iconView.setVisibility(View.VISIBLE);
                        holder.iconView.setImageResource(R.drawable.ic_entrance_48dp);
                        holder.subTextView.setText("JEE, CAT, GATE, NEET, UPSC & more");
                        holder.subTextView.setVisibility(View.VISIBLE);
                    } else if (category.getTitle().equalsIgnoreCase("Class 5 - Class 12") || category.getTitle().equalsIgnoreCase("Class 1 - Class 12")) {
                        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        holder.iconView.setVisibility(View.VISIBLE);
                        holder.iconView.setImageResource(R.drawable.ic_school_48dp);
                        holder.subTextView.setText("All Subjects and Branches");
                        holder.subTextView.setVisibility(View.VISIBLE);
                    } else if (category.getTitle().equalsIgnoreCase("Other Categories")) {
                        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        holder.iconView.setVisibility(View.VISIBLE);
                        holder.iconView.setImageResource(R.drawable.ic_school_48dp);
                        holder.subTextView.setText("Everything else that's not here");
                        holder.subTextView.setVisibility(View.VISIBLE);
                    } else if (category.getTitle().equalsIgnoreCase("Graduation")) {
                        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_graduation_48dp, 0, 0);
                        holder.subTextView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    } else if (category.getTitle().equalsIgnoreCase("Finance and Business")) {
                        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_finance_48dp, 0, 0);
                        holder.subTextView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);

                    } else if (category.getTitle().equalsIgnoreCase("Foreign Languages")) {
                        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_foreign_languages_48dp, 0, 0);
                        holder.subTextView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);

                    } else if (category.getTitle().equalsIgnoreCase("Programming")) {
                        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_programming_48dp, 0, 0);
                        holder.subTextView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);

                    } else if (category.getTitle().equalsIgnoreCase("Skill Development")) {
                        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_skill_development_48dp, 0, 0);
                        holder.subTextView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);

                    } else if (category.getTitle().equalsIgnoreCase("Learn Other Topics")) {
                        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_miscellaneous_70dp, 0, 0);
                        holder.subTextView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.GONE);
                    }
                    // The 10dp compound-drawable padding applies to the grid style; the strip
                    // style below uses 20dp.
                    holder.nameView.setCompoundDrawablePadding(AppUtils.dpToPx(SearchActivity.this, 10));
                    holder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (category.getId().equalsIgnoreCase("-1")) {
                                GridLayoutManager layoutManager = new GridLayoutManager(SearchActivity.this, 2);
                                mainCategoryRecycler.setLayoutManager(layoutManager);
                                ArrayList<Category> allCategories = new ArrayList<>(mainCategories);
                                MainCategoryAdapter.this.categories.clear();
                                MainCategoryAdapter.this.categories.addAll(allCategories);
                                MainCategoryAdapter.this.notifyDataSetChanged();
                            } else {
                                // Stores the tapped title on the activity so that openCategory and
                                // onBackPressed see which main category is active.
                                outerActivity().mainCategoryName = categories.get(position).getTitle();
                                LinearLayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this);
                                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                                mainCategoryRecycler.setLayoutManager(layoutManager);
                                mainCategoryRecycler.smoothScrollToPosition(position);
                                childCategories.clear();
                                childCategoryAdapter.notifyDataSetChanged();
                                loadDividedSubCategoriesFor(category.getId());

                                mainCategoryAdapter.setSelectedPosition(position);
                                mainCategoryAdapter.notifyDataSetChanged();
                                welcomeText.setText(R.string.select_a_sub_category);

                                Bundle bundle = new Bundle();
                                bundle.putString("Cat_Name", mainCategoryName);
                                analytics.logEvent("Main_Category_Click", bundle);
                            }
                        }
                    });
                    // The selected state follows selectedPosition, which the click handler sets
                    // before notifying, so exactly the tapped item is highlighted.
                    holder.container.setSelected(position == this.selectedPosition);
                } else {
                    holder.nameContainer.setVisibility(View.GONE);
                    holder.nameView.setVisibility(View.GONE);
                }
            } else {
                // Strip style: it fixes the text at 15sp, hides the subtitle and large icon, and
                // wraps the name to its content.
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                holder.subTextView.setVisibility(View.GONE);
                holder.iconView.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.nameContainer.setLayoutParams(params);
                if (!TextUtils.isEmpty(category.getTitle())) {
                    holder.nameContainer.setVisibility(View.VISIBLE);
                    holder.nameView.setVisibility(View.VISIBLE);
                    holder.nameView.setText(category.getTitle());
                    if (category.getTitle().equalsIgnoreCase("Entrance Exams")) {
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_entrance_24dp, 0, 0, 0);
                    } else if (category.getTitle().equalsIgnoreCase("Class 5 - Class 12") || category.getTitle().equalsIgnoreCase("Class 1 - Class 12")) {
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_school_24dp, 0, 0, 0);
                    } else if (category.getTitle().equalsIgnoreCase("Other Categories")) {
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_school_24dp, 0, 0, 0);
                    } else if (category.getTitle().equalsIgnoreCase("Graduation")) {
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_graduation_24dp, 0, 0, 0);
                    } else if (category.getTitle().equalsIgnoreCase("Finance and Business")) {
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_finance_24dp, 0, 0, 0);
                    } else if (category.getTitle().equalsIgnoreCase("Foreign Languages")) {
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_foreign_languages_24dp, 0, 0, 0);
                    } else if (category.getTitle().equalsIgnoreCase("Programming")) {
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_programming_24dp, 0, 0, 0);
                    } else if (category.getTitle().equalsIgnoreCase("Skill Development")) {
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_skill_development_24dp, 0, 0, 0);
                    } else if (category.getTitle().equalsIgnoreCase("Learn Other Topics")) {
                        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_miscellaneous_24dp, 0, 0, 0);
                    }
                    holder.nameView.setCompoundDrawablePadding(AppUtils.dpToPx(SearchActivity.this, 20));
                    holder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // In strip mode any shown child categories are cleared before loading,
                            // so a stale child list never sits under a newly picked main category.
                            if (childCategories.size() != 0) {
                                childCategories.clear();
                                childCategoryAdapter.notifyDataSetChanged();
                            }
                            if (category.getId().equalsIgnoreCase("-1")) {
                                GridLayoutManager layoutManager = new GridLayoutManager(SearchActivity.this, 2);
                                mainCategoryRecycler.setLayoutManager(layoutManager);
                                ArrayList<Category> allCategories = new ArrayList<>(mainCategories);
                                MainCategoryAdapter.this.categories.clear();
                                MainCategoryAdapter.this.categories.addAll(allCategories);
                                MainCategoryAdapter.this.notifyDataSetChanged();
                            } else {
                                outerActivity().mainCategoryName = categories.get(position).getTitle();
                                LinearLayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this);
                                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                                mainCategoryRecycler.setLayoutManager(layoutManager);
                                mainCategoryRecycler.smoothScrollToPosition(position);
                                loadDividedSubCategoriesFor(category.getId());
                                mainCategoryAdapter.setSelectedPosition(position);
                                mainCategoryAdapter.notifyDataSetChanged();
                                welcomeText.setText(R.string.select_a_sub_category);
                            }
                        }
                    });
                    holder.container.setSelected(position == this.selectedPosition);
                } else {
                    holder.nameContainer.setVisibility(View.GONE);
                    holder.nameView.setVisibility(View.GONE);
                }
            }
        }

        void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        @Override
        public int getItemCount() {
            return categories == null ? 0 : categories.size();
        }

        class MainCategoryHolder extends RecyclerView.ViewHolder {
            TextView nameView, subTextView;
            ImageView iconView;
            LinearLayout container, nameContainer;

            MainCategoryHolder(View itemView) {
                super(itemView);
                subTextView = itemView.findViewById(R.id.tvCategorySubText);
                nameView = itemView.findViewById(R.id.tvCategoryName);
                nameContainer = itemView.findViewById(R.id.llCategoryName);
                iconView = itemView.findViewById(R.id.ivIconImage);
                container = itemView.findViewById(R.id.llContainer);
            }

        }

        final SearchActivity outerActivity() {
            return SearchActivity.this;
        }
    }

    /**
     * Lists child categories, styled by childCategoryRecycler's manager: a grid gives full width,
     * at least 220dp and two lines, while a linear manager gives wrap content and one line. With
     * no manager neither branch runs. A tap logs Child_Category_Click and then loads either the
     * category's courses (show-all mode) or its next level through loadSubCategoriesOrCourses with
     * the tapped position.
     */
    class ChildCategoryAdapter extends RecyclerView.Adapter<ChildCategoryAdapter.ChildCategoryHolder> {

        private final ArrayList<Category> categories;
        private int selectedPosition;

        ChildCategoryAdapter(ArrayList<Category> categories, int selectedPosition) {
            this.categories = categories;
            this.selectedPosition = selectedPosition;
        }

        @Override
        public ChildCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_sub_category, parent, false);
            return new ChildCategoryHolder(view);
        }

        @Override
        public void onBindViewHolder(ChildCategoryHolder holder, int position) {
            final Category category = categories.get(position);
            final String catTitle = category.getTitle();
            holder.nameView.setText(catTitle);

            RecyclerView.LayoutManager manager = childCategoryRecycler.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.nameContainer.setLayoutParams(params);
                holder.nameView.setMinWidth(AppUtils.dpToPx(SearchActivity.this, 220));
                holder.nameView.setMinLines(2);
            } else if (manager instanceof LinearLayoutManager) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.nameContainer.setLayoutParams(params);
                holder.nameView.setMinWidth(0);
                holder.nameView.setMinLines(1);
            }
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Cat_Name", category.getTitle());
                    analytics.logEvent("Child_Category_Click", bundle);

                    if (showAllCourses) {
                        loadCategoryCourses(category.getId(), category.getTitle());
                    } else {
                        loadSubCategoriesOrCourses(category.getId(), category.getTitle(), position);
                    }
                }
            });

            holder.nameView.setSelected(position == selectedPosition);
        }

        void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        @Override
        public int getItemCount() {
            return categories == null ? 0 : categories.size();
        }

        class ChildCategoryHolder extends RecyclerView.ViewHolder {
            final TextView nameView;
            LinearLayout nameContainer;

            ChildCategoryHolder(View view) {
                super(view);
                nameView = view.findViewById(R.id.tvSubCategoryName);
                nameContainer = view.findViewById(R.id.llSubCategoryName);
            }
        }
    }

    /**
     * Used both by the main sub-category grid and by each group inside the entrance expandable
     * list, where isEntrance is true. selectedPosition chooses the style: -1 gives the grid style
     * (full width, at least 220dp, two lines), and any other value gives a compact chip style (at
     * least 75dp, one line).
     */
    class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.SubCategoryHolder> {

        private final ArrayList<Category> categories;
        private int selectedPosition;
        private final boolean isEntrance;

        SubCategoryAdapter(ArrayList<Category> categories, int selectedPosition, boolean isEntrance) {
            this.categories = categories;
            this.selectedPosition = selectedPosition;
            this.isEntrance = isEntrance;
        }

        @Override
        public SubCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_sub_category, parent, false);
            return new SubCategoryHolder(view);
        }

        @Override
        public void onBindViewHolder(SubCategoryHolder holder, final int position) {
            final Category category = categories.get(position);
            final String catTitle = category.getTitle();

            // A title containing "Class" is shown as a big number with an ordinal suffix. "Class
            // 1", "Class 2" and "Class 3" get st, nd and rd. Any other such title uses
            // substring(5) plus "th", so "Class 12" gives " 12" with a leading space, followed by
            // th.
            if (catTitle.contains("Class")) {
                switch (catTitle) {
                    case "Class 1":
                        holder.nameView.setText(AppUtils2.toSpanned("<b><big>1</big</b><sup><small><small>st</small></small></sup>"));
                        break;
                    case "Class 2":
                        holder.nameView.setText(AppUtils2.toSpanned("<b><big>2</big</b><sup><small><small>nd</small></small></sup>"));
                        break;
                    case "Class 3":
                        holder.nameView.setText(AppUtils2.toSpanned("<b><big>3</big</b><sup><small><small>rd</small></small></sup>"));
                        break;
                    default:
                        holder.nameView.setText(AppUtils2.toSpanned("<b><big>" + catTitle.substring(5) + "</big</b><sup><small><small>th</small></small></sup>"));
                        break;
                }
            } else {
                holder.nameView.setText(catTitle);
            }
            if (selectedPosition == -1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.nameContainer.setLayoutParams(params);
                holder.nameView.setMinLines(2);
                holder.nameView.setMinWidth(AppUtils.dpToPx(SearchActivity.this, 220));
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.nameContainer.setLayoutParams(params);
                holder.nameView.setMinWidth(AppUtils.dpToPxSystem(75));
                holder.nameView.setMinLines(1);
            }
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An entrance-group tap also sets mainCategoryName, because the entrance list
                    // never went through a main-category tap that would set it.
                    if (isEntrance)
                        mainCategoryName = "Entrance Exams";
                    separator.setVisibility(View.VISIBLE);
                    // The comparison always uses the main subCategoryAdapter's selection, even
                    // when this instance belongs to an entrance group. Child categories are
                    // cleared only when the tapped position differs from it.
                    if (position != subCategoryAdapter.getSelectedPosition()) {
                        childCategories.clear();
                        childCategoryAdapter.notifyDataSetChanged();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("Cat_Name", category.getTitle());
                    analytics.logEvent("SearchScr_category_click", bundle);
                    // In show-all mode the sub-categories collapse into a horizontal strip: the
                    // recycler's smoothScrollToPosition is called with the tap, that category's courses load, and the
                    // tap becomes the selection. Because selection is no longer -1, every item
                    // then binds in chip style.
                    if (showAllCourses) {
                        if (mainScroll.getVisibility() == View.GONE)
                            mainScroll.setVisibility(View.VISIBLE);
                        if (entranceListShown) {
                            categories.addAll(subCategories);
                            subCategoryAdapter.notifyDataSetChanged();
                            entranceList1.setVisibility(View.GONE);
                        }
                        LinearLayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this);
                        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        subCategoryRecycler.setLayoutManager(layoutManager);
                        subCategoryRecycler.smoothScrollToPosition(position);
                        loadCategoryCourses(category.getId(), category.getTitle());
                        subCategoryAdapter.setSelectedPosition(position);
                        subCategoryAdapter.notifyDataSetChanged();
                    } else loadSubCategoriesOrCourses(category.getId(), category.getTitle(), position);
                }
            });

            holder.nameView.setSelected(position == selectedPosition);
        }

        void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public int getItemCount() {
            return categories == null ? 0 : categories.size();
        }

        class SubCategoryHolder extends RecyclerView.ViewHolder {
            final TextView nameView;
            LinearLayout nameContainer;

            SubCategoryHolder(View view) {
                super(view);
                nameView = view.findViewById(R.id.tvSubCategoryName);
                nameContainer = view.findViewById(R.id.llSubCategoryName);
            }
        }
    }

    /**
     * Each group is one SubCategoryDivided shown under its heading, and each group has exactly one
     * child row. That row holds a nested RecyclerView showing the group's whole category list in a
     * two-column grid through a fresh SubCategoryAdapter with isEntrance true.
     */
    class SubCategoryExpandableAdapter extends BaseExpandableListAdapter {

        private final ArrayList<SubCategoryDivided> subCategories;

        SubCategoryExpandableAdapter(ArrayList<SubCategoryDivided> units) {
            this.subCategories = units;
        }

        /**
         * Returns the group's whole category list whatever childPosition is, which fits the single
         * child row per group.
         */
        @Override
        public ArrayList<Category> getChild(int groupPosition, int childPosition) {
            return subCategories.get(groupPosition).getSubCategoryList();
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // The row view is reused when possible, but the nested adapter and layout manager are
            // rebuilt on every bind from the group's current list.
            if (convertView == null) {
                convertView = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_recyclerview_list, parent, false);
            }

            RecyclerView subCategories = convertView.findViewById(R.id.rvSubCategories);

            ArrayList<Category> subCategoryList = getChild(groupPosition, childPosition);

            SubCategoryAdapter subCategoryAdapter1 = new SubCategoryAdapter(subCategoryList, -1, true);

            subCategories.setLayoutManager(new GridLayoutManager(SearchActivity.this, 2));
            subCategories.setAdapter(subCategoryAdapter1);
            subCategories.setItemAnimator(new DefaultItemAnimator());

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public SubCategoryDivided getGroup(int groupPosition) {
            return subCategories.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return subCategories == null ? 0 : subCategories.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Group headings are centred and shown at 18sp with the group's heading title.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_view_test_group, parent, false);
            }
            TextView chaptersView = convertView.findViewById(R.id.tvChapterName);
            chaptersView.setVisibility(View.VISIBLE);
            chaptersView.setText(getGroup(groupPosition).getCatTitleHeading());
            chaptersView.setGravity(Gravity.CENTER_HORIZONTAL);
            chaptersView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Child rows are not selectable as list items; the taps are handled by the nested
         * SubCategoryAdapter views inside them.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }

    /**
     * Copies the list it is given, so changes to trendingList appear only when loadTopSearches
     * builds a new adapter. A tap fills the search box and opens results with isTrending true. It
     * does not add the query to recent searches, and saveRecentSearch also skips trending entries.
     */
    private class TrendingSearchAdapter extends RecyclerView.Adapter<TrendingSearchAdapter.TrendingSearchHolder> {

        private final ArrayList<String> searches;

        TrendingSearchAdapter(ArrayList<String> searches) {
            this.searches = new ArrayList<>(searches);
        }

        @Override
        public TrendingSearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater
                    .from(SearchActivity.this)
                    .inflate(R.layout.item_view_trending_search, parent, false);
            return new TrendingSearchHolder(view);
        }

        @Override
        public void onBindViewHolder(TrendingSearchAdapter.TrendingSearchHolder holder, final int position) {
            final String search = searches.get(position);
            holder.textView.setText(search);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchEdit.setText(search);
                    searchEdit.setSelection(search.length());
                    Bundle bundle = new Bundle();
                    bundle.putString("query", search);
                    bundle.putBoolean("isTrending", true);

                    Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 9000);

                    analytics.logEvent("Search_trending_click", null);
                }
            });
        }

        @Override
        public int getItemCount() {
            return searches.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class TrendingSearchHolder extends RecyclerView.ViewHolder {

            TextView textView;

            public TrendingSearchHolder(View itemView) {
                super(itemView);
                this.textView = itemView.findViewById(R.id.text1);
            }
        }
    }

    /**
     * Horizontal strip of queued courses; tapping one takes it out of the queue. Titles longer
     * than 15 characters are cut to 13 plus an ellipsis, so "Organic Chemistry Basics" (24
     * characters) shows as "Organic Chemi…".
     */
    private class EnrolledCoursesAdapter extends RecyclerView.Adapter<EnrolledCoursesAdapter.EnrolledCourseHolder> {

        private final ArrayList<Course> courses;

        EnrolledCoursesAdapter(ArrayList<Course> courses) {
            this.courses = courses;
        }

        class EnrolledCourseHolder extends RecyclerView.ViewHolder {
            final TextView titleView;

            EnrolledCourseHolder(View itemView) {
                super(itemView);
                this.titleView = itemView.findViewById(R.id.tvCategoryName);
            }
        }

        @Override
        public EnrolledCourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_enroll_course, parent, false);
            return new EnrolledCourseHolder(itemView);
        }

        @Override
        public void onBindViewHolder(EnrolledCourseHolder holder, final int position) {
            final Course course = courses.get(position);
            String title = course.getTitle();
            if (!TextUtils.isEmpty(title) && title.length() > 15)
                title = title.substring(0, 13) + AppUtils2.toSpanned("&#8230;");
            holder.titleView.setText(title);
            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the course by id and by object, passes the new count to
                    // EnrollmentHelper, notifies the strip and relabels the join button. For
                    // example, 3 left gives "Join 3 courses", and 0 left gives "Join 0 courses"
                    // just before the button is hidden below.
                    selectedCourseIds.remove(course.getCourseId());
                    enrolledCourses.remove(course);
                    EnrollmentHelper.setSelectedCount(enrolledCourses.size());
                    enrolledAdapter.notifyDataSetChanged();
                    if (enrolledCourses.size() > 0)
                        enrolledRecycler.smoothScrollToPosition(enrolledCourses.size() - 1);
                    if (selectedCourseIds.size() == 1)
                        joinButton.setText("Join 1 course");
                    else joinButton.setText("Join " + selectedCourseIds.size() + " courses");
                    // Explore courses are matched to the removed one by title, ignoring case, and
                    // every match is passed to EnrollmentHelper.deselectCourse before the explore
                    // list is refreshed.
                    for (Iterator<Course> iterator = exploreCourses.iterator(); iterator.hasNext(); ) {
                        Course explCourse = iterator.next();
                        if (explCourse.getTitle().equalsIgnoreCase(course.getTitle())) {
                            course.setFlag(false);
                            EnrollmentHelper.deselectCourse(explCourse);
                            exploreCourseAdapter.notifyDataSetChanged();
                        }
                    }
                    // The header and join button are shown only while at least one course is still
                    // queued.
                    if (enrolledCourses.size() == 0) {
                        enrollHeader.setVisibility(View.GONE);
                        joinButton.setVisibility(View.GONE);
                    } else {
                        enrollHeader.setVisibility(View.VISIBLE);
                        joinButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return courses == null ? 0 : courses.size();
        }
    }

    /**
     * Horizontal chips for the categories returned by searchCourses. A tap calls
     * loadSubCategoriesOrCourses with index -1, because a search chip has no position in any
     * category list.
     */
    private class SearchCategoryAdapter extends RecyclerView.Adapter<SearchCategoryAdapter.SearchCategoryHolder> {

        private final ArrayList<Category> categories;

        SearchCategoryAdapter(ArrayList<Category> categories) {
            this.categories = categories;
        }

        class SearchCategoryHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            LinearLayout itemContainer;

            SearchCategoryHolder(View itemView) {
                super(itemView);

                this.titleView = itemView.findViewById(R.id.tvCourseCategory);
                this.itemContainer = itemView.findViewById(R.id.llCourseCategory);
            }
        }


        @Override
        public SearchCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_view_search_category, parent, false);
            return new SearchCategoryHolder(itemView);
        }

        @Override
        public void onBindViewHolder(SearchCategoryHolder holder, final int position) {
            final Category category = categories.get(position);
            holder.titleView.setText(category.getTitle());
            holder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadSubCategoriesOrCourses(category.getId(), category.getTitle(), -1);
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories == null ? 0 : categories.size();
        }
    }

}
