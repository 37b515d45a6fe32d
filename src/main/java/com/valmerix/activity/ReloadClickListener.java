/*
 * Click handler that asks the resolver's activity to reload course details. It reuses the
 * resolver's showLoading flag and passes an empty message, so the placeholder falls back to
 * AppUtils2.nextQuote text.
 */
package com.valmerix.activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final CourseDetailsResolver resolver;

    ReloadClickListener(CourseDetailsResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onClick(View view) {
        resolver.subCourseActivity.loadCourseDetails(resolver.showLoading, "");
    }
}
