/*
 * Builds a user's performance screen: a pie chart of question results, line and grouped bar charts
 * for recent tests, weak topics, test and content statistics, insights, a streak card and follower
 * counts. fetchAnalysis and fetchGraphData fill the unfiltered all-time, all-course view.
 * fetchCourseStats fills a view for one course and day range, fetchWeakTopics pages the weak
 * topics, and apiCallForEnrolledCourses fills the course filter list. Filter chips, the day-range
 * spinner, the course dialog, pull-to-refresh and retry all reach these calls through the shared
 * fields daysFilter, selectedCourseIndex, selectedCourseId and reloadPending. The binding is built
 * once in onCreateView and reused on later view creations, and the purchase receiver is registered
 * in onResume and removed in onPause.
 */
package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.activity.FollowActivity;
import com.valmerix.activity.MarkedForReviewActivity;
import com.valmerix.activity.StreakDetailActivityNew;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.activity.UnAttemptedTestActivity;
import com.valmerix.adapter.AnalysisListAdapter;
import com.valmerix.adapter.InsightAdapter;
import com.valmerix.adapter.PaymentOptionAdapter;
import com.valmerix.adapter.WeakTopicAdapter;
import com.valmerix.constant.AppConstants;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.FragmentAnalysisNewBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.CourseStats;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.UserData;
import com.valmerix.datamodels.WeakTopic;
import com.valmerix.datamodels.userInfo.Analysis;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.CommonResponse;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.StreakContract;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;
import com.valmerix.util.FeedDateUtils;
import com.valmerix.util.UserSession;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * One instance serves as the click listener for every card and filter view set up in onCreateView
 * and as the item listener for the day-range spinner. It also implements the chart value listener,
 * whose callback reads the accuracy bar chart. Each callback dispatches on the view id, the
 * spinner position or the chart entry it receives.
 */
public class AnalysisFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, OnChartValueSelectedListener {
	private FragmentAnalysisNewBinding binding;
	Context context;
	/**
	 * analysisList keeps the rows from fetchAnalysis that pass its value filter. The test and
	 * content lists feed the two AnalysisListAdapter lists, and goodsInsights and badsInsights
	 * feed the two InsightAdapter lists. All of them are cleared and refilled in place, and the
	 * matching adapter is notified afterwards.
	 */
	private ArrayList<Analysis> contentAnalysisList, testAnalysisList,goodsInsights, badsInsights, analysisList;
	/**
	 * courseNames runs parallel to courseList, so the same index names the same course, and it is
	 * the list the course dialog's adapter is built over. spinnerLabels holds the four day-range
	 * labels in the order that onItemSelected's cases expect.
	 */
	private ArrayList<String> courseNames, spinnerLabels;
	private ArrayList<Test> testList;
	private ArrayList<Course> courseList;
	/**
	 * Holds the up to ten tests now plotted, in chart order. Both marker views map a highlighted
	 * point back to a test title through this list, so it must be filled before any marker
	 * refreshes. Each chart load assigns a new list rather than clearing the old one.
	 */
	ArrayList<Test> chartTests;
	private ArrayList<WeakTopic> weakTopics;
	public NestedScrollView scrollView;
	private AnalysisListAdapter testAnalysisAdapter, contentAnalysisAdapter;
	private InsightAdapter goodsAdapter,badsAdapter;
	private WeakTopicAdapter weakTopicAdapter;
	private PaymentOptionAdapter courseAdapter;
	private SharedPreferences profilePrefs, streakPrefs;
	private FirebaseAnalytics analytics;
	/**
	 * Rounds to a whole number with no decimals, so a pie value of 7.6 prints as "8". It is used
	 * for the pie slice values.
	 */
	private final DecimalFormat wholeNumberFormat = new DecimalFormat("#");
	/**
	 * Keeps at most one decimal place, so 72.46 prints as "72.5" and 40.0 prints as "40". It is
	 * used for the line chart value labels.
	 */
	private final DecimalFormat decimalFormat = new DecimalFormat("#.#");
	Activity activity;
	/**
	 * These once-per-instance flags guard the scroll-depth analytics events. Nothing resets them,
	 * so each band is logged at most once for the life of this fragment object.
	 */
	private boolean scroll25Logged, scroll50Logged, scroll100Logged;
	/**
	 * Each flag makes its section's view event fire, and its chart's entry animation play, only
	 * the first time the section scrolls into view.
	 */
	private boolean scoreViewed, percentileViewed, questionViewed, weakTopicsViewed, testsBlockViewed, contentBlockViewed, streakBlockViewed;
	private UserSession session;
	private String joiningDate;
	/**
	 * unattemptedCount carries the parsed unattempted count from fetchAnalysis to its pie call.
	 * selectedCourseIndex indexes courseList, where 0 is the prepended all-courses entry and -1
	 * means no course list was loaded. daysFilter is 0 for all time, or 1, 7 or 30 days.
	 */
	private int unattemptedCount = 0, selectedCourseIndex = 0, daysFilter = 0;
	private AlertDialog courseFilterDialog;
	/**
	 * This rectangle is reused on every chart tap, so onValueSelected does not allocate a new one
	 * for each selection.
	 */
	private final RectF chartBounds = new RectF();

