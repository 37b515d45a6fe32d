/*
 * Course taps in SubCourseAdapter's lists, handled by the doc and video course screens: the tapped
 * view and the course's position.
 */
package com.valmerix.callback;

import android.view.View;

public interface CourseSelectCallback {

    void onCourseClick(View view, int position);
}
