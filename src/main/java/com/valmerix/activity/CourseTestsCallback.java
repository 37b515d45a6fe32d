/*
 * Handles the response listing one course's unattempted tests and writes the result straight into
 * UnAttemptedTestActivity's fields and views. On success it numbers the tests, groups them by
 * parent sub-course title, and shows every group expanded in place of the course list. An empty
 * result goes back to the course list with an "all caught up" message. A failure shows a dialog
 * whose confirm button repeats the request for the same course id.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.valmerix.R;
import com.valmerix.adapter.UnattemptedTestExpandableAdapter;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

// Handles the response listing a course's unattempted tests
class CourseTestsCallback extends ResponseResolver<ArrayList<Test>> {
    /**
     * Kept so a retry can request the same course again.
     */
    final String courseId;
    final UnAttemptedTestActivity activity;

    CourseTestsCallback(UnAttemptedTestActivity activity, Activity context, boolean showProgress, String loggerKey, String paramsString, String courseId) {
        super(context, showProgress, loggerKey, paramsString);
        this.activity = activity;
        this.courseId = courseId;
    }

    @Override
    public void success(ArrayList<Test> testsList) {
        if(testsList.size() != 0){
            activity.testsListView.setVisibility(View.VISIBLE);
            activity.courseListView.setVisibility(View.GONE);
            // Records each test's position in server order, for example the third test gets 2,
            // before grouping splits the tests across lists.
            for(int i=0; i<testsList.size(); i++) {
                testsList.get(i).setSortOrder(i);
            }
            activity.testsBySubCourse.clear();
            activity.tests.clear();
            activity.tests.addAll(testsList);

            //Grouping tests by sub-course name
            for (Test singleTest : testsList) {
                if(!TextUtils.isEmpty(singleTest.getParentSubCourseTitle())) {
                    if (!activity.testsBySubCourse.containsKey(singleTest.getParentSubCourseTitle())) {
                        ArrayList<Test> entry = new ArrayList<>();
                        entry.add(singleTest);
                        activity.testsBySubCourse.put(singleTest.getParentSubCourseTitle(), entry);
                    } else {
                        //Add to sub-course
                        ArrayList<Test> currentEntry = activity.testsBySubCourse.get(singleTest.getParentSubCourseTitle());
                        // Adding to an existing title copies its list plus the new test into a new
                        // list. For example, tests A, B and C under the title "X" end up as [A, B,
                        // C], in arrival order.
                        ArrayList<Test> updatedTests = new ArrayList<>();
                        if (currentEntry != null)
                            updatedTests.addAll(currentEntry);
                        updatedTests.add(singleTest);
                        activity.testsBySubCourse.put(singleTest.getParentSubCourseTitle(), updatedTests);
                    }
                }
            }

            activity.testsAdapter = new UnattemptedTestExpandableAdapter(activity, activity.testsBySubCourse, activity.tests);
            // Consuming every group click keeps the groups from being collapsed.
            activity.testsListView.setOnGroupClickListener((parent, view, groupPosition, id) -> true);

            activity.testsListView.setAdapter(activity.testsAdapter);
            // Expands all groups so every test is visible right away.
            for (int i = 0; i < activity.testsAdapter.getGroupCount(); i++) {
                activity.testsListView.expandGroup(i);
            }
            activity.placeholderLayout.setVisibility(View.GONE);

        } else {
            // The previous course list stays on screen under the message, so the user can pick
            // another course.
            activity.testsListView.setVisibility(View.GONE);
            activity.courseListView.setVisibility(View.VISIBLE);
            activity.retryCard.setVisibility(View.GONE);
            activity.placeholderLayout.setVisibility(View.VISIBLE);
            activity.placeholderText.setText("No more tests left to attempt. You're all caught up!");
        }
    }

    @Override
    public void failure(APIError error) {
        // The error dialog is not cancelable, and it shows the server's message with OK (retry)
        // and Cancel buttons.
        CommonDialog2.getInstance(activity).show(
                activity.getString(R.string.error),
                error.getMessage(),
                activity.getString(R.string.okay),
                activity.getString(R.string.cancel),
                false,
                new RetryClickListener(this)
        );
    }
}
