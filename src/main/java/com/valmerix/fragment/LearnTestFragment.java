/*
 * Shows the user's courses as a tappable list and, when one is picked, replaces it with an
 * expandable list of that course's unattempted tests grouped by sub-course title. onCreateView
 * wires the course adapter, asks DiscussTabViewModel for the offline copy stored under
 * "unAttempted_course_list", then calls loadCourses for fresh data. A successful fetch replaces
 * the shown courses and writes them back as JSON through the content provider, so the next start
 * has something to show at once. Picking a course calls loadUnAttemptedTests, whose
 * UnAttemptedTestsResolver writes into this fragment's allTests, testsBySubCourse,
 * testGroupAdapter and binding. The back key set in onResume returns from the test list to the
 * course list before leaving the screen.
 */
package com.valmerix.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.adapter.CourseRadioAdapter;
import com.valmerix.adapter.UnattemptedTestExpandableAdapter;
import com.valmerix.databinding.LearnTabBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ContentPageContract.DiscussOfflineContract;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.UserSession;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class LearnTestFragment extends Fragment {
    /**
     * Backing list shared with courseAdapter; it is always cleared and refilled in place, never
     * replaced, so the adapter keeps reading the same object after notifyDataSetChanged.
     */
    private ArrayList<Course> courses;
    private UserSession session;
    private CourseRadioAdapter courseAdapter;
    /**
     * Flat list of the selected course's tests in response order, filled by
     * UnAttemptedTestsResolver and handed to the expandable adapter together with
     * testsBySubCourse.
     */
    ArrayList<Test> allTests;
    /**
     * Tests keyed by parent sub-course title, rebuilt on each successful test fetch; tests with an
     * empty title are not in it.
     */
    HashMap<String, ArrayList<Test>> testsBySubCourse;
    /**
     * Package-private so UnAttemptedTestsResolver can switch between the two lists and hide the
     * placeholder.
     */
    LearnTabBinding binding;
    UnattemptedTestExpandableAdapter testGroupAdapter;
    private FirebaseAnalytics analytics;

    private void loadCourses() {
        // The loading placeholder appears only while no course is listed, so a retry or a fetch
        // over the offline copy keeps the current rows visible instead of covering them.
        if (courses.size() == 0) {
            binding.placeholder.llPlaceholder.setVisibility(View.VISIBLE);
            binding.placeholder.tvPlaceholder.setText(AppUtils2.nextQuote(getActivity()));
            binding.placeholder.progressAnimation.playAnimation();
            binding.placeholder.progressAnimation.setVisibility(View.VISIBLE);
            binding.placeholder.btnRetry.setVisibility(View.GONE);
            binding.placeholder.ivNoInternet.setVisibility(View.GONE);
        }
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .build();
        RestClient.getNewApiInterface().getCoursesWithTests(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<Course>>(getActivity(), "Testing_CourseHasTest", params.toString()) {
                    @Override
                    public void failure(APIError error) {
                        // The callback can arrive after the fragment has left its activity;
                        // isAdded guards the getString call and the view updates.
                        if (isAdded()) {
                            binding.placeholder.llPlaceholder.setVisibility(View.VISIBLE);
                            // No connection shows only the offline icon; any other error shows its
                            // message and a retry button. Taps on the retry area reach
                            // onRefreshClick, which repeats this whole method.
                            if (error.isNoInternet()) {
                                binding.placeholder.ivNoInternet.setVisibility(View.VISIBLE);
                            } else {
                                binding.placeholder.tvPlaceholder.setText(error.getMessage());
                                binding.placeholder.ivNoInternet.setVisibility(View.GONE);
                                binding.placeholder.btnRetry.setText(getString(R.string.retry));
                                binding.placeholder.btnRetry.setVisibility(View.VISIBLE);
                            }
                            binding.placeholder.progressAnimation.cancelAnimation();
                            binding.placeholder.progressAnimation.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void success(final ArrayList<Course> courseList) {
                        binding.placeholder.progressAnimation.cancelAnimation();
                        binding.placeholder.progressAnimation.setVisibility(View.GONE);
                        // A non-empty list replaces the shown courses and is saved offline; an
                        // empty one means there are no courses with tests for this user, so the
                        // join-course button and message are shown instead.
                        if (courseList.size() != 0) {
                            final Gson gson = new Gson();

                            // The database write is posted to the current thread's looper so it
                            // runs after this callback returns. It serialises courseList itself,
                            // so the clear and addAll on courses below do not change what is
                            // stored.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    insertIntoDB("unAttempted_course_list", gson.toJson(courseList));
                                }
                            });
                            binding.placeholder.llPlaceholder.setVisibility(View.GONE);
                            courses.clear();
                            courses.addAll(courseList);
                            courseAdapter.notifyDataSetChanged();
                            AppUtils.setListViewHeight(binding.lvCourses);
                        } else {
                            binding.placeholder.btnJoinCourse.setVisibility(View.VISIBLE);
                            binding.placeholder.tvJoinCourse.setText(R.string.join_new_courses);
                            binding.placeholder.llPlaceholder.setVisibility(View.VISIBLE);
                            binding.placeholder.tvPlaceholder.setText(R.string.join_new_course_message);
                        }
                    }
                });
    }

    /**
     * Package-private and final because RetryDialogListener calls it again with the same courseId
     * when the user accepts the error dialog. The resolver gets showProgress true and the
     * courseId, which it keeps for that retry.
     */
    final void loadUnAttemptedTests(String courseId) {
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .add("courseId", courseId)
                .build();
        RestClient.getNewApiInterface().getUnAttemptedTestWithCourseId(params.getMap())
                .enqueue(new UnAttemptedTestsResolver(this, getActivity(), true, "Testing_UnAttemptedTestWithCourseId", params.toString(), courseId));
    }

    public static LearnTestFragment newInstance() {
        return new LearnTestFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with the fragment's own inflater and not attached to container; the root
        // returned below is a RelativeLayout.
        binding = LearnTabBinding.inflate(getLayoutInflater());
        RelativeLayout view = binding.getRoot();
        session = new UserSession(getActivity());
        //firebase
        if (getActivity() != null)
            analytics = FirebaseAnalytics.getInstance(getActivity());

        // These collections must exist before the adapter, the view model observer and loadCourses
        // use them below.
        courses = new ArrayList<>();
        testsBySubCourse = new HashMap<>();
        session = new UserSession(getActivity());
        allTests = new ArrayList<Test>();

        courseAdapter = new CourseRadioAdapter(getActivity(), courses);
        // Row taps pass only the position; openCourseTests bounds-checks it against courses.
        courseAdapter.setOnItemClickListener((pos) -> openCourseTests(pos));
        binding.lvCourses.setAdapter(courseAdapter);
        AppUtils.setListViewHeight(binding.lvCourses);

        // Opens JoinNewCourseActivity asking for the full course list with no default selection.
        binding.placeholder.btnJoinCourse.setOnClickListener((v) -> {
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("default_selection", false);
            mBundle.putBoolean("show_all_courses", true);
            startActivity(new Intent(getActivity(), JoinNewCourseActivity.class)
                    .putExtras(mBundle));
        });

        // The whole retry layout takes the click, not only btnRetry.
        binding.placeholder.retryLayout.setOnClickListener(this::onRefreshClick);

        // The offline list is requested before the network call so cached courses can show first.
        // The observer ignores null or empty results, so an empty cache never clears a list the
        // network has already delivered.
        DiscussTabViewModel viewModel = new ViewModelProvider(this).get(DiscussTabViewModel.class);
        viewModel.loadOfflineList("unAttempted_course_list");
        viewModel.getCourseList().observe(getViewLifecycleOwner(), new Observer<ArrayList<Course>>() {
            @Override
            public void onChanged(ArrayList<Course> courseList) {
                if (courseList != null && courseList.size() != 0) {
                    courses.clear();
                    courses.addAll(courseList);
                    courseAdapter.notifyDataSetChanged();
                    AppUtils.setListViewHeight(binding.lvCourses);
                }
            }
        });
        loadCourses();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Missing preferences default to "0", which is not empty, so the check below then turns
        // only on the user data and its ad flag.
        String catId = prefs.getString("catId", "0");
        String catName = prefs.getString("catName", "0");

        // Ads appear only when user data exists and ads are not disabled for that user; otherwise
        // both ad cards are hidden.
        if (!TextUtils.isEmpty(catId) && !TextUtils.isEmpty(catName) && session.getUserData() != null && !session.getUserData().isAdDisabled()) {
            if (!TextUtils.isEmpty(catName)) {

                // The stored message_index picks the card: 2 or 5 selects the old-style card,
                // every other value, including the default 0, selects the new one. Only one card
                // is visible at a time, and both log the same view event, with the title under a
                // different key.
                int randomIndex = prefs.getInt("message_index", 0);
                if (randomIndex == 2 || randomIndex == 5) {
                    // old infinity ad
                    binding.oldInfinityAd.getRoot().setVisibility(View.VISIBLE);
                    binding.newInfinityAd.getRoot().setVisibility(View.GONE);

                    AppUtils2.showAdMessage(getActivity(),
                            binding.oldInfinityAd.adCard, binding.oldInfinityAd.ivAdIcon, binding.oldInfinityAd.tvAdTitle, binding.oldInfinityAd.tvAdSubtitle, binding.oldInfinityAd.tvAdCta, binding.oldInfinityAd.ivAdImage, binding.oldInfinityAd.adBackground, binding.oldInfinityAd.tvAdTag, catName);
                    Bundle mBundle = new Bundle();
                    // The title is read after showAdMessage has run on the card, so the event
                    // carries the text the card then holds.
                    mBundle.putString("Ad_Text_old", binding.oldInfinityAd.tvAdTitle.getText().toString());
                    analytics.logEvent("LearnScr_headerTestScr_Infinity_Ad_view", mBundle);
                } else {
                    // new infinity ad
                    binding.oldInfinityAd.getRoot().setVisibility(View.GONE);
                    binding.newInfinityAd.getRoot().setVisibility(View.VISIBLE);

                    AppUtils2.showAdMessage(getActivity(),
                            binding.newInfinityAd.adCard, binding.newInfinityAd.ivAdIcon, binding.newInfinityAd.tvAdTitle, binding.newInfinityAd.tvAdSubtitle, binding.newInfinityAd.tvAdCta, binding.newInfinityAd.ivAdImage, binding.newInfinityAd.adBackground, binding.newInfinityAd.tvAdTag, catName);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("Ad_Text", binding.newInfinityAd.tvAdTitle.getText().toString());
                    analytics.logEvent("LearnScr_headerTestScr_Infinity_Ad_view", mBundle);
                }
            } else {
                binding.newInfinityAd.tvAdTitle.setText(R.string.all_that_you_need_to_study);
                binding.newInfinityAd.tvAdSubtitle.setText(R.string.all_tests_all_videos_all_notes);
            }

            // Listeners go on both cards, even the hidden one; each click handler reads the title
            // from its own card.
            binding.newInfinityAd.adCard.setOnClickListener(v -> onNewAdClick(catId, catName, v));
            binding.oldInfinityAd.adCard.setOnClickListener(v -> onOldAdClick(catId, catName, v));
        } else {
            binding.oldInfinityAd.getRoot().setVisibility(View.GONE);
            binding.newInfinityAd.getRoot().setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Positions outside courses, such as -1 or an index past a list that has since shrunk, are
     * ignored before anything is logged or loaded.
     */
    private void openCourseTests(int position) {
        if (-1 < position && position < courses.size()) {
            analytics.logEvent("LearnScr_headerTestScr_unattempted_click", null);
            loadUnAttemptedTests(courses.get(position).getCourseId());
        }
    }

    private void onRefreshClick(View view) {
        loadCourses();
    }

    /**
     * Opens SubscriptionPaymentActivity with the stored category, courseId "0" and this screen as
     * source, then logs the click with the new card's title.
     */
    private void onNewAdClick(String catId, String catName, View view) {
        AppUtils2.logInfinityScreenView(getActivity(), "LearnTab Header Test");
        Bundle mBundle = new Bundle();
        mBundle.putString("catId", catId);
        mBundle.putString("catName", catName);
        mBundle.putString("courseId", "0");
        mBundle.putString("source", "LearnTab Header Test");
        mBundle.putString("ad_text", binding.newInfinityAd.tvAdTitle.getText().toString());
        Intent mIntent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);

        // A fresh Bundle is used for the analytics event because the first one has already been
        // put into the intent.
        mBundle = new Bundle();
        mBundle.putString("Ad_Text", binding.newInfinityAd.tvAdTitle.getText().toString());
        analytics.logEvent("LearnScr_headerTestScr_Infinity_Ad_click", mBundle);
    }

    /**
     * Same flow as onNewAdClick, reading the title from the old-style card.
     */
    private void onOldAdClick(String catId, String catName, View view) {
        AppUtils2.logInfinityScreenView(getActivity(), "LearnTab Header Test");
        Bundle mBundle = new Bundle();
        mBundle.putString("catId", catId);
        mBundle.putString("catName", catName);
        mBundle.putString("courseId", "0");
        mBundle.putString("source", "LearnTab Header Test");
        mBundle.putString("ad_text", binding.oldInfinityAd.tvAdTitle.getText().toString());
        Intent mIntent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);

        mBundle = new Bundle();
        mBundle.putString("Ad_Text", binding.oldInfinityAd.tvAdTitle.getText().toString());
        analytics.logEvent("LearnScr_headerTestScr_Infinity_Ad_click", mBundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a view there is nothing to focus, so no key listener is installed.
        if (getView() == null) return;
        // Root view takes focus on every resume so hardware key events, including back, reach the
        // listener below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {
            // Only key-up is handled, so one press acts once; the matching key-down returns false.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    // While the test list is showing, back hides it and shows the courses again;
                    // only otherwise is back passed to the activity. Either way the event is
                    // consumed.
                    if (binding.elvUnattemptedTests.getVisibility() == View.VISIBLE) {
                        binding.elvUnattemptedTests.setVisibility(View.GONE);
                        binding.lvCourses.setVisibility(View.VISIBLE);
                    } else if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Upserts one row keyed by list_name: it queries the content URI with the tag appended,
     * inserts into the base URI when the query returns null or no rows, and otherwise updates the
     * row at the tagged URI. Any exception is caught and only printed, so a failed save does not
     * reach the screen.
     */
    private void insertIntoDB(String tag, String value) {
        try {
            ContentValues values = new ContentValues();
            values.put("list_name", tag);
            values.put("list_data", value);

            String[] PROJECTION = {"list_name"};

            Uri uri = Uri.withAppendedPath(DiscussOfflineContract.CONTENT_URI, tag);
            // The write is posted, so it can run after the fragment has left its activity; then
            // nothing is saved.
            if (getActivity() != null) {
                Cursor listCursor = this.getActivity().getContentResolver().query(uri, PROJECTION, null, null, null);

                if (listCursor == null || listCursor.getCount() == 0) {
                    // The cursor is closed on both paths before the write.
                    if (listCursor != null) listCursor.close();
                    getActivity().getContentResolver().insert(DiscussOfflineContract.CONTENT_URI, values);
                } else {
                    listCursor.close();
                    getActivity().getContentResolver().update(uri, values, null, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
