package com.valmerix.activity;

import android.app.Activity;
import android.os.Handler;

import com.valmerix.R;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseContentList;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

class CourseDetailsResolver extends ResponseResolver<CourseDetailsObject> {
    final boolean refresh;
    final CourseActivity activity;

    CourseDetailsResolver(CourseActivity courseActivity, Activity activity, String function, String str, boolean z) {
        super(activity, function, str);
        this.activity = courseActivity;
        this.refresh = z;
    }

    @Override
    public void failure(APIError aPIError) {
        if (this.activity.courseDetailsObject == null) {
            if (this.activity.loadAttempts < 2) {
                this.activity.runOnUiThread(new LoadingMessageRunnable(this));
            } else if (this.activity.loadAttempts == 2) {
                this.activity.loadingView.f();
                this.activity.loadingView.setVisibility(8);
                this.activity.loadAttempts = 1;
                this.activity.errorLayout.setVisibility(0);
                this.activity.swipeRefreshLayout.setRefreshing(false);
                if (aPIError.isNoInternet()) {
                    this.activity.noInternetView.setVisibility(0);
                } else {
                    this.activity.errorMessageText.setText(aPIError.getMessage());
                    this.activity.noInternetView.setVisibility(8);
                    this.activity.retryButton.setText(R.string.retry);
                    this.activity.retryButton.setVisibility(0);
                    this.activity.retryButton.setOnClickListener(new RetryClickListener(this));
                }
            }
        } else {
            this.activity.loadingView.f();
            this.activity.loadingView.setVisibility(8);
            this.activity.swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void success(CourseDetailsObject courseDetailsObject) {
        this.activity.errorLayout.setVisibility(8);
        this.activity.noInternetView.setVisibility(8);
        this.activity.contentLayout.setVisibility(0);
        this.activity.loadingView.setVisibility(8);
        this.activity.loadingView.f();
        this.activity.swipeRefreshLayout.setRefreshing(false);
        if (courseDetailsObject == null) {
            return;
        }
        if (courseDetailsObject.getStatus() != 200) {
            this.activity.courseDetails = courseDetailsObject.getCourseDetails();
            String string = this.activity.gson.s(courseDetailsObject);
            String string2 = this.activity.gson.s(this.activity.courseDetailsObject);
            this.activity.courseDetailsObject = courseDetailsObject;
            if (!string2.equals(string)) {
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
                new Handler().post(new CourseDetailsRunnable(this, courseDetailsObject));

                if (this.activity.isEnrolled) {
                    this.activity.binding.enrolledView.setVisibility(0);
                    this.activity.binding.enrollView.setVisibility(8);
                    this.activity.binding.unenrolledInfoView.setVisibility(8);

                } else {
                    this.activity.enrolledOnlyView.setVisibility(8);
                }
                this.activity.setCourseDetails(this.activity.courseDetails);
                ArrayList<CourseContentList> courseContentList = courseDetailsObject.getCourseContentList();
                this.activity.setCourseContent(courseContentList, this.activity.courseDetails.getCatId(), this.activity.courseDetails.getCatName(), this.activity.courseDetails.getTitle());
                ArrayList<Course> subCourses = courseDetailsObject.getSubCourses();
                this.activity.setSubCourses(subCourses);
                return;
            }
            return;
        }
        if (courseDetailsObject.getEnrolled() > 0) {
            this.activity.enrolledCountText.setText(String.format("%s students learning this week", this.activity.countFormat.format(courseDetailsObject.getEnrolled() / 10)));
        }
        if (courseDetailsObject.getAvgRating() > 0.0f) {
            this.activity.ratingText.setText(String.format("Rated %s Stars", this.activity.ratingFormat.format(courseDetailsObject.getAvgRating())));
            if (courseDetailsObject.getUsersRated() > 0) {
                this.activity.ratingText.append(String.format("(%s+ users)", Integer.valueOf(courseDetailsObject.getUsersRated())));
            }
        }
    }
}
