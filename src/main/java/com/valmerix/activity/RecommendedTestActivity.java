/*
 * Shows a test screen with a header of the user's test statistics and a swipeable set of test
 * pages. The test lists arrive as JSON strings in the launching intent. When either list is
 * missing or empty, the activity fetches it from the server. The recommended list decides whether
 * a third Recommended page exists. setupViewPager builds the pager from the recommendedTests and
 * popularTests fields, so it has to run after those fields are set. Statistics come from
 * loadAnalysis, which also drives the shared error panel and runs again on retry and on every
 * resume after the first.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.adapter.CourseTabsAdapter;
import com.valmerix.databinding.RecommendedTestBinding;
import com.valmerix.datamodels.Recommendation;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.userInfo.Analysis;
import com.valmerix.fragment.AttemptedTestsFragment;
import com.valmerix.fragment.LearnTestFragment;
import com.valmerix.fragment.TestRecommendationFragment;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSession;
import com.valmerix.util.AppUtils2;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class RecommendedTestActivity extends AppCompatActivity {

  private RecommendedTestBinding binding;
  private UserSession userSession;
  private FirebaseAnalytics firebaseAnalytics;
  /**
   * Set in onCreate and cleared on the first onResume, so only later resumes reload the statistics
   * that onCreate has already requested.
   */
  private boolean firstResume;

  public ViewPager viewPager;
  /**
   * Read from the intent extra; when true the pager opens on its second page instead of the first.
   */
  private boolean fromRecommendedCourse;

  /**
   * Held as lists but handed to fragments as JSON. A null or empty recommended list means the
   * pager gets no Recommended page.
   */
  private ArrayList<Test> recommendedTests;
  private ArrayList<Test> popularTests;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppUtils2.setStatusBarStyle(this);
    binding = RecommendedTestBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    viewPager = binding.viewPager;
    userSession = new UserSession(this);
    firstResume = true;
    firebaseAnalytics = FirebaseAnalytics.getInstance(this);

    binding.tabLayout.setupWithViewPager(binding.viewPager);
    if (getIntent() != null) {
      fromRecommendedCourse = getIntent().getBooleanExtra("isFromRecommendedCourse", false);
    }

    Gson gson = new Gson();
    // The defaults are serialized empty lists, so with no extras the parse below yields empty
    // lists and both fetches run.
    String recommendedList = gson.toJson(new ArrayList<Test>());
    String popularList = gson.toJson(new ArrayList<Test>());

    if (getIntent().getExtras() != null) {
      recommendedList = getIntent().getExtras().getString("recommended_test", gson.toJson(new ArrayList<Test>()));
      popularList = getIntent().getExtras().getString("popular_test", gson.toJson(new ArrayList<Test>()));
    }

    Type type = new TypeToken<ArrayList<Test>>() {
    }.getType();
    recommendedTests = gson.fromJson(recommendedList, type);
    popularTests = gson.fromJson(popularList, type);

    // A null result comes from an extra whose JSON is null, and it is handled the same as empty.
    // Either case starts a network fetch, whose answer arrives after the pager below has already
    // been built.
    if (recommendedTests == null || recommendedTests.size() == 0) loadRecommendations();
    if (popularTests == null || popularTests.size() == 0) loadOldRecommendations();

    binding.errorLayout.retryButton.setOnClickListener(this::onRetryClicked);
    ImageView ivBackButton = findViewById(R.id.ivBackButton);
    ivBackButton.setVisibility(View.VISIBLE);
    ivBackButton.setOnClickListener(this::onBackClicked);
    TextView tvTitle = findViewById(R.id.tvTitle);
    tvTitle.setText(R.string.take_a_test);
    binding.errorLayout.retryButton.setOnClickListener(this::onRefreshClicked);
    loadAnalysis();
    setupViewPager();
    // This runs after setupViewPager, which selects page 0 on the first build, so this selection wins.
    if (fromRecommendedCourse) binding.viewPager.setCurrentItem(1);
    binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Indexes follow the order of the addFragment calls in setupViewPager. Index 2 logs no
        // event.
        switch (position) {
          case 0:
            firebaseAnalytics.logEvent("LearnScr_headerTestScr_unattempted_view", null);
            break;
          case 1:
            firebaseAnalytics.logEvent("LearnScr_headerTestScr_attempted_view", null);
            break;
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    // Replaces each tab's default label with an inflated text view that carries the adapter's page
    // title, so the tabs use the custom_tab_textview2 layout.
    androidx.viewpager.widget.PagerAdapter adapter = binding.viewPager.getAdapter();
    if (adapter != null) {
      for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
        TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
        if (tab != null) {
          String title = String.valueOf(adapter.getPageTitle(i));
          TextView smartTabTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_textview2, null);
          smartTabTextView.setText(title);
          tab.setCustomView(smartTabTextView);
        }
      }
    }
    loadAnalysis();
  }

  private void loadAnalysis() {
    final CommonParams params = new CommonParams.Builder()
        .add("apiKey", "YOUR_API_KEY")
        .add("token", userSession.getToken())
        .add("userid", userSession.getUserId())
        .build();
    RestClient.getNewApiInterface().getAnalysis(params.getMap())
        .enqueue(new ResponseResolver<ArrayList<Analysis>>(this, "UserProfile_Analysis", params.toString()) {
          @Override
          public void success(ArrayList<Analysis> m) {
            // Any successful reply hides the error panel, even an empty list, which then leaves
            // the three figures untouched.
            binding.errorLayout.errorContainer.setVisibility(View.GONE);
            if(m == null || m.size() == 0) return;
            for(Analysis a : m) {
              if(a.getName().equalsIgnoreCase("Average Accuracy")){
                // The server sends -- when there is no data, and each figure turns that into a
                // zero. For example, accuracy -- shows 0% while 72 shows 72%. Time gets an s
                // suffix only in the zero case.
                if (a.getValue().equals("--"))
                  binding.accuracyText.setText("0%");
                else
                  binding.accuracyText.setText(a.getValue()+ "%");
              }
              if(a.getName().equalsIgnoreCase("Average Time Per Question")){
                if (a.getValue().equals("--"))
                  binding.timeText.setText("0s");
                else
                  binding.timeText.setText(a.getValue());
              }
              if(a.getName().equalsIgnoreCase("Total Attempted Questions")) {
                if(a.getValue().equals("--"))
                  binding.attemptedText.setText("0");
                else
                  binding.attemptedText.setText(a.getValue());
              }
            }
          }

          @Override
          public void failure(APIError error) {
            // A missing connection shows the dedicated no-internet view. Other errors show the
            // server message and hide that view.
            binding.errorLayout.errorContainer.setVisibility(View.VISIBLE);
            if (error.isNoInternet()) {
              binding.errorLayout.noInternetView.setVisibility(View.VISIBLE);
            } else {
              binding.errorLayout.errorMessage.setText(error.getMessage());
              binding.errorLayout.noInternetView.setVisibility(View.GONE);
            }
          }
        });
  }

  private void loadOldRecommendations() {
    final CommonParams params = new CommonParams.Builder()
        .add("token", userSession.getToken())
        .add("apiKey", "YOUR_API_KEY")
        .build();
    RestClient.getNewApiInterface().getOldRecommendations(params.getMap())
        .enqueue(new ResponseResolver<Recommendation>(this, "Recommendations_Old", params.toString()) {
          @Override
          public void success(Recommendation m) {
            // An empty reply keeps the list that came from the intent. The pager is rebuilt
            // here so new popular tests reach the Recommended page.
            if(m.getTest() == null || m.getTest().size() == 0) return;
            popularTests = m.getTest();
            setupViewPager();
          }
          @Override
          public void failure(APIError error) {}
        });
  }

  private void loadRecommendations() {
    final CommonParams params = new CommonParams.Builder()
        .add("token", userSession.getToken())
        .add("apiKey", "YOUR_API_KEY")
        .build();
    RestClient.getNewApiInterface().getRecommendations(params.getMap())
        .enqueue(new ResponseResolver<Recommendation>(this, "Recommendations", params.toString()) {
          @Override
          public void success(Recommendation m) {
            if(m.getTest() == null || m.getTest().size() == 0) return;
            // Rebuilding the pager here is what adds the Recommended page once recommended tests
            // exist. A failed fetch leaves the pager as it was.
            recommendedTests = m.getTest();
            setupViewPager();
          }
          @Override
          public void failure(APIError error) {}
        });
  }

  private void onRetryClicked(View v) {
    loadAnalysis();
  }

  private void onBackClicked(View v) {
    finish();
  }

  private void onRefreshClicked(View v) {
    loadAnalysis();
  }

  private void applyCustomTabViews() {
    androidx.viewpager.widget.PagerAdapter adapter = binding.viewPager.getAdapter();
    if (adapter == null) return;
    for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
      TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
      if (tab != null) {
        TextView smartTabTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_textview2, null);
        smartTabTextView.setText(String.valueOf(adapter.getPageTitle(i)));
        tab.setCustomView(smartTabTextView);
      }
    }
  }

  private void setupViewPager() {
    Gson gson = new Gson();
    Bundle args = new Bundle();
    // Both lists go to the Recommended fragment as JSON, under the same keys the intent used.
    args.putString("recommended_test", gson.toJson(recommendedTests));
    args.putString("popular_test", gson.toJson(popularTests));
    // The pager reattaches a Recommended page it already made, so that page takes the new lists too.
    for (androidx.fragment.app.Fragment f : getSupportFragmentManager().getFragments())
      if (f instanceof TestRecommendationFragment && f.getArguments() != null) f.getArguments().putAll(args);
    CourseTabsAdapter mAdapter = new CourseTabsAdapter(getSupportFragmentManager());
    mAdapter.addFragment(LearnTestFragment.newInstance(), "Unattempted");
    mAdapter.addFragment(AttemptedTestsFragment.newInstance(String.valueOf(userSession.getUserId()), true), "Attempted");
    if(recommendedTests != null && recommendedTests.size() != 0) mAdapter.addFragment(TestRecommendationFragment.newInstance(args), "Recommended");
    int currentItem = binding.viewPager.getCurrentItem();
    binding.viewPager.setAdapter(mAdapter);
    // With a limit of three, every page stays in memory instead of being recreated on each swipe.
    binding.viewPager.setOffscreenPageLimit(3);
    binding.viewPager.setCurrentItem(currentItem);
    applyCustomTabViews();
    // Pages shrink towards half size as they move away from the centre.
    binding.viewPager.setPageTransformer(false, (view, position) -> {
      final float zoom = 0.5f;
      // Position 0 is the centred page, so f = 1 and scale = 1 * 0.5 + 0.5 = 1. At position 0.5, f
      // = 0.5 and the scale is 0.75. At position ±1, f = 0 and the scale is 0.5.
      float f = Math.abs((Math.abs(position) - 1));
      if (!Float.isInfinite(f) && !Float.isNaN(f)) {
        float scale = f * zoom + (1 - zoom);
        view.setScaleX(scale);
        view.setScaleY(scale);
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The first resume follows onCreate, which already called loadAnalysis. Later resumes, such as
    // returning from a test, refresh the statistics.
    if (firstResume) firstResume = false;
    else loadAnalysis();
  }
}
