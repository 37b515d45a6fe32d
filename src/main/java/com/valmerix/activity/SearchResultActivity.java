/*
 * Search results screen: it reads the query, default tab, trending flag and source URL from the
 * intent extras, then builds seven tab fragments that share one bundle. It binds them to a
 * ViewPager and TabLayout, and each page change logs a Firebase event for that tab index. The
 * pager is also held in a static field so selectTab can switch pages from outside, and onDestroy
 * clears it only while it still belongs to this instance. The toolbar's back, title and search
 * views and the add-tab button all go through one onClick.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.adapter.CourseTabsAdapter;
import com.valmerix.databinding.SearchResultBinding;
import com.valmerix.fragment.GoogleTabFragment;
import com.valmerix.fragment.PeopleSearchFragment;
import com.valmerix.fragment.QuestionsTabFragment;
import com.valmerix.fragment.SearchContentFragment;
import com.valmerix.fragment.SearchCourseFragment;
import com.valmerix.fragment.SearchFragment;
import com.valmerix.fragment.SearchTestFragment;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static so that selectTab can switch pages from other classes; it holds the pager of the most
     * recently created instance until that instance is destroyed.
     */
    private static ViewPager viewPager;
    private SearchResultBinding binding;
    private CourseTabsAdapter tabPagerAdapter;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Static; set from the "isTrending" extra in onCreate and reset to false by onDestroy.
     */
    private static boolean trendingSearch;
    private String query;
    /**
     * -1 when the extra is missing; put into the bundle as "default_tab" for each tab built in
     * setupTabs.
     */
    private int defaultTab;
    private String sourceUrl;
    /**
     * Set by selectTab after a switch; nothing in this class clears it.
     */
    private static boolean tabSelected;

    /**
     * Accepts indices 0 to 5 only; calls with -1 or 6, or with no pager held, switch nothing and
     * leave tabSelected unchanged.
     */
    public static void selectTab(int index) {
        if (viewPager != null && index > -1 && index < 6) {
            viewPager.setCurrentItem(index);
            tabSelected = true;
        }
    }

    /**
     * The parameter shadows the static field of the same name; onCreate passes that field in.
     */
    private void setupTabs(ViewPager viewPager) {
        // The same Bundle object goes to every newInstance call below.
        Bundle bundle = new Bundle();
        bundle.putString("sourceUrl", sourceUrl);
        bundle.putString("query", query);
        bundle.putInt("default_tab", defaultTab);
        tabPagerAdapter = new CourseTabsAdapter(getSupportFragmentManager());
        // This order fixes the indices used by onPageSelected and selectTab: All 0, Google 1,
        // Courses 2, Tests 3, Content 4, People 5, Questions 6.
        tabPagerAdapter.addFragment(SearchFragment.newInstance(bundle), "All");
        tabPagerAdapter.addFragment(GoogleTabFragment.newInstance(bundle), "Google");
        tabPagerAdapter.addFragment(SearchCourseFragment.newInstance(bundle), "Courses");
        tabPagerAdapter.addFragment(SearchTestFragment.newInstance(bundle), "Tests");
        tabPagerAdapter.addFragment(SearchContentFragment.newInstance(bundle), "Content");
        tabPagerAdapter.addFragment(PeopleSearchFragment.newInstance(bundle), "People");
        tabPagerAdapter.addFragment(QuestionsTabFragment.newInstance(bundle), "Questions");
        viewPager.setAdapter(tabPagerAdapter);
        // One page on each side of the current one is kept alive.
        viewPager.setOffscreenPageLimit(1);
        // Shrink pages as they move away from the center
        viewPager.setPageTransformer(false, (page, position) -> {
            // At position 0 the scale is 0.5 + |0 - 1| / 2 = 1.0, at ±0.5 it is 0.75, and at ±1 it
            // is 0.5.
            float scaleFactor = 0.5f + (Math.abs(Math.abs(position) - 1) / 2);
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void onPageSelected(int i) {
                // Cases follow the addFragment order; a tab added later by addTabButton sits at 7
                // and logs nothing.
                switch (i) {
                    case 0:
                        firebaseAnalytics.logEvent("Search_Screen_All_Tab_Click", null);
                        break;
                    case 1:
                        firebaseAnalytics.logEvent("SearchScr_google_tab_click", null);
                        break;
                    case 2:
                        firebaseAnalytics.logEvent("Search_Screen_Course_Tab_Click", null);
                        break;
                    case 3:
                        firebaseAnalytics.logEvent("Search_Screen_Test_Tab_Click", null);
                        break;
                    case 4:
                        firebaseAnalytics.logEvent("Search_Screen_Content_Tab_Click", null);
                        break;
                    case 5:
                        firebaseAnalytics.logEvent("Search_Screen_People_Tab_Click", null);
                        break;
                    case 6:
                        firebaseAnalytics.logEvent("Search_Screen_Ques_Tab_Click", null);
                        break;
                }
            }
        });
    }

    public void onBackPressed() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        super.onBackPressed();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addTabButton:
                // Only acts once tabs exist; the button hides itself afterwards, so each visible
                // button adds one Questions tab.
                if (tabPagerAdapter != null) {
                    Bundle bundle = new Bundle();
                    // This bundle carries only the query, not sourceUrl or default_tab.
                    bundle.putString("query", query);
                    tabPagerAdapter.addFragment(QuestionsTabFragment.newInstance(bundle), "Questions");
                    tabPagerAdapter.notifyDataSetChanged();
                    // Scrollable mode lets the extra tab fit without squeezing all the labels.
                    binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    binding.addTabButton.setVisibility(View.GONE);
                    return;
                }
                return;
            case R.id.backButton:
                // Back reports RESULT_OK to the caller, while the search and title views finish
                // without setting a result.
                setResult(RESULT_OK);
                finish();
                return;
            case R.id.searchButton:
            case R.id.titleView:
                Bundle params = new Bundle();
                params.putString("Screen_Name", "Search Results");
                firebaseAnalytics.logEvent("Search_Icon_Click", params);
                finish();
                this.overridePendingTransition(0, 0);
                return;
            default:
                return;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SearchResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AppUtils2.setStatusBarStyle(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Without extras, query and sourceUrl stay null and defaultTab stays 0, not the fallbacks
        // below.
        if (getIntent().getExtras() != null) {
            query = getIntent().getExtras().getString("query", "");
            defaultTab = getIntent().getExtras().getInt("default_tab", -1);
            trendingSearch = getIntent().getExtras().getBoolean("isTrending", false);
            sourceUrl = getIntent().getExtras().getString("sourceUrl", "");
        }
        // Overwrites the static, so selectTab now targets this instance even if an older one is
        // still alive.
        viewPager = findViewById(R.id.viewPager);

        binding.toolbar.titleView.setText(query);
        binding.toolbar.titleContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        binding.toolbar.backButton.setVisibility(View.VISIBLE);
        binding.toolbar.searchButton.setVisibility(View.VISIBLE);
        binding.toolbar.titleView.setOnClickListener(this);
        binding.toolbar.backButton.setOnClickListener(this);
        binding.toolbar.searchButton.setOnClickListener(this);
        binding.addTabButton.setOnClickListener(this);
        setupTabs(viewPager);
        binding.tabLayout.setupWithViewPager(viewPager);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Screen tracking runs only when a non-empty query was given.
        if (!TextUtils.isEmpty(query)) {
            AppUtils2.trackGoogleAnalyticsScreen(this, "Search: " + query);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // The static trending flag is reset whichever instance is destroyed.
        trendingSearch = false;
        // Clears the static only while it still points at this instance's pager, so a newer
        // screen's pager stays reachable.
        if (viewPager == findViewById(R.id.viewPager)) {
            viewPager = null;
        }
    }

    protected void onResume() {
        super.onResume();
        DebugLog.log("ViewAllClickedOnResume", "ViewAllClickedOnResume");
    }
}
