/*
 * The Learn tab's courses screen. A strip at the top lists recommended courses, read from the
 * "recommended_course" JSON extra; when the extra is missing or its list is empty, the list is
 * fetched with getRecommendations instead. The strip uses CourseListAdapter3, which shows each
 * course's progress and start views only inside this activity, and a tap opens the course. Below
 * it a pager holds the user's courses (CoursesFragment, with its All / Infinity / Partner filters)
 * and the full catalogue (CourseCatalogFragment in show-all mode).
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.adapter.CourseListAdapter3;
import com.valmerix.adapter.CourseTabsAdapter;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.databinding.ActivityRecommendedCourseBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Recommendation;
import com.valmerix.fragment.CourseCatalogFragment;
import com.valmerix.fragment.CoursesFragment;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.ForumNavigator;
import com.valmerix.util.UserSession;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class RecommendedCourseActivity extends AppCompatActivity {

  private ActivityRecommendedCourseBinding binding;
  private UserSession userSession;
  /**
   * The list the strip's adapter holds. It is cleared and refilled in place, so the adapter and the
   * click callback always index the same list.
   */
  private final ArrayList<Course> recommendedCourses = new ArrayList<>();
  private CourseListAdapter3 courseAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppUtils2.setStatusBarStyle(this);
    binding = ActivityRecommendedCourseBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    userSession = new UserSession(this);

    binding.toolbar.ivBackButton.setVisibility(View.VISIBLE);
    binding.toolbar.ivBackButton.setOnClickListener(v -> finish());
    binding.toolbar.tvTitle.setText(R.string.all_courses);

    Gson gson = new Gson();
    // The default is the JSON of an empty list, so with no extras the parse yields an empty list
    // and the fetch runs. A null parse result ("null" JSON) is handled the same as empty.
    String recommendedJson = gson.toJson(new ArrayList<Course>());
    if (getIntent().getExtras() != null) {
      recommendedJson = getIntent().getExtras().getString("recommended_course", gson.toJson(new ArrayList<Course>()));
    }
    ArrayList<Course> fromExtras = gson.fromJson(recommendedJson, new TypeToken<ArrayList<Course>>() {
    }.getType());

    binding.rvRecommendedCourses.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    binding.rvRecommendedCourses.setNestedScrollingEnabled(false);
    if (fromExtras == null || fromExtras.size() == 0) {
      loadRecommendations();
    } else {
      showRecommendedCourses(fromExtras);
    }

    CourseTabsAdapter adapter = new CourseTabsAdapter(getSupportFragmentManager());
    adapter.addFragment(CoursesFragment.newInstance(new Bundle()), "My courses");
    Bundle catalogArgs = new Bundle();
    catalogArgs.putBoolean("show_all_courses", true);
    adapter.addFragment(CourseCatalogFragment.newInstance(catalogArgs), "Explore");
    binding.viewPager.setAdapter(adapter);
    binding.tabLayout.setupWithViewPager(binding.viewPager);

    // Each tab shows the adapter's page title in the custom_tab_textview2 layout.
    for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
      TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
      if (tab != null) {
        TextView tabText = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_textview2, null);
        tabText.setText(adapter.getPageTitle(i));
        tab.setCustomView(tabText);
      }
    }
  }

  /**
   * Replaces the strip's list and rebuilds its adapter, since CourseListAdapter3 fixes its item
   * count when it is created. An empty list leaves the strip hidden.
   */
  private void showRecommendedCourses(ArrayList<Course> courses) {
    recommendedCourses.clear();
    recommendedCourses.addAll(courses);
    if (recommendedCourses.size() == 0) {
      binding.recommendedLayout.setVisibility(View.GONE);
      return;
    }
    binding.recommendedLayout.setVisibility(View.VISIBLE);
    courseAdapter = new CourseListAdapter3(this, recommendedCourses, "", new ItemClickCallback() {
      @Override
      public void onItemClick(View view, int position) {
        if (position < 0 || position >= recommendedCourses.size())
          return;
        ForumNavigator.openCourse(RecommendedCourseActivity.this, recommendedCourses.get(position).getCourseId());
      }
    });
    binding.rvRecommendedCourses.setAdapter(courseAdapter);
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
            // A reply without courses keeps the strip hidden.
            if (m == null || m.getCourses() == null) return;
            showRecommendedCourses(m.getCourses());
          }

          @Override
          public void failure(APIError error) {}
        });
  }
}