	/**
	 * The args bundle may carry "joining_date". onCreateView reads it once to fill the joining
	 * text.
	 */
	public static AnalysisFragment newInstance(Bundle args) {
		AnalysisFragment fragment = new AnalysisFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onValueSelected(Entry e, com.github.mikephil.charting.highlight.Highlight h) {
		// A null entry is ignored. Otherwise the bar's bounds are written into chartBounds and its
		// pixel position is fetched, both only for logging.
		if (e == null)
			return;

		RectF bounds = chartBounds;
		binding.accuracyChart.getBarBounds((BarEntry) e, bounds);

		com.github.mikephil.charting.utils.MPPointF position = binding.accuracyChart.getPosition(e, YAxis.AxisDependency.LEFT);

		Log.i("bounds", bounds.toString());
		Log.i("position", position.toString());

		Log.i("x-index",
				"low: " + binding.accuracyChart.getLowestVisibleX() + ", high: "
						+ binding.accuracyChart.getHighestVisibleX());

		// The MPPointF came from the library's object pool. It is handed back here and must not be
		// used after this line.
		com.github.mikephil.charting.utils.MPPointF.recycleInstance(position);
	}

	@Override
	public void onNothingSelected() {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The context and activity are cached at attach time because onCreateView, the adapters
		// and every network callback use them. activity is whatever getActivity returns at this
		// point.
		this.context = context;
		activity = getActivity();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Only the day-range cases fill selectedCourse. They use it to find the course that the
		// course dialog left selected.
		Course selectedCourse = null;


		// The cases set reloadPending where they need it. If the flag is still true after the
		// switch, the block at the end requests course stats and weak topics for selectedCourseId
		// and daysFilter. Cases that open another screen, or that load the full all-time view
		// themselves, set the flag false so no second request goes out.
		switch (id) {
			case R.id.cvFollowers:
				reloadPending = false;
				analytics.logEvent("MyProfile_followers_click",null);
				Intent following = new Intent(getActivity(), FollowActivity.class);
				Bundle followingsData = new Bundle();
				// The followers and following cases differ only in the analytics event and the
				// api_type extra (1 here, 2 below). Both pass this user's id as a string.
				followingsData.putInt("api_type", 1);
				followingsData.putString("userid", String.valueOf(session.getUserId()));
				following.putExtras(followingsData);
				startActivity(following);
				break;

			case R.id.cvFollowing:
				reloadPending = false;
				analytics.logEvent("MyProfile_following_click",null);
				Intent following_list = new Intent(getActivity(), FollowActivity.class);
				Bundle followingData = new Bundle();
				followingData.putInt("api_type", 2);
				followingData.putString("userid", String.valueOf(session.getUserId()));
				following_list.putExtras(followingData);
				startActivity(following_list);
				break;

			case R.id.ivClosfilter:
				binding.cvFilter.setVisibility(View.GONE);
				// Closing the course chip while the all-time filter is active reloads the full
				// unfiltered view at once. The break inside the if skips the reset lines below.
				// With a day range active, the course falls back to all courses ("0", index 0) and
				// the reload after the switch fetches stats for that range.
				if(daysFilter==0)
				{
					analysisList.clear();
					fetchAnalysis();
					fetchGraphData();
					fetchWeakTopics("0", 0);
					apiCallForEnrolledCourses();
					reloadPending= false;
					break;
				}
				binding.llContent.setVisibility(View.GONE);
				binding.cvInsights.setVisibility(View.GONE);
				analysisList.clear();
				reloadPending = true;
				selectedCourseId = "0";
				selectedCourseIndex = 0;
				courseAdapter.setSelectedIndex(selectedCourseIndex);
				break;
			// Closing the day-range chip hides it and moves the spinner back to position 0. This
			// case requests nothing itself: when the position actually changes, onItemSelected
			// case 0 does the reload.
			case R.id.ivClosAlltime:
				binding.tvNoAnalysisData.setVisibility(View.GONE);
				binding.cvAlltime.setVisibility(View.GONE);
				binding.acpAlltime.setSelection(0);
				reloadPending= false;
				break;
			case R.id.cvStreak:
				reloadPending = false;
				analytics.logEvent("MyProfile_streaks_block_click",null);
				Intent streakdata = new Intent(getActivity(), StreakDetailActivityNew.class);
				startActivity(streakdata);
				break;
			case R.id.cvMarkedForReview:
				analytics.logEvent("ProfileScr_marked_for_review_click", null);
				reloadPending = false;
				startActivity(new Intent(getActivity(), MarkedForReviewActivity.class));
				break;
			case R.id.cvFilterByCourseN:
				reloadPending = false;

				binding.tvFilterByCourse.setTextColor(getResources().getColor(R.color.incorrect_red));
				// A new dialog is built on each click, over courseAdapter. Row `which` maps
				// straight to courseList.get(which), because courseNames and courseList share
				// indexes. The show call is skipped when the fragment is detached or its activity
				// is finishing.
				courseFilterDialog = new AlertDialog.Builder(getActivity())
						.setTitle("Filter by Course")
						.setAdapter(courseAdapter, (dialog, which) -> {
							// `which` is checked against courseList before use. Picking any row
							// hides the joining date and marks the row as selected in the adapter.
							if (which != -1 && which < courseList.size()) {
								binding.llJoiningDate.setVisibility(View.GONE);
								selectedCourseIndex = which;
								courseAdapter.setSelectedIndex(selectedCourseIndex);
								binding.tvFilterByCourse.setText(courseNames.get(which));
								Course course = courseList.get(which);
								// A course with a non-empty id loads its stats and weak topics for
								// the current daysFilter, and shows the course chip. An entry with
								// an empty id is treated as all courses: the full view reloads
								// when daysFilter is 0, otherwise stats load for "0" with the
								// current range, and the chip is hidden.
								if (course != null && !TextUtils.isEmpty(course.getCourseId())) {
									binding.llContent.setVisibility(View.GONE);
									binding.cvInsights.setVisibility(View.GONE);
									analysisList.clear();
									selectedCourseId = course.getCourseId();
									binding.cvFilter.setVisibility(View.VISIBLE);
									binding.tvselctedfilter.setText(courseNames.get(selectedCourseIndex));
									fetchCourseStats(selectedCourseId, daysFilter);
									fetchWeakTopics(selectedCourseId, daysFilter);
								} else {
									if(daysFilter==0)
									{
										analysisList.clear();
										fetchAnalysis();
										fetchGraphData();
										fetchWeakTopics("0", 0);
										apiCallForEnrolledCourses();
										reloadPending= false;
									} else {
										binding.llContent.setVisibility(View.GONE);
										binding.cvInsights.setVisibility(View.GONE);
										analysisList.clear();
										selectedCourseId = "0";
										fetchCourseStats("0",daysFilter);
										fetchWeakTopics(selectedCourseId, daysFilter);
									}
									binding.cvFilter.setVisibility(View.GONE);
								}
							}
						})
						.setCancelable(true)
						.create();
				if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
					courseFilterDialog.show();
				}
				break;


			case R.id.tvViewMoreWeak:
				binding.pbLoading.setVisibility(View.VISIBLE);
				binding.tvViewMoreWeak.setVisibility(View.INVISIBLE);
				reloadPending = false;
				// The page counter is advanced and loadingMoreWeakTopics is set before the call,
				// so fetchWeakTopics keeps this page instead of resetting to 0 and then appends
				// the result. The button stays hidden and the progress bar shows until the reply
				// arrives.
				weakTopicPage++;
				loadingMoreWeakTopics = true;
				fetchWeakTopics(selectedCourseId, daysFilter);
				break;

			case R.id.cvShareProfile:
				reloadPending = false;
				analytics.logEvent("MyProfile_share_profile_button",null);
				ProgressDialogHelper.show(getActivity(), "Sharing your Profile...");

				// The server is asked for a shareable profile link. type and linkType are fixed
				// values sent as they stand. catId and catName come from the profile prefs and
				// default to "0". The progress dialog opened above is dismissed in both callbacks.
				CommonParams params = new CommonParams.Builder()
						.add("token", session.getToken())
						.add("apiKey", "YOUR_API_KEY")
						.add("Id", session.getUserId())
						.add("type", 6)
						.add("userId", session.getUserId())
						.add("catId", profilePrefs.getString("catId", "0"))
						.add("catName", profilePrefs.getString("catName", "0"))
						.add("linkType", 22)
						.build();
				RestClient.getNewApiInterface()
						.createWebUrl(params.getMap())
						.enqueue(new ResponseResolver<StatusMessage>(getActivity(), false, true, "CreateWebUrl", params.toString()) {

							@Override
							public void success(StatusMessage response) {
								// The reply is only acted on while the fragment is attached,
								// because getActivity and startActivity both need the host
								// activity.
								if (isAdded()) {
									ProgressDialogHelper.dismiss();
									if (!TextUtils.isEmpty(response.getUrl())) {
										Intent sendIntent = new Intent();
										sendIntent.setAction(Intent.ACTION_SEND);
										sendIntent.putExtra(Intent.EXTRA_TEXT, "Check this user's profile on StudyHub: " + response.getUrl());
										sendIntent.setType("text/plain");
										// The chooser starts only if some installed app can take a
										// plain-text ACTION_SEND. An empty URL shows the generic
										// error toast instead.
										if (sendIntent.resolveActivity(getActivity().getPackageManager()) != null) {
											startActivity(Intent.createChooser(sendIntent, "Share using"));
										}
									} else {
										Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
									}

								}
							}

							@Override
							public void failure(APIError error) {
								ProgressDialogHelper.dismiss();
							}
						});
				break;

			case R.id.cvFilterByYesterday:
				// Each day chip selects its own text view and clears the other three, sets
				// daysFilter and reloadPending, and looks up the course from selectedCourseIndex.
				// The content and insights blocks are hidden and analysisList is cleared, because
				// fetchCourseStats never shows those blocks again.
				binding.tvFilterByYesterday.setSelected(true);
				binding.tvFilterBy7Days.setSelected(false);
				binding.tvFilterBy30Days.setSelected(false);
				binding.tvFilterByLifeTime.setSelected(false);
				daysFilter=1;
				reloadPending = true;
				// An index of -1 (no enrolled courses) or one past the list leaves selectedCourse
				// null. Stats are then requested for all courses, as "0".
				if (selectedCourseIndex != -1 && selectedCourseIndex < courseList.size()) {
					selectedCourse = courseList.get(selectedCourseIndex);
				}

				if (selectedCourse != null && !TextUtils.isEmpty(selectedCourse.getCourseId())) {
					binding.llContent.setVisibility(View.GONE);
					binding.cvInsights.setVisibility(View.GONE);
					analysisList.clear();
					// A course with a real id keeps its filter, so a new range applies to the
					// course chosen in the dialog.
					selectedCourseId = selectedCourse.getCourseId();

				}
				else{
					binding.llContent.setVisibility(View.GONE);
					binding.cvInsights.setVisibility(View.GONE);
					analysisList.clear();
					selectedCourseId= "0";
				}
				break;

			case R.id.cvFilterBy7Days:
				binding.tvFilterByYesterday.setSelected(false);
				binding.tvFilterBy7Days.setSelected(true);
				binding.tvFilterBy30Days.setSelected(false);
				binding.tvFilterByLifeTime.setSelected(false);
				daysFilter=7;
				reloadPending = true;

				if (selectedCourseIndex != -1 && selectedCourseIndex < courseList.size()) {
					selectedCourse = courseList.get(selectedCourseIndex);
				}

				if (selectedCourse != null && !TextUtils.isEmpty(selectedCourse.getCourseId())) {
					binding.llContent.setVisibility(View.GONE);
					binding.cvInsights.setVisibility(View.GONE);
					analysisList.clear();
					selectedCourseId = selectedCourse.getCourseId();

				}
				else{
					binding.llContent.setVisibility(View.GONE);
					binding.cvInsights.setVisibility(View.GONE);
					analysisList.clear();
					selectedCourseId= "0";
				}
				break;


			case R.id.cvFilterBy30Days:
				binding.tvFilterByYesterday.setSelected(false);
				binding.tvFilterBy7Days.setSelected(false);
				binding.tvFilterBy30Days.setSelected(true);
				binding.tvFilterByLifeTime.setSelected(false);
				daysFilter=30;
				reloadPending=true;
				if (selectedCourseIndex != -1 && selectedCourseIndex < courseList.size()) {
					selectedCourse = courseList.get(selectedCourseIndex);
				}

				if (selectedCourse != null && !TextUtils.isEmpty(selectedCourse.getCourseId())) {
					binding.llContent.setVisibility(View.GONE);
					binding.cvInsights.setVisibility(View.GONE);
					analysisList.clear();
					selectedCourseId = selectedCourse.getCourseId();
				}
				else{
					binding.llContent.setVisibility(View.GONE);
					binding.cvInsights.setVisibility(View.GONE);
					analysisList.clear();
					selectedCourseId= "0";
				}
				break;
			case R.id.cvFilterByLifeTime:
				// Choosing lifetime with a real course selected reloads that course's stats with
				// days 0. With no course it reloads the full unfiltered view and leaves
				// reloadPending false, so the block after the switch sends nothing.
				binding.tvFilterByYesterday.setSelected(false);
				binding.tvFilterBy7Days.setSelected(false);
				binding.tvFilterBy30Days.setSelected(false);
				binding.tvFilterByLifeTime.setSelected(true);
				binding.tvNoAnalysisData.setVisibility(View.GONE);
				daysFilter=0;
				if (selectedCourseIndex != -1 && selectedCourseIndex < courseList.size()) {
					selectedCourse = courseList.get(selectedCourseIndex);
				}

				if (selectedCourse != null && !TextUtils.isEmpty(selectedCourse.getCourseId())) {
					binding.llContent.setVisibility(View.GONE);
					binding.cvInsights.setVisibility(View.GONE);
					analysisList.clear();
					reloadPending = true;
					selectedCourseId = selectedCourse.getCourseId();

				}
				else{
					analysisList.clear();
					fetchAnalysis();
					fetchGraphData();
					fetchWeakTopics("0", daysFilter);
					apiCallForEnrolledCourses();
					reloadPending = false;
				}
				break;
			default:
				break;
		}
		// This block runs after every case, the default included, with whatever value
		// reloadPending now holds. A dialog selection does not reach it: its callback runs later,
		// after the cvFilterByCourseN case has already set the flag false, so the callback fetches
		// directly.
		if (reloadPending) {
			fetchCourseStats(selectedCourseId, daysFilter);
			fetchWeakTopics(selectedCourseId, daysFilter);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// binding is never cleared in onDestroyView, so when the view is created again the old
		// views and their data are reused and only the shimmer restarts. All setup in this branch
		// runs once per fragment instance.
		if (binding == null) {
			binding = FragmentAnalysisNewBinding.inflate(getLayoutInflater());
			scrollView = binding.mScroll;
			// The shimmer with a quote covers the screen until a response hides it through
			// AppUtils2.hideShimmer.
			binding.shimmerView.tvQuote.setText(AppUtils2.nextQuote(context));
			AppUtils2.showShimmer(binding.shimmerView.shimmerLayout);
			analytics = FirebaseAnalytics.getInstance(context);

			if (getArguments() != null) {
				joiningDate = getArguments().getString("joining_date", "");
			}

			contentAnalysisList = new ArrayList<>();
			testAnalysisList = new ArrayList<>();
			analysisList = new ArrayList<>();
			testList = new ArrayList<>();
			courseNames = new ArrayList<>();
			courseList = new ArrayList<>();
			weakTopics = new ArrayList<>();
			// This private cache holds streak_date and streak_duration, which updateStreakCard
			// reads and resets each day.
			streakPrefs = context.getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE);


			// The adapter is built over courseNames, which apiCallForEnrolledCourses later fills.
			// Its selected index is then kept in step with selectedCourseIndex.
			courseAdapter = new PaymentOptionAdapter(activity, courseNames, true);
			courseAdapter.setSelectedIndex(selectedCourseIndex);

			session = new UserSession(activity);
			// isSubscribed decides whether the e-money card may appear. The content_purchased
			// broadcast sets it to true later.
			if (session.getUserData() != null) {
				isSubscribed = session.getUserData().isSubscribed();
			}

			// Nested scrolling is turned off for each inner list, so the outer NestedScrollView
			// handles all scrolling and the lists lay out at full height.
			binding.rvWeakTopics.setNestedScrollingEnabled(false);
			binding.rvWeakTopics.setLayoutManager(new LinearLayoutManager(activity));
			weakTopicAdapter = new WeakTopicAdapter(activity, weakTopics, 2);
			binding.rvWeakTopics.setAdapter(weakTopicAdapter);

			binding.rvTests.setNestedScrollingEnabled(false);
			binding.rvContent.setNestedScrollingEnabled(false);

			testAnalysisAdapter = new AnalysisListAdapter(activity, testAnalysisList);
			binding.rvTests.setLayoutManager(new LinearLayoutManager(activity));
			binding.rvTests.setAdapter(testAnalysisAdapter);

			contentAnalysisAdapter = new AnalysisListAdapter(activity, contentAnalysisList);
			binding.rvContent.setLayoutManager(new LinearLayoutManager(activity));
			binding.rvContent.setAdapter(contentAnalysisAdapter);

			binding.cvFollowers.setOnClickListener(this);
			binding.cvFollowing.setOnClickListener(this);
			binding.ivClosfilter.setOnClickListener(this);
			binding.tvViewMoreWeak.setOnClickListener(this);
			binding.ivClosAlltime.setOnClickListener(this);
			binding.acpAlltime.setSelected(false);
			binding.acpAlltime.setPrompt("All time");
			binding.acpAlltime.setDropDownVerticalOffset(100);
			binding.acpAlltime.setOnItemSelectedListener(this);
			// The label positions match the cases in onItemSelected: 0 is all time, 1 is yesterday
			// (1 day), 2 is 7 days and 3 is 30 days.
			spinnerLabels = new ArrayList<>();
			spinnerLabels.add("All Time");
			spinnerLabels.add("Yesterday");
			spinnerLabels.add("7 days");
			spinnerLabels.add("30 days");
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, R.layout.custom_spinnertextview, spinnerLabels);
			binding.acpAlltime.setAdapter(dataAdapter);
			int spinnerPosition = dataAdapter.getPosition("select a task name");
			binding.acpAlltime.setSelection(spinnerPosition);
			scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
				@Override
				public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
							  int oldScrollY) {
					// Percentage of the scrollable range scrolled (child height minus viewport
					// height). For example, scrollY 600 over a 2000 px range gives 30, which falls
					// in the 25 band. Each band is logged at most once per fragment instance.
					double percentage = ((double) scrollY / (v.getChildAt(0).getHeight() - v.getHeight())) * 100;
					if (percentage >= 25 && percentage < 50) {
						if (!scroll25Logged) {
							analytics.logEvent("Learn_Screen_25_Scroll", null);
							scroll25Logged = true;
						}
					} else if (percentage >= 50 && percentage < 100) {
						if (!scroll50Logged) {
							analytics.logEvent("Learn_Screen_50_Scroll", null);
							scroll50Logged = true;
						}
					} else if (percentage == 100) {
						if (!scroll100Logged) {
							analytics.logEvent("Learn_Screen_100_Scroll", null);
							scroll100Logged = true;

						}
					}
					// scrollBounds starts as the scroll view's hit rectangle. The same object is
					// then passed to each visibility check below.
					Rect scrollBounds = new Rect();
					binding.mScroll.getHitRect(scrollBounds);
					// The watermark event has no once-flag. It is logged on every scroll callback
					// in which the footer reports a visible part.
					if (binding.waterMark.getRoot().getLocalVisibleRect(scrollBounds)) {
						analytics.logEvent("DiscussScr_Watermark_Footer", null);
					}

					// Each block follows the same pattern: the first time its section reports a
					// visible part, it sets its flag, plays its chart animation if it has one, and
					// logs its view event.
					if (binding.cvPercentageChart.getLocalVisibleRect(scrollBounds) && !scoreViewed) {
						scoreViewed = true;
						binding.percentageChart.animateXY(800,1100);
						analytics.logEvent("Analysis_score_variation_view", null);
					}

					Point point = new Point();
					// The point is set to the accuracy card's bottom-left corner in its parent's
					// coordinates. It is passed with the card to getChildVisibleRect, whose result
					// decides whether the card counts as visible.
					point.set((int) binding.cvAccuracyChart.getX(), (int) binding.cvAccuracyChart.getY() + binding.cvAccuracyChart.getHeight());

					if (binding.mScroll.getChildVisibleRect(binding.cvAccuracyChart, scrollBounds, point) && !percentileViewed) {
						percentileViewed = true;
						binding.accuracyChart.animateY(1100);
						analytics.logEvent("Analysis_percentile_variation_view", null);
					}

					if (binding.cvPieChart.getLocalVisibleRect(scrollBounds) && !questionViewed) {
						questionViewed = true;
						binding.pieChart.animateY(950, com.github.mikephil.charting.animation.Easing.EaseInOutQuad);
						analytics.logEvent("Analysis_test_ques_analysis_view", null);
					}


					if (binding.cvWeakTopics.getLocalVisibleRect(scrollBounds) && !weakTopicsViewed) {
						weakTopicsViewed = true;
						analytics.logEvent("Analysis_weak_topics_view", null);
					}


					if (binding.llTests.getLocalVisibleRect(scrollBounds) && !testsBlockViewed) {
						testsBlockViewed = true;
						analytics.logEvent("Analysis_tests_block_view", null);
					}


					if (binding.llContent.getLocalVisibleRect(scrollBounds) && !contentBlockViewed) {
						contentBlockViewed = true;
						analytics.logEvent("Analysis_content_block_view", null);
					}

					if (binding.llStreakProgress.cvStreak.getLocalVisibleRect(scrollBounds) && !streakBlockViewed) {
						streakBlockViewed = true;
						analytics.logEvent("MyProfile_streaks_block_view", null);
					}

				}
			});


			binding.mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.red);
			binding.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// Refresh returns the screen to all time and all courses. It sets spinner
					// position 0 and course index 0, hides both chips, shows the joining date, and
					// reloads analysis, graph, weak topics (course "0", days 0) and enrolled
					// courses. It then resets the course filter text and clears every chip
					// selection.
					binding.acpAlltime.setSelection(0);
					selectedCourseIndex = 0;
					courseAdapter.setSelectedIndex(selectedCourseIndex);
					courseAdapter.notifyDataSetChanged();
					binding.cvAlltime.setVisibility(View.GONE);
					binding.cvFilter.setVisibility(View.GONE);
					binding.llJoiningDate.setVisibility(View.VISIBLE);
					DebugLog.log("filtersss",""+daysFilter);
					fetchAnalysis();
					fetchGraphData();
					fetchWeakTopics("0", 0);
					apiCallForEnrolledCourses();

					binding.tvFilterByCourse.setText(R.string.filter_data_by_courses);
					binding.tvFilterByCourse.setTextColor(getResources().getColor(R.color.almost_black));
					binding.tvFilterByCourse.setSelected(false);
					binding.tvFilterByYesterday.setSelected(false);
					binding.tvFilterBy7Days.setSelected(false);
					binding.tvFilterBy30Days.setSelected(false);
					binding.tvFilterByLifeTime.setSelected(false);
					binding.tvNoAnalysisData.setVisibility(View.GONE);
				}
			});
			binding.customPlaceholder.tvRetry.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Retry from the error placeholder sends the same four requests as refresh and
					// clears the chip selections. It leaves the spinner, the course index and the
					// chips' visibility as they are.
					fetchAnalysis();
					fetchGraphData();
					fetchWeakTopics("0", 0);
					apiCallForEnrolledCourses();

					binding.tvFilterByCourse.setText(R.string.filter_data_by_courses);
					binding.tvFilterByCourse.setTextColor(getResources().getColor(R.color.almost_black));
					binding.tvFilterByCourse.setSelected(false);
					binding.tvFilterByYesterday.setSelected(false);
					binding.tvFilterBy7Days.setSelected(false);
					binding.tvFilterBy30Days.setSelected(false);
					binding.tvFilterByLifeTime.setSelected(false);
					binding.tvNoAnalysisData.setVisibility(View.GONE);
				}
			});

			binding.cvFilterByCourse.setOnClickListener(this);
			binding.cvFilterByYesterday.setOnClickListener(this);
			binding.cvFilterBy7Days.setOnClickListener(this);
			binding.cvFilterBy30Days.setOnClickListener(this);
			binding.cvFilterByLifeTime.setOnClickListener(this);
			binding.cvShareProfile.setOnClickListener(this);
			binding.llStreakProgress.cvStreak.setOnClickListener(this);
			binding.cvMarkedForReview.setOnClickListener(this);
			binding.cvFilterByCourseN.setOnClickListener(this);

			updateFollowCounts();

			// joiningDate is empty when the fragment was created without arguments. FeedDateUtils
			// formats it for the joining line.
			binding.tvJoiningDate.setText(String.format("Joined StudyHub on %s", FeedDateUtils.formatDate(joiningDate)));

			profilePrefs = PreferenceManager.getDefaultSharedPreferences(context);
			// catId and catName are cached for the e-money click extras. A category name
			// containing "Class" or "class" switches the title to the report card string. Here
			// only the text changes; onResume also toggles its visibility.
			catId = profilePrefs.getString("catId", "0");
			catName = profilePrefs.getString("catName", "0");
			if (!TextUtils.isEmpty(catName)) {
				if (catName.contains("Class") || catName.contains("class")) {
					binding.tvReportCard.setText(R.string.report_card);
				}
			}
			DebugLog.log("catname", "#analysis" + catName);
			String totalEmoney;
			totalEmoney = profilePrefs.getString("total_emoney", "");
			// The e-money card shows only when the stored total is non-empty, not "0", and the
			// user is not subscribed. A tap opens the payment screen for course "0" with
			// apply_emoney set and the amount shown on the card as ad_text.
			if (!TextUtils.isEmpty(totalEmoney) && !totalEmoney.equalsIgnoreCase("0") && !isSubscribed) {
				binding.llMoney.cvEmoney.setVisibility(View.VISIBLE);
				binding.llMoney.tvEmoneyAmount.setText(String.format("₹%s", totalEmoney));
				binding.llMoney.cvEmoney.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AppUtils2.logInfinityScreenView(context, "Timeline Total EMoney");
						Bundle data = new Bundle();
						data.putString("catId", catId);
						data.putString("catName", catName);
						data.putString("courseId", "0");
						data.putString("source", "User Timeline");
						data.putString("ad_text", binding.llMoney.tvEmoneyAmount.getText().toString());
						data.putBoolean("apply_emoney", true);
						Intent intent = new Intent(context, SubscriptionPaymentActivity.class);
						intent.putExtras(data);
						context.startActivity(intent);
					}
				});
			} else {
				binding.llMoney.cvEmoney.setVisibility(View.GONE);
			}

			goodsInsights = new ArrayList<>();
			badsInsights = new ArrayList<>();
			goodsAdapter = new InsightAdapter(context, goodsInsights);
			badsAdapter = new InsightAdapter(context, badsInsights);
			binding.rvGoodInsights.setLayoutManager(new LinearLayoutManager(context));
			binding.rvBadInsights.setLayoutManager(new LinearLayoutManager(context));
			binding.rvGoodInsights.setAdapter(goodsAdapter);
			binding.rvBadInsights.setAdapter(badsAdapter);


		} else {
			// With an existing binding only the loading shimmer restarts. The earlier data stays
			// on screen until some request refreshes it.
			binding.shimmerView.tvQuote.setText(AppUtils2.nextQuote(context));
			AppUtils2.showShimmer(binding.shimmerView.shimmerLayout);
		}
		return binding.getRoot();
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The course dialog is dismissed together with the view, so it does not stay attached to a
		// window whose fragment view is gone.
		if(courseFilterDialog!=null)
			courseFilterDialog.dismiss();
	}

	@Override
	public void onItemSelected(AdapterView<?> av, View view, int index, long id) {
		DebugLog.log("analys", index + "called");
		Course selectedCourse = null;
		// Spinner positions map to daysFilter 0, 1, 7 or 30. The course is looked up as in
		// onClick, but its id goes into the local courseId. selectedCourseId is left unchanged
		// here, so later chip clicks keep their own value.
		boolean isReloadNeeded = true;
		String courseId = "0";
		switch (index) {
			case 0:
				// All time hides the range chip. With a real course selected it reloads that
				// course's stats with days 0. With no course it reloads the full unfiltered view
				// and clears isReloadNeeded so the block at the end sends nothing.
				binding.cvAlltime.setVisibility(View.GONE);
				daysFilter=0;
				if (selectedCourseIndex != -1 && selectedCourseIndex < courseList.size()) {
					selectedCourse = courseList.get(selectedCourseIndex);
				}

				if (selectedCourse != null && !TextUtils.isEmpty(selectedCourse.getCourseId())) {
					binding.llContent.setVisibility(View.GONE);
					binding.cvInsights.setVisibility(View.GONE);
					analysisList.clear();
					courseId = selectedCourse.getCourseId();
				}
				else {
					analysisList.clear();
					fetchAnalysis();
					fetchGraphData();
					fetchWeakTopics("0", daysFilter);
					apiCallForEnrolledCourses();
					isReloadNeeded = false;
				}
				break;

			case 1:
				// The other positions show the range chip, labelled with the spinner text at the
				// same index.
				binding.cvAlltime.setVisibility(View.VISIBLE);
				binding.tvAlltimeFilter.setText(spinnerLabels.get(index));
				daysFilter = 1;
				if (selectedCourseIndex != -1 && selectedCourseIndex < courseList.size()) {
					selectedCourse = courseList.get(selectedCourseIndex);
				}

				if (selectedCourse != null && !TextUtils.isEmpty(selectedCourse.getCourseId())) {
					binding.llContent.setVisibility(View.GONE);
					binding.cvInsights.setVisibility(View.GONE);
					analysisList.clear();
					courseId = selectedCourse.getCourseId();

				}
				else{
					binding.llContent.setVisibility(View.GONE);
					binding.cvInsights.setVisibility(View.GONE);
					analysisList.clear();
					courseId= "0";
				}
				break;

			case 2:
				binding.cvAlltime.setVisibility(View.VISIBLE);
				binding.tvAlltimeFilter.setText(spinnerLabels.get(index));
				daysFilter=7;
				if (selectedCourseIndex != -1 && selectedCourseIndex < courseList.size()) {
					selectedCourse = courseList.get(selectedCourseIndex);
				}

				if (selectedCourse != null && !TextUtils.isEmpty(selectedCourse.getCourseId())) {
					binding.llContent.setVisibility(View.GONE);
					binding.cvInsights.setVisibility(View.GONE);
					analysisList.clear();
					courseId = selectedCourse.getCourseId();

				}
				else{
					binding.llContent.setVisibility(View.GONE);
					binding.cvInsights.setVisibility(View.GONE);
					analysisList.clear();
					courseId= "0";
				}
				break;

			case 3:
				binding.cvAlltime.setVisibility(View.VISIBLE);
				binding.tvAlltimeFilter.setText(spinnerLabels.get(index));
				daysFilter=30;
				if (selectedCourseIndex != -1 && selectedCourseIndex < courseList.size()) {
					selectedCourse = courseList.get(selectedCourseIndex);
				}

				if (selectedCourse != null && !TextUtils.isEmpty(selectedCourse.getCourseId())) {
					binding.llContent.setVisibility(View.GONE);
					binding.cvInsights.setVisibility(View.GONE);
					analysisList.clear();
					courseId = selectedCourse.getCourseId();

				}
				else{
					binding.llContent.setVisibility(View.GONE);
					binding.cvInsights.setVisibility(View.GONE);
					analysisList.clear();
					courseId= "0";
				}
				break;


			default:
				// Any other position changes nothing and sends no request.
				isReloadNeeded = false;
				break;
		}
		if (isReloadNeeded) {
			fetchCourseStats(courseId, daysFilter);
			fetchWeakTopics(courseId, daysFilter);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Fires when the spinner loses its selection. It only hides the range chip.
		binding.cvAlltime.setVisibility(View.GONE);
	}


	@Override
	public void onPause() {
		super.onPause();
		// This pairs with registerAllReceivers in onResume, so the purchase receiver is registered
		// only while the fragment is resumed.
		unregisterReceivers();
	}

	@Override
	public void onResume() {
		super.onResume();
		registerAllReceivers();
		// The streak card and the report-card title are read again on each resume, so pref changes
		// made while this screen was not resumed appear here.
		updateStreakCard();
		catName = profilePrefs.getString("catName", "0");
		if (!TextUtils.isEmpty(catName)) {
			// Unlike the setup in onCreateView, this also sets visibility: the title is hidden for
			// other categories. An empty catName leaves it as it was, and the "0" default counts
			// as non-empty.
			if (catName.contains("Class") || catName.contains("class")) {
				binding.tvReportCard.setVisibility(View.VISIBLE);
				binding.tvReportCard.setText(R.string.report_card);
			} else binding.tvReportCard.setVisibility(View.GONE);
		}
	}

	@SuppressLint("ApplySharedPref")
	private void updateStreakCard() {
		SharedPreferences.Editor editor = streakPrefs.edit();
		String streakSavedDate = streakPrefs.getString("streak_date", "");
		Date today = new Date(System.currentTimeMillis());
		// With no saved date, only today's date is stored and the minutes card keeps its current
		// contents. The day count further down is still refreshed.
		if (!TextUtils.isEmpty(streakSavedDate)) {
			try {
				// If the saved date cannot be parsed, the catch below prints the error and the
				// minutes card is left unchanged.
				Date lastLoginDate = AppConstants.DATE_FORMAT.parse(streakSavedDate);
				Calendar c1 = Calendar.getInstance();
				c1.setTimeInMillis(lastLoginDate.getTime());
				Calendar c2 = Calendar.getInstance();
				c2.setTimeInMillis(today.getTime());
				// A saved date on a different calendar day resets the day's duration to 0 and
				// moves the saved date to today. The card then shows the reset duration.
				if (c2.get(Calendar.DATE) != c1.get(Calendar.DATE) ||
						c2.get(Calendar.MONTH) != c1.get(Calendar.MONTH) ||
						c2.get(Calendar.YEAR) != c1.get(Calendar.YEAR)) {
					editor.putString("streak_date", AppConstants.DATE_FORMAT.format(today));
					editor.putLong("streak_duration", 0);
					editor.commit();
				}
				{
					// Worked case: 270 s saved gives 4 minutes, progress 45, "4 mins Completed"
					// and 10 - 4 = 6 "mins Left". From 600 s on, progress reaches 100 and the
					// completed text replaces both counters.
					long streakDuration = streakPrefs.getLong("streak_duration", 0);
					long minutes = streakDuration / 60;
				binding.llStreakProgress.tvMinutes.setText(String.valueOf(minutes));

					// a full day's goal is 10 minutes, so seconds / 6 gives the percentage
					int progress = (int) (streakDuration / 6);
					if (progress >= 100) {
						binding.llStreakProgress.pbStreakProgress.setProgress(100);
						binding.llStreakProgress.tvStreakProgress.setText(getContext().getString(R.string.streak_completed));
						binding.llStreakProgress.tvTimeLeft.setVisibility(View.INVISIBLE);
					} else {
						binding.llStreakProgress.pbStreakProgress.setProgress(progress);
						int numOfMins = (int) (streakDuration / 60);
						// Minutes left uses whole elapsed minutes. So 590 s shows 9 done and "1
						// min Left" while the bar shows 98.
						int numOfMinsLeft = (int) (10 - (streakDuration / 60));
						if (numOfMins == 0) {
							binding.llStreakProgress.tvStreakProgress.setVisibility(View.INVISIBLE);
						} else if (numOfMins == 1) {
							binding.llStreakProgress.tvStreakProgress.setVisibility(View.VISIBLE);
							binding.llStreakProgress.tvStreakProgress.setText(numOfMins + " min Completed");
						} else {
							binding.llStreakProgress.tvStreakProgress.setVisibility(View.VISIBLE);
							binding.llStreakProgress.tvStreakProgress.setText(numOfMins + " mins Completed");
						}
						if (numOfMinsLeft == 0) {
							binding.llStreakProgress.tvTimeLeft.setVisibility(View.INVISIBLE);
						} else if (numOfMinsLeft == 1) {
							binding.llStreakProgress.tvTimeLeft.setVisibility(View.VISIBLE);
							binding.llStreakProgress.tvTimeLeft.setText(numOfMinsLeft + " min Left");
						} else {
							binding.llStreakProgress.tvTimeLeft.setVisibility(View.VISIBLE);
							binding.llStreakProgress.tvTimeLeft.setText(numOfMinsLeft + " mins Left");
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			editor.putString("streak_date", AppConstants.DATE_FORMAT.format(today));
		}
		// This commits the date put in the empty-date branch. On the other paths the earlier
		// commit already ran, or nothing was put, so nothing is pending here.
		editor.commit();

		try {//update streak count
			Calendar calendar = Calendar.getInstance();
			final long now = System.currentTimeMillis();
			calendar.setTimeInMillis(now);
			// Only the hour is set to 0. Subtracting 24 hours from this instant then lands on the
			// previous calendar day before both are formatted.
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			Date today1 = new Date(calendar.getTimeInMillis());
			Date yesterdayDate = new Date(today1.getTime() - (24 * 60 * 60 * 1000));
			String yesterday = AppConstants.DATE_FORMAT.format(yesterdayDate);
			String todayText = AppConstants.DATE_FORMAT.format(today1);
			// The row keyed by today's date is queried first. If it is absent, yesterday's row is
			// queried, so a streak kept up yesterday but not yet extended today still shows its
			// count. Index 1 is streak_count, following the projection order.
			Uri uri = Uri.withAppendedPath(StreakContract.DailyStreakContract.CONTENT_URI, todayText);
			String[] project = {"date", "streak_count"};
			int streak = 0;
			Cursor mCursor = getActivity().getContentResolver().query(uri, project, null, null, null);
			if (mCursor != null && mCursor.moveToFirst()) {
				streak = mCursor.getInt(1);
				mCursor.close();
			} else {
				if (mCursor != null) {
					mCursor.close();
				}
				uri = Uri.withAppendedPath(StreakContract.DailyStreakContract.CONTENT_URI, yesterday);
				mCursor = getActivity().getContentResolver().query(uri, project, null, null, null);
				if (mCursor != null && mCursor.moveToFirst()) {
					streak = mCursor.getInt(1);
					mCursor.close();
				} else if (mCursor != null) {
					mCursor.close();
				}
			}
			// A zero count means no row was found for either day. That shows the grey flame with
			// normal grey text and leaves the text unchanged. Any other count shows bold black "N
			// day" or "N days" with the red flame.
			if (streak != 0) {
				binding.llStreakProgress.tvStreakDays.setTypeface(null, Typeface.BOLD);
				binding.llStreakProgress.tvStreakDays.setTextColor(ContextCompat.getColor(getActivity(), R.color.pure_black));
				if (streak == 1) {
					binding.llStreakProgress.tvStreakDays.setText((streak + " day"));
				} else {
					binding.llStreakProgress.tvStreakDays.setText((streak + " days"));
				}
				binding.llStreakProgress.tvStreakDays.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_flame_red_24dp, 0, 0, 0);
			} else {
				binding.llStreakProgress.tvStreakDays.setTypeface(null, Typeface.NORMAL);
				binding.llStreakProgress.tvStreakDays.setTextColor(ContextCompat.getColor(getActivity(), R.color.default_textview));
				binding.llStreakProgress.tvStreakDays.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_flame_gray_24dp, 0, 0, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only non-zero counts become slices. For example, (30, 0, 8) gives two slices, Correct 30 and
	 * Not Attempted 8. The colour list below is built under the same three conditions, so each
	 * slice keeps its own colour.
	 */
	private void setupPieChart(int correct, int wrong, int unattempted) {
		Typeface.createFromAsset(activity.getAssets(), "fonts/lato_regular.ttf");
		Typeface tfBlack = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_black.ttf");
		com.github.mikephil.charting.charts.PieChart chart = binding.pieChart;
		chart.setUsePercentValues(true);
		chart.getDescription().setEnabled(false);
		chart.setExtraOffsets(5, 10, 5, 10);

		chart.setDragDecelerationFrictionCoef(0.95f);


		chart.setCenterTextTypeface(tfBlack);
		chart.setCenterText("Test Questions\nAnalysis");
		chart.setCenterTextColor(ContextCompat.getColor(context, R.color.black_white));
		chart.setCenterTextSize(12f);


		chart.setDrawHoleEnabled(true);
		chart.setHoleColor(ContextCompat.getColor(context, R.color.white_black));

		chart.setTransparentCircleColor(Color.WHITE);
		chart.setTransparentCircleAlpha(116);
		chart.setHoleRadius(43f);
		chart.setTransparentCircleRadius(47f);

		chart.setDrawCenterText(true);

		chart.setRotationAngle(60);
		chart.setRotationEnabled(true);
		chart.setHighlightPerTapEnabled(true);

		Legend l = chart.getLegend();
		l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
		l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
		l.setOrientation(Legend.LegendOrientation.VERTICAL);
		l.setTextColor(ContextCompat.getColor(context, R.color.almost_black));
		l.setTextSize(14);
		l.setDrawInside(false);
		l.setXEntrySpace(7f);
		l.setYEntrySpace(0f);
		l.setYOffset(0f);

		chart.setEntryLabelColor(Color.WHITE);
		// This later call replaces the earlier setUsePercentValues(true), so the slices show raw
		// counts rather than percentages.
		chart.setUsePercentValues(false);
		chart.setEntryLabelTextSize(10);


		// setting data

		chart.setHighlightPerTapEnabled(true);

		float correct1 = correct, wrong1 = wrong, unattempted1 = unattempted;
		ArrayList<PieEntry> entries = new ArrayList<>();

		if (correct != 0)
			entries.add(new PieEntry(correct1, "Correct"));
		if (wrong != 0)
			entries.add(new PieEntry(wrong1, "Incorrect"));
		if (unattempted != 0)
			entries.add(new PieEntry(unattempted1, "Not \nAttempted"));

		PieDataSet dataSet = new PieDataSet(entries, "");

		dataSet.setValueTextColor(ContextCompat.getColor(context, R.color.white_white));
		dataSet.setValueTextSize(13f);
		dataSet.setSliceSpace(2.2f);
		dataSet.setValueTypeface(tfBlack);
		DebugLog.log("#analysis", wrong + "__" + correct + "__" + unattempted);
		// add a lot of colors

		ArrayList<Integer> colors = new ArrayList<>();

		if (correct != 0)
			colors.add(ContextCompat.getColor(activity, R.color.barchart_blue));
		if (wrong != 0)
			colors.add(ContextCompat.getColor(activity, R.color.barchrt_red));
		if (unattempted != 0)
			colors.add(ContextCompat.getColor(activity, R.color.grey_new666));
		// The template colours come after the fixed ones. With at most three slices and one fixed
		// colour per slice, slice indexes only ever read the fixed colours.
		for (int color : com.github.mikephil.charting.utils.ColorTemplate.LIBERTY_COLORS)
			colors.add(color);

		dataSet.setColors(colors);

		dataSet.setValueFormatter(new com.github.mikephil.charting.formatter.ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				return wholeNumberFormat.format(value);
			}
		});

		com.github.mikephil.charting.data.PieData data = new com.github.mikephil.charting.data.PieData(dataSet);


		chart.setData(data);
		// Entry labels are switched off and the legend names the slices. The label colour,
		// typeface and size set after this only matter if labels are turned back on.
		chart.setDrawEntryLabels(false);
		chart.setEntryLabelColor(ContextCompat.getColor(context, R.color.white_white));
		chart.setEntryLabelTypeface(tfBlack);
		chart.setEntryLabelTextSize(11f);
		chart.invalidate();
	}


	/**
	 * Expects two non-empty lists of equal length, built together by the chart loaders with x
	 * values starting at 1. It draws accuracy and percentile side by side for each test.
	 */
	private void setupBarChart(ArrayList<BarEntry> acuuEntries, ArrayList<BarEntry> percentileEntries) {
		DebugLog.log("analysis", "called setup");
		Typeface tfRegular = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_regular.ttf");

		int dataLength = Math.max(acuuEntries.size(), percentileEntries.size());
		BarChart chart = binding.accuracyChart;
		chart.getDescription().setEnabled(false);
		chart.setDrawBorders(false);
		chart.setPinchZoom(false);
		chart.setDrawBarShadow(false);
		chart.setDrawGridBackground(false);
		chart.setMaxVisibleValueCount(100);
		MarkerView marker = new TopicMarkerView(activity, R.layout.item_view_graph_marker);
		marker.setChartView(chart);
		chart.setMarker(marker);
		DebugLog.log("#analysis", "acuu=" + acuuEntries.size() + "__percentile=" + percentileEntries.size());
		// get(0) needs both lists to be non-empty. Both callers build them from at least one test
		// before calling.
		DebugLog.log("#analysis", "acuu=" + acuuEntries.get(0) + "__percentile=" + percentileEntries.get(0));
		com.github.mikephil.charting.data.BarDataSet set1, set2;

		set1 = new com.github.mikephil.charting.data.BarDataSet(acuuEntries, "Accuracy");
		set1.setColor(ContextCompat.getColor(activity, R.color.barchart_blue));
		set1.setDrawValues(false);
		set1.setHighlightEnabled(true);
		set1.setHighLightAlpha(40);
		set1.setHighLightColor(ContextCompat.getColor(activity, R.color.barchart_blue_selected));
		set2 = new com.github.mikephil.charting.data.BarDataSet(percentileEntries, "Percentile");
		set2.setColor(ContextCompat.getColor(activity, R.color.barchrt_red));
		set2.setDrawValues(false);
		set2.setHighlightEnabled(true);
		set2.setHighLightAlpha(40);
		set2.setHighLightColor(ContextCompat.getColor(getActivity(), R.color.barchrt_red_selected));

		com.github.mikephil.charting.data.BarData data = new com.github.mikephil.charting.data.BarData(set1, set2);

		data.setValueFormatter(new PercentFormatter());
		data.setValueTypeface(tfRegular);
		// groupBars lays the groups out from x 0.3 with a group space of 1 and no space between
		// bars, and moves each entry's x to its bar position. For this reason TopicMarkerView
		// finds the title by y value, not by x.
		data.groupBars(0.3f, 1f, 0f);

		chart.setData(data);

		Legend l = chart.getLegend();
		l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
		l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
		l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
		l.setDrawInside(false);
		l.setTextColor(ContextCompat.getColor(getActivity(), R.color.almost_black));
		l.setTypeface(tfRegular);
		l.setYOffset(10);
		l.setXOffset(10);
		l.setYEntrySpace(10);
		l.setTextSize(12);

		XAxis xAxis = chart.getXAxis();
		xAxis.setTypeface(tfRegular);
		xAxis.setGranularity(1);
		xAxis.setGranularityEnabled(true);
		xAxis.setDrawGridLines(false);
		xAxis.setDrawLimitLinesBehindData(true);
		xAxis.setCenterAxisLabels(false);
		xAxis.setDrawLabels(false);
		// getGroupWidth(1, 0) is 2 sets × (bar width + 0) + 1. With the library's default bar
		// width of 0.85 that is 2.7, so ten tests give an axis maximum of 2.7 × 10 + 0.2 = 27.2.
		xAxis.setAxisMaximum(chart.getBarData().getGroupWidth(1f, 0) * dataLength + 0.2f);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setAxisLineWidth(1.8f);
		xAxis.setAxisLineColor(ContextCompat.getColor(getActivity(), R.color.bar_xaxisline_color));

		YAxis leftAxis = chart.getAxisLeft();
		leftAxis.setValueFormatter(new PercentFormatter());
		leftAxis.setDrawAxisLine(false);
		leftAxis.setDrawGridLines(true);
		leftAxis.setAxisLineWidth(2);
		leftAxis.enableGridDashedLine(10f,11f, 0f);
		leftAxis.setDrawGridLinesBehindData(true);
		// The left axis starts at 0 and adds 35 percent of headroom above the tallest bar, which
		// leaves room for the marker. Its labels use the percent formatter.
		leftAxis.setSpaceTop(35f);
		leftAxis.setAxisMinimum(0f);
		leftAxis.setTextColor(ContextCompat.getColor(context, R.color.almost_black));

		YAxis rightAxis = chart.getAxisRight();
		rightAxis.setEnabled(false);

		chart.getDescription().setEnabled(false);

		chart.invalidate();
	}

	/**
	 * The entries come in chart order with x from 1, and the callers clamp y to at least 0. The y
	 * range of -5 to 110 keeps values of 0 and 100 away from the plot edges, and a limit line at 0
	 * marks the zero level.
	 */
	private void setupLineChart(ArrayList<Entry> scoreEntry2) {

		PercentageMarkerView marker = new PercentageMarkerView(activity, R.layout.item_view_graph_marker);
		marker.setChartView(binding.percentageChart);
		binding.percentageChart.setMarker(marker);
		Typeface tfRegular = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_regular.ttf");

		binding.percentageChart.setDragEnabled(true);
		binding.percentageChart.setScaleEnabled(true);

		LineDataSet dataSet = new LineDataSet(scoreEntry2, "Percentage");
		dataSet.setColor(ContextCompat.getColor(activity, R.color.barchart_blue));
		dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
		dataSet.setCubicIntensity(0.2f);
		dataSet.setDrawFilled(true);
		dataSet.setDrawCircles(true);
		dataSet.setLineWidth(2.5f);
		dataSet.setCircleRadius(4);
		dataSet.setCircleHoleColor(ContextCompat.getColor(activity, R.color.barchrt_red));
		dataSet.setCircleColor(ContextCompat.getColor(activity, R.color.barchrt_red));
		dataSet.setValueTextColor(ContextCompat.getColor(activity, R.color.pure_black));
		dataSet.setValueTextSize(10f);
		dataSet.setDrawValues(false);
		dataSet.setValueTypeface(tfRegular);
		dataSet.setFillColor(ContextCompat.getColor(activity, R.color.barchrt_red));
		dataSet.setFillAlpha(15);
		dataSet.setDrawHorizontalHighlightIndicator(false);
		dataSet.setFillFormatter(new com.github.mikephil.charting.formatter.IFillFormatter() {
			@Override
			public float getFillLinePosition(com.github.mikephil.charting.interfaces.datasets.ILineDataSet dataSet,
					com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider dataProvider) {
				// The fill runs down to the axis minimum (-5), so the shaded area reaches the
				// bottom of the plot and not just the zero line.
				return binding.percentageChart.getAxisLeft().getAxisMinimum();
			}
		});
		dataSet.setValueFormatter(new com.github.mikephil.charting.formatter.ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				return decimalFormat.format(value);
			}
		});
		Legend l = binding.percentageChart.getLegend();
		l.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
		l.setFormSize(10);
		l.setTypeface(tfRegular);

		LimitLine line1 = new LimitLine(0f, "");
		line1.setLineWidth(1.2f);
		line1.setLineColor(ContextCompat.getColor(activity, R.color.grey_new_1));
		line1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);

		binding.percentageChart.getAxisLeft().addLimitLine(line1);
		binding.percentageChart.getXAxis().setDrawGridLines(false);
		binding.percentageChart.getXAxis().setAxisLineWidth(1f);
		binding.percentageChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
		binding.percentageChart.getXAxis().setDrawLabels(false);
		binding.percentageChart.getXAxis().setTextSize(10);
		binding.percentageChart.getXAxis().setTypeface(tfRegular);
		binding.percentageChart.getXAxis().setDrawAxisLine(false);
		binding.percentageChart.getXAxis().setAxisLineColor(ContextCompat.getColor(activity, R.color.grey_new_1));

		binding.percentageChart.getAxisLeft().setSpaceBottom(-2f);
		binding.percentageChart.getAxisLeft().setDrawAxisLine(true);
		binding.percentageChart.getAxisLeft().setDrawLabels(true);
		binding.percentageChart.getAxisLeft().setAxisMaximum(110f);
		binding.percentageChart.getAxisLeft().setAxisMinimum(-5f);

		binding.percentageChart.getAxisLeft().setDrawGridLines(true);
		binding.percentageChart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		binding.percentageChart.getAxisLeft().setAxisLineColor(ContextCompat.getColor(activity, R.color.grey_new_1));
		binding.percentageChart.getAxisLeft().setAxisLineWidth(1f);
		binding.percentageChart.getAxisLeft().setTypeface(tfRegular);
		binding.percentageChart.getAxisLeft().setTextColor(ContextCompat.getColor(activity, R.color.almost_black));

		binding.percentageChart.getAxisRight().setTypeface(tfRegular);
		binding.percentageChart.getAxisRight().setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
		binding.percentageChart.getAxisRight().setEnabled(false);
		binding.percentageChart.setDrawGridBackground(false);
		binding.percentageChart.getDescription().setEnabled(false);
		com.github.mikephil.charting.data.LineData data = new com.github.mikephil.charting.data.LineData(dataSet);
		binding.percentageChart.setData(data);

		binding.percentageChart.invalidate();
	}

	/**
	 * This marker shows the title of the test under the highlighted point of the percentage line,
	 * found by the point's x value.
	 */
	private class PercentageMarkerView extends
			com.github.mikephil.charting.components.MarkerView {

		private final TextView titleView, subtitleView;

		public PercentageMarkerView(Context context, int layoutResource) {
			super(context, layoutResource);
			titleView = findViewById(R.id.tvMainTitle);
			subtitleView = findViewById(R.id.tvSubTitle);
		}

		// runs every time the MarkerView is redrawn, can be used to update the
		// content (user-interface)
		@Override
		public void refreshContent(Entry e, com.github.mikephil.charting.highlight.Highlight highlight) {
			String title;
			// The chart builders start x at 1, so x 3 maps to chartTests index 2. chartTests must
			// hold the same tests that built this line.
			int pos = (int) (e.getX() - 1);
			DebugLog.log("chart","clicked"+chartTests.get(pos).getTitle());
			title = chartTests.get(pos).getTitle();
			String modifiedTitle = title;
			int len = title.length();
			// A title longer than 30 characters is split at its midpoint with a newline and a
			// dash. A 40-character title becomes 20 characters, "\n-", then the other 20.
			if(len>30)
			{
				modifiedTitle = title.substring(0,len/2)+"\n-"+title.substring(len/2,len);
			}

			titleView.setText(modifiedTitle);
			// The raw float is printed as it is, for example "Percentage: 72.5".
			subtitleView.setText(String.format("Percentage: %s", e.getY()));

			super.refreshContent(e, highlight);
		}

		@Override
		public com.github.mikephil.charting.utils.MPPointF getOffset() {
			// The marker is centred horizontally on the point and drawn its own height plus 30 px
			// above it.
			return new com.github.mikephil.charting.utils.MPPointF(-(getWidth() / 2), -(getHeight() + 30));
		}
	}


	/**
	 * This marker serves the accuracy and percentile bar chart. It finds the test title by
	 * matching the bar's value, since groupBars has moved the x values.
	 */
	private class TopicMarkerView extends
			com.github.mikephil.charting.components.MarkerView {

		private final TextView titleView, subtitleView;

		public TopicMarkerView(Context context, int layoutResource) {
			super(context, layoutResource);
			titleView = findViewById(R.id.tvMainTitle);
			subtitleView = findViewById(R.id.tvSubTitle);
		}

		// runs every time the MarkerView is redrawn, can be used to update the
		// content (user-interface)
		@Override
		public void refreshContent(Entry e, com.github.mikephil.charting.highlight.Highlight highlight) {
			String title;

			// Data set 0 is Accuracy and data set 1 is Percentile, following the order used to
			// build the BarData in setupBarChart.
			if(highlight.getDataSetIndex()==0)
				title = findTestTitle(e.getY(),1);
			else
				title = findTestTitle(e.getY(),2);

			// The title is empty when no test matches, and long titles are split exactly as in
			// PercentageMarkerView.
			String modifiedTitle = title;
			int len = title.length();
			if(len>30)
			{
				modifiedTitle = title.substring(0,len/2)+"\n-"+title.substring(len/2,len);
			}

			titleView.setText(modifiedTitle);
			if(highlight.getDataSetIndex()==1)
				subtitleView.setText(String.format("Percentile: %s", e.getY()));
			else
				subtitleView.setText(String.format("Accuracy: %s", e.getY()));

			super.refreshContent(e, highlight);
		}

		@Override
		public com.github.mikephil.charting.utils.MPPointF getOffset() {
			return new com.github.mikephil.charting.utils.MPPointF(-(getWidth() / 2), -(getHeight() + 30));
		}
	}

	/**
	 * The no-data panel, with its link to unattempted tests, shows only when the test and content
	 * lists are both empty and isEmpty is true. Every other combination hides it.
	 */
	private void updateEmptyState(boolean isEmpty) {
		if (contentAnalysisList.size() == 0 && testAnalysisList.size()== 0) {
			if(isEmpty)
			{
				// This branch is only reached with both lists empty, so this check always hides
				// the analysis tabs.
				if (contentAnalysisList.size() == 0 && testAnalysisList.size()== 0) {
					binding.analysisTabs.setVisibility(View.GONE);
				} else {
					binding.analysisTabs.setVisibility(View.VISIBLE);
				}
				binding.nodataView
						.getRoot()
						.setVisibility(View.VISIBLE);
				binding.nodataView.ivNoData.setImageResource(R.drawable.ic_folder);
				// The null check only guards the two message strings. The image, action visibility
				// and click listener are set in either case.
				if (context != null) {
					binding.nodataView.tvNoDataMessage.setText(context.getString(R.string.attempt_some_tests_to_activate));
					binding.nodataView.tvNoDataAction.setText(context.getString(R.string.view_all_unattempted_tests));
				}
				binding.nodataView.tvNoDataAction.setVisibility(View.VISIBLE);
				binding.nodataView.tvNoDataAction.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(context, UnAttemptedTestActivity.class));
					}
				});
			}
			else{
				binding.nodataView
						.getRoot()
						.setVisibility(View.GONE);
			}
		} else {
			binding.nodataView
					.getRoot()
					.setVisibility(View.GONE);
		}
	}

	private void unregisterReceivers() {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(contentPurchasedReceiver);
	}

	/**
	 * Loads the courses the user is enrolled in, with progress, for the course filter dialog.
	 */
	private void apiCallForEnrolledCourses() {


		CommonParams params = new CommonParams.Builder()
				.add("apiKey", "YOUR_API_KEY")
				.add("UserId", session.getUserId())
				.add("ShowCourseProgress",1)
				.add("token", session.getToken()).build();

		RestClient.getNewApiInterface()
				.getEnrolledCourses(params.getMap())
				.enqueue(new ResponseResolver<CourseDictionary>(activity, "Course_Enrolled", params.toString()) {

					@Override
					public void success(CourseDictionary response) {

						if (response != null) {
							if (response.getPurchasedCourses() != null && response.getPurchasedCourses().size() != 0) {
								courseList.clear();
								courseList.addAll(response.getPurchasedCourses());
								// An "All Courses" entry is put at index 0, ahead of the purchased
								// courses, and courseNames is rebuilt in the same order. Index 0
								// therefore always means all courses, and the filter code treats
								// any entry with an empty course id as all courses.
								Course allCourse = new Course("All Courses","",0,0,0, 0);
								courseList.add(0, allCourse);
								courseNames.clear();
								for (Course course : courseList) {
									courseNames.add(course.getTitle());
								}
								selectedCourseIndex = 0;
								courseAdapter.setSelectedIndex(selectedCourseIndex);
							} else {
								courseList.clear();
								courseNames.clear();
								// -1 marks that there is no course list. The filter code checks
								// for it before indexing courseList.
								selectedCourseIndex = -1;
							}
						}
						// The refresh indicator and the placeholder's loading animation stop on
						// every successful reply, whatever it contained.
						binding.mSwipeRefreshLayout.setRefreshing(false);
						binding.customPlaceholder.loadingAnimation.cancelAnimation();
						binding.customPlaceholder.loadingAnimation.setVisibility(View.GONE);
						binding.customPlaceholder.llPlaceholder.setVisibility(View.GONE);

						}

					@Override
					public void failure(APIError error) {
						// On failure the lists are emptied and the index set to -1, so the filters
						// fall back to all courses.
						courseList.clear();
						courseNames.clear();
						selectedCourseIndex = -1;
					}
				});
	}


	private void registerAllReceivers() {
		LocalBroadcastManager.getInstance(context)
				.registerReceiver(contentPurchasedReceiver,
						new IntentFilter("content_purchased"));
	}

	/**
	 * When a "content_purchased" broadcast arrives, the user is marked as subscribed and the
	 * e-money card is hidden. It is only delivered between onResume and onPause.
	 */
	private final BroadcastReceiver contentPurchasedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			isSubscribed = true;
			binding.llMoney.cvEmoney.setVisibility(View.GONE);
		}
	};

	/**
	 * Loads the all-time analysis rows. A first pass reads the correct, incorrect and unattempted
	 * counts for the pie chart and filters the rows. A second pass sorts them into the test,
	 * content and insight sections.
	 */
	private void fetchAnalysis() {
		// The scroll view is hidden only when nothing has loaded yet, so refreshing existing data
		// keeps it on screen.
		if (analysisList.size() == 0) {
			binding.mScroll.setVisibility(View.GONE);
		}
		CommonParams params = new CommonParams.Builder()
				.add("apiKey", "YOUR_API_KEY")
				.add("token", session.getToken())
				.add("userid", session.getUserId()).build();
		RestClient.getNewApiInterface()
				.getAnalysis(params.getMap())
				.enqueue(new ResponseResolver<ArrayList<Analysis>>(activity, "UserProfile_Analysis", params.toString()) {

					@Override
					public void success(ArrayList<Analysis> response) {
						// Views are only touched while the fragment is attached.
						if (isAdded()) {
							binding.mSwipeRefreshLayout.setRefreshing(false);
							AppUtils2.hideShimmer(binding.shimmerView.shimmerLayout);
							binding.analysisTabs.setVisibility(View.VISIBLE);
							binding.mSwipeRefreshLayout.setVisibility(View.VISIBLE);
							if (response == null || response.size() == 0) {
								binding.mScroll.setVisibility(View.GONE);
								binding.customPlaceholder.llPlaceholder.setVisibility(View.VISIBLE);
								binding.customPlaceholder.tvPlaceholderMessage.setText(getString(R.string.no_analysis_found));
							} else {
								binding.mScroll.setVisibility(View.VISIBLE);
								binding.customPlaceholder.llPlaceholder.setVisibility(View.GONE);

								analysisList.clear();
								testAnalysisList.clear();
								contentAnalysisList.clear();

								int correct = 0, incorrect = 0;

								for (Analysis model : response) {
									try {
										// unattemptedCount is a field. If the Correct row comes
										// before the Unattempted row, the pie uses the value left
										// over from an earlier load, or 0.
										if (model.getName().contains("Unattempted")) {
											unattemptedCount = Integer.parseInt(model.getValue());
										}
										// A value such as "45 : 12" splits on ":" into "45 " and "
										// 12", which trim to 45 correct and 12 incorrect.
										if (model.getName().contains("Correct") && !TextUtils.isEmpty(model.getValue())) {
											String[] splittedCounts = model.getValue().split(":");
											correct = Integer.parseInt(splittedCounts[0].trim());
											incorrect = Integer.parseInt(splittedCounts[1].trim());
											DebugLog.log("corredc", "" + correct);
											// Only the all-time filter broadcasts the correct
											// count and stores it under "CorrectAnswer", so a
											// filtered view never overwrites that value.
											if (daysFilter==0) {
												Intent intent = new Intent("correct_answer");
												intent.putExtra("CorrectAnswer", correct);
												profilePrefs.edit().putInt("CorrectAnswer", correct).apply();
												LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
											}
											// A 0 : 0 split hides the pie and shows the empty
											// state. Any other split draws the pie with the
											// current unattempted count.
											if (correct == 0 && incorrect == 0) {
												binding.cvPieChart.setVisibility(View.GONE);
												binding.tvPieChart.setVisibility(View.GONE);

												updateEmptyState(true);
											} else {
												setupPieChart(correct, incorrect, unattemptedCount);
												binding.cvPieChart.setVisibility(View.VISIBLE);
												binding.tvPieChart.setVisibility(View.VISIBLE);
												updateEmptyState(false);
											}
										}

									} catch (Exception e) {
										// A parse failure, such as a value with no ":" part or a
										// non-number, hides the pie and shows the empty state. The
										// row still goes through the value filter below.
										e.printStackTrace();

										binding.cvPieChart.setVisibility(View.GONE);
										binding.tvPieChart.setVisibility(View.GONE);
										updateEmptyState(true);
									}

									// Rows whose name or value is empty, or whose value is "0",
									// "0.00" or "--", are dropped before the second pass.
									if (TextUtils.isEmpty(model.getValue()) || TextUtils.isEmpty(model.getName()) || model.getValue().equalsIgnoreCase("0") || model.getValue().equalsIgnoreCase("0.00") || model.getValue().equalsIgnoreCase("--")) {
										continue;
									}
									analysisList.add(model);
								}

								if (analysisList.size() == 0) {
									binding.mScroll.setVisibility(View.GONE);
									binding.customPlaceholder.llPlaceholder.setVisibility(View.VISIBLE);
									binding.customPlaceholder.tvPlaceholderMessage.setText(getString(R.string.no_analysis_found));
									// This return skips the section visibility code and the
									// trailing updateEmptyState call.
									return;
								}

								badsInsights.clear();
								goodsInsights.clear();
								for (Analysis model : analysisList) {
									if (model.getAnalysisType() != null) {
										// Rows are routed by their type, compared in lowercase.
										// Rows with a null or unknown type are dropped. The
										// unattempted-questions test row and four named content
										// totals are excluded by name.
										switch (model.getAnalysisType().toLowerCase()) {
											case "test":
												if (!model.getName().equalsIgnoreCase("total unattempted questions")) {
													testAnalysisList.add(model);
												}
												if (testAnalysisList.size() != 0) {

													{
														// The counts parsed in the first pass are set on the
														// test adapter again after each test row is added.
														testAnalysisAdapter.setCorrectCount(correct);
														testAnalysisAdapter.setIncorrectCount(incorrect);
													}
												}
												break;
											case "content":
												if (!(model.getName().equalsIgnoreCase("total attempts on my tests") || model.getName().equalsIgnoreCase("total ratings on my content") || model.getName().equalsIgnoreCase("total views on my content") || model.getName().equalsIgnoreCase("docs and videos uploaded"))) {
													contentAnalysisList.add(model);
												}

												break;
											case "insightsgoods":
												goodsInsights.add(model);
												goodsAdapter.notifyDataSetChanged();
												DebugLog.log("insightGSize",String.valueOf(goodsInsights.size()));
												break;
											case "insightsbads":
												badsInsights.add(model);
												badsAdapter.notifyDataSetChanged();
												DebugLog.log("insightsbadsSize",String.valueOf(badsInsights.size()));
												break;
										}
									}
								}

								// Each section shows only if it received rows. The test section
								// also controls the marked-for-review card.
								if (testAnalysisList.size() == 0) {
									binding.cvMarkedForReview.setVisibility(View.GONE);
									binding.llTests.setVisibility(View.GONE);
								} else {
									binding.cvMarkedForReview.setVisibility(View.VISIBLE);
									binding.llTests.setVisibility(View.VISIBLE);
									testAnalysisAdapter.notifyDataSetChanged();
								}

								if (contentAnalysisList.size() == 0) {
									binding.llContent.setVisibility(View.GONE);
								} else {
									binding.llContent.setVisibility(View.VISIBLE);
									contentAnalysisAdapter.notifyDataSetChanged();
								}
								// The insights card shows if either list has rows, and each half
								// is shown or hidden on its own.
								if (goodsInsights.size() == 0 && badsInsights.size() == 0){
									binding.cvInsights.setVisibility(View.GONE);
							    } else{
									binding.cvInsights.setVisibility(View.VISIBLE);
									if (goodsInsights.size() == 0) {
										binding.rlTheGood.setVisibility(View.GONE);
									} else {
										binding.rlTheGood.setVisibility(View.VISIBLE);
									}
									if (badsInsights.size() == 0) {
										binding.rlTheBad.setVisibility(View.GONE);
									} else {
										binding.rlTheBad.setVisibility(View.VISIBLE);
									}
								}
							}
						}
						// Called after the success handling. It shows the no-data panel only when
						// no test or content row was added, and otherwise hides it.
						updateEmptyState(true);
					}

					@Override
					public void failure(APIError error) {
						// Failure stops the shimmer, hides the scroll view and shows the
						// placeholder. No connection shows its own panel; other errors put their
						// message in the placeholder text.
						binding.mSwipeRefreshLayout.setRefreshing(false);
						AppUtils2.hideShimmer(binding.shimmerView.shimmerLayout);
						binding.analysisTabs.setVisibility(View.VISIBLE);
						binding.mSwipeRefreshLayout.setVisibility(View.VISIBLE);
						binding.mSwipeRefreshLayout.setRefreshing(false);
						binding.mScroll.setVisibility(View.GONE);
						binding.customPlaceholder.llPlaceholder.setVisibility(View.VISIBLE);
						if (error.isNoInternet()) {
							binding.customPlaceholder.llNoInternet.setVisibility(View.VISIBLE);
						} else {
							binding.customPlaceholder.tvPlaceholderMessage.setText(error.getMessage());
							binding.customPlaceholder.llNoInternet.setVisibility(View.GONE);
						}
					}
				});
	}

	/**
	 * Returns the title of the first test in chartTests whose accuracy (type 1) or percentile
	 * (type 2), parsed as a float, equals yValue. Equal values resolve to the earliest match. No
	 * match, including a negative value that the chart clamped to 0, gives an empty string.
	 */
	String findTestTitle(float yValue,int type)
	{
		for (Test model : chartTests) {

			switch (type) {
				case 1:
					if(!TextUtils.isEmpty(model.getAccuracy()) && AppUtils2.isNumeric(model.getAccuracy()) && yValue == Float.parseFloat(model.getAccuracy()))
						return model.getTitle();
					break;
				case 2:
					if(!TextUtils.isEmpty(model.getPercentile()) && AppUtils2.isNumeric(model.getPercentile()) && yValue == Float.parseFloat(model.getPercentile()))
						return model.getTitle();
					break;
			}
		}
		return "";
	}
	/**
	 * catId and catName are cached from the profile prefs in onCreateView. catName is read again
	 * on each resume.
	 */
	private String catId, catName;

	/**
	 * Set from the session's user data in onCreateView and set to true by the purchase receiver.
	 * It is read when deciding whether to show the e-money card.
	 */
	private boolean isSubscribed;

	/**
	 * Loads stats for one course ("0" for all) and a day count, hiding the tabs and scroll content
	 * behind the shimmer until the reply arrives. It redraws the pie and charts and rebuilds the
	 * test statistics rows.
	 */
	private void fetchCourseStats(final String courseId, final int days) {
		AppUtils2.showShimmer(binding.shimmerView.shimmerLayout);
    binding.analysisTabs.setVisibility(View.GONE);
		binding.mSwipeRefreshLayout.setVisibility(View.GONE);
		CommonParams params = new CommonParams.Builder()
				.add("token", session.getToken())
				.add("apiKey", "YOUR_API_KEY")
				.add("courseId", courseId)
				.add("days", days)
				.build();
		DebugLog.log("analysis","api called-courseStat");
		DebugLog.log("courseIdAnalysis",courseId+"");
		DebugLog.log("daysAnalysis",days+"");
		RestClient.getNewApiInterface()
				.getCourseStats(params.getMap())
				.enqueue(new ResponseResolver<CourseStats>(activity, "Course_stats", params.toString()) {

					@Override
					public void success(CourseStats response) {
						DebugLog.log("analysis","api success-");
						// Nothing is touched if the fragment has detached in the meantime.
						if (!isAdded()) {
							return;
						}
						testAnalysisList.clear();
						contentAnalysisList.clear();
						binding.mSwipeRefreshLayout.setRefreshing(false);
						binding.mScroll.setVisibility(View.VISIBLE);
						// An empty or non-numeric string counts as 0.
						int correctQuestions = !TextUtils.isEmpty(response.getCorrect()) && AppUtils2.isNumeric(response.getCorrect()) ? Integer.parseInt(response.getCorrect()) : 0;
						int incorrectQuestions = !TextUtils.isEmpty(response.getIncorrect()) && AppUtils2.isNumeric(response.getIncorrect()) ? Integer.parseInt(response.getIncorrect()) : 0;
						// The unattempted count is derived: for example, 50 questions with 30
						// correct and 12 incorrect leaves 8.
						int unattemptedQuestions = response.getQuestions() - correctQuestions - incorrectQuestions;
						// With no correct or incorrect answers the pie is hidden, and
						// tvNoAnalysisData is left as it was.
						if (correctQuestions == 0 && incorrectQuestions == 0) {
							binding.cvPieChart.setVisibility(View.GONE);
							binding.tvPieChart.setVisibility(View.GONE);
						} else {
							binding.tvNoAnalysisData.setVisibility(View.GONE);
							binding.cvPieChart.setVisibility(View.VISIBLE);
							binding.tvPieChart.setVisibility(View.VISIBLE);
							updateEmptyState(false);
							setupPieChart(correctQuestions, incorrectQuestions, unattemptedQuestions);
						}
						if (response.getResults() == null || response.getResults().size() == 0) {
							binding.cvPercentageChart.setVisibility(View.GONE);
							binding.tvPercentageChart.setVisibility(View.GONE);
							binding.cvAccuracyChart.setVisibility(View.GONE);
							binding.tvAccuracyChart.setVisibility(View.GONE);
						} else {
							testList.clear();
							testList.addAll(response.getResults());

							ArrayList<Entry> scoreEntry = new ArrayList<>();
							ArrayList<BarEntry> acuuEntries = new ArrayList<>();
							ArrayList<BarEntry> percentileEntries = new ArrayList<>();
							Test model;
							float xVal = 0;
							chartTests = new ArrayList<>();
							// The first ten results, in response order, are reversed, so the first
							// result becomes the last point on the right.
							int len = Math.min(testList.size(), 10);
							for (int i = 0; i < len; i++) {
								model = testList.get(i);
								chartTests.add(model);
								DebugLog.log("chart", "percentage" + model.getPercentage() + "  _accuracy" + model.getAccuracy() + "__percentile" + model.getPercentile());
							}
							Collections.reverse(chartTests);
							for (int i = 0; i < chartTests.size(); i++) {
								model = chartTests.get(i);

								float percentile = 0, accuracy = 0, percentage = 0;

								if (!TextUtils.isEmpty(model.getPercentile()) && AppUtils2.isNumeric(model.getPercentile())) {
									percentile = (float) Double.parseDouble(model.getPercentile());
								}



								if (!TextUtils.isEmpty(model.getPercentage()) && AppUtils2.isNumeric(model.getPercentage())) {
									percentage = (float) Double.parseDouble(model.getPercentage());
								}

								if (!TextUtils.isEmpty(model.getAccuracy()) && AppUtils2.isNumeric(model.getAccuracy())) {
									accuracy = (float) Double.parseDouble(model.getAccuracy());
								}
								// x is incremented before use, so points start at 1 as
								// PercentageMarkerView expects. Negative values are clamped to 0.
								xVal++;
								scoreEntry.add(new Entry(xVal, Math.max(0, percentage)));
								acuuEntries.add(new BarEntry(xVal, Math.max(0, accuracy)));
								percentileEntries.add(new BarEntry(xVal, Math.max(0, percentile)));
							}
							binding.cvPercentageChart.setVisibility(View.VISIBLE);
							binding.tvPercentageChart.setVisibility(View.VISIBLE);
							setupLineChart(scoreEntry);
							binding.cvAccuracyChart.setVisibility(View.VISIBLE);
							binding.tvAccuracyChart.setVisibility(View.VISIBLE);
							DebugLog.log("analysis", "setup called from apiCallForCourseStats" + testList.size());
							setupBarChart(acuuEntries, percentileEntries);
						}


						// Statistics rows are added only when the total test count is non-zero,
						// always in this order. Average Rank is always included.
						if (response.getTotalTest() != 0) {

							testAnalysisList.add(new Analysis("Tests attempted", response.getTestAttempted() + ""));
							if (response.getQuestions() != 0) {
								testAnalysisList.add(new Analysis("Total Attempted Questions", response.getQuestionAttempted() + ""));
							}
							if (!TextUtils.isEmpty(response.getTimeTaken())) {
								testAnalysisList.add(new Analysis("Total Tests Time", response.getTimeTaken()));
							}
							if (!TextUtils.isEmpty(response.getAvTimePerQue())) {
								testAnalysisList.add(new Analysis("Average Time Per Question", response.getAvTimePerQue()));
							}
							testAnalysisList.add(new Analysis("Average Rank", String.valueOf(response.getAvRank())));
							if (!TextUtils.isEmpty(response.getAvPercentile())) {
								testAnalysisList.add(new Analysis("Average Percentile", String.valueOf(response.getAvPercentile())));
							}
							if (!TextUtils.isEmpty(response.getAvAccuracy())) {
								testAnalysisList.add(new Analysis("Average Accuracy", String.valueOf(response.getAvAccuracy())));
							}

							if (!TextUtils.isEmpty(response.getCorrect()) && !TextUtils.isEmpty(response.getIncorrect())) {
								testAnalysisList.add(new Analysis("Correct : Incorrect Questions", response.getCorrect() + " : " + response.getIncorrect()));

								// A count that is not numeric is passed to the adapter as 0, while
								// the row keeps the raw text.
								if (AppUtils2.isNumeric(response.getCorrect())) {
									testAnalysisAdapter.setCorrectCount(Integer.parseInt(response.getCorrect()));
								} else {
									testAnalysisAdapter.setCorrectCount(0);
								}
								if (AppUtils2.isNumeric(response.getIncorrect())) {
									testAnalysisAdapter.setIncorrectCount(Integer.parseInt(response.getIncorrect()));
								} else {
									testAnalysisAdapter.setIncorrectCount(0);
								}
							}
						}
						if (testAnalysisList.size() != 0) {
							testAnalysisAdapter.notifyDataSetChanged();
							binding.llTests.setVisibility(View.VISIBLE);
							binding.tvNoAnalysisData.setVisibility(View.GONE);
							// The daysFilter field is read when the reply arrives, not the days
							// argument. A range filter hides the streak, e-money,
							// marked-for-review and joining-date blocks; all time shows them and
							// calls updateEmptyState(true).
							if(daysFilter!=0)
							{
								binding.viewTestSeparator.setVisibility(View.VISIBLE);
								binding.llMoney.cvEmoney.setVisibility(View.GONE);
								updateEmptyState(false);
								binding.llStreakProgress.cvStreak.setVisibility(View.GONE);
								binding.cvMarkedForReview.setVisibility(View.GONE);
								binding.llJoiningDate.setVisibility(View.GONE);
							}
							else {
								binding.viewMarkForReview.setVisibility(View.VISIBLE);
								updateEmptyState(true);
								binding.llStreakProgress.cvStreak.setVisibility(View.VISIBLE);
								binding.cvMarkedForReview.setVisibility(View.VISIBLE);
								binding.llJoiningDate.setVisibility(View.VISIBLE);
							}
						} else {
							binding.llTests.setVisibility(View.GONE);
							binding.cvMarkedForReview.setVisibility(View.GONE);
							if(daysFilter!=0)
							{
								binding.llMoney.cvEmoney.setVisibility(View.GONE);
								updateEmptyState(false);
								binding.llJoiningDate.setVisibility(View.GONE);
								binding.tvNoAnalysisData.setVisibility(View.VISIBLE);
								binding.llStreakProgress.cvStreak.setVisibility(View.GONE);
								// One day reads as "yesterday", and any other range names its day
								// count, such as "last 7 days".
								if(daysFilter ==1)
									binding.tvNoAnalysisData.setText("You do not have enough data for yesterday to show any analysis.");
								else
									binding.tvNoAnalysisData.setText("You do not have enough data in last "+daysFilter +" days to show any analysis.");

							}
							else{
								binding.tvNoAnalysisData.setVisibility(View.GONE);
								binding.llStreakProgress.cvStreak.setVisibility(View.VISIBLE);
								binding.llJoiningDate.setVisibility(View.VISIBLE);
							}
						}
						// Restores the shimmer, tabs and swipe layout that were hidden when the
						// call started.
						AppUtils2.hideShimmer(binding.shimmerView.shimmerLayout);
						binding.analysisTabs.setVisibility(View.VISIBLE);
						binding.mSwipeRefreshLayout.setVisibility(View.VISIBLE);
					}

					@Override
					public void failure(APIError error) {
						DebugLog.log("analysis","api failed-");

						AppUtils2.hideShimmer(binding.shimmerView.shimmerLayout);
						binding.analysisTabs.setVisibility(View.VISIBLE);
						binding.mSwipeRefreshLayout.setVisibility(View.VISIBLE);
						binding.mSwipeRefreshLayout.setRefreshing(false);
						// On failure the scroll view stays hidden. No connection shows its panel;
						// other errors put their message in the placeholder text.
						binding.mScroll.setVisibility(View.GONE);
						if (error.isNoInternet()) {
							binding.customPlaceholder.llNoInternet.setVisibility(View.VISIBLE);
						} else {
							binding.customPlaceholder.tvPlaceholderMessage.setText(error.getMessage());
							binding.customPlaceholder.llNoInternet.setVisibility(View.GONE);
						}
					}
				});
	}

	/**
	 * weakTopicPage is the 0-based page last requested. loadingMoreWeakTopics is a one-shot flag
	 * set only by the view-more click.
	 */
	int weakTopicPage = 0;
	boolean loadingMoreWeakTopics = false;

	private void fetchWeakTopics(final String courseId, int days) {
		// Any call not preceded by view-more starts again from page 0. The flag is cleared at
		// once, so the next call resets unless view-more sets it again.
		if (!loadingMoreWeakTopics) {
			weakTopicPage = 0;
		}
		loadingMoreWeakTopics = false;
		// days 0 (all time) is sent as 20; 1, 7 and 30 are sent unchanged.
		CommonParams params = new CommonParams.Builder()
				.add("token", session.getToken())
				.add("apiKey", "YOUR_API_KEY")
				.add("courseId", courseId)
				.add("days", days == 0 ? 20 : days)
				.add("page", weakTopicPage)
				.build();

		// Page 0 empties the list and hides the weak-topics card until the reply shows it again.
		if(weakTopicPage==0)
		{
			weakTopics.clear();
			weakTopicAdapter.notifyDataSetChanged();
			binding.cvWeakTopics.setVisibility(View.GONE);
			binding.tvWeakTopics.setVisibility(View.GONE);
		}

		// The request runs on the computation scheduler and its results are handled on the main
		// thread.
		RestClient.getNewApiInterfaceWithRxJava()
				.getWeakTopics(params.getMap())
				.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
				.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new io.reactivex.rxjava3.core.Observer<CommonResponse>() {
					@Override
					public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
					}

					@Override
					public void onNext(CommonResponse response) {
						DebugLog.log("#analysis", response.isShowMore() + "");
						// The progress bar and the view-more button are updated from isShowMore
						// before the attachment check.
						binding.pbLoading.setVisibility(View.GONE);
						if (response.isShowMore()) {
							binding.tvViewMoreWeak.setVisibility(View.VISIBLE);
						} else {
							binding.tvViewMoreWeak.setVisibility(View.GONE);
						}
						ArrayList<WeakTopic> responseWeakTopic = response.getTopics();
						if (!isAdded() || activity == null) {
							return;
						}
						if (responseWeakTopic != null && responseWeakTopic.size() != 0) {
							// Later pages append to the list. The first page also stores the
							// current time and up to five topics as JSON in the pref_weak_topic
							// prefs.
							if (weakTopicPage > 0) {
								weakTopics.addAll(responseWeakTopic);
								weakTopicAdapter.notifyDataSetChanged();
							} else {
								SharedPreferences prefWeakTopic = activity.getSharedPreferences("pref_weak_topic", Context.MODE_PRIVATE);
								Date lastWeakTopicNotificationDate = new Date(System.currentTimeMillis());
								// The time is written with the pattern "MMM/dd/yyyy hh:mm:ss a" in
								// the US locale.
								SimpleDateFormat sdf = new SimpleDateFormat("MMM/dd/yyyy hh:mm:ss a", Locale.US);
								String currentDateTime = sdf.format(lastWeakTopicNotificationDate);
								prefWeakTopic.edit().putString("date_weak_topic", currentDateTime).apply();
								weakTopics.addAll(responseWeakTopic);
								weakTopicAdapter.notifyDataSetChanged();

								binding.cvWeakTopics.setVisibility(View.VISIBLE);
								binding.tvWeakTopics.setVisibility(View.VISIBLE);

								// Only the stored copy is cut to five topics; the list on screen
								// gets every topic in the reply.
								if (responseWeakTopic.size() > 5)
									responseWeakTopic = new ArrayList<>(responseWeakTopic.subList(0, 5));

								prefWeakTopic.edit().putString("list_weak_topic", new Gson().toJson(responseWeakTopic)).apply();
							}

						}
						// The card shows whenever any topic is loaded, which covers appended pages
						// as well.
						if (weakTopics.size() > 0) {
							binding.cvWeakTopics.setVisibility(View.VISIBLE);
							binding.tvWeakTopics.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onError(Throwable e) {
						DebugLog.log("#analysis", "" + e.getMessage());
						// An error hides the card and the progress bar but keeps the topics
						// already in the list.
						binding.pbLoading.setVisibility(View.GONE);
						binding.cvWeakTopics.setVisibility(View.GONE);
						binding.tvWeakTopics.setVisibility(View.GONE);
					}

					@Override
					public void onComplete() {
						binding.pbLoading.setVisibility(View.GONE);
						DebugLog.log("#analysis", "compplete");
					}
				});
	}

	/**
	 * Loads the user's attempted tests and draws the percentage line and the accuracy/percentile
	 * bars for the all-time view.
	 */
	private void fetchGraphData() {
		DebugLog.log("ananlysis", "graph api called");
		CommonParams params = new CommonParams.Builder()
				.add("token", session.getToken())
				.add("apiKey", "YOUR_API_KEY")
				.add("UserId", session.getUserId())
				.build();
		RestClient.getNewApiInterfaceWithRxJava()
				.getAttemptedTests(params.getMap())
				.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
				.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new io.reactivex.rxjava3.core.Observer<ArrayList<Test>>() {
					@Override
					public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
						DebugLog.log("ananlysis", "graph api subscribed");
					}

					@Override
					public void onNext(ArrayList<Test> tests) {
						DebugLog.log("ananlysis", "graph api Success");
						if (!isAdded()) {
							return;
						}
						// An empty list hides both charts and their titles.
						if (tests.size() == 0) {
							binding.cvAccuracyChart.setVisibility(View.GONE);
							binding.tvAccuracyChart.setVisibility(View.GONE);
							binding.cvPercentageChart.setVisibility(View.GONE);
							binding.tvPercentageChart.setVisibility(View.GONE);
						} else {
							binding.cvAccuracyChart.setVisibility(View.VISIBLE);
							binding.tvAccuracyChart.setVisibility(View.VISIBLE);
							binding.cvPercentageChart.setVisibility(View.VISIBLE);
							binding.tvPercentageChart.setVisibility(View.VISIBLE);
							testList.clear();
							testList.addAll(tests);

							ArrayList<Entry> scoreEntry = new ArrayList<>();
							ArrayList<BarEntry> acuuEntries = new ArrayList<>();
							ArrayList<BarEntry> percentileEntries = new ArrayList<>();
							Test model;
							float xVal = 0;

							chartTests = new ArrayList<>();
							// As in fetchCourseStats, the first ten tests are taken and reversed,
							// and points are numbered from x 1 with negatives clamped to 0.
							int len = Math.min(testList.size(), 10);
							for (int i = 0; i < len; i++) {
								model = testList.get(i);
								chartTests.add(model);
							}
							Collections.reverse(chartTests);
							for (int i = 0; i < chartTests.size(); i++) {
								model = chartTests.get(i);
								DebugLog.log("chart", model.getTitle() + "percentage" + model.getPercentage());

								float percentile = 0, accuracy = 0, percentage = 0;

								if (!TextUtils.isEmpty(model.getPercentile()) && AppUtils2.isNumeric(model.getPercentile())) {
									percentile = (float) Double.parseDouble(model.getPercentile());
								}

								if (!TextUtils.isEmpty(model.getPercentage()) && AppUtils2.isNumeric(model.getPercentage())) {
									percentage = (float) Double.parseDouble(model.getPercentage());
								}

								if (!TextUtils.isEmpty(model.getAccuracy()) && AppUtils2.isNumeric(model.getAccuracy())) {
									accuracy = (float) Double.parseDouble(model.getAccuracy());
								}
								xVal++;
								scoreEntry.add(new Entry(xVal, Math.max(0, percentage)));
								acuuEntries.add(new BarEntry(xVal, Math.max(0, accuracy)));
								percentileEntries.add(new BarEntry(xVal, Math.max(0, percentile)));
							}
							DebugLog.log("sizeeee", scoreEntry.size() + "");

							setupLineChart(scoreEntry);
							DebugLog.log("analysis", "setup called from apiCallForGraphData");
							setupBarChart(acuuEntries, percentileEntries);
						}
					}

					@Override
					public void onError(Throwable e) {
						DebugLog.log("ananlysis", "graph api error"+e.getMessage());
						// On error the charts fall back to course stats for all courses with the
						// current daysFilter. That request is asynchronous, so the hiding lines
						// below run first, and the stats reply shows the charts again if it has
						// results.
						fetchCourseStats("0",daysFilter);
						binding.cvAccuracyChart.setVisibility(View.GONE);
						binding.tvAccuracyChart.setVisibility(View.GONE);
						binding.cvPercentageChart.setVisibility(View.GONE);
						binding.tvPercentageChart.setVisibility(View.GONE);
					}

					@Override
					public void onComplete() {
						DebugLog.log("ananlysis", "graph api complete");
					}
				});
	}
	/**
	 * selectedCourseId is the course used by onClick's reload after the switch, with "0" meaning
	 * all courses. reloadPending is shared between the onClick cases and that final check.
	 */
	String selectedCourseId = "0";
	boolean reloadPending = false;

	/**
	 * Each count prefers the server's preformatted string and falls back to formatting the number.
	 * Without user data both texts stay as they are.
	 */
	private void updateFollowCounts() {
		UserData userData = session.getUserData();
		if (userData == null) {
			return;
		}

		if (!TextUtils.isEmpty(userData.getFollowersString())) {
			binding.tvFollowersValue.setText(userData.getFollowersString());
		} else {
			binding.tvFollowersValue.setText(AppUtils2.formatCount(userData.getFollowers()));
		}

		if (!TextUtils.isEmpty(userData.getFollowingString())) {
			binding.tvFollowingValue.setText(userData.getFollowingString());
		} else {
			binding.tvFollowingValue.setText(AppUtils2.formatCount(userData.getFollowing()));
		}
	}
}
