/*
 * Screen for searching inside one course, whose id comes from the "courseId" extra. Searches start
 * from the search icon, the keyboard search action, or a text watcher that searches at once or
 * after a 3 second pause. Every path needs at least 3 trimmed characters and text that differs,
 * ignoring case, from lastQuery before it calls searchCourse. searchCourse records the query,
 * shows progress, blocks touches and sends the request. Its anonymous ResponseResolver restores
 * touch and replaces searchResults, the list CourseSearchAdapter shows. handler and pendingSearch
 * hold at most one waiting search, which each debounced edit and onDestroy cancel.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.adapter.CourseSearchAdapter;
import com.valmerix.databinding.SearchCourseBinding;
import com.valmerix.datamodels.CourseActivitySearchResult;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;

public class SearchCourseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The request callbacks clear and refill this same instance, so the adapter given it in
     * onCreate shows the change after notifyDataSetChanged.
     */
    private ArrayList<CourseActivitySearchResult> searchResults;
    private CourseSearchAdapter courseSearchAdapter;
    private FirebaseAnalytics firebaseAnalytics;
    private EditText searchEditText;
    private SharedPreferences preferences;
    private ArrayList<String> recentSearches;
    private Gson gson;

    private Typeface searchTypeface;
    private int smallSpacing;
    private int largeSpacing;
    /**
     * Last query sent; each debounced edit resets it to "", so after typing "java", then "jav" and
     * "java" again, the delayed run finds lastQuery empty and searches "java" again.
     */
    private String lastQuery = "";
    /**
     * Read from the "bundleId" extra, default 0, and only passed to the adapter.
     */
    private int bundleId;
    private String courseId;

    /**
     * At most one waiting search; each debounced edit removes the previous one before posting a
     * new one.
     */
    private Runnable pendingSearch;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the activity.
     */
    private final Handler handler = new Handler();
    private SearchCourseBinding binding;

    /**
     * Callers always pass binding's loadingLayout and progressBar as the two views.
     */
    private void searchCourse(String searchText, final RelativeLayout loadingLayout, final ProgressBar progressBar) {
        DebugLog.log("test","test");
        // Set before the request goes out, so the callers' checks ignore a repeat of the same text
        // while it is running.
        lastQuery = searchText;
        progressBar.setIndeterminate(true);
        loadingLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // Block touches while the search request is running
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        binding.hintView.setVisibility(View.GONE);

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("apiKey", "YOUR_API_KEY");
        builder.add("token", UserSession.getInstance(this).getToken());
        builder.add("courseId", courseId);
        builder.add("searchText", searchText);

        final CommonParams params = builder.build();
        // The map form is the request, and the toString form goes to the resolver as its post data
        // with the screen name.
        RestClient.getNewApiInterface().getSearchInCourse(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<CourseActivitySearchResult>>(this,"Search_Course_AutoComplete",params.toString()) {
                    // On failure touches come back and results are emptied, but emptyResultsView
                    // is not shown.
                    public void failure(APIError error) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        progressBar.setIndeterminate(false);
                        progressBar.setVisibility(View.GONE);
                        searchResults.clear();
                        courseSearchAdapter.notifyDataSetChanged();
                    }

                    public void success(ArrayList<CourseActivitySearchResult> results) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // A null list and an empty list are handled alike: the empty view shows
                        // and the results are cleared.
                        if (results == null || results.size() == 0) {
                            binding.emptyResultsView.setVisibility(View.VISIBLE);
                            searchResults.clear();
                            courseSearchAdapter.notifyDataSetChanged();
                        } else {
                            binding.emptyResultsView.setVisibility(View.GONE);
                            searchResults.clear();
                            searchResults.addAll(results);
                            courseSearchAdapter.notifyDataSetChanged();
                        }
                        progressBar.setIndeterminate(false);
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // requestCode 9000 with RESULT_OK closes this screen as well.
        if (requestCode == 9000 && resultCode == RESULT_OK) {
            finish();
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivBackButton) {
            finish();
            // Zero for both animations closes the screen without a transition.
            overridePendingTransition(0, 0);
        } else if (id == R.id.ivSearch) {
            DebugLog.log("testSearch","testSearch");
            String searchText = searchEditText.getText().toString().trim();
            // Same checks as the keyboard action: not empty, at least 3 characters after trimming,
            // and not lastQuery ignoring case; "Abc" after "abc", for example, sends nothing.
            if (!searchText.isEmpty()) {
                if (searchText.length() >= 3) {
                    if (!lastQuery.equalsIgnoreCase(searchText)) {
                        DebugLog.log("testSearchIf","testSearchIf");
                        searchCourse(searchText, binding.loadingLayout, binding.progressBar);
                    }
                }
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SearchCourseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AppUtils2.setStatusBarStyle(this);
        recentSearches = new ArrayList<>();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        gson = new Gson();
        searchTypeface = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");

        ImageView backButton = findViewById(R.id.ivBackButton);
        ImageView searchButton = findViewById(R.id.ivSearch);

        // Keeps the keyboard up when the screen appears, with focus on the search field requested
        // below.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        searchEditText = findViewById(R.id.etSearch);
        searchEditText.requestFocus();

        if (getIntent() != null) {
            courseId = getIntent().getStringExtra("courseId");
            bundleId = getIntent().getIntExtra("bundleId", 0);
            DebugLog.log("CourseIdSearch", String.valueOf(courseId));
        }

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // setFilters replaces any filters the field already had with AppUtils.symbolFilter alone.
        searchEditText.setFilters(new InputFilter[]{AppUtils.symbolFilter});
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The search action is consumed even when the checks
                // stop the search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchText = searchEditText.getText().toString().trim();
                    if (!searchText.isEmpty()) {
                        if (searchText.length() >= 3) {
                            if (!lastQuery.equalsIgnoreCase(searchText)) {
                                searchCourse(searchText, binding.loadingLayout, binding.progressBar);
                            }
                        }
                    }
                    return true;
                }
                // Other editor actions return false so their default handling still runs.
                return false;
            }
        });
        searchResults = new ArrayList<>();
        // The adapter also receives bundleId and courseId, which are read from the intent above.
        courseSearchAdapter = new CourseSearchAdapter(this, searchResults, bundleId, courseId);
        binding.resultsRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.resultsRecycler.setAdapter(courseSearchAdapter);
        searchEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            // A trailing space searches at once; otherwise the search runs 3 s after typing stops
            public void afterTextChanged(final Editable editable) {
                final String searchText = editable.toString().trim();
                // The minimum length counts trimmed text. For example, "abc " (ending in a space)
                // searches "abc" right away, while "abc" is debounced.
                if (editable.length() <= 0 || searchText.length() < 3 || editable.charAt(editable.length() - 1) != ' ') {
                    // Cancelling first means only the last edit within 3 seconds fires.
                    handler.removeCallbacks(pendingSearch);
                    pendingSearch = new Runnable() {

                        public void run() {
                            // Checks and searches the text trimmed when it was posted.
                            if (searchText.length() >= 3 && !lastQuery.equalsIgnoreCase(searchText)) {
                                DebugLog.log("handler search", "search");
                                searchCourse(searchText, binding.loadingLayout, binding.progressBar);
                            }
                        }
                    };
                    handler.postDelayed(pendingSearch, 3000);
                    // Hidden at once on each debounced edit, before any new result arrives.
                    binding.emptyResultsView.setVisibility(View.GONE);
                    lastQuery = "";
                } else if (!lastQuery.equalsIgnoreCase(searchText)) {
                    searchCourse(searchText, binding.loadingLayout, binding.progressBar);
                }
            }
        });
        // Pixel sizes for 10 dp and 5 dp, converted once.
        largeSpacing = AppUtils.dpToPxSystem(10);
        smallSpacing = AppUtils.dpToPxSystem(5);
    }

    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops a search still waiting so it cannot run after the activity is gone.
            handler.removeCallbacks(pendingSearch);
        }
    }


    protected void onResume() {
        super.onResume();
    }
}
