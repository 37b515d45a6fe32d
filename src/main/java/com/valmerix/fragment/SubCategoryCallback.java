/*
 * Handles the divided sub-category response for the course catalog and picks the layout by the
 * number of groups. More than one group turns on entrance exam mode and shows every group expanded
 * in an expandable list that ignores group taps. A single group fills the sub-category grid and
 * clears the courses. Failures open a retry dialog that requests the same category type again.
 */
package com.valmerix.fragment;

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

class SubCategoryCallback extends ResponseResolver<ArrayList<SubCategoryDivided>> {
  final CourseCatalogFragment courseCatalog;
  final String categoryType;

  SubCategoryCallback(
          final CourseCatalogFragment courseCatalog,
          final Activity activity,
          final boolean isCancelable,
          final String message,
          final String apiType,
          final String categoryType) {
    super(activity, isCancelable, message, apiType);

    this.courseCatalog = courseCatalog;
    this.categoryType = categoryType;
  }

  @Override
  public void success(ArrayList<SubCategoryDivided> subCategoryDividedArrayList) {
    // An empty response leaves every view and flag as it was.
    if (subCategoryDividedArrayList.size() == 0) return;

    if (subCategoryDividedArrayList.size() > 1) {
      final CourseCatalogFragment.ExamGroupAdapter adapter = courseCatalog.new ExamGroupAdapter(subCategoryDividedArrayList);
      courseCatalog.entranceExams1List.setVisibility(View.VISIBLE);
      courseCatalog.entranceExamMode = true;
      // Returning true consumes group clicks, so a tap cannot collapse a group.
      courseCatalog.entranceExams1List.setOnGroupClickListener((expandableListView, view, groupPosition, id) -> true);
      courseCatalog.entranceExams1List.setAdapter(adapter);
      // Expands each group so all entries show at once.
      for (int i = 0; i < adapter.getGroupCount(); i++) {
        courseCatalog.entranceExams1List.expandGroup(i);
      }
    } else {
      courseCatalog.entranceExams1List.setVisibility(View.GONE);
      courseCatalog.entranceExamMode = false;
      // Only group 0 is used here. If it holds no categories, nothing else changes, although exam
      // mode is already off and its list hidden.
      final ArrayList<Category> mTempArrayList = subCategoryDividedArrayList.get(0).getSubCategoryList();
      int sizee = mTempArrayList.size();
      if (sizee == 0) {
        return;
      }
      courseCatalog.subCategories.clear();
      courseCatalog.subCategories.addAll(mTempArrayList);

      courseCatalog.categoryCourses.clear();
      courseCatalog.emptyLayout.setVisibility(View.GONE);
      courseCatalog.categoryCoursesAdapter.notifyDataSetChanged();

      int mColumns;
      // A category type of "2", in any case, gives three columns, and anything else gives two. For
      // example, "2" gives 3 and "1" gives 2.
      if (categoryType.equalsIgnoreCase("2"))
        mColumns = 3;
      else
        mColumns = 2;

      final GridLayoutManager manager = new GridLayoutManager(courseCatalog.getActivity(), mColumns);
      courseCatalog.subCategoriesList.setLayoutManager(manager);
      courseCatalog.subCategoriesList.setItemAnimator(new DefaultItemAnimator());

      // Setting -1 clears any highlight carried over onto the new sub-categories.
      courseCatalog.subCategoryAdapter.setSelectedPosition(-1);
      courseCatalog.subCategoryAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void failure(APIError error) {
    if (!courseCatalog.isAdded()) return;
    CommonDialog2.getInstance(courseCatalog.getActivity()).showConfirmDialog("Error", error.getMessage(), courseCatalog.getString(R.string.retry), courseCatalog.getString(R.string.cancel), false, new SubCategoryRetryCallback(this));
  }
}
