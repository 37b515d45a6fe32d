/*
 * Handles the divided sub-category reply for SearchActivity and picks a layout by the number of
 * groups. With one group it fills subCategories and shows them as a grid. With more it puts the
 * activity's SubCategoryExpandableAdapter on entranceList1 and expands every group.
 * entranceListShown records which layout is active, and CourseSubCategoryResponseResolver later
 * reads it to hide or reshow entranceList1. On failure SubCategoryRetryListener reads tabType back
 * to repeat the request.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.SubCategoryDivided;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

class SubCategoryResponseResolver extends ResponseResolver<ArrayList<SubCategoryDivided>> {
    final SearchActivity activity;
    /**
     * A tabType of "2", ignoring case, gives a three-column grid; any other value gives two.
     */
    final String tabType;

    SubCategoryResponseResolver(SearchActivity searchActivity, Activity context, boolean showLoader, String screenName, String postData, String tabType) {
        super(context, showLoader, screenName, postData);
        this.activity = searchActivity;
        this.tabType = tabType;
    }

    @Override
    public void failure(APIError error) {
        // Retry repeats loadDividedSubCategoriesFor with the tabType this resolver was built with.
        CommonDialog2.getInstance(this.activity).showDialog("Error", error.getMessage(), this.activity.getString(R.string.retry), this.activity.getString(R.string.cancel), false, new SubCategoryRetryListener(this));
    }

    @Override
    public void success(final ArrayList<SubCategoryDivided> response) {
        // An empty reply changes nothing on screen.
        if (response.size() != 0) {
            // Together with the check above this means exactly one group.
            if (response.size() <= 1) {
                // A single group: show its sub categories directly in the grid
                this.activity.entranceList1.setVisibility(View.GONE);
                this.activity.entranceListShown = false;
                ArrayList<Category> subCategories = response.get(0).getSubCategoryList();
                // A single group with no sub categories leaves the previous lists in place, though
                // entranceList1 is already hidden.
                if (subCategories.size() != 0) {
                    this.activity.subCategories.clear();
                    this.activity.subCategories.addAll(subCategories);
                    // Courses from an earlier selection are cleared whenever a new set of sub
                    // categories shows.
                    this.activity.exploreCourses.clear();
                    this.activity.emptyLayout.setVisibility(View.GONE);
                    this.activity.exploreCourseAdapter.notifyDataSetChanged();
                    // For example, tabType "2" gives 3 columns and "1" gives 2.
                    GridLayoutManager layoutManager = new GridLayoutManager(this.activity, this.tabType.equalsIgnoreCase("2") ? 3 : 2);
                    this.activity.subCategoryRecycler.setLayoutManager(layoutManager);
                    this.activity.subCategoryRecycler.setItemAnimator(new DefaultItemAnimator());
                    // -1 leaves no sub category highlighted.
                    this.activity.subCategoryAdapter.setSelectedPosition(-1);
                    this.activity.subCategoryAdapter.notifyDataSetChanged();
                }
            } else {
                // Several groups: show them all expanded
                SearchActivity.SubCategoryExpandableAdapter expandableAdapter = this.activity.new SubCategoryExpandableAdapter(response);
                this.activity.entranceList1.setVisibility(View.VISIBLE);
                this.activity.entranceListShown = true;
                // Group clicks are swallowed so the expansion done below stays as it is.
                this.activity.entranceList1.setOnGroupClickListener(new NoOpGroupClickListener(this));
                this.activity.entranceList1.setAdapter(expandableAdapter);
                // Expands groups 0 to getGroupCount() - 1; three groups expand 0, 1 and 2.
                for (int i = 0; i < expandableAdapter.getGroupCount(); i++) {
                    this.activity.entranceList1.expandGroup(i);
                }
            }
        }
    }
}
