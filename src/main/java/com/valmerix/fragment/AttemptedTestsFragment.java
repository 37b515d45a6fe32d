/*
 * Shows the signed-in user's attempted tests in a list fetched from the server, and reloads it on
 * pull-to-refresh, on the try-again link or on a local "test_attempted" broadcast. onCreateView
 * finds the views, creates the shared tests list, binds the adapter to it and starts the first
 * load. Every later change to the list is made in place on that same instance and followed by
 * notifyDataSetChanged. Clicks on the header sort or reverse the list by date, score or rank.
 * Tapping a row opens a dialog that views the result or starts another attempt: premium users
 * start directly after a one-time-attempt check, and others go to the subscription screen.
 */
package com.valmerix.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.activity.UnAttemptedTestActivity;
import com.valmerix.adapter.AttemptedTestsAdapter;
import com.valmerix.databinding.DialogTestOptionsBinding;
import com.valmerix.databinding.FragmentAttemptedTestsBinding;
import com.valmerix.datamodels.CheckOneTimeAttempt;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DisplayUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Serves as the click listener for the three sort headers and as the adapter's row-click callback.
 */
public class AttemptedTestsFragment extends Fragment implements View.OnClickListener,AttemptedTestsAdapter.OnItemClickListener {

    public RecyclerView recyclerView;
    private AttemptedTestsAdapter adapter;
    private UserSession userSession;
    /**
     * Read once from UserSession in onCreateView, so a change of plan is only seen when the view
     * is created again.
     */
    private boolean isPremium;
    private ProgressWheel progressWheel;

    /**
     * True when opened from the recommended-test header; it picks the analytics event logged for
     * row clicks and keeps the footer hidden, which otherwise becomes visible after each load
     * ends.
     */
    private boolean fromRecommendedTest;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * The single list the adapter holds; it is filled, cleared, sorted and reversed in place, and
     * assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<Test> tests;

    private ImageView placeholderImage;
    private TextView retryText;
    private CardView retryCard;
    private TextView placeholderText;
    private RelativeLayout placeholderLayout;
    private LinearLayout headerLayout;
    private LinearLayout noInternetLayout;

