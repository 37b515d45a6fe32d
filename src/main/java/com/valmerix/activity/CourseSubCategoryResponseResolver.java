/*
 * Interprets a sub-category reply for SearchActivity, where the first element decides the kind of
 * reply: a non-empty course id means courses, an empty id means the end of the category tree,
 * anything else means child categories. Courses are mapped into exploreCourses and categories into
 * childCategories, each followed by an adapter refresh. At the last level loadCategoryCourses runs
 * at once when a session token exists, or after a 2 second DelayedSetupRunnable when it does not.
 * The position, id and name captured at construction highlight the tapped item and feed retries
 * and the delayed load.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseSubCategory;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Fields are package-visible because CourseSubCategoryRetryListener and DelayedSetupRunnable read
 * them back.
 */
class CourseSubCategoryResponseResolver extends ResponseResolver<ArrayList<CourseSubCategory>> {
    final SearchActivity activity;
    /**
     * Index of the tapped item in whichever list is showing; it is reapplied as the selected
     * position on success.
     */
    final int position;
    final String selectedId;
    final String selectedName;

    CourseSubCategoryResponseResolver(SearchActivity searchActivity, Activity context, boolean showLoader, String screenName, String postData, int position, String selectedId, String selectedName) {
        super(context, showLoader, screenName, postData);
        this.activity = searchActivity;
        this.position = position;
        this.selectedId = selectedId;
        this.selectedName = selectedName;
    }

    public void failure(APIError error) {
        // Retry goes through loadSubCategoriesOrCourses with the same id, name and position.
        CommonDialog2.getInstance(this.activity).showDialog("Error", error.getMessage(), this.activity.getString(R.string.retry), this.activity.getString(R.string.cancel), false, new CourseSubCategoryRetryListener(this));
    }

