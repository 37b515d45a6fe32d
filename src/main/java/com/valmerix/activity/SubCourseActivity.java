/*
 * Shows one course's contents as tabbed fragments with a completion summary, and handles Google
 * sign-in results returned to this screen. onCreate reads the course from the intent and observes
 * CourseDetailsViewModel: a null value triggers a load behind the placeholder spinner, while a
 * cached value is rendered at once through showCourseContent and then refreshed quietly.
 * loadCourseDetails sends the cached lastUpdateTime and enqueues a CourseDetailsResolver callback.
 * Through that resolver, the helper runnables and click listener reach back into
 * loadCourseDetails, saveCourseDetailsLocally and retryCount. Local broadcasts for purchases and
 * attempted tests trigger reloads.
 */
package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.adapter.CourseTabsAdapter;
import com.valmerix.asynctask.IdTokenLoginTask;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.SubCourseBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseContentList;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.fragment.CourseContentFragment;
import com.valmerix.fragment.CourseDocumentFragment;
import com.valmerix.fragment.CourseTestFragment;
import com.valmerix.fragment.LiveFragment;
import com.valmerix.fragment.VideosFragment;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.CourseContract;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;
import com.valmerix.util.LocaleHelper;
import com.valmerix.util.UserSession;
import com.valmerix.viewmodels.CourseDetailsViewModel;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class SubCourseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created in onCreate only when Play services are available and the session has no token, so
     * it may stay null; onStop signs it out whenever it exists.
     */
    private com.google.android.gms.auth.api.signin.GoogleSignInClient signInClient;
    private SharedPreferences prefs;
    private SharedPreferences demoPrefs;
    private UserSession session;
    private static final String LOG_TAG = SubCourseActivity.class.getSimpleName();
    /**
     * Loaded from the default preferences key one_tap_cancel_count in onCreate, then incremented
     * and written back each time the one-tap dialog is cancelled.
     */
    private int oneTapCancelCount;
    /**
     * Row address for this course: the provider's CONTENT_URI with courseId appended;
     * saveCourseDetailsLocally updates this row once a cached object exists.
     */
    private Uri contentUri;
    private FirebaseAnalytics analytics;
    /**
     * Read from the isEnrolled extra (default false) and passed only to the All tab's
     * CourseContentFragment.
     */
    boolean isEnrolled;
    private String courseId, baseCourseId;
    private boolean isSubTopic, isInfinity;
    private int bundleId;
    private String sourceUrl;
    SubCourseBinding binding;
    /**
     * Last known course details. Null means nothing was cached or saved yet, which makes
     * saveCourseDetailsLocally insert instead of update; when set, its lastUpdateTime goes out
     * with each request.
     */
    CourseDetailsObject courseDetails;
    /**
     * Starts at 1 and is raised by SlowLoadRunnable before each slow reload; nothing in this class
     * resets it.
     */
    int retryCount = 1;
    private int itemPosition = 0;
    private int tabOffset = 0;
    /**
     * Page to reopen after a rebuild, where -1 means none. contentViewedReceiver sets it and
     * nothing resets it, so each later rebuild with more than one tab returns to that index.
     */
    private int selectedTabIndex = -1;
    /**
     * Set from the ViewedContentID extra on each test_attempted broadcast, or -1 when the extra is
     * missing.
     */
    long viewedContentId;
    /**
     * Only overwritten when the broadcast carries AttemptedTestID, so an earlier value survives
     * broadcasts without it.
     */
    String attemptedTestId;

    /**
     * Registered for test_attempted in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver contentViewedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            viewedContentId = intent.getLongExtra("ViewedContentID", -1);
            if (intent.getStringExtra("AttemptedTestID") != null) {
                attemptedTestId = intent.getStringExtra("AttemptedTestID");
            }

            // Blanking the time on the cached object makes the next request send an empty
            // lastUpdateDateTime, the same as when nothing is cached.
            if(courseDetails!=null){
                courseDetails.setLastUpdateTime("");
            }
            // The current page is saved before reloading so showCourseContent can return to it;
            // the reload passes false, keeping the current views instead of showing the
            // placeholder.
            selectedTabIndex = binding.viewPager.getCurrentItem();
            loadCourseDetails(false, "");
        }
    };

    /**
     * Listens for content_purchased and reloads with the placeholder shown, keeping the cached
     * lastUpdateTime, unlike the test_attempted receiver.
     */
    private final BroadcastReceiver contentPurchasedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadCourseDetails(true, "");
        }
    };

    /**
     * Starts an asynchronous course-details request and returns at once. With showLoading the
     * placeholder is reset to its loading state, with retry and error views hidden; without it the
     * screen is left as is. msg only matters when showLoading is true: an empty msg falls back to
     * AppUtils2.nextQuote, so SlowLoadRunnable passes its slow-load text and other callers pass an
     * empty string.
     */
    final void loadCourseDetails(boolean showLoading, String msg){
        if(showLoading){
            binding.placeHolder.getRoot().setVisibility(View.VISIBLE);
            binding.placeHolder.placeholderLayout.setVisibility(View.VISIBLE);
            binding.placeHolder.retryButton.setVisibility(View.GONE);
            binding.placeHolder.loadingView.setVisibility(View.VISIBLE);
            binding.placeHolder.loadingView.playAnimation();
            binding.placeHolder.messageText.setText(TextUtils.isEmpty(msg)?AppUtils2.nextQuote(this):msg);
            binding.placeHolder.errorView.setVisibility(View.GONE);
        }

        // Empty when nothing is cached or after contentViewedReceiver cleared it; otherwise the
        // MM/dd/yyyy hh:mm:ss a stamp that saveCourseDetailsLocally wrote into the cached object.
        String lastUpdateDateTime = courseDetails == null? "": courseDetails.getLastUpdateTime();
        // The same parameter map goes to either endpoint: a non-empty session token selects
        // getAllCourseDetails, otherwise getCourseDetailsLogout. The resolver receives the
        // activity twice, a tag, the params as text and showLoading, which ReloadClickListener and
        // SlowLoadRunnable read back for their own reloads.
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .add("courseId", courseId)
                .add("lastUpdateDateTime", lastUpdateDateTime)
                .add("sourceUrl", sourceUrl)
                .build();

        (!TextUtils.isEmpty(session.getToken())
                ? RestClient.getNewApiInterface().getAllCourseDetails(commonParams.getMap())
                : RestClient.getNewApiInterface().getCourseDetailsLogout(commonParams.getMap()))
                .enqueue(new CourseDetailsResolver(this, this, "Course_AllDetails_Testing", commonParams.toString(), showLoading));
    }

    /**
     * Fills the stats block from the content list, which must be non-null; an empty list hides the
     * block. attemptedCourse and attemptedTest hold totals: items of type 1 or 4, and items of
     * type 2. viewedCourse counts items of any type whose readStatus is "1", and viewedTest counts
     * items flagged as attempted.
     */
    private void updateCompletionStats(CourseDetailsObject courseDetails){
        if(courseDetails.getCourseContentList().size() != 0){
                binding.statsContent.setVisibility(View.VISIBLE);
                int attemptedCourse = 0, attemptedTest = 0;
                int viewedCourse = 0, viewedTest = 0;
                for (int i = 0; i < courseDetails.getCourseContentList().size(); i++) {
                    if (!TextUtils.isEmpty(courseDetails.getCourseContentList().get(i).getReadStatus()) && courseDetails.getCourseContentList().get(i).getReadStatus().equals("1")) {
                        viewedCourse++;
                    }

                    if (courseDetails.getCourseContentList().get(i).getType() == 1 || courseDetails.getCourseContentList().get(i).getType() == 4) {
                        attemptedCourse++;
                    }

                    if (courseDetails.getCourseContentList().get(i).getType() == 2) {
                        attemptedTest++;
                    }

                    if (courseDetails.getCourseContentList().get(i).getIsAttempted()) {
                        viewedTest++;
                    }
                }
                // Percentage over both totals, computed in float so the division does not truncate
                // early. Example: one of two type-1 items read plus one attempted test out of one
                // gives (1 + 1) * 100 / (2 + 1) = 66.67, shown as "66% Completed" because the int
                // cast drops the fraction.
                float completed = (float) (viewedCourse + viewedTest) * 100 / ((float) attemptedCourse + (float) attemptedTest);
                binding.percentageText.setText((int) completed + "% Completed");

                // At 0 percent the percentage label is hidden and the count labels use their
                // longer wording (Content viewed, Tests attempted); otherwise the short wording
                // sits next to the percentage.
                if (completed == 0) {
                    binding.percentageText.setVisibility(View.GONE);
                } else {
                    binding.percentageText.setVisibility(View.VISIBLE);
                }

                // Each count line appears only when its total is non-zero, formatted as
                // viewed/total, for example 1/2 Content.
                if (attemptedCourse != 0) {
                    if (completed == 0) {
                        binding.contentDoneText.setText(String.format("%s/%s Content viewed", viewedCourse, attemptedCourse));
                    } else {
                        binding.contentDoneText.setText(String.format("%s/%s Content", viewedCourse, attemptedCourse));
                    }
                    binding.contentDoneText.setVisibility(View.VISIBLE);
                } else binding.contentDoneText.setVisibility(View.GONE);

                if (attemptedTest != 0) {
                    binding.testsAttemptedText.setVisibility(View.VISIBLE);
                    if (completed == 0)
                        binding.testsAttemptedText.setText(String.format("%s/%s Tests attempted", viewedTest, attemptedTest));
                    else
                        binding.testsAttemptedText.setText(String.format("%s/%s Tests", viewedTest, attemptedTest));
                } else binding.testsAttemptedText.setVisibility(View.GONE);

                // With no items of type 1, 2 or 4 the whole block is hidden again, overriding the
                // VISIBLE set at the start.
                if (attemptedTest == 0 && attemptedCourse == 0) {
                    binding.statsContent.setVisibility(View.GONE);
                }
        } else {
            binding.statsContent.setVisibility(View.GONE);
        }
    }

    /**
     * Stamps the object with the current time, serializes it with Gson and writes it to the course
     * provider under course_id. The stamp is set on the passed object before serializing, so the
     * stored JSON carries it and, once the object is adopted, so does the next request's
     * lastUpdateDateTime. Reached through SaveDetailsRunnable.
     */
    final void saveCourseDetailsLocally(CourseDetailsObject courseDetails){
        DebugLog.debug("testcSave", "testcSave");
        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        // Locale.US keeps the 12-hour digits and AM/PM marker independent of the device locale. A
        // new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        String currentTimeStr = format.format(date);
        courseDetails.setLastUpdateTime(currentTimeStr);

        String courseStr = new Gson().toJson(courseDetails);
        ContentValues contentValues = new ContentValues();
        contentValues.put("course_id", courseId);
        contentValues.put("course_string", courseStr);
        contentValues.put("course_date", currentTimeStr);

        // With nothing cached, the row is inserted and the object adopted as courseDetails, so
        // later saves take the update branch against contentUri. The update branch leaves
        // courseDetails pointing at the earlier object.
        if (this.courseDetails == null) {
            getContentResolver().insert(CourseContract.CourseEntry.CONTENT_URI, contentValues);
            this.courseDetails = courseDetails;
        } else {
            getContentResolver().update(contentUri, contentValues, null, null);
        }
    }

    /**
     * Renders a course details response or cached object. When getCourseDetails is null, the
     * placeholder switches to an error message with a retry button. Otherwise the stats, title and
     * tab pages are rebuilt, with a new adapter on each call.
     */
    final void showCourseContent(CourseDetailsObject courseDetails) {
        DebugLog.debug("HelloSetContent","HelloSetContent");
        if (courseDetails.getCourseDetails() != null) {
            updateCompletionStats(courseDetails);

            Course course = courseDetails.getCourseDetails();
            binding.titleText.setText(AppUtils2.toSpanned(course.getTitle()));

            AppUtils2.trackGoogleAnalyticsScreen(this, "SubCourse: " + course.getTitle());

            //Sort
            ArrayList<CourseContentList> courseContents = new ArrayList<>(courseDetails.getCourseContentList());
            // Sorts a copy in ascending sortOrder, so the list inside courseDetails keeps its
            // order; Integer.compare avoids the overflow a subtraction could hit.
            if (courseContents.size() != 0) {
                Collections.sort(courseContents, new Comparator<CourseContentList>() {
                    @Override
                    public int compare(CourseContentList o1, CourseContentList o2) {
                        return Integer.compare(o1.getSortOrder(), o2.getSortOrder());
                    }
                });
            }

            Gson g = new Gson();
            // The full sorted list, including types that get no tab of their own, feeds the All
            // tab.
            String courseContentJsonStr = g.toJson(courseContents);

            ArrayList<CourseContentList> docsArraylist = new ArrayList<>(), videosArrayList = new ArrayList<>(), testsArrayList = new ArrayList<>(),liveArrayList = new ArrayList<>();
            // Splits items into category lists. Type 1 goes to docs for content type t or p and to
            // videos for v or c; other type-1 codes are dropped here but still appear under All.
            // Type 2 is tests, type 4 is live, and any other type is All only. Type 1 items need a
            // non-null content type because equals is called on it.
            for (CourseContentList courseContentList : courseContents) {
                if (courseContentList.getType() == 1) {
                    if (courseContentList.getContentType().equals("t") || courseContentList.getContentType().equals("p"))
                        docsArraylist.add(courseContentList);
                    else if (courseContentList.getContentType().equals("v") || courseContentList.getContentType().equals("c"))
                        videosArrayList.add(courseContentList);
                    else continue;
                } else if (courseContentList.getType() == 2) testsArrayList.add(courseContentList);
                else if(courseContentList.getType() == 4){
                    liveArrayList.add(courseContentList);
                }
            }

            String docsArrayListStr = g.toJson(docsArraylist);
            String videosArrayListStr = g.toJson(videosArrayList);
            String testsArrayListStr = g.toJson(testsArrayList);
            String liveJsonStr = g.toJson(liveArrayList);

            // Unlike the content list, sub-courses are sorted in place inside courseDetails. Null
            // or empty lists skip the sort, and a null list serializes to the JSON text null.
            ArrayList<Course> subCoursesArrayList = courseDetails.getSubCourses();
            if (subCoursesArrayList != null && subCoursesArrayList.size() != 0) {
                Collections.sort(subCoursesArrayList, new Comparator<Course>() {
                    @Override
                    public int compare(Course o1, Course o2) {
                        return Integer.compare(o1.getSortOrder(), o2.getSortOrder());
                    }
                });
            }
            String subCoursesStr = g.toJson(courseDetails.getSubCourses());

            // Counts non-empty categories, from 0 to 4; the All tab is not included.
            int tabCount=0;
            if(docsArraylist.size()!=0){
                tabCount++;
            }

            if(videosArrayList.size()!=0){
                tabCount++;
            }
            if(testsArrayList.size()!=0){
                tabCount++;
            }
            if(liveArrayList.size()!=0){
                tabCount++;
            }

            DebugLog.debug("currentBundleIdcourseId>>", String.valueOf(course.getCourseId()));
            DebugLog.debug("currentBundleId", String.valueOf(bundleId));


            // The All tab is added first in every case, so it is always index 0.
            CourseTabsAdapter adapter = new CourseTabsAdapter(getSupportFragmentManager());


            adapter.addFragment(CourseContentFragment.newInstance(courseContentJsonStr,subCoursesStr,
                    isEnrolled,course.getCourseId(),baseCourseId,course.getCatId(),course.getCatName(),course.getTitle(),
                    bundleId,isInfinity),"All");

            // Category tabs appear only when at least two categories have items; with one, All
            // already shows everything. They are added in the order Tests, Docs, Videos, Live, so
            // a tab's index depends on which lists are non-empty, and titles carry counts such as
            // Tests (3).
            if(tabCount>1){

                // Passes the category count, which leaves out All: four categories (five tabs)
                // scroll, while three (four tabs) stay fixed.
                configureTabMode(binding.tabs,tabCount);

                if(testsArrayList.size()!=0)
                    adapter.addFragment(CourseTestFragment.newInstance(
                            testsArrayListStr,course.getCourseId(), baseCourseId,course.getCatId(), course.getCatName(),
                            course.getTitle(), bundleId,isInfinity),"Tests ("+testsArrayList.size()+")");
                if(docsArraylist.size()!=0)
                    adapter.addFragment(CourseDocumentFragment.newInstance(docsArrayListStr,
                            course.getCourseId(),baseCourseId,course.getCatId(), course.getCatName(),
                            course.getTitle(), bundleId,isInfinity),"Docs ("+docsArraylist.size()+")");
                if(videosArrayList.size() !=0)
                    adapter.addFragment(VideosFragment.newInstance(videosArrayListStr,
                            course.getCourseId(), baseCourseId,course.getCatId(), course.getCatName(),
                            course.getTitle(), bundleId,isInfinity),"Videos ("+videosArrayList.size()+")");
                if(liveArrayList.size() !=0)
                    adapter.addFragment(LiveFragment.newInstance(liveJsonStr,
                            course.getCourseId(), baseCourseId,course.getCatId(), course.getCatName(),
                            course.getTitle(),bundleId,isInfinity),"Live ("+liveArrayList.size()+")");

                binding.tabs.setVisibility(View.VISIBLE);
            }
            else{
                // With fewer than two categories, the tab strip and separator are hidden and the
                // stats block is shown except for sub-topics.
                binding.tabSeparator.setVisibility(View.GONE);
                if(isSubTopic) binding.statsContent.setVisibility(View.GONE);
                else binding.statsContent.setVisibility(View.VISIBLE);
                binding.tabs.setVisibility(View.GONE);
            }

            binding.viewPager.setAdapter(adapter);
            // A limit of 5 keeps every page alive, since there are at most five (All plus four
            // categories).
            binding.viewPager.setOffscreenPageLimit(5);
            // setupWithViewPager builds the tabs from the adapter's titles, so it has to follow
            // setAdapter.
            binding.tabs.setupWithViewPager(binding.viewPager);
            binding.viewPager.setVisibility(View.VISIBLE);
            binding.placeHolder.getRoot().setVisibility(View.GONE);

            // Restores the page remembered by contentViewedReceiver only when several tabs exist
            // and an index was saved.
            if (binding.tabs.getTabCount() > 1) {
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                if (selectedTabIndex != -1) binding.viewPager.setCurrentItem(selectedTabIndex);
            }

            //if content is not uploaded in particular content
            if (courseContents.size() == 0 && courseDetails.getSubCourses()!=null && courseDetails.getSubCourses().size() == 0) {
                // Reached when there is no content and the sub-course list is non-null and empty;
                // a null sub-course list skips it. The pager, stats and tabs are replaced by the
                // will_be_uploaded message, with the animation stopped.
                binding.placeHolder.getRoot().setVisibility(View.VISIBLE);
                binding.placeHolder.placeholderLayout.setVisibility(View.VISIBLE);
                binding.placeHolder.messageText.setText(getString(R.string.will_be_uploaded));
                binding.placeHolder.loadingView.setVisibility(View.GONE);
                binding.placeHolder.loadingView.cancelAnimation();
                binding.viewPager.setVisibility(View.GONE);
                binding.statsContent.setVisibility(View.GONE);
                binding.tabs.setVisibility(View.GONE);
            }
        }else {
            // Without course details only the placeholder's contents change: the animation stops
            // and a retry button appears. The placeholder root is not made visible here, so this
            // shows only if it was already visible, as after a load with showLoading.
            binding.placeHolder.loadingView.setVisibility(View.GONE);
            binding.placeHolder.loadingView.cancelAnimation();
            binding.placeHolder.messageText.setText(getString(R.string.something_went_wrong));
            binding.placeHolder.retryButton.setText(getString(R.string.retry));
            binding.placeHolder.retryButton.setVisibility(View.VISIBLE);
        }
    }


    // Tabs become scrollable once there are four or more of them.
    public void configureTabMode(TabLayout tabLayout, int tabsCount){
        // Called with the category count, which excludes the All tab.
        if(tabsCount >= 4){
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        else{
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by LocaleHelper.applyLocale before the activity attaches it,
        // so resources and strings resolve with that locale.
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }

    /**
     * Handles two sign-in flows by request code: 810 for the Google Sign-In intent and 3338 for
     * the one-tap credential intent; other codes are ignored. ApplySharedPref is suppressed
     * because the cancel count is written with commit.
     */
    @SuppressLint("ApplySharedPref")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 810) {
            // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
            com.google.android.gms.auth.api.signin.GoogleSignInResult result = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A null result does nothing. On success with an account, socialLogin2 receives the
            // email, given and family names, id and photo URL, which is empty when there is no
            // photo. A success without an account only shows a toast, while both failure paths
            // also dismiss the progress dialog.
            if (result != null) {
                if (result.isSuccess()) {
                    GoogleSignInAccount acct = result.getSignInAccount();
                    if (acct != null) {
                        String url = "";
                        if (acct.getPhotoUrl() != null) {
                            url = acct.getPhotoUrl().toString();
                        }
                        AppUtils2.socialLogin2(SubCourseActivity.this, acct.getEmail(), acct.getGivenName(), acct.getFamilyName(), acct.getId(), url, false);
                    } else {
                        Toast.makeText(SubCourseActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (result.getStatus().getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                        Toast.makeText(this, R.string.google_login_cancelled, Toast.LENGTH_LONG).show();
                        ProgressDialogHelper.dismiss();
                    } else {
                        Toast.makeText(SubCourseActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        ProgressDialogHelper.dismiss();
                    }
                }
            }
        } else if (requestCode == 3338) {
            try {
                // getSignInCredentialFromIntent throws ApiException when no credential came back,
                // which is handled below. An ID token is preferred over a saved password, and when
                // neither is present nothing happens.
                SignInCredential credential = com.google.android.gms.auth.api.identity.Identity.getSignInClient(this).getSignInCredentialFromIntent(data);
                String idToken = credential.getGoogleIdToken();
                String username = credential.getId();
                String password = credential.getPassword();
                if (idToken != null) {
                    // Got an ID token from Google. Use it to authenticate
                    // with your backend.
                    new IdTokenLoginTask(this, idToken).execute();
                    DebugLog.info(LOG_TAG, "Got ID token.");
                } else if (password != null) {
                    // Got a saved username and password. Use them to authenticate
                    // with your backend.
                    AppUtils2.signIn3(this, username, password);
                    DebugLog.info(LOG_TAG, "Got password.");
                }
            } catch (ApiException e) {
                switch (e.getStatusCode()) {
                    case CommonStatusCodes.CANCELED:
                        DebugLog.info(LOG_TAG, "One-tap dialog was closed.");
                        // Cancelling the one-tap dialog falls back to the login bottom sheet and
                        // saves the running cancel count synchronously with commit.
                        AppUtils2.showLoginBottomSheet(this);
                        oneTapCancelCount++;
                        prefs.edit().putInt("one_tap_cancel_count", oneTapCancelCount).commit();
                        break;
                    case CommonStatusCodes.NETWORK_ERROR:
                        DebugLog.info(LOG_TAG, "One-tap encountered a network error.");

                        // Try again or just ignore.
                        Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        DebugLog.info(LOG_TAG, "Couldn't get credential from result."
                                + e.getLocalizedMessage());
                        Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the ivBackButton id is handled, finishing the activity; any other id is ignored.
        switch (v.getId()) {
            case R.id.ivBackButton:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding must be inflated and set before anything else touches it, and the session
        // and prefs must exist before the observer below can call loadCourseDetails.
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);
        binding = SubCourseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        session = new UserSession(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        oneTapCancelCount = prefs.getInt("one_tap_cancel_count", 0);

        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("SubCourse_Screen_View", null);

        demoPrefs = getSharedPreferences("show_demo", Context.MODE_PRIVATE);
        // With no extras every field keeps its default, leaving courseId and sourceUrl null.
        if (getIntent().getExtras() != null) {
            courseId = getIntent().getExtras().getString("courseId", "");
            baseCourseId = getIntent().getExtras().getString("baseCourseId", "");
            isEnrolled = getIntent().getExtras().getBoolean("isEnrolled", false);
            itemPosition = getIntent().getExtras().getInt("itemPosition");
            isSubTopic = getIntent().getBooleanExtra("isSubTopic", false);
            bundleId = getIntent().getExtras().getInt("bundleId", 0);
            isInfinity = getIntent().getExtras().getBoolean("isInfinity", false);
            sourceUrl = getIntent().getExtras().getString("sourceUrl", "");
        }

        // Built after courseId is read, since the row address depends on it.
        contentUri = Uri.withAppendedPath(CourseContract.CourseEntry.CONTENT_URI, courseId);
        binding.backButton.setOnClickListener(this);

        CourseDetailsViewModel courseDetailsViewModel = new CourseDetailsViewModel(this, courseId);
        // The observer fires on each LiveData change while the activity is started. Null means
        // nothing is cached, so a full load with the placeholder runs; a cached object is shown at
        // once and then refreshed without the placeholder, using its lastUpdateTime.
        courseDetailsViewModel.getCourseDetailsLiveData().observe(this, new Observer<CourseDetailsObject>() {
            @Override
            public void onChanged(CourseDetailsObject courseObj) {
                if(courseObj == null){
                    loadCourseDetails(true,"");
                } else {
                    courseDetails = courseObj;
                    showCourseContent(courseDetails);
                    loadCourseDetails(false, "");
                }
            }
        });

        // Logs tab views by index. Indexes 1 to 3 read the tab title because the category at each
        // depends on which have items. Exceptions,
        // including requireNonNull on a missing tab, are only printed.
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                try {
                    switch (i) {
                        case 0:
                            analytics.logEvent("SubCourseScr_allTab_view", null);
                            break;
                        case 1:
                            TabLayout.Tab tab1 = Objects.requireNonNull(binding.tabs.getTabAt(1));
                            String data = String.valueOf(tab1.getText()).toLowerCase();
                            if (data.contains("tests")) {
                                // The tests tab is not logged.
                            } else if (data.contains("docs")) {
                                analytics.logEvent("SubCourseScr_docsTab_view", null);
                            } else if (data.contains("videos")) {
                                analytics.logEvent("SubCourseScr_videoTab_view", null);
                            }
                            break;
                        // Tests, when present, is always at index 1, so index 2 only checks docs
                        // and videos; a Live tab is never logged.
                        case 2:
                            TabLayout.Tab tab = Objects.requireNonNull(binding.tabs.getTabAt(2));
                            String s = String.valueOf(tab.getText()).toLowerCase();
                            if (s.contains("docs")) {
                                analytics.logEvent("SubCourseScr_docsTab_view", null);
                            } else if (s.contains("videos")) {
                                analytics.logEvent("SubCourseScr_videoTab_view", null);
                            }
                            break;
                        case 3:
                            // Given the adding order, index 3 can only be Videos or Live, and only
                            // videos is logged; index 4 has no case.
                            TabLayout.Tab tab3 = Objects.requireNonNull(binding.tabs.getTabAt(3));
                            if (String.valueOf(tab3.getText()).toLowerCase().contains("videos")) {
                                analytics.logEvent("SubCourseScr_videoTab_view", null);
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // A sign-in client is prepared only when Play services are available and the session has
        // no token.
        if (AppUtils2.checkPlayServices(SubCourseActivity.this) &&
                TextUtils.isEmpty(session.getToken())) {
            int versionNumber = Integer.parseInt("50");
            GoogleSignInOptions gso;
            // versionNumber is parsed as 50, so this test is false and the second client ID is used.
            if (versionNumber != 40 && versionNumber != 41 && versionNumber != 42 && versionNumber != 43 && versionNumber <= 46) {
                gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestProfile()
                        .requestEmail()
                        .requestIdToken("YOUR_WEB_CLIENT_ID_1.apps.googleusercontent.com")
                        .build();
            } else
                gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestProfile()
                        .requestEmail()
                        .requestIdToken("YOUR_WEB_CLIENT_ID_2.apps.googleusercontent.com")
                        .build();

            // Kept in signInClient so onStop can sign it out.
            signInClient = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(this, gso);
        }

        // Both receivers use the process-local LocalBroadcastManager and are paired with the
        // unregister calls in onDestroy.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(SubCourseActivity.this);
        broadcastManager.registerReceiver(contentPurchasedReceiver, new IntentFilter("content_purchased"));
        broadcastManager.registerReceiver(contentViewedReceiver, new IntentFilter("test_attempted"));
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receivers registered in onCreate and dismisses the shared progress
        // dialog before the activity is torn down.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(SubCourseActivity.this);
        broadcastManager.unregisterReceiver(contentPurchasedReceiver);
        broadcastManager.unregisterReceiver(contentViewedReceiver);
        ProgressDialogHelper.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Signs out the Google client each time the activity stops, when one was created, so its
        // signed-in account is not kept across stops.
        if (signInClient != null) {
            signInClient.signOut();
        }
    }
}