    private TextView dateText;
    private TextView scoreText;
    private TextView rankText;
    /**
     * Direction flags for the sort headers; after any header click at most one of them is true,
     * since each click clears the other two.
     */
    private boolean dateAscending;
    private boolean scoreAscending;
    private boolean rankAscending;
    /**
     * Set in onAttach and used by toggleEmptyState to look up strings.
     */
    Context context;
    private FragmentAttemptedTestsBinding binding;
    public NestedScrollView scrollView;
    /**
     * Reloads the list whenever a "test_attempted" local broadcast arrives; it is registered in
     * onCreateView and unregistered in onDestroyView.
     */
    private final BroadcastReceiver attemptReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadAttemptedTests();
        }
    };

    public AttemptedTestsFragment() {
    }

    /**
     * Packs the user id and the source flag into the arguments that onCreateView and
     * loadAttemptedTests read back.
     */
    public static AttemptedTestsFragment newInstance(String userId, boolean fromRecommendedTest) {

        Bundle args = new Bundle();
        args.putString("user_id", userId);
        args.putBoolean("IsFromRecommendedTest", fromRecommendedTest);

        AttemptedTestsFragment fragment = new AttemptedTestsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requests the user's attempted tests and updates the rows and screen states; the sort header
     * stays hidden until a reply shows it again.
     */
    private void loadAttemptedTests() {
        toggleEmptyState(false);
        headerLayout.setVisibility(View.GONE);
        // The full-screen placeholder with a quote and spinner appears only when no rows are shown
        // yet; on a refresh the old rows stay visible until the reply arrives.
        if (tests.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils2.nextQuote(getActivity()));
            progressWheel.spin();
            progressWheel.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
        }
        // Expects the arguments set by newInstance; a missing user id is sent as an empty string.
        String userId = getArguments().getString("user_id", "");
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("UserId", userId)
                .add("token", userSession.getToken())
                .build();

        RestClient.getNewApiInterface().getAttemptedTests(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Test>>(getActivity(),"Testing_GetMyAllQuizResult",commonParams.toString()) {
                    @Override
                    public void success(final ArrayList<Test> tests) {
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        // The reply can arrive after the fragment was removed, so the list and
                        // layout updates only run while it is still added.
                        if (isAdded()) {
                            swipeRefresh.setRefreshing(false);
                            progressWheel.stopSpinning();
                            progressWheel.setVisibility(View.GONE);
                            placeholderText.setText("");
                            placeholderLayout.setVisibility(View.GONE);
                            // A non-empty reply replaces the rows and shows the sort header; an
                            // empty one clears the rows and shows the empty state with its link to
                            // unattempted tests.
                            if(tests.size()!=0) {
                                AttemptedTestsFragment.this.tests.clear();

                                AttemptedTestsFragment.this.tests.addAll(tests);
                                adapter.notifyDataSetChanged();
                                headerLayout.setVisibility(View.VISIBLE);
                            }
                            else {
                                AttemptedTestsFragment.this.tests.clear();
                                adapter.notifyDataSetChanged();
                                toggleEmptyState(true);
                            }
                        }

                        // Runs whether or not the fragment is still added.
                        if (!fromRecommendedTest)
                            binding.footerLayout.getRoot().setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void failure(APIError error) {
                        if (isAdded()){
                            progressWheel.stopSpinning();
                            progressWheel.setVisibility(View.GONE);
                            swipeRefresh.setRefreshing(false);
                            // Here tests is the field, so the header returns only if rows from an
                            // earlier load are still shown. No connection shows the no-internet
                            // layout; any other error puts its message into the placeholder text.
                            if (tests.size() > 0) headerLayout.setVisibility(View.VISIBLE);
                            if(error.isNoInternet()){
                                noInternetLayout.setVisibility(View.VISIBLE);
                            }else {
                                placeholderText.setText(error.getMessage());
                                noInternetLayout.setVisibility(View.GONE);
                            }
                        }
                        if (!fromRecommendedTest)
                            binding.footerLayout.getRoot().setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Asks the server whether this quiz can still be taken as a one-time test, then opens
     * TestActivity with the quiz ids. secondAttempt is true when the server reports the one-time
     * start as unavailable. On failure nothing opens.
     */
    private void startTestAttempt(String quizId, String quizGuid, String courseId, String subCourseId) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("quizId", quizId)
                .build();

        RestClient.getNewApiInterface().checkForOneTimeAttempt(commonParams.getMap())
                .enqueue(new ResponseResolver<CheckOneTimeAttempt>(getActivity(), true, true,"CheckOneTimeAttempt",commonParams.toString()) {
                    @Override
                    public void success(CheckOneTimeAttempt checkOneTimeAttempt) {
                        // The reply can come after the fragment has lost its activity, and then
                        // there is nothing to start the test from.
                        if(getActivity() == null) return;
                        Bundle args = new Bundle();
                        args.putString("quizGuid", quizGuid);
                        args.putString("courseId", courseId);
                        args.putString("subCourseId", subCourseId);
                        args.putBoolean("secondAttempt", !checkOneTimeAttempt.isStartOneTimeTest());

                        Intent intent = new Intent(getActivity(), TestActivity.class);
                        intent.putExtras(args);
                        getActivity().startActivity(intent);
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Binds the adapter to the given list; it must be the same instance as the tests field for the
     * later in-place updates to appear.
     */
    private void setAdapter(final ArrayList<Test> tests) {
        adapter = new AttemptedTestsAdapter(getActivity(),tests,this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows or hides the empty-state block. Its texts are filled only when a context is attached,
     * but the action link is always shown and always opens the unattempted tests screen.
     */
    private void toggleEmptyState(boolean isEmpty) {
        if (isEmpty) {
            binding.emptyLayout.getRoot().setVisibility(View.VISIBLE);
            binding.emptyLayout.ivEmpty.setImageResource(R.drawable.ic_test);
            if(context!=null) {
                binding.emptyLayout.tvEmptyTitle.setText(context.getString(R.string.you_havnt_attempted_any_tests));
                binding.emptyLayout.tvEmptyAction.setText(context.getString(R.string.view_all_unattempted_tests));
            }
            binding.emptyLayout.tvEmptyAction.setVisibility(View.VISIBLE);
            binding.emptyLayout.tvEmptyAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), UnAttemptedTestActivity.class));
                }
            });
        } else {
            binding.emptyLayout.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * Builds and shows the options dialog for the row at pos; NO_POSITION or a position past the
     * end of the list is ignored.
     */
    private void showTestOptionsDialog(int pos){
        if (getActivity() == null||pos == RecyclerView.NO_POSITION || pos>=tests.size()) {
            return;
        }
        Test tempTest = tests.get(pos);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The saved category id and name default to "0" and are only used on the subscription
        // route.
        String categoryId = sp.getString("catId", "0");
        String categoryName = sp.getString("catName", "0");
        final Dialog dialog = new Dialog(getActivity());
        dialog.setCancelable(true);
        DialogTestOptionsBinding dialogBinding = DialogTestOptionsBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogBinding.getRoot());
        // Premium users see the attempt-again option with its drawables cleared.
        if(isPremium)
            dialogBinding.tvAttemptAgain.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        dialogBinding.tvAttemptAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // Premium users start the attempt directly. Others are sent to the subscription
                // screen with request code 200, carrying the course, category, quiz, bundle and
                // infinity details.
                if(isPremium) {
                    startTestAttempt(tempTest.getId(), tempTest.getGuid(),tempTest.getCourseId(),tempTest.getSubCourseId());
                }
                else if(getActivity() !=null){
                    AppUtils2.logInfinityScreenView(getActivity(),"Attempted Tests attempt again");
                    Bundle args = new Bundle();
                    args.putString("courseId", tempTest.getCourseId());
                    args.putString("catId", categoryId);
                    args.putString("catName", categoryName);
                    args.putString("source", "Attempted Tests");
                    args.putString("id", "qid=" + tempTest.getId());
                    args.putInt("bundleId",tempTest.getCurrentBundleId());
                    args.putBoolean("isInfinity",tempTest.isInfinity());
                    args.putString("loader", "Attempt Again \nFeature of StudyNest Infinity Package");
                    args.putBoolean("loader_icon_Invisible", true);
                    Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
                    intent.putExtras(args);
                    startActivityForResult(intent,200);
                }
            }
        });

        dialogBinding.tvViewResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (getActivity() != null) {
                    // The result screen needs both the quiz id and the title; if either is empty,
                    // only a toast appears.
                    if (TextUtils.isEmpty(tempTest.getId()) || TextUtils.isEmpty(tempTest.getTitle())) {
                        Toast.makeText(getActivity(), R.string.something_went_wrong,Toast.LENGTH_LONG).show();
                    } else {
                        Bundle args = new Bundle();
                        // An empty course id is passed on as "-1".
                        String courseId = TextUtils.isEmpty(tempTest.getCourseId()) ? "-1" : tempTest.getCourseId();
                        args.putString("courseId", courseId);
                        args.putString("subCourseId", tempTest.getSubCourseId());
                        args.putString("quizId", tempTest.getId());
                        args.putString("quizName", tempTest.getTitle());
                        args.putString("quizGuid", tempTest.getGuid());

                        Intent intent = new Intent(getActivity(), TestResultActivity.class);
                        intent.putExtras(args);
                        getActivity().startActivity(intent);
                    }
                }
            }
        });

        if (dialog.getWindow() != null){
            // Color 0 is fully transparent, so only the dialog layout's own background is drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        try {
            // A dialog is shown only on an activity that is neither finishing nor destroyed; any
            // exception from show is swallowed, and the dialog then simply does not appear.
            if(!getActivity().isFinishing() && !getActivity().isDestroyed()) {
                dialog.show();
            }
        }catch (Exception e){

        }
    }

    /**
     * Logs a click event named after where the list is shown, then opens the options dialog for
     * that row.
     */
    @Override
    public void onItemClick(int p) {
        if(fromRecommendedTest) {
            if (getActivity() != null)
                FirebaseAnalytics.getInstance(getActivity()).logEvent("LearnScr_headerTestScr_attempted_click", null);
        }
        else {
            if (getActivity() != null)
                FirebaseAnalytics.getInstance(getActivity()).logEvent("MyProfile_TestsTab_test_click", null);
        }

        showTestOptionsDialog(p);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * The order of steps matters here: the tests list and the adapter must exist, and every view
     * that loadAttemptedTests touches must be found, before the first load below is started.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAttemptedTestsBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        userSession = new UserSession(getActivity());
        isPremium = userSession.isPremiumUser();
        progressWheel = view.findViewById(R.id.progress_wheel);
        swipeRefresh = view.findViewById(R.id.mSwipeRefreshLayout);

        // Without arguments the flag stays false and the screen behaves as the profile tab.
        if (getArguments() != null)
            fromRecommendedTest = getArguments().getBoolean("IsFromRecommendedTest");

        scrollView = binding.nestedScrollView;

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAttemptedTests();
            }
        });

        tests = new ArrayList<>();
        recyclerView = view.findViewById(R.id.mRecyclerView);

        setAdapter(tests);
        retryText = view.findViewById(R.id.tvRetry);
        retryCard = view.findViewById(R.id.cvRetry);
        placeholderImage = view.findViewById(R.id.ivPlaceholder);
        // The retry card opens the unattempted tests screen; it does not reload this list.
        retryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), UnAttemptedTestActivity.class));
            }
        });
        placeholderLayout= view.findViewById(R.id.rlPlaceholder);
        headerLayout = view.findViewById(R.id.llHeader);
        noInternetLayout = view.findViewById(R.id.llNoInternet);
        placeholderText = view.findViewById(R.id.tvPlaceholder);


        // Places the placeholder image 100dp and the spinner 85dp from the top and centres both
        // horizontally; the params are changed in place and then set back so the layout is redone.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)  placeholderImage.getLayoutParams();
        params.setMargins(0, DisplayUtil.dpToPx(getActivity(), 100),0,0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        RelativeLayout.LayoutParams paramsProgress = (RelativeLayout.LayoutParams)  progressWheel.getLayoutParams();
        paramsProgress.setMargins(0, DisplayUtil.dpToPx(getActivity(), 85),0,0);
        paramsProgress.addRule(RelativeLayout.CENTER_HORIZONTAL);

        placeholderImage.setLayoutParams(params);
        progressWheel.setLayoutParams(paramsProgress);

        dateText = (TextView) view.findViewById(R.id.tvDate);
        scoreText = (TextView) view.findViewById(R.id.tvScore);
        rankText = (TextView) view.findViewById(R.id.tvRank);
        dateText.setOnClickListener(this);
        scoreText.setOnClickListener(this);
        rankText.setOnClickListener(this);

        TextView tryAgainTxt = view.findViewById(R.id.tvTryAgain);
        tryAgainTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAttemptedTests();
            }
        });

        // Starts the first load; the broadcast receiver is registered right after and stays
        // registered until onDestroyView.
        loadAttemptedTests();
        if (getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(attemptReceiver, new IntentFilter("test_attempted"));
        registerForContextMenu(binding.contentLayout);
        return view;
    }

    /**
     * Each column keeps its own direction flag. The first click sorts, the second reverses
     * whatever order the list currently has, and the flags of the other columns are cleared, so a
     * return to one of them sorts again.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Date header: when the flag is already true the current order is reversed, otherwise the
        // list is sorted by date.
        if (id == R.id.tvDate) {
                binding.llDate.setSelected(true);
                binding.llRank.setSelected(false);
                binding.llScore.setSelected(false);
                scoreAscending = rankAscending = false;
                if(dateAscending){
                    dateAscending = false;
                    dateText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_down_black_10dp, 0);
                    rankText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    scoreText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    Collections.reverse(tests);
                }
                else {
                    dateAscending = true;
                    dateText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_up_black_10dp, 0);
                    rankText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    scoreText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    // The comparator stores o1's time in date2 and o2's time in date1, so it
                    // returns compare(o2, o1) and places the test with the later time first. If
                    // either string fails to parse, both times stay 0 and the pair counts as
                    // equal. A new SimpleDateFormat is made for every comparison.
                    Collections.sort(tests, new Comparator<Test>() {
                        @Override
                        public int compare(Test o1, Test o2) {
                            long date1 = 0, date2 = 0;
                            try {
                                final DateFormat df = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);

                                Date d1 = df.parse(o1.getDate());
                                Date d2 = df.parse(o2.getDate());

                                date2 = d1.getTime();
                                date1 = d2.getTime();

                            } catch (final ParseException e) {
                                e.printStackTrace();
                            }
                            return Long.compare(date1, date2);
                        }
                    });

                }
                adapter.notifyDataSetChanged();

        } else if (id == R.id.tvScore) {
                binding.llDate.setSelected(false);
                binding.llRank.setSelected(false);
                binding.llScore.setSelected(true);
                dateAscending = rankAscending = false;
                // Sorts by ascending score: a lower score returns -1, equal Double values return
                // 0, and anything else returns 1. The scores are unboxed for the < check, so a
                // null score throws a NullPointerException.
                if(!scoreAscending){
                    scoreAscending = true;
                    scoreText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_up_black_10dp, 0);
                    dateText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    rankText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    Collections.sort(tests, new Comparator<Test>() {
                        @Override
                        public int compare(Test o1, Test o2) {
                            Double s1 = o1.getScore();
                            Double s2 = o2.getScore();
                            if (s1 < s2) return -1;
                            if (s1.equals(s2)) return 0;
                            else return 1;
                        }
                    });
                    adapter.notifyDataSetChanged();
                }
                else {
                    scoreAscending = false;
                    scoreText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_down_black_10dp, 0);
                    dateText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    rankText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    Collections.reverse(tests);
                    adapter.notifyDataSetChanged();
                }

        } else if (id == R.id.tvRank) {
                binding.llDate.setSelected(false);
                binding.llRank.setSelected(true);
                binding.llScore.setSelected(false);
                dateAscending = scoreAscending = false;
                if(!rankAscending){
                    rankAscending = true;
                    rankText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_up_black_10dp, 0);
                    scoreText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    dateText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    // Ranks are strings parsed to int on each comparison, so "2" sorts before
                    // "10". A rank that is not a number throws NumberFormatException out of the
                    // click.
                    Collections.sort(tests, new Comparator<Test>() {
                        @Override
                        public int compare(Test o1, Test o2) {
                            String s1 = o1.getRank();
                            String s2 = o2.getRank();
                            int rank1 = Integer.parseInt(s1);
                            int rank2 = Integer.parseInt(s2);
                            return Integer.compare(rank1, rank2);
                        }
                    });
                    adapter.notifyDataSetChanged();
                }
                else {
                    rankAscending = false;
                    rankText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_down_black_10dp, 0);
                    scoreText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    dateText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    Collections.reverse(tests);
                    adapter.notifyDataSetChanged();
                }
        }
    }

    /**
     * Unregisters the receiver added in onCreateView, so later broadcasts no longer try to reload
     * a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(attemptReceiver);
    }
}
