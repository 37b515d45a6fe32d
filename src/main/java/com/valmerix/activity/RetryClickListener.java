package com.valmerix.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final CourseDetailsResolver resolver;

    RetryClickListener(CourseDetailsResolver courseDetailsResolver) {
        this.resolver = courseDetailsResolver;
    }

    @Override
    public void onClick(View view) {
        CourseDetailsResolver courseDetailsResolver = this.resolver;
        courseDetailsResolver.activity.loadCourseDetails(courseDetailsResolver.refresh, "");
    }
}
