/*
 * Lays out the sub-categories returned for a main category in JoinNewCourseActivity. A response
 * with more than one group switches to the expandable divided list and expands every group. A
 * single group fills the activity's subCategories row as a grid and empties courses. A failure
 * shows a retry dialog wired to SubCategoryRetryCallback.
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

class SubCategoryResolver extends ResponseResolver<ArrayList<SubCategoryDivided>> {

    final JoinNewCourseActivity activity;
    final String categoryId;

    SubCategoryResolver(JoinNewCourseActivity activity, Activity context, boolean showProgress, String dialogMessage, String tag, String categoryId) {
        super(context, showProgress, dialogMessage, tag);
        this.activity = activity;
        this.categoryId = categoryId;
    }

    @Override
    public void failure(APIError error) {
        CommonDialog2.getInstance(activity).showDialog("Error", error.getMessage(), activity.getString(R.string.retry), activity.getString(R.string.cancel), false, new SubCategoryRetryCallback(this));
    }

    @Override
    public void success(ArrayList<SubCategoryDivided> response) {
        // An empty response leaves the screen unchanged.
        if (response.size() == 0)
            return;
        ArrayList<Category> subCats;
        if (response.size() > 1) {
            // DividedSubCategoryAdapter is an inner class, so it has to be created through the
            // activity instance.
            JoinNewCourseActivity.DividedSubCategoryAdapter dividedCategoryAdapter = activity.new DividedSubCategoryAdapter(response);
            activity.binding.elvEntranceExams2.setVisibility(View.VISIBLE);
            // Setting isSubCategoryView tells CourseSubCategoryResolver later whether to hide or
            // restore this list.
            activity.isSubCategoryView = true;
            activity.binding.elvEntranceExams2.setOnGroupClickListener(new GroupClickBlocker(this));
            activity.binding.elvEntranceExams2.setAdapter(dividedCategoryAdapter);
            // Each group is expanded after the adapter is set, because the group count comes from
            // that adapter.
            for (int i = 0; i < dividedCategoryAdapter.getGroupCount(); i++) {
                activity.binding.elvEntranceExams2.expandGroup(i);
            }
        } else {
            activity.binding.elvEntranceExams2.setVisibility(View.GONE); //Hide Divided Adapter
            activity.isSubCategoryView = false;
            subCats = response.get(0).getSubCategoryList();
            // A single group with no sub-categories returns before anything is cleared, so the
            // current lists are kept.
            if (subCats.size() == 0) {
                return;
            }

            activity.subCategories.clear();
            activity.subCategories.addAll(subCats);

            // Courses from an earlier selection are removed, so the course adapters show nothing
            // until a sub-category is picked.
            activity.courses.clear();

            activity.binding.llEmptyView.setVisibility(View.GONE);

            if (activity.courseAdapter != null)
                activity.courseAdapter.notifyDataSetChanged();
            if (activity.selectableCourseAdapter != null)
                activity.selectableCourseAdapter.notifyDataSetChanged();
            int spanCount = 2;
            // Category id "2", compared without regard to case, gets three columns; every other id
            // gets two.
            if (categoryId.equalsIgnoreCase("2"))
                spanCount = 3;
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, spanCount);
            activity.binding.rvSubCategories.setLayoutManager(gridLayoutManager);
            activity.binding.rvSubCategories.setItemAnimator(new DefaultItemAnimator());
            // A value of -1 means no sub-category is highlighted yet.
            activity.subCategoryAdapter.setSelectedPosition(-1);

            activity.subCategoryAdapter.notifyDataSetChanged();


        }
    }
}
