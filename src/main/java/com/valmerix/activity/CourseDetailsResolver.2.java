package com.valmerix.activity;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.valmerix.R;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.google.gson.Gson;

/**
 * Applies a course details response to SubCourseActivity, keeping the cached details and the error
 * layout in step with it.
 */
class CourseDetailsResolver extends ResponseResolver<CourseDetailsObject> {
    final SubCourseActivity activity;
    final boolean showLoader;
    CourseDetailsResolver(SubCourseActivity subCourseActivity, Activity activity, String APIKEY, String jsonObject, boolean showLoader) {
        super(activity, APIKEY, jsonObject);
        this.activity = subCourseActivity;
        this.showLoader = showLoader;
    }

    @Override
    public void success(CourseDetailsObject courseDetailsObject) {
        // The error and loading views are hidden on every success, before any early return, so a
        // retried load never leaves them showing.
        activity.binding.errorLayout.errorContainer.setVisibility(View.GONE);
        activity.binding.errorLayout.loadingAnimation.setVisibility(View.GONE);
        activity.binding.errorLayout.loadingAnimation.f();
        if (courseDetailsObject.getStatus() == 200) {
            return;
        }
        // Both sides go through the same Gson, so an unchanged response gives identical strings
        // and the screen is not rebuilt. The read and attempted marks below are applied only after
        // this check.
        Gson gson = new Gson();
        String newResponse = gson.toJson(courseDetailsObject);
        String oldResponse = gson.toJson(activity.courseDetails);
        // Only refresh the content when the response has changed
        if (!oldResponse.equals(newResponse)) {
            // At most one item is marked. The loop stops at the first type 1 item whose conId
            // equals viewedContentId, or at the first other item whose quizId equals
            // attemptedTestId.
            for (int i = 0; i < courseDetailsObject.getCourseContentList().size(); i++) {
                if (courseDetailsObject.getCourseContentList().get(i).getType() == 1) {
                    if (courseDetailsObject.getCourseContentList().get(i).getConId() == activity.viewedContentId) {
                        courseDetailsObject.getCourseContentList().get(i).setReadStatus("1");
                        break;
                    }
                } else {
                    // The null check comes first because quizId is compared with equals.
                    if (courseDetailsObject.getCourseContentList().get(i).getQuizId() != null && courseDetailsObject.getCourseContentList().get(i).getQuizId().equals(activity.attemptedTestId)) {
                        courseDetailsObject.getCourseContentList().get(i).setIsAttempted(true);
                        break;
                    }
                }
            }
            if (activity.isEnrolled) {
                // Posting makes the save run after this callback, and so after showCourseContent,
                // has returned. Only enrolled users have details saved.
                new Handler().post(new SaveDetailsRunnable(this, courseDetailsObject));
            }
            activity.showCourseContent(courseDetailsObject);
        }
    }

    @Override
    public void failure(APIError error) {
        // When details are already on screen, a failed refresh only stops the loader and keeps the
        // old content.
        if (activity.courseDetails != null) {
            activity.binding.errorLayout.loadingAnimation.f();
            activity.binding.errorLayout.loadingAnimation.setVisibility(View.GONE);
            return;
        }
        // Below 2 the load is retried automatically. At exactly 2 the error screen is shown
        // instead.
        if (activity.retryCount < 2) {
            activity.runOnUiThread(new SlowLoadRunnable(this));
        } else if (activity.retryCount == 2) {
            activity.binding.errorLayout.loadingAnimation.f();
            activity.binding.errorLayout.loadingAnimation.setVisibility(View.GONE);
            // This is reset to 1, not 0, so after the user retries only one automatic retry runs
            // before the error screen returns.
            activity.retryCount = 1;
            activity.binding.errorLayout.errorContainer.setVisibility(View.VISIBLE);
            // A no-connection error uses the try-again button. Other errors show the server
            // message with the retry button.
            if (error.isNoInternet()) {
                activity.binding.errorLayout.noInternetImage.setVisibility(View.VISIBLE);
                activity.binding.errorLayout.tryAgainButton.setVisibility(View.VISIBLE);
                activity.binding.errorLayout.tryAgainButton.setOnClickListener(new RetryClickListener(this));
            } else {
                activity.binding.errorLayout.errorMessage.setText(error.getMessage());
                activity.binding.errorLayout.noInternetImage.setVisibility(View.GONE);
                activity.binding.errorLayout.retryButton.setText(R.string.retry);
                activity.binding.errorLayout.retryButton.setVisibility(View.VISIBLE);
                activity.binding.errorLayout.retryButton.setOnClickListener(new ReloadClickListener(this));
            }
        }
    }
}
