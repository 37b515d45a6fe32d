/*
 * Handles the category course response for CoursesFragment, merging new courses into both of its
 * lists and toggling the filter row, or showing an error with a way to retry the same category
 * ids.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.view.View;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.datamodels.Course;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

class CoursesResolver extends ResponseResolver<ArrayList<Course>> {
    final CoursesFragment fragment;
    final String categoryIds;

    CoursesResolver(CoursesFragment fragment, Activity activity, String apiName, String params, String categoryIds) {
        super(activity, apiName, params);

        this.fragment = fragment;
        this.categoryIds = categoryIds;
    }

    private void retryLoad(String categoryIds, View view) {
        fragment.loadCourses(categoryIds);
    }

    @Override
    public void success(ArrayList<Course> courses) {
        // The placeholder is hidden on any success, even an empty list, which otherwise changes
        // nothing.
        fragment.binding.layoutPlaceholder.rlPlaceholder.setVisibility(View.GONE);
        if (courses.size() != 0) {
            ArrayList<Course> tCourses = new ArrayList<>();
            for (Course course : courses) {
                boolean add = true;
                // A course is skipped when a loaded course has the same title or is equal to
                // it; it is compared only against fragment.allCourses and not against others in the
                // same response, so two same-titled courses in one response are both added.
                for (Course course2 : fragment.allCourses) {
                    if (course2.getTitle().equals(course.getTitle())
                            || course2.equals(course)) {
                        add = false;
                        break;
                    }
                }
                if (add)
                    tCourses.add(course);
            }
            for (Course course : tCourses)
                if (fragment.binding.tvAllCourses.isSelected() || course.isInfinity() == fragment.binding.tvInfinityCourses.isSelected())
                    fragment.courses.add(course);
            fragment.allCourses.addAll(tCourses);
            boolean isInfinityCourse = false;
            boolean isPartnerCourse = false;
            // The filter row is decided over allCourses after the merge: three infinity courses
            // and no partner course hide it, and one of each shows it.
            for (Course course : fragment.allCourses) {
                if (course.isInfinity())
                    isInfinityCourse = true;
                else
                    isPartnerCourse = true;
            }
            // filters only make sense when both kinds of courses are present
            if (!isInfinityCourse || !isPartnerCourse)
                fragment.binding.llFilters.setVisibility(View.GONE);
            else
                fragment.binding.llFilters.setVisibility(View.VISIBLE);
            fragment.courseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failure(APIError error) {
        // Nothing is touched once the fragment is detached. Without internet, the try-again button
        // reloads; other errors show the message and a confirm dialog whose Retry repeats the
        // request through CoursesRetryListener.
        if (fragment.isAdded()) {
            fragment.binding.layoutPlaceholder.rlPlaceholder.setVisibility(View.VISIBLE);
            if (error.isNoInternet()) {
                fragment.binding.layoutPlaceholder.llNoInternet.setVisibility(View.VISIBLE);
                fragment.binding.layoutPlaceholder.tvTryAgain.setOnClickListener(view -> retryLoad(categoryIds, view));
            } else {
                fragment.binding.layoutPlaceholder.tvPlaceholder.setText(error.getMessage());
                fragment.binding.layoutPlaceholder.llNoInternet.setVisibility(View.GONE);
                CommonDialog2.getInstance(fragment.getActivity()).showConfirmDialog("Error", error.getMessage(), fragment.getString(R.string.retry), fragment.getString(R.string.cancel), false,
                        new CoursesRetryListener(this));
            }
        }
    }

}
