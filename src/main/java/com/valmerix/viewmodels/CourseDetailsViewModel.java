/*
 * A course's details as cached last time: SubCourseActivity saves them (with their stamp) in
 * CourseProvider's course table under the course id. getCourseDetailsLiveData emits them, or null
 * when the course was never cached, and SubCourseActivity then loads them from the server.
 */
package com.valmerix.viewmodels;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.sqlite.CourseContract;

public class CourseDetailsViewModel extends ViewModel {

    private final Context context;
    private final String courseId;
    private final MutableLiveData<CourseDetailsObject> courseDetailsLiveData = new MutableLiveData<>();

    public CourseDetailsViewModel(Context context, String courseId) {
        this.context = context;
        this.courseId = courseId;
    }

    public MutableLiveData<CourseDetailsObject> getCourseDetailsLiveData() {
        CourseDetailsObject details = null;
        Uri uri = Uri.withAppendedPath(CourseContract.CourseEntry.CONTENT_URI, courseId);
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"course_string"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                details = new Gson().fromJson(cursor.getString(0), CourseDetailsObject.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        courseDetailsLiveData.setValue(details);
        return courseDetailsLiveData;
    }
}
