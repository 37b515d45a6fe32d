/*
 * Decides what a tapped catalog category opens into, judging by the first item of the response. If
 * that item has a course id, every item becomes a Course in categoryCourses. If it has a category
 * id instead, the items replace the child categories shown in a two-column grid. If it only
 * reports status 200, the fragment loads courses for the category directly. Failures reopen the
 * same request through a retry dialog, and responses after the fragment is detached are ignored.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseSubCategory;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

class CourseSubCategoryCallback extends ResponseResolver<ArrayList<CourseSubCategory>> {

  final CourseCatalogFragment courseCatalog;
  /**
   * Index of the tapped row in the list it came from. It is used to scroll to and highlight that
   * row, and it is kept for retries.
   */
  final int position;
  final String categoryId;
  final String categoryName;

  CourseSubCategoryCallback(
          final CourseCatalogFragment courseCatalog,
          final Activity activity,
          final boolean isCancelable,
          final String message,
          String apiType,
          final int position,
          final String categoryId,
          final String categoryName) {
    super(activity, isCancelable, message, apiType);
    this.courseCatalog = courseCatalog;
    this.position = position;
    this.categoryId = categoryId;
    this.categoryName = categoryName;
  }

  @Override
  public void success(ArrayList<CourseSubCategory> data) {
    if (!courseCatalog.isAdded()) return;
    // An empty response shows a generic error toast and changes nothing else.
    if (data.size() == 0) {
      Toast.makeText(courseCatalog.getActivity(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
      return;
    }
    // Only item 0 picks the branch, and every item is then converted the same way. For example, a
    // first item with a course id turns all items into courses.
    if (!TextUtils.isEmpty(data.get(0).getCourseId())) {
      courseCatalog.mainScroll.setVisibility(View.VISIBLE);
      // In entrance exam mode the grouped exam list is hidden while the chosen category's contents
      // are shown.
      if (courseCatalog.entranceExamMode) {
        courseCatalog.entranceExams1List.setVisibility(View.GONE);
      }
      // The child-category grid takes precedence. When both lists have items, only the grid gets
      // the scroll and highlight.
      if (courseCatalog.childCategories.size() != 0) {
        //This call onBindViewHolder so that last selected will become highlighted
        final GridLayoutManager manager = new GridLayoutManager(courseCatalog.getActivity(), 2);
        courseCatalog.childCategoriesList.setLayoutManager(manager);
        courseCatalog.childCategoriesList.smoothScrollToPosition(position);
        courseCatalog.childCategoryAdapter.setSelectedPosition(position);
        courseCatalog.childCategoryAdapter.notifyDataSetChanged();
      } else if (courseCatalog.subCategories.size() != 0) {
        final LinearLayoutManager manager = new LinearLayoutManager(courseCatalog.getActivity());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        courseCatalog.subCategoriesList.setLayoutManager(manager);
        courseCatalog.subCategoriesList.smoothScrollToPosition(position);
        courseCatalog.subCategoryAdapter.setSelectedPosition(position);
        courseCatalog.subCategoryAdapter.notifyDataSetChanged();
      }
      courseCatalog.emptyLayout.setVisibility(View.GONE);
      courseCatalog.categoryCourses.clear();
      // Copies title, image, course id, name, document, video and quiz counts and enrolment from
      // each entry into a new Course, replacing the previous courses.
      for (CourseSubCategory item : data) {
        courseCatalog.categoryCourses.add(new Course(item.getTitle(), item.getImage(), item.getCourseId(),
                item.getName(), item.getDocCount(), item.getVidCount(), item.getQuizCount(),
                item.getEnrolled()));
      }
      courseCatalog.categoryCoursesAdapter.notifyDataSetChanged();
      // Scrolls the outer view back to the top so the new course list starts in view.
      courseCatalog.mainScroll.scrollTo(0, 0);

    } else if (!TextUtils.isEmpty(data.get(0).getId())) {
      courseCatalog.mainScroll.setVisibility(View.VISIBLE);
      if (courseCatalog.entranceExamMode) {
        courseCatalog.entranceExams1List.setVisibility(View.GONE);
      }
      // This highlight is applied before childCategories is replaced. It therefore marks the
      // tapped row in the previous grid or in the sub-category strip.
      if (courseCatalog.childCategories.size() != 0) {
        //This call onBindViewHolder so that last selected will become highlighted
        final GridLayoutManager manager = new GridLayoutManager(courseCatalog.getActivity(), 2);
        courseCatalog.childCategoriesList.setLayoutManager(manager);
        courseCatalog.childCategoriesList.smoothScrollToPosition(position);
        courseCatalog.childCategoryAdapter.setSelectedPosition(position);
        courseCatalog.childCategoryAdapter.notifyDataSetChanged();
      } else if (courseCatalog.subCategories.size() != 0) {
        final LinearLayoutManager manager = new LinearLayoutManager(courseCatalog.getActivity());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        courseCatalog.subCategoriesList.setLayoutManager(manager);
        courseCatalog.subCategoriesList.smoothScrollToPosition(position);
        courseCatalog.subCategoryAdapter.setSelectedPosition(position);
        courseCatalog.subCategoryAdapter.notifyDataSetChanged();
      }
      // The response entries become the next level of categories, keeping id, category title and
      // order.
      courseCatalog.childCategories.clear();
      for (CourseSubCategory item : data) {
        courseCatalog.childCategories.add(new Category(item.getId(), item.getCategoryTitle(), item.getOrderBy()));
      }
      courseCatalog.categoryCourses.clear();
      courseCatalog.emptyLayout.setVisibility(View.GONE);
      courseCatalog.categoryCoursesAdapter.notifyDataSetChanged();

      // Clears the selection to -1 so none of the new child categories starts highlighted. This
      // also overrides the position set on this adapter a few lines above.
      courseCatalog.childCategoryAdapter.setSelectedPosition(-1);
      courseCatalog.childCategoryAdapter.notifyDataSetChanged();
      final GridLayoutManager manager = new GridLayoutManager(courseCatalog.getActivity(), 2);
      courseCatalog.childCategoriesList.setLayoutManager(manager);
      courseCatalog.childCategoriesList.setItemAnimator(new DefaultItemAnimator());

    } else if (data.get(0).getStatus() == 200) {
      if (courseCatalog.entranceExamMode) {
        // In exam mode with no child categories, the sub-category strip is emptied and unselected,
        // and the grouped exam list is shown again.
        if (courseCatalog.childCategories.size() == 0) {
          courseCatalog.subCategories.clear();
          courseCatalog.subCategoryAdapter.setSelectedPosition(-1);
          courseCatalog.subCategoryAdapter.notifyDataSetChanged();

          courseCatalog.entranceExams1List.setVisibility(View.VISIBLE);
        }
      }
      // With an empty session token, a progress dialog is shown for 2000 ms before the courses
      // load. With a token they load at once, and the analytics event is logged in both cases.
      if(TextUtils.isEmpty(courseCatalog.session.getToken())){
        ProgressDialogHelper.show(courseCatalog.getActivity(), "Setting things up...");
        courseCatalog.delayHandler.postDelayed(() -> {
          ProgressDialogHelper.dismiss();
          courseCatalog.loadCategoryCourses(categoryId, categoryName);
        }, 2000);
      }
      else courseCatalog.loadCategoryCourses(categoryId, categoryName);
      courseCatalog.analytics.logEvent("ChooseCatLast_view", null);
    }
  }

  @Override
  public void failure(APIError error) {
    if (!courseCatalog.isAdded()) return;
    CommonDialog2.getInstance(courseCatalog.getActivity()).showConfirmDialog("Error", error.getMessage(), courseCatalog.getString(R.string.retry), courseCatalog.getString(R.string.cancel), false, new CourseRetryCallback(this));
  }
}
