/*
 * Reads a single response type that can carry courses, child categories or only a status, and
 * picks the case from the first item. A non-empty course id means courses. Otherwise a non-empty
 * id means sub-categories. Otherwise a status of 200 means the category page is opened. Results go
 * into JoinNewCourseActivity's shared lists (courses, childCategories, subCategories), and its
 * adapters are notified. A failure shows a retry dialog wired to ReloadRetryCallback. When there
 * is no session token, the status case hands off to DelayedReloadRunnable after a delay.
 */
package com.valmerix.activity;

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

class CourseSubCategoryResolver extends ResponseResolver<ArrayList<CourseSubCategory>> {

    final JoinNewCourseActivity activity;
    /**
     * Index of the tapped item in whichever category row made this request; it is used to scroll
     * to that item and highlight it.
     */
    final int position;
    final String categoryId, categoryName;

    CourseSubCategoryResolver(JoinNewCourseActivity activity, Activity context, boolean showProgress, String dialogMessage, String tag, int position, String categoryId, String categoryName) {
        super(context, showProgress, dialogMessage, tag);
        this.activity = activity;
        this.position = position;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    @Override
    public void failure(APIError error) {
        CommonDialog2.getInstance(activity).showDialog("Error", error.getMessage(), activity.getString(R.string.retry), activity.getString(R.string.cancel), false, new ReloadRetryCallback(this));
    }

    @Override
    public void success(ArrayList<CourseSubCategory> response) {
        if (response.size() != 0) {
            // Only the first item is checked, so the whole response is treated as the kind that
            // item shows.
            if (!TextUtils.isEmpty(response.get(0).getCourseId())) { //Courses List
                activity.binding.scrollView.setVisibility(View.VISIBLE);

                // When the divided expandable list is in use, it is hidden so the course grid can
                // take its place.
                if (activity.isSubCategoryView)
                    activity.binding.elvEntranceExams2.setVisibility(View.GONE);

                // Child categories take precedence: if any are loaded, the two-column child grid
                // gets the scroll and the highlight; otherwise the horizontal sub-category row
                // does. A new layout manager is set each time before the list scrolls to the
                // position.
                if (activity.childCategories.size() != 0) {
                    GridLayoutManager horizontalLayout = new GridLayoutManager(activity, 2);
                    activity.binding.rvChildCategories.setLayoutManager(horizontalLayout);
                    activity.binding.rvChildCategories.smoothScrollToPosition(position);
                    activity.childCategoryAdapter.setSelectedPosition(position);
                    activity.childCategoryAdapter.notifyDataSetChanged();

                } else if (activity.subCategories.size() != 0) {
                    LinearLayoutManager horizontalLayout = new LinearLayoutManager(activity);
                    horizontalLayout.setOrientation(RecyclerView.HORIZONTAL);
                    activity.binding.rvSubCategories.setLayoutManager(horizontalLayout);
                    activity.binding.rvSubCategories.smoothScrollToPosition(position);
                    activity.subCategoryAdapter.setSelectedPosition(position);
                    activity.subCategoryAdapter.notifyDataSetChanged();

                    // defaultSelection chooses which of the two title wordings is shown above the
                    // courses.
                    if (activity.defaultSelection)
                        activity.binding.tvTitle.setText("Choose upto 5 courses to begin");
                    else
                        activity.binding.tvTitle.setText("Choose your course");
                }

                activity.binding.llEmptyView.setVisibility(View.GONE);
                activity.courses.clear();

                // Each CourseSubCategory is copied field by field into a Course so that the course
                // adapters can show it.
                for (CourseSubCategory course : response) {
                    activity.courses.add(new Course(course.getTitle(), course.getImage(), course.getCourseId(), course.getName(), course.getDocCount(), course.getVidCount(), course.getQuizCount(), course.getEnrolled()));
                }

                // Both adapters are null-checked, because the activity may have built only one of
                // them.
                if (activity.courseAdapter != null)
                    activity.courseAdapter.notifyDataSetChanged();
                if (activity.selectableCourseAdapter != null)
                    activity.selectableCourseAdapter.notifyDataSetChanged();
                // Scrolls back to the top so the new list starts in view.
                activity.binding.scrollView.scrollTo(0, 0);

            } else if (!TextUtils.isEmpty(response.get(0).getId())) { //Subcategory Data
                // Sub-category branch: the response lists another level of categories. The tapped
                // row is highlighted first, then childCategories is replaced and courses is
                // emptied.
                activity.binding.scrollView.setVisibility(View.VISIBLE);

                if (activity.isSubCategoryView)
                    activity.binding.elvEntranceExams2.setVisibility(View.GONE);

                // The highlight is applied before childCategories is replaced further down. For
                // example, tapping item 3 in the child grid marks position 3, and after the list
                // is rebuilt the selection is reset to -1.
                if (activity.childCategories.size() != 0) {
                    GridLayoutManager horizontalLayout = new GridLayoutManager(activity, 2);
                    activity.binding.rvChildCategories.setLayoutManager(horizontalLayout);
                    activity.binding.rvChildCategories.smoothScrollToPosition(position);
                    activity.childCategoryAdapter.setSelectedPosition(position);
                    activity.childCategoryAdapter.notifyDataSetChanged();

                } else if (activity.subCategories.size() != 0) {
                    LinearLayoutManager horizontalLayout = new LinearLayoutManager(activity);
                    horizontalLayout.setOrientation(RecyclerView.HORIZONTAL);
                    activity.binding.rvSubCategories.setLayoutManager(horizontalLayout);
                    activity.binding.rvSubCategories.smoothScrollToPosition(position);
                    activity.subCategoryAdapter.setSelectedPosition(position);
                    activity.subCategoryAdapter.notifyDataSetChanged();

                    activity.binding.tvTitle.setText(R.string.select_a_sub_category);
                } else {
                    activity.binding.tvTitle.setText(R.string.select_a_sub_category);
                }


                // childCategories is rebuilt from the id, category title and order of each entry,
                // so the child adapter now shows the next level.
                activity.childCategories.clear();
                for (CourseSubCategory subcategory : response) {
                    activity.childCategories.add(new Category(subcategory.getId(), subcategory.getCategoryTitle(), subcategory.getOrderBy()));
                }

                //Cleanup course list
                activity.courses.clear();
                activity.binding.llEmptyView.setVisibility(View.GONE);

                if (activity.courseAdapter != null)
                    activity.courseAdapter.notifyDataSetChanged();
                if (activity.selectableCourseAdapter != null)
                    activity.selectableCourseAdapter.notifyDataSetChanged();

                // A value of -1 clears the highlight, because none of the new child categories has
                // been picked yet.
                activity.childCategoryAdapter.setSelectedPosition(-1);
                activity.childCategoryAdapter.notifyDataSetChanged();

                // A fresh two-column grid with a default item animator is set for the new child
                // categories.
                GridLayoutManager childCategoryLayout = new GridLayoutManager(activity, 2);
                activity.binding.rvChildCategories.setLayoutManager(childCategoryLayout);
                activity.binding.rvChildCategories.setItemAnimator(new DefaultItemAnimator());

            } else if (response.get(0).getStatus() == 200) {
                // Status branch, reached when the first item has neither a course id nor an id and
                // its status is 200. If the divided view is active and there are no child
                // categories, the sub-category row is emptied and unhighlighted, and the
                // expandable list is shown again.
                if (activity.isSubCategoryView && activity.childCategories.size() == 0) {
                    activity.subCategories.clear();
                    activity.subCategoryAdapter.setSelectedPosition(-1);
                    activity.subCategoryAdapter.notifyDataSetChanged();
                    activity.binding.elvEntranceExams2.setVisibility(View.VISIBLE);
                }

                // Without a session token, the category page opens only after a 2000 ms delay,
                // behind a progress dialog that DelayedReloadRunnable hides. With a token, it
                // opens at once.
                if(TextUtils.isEmpty(activity.userSession.getToken())){
                    String message = "Setting things up...";
                    ProgressDialogHelper.showProgress(activity, message);

                    activity.uiHandler.postDelayed(new DelayedReloadRunnable(this), 2000);
                }
                else
                    activity.openCategoryPage(categoryId, categoryName);
                // This event is logged in both token cases.
                activity.analytics.logEvent("ChooseCatLast_view", null);
            }
        } else {
            // An empty response ends here with a toast. A non-empty response that matches none of
            // the branches changes nothing.
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }
}
