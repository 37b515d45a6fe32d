/*
 * Pages of a screen's tabs (Home, a course's content tabs, search results, test results, the
 * attach screens): each page is a fragment added with its tab title, in the order added. The
 * TabLayout beside the ViewPager takes its titles from getPageTitle.
 */
package com.valmerix.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class CourseTabsAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    public CourseTabsAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * HomeActivity removes the partner page at index 3 whether or not it was added, so a position
     * past the last page removes nothing.
     */
    public void removeFragment(int position) {
        if (position < 0 || position >= fragments.size()) return;
        fragments.remove(position);
        titles.remove(position);
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