    public void success(ArrayList<CourseSubCategory> response) {
            GridLayoutManager layoutManager;
        if (response.size() != 0) {
        GridLayoutManager layoutManager1;
            LinearLayoutManager linearLayoutManager;
            // The kind of the whole list is decided from element 0 alone; the size check above
            // keeps get(0) in range.
            if (!(TextUtils.isEmpty(response.get(0).getCourseId()))) {
                // The response lists courses
                this.activity.mainScroll.setVisibility(View.VISIBLE);
                // entranceList1 is hidden only when an earlier reply marked it as shown.
                if (this.activity.entranceListShown) {
                    this.activity.entranceList1.setVisibility(View.GONE);
                }

                // Child categories take priority: when both lists have items, only the child grid
                // gets the tapped position.
                if (this.activity.childCategories.size() != 0) {
                    // A fresh two-column grid manager is set first so the scroll below has a
                    // layout manager to act on.
                    layoutManager1 = new GridLayoutManager(this.activity, 2);
                    this.activity.childCategoryRecycler.setLayoutManager(layoutManager1);
                    this.activity.childCategoryRecycler.smoothScrollToPosition(this.position);
                    this.activity.childCategoryAdapter.setSelectedPosition(this.position);
                    this.activity.childCategoryAdapter.notifyDataSetChanged();
                } else if (this.activity.subCategories.size() != 0) {
                    // The sub category row becomes a single horizontal strip; position 3, for
                    // example, scrolls it to its fourth item.
                    linearLayoutManager = new LinearLayoutManager(this.activity);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    this.activity.subCategoryRecycler.setLayoutManager(linearLayoutManager);
                    this.activity.subCategoryRecycler.smoothScrollToPosition(this.position);
                    this.activity.subCategoryAdapter.setSelectedPosition(this.position);
                    this.activity.subCategoryAdapter.notifyDataSetChanged();
                    // The title wording follows defaultSelection, which allows picking up to 5
                    // courses.
                    if (this.activity.defaultSelection) {
                        this.activity.welcomeText.setText("Choose upto 5 courses to begin");
                    } else {
                        this.activity.welcomeText.setText("Choose your course");
                    }
                }
                this.activity.emptyLayout.setVisibility(View.GONE);
                // Cleared and refilled so this reply replaces the courses from any earlier level.
                this.activity.exploreCourses.clear();
                Iterator<CourseSubCategory> it = response.iterator();
                while (it.hasNext()) {
                    CourseSubCategory object = it.next();
                    // Each entry maps field by field to a Course; categoryTitle and orderBy are
                    // not used on this path.
                    Course course = new Course(object.getTitle(), object.getImage(), object.getCourseId(), object.getName(), object.getDocCount(), object.getVidCount(), object.getQuizCount(), object.getEnrolled());
                    this.activity.exploreCourses.add(course);
                }
                this.activity.exploreCourseAdapter.notifyDataSetChanged();
                // Returns the outer scroll view to the top so the new course list starts in view.
                this.activity.mainScroll.scrollTo(0, 0);
            } else if (TextUtils.isEmpty(response.get(0).getId())) {
                // Neither courses nor categories: the last level was reached
                if (response.get(0).getStatus() == 200) {
                    // With the expandable list in use and no child level, the horizontal sub
                    // category row is emptied and the entrance list is shown again.
                    if (this.activity.entranceListShown && this.activity.childCategories.size() == 0) {
                        this.activity.subCategories.clear();
                        // -1 clears the highlight.
                        this.activity.subCategoryAdapter.setSelectedPosition(-1);
                        this.activity.subCategoryAdapter.notifyDataSetChanged();
                        this.activity.entranceList1.setVisibility(View.VISIBLE);
                    }
                    // Without a token the load waits 2000 ms behind a progress dialog;
                    // DelayedSetupRunnable then dismisses it and loads with the same id and name.
                    if (TextUtils.isEmpty(this.activity.session.getToken())) {
                        DebugLog.log("testing1", "testing1");
                        ProgressDialogHelper.show(this.activity, "Setting things up...");
                        this.activity.handler.postDelayed(new DelayedSetupRunnable(this), 2000);
                    } else {
                        DebugLog.log("testing2", "testing2");
                        this.activity.loadCategoryCourses(this.selectedId, this.selectedName);
                    }
                    // Logged on both the token and no-token paths, but only for status 200.
                    this.activity.analytics.logEvent("ChooseCatLast_view", null);
                }
            } else {
                // The response lists categories
                this.activity.mainScroll.setVisibility(View.VISIBLE);
                if (this.activity.entranceListShown) {
                    this.activity.entranceList1.setVisibility(View.GONE);
                }
                // Same priority as in the course branch: child grid first, otherwise the sub
                // category strip.
                if (this.activity.childCategories.size() != 0) {
                    layoutManager1 = new GridLayoutManager(this.activity, 2);
                    this.activity.childCategoryRecycler.setLayoutManager(layoutManager1);
                    this.activity.childCategoryRecycler.smoothScrollToPosition(this.position);
                    this.activity.childCategoryAdapter.setSelectedPosition(this.position);
                    this.activity.childCategoryAdapter.notifyDataSetChanged();
                } else if (!this.activity.subCategories.isEmpty()) {
                    linearLayoutManager = new LinearLayoutManager(this.activity);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    this.activity.subCategoryRecycler.setLayoutManager(linearLayoutManager);
                    this.activity.subCategoryRecycler.smoothScrollToPosition(this.position);
                    this.activity.subCategoryAdapter.setSelectedPosition(this.position);
                    this.activity.subCategoryAdapter.notifyDataSetChanged();
                    // Unlike the course branch, the title here is fixed and ignores
                    // defaultSelection.
                    this.activity.welcomeText.setText(R.string.select_a_sub_category);
                }
                // The tapped position was applied to the old child list above; the list is now
                // replaced and its selection reset to -1 below.
                this.activity.childCategories.clear();
                Iterator<CourseSubCategory> it = response.iterator();
                while (it.hasNext()) {
                    CourseSubCategory object = it.next();
                    // Only id, categoryTitle and orderBy are copied into each Category.
                    Category category = new Category(object.getId(), object.getCategoryTitle(), object.getOrderBy());
                    this.activity.childCategories.add(category);
                }
                // Courses from an earlier level are cleared so only the new category grid shows.
                this.activity.exploreCourses.clear();
                this.activity.emptyLayout.setVisibility(View.GONE);
                this.activity.exploreCourseAdapter.notifyDataSetChanged();
                this.activity.childCategoryAdapter.setSelectedPosition(-1);
                this.activity.childCategoryAdapter.notifyDataSetChanged();
                // The grid manager is set again after the list changes, with a default animator
                // for the new items.
                layoutManager = new GridLayoutManager(this.activity, 2);
                this.activity.childCategoryRecycler.setLayoutManager(layoutManager);
                this.activity.childCategoryRecycler.setItemAnimator(new DefaultItemAnimator());
            }
        } else {
            // An empty reply only shows a toast; lists and views keep their previous state.
            Toast.makeText(this.activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }
}
