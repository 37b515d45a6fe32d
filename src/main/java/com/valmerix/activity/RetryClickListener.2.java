package com.valmerix.activity;

import android.view.View;

/**
 * Re-requests in the resolver's loading mode with an empty message.
 */
class RetryClickListener implements View.OnClickListener {
    final CourseDetailsResolver resolver;

    RetryClickListener(CourseDetailsResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onClick(View view) {
        resolver.activity.loadCourseDetails(resolver.showLoading, "");
    }
}
