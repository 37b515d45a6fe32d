/*
 * Fills the local course cache in the background for each course id passed to execute. If the
 * content provider has no row for an id, the task fetches the course details, first fetching and
 * caching any uncached sub-courses, then stores the parent as JSON. It uses the logged-in details
 * endpoint when a token is present and the logged-out one otherwise. Ids that are already cached
 * are skipped, never refreshed. The context is held weakly and read again before every resolver
 * call, so the task stops as soon as the context is collected.
 */
package com.valmerix.asynctask;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.CourseContract.CourseEntry;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Response;

public class CourseDownloadTask extends AsyncTask<String, Void, Void> {
    /**
     * Held weakly so that the task does not keep the context alive. get() can return null between
     * any two calls, which is why it is checked again before each use.
     */
    private final WeakReference<Context> contextRef;
    /**
     * A null or empty token selects getCourseDetailsLogout instead of getAllCourseDetails.
     */
    private final String token;

    public CourseDownloadTask(Context context, String token) {
        this.token = token;
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    protected Void doInBackground(String... strings) {
        // Exits before any work if the context has already been collected.
        if (contextRef == null || contextRef.get() == null) return null;
        for (String courseId : strings) {
            // The cache is looked up by appending the id to CONTENT_URI, so the id "123" is
            // queried at CONTENT_URI/123.
            Uri uri = Uri.withAppendedPath(CourseEntry.CONTENT_URI, courseId);
            String[] projection = new String[]{"_id", "course_id",};
            if (contextRef.get() == null) return null;
            Cursor cursor = contextRef.get().getContentResolver().query(uri,
                    projection, null, null, null);
            // A null cursor and an empty cursor both count as "not cached". A cursor with rows is
            // closed in the else branch and that id is skipped.
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) cursor.close();
                try {
                    CommonParams commonParams = new CommonParams.Builder()
                            .add("apiKey", "YOUR_API_KEY")
                            .add("token", token)
                            .add("courseId", courseId)
                            .add("lastUpdateDateTime", "")
                            .build();
                    // lastUpdateDateTime is sent empty, and the same parameters serve both
                    // endpoints.
                    Response<CourseDetailsObject> body;
                    if (!TextUtils.isEmpty(this.token)) {
                        body = RestClient.getNewApiInterface().getAllCourseDetails(commonParams.getMap()).execute();
                    } else {
                        body = RestClient.getNewApiInterface().getCourseDetailsLogout(commonParams.getMap()).execute();
                    }
                    if (body.isSuccessful()) {
                        // A successful response with no body moves on to the next id without
                        // caching anything.
                        if (body.body() == null) continue;
                        CourseDetailsObject courseDetails = body.body();
                        ArrayList<Course> subCourses = courseDetails.getSubCourses();
                        // Sub-courses are processed before the parent. Reusing body for them is
                        // harmless because the parent's details were already taken into courseDetails.
                        if (subCourses != null && subCourses.size() != 0) {
                            for (Course subCourse : subCourses) {
                                String subCourseId = subCourse.getCourseId();
                                Uri uri1 = Uri.withAppendedPath(CourseEntry.CONTENT_URI, subCourseId);
                                String[] projection1 = new String[]{"_id", "course_id"};
                                if (contextRef.get() == null)
                                    return null;
                                Cursor cursor1 = contextRef.get().getContentResolver().query(uri1,
                                        projection1, null, null, null);
                                // Each sub-course is fetched only when it has no cached row. A
                                // sub-course that is already cached has its cursor closed and is
                                // not refetched.
                                if (cursor1 == null || cursor1.getCount() == 0) {
                                    if (cursor1 != null) cursor1.close();
                                    CommonParams commonParams1 = new CommonParams.Builder()
                                            .add("apiKey", "YOUR_API_KEY")
                                            .add("token", token)
                                            .add("courseId", subCourseId)
                                            .add("lastUpdateDateTime", "")
                                            .build();
                                    if (!TextUtils.isEmpty(this.token)) {
                                        body = RestClient.getNewApiInterface().getAllCourseDetails(commonParams1.getMap()).execute();
                                    } else {
                                        body = RestClient.getNewApiInterface().getCourseDetailsLogout(commonParams1.getMap()).execute();
                                    }
                                    // A failed or empty sub-course response is skipped quietly,
                                    // and the loop continues with the next sub-course.
                                    if (body.isSuccessful() && body.body() != null) {
                                        CourseDetailsObject refreshedCourseDetails = body.body();
                                        Date date = new Date(System.currentTimeMillis());
                                        // The format uses a 12-hour clock with an AM/PM marker,
                                        // and Locale.US keeps the marker and digits unlocalized.
                                        // The same text goes into the object and into the
                                        // course_date column.
                                        SimpleDateFormat df2 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                                        String dateText = df2.format(date);
                                        refreshedCourseDetails.setLastUpdateTime(dateText);

                                        Gson gson = new Gson();
                                        String localCacheObj = gson.toJson(refreshedCourseDetails);
                                        // Each cache row holds the course id, the whole details
                                        // object as Gson JSON, and the time it was stored.
                                        ContentValues values = new ContentValues();
                                        values.put("course_id", subCourseId);
                                        values.put("course_string", localCacheObj);
                                        values.put("course_date", dateText);
                                        if (contextRef.get() == null)
                                            return null;
                                        contextRef.get().getContentResolver().insert(CourseEntry.CONTENT_URI, values);
                                    }
                                } else cursor1.close();
                            }
                        }
                        // The parent course is cached after its sub-courses
                        Date date = new Date(System.currentTimeMillis());
                        SimpleDateFormat df2 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                        String dateText = df2.format(date);
                        courseDetails.setLastUpdateTime(dateText);

                        Gson gson = new Gson();
                        String localCacheObj = gson.toJson(courseDetails);
                        ContentValues values = new ContentValues();
                        values.put("course_id", courseId);
                        values.put("course_string", localCacheObj);
                        values.put("course_date", dateText);
                        if (contextRef.get() == null)
                            return null;
                        // The parent is inserted even when some sub-course responses failed, as
                        // long as none of them threw.
                        contextRef.get().getContentResolver().insert(CourseEntry.CONTENT_URI, values);


                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else {
                cursor.close();
            }
        }
        return null;
    }
}
