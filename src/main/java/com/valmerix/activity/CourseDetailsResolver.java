/*
 * Routes a course details response to one of two screens: the second constructor's non-null
 * subCourseActivity sends both callbacks to the sub-course handlers, and otherwise the
 * CourseActivity fields are used. On failure, the error screen appears only when no details are
 * held yet, and only once the screen's attempt counter equals 2; below 2 a loading-message
 * runnable runs instead. On success, the response is serialized with Gson and compared with the
 * stored one, and views are rebuilt only when the JSON differs. Before the rebuild, the content
 * item the user just read or the quiz just attempted is marked.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.valmerix.R;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseContentList;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Applies a course details response to the screen that asked for it: CourseActivity (first
 * constructor) or SubCourseActivity (second constructor, see subCourseSuccess/subCourseFailure).
 */
class CourseDetailsResolver extends ResponseResolver<CourseDetailsObject> {
    /**
     * Handed back to CourseActivity.loadCourseDetails when RetryClickListener retries.
     */
    final boolean refresh;
    final CourseActivity activity;
    /**
     * Null for the CourseActivity constructor; when set, it decides that failure and success go to
     * the sub-course handlers.
     */
    final SubCourseActivity subCourseActivity;
    /**
     * The flag RetryClickListener passes to SubCourseActivity.loadCourseDetails on retry.
     */
    final boolean showLoading;

    /**
     * The separate Activity goes to the base resolver; refresh also becomes showLoading, so both
     * flags always match.
     */
    CourseDetailsResolver(CourseActivity courseActivity, Activity activity, String function, String params, boolean refresh) {
        super(activity, function, params);
        this.activity = courseActivity;
        this.refresh = refresh;
        this.subCourseActivity = null;
        this.showLoading = refresh;
    }

    CourseDetailsResolver(SubCourseActivity subCourseActivity, Activity activity, String APIKEY, String jsonObject, boolean showLoader) {
        super(activity, APIKEY, jsonObject);
        this.activity = null;
        this.subCourseActivity = subCourseActivity;
        this.refresh = showLoader;
        this.showLoading = showLoader;
    }

