/*
 * The Learn tab's "docs and videos" screen. A pager holds five pages in a fixed order:
 * 0 Recommended (RecommendedFragment, fed the "recommended_content" and "trending_content" JSON
 * extras), 1 Docs (DocCoursesFragment), 2 Videos (VideoCoursesFragment), 3 Viewed
 * (ViewedContentFragment) and 4 Saved (SavedContentFragment), the last two for the session's user.
 * Pages switch to one another through openTab, so the indexes must keep this order. The feed
 * adapters of the Viewed and Saved pages check for this activity to log their click events.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.R;
import com.valmerix.adapter.CourseTabsAdapter;
import com.valmerix.databinding.ActivityRecommendedDocBinding;
import com.valmerix.fragment.RecommendedFragment;
import com.valmerix.fragment.SavedContentFragment;
import com.valmerix.fragment.ViewedContentFragment;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.UserSession;
import com.google.android.material.tabs.TabLayout;

public class RecommendedDocActivity extends AppCompatActivity {

  private ActivityRecommendedDocBinding binding;
  private UserSession userSession;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppUtils2.setStatusBarStyle(this);
    binding = ActivityRecommendedDocBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    userSession = new UserSession(this);

    binding.toolbar.ivBackButton.setVisibility(View.VISIBLE);
    binding.toolbar.ivBackButton.setOnClickListener(v -> finish());
    binding.toolbar.tvTitle.setText(R.string.videos_and_docs);

    // The extras go on unchanged; RecommendedFragment reads the same two keys and fetches a list
    // itself when its key is missing or empty.
    Bundle recommendedArgs = new Bundle();
    if (getIntent().getExtras() != null) {
      recommendedArgs.putString("recommended_content", getIntent().getExtras().getString("recommended_content"));
      recommendedArgs.putString("trending_content", getIntent().getExtras().getString("trending_content"));
    }
    Bundle userArgs = new Bundle();
    userArgs.putString("userId", String.valueOf(userSession.getUserId()));

    CourseTabsAdapter adapter = new CourseTabsAdapter(getSupportFragmentManager());
    adapter.addFragment(RecommendedFragment.newInstance(recommendedArgs), "Recommended");
    adapter.addFragment(DocCoursesFragment.newInstance(new Bundle()), getString(R.string.docs));
    adapter.addFragment(VideoCoursesFragment.newInstance(new Bundle()), "Videos");
    adapter.addFragment(ViewedContentFragment.newInstance(userArgs), "Viewed");
    adapter.addFragment(SavedContentFragment.newInstance(userArgs), "Saved");
    binding.viewPager.setAdapter(adapter);
    // Every page stays in memory instead of being recreated on each swipe.
    binding.viewPager.setOffscreenPageLimit(4);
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
   * Selects a page by its index in the order above (3 Viewed, 4 Saved from the Recommended page's
   * cards). An index past the last page is clamped by the pager.
   */
  public void openTab(int position) {
    binding.viewPager.setCurrentItem(position);
  }
}
