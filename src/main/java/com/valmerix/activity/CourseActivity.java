/*
 * Shows one course page and keeps it in step with the server: loadCourseDetails picks the
 * signed-in or signed-out details call by whether the session has a token, and hands the reply to
 * CourseDetailsResolver, which fills the fields and calls setCourseDetails, setCourseContent,
 * setSubCourses and showCourseDetails. The shared placeholder is laid over the page while a load
 * with refresh set is running. Enrolling, buying and raising a demand each start their own request
 * or screen. Two local broadcasts, registered in onCreate and removed in onDestroy, trigger
 * reloads after content is viewed or bought, and swipe-to-refresh reloads without the placeholder.
 */
package com.valmerix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.adapter.CourseContentAdapter;
import com.valmerix.asynctask.RefreshCoursesTask;
import com.valmerix.adapter.SubCourseAdapter2;
import com.valmerix.databinding.ActivityCourseBinding;
import com.valmerix.databinding.PlaceholderBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseContentList;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.LocaleHelper;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The course page: header, progress, the course's own content list and its chapters (sub
 * courses), plus the enrol / buy, search / analysis / leave / raise-demand cards. Opened by
 * ForumNavigator.openCourse (courseId, baseCourseId, sourceUrl; fromLeave from the leave flow),
 * the /courses/<id>_ deep link (isSubTopic) and course notifications (courseId only). Details come
 * from getAllCourseDetails, or getCourseDetailsLogout without a token, through
 * CourseDetailsResolver, which calls back into the fields and set* methods below.
 */
public class CourseActivity extends AppCompatActivity {
    /**
     * Inflated in onCreate before any other view work; every set* method writes through it, so
     * none of them may run before onCreate.
     */
    ActivityCourseBinding binding;
    private PlaceholderBinding placeHolder;
    private UserSession session;
    FirebaseAnalytics analytics;
    final Gson gson = new Gson();
    /**
     * Groups thousands, so 12345 is written "12,345" and 0 gives "0".
     */
    final DecimalFormat countFormat = new DecimalFormat("#,###");
    /**
     * Always one decimal place, so a rating of 3 shows as "3.0".
     */
    final DecimalFormat ratingFormat = new DecimalFormat("0.0");

    /**
     * Read from the launch extras; they stay null if the intent has no extras at all.
     */
    private String courseId, baseCourseId, sourceUrl;
    private boolean isSubTopic, fromLeave, isInfinity;
    /**
     * Starts as the launch extra (0 when absent) and is replaced by the course's own bundle id
     * whenever setCourseDetails gets a non-zero one.
     */
    private int bundleId;

    /**
     * Last response applied by CourseDetailsResolver; null until the first success.
     */
    CourseDetailsObject courseDetailsObject;
    /**
     * Read by buyCourse and the analysis card for the category and title; both fall back when it
     * is null.
     */
    Course courseDetails;
    /**
     * Decides whether the progress, analysis and leave cards or the enrol card are shown, and is
     * passed to the chapter adapter.
     */
    boolean isEnrolled;
    /**
     * Incremented by LoadingMessageRunnable on each slow retry; reset to 1 by the resolver when
     * the error is shown.
     */
    int loadAttempts = 1;
    /**
     * -1 means no content has been marked as viewed yet; it is replaced by each broadcast.
     */
    long readContentId = -1;
    String attemptedQuizId;

    LottieAnimationView loadingView;
    View errorLayout, noInternetView, contentLayout, enrolledOnlyView;
    TextView errorMessageText, retryButton, enrolledCountText, ratingText;
    SwipeRefreshLayout swipeRefreshLayout;
    AlertDialog raiseDemandDialog;