    /**
     * Loaded content is never replaced by an error: once courseDetailsObject is set, a failure
     * only stops the spinner and the swipe refresh.
     */
    @Override
    public void failure(APIError error) {
        if (this.subCourseActivity != null) {
            subCourseFailure(error);
            return;
        }
        if (this.activity.courseDetailsObject == null) {
            // A counter above 2 matches neither branch, so the failure then changes nothing on
            // screen.
            if (this.activity.loadAttempts < 2) {
                this.activity.runOnUiThread(new LoadingMessageRunnable(this));
            } else if (this.activity.loadAttempts == 2) {
                this.activity.loadingView.cancelAnimation();
                this.activity.loadingView.setVisibility(View.GONE);
                // The counter goes back to 1 before the error layout is shown.
                this.activity.loadAttempts = 1;
                this.activity.errorLayout.setVisibility(View.VISIBLE);
                this.activity.swipeRefreshLayout.setRefreshing(false);
                // A no-internet error shows only its own view, while other errors show the server
                // message and a retry button.
                if (error.isNoInternet()) {
                    this.activity.noInternetView.setVisibility(View.VISIBLE);
                } else {
                    this.activity.errorMessageText.setText(error.getMessage());
                    this.activity.noInternetView.setVisibility(View.GONE);
                    this.activity.retryButton.setText(R.string.retry);
                    this.activity.retryButton.setVisibility(View.VISIBLE);
                    this.activity.retryButton.setOnClickListener(new RetryClickListener(this));
                }
            }
        } else {
            this.activity.loadingView.cancelAnimation();
            this.activity.loadingView.setVisibility(View.GONE);
            this.activity.swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The views are reset before the null check, so even a null response hides the loader and ends
     * the swipe refresh.
     */
    @Override
    public void success(CourseDetailsObject courseDetailsObject) {
        if (this.subCourseActivity != null) {
            subCourseSuccess(courseDetailsObject);
            return;
        }
        this.activity.errorLayout.setVisibility(View.GONE);
        this.activity.noInternetView.setVisibility(View.GONE);
        this.activity.contentLayout.setVisibility(View.VISIBLE);
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.loadingView.cancelAnimation();
        this.activity.swipeRefreshLayout.setRefreshing(false);
        if (courseDetailsObject == null) {
            return;
        }
        // Only a status other than 200 carries new content here; a 200 status skips to the
        // enrolled count and rating text below.
        if (courseDetailsObject.getStatus() != 200) {
            this.activity.courseDetails = courseDetailsObject.getCourseDetails();
            // On the first load the stored object is null, and Gson writes null as "null", so any
            // real response differs and the screen is built.
            String newJson = this.activity.gson.toJson(courseDetailsObject);
            String oldJson = this.activity.gson.toJson(this.activity.courseDetailsObject);
            // The new object is stored before the comparison, so a later identical response is
            // skipped.
            this.activity.courseDetailsObject = courseDetailsObject;
            if (!oldJson.equals(newJson)) {
                // Type 1 items match on conId against readContentId, other types on quizId against
                // attemptedQuizId. The break means at most one item is marked, the first match.
                for (int i = 0; i < courseDetailsObject.getCourseContentList().size(); i++) {
                    if (courseDetailsObject.getCourseContentList().get(i).getType() == 1) {
                        if (courseDetailsObject.getCourseContentList().get(i).getConId() == this.activity.readContentId) {
                            courseDetailsObject.getCourseContentList().get(i).setReadStatus("1");
                            break;
                        }
                    } else if (courseDetailsObject.getCourseContentList().get(i).getQuizId() != null && courseDetailsObject.getCourseContentList().get(i).getQuizId().equals(this.activity.attemptedQuizId)) {
                        courseDetailsObject.getCourseContentList().get(i).setIsAttempted(true);
                        break;
                    }
                }
                this.activity.isEnrolled = this.activity.courseDetails.getIsEnrolled();
                // The runnable goes onto the current thread's looper, so it runs after this method
                // has finished updating the views below.
                new Handler().post(new CourseDetailsRunnable(this, courseDetailsObject));

                // Enrolled users see the leave-course card without the enroll and demo cards;
                // otherwise only enrolledOnlyView is hidden.
                if (this.activity.isEnrolled) {
                    this.activity.binding.cvLeaveCourse.setVisibility(View.VISIBLE);
                    this.activity.binding.cvEnrollNow.setVisibility(View.GONE);
                    this.activity.binding.cvDemoCourseContent.setVisibility(View.GONE);

                } else {
                    this.activity.enrolledOnlyView.setVisibility(View.GONE);
                }
                this.activity.setCourseDetails(this.activity.courseDetails);
                ArrayList<CourseContentList> courseContentList = courseDetailsObject.getCourseContentList();
                // The category id, category name and title come from courseDetails, taken from
                // this same response.
                this.activity.setCourseContent(courseContentList, this.activity.courseDetails.getCatId(), this.activity.courseDetails.getCatName(), this.activity.courseDetails.getTitle());
                ArrayList<Course> subCourses = courseDetailsObject.getSubCourses();
                this.activity.setSubCourses(subCourses);
                return;
            }
            return;
        }
        if (courseDetailsObject.getEnrolled() > 0) {
            // The count shown is a tenth of getEnrolled(), formatted with countFormat.
            this.activity.enrolledCountText.setText(String.format("%s students learning this week", this.activity.countFormat.format(courseDetailsObject.getEnrolled() / 10)));
        }
        if (courseDetailsObject.getAvgRating() > 0.0f) {
            this.activity.ratingText.setText(String.format("Rated %s Stars", this.activity.ratingFormat.format(courseDetailsObject.getAvgRating())));
            // The user count is appended with no space, so 120 users gives "Rated <rating>
            // Stars(120+ users)".
            if (courseDetailsObject.getUsersRated() > 0) {
                this.activity.ratingText.append(String.format("(%s+ users)", Integer.valueOf(courseDetailsObject.getUsersRated())));
            }
        }
    }

    private void subCourseSuccess(CourseDetailsObject courseDetailsObject) {
        final SubCourseActivity activity = this.subCourseActivity;
        activity.binding.placeHolder.errorContainer.setVisibility(View.GONE);
        activity.binding.placeHolder.loadingAnimation.setVisibility(View.GONE);
        activity.binding.placeHolder.loadingAnimation.cancelAnimation();
        // Unlike the CourseActivity path, a 200 status returns here, after the placeholders are
        // hidden.
        if (courseDetailsObject == null || courseDetailsObject.getStatus() == 200) {
            return;
        }
        Gson gson = new Gson();
        String newResponse = gson.toJson(courseDetailsObject);
        // The old JSON comes from activity.courseDetails, which this method never assigns.
        String oldResponse = gson.toJson(activity.courseDetails);
        // Only refresh the content when the response has changed
        if (!oldResponse.equals(newResponse)) {
            // This uses the same single-match marking as success, but with viewedContentId and
            // attemptedTestId.
            for (int i = 0; i < courseDetailsObject.getCourseContentList().size(); i++) {
                if (courseDetailsObject.getCourseContentList().get(i).getType() == 1) {
                    if (courseDetailsObject.getCourseContentList().get(i).getConId() == activity.viewedContentId) {
                        courseDetailsObject.getCourseContentList().get(i).setReadStatus("1");
                        break;
                    }
                } else {
                    if (courseDetailsObject.getCourseContentList().get(i).getQuizId() != null && courseDetailsObject.getCourseContentList().get(i).getQuizId().equals(activity.attemptedTestId)) {
                        courseDetailsObject.getCourseContentList().get(i).setIsAttempted(true);
                        break;
                    }
                }
            }
            // The response is saved only for enrolled users.
            if (activity.isEnrolled) {
                new Handler().post(new SaveDetailsRunnable(this, courseDetailsObject));
            }
            activity.showCourseContent(courseDetailsObject);
        }
    }

    private void subCourseFailure(APIError error) {
        final SubCourseActivity activity = this.subCourseActivity;
        // With details already shown, a failure just stops the animation and keeps the content.
        if (activity.courseDetails != null) {
            activity.binding.placeHolder.loadingAnimation.cancelAnimation();
            activity.binding.placeHolder.loadingAnimation.setVisibility(View.GONE);
            return;
        }
        // This uses retryCount in the same way as loadAttempts in failure: below 2 the slow-load
        // runnable runs, at exactly 2 the error is shown, and above 2 nothing happens.
        if (activity.retryCount < 2) {
            activity.runOnUiThread(new SlowLoadRunnable(this));
        } else if (activity.retryCount == 2) {
            activity.binding.placeHolder.loadingAnimation.cancelAnimation();
            activity.binding.placeHolder.loadingAnimation.setVisibility(View.GONE);
            activity.retryCount = 1;
            activity.binding.placeHolder.errorContainer.setVisibility(View.VISIBLE);
            // No internet uses tryAgainButton with RetryClickListener, which reloads with
            // showLoading. Other errors use retryButton with ReloadClickListener instead.
            if (error.isNoInternet()) {
                activity.binding.placeHolder.ivNoInternet.setVisibility(View.VISIBLE);
                activity.binding.placeHolder.tryAgainButton.setVisibility(View.VISIBLE);
                activity.binding.placeHolder.tryAgainButton.setOnClickListener(new RetryClickListener(this));
            } else {
                activity.binding.placeHolder.errorMessage.setText(error.getMessage());
                activity.binding.placeHolder.ivNoInternet.setVisibility(View.GONE);
                activity.binding.placeHolder.retryButton.setText(R.string.retry);
                activity.binding.placeHolder.retryButton.setVisibility(View.VISIBLE);
                activity.binding.placeHolder.retryButton.setOnClickListener(new ReloadClickListener(this));
            }
        }
    }
}
