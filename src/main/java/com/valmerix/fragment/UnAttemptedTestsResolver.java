/*
 * Handles the response to the unattempted-tests request started by
 * LearnTestFragment.loadUnAttemptedTests. On success it writes straight into that fragment's
 * fields: it numbers the tests, groups them by parent sub-course title, installs a new expandable
 * adapter with every group open, and swaps the course list for the test list. On failure it shows
 * an error dialog whose positive button retries through RetryDialogListener, which is why it keeps
 * the fragment and courseId.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.valmerix.R;
import com.valmerix.adapter.UnattemptedTestExpandableAdapter;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.AppUtils;

import java.util.ArrayList;

class UnAttemptedTestsResolver extends ResponseResolver<ArrayList<Test>> {
    final LearnTestFragment fragment;
    final String courseId;

    UnAttemptedTestsResolver(LearnTestFragment fragment, Activity activity, boolean showProgress, String name, String params, String courseId) {
        super(activity, showProgress, name, params);
        this.fragment = fragment;
        this.courseId = courseId;
    }

    @Override
    public void failure(APIError error) {
        // Shown only while the fragment is attached; positive repeats the request for the same
        // course, cancel does nothing.
        if (fragment.isAdded()) CommonDialog2.getInstance(fragment.getActivity()).showDialog(
                fragment.getString(R.string.error), error.getMessage(),
                fragment.getString(R.string.okay), fragment.getString(R.string.cancel), false,
                new RetryDialogListener(this));
    }

    @Override
    public void success(ArrayList<Test> tests) {
        if (fragment.isAdded()) {
            // An empty result keeps the user on the course list instead of showing an empty test
            // list.
            if (tests.size() == 0) {
                fragment.binding.elvUnattemptedTests.setVisibility(View.GONE);
                fragment.binding.lvCourses.setVisibility(View.VISIBLE);
                AppUtils.setListViewHeight(fragment.binding.lvCourses);
            } else {
                fragment.binding.elvUnattemptedTests.setVisibility(View.VISIBLE);
                AppUtils.setListViewHeight(fragment.binding.elvUnattemptedTests);
                fragment.binding.lvCourses.setVisibility(View.GONE);
                // Each test's sort order is its index in the response, e.g. the third test gets 2.
                for (int i = 0; i < tests.size(); i++) {
                    tests.get(i).setSortOrder(i);
                }

                // Both collections are cleared first so tests of a previously selected course do
                // not remain.
                fragment.testsBySubCourse.clear();
                fragment.allTests.clear();
                fragment.allTests.addAll(tests);
                // Tests with an empty or null parent title stay in allTests but get no group. A
                // repeated title copies the existing group into a new list with the test appended,
                // so groups keep response order; e.g. titles A, B, A give A=[t0, t2] and B=[t1].
                for (Test test : tests) {
                    if (!TextUtils.isEmpty(test.getParentSubCourseTitle())) {
                        if (!fragment.testsBySubCourse.containsKey(test.getParentSubCourseTitle())) {
                            ArrayList<Test> testList = new ArrayList<>();
                            testList.add(test);
                            fragment.testsBySubCourse.put(test.getParentSubCourseTitle(), testList);
                        } else {
                            ArrayList<Test> testList = fragment.testsBySubCourse.get(test.getParentSubCourseTitle());
                            ArrayList<Test> updatedList = new ArrayList<>();
                            if (testList != null) updatedList.addAll(testList);
                            updatedList.add(test);
                            fragment.testsBySubCourse.put(test.getParentSubCourseTitle(), updatedList);
                        }
                    }
                }
                fragment.testGroupAdapter = new UnattemptedTestExpandableAdapter(fragment.getActivity(), fragment.testsBySubCourse, fragment.allTests);
                // Group clicks are consumed, so groups cannot be collapsed once expanded below.
                fragment.binding.elvUnattemptedTests.setOnGroupClickListener((parent, view, groupPosition, id) -> true);
                fragment.binding.elvUnattemptedTests.setAdapter(fragment.testGroupAdapter);
                AppUtils.setListViewHeight(fragment.binding.elvUnattemptedTests);

                for (int i = 0; i < fragment.testGroupAdapter.getGroupCount(); i++) {
                    fragment.binding.elvUnattemptedTests.expandGroup(i);
                }
                // The height call is repeated after every group is expanded, since the expanded
                // children change the rows the list holds.
                AppUtils.setListViewHeight(fragment.binding.elvUnattemptedTests);
                fragment.binding.placeholder.llPlaceholder.setVisibility(View.GONE);

            }
        }
    }
}