    /**
     * Same broadcast as SubCourseActivity's: marks the viewed content or attempted test, then
     * reloads silently so the resolver applies the mark.
     */
    private final BroadcastReceiver contentViewedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without this extra resets the id to -1.
            readContentId = intent.getLongExtra("ViewedContentID", -1);
            // The quiz id is only overwritten when the broadcast carries one, so an earlier
            // attempted id survives a view-only broadcast.
            if (intent.getStringExtra("AttemptedTestID") != null) {
                attemptedQuizId = intent.getStringExtra("AttemptedTestID");
            }
            // A silent reload, so the page is not covered by the placeholder.
            loadCourseDetails(false, "");
        }
    };

    private final BroadcastReceiver contentPurchasedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // After a purchase the page is reloaded with the placeholder, since access to locked
            // items can change.
            loadCourseDetails(true, "");
        }
    };

    /**
     * Requests the course's details. refresh covers the page with the placeholder and msg (a quote
     * when empty); the resolver reuses refresh for its retries.
     */
    final void loadCourseDetails(boolean refresh, String msg) {
        // Without refresh only the request is sent; views already on screen stay as they are until
        // the resolver updates them.
        if (refresh) {
            placeHolder.getRoot().setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.playAnimation();
            // An empty msg picks a fresh quote from AppUtils2.nextQuote on every call.
            placeHolder.messageText.setText(TextUtils.isEmpty(msg) ? AppUtils2.nextQuote(this) : msg);
        }
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .add("courseId", courseId)
                .add("lastUpdateDateTime", "")
                .add("sourceUrl", sourceUrl)
                .build();
        (!TextUtils.isEmpty(session.getToken())
                ? RestClient.getNewApiInterface().getAllCourseDetails(commonParams.getMap())
                : RestClient.getNewApiInterface().getCourseDetailsLogout(commonParams.getMap()))
                .enqueue(new CourseDetailsResolver(this, this, "Course_AllDetails", commonParams.toString(), refresh));
    }

    /**
     * Posted by CourseDetailsRunnable after a changed response: fills the progress card from the
     * content list (read items of types 1 and 4, attempted tests of type 2).
     */
    final void showCourseDetails(CourseDetailsObject details) {
        // Only types 1 and 4 count as content and type 2 as tests; any other type is left out of
        // both the counts and the percentage.
        int contents = 0, tests = 0, viewed = 0, attempted = 0;
        for (CourseContentList item : details.getCourseContentList()) {
            if (item.getType() == 1 || item.getType() == 4) {
                contents++;
                if ("1".equals(item.getReadStatus())) viewed++;
            } else if (item.getType() == 2) {
                tests++;
                if (item.getIsAttempted()) attempted++;
            }
        }
        // Leaving early also covers the zero-item case, which would otherwise divide by zero
        // below.
        if (!isEnrolled || contents + tests == 0) {
            binding.cvProgress.setVisibility(View.GONE);
            return;
        }
        // Integer division rounds down: 3 of 4 contents viewed and 1 of 2 tests attempted gives
        // (3+1)*100/6 = 66.
        int percent = (viewed + attempted) * 100 / (contents + tests);
        binding.cvProgress.setVisibility(View.VISIBLE);
        binding.pbCourseProgress.setProgress(percent);
        binding.tvProgress.setText(percent + "% Completed");
        // The completed badge only shows when every counted item is done, since only then does the
        // division give exactly 100.
        binding.ivCourseCompleted.setVisibility(percent == 100 ? View.VISIBLE : View.GONE);
        binding.tvContentDone.setText(String.format("%s/%s Content", viewed, contents));
        binding.tvContentDone.setVisibility(contents != 0 ? View.VISIBLE : View.GONE);
        binding.tvTestsAttempted.setText(String.format("%s/%s Tests", attempted, tests));
        binding.tvTestsAttempted.setVisibility(tests != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Header of the page and the cards that depend on enrolment.
     */
    final void setCourseDetails(Course course) {
        // The placeholder is hidden even when course is null, so a reply without a course still
        // uncovers the page.
        placeHolder.getRoot().setVisibility(View.GONE);
        if (course == null) return;
        binding.tvCourseTitle.setText(AppUtils2.toSpanned(course.getTitle()));
        binding.tvTitle.setText(AppUtils2.toSpanned(course.getTitle()));
        if (!TextUtils.isEmpty(course.getImage())) {
            Glide.with(this).load(course.getImage()).into(binding.ivCourseImage);
        }
        // A zero bundle id in the reply keeps the one from the launch extras.
        if (course.getBundleId() != 0) bundleId = course.getBundleId();
        AppUtils2.trackGoogleAnalyticsScreen(this, "Course: " + course.getTitle());
        // Exactly one of the enrolled-only cards (leave, analysis) and the enrol card is shown,
        // based on isEnrolled at the time of this call.
        binding.cvLeaveCourse.setVisibility(isEnrolled ? View.VISIBLE : View.GONE);
        binding.cvAnalysis.setVisibility(isEnrolled ? View.VISIBLE : View.GONE);
        binding.cvEnrollNow.setVisibility(isEnrolled ? View.GONE : View.VISIBLE);
    }

    /**
     * The course's own items, in sortOrder, through the adapter SubCourseActivity's tabs use.
     */
    final void setCourseContent(ArrayList<CourseContentList> courseContentList, String catId, String catName, String title) {
        // A null or empty list hides both the heading and the list instead of showing an empty
        // section.
        if (courseContentList == null || courseContentList.isEmpty()) {
            binding.tvCourseContents.setVisibility(View.GONE);
            binding.rvCourseContents.setVisibility(View.GONE);
            return;
        }
        // Sorting a copy leaves the caller's list in its original order.
        ArrayList<CourseContentList> contents = new ArrayList<>(courseContentList);
        // Ascending by sortOrder; Collections.sort is stable, so items with equal sortOrder keep
        // their order from the reply.
        Collections.sort(contents, new Comparator<CourseContentList>() {
            @Override
            public int compare(CourseContentList o1, CourseContentList o2) {
                return Integer.compare(o1.getSortOrder(), o2.getSortOrder());
            }
        });
        binding.tvCourseContents.setVisibility(View.VISIBLE);
        binding.rvCourseContents.setVisibility(View.VISIBLE);
        binding.rvCourseContents.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is built on every call, so each reload replaces the list rather than
        // updating it in place.
        binding.rvCourseContents.setAdapter(new CourseContentAdapter(this, contents, courseId, baseCourseId, catId, catName, title, "Course Screen", bundleId, isInfinity));
    }

    /**
     * The chapters; a tap opens SubCourseActivity (SubCourseAdapter2).
     */
    final void setSubCourses(ArrayList<Course> subCourses) {
        // Without chapters the list is hidden; no heading is toggled here.
        if (subCourses == null || subCourses.isEmpty()) {
            binding.rvSubCourses.setVisibility(View.GONE);
            return;
        }
        binding.rvSubCourses.setVisibility(View.VISIBLE);
        binding.rvSubCourses.setLayoutManager(new LinearLayoutManager(this));
        // isEnrolled and bundleId are read at this moment, so setCourseDetails should have updated
        // them before this call.
        binding.rvSubCourses.setAdapter(new SubCourseAdapter2(this, subCourses, isEnrolled, baseCourseId, bundleId, isInfinity));
    }

    /**
     * Asks for a missing document (1), video (2) or test (3) on a topic of this course; called by
     * RaiseDemandSubmitListener. It goes through the same submitDemand call as ContentPageActivity's
     * demand, with the course's id.
     */
    final void raiseDemand(String topic, int type) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .add("courseId", courseId)
                .add("type", type)
                .add("topic", topic)
                .build();
        // Unlike the course loads, this request always sends the signed-in token call; only a
        // toast is shown on success and nothing is done on failure.
        RestClient.getNewApiInterface().submitDemand(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(this, true, true, "Course_RaiseDemand", commonParams.toString()) {
            @Override
            public void success(StatusMessage statusMessage) {
                Toast.makeText(CourseActivity.this, R.string.demand_submitted, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Joins this course through enrollMultipleCourses, as JoinNewCourseActivity joins the ones
     * chosen there, then refreshes the user's courses and reloads the page.
     */
    private void enrollCourse() {
        // A signed-out user is sent to one-tap sign-in and no request is made.
        if (TextUtils.isEmpty(session.getToken())) {
            AppUtils2.startOneTapSignIn(this);
            return;
        }
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("CourseIdListCommaSeprated", baseCourseId)
                .build();
        RestClient.getNewApiInterface().enrollMultipleCourses(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(this, true, true, "Course_Enroll", commonParams.toString()) {
            @Override
            public void success(StatusMessage statusMessage) {
                // The user's course list is refreshed in the background before the page itself
                // reloads with the placeholder.
                new RefreshCoursesTask(CourseActivity.this).execute();
                loadCourseDetails(true, "");
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /** Opens the paywall for this course, as its locked items do (request code 200). */
    private void buyCourse() {
        AppUtils2.logInfinityScreenView(this, "Course Screen");
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        // The category extras are only added once details have loaded; before that the paywall
        // receives courseId, source, bundleId and isInfinity alone.
        if (courseDetails != null) {
            bundle.putString("catId", courseDetails.getCatId());
            bundle.putString("catName", courseDetails.getCatName());
        }
        bundle.putString("source", "Course Screen");
        bundle.putInt("bundleId", bundleId);
        bundle.putBoolean("isInfinity", isInfinity);
        Intent intent = new Intent(this, SubscriptionPaymentActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 200);
    }

    private void showRaiseDemandDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        analytics.logEvent("Raise_Demand_Click", bundle);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp turned into pixels, e.g. 32 px at a density of 2.0; the bottom is left unpadded.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, 0);
        RadioGroup group = new RadioGroup(this);
        // The buttons get resource ids so the checked id of the group can be matched to a demand
        // type.
        group.addView(radio(R.id.rbDocument, "Document"));
        group.addView(radio(R.id.rbVideo, "Video"));
        group.addView(radio(R.id.rbTest, "Test"));
        EditText text = new EditText(this);
        text.setHint("Related topic");
        layout.addView(group);
        layout.addView(text);

        raiseDemandDialog = new AlertDialog.Builder(this)
                .setTitle(binding.tvRaiseDemand.getText())
                .setView(layout)
                .setPositiveButton("Submit", null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // The dialog is kept in a field so onDestroy can dismiss it if it is still on screen.
        raiseDemandDialog.setOnShowListener(new RaiseDemandShowListener(this, bundle, group, text));
        raiseDemandDialog.show();
    }

    private RadioButton radio(int id, String label) {
        RadioButton button = new RadioButton(this);
        button.setId(id);
        button.setText(label);
        return button;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context before anything else makes resources load in the locale chosen
        // by LocaleHelper.
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCourseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        session = new UserSession(this);
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("Course_Screen_View", null);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            courseId = extras.getString("courseId", "");
            // When the base id extra is absent, it defaults to courseId, as for notification
            // launches that carry only a course id.
            baseCourseId = extras.getString("baseCourseId", courseId);
            sourceUrl = extras.getString("sourceUrl", "");
            isSubTopic = extras.getBoolean("isSubTopic", false);
            fromLeave = extras.getBoolean("fromLeave", false);
            bundleId = extras.getInt("bundleId", 0);
            isInfinity = extras.getBoolean("isInfinity", false);
        }

        // The page has no loading/error views of its own: the shared placeholder goes over it.
        placeHolder = PlaceholderBinding.inflate(getLayoutInflater(), binding.getRoot(), false);
        // Added last and at full size, the placeholder covers the whole page until
        // setCourseDetails hides it.
        binding.getRoot().addView(placeHolder.getRoot(), new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // These aliases point at placeholder and page views so the resolver can drive them by
        // field name.
        loadingView = placeHolder.loadingView;
        errorLayout = placeHolder.errorContainer;
        noInternetView = placeHolder.ivNoInternet;
        errorMessageText = placeHolder.errorMessage;
        retryButton = placeHolder.retryButton;
        contentLayout = binding.mScroll;
        swipeRefreshLayout = binding.mSwipeRefreshLayout;
        enrolledOnlyView = binding.cvProgress;
        enrolledCountText = binding.tvEnrolledUsers;
        ratingText = binding.tvRating;

        // Pull-to-refresh reloads without the placeholder.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCourseDetails(false, "");
            }
        });
        binding.cvRaiseDemand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRaiseDemandDialog();
            }
        });
        binding.cvSearchCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CourseActivity.this, SearchCourseActivity.class);
                intent.putExtra("courseId", courseId);
                intent.putExtra("bundleId", bundleId);
                startActivity(intent);
            }
        });
        binding.cvAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CourseActivity.this, CourseAnalysisActivity.class);
                intent.putExtra("courseId", courseId);
                intent.putExtra("sourceUrl", sourceUrl);
                intent.putExtra("courseName", courseDetails != null ? courseDetails.getTitle() : "");
                startActivity(intent);
            }
        });
        // Both the enrol card and the add-to-my-courses card go through enrollCourse, so both need
        // a token.
        binding.cvEnrollNow.setOnClickListener(v -> enrollCourse());
        binding.cvAddToMyCourse.setOnClickListener(v -> enrollCourse());
        binding.cvBuyNow.setOnClickListener(v -> buyCourse());
        binding.cvLeaveCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CourseActivity.this, LeaveCourseActivity.class));
            }
        });

        // The receivers are registered before the first load so a broadcast sent during loading
        // still triggers a reload.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(contentPurchasedReceiver, new IntentFilter("content_purchased"));
        broadcastManager.registerReceiver(contentViewedReceiver, new IntentFilter("test_attempted"));

        // The first load covers the page with the placeholder.
        loadCourseDetails(true, "");
    }

    /**
     * From the leave flow the screen simply closes back to it; opened alone (notification, deep
     * link) it goes to HomeActivity.
     */
    @Override
    public void onBackPressed() {
        // Only when this screen is alone in its task does it open HomeActivity first, so Back does
        // not leave the app; from the leave flow it just closes.
        if (!fromLeave && isTaskRoot()) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        // Both receivers registered in onCreate are removed here so no reload runs on a destroyed
        // screen.
        broadcastManager.unregisterReceiver(contentPurchasedReceiver);
        broadcastManager.unregisterReceiver(contentViewedReceiver);
        // Dismissing a still-showing dialog keeps it from outliving the activity's window.
        if (raiseDemandDialog != null && raiseDemandDialog.isShowing()) raiseDemandDialog.dismiss();
        super.onDestroy();
    }
}
