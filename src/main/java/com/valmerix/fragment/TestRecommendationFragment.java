/*
 * Builds a screen of test recommendations. It reads recommended and popular test lists passed in
 * its arguments as JSON and shows them in lists; pull-to-refresh or the retry button replaces them
 * with server results. Weak topics come from a cache in private preferences that is younger than a
 * day, or else from the server, which trims them to five and writes them back with a timestamp. A
 * subscription ad card, chosen by a stored message index, opens the payment screen, and taps on
 * three action cards go through onClick. Every method reaches views through the binding, so
 * onCreateView must run first.
 */
package com.valmerix.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.activity.DynamicPopularTestActivity;
import com.valmerix.activity.MarkedForReviewActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.adapter.TestListAdapter;
import com.valmerix.adapter.WeakTopicAdapter;
import com.valmerix.databinding.RecommendedTestsBinding;
import com.valmerix.datamodels.Recommendation;
import com.valmerix.datamodels.ShowDynamicTest;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.WeakTopic;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.ForumNavigator;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Implements View.OnClickListener so the fragment itself handles taps on the three cards
 * registered in onCreateView.
 */
public class TestRecommendationFragment extends Fragment implements View.OnClickListener
{
    /**
     * Created in onCreateView. Every method and network callback below reads its views through it.
     */
    private RecommendedTestsBinding binding;
    private UserSession sessionManager;
    /**
     * Decoded from the "recommended_test" and "popular_test" argument strings. They back only the
     * adapters built in onCreateView; server results get adapters of their own and never change
     * these lists.
     */
    private ArrayList<Test> recommendedTests, popularTests;
    /**
     * The same list instance is held by weakTopicAdapter, so it is cleared and refilled in place
     * and the adapter is then notified, never replaced.
     */
    private ArrayList<WeakTopic> weakTopics;
    private WeakTopicAdapter weakTopicAdapter;
    /**
     * The private "pref_weak_topic" file, holding the weak-topic JSON and the time it was saved.
     */
    private SharedPreferences preferences;
    private FirebaseAnalytics analytics;
    /**
     * Looked up by id rather than through the binding. Both outcomes of the recommendations
     * request stop its spinner.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Tap handler for the recommended list built from the arguments. Position indexes
     * recommendedTests, the list that adapter was given. The test opens with an empty string as
     * its second argument.
     */
    private void openRecommendedTest(View v, int position)
    {
        analytics.logEvent("LearnScr_headerTestScr_recommended_click", null);
        Test test = recommendedTests.get(position);
        ForumNavigator.openTest(getActivity(), test.getId(), "", test.getCourseId());
    }

    /**
     * Starts SubscriptionPaymentActivity with the stored category, a fixed courseId of "0", a
     * source tag and the card's current title, then logs a click event carrying that same title.
     * catId and catName are the values captured in onCreateView.
     */
    private void openInfinityAdPayment(String catId, String catName, View V)
    {
        AppUtils2.logInfinityScreenView(getActivity(), "LearnTab Header Test");

        Bundle extras = new Bundle();
        extras.putString("catId", catId);
        extras.putString("catName", catName);
        extras.putString("courseId", "0");
        extras.putString("source", "LearnTab Header Test");

        // The title is read from the view at click time, so it is whatever text showAdMessage
        // placed on the card.
        extras.putString("ad_text", binding.infinityAd.tvAdTitle.getText().toString());
        Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
        intent.putExtras(extras);
        startActivity(intent);

        Bundle bundle = new Bundle();
        bundle.putString("Ad_Text", binding.infinityAd.tvAdTitle.getText().toString());
        analytics.logEvent("LearnScr_headerTestScr_Infinity_Ad_c", bundle);
    }
    
    /**
     * Follows the same flow as openInfinityAdPayment, but reads the title from the older ad layout
     * and logs a different event name, so the two card variants can be told apart in analytics.
     */
    private void openInfinityOldAdPayment(String catId, String catName, View v)
    {
        AppUtils2.logInfinityScreenView(getActivity(), "LearnTab Header Test");

        Bundle extras = new Bundle();
        extras.putString("catId", catId);
        extras.putString("catName", catName);
        extras.putString("courseId", "0");
        extras.putString("source", "LearnTab Header Test");

        extras.putString("ad_text", binding.infinityAdOld.tvAdTitle.getText().toString());
        Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
        intent.putExtras(extras);
        startActivity(intent);

        Bundle bundle = new Bundle();
        bundle.putString("Ad_Text", binding.infinityAdOld.tvAdTitle.getText().toString());
        analytics.logEvent("LearnScr_headerTestScr_Infinity_Ad_c_o", bundle);
    }

    /**
     * Fetches the list shown in the popular section. On success it installs a fresh adapter bound
     * to this response rather than to popularTests. Refresh and retry call it right after
     * apiCallForRecommendations.
     */
    private void apiCallForOldRecommendations() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", sessionManager.getToken())
                .add("apiKey", "API_KEY_PLACEHOLDER")
                .build();

        RestClient.getNewApiInterface().getOldRecommendations(commonParams.getMap())
                .enqueue(new ResponseResolver<Recommendation>(getActivity(), "Recommendations_Old", commonParams.toString()) {
                    @Override
                    public void success(Recommendation recommendations) {
                        // A null or empty list hides the whole popular section instead of showing
                        // an empty list.
                        if (recommendations.getTest() != null && recommendations.getTest().size() != 0) {
                            binding.popularTestsLayout.setVisibility(View.VISIBLE);
                            binding.rvPopularTests.setLayoutManager(new LinearLayoutManager(getActivity()));
                            binding.rvPopularTests.setAdapter(new TestListAdapter(getActivity(), recommendations.getTest(), true, false, (v, position) -> onItemClick(recommendations, v, position)));
                        } else {
                            binding.popularTestsLayout.setVisibility(View.GONE);
                        }

                    }

                    // Failure changes nothing, so the section keeps what it showed before,
                    // including a list that came from the arguments.
                    @Override
                    public void failure(APIError error) {

                    }

                    public void onItemClick(Recommendation recommendation, View v, int position) {
                        openTest(recommendation, v, position);
                    }

                    private void openTest(Recommendation recommendation, View v, int position) {
                        analytics.logEvent("LearnScr_headerTestScr_popular_click", null);

                        // Returns early for an empty list or a position of -1, so get is only
                        // called with a real index.
                        if (recommendation.getTest().size() == 0 || position == -1)
                            return;

                        Test test = recommendation.getTest().get(position);
                        ForumNavigator.openTest(getActivity(), test.getId(), "", test.getCourseId());
                    }
                });
    }

    /**
     * Shows the loading overlay with a quote as its message before the request. Success hides the
     * overlay. Failure leaves the container visible with an error or no-internet view, so the
     * retry button stays reachable.
     */
    private void apiCallForRecommendations() {
        binding.loadingLayout.loadingContainer.setVisibility(View.VISIBLE);
        binding.loadingLayout.tvLoadingMessage.setText(AppUtils2.nextQuote(getActivity()));
        binding.loadingLayout.loadingAnimation.playAnimation();
        binding.loadingLayout.loadingAnimation.setVisibility(View.VISIBLE);
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", sessionManager.getToken())
                .add("apiKey", "API_KEY_PLACEHOLDER")
                .build();

        RestClient.getNewApiInterface().getRecommendations(commonParams.getMap())
                .enqueue(new ResponseResolver<Recommendation>(getActivity(), "Recommendations", commonParams.toString()) {
                    @Override
                    public void success(Recommendation recommendations) {
                        // Stops the pull-to-refresh spinner, which would otherwise keep turning
                        // after a swipe.
                        swipeRefreshLayout.setRefreshing(false);
                        binding.loadingLayout.loadingAnimation.cancelAnimation();
                        binding.loadingLayout.loadingAnimation.setVisibility(View.GONE);
                        binding.loadingLayout.loadingContainer.setVisibility(View.GONE);

                        // A non-empty result installs a new adapter and hides the empty-state
                        // view. A null or empty one shows the empty state and hides the section
                        // and its footer.
                        if (recommendations.getTest() != null && recommendations.getTest().size() != 0) {
                            binding.recommendedTestsLayout.setVisibility(View.VISIBLE);
                            binding.noRecommendationsView.setVisibility(View.GONE);
                            binding.recommendedFooter.setVisibility(View.VISIBLE);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            binding.rvRecommendedTests.setLayoutManager(layoutManager);
                            binding.rvRecommendedTests.setAdapter(new TestListAdapter(getActivity(), recommendations.getTest(), false, false, (v, position) -> onItemClick(recommendations, v, position)));
                        } else {
                            binding.recommendedTestsLayout.setVisibility(View.GONE);
                            binding.noRecommendationsView.setVisibility(View.VISIBLE);
                            binding.recommendedFooter.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void failure(APIError error) {
                        // The spinner is stopped on failure too. After that only the animation is
                        // hidden; the loading container stays up.
                        swipeRefreshLayout.setRefreshing(false);

                        // With no connection the dedicated view is shown. Any other error replaces
                        // the quote with the error's message and hides that view.
                        if (error.isNoInternet()) {
                            binding.loadingLayout.noInternetView.setVisibility(View.VISIBLE);
                        } else {
                            binding.loadingLayout.tvLoadingMessage.setText(error.getMessage());
                            binding.loadingLayout.noInternetView.setVisibility(View.GONE);
                        }
                        binding.loadingLayout.loadingAnimation.cancelAnimation();
                        binding.loadingLayout.loadingAnimation.setVisibility(View.GONE);
                    }

                    public void onItemClick(Recommendation recommendation, View v, int position) {
                        openTest(recommendation, v, position);
                    }

                    private void openTest(Recommendation recommendation, View v, int position) {
                        analytics.logEvent("LearnScr_headerTestScr_trending_click", null);
                        Test test = recommendation.getTest().get(position);
                        ForumNavigator.openTest(getActivity(), test.getId(), "", test.getCourseId());
                    }
                });
    }

    /**
     * Requests weak topics with courseId "0" and days 0. Keeps at most five, caches them with the
     * current time and refills the shared list.
     */
    private void apiCallForWeakTopics() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", sessionManager.getToken())
                .add("apiKey", "API_KEY_PLACEHOLDER")
                .add("courseId", "0")
                .add("days", 0)
                .build();
        RestClient.getNewApiInterface().getWeakTopics(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<WeakTopic>>(getActivity(), "User_WeakSections", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<WeakTopic> topicList) {
                        if (topicList != null && topicList.size() != 0) {
                            // Copies the sublist into a new ArrayList rather than keeping a view
                            // of the server list. For example, 8 topics become items 0 to 4.
                            if (topicList.size() > 5)
                                topicList = new ArrayList<>(topicList.subList(0, 5));

                            Date date = new Date(System.currentTimeMillis());
                            // Must match the pattern showWeakTopics parses with. Locale.US keeps
                            // month names and AM/PM in English, so the saved text parses under any
                            // device locale.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM/dd/yyyy hh:mm:ss a", Locale.US);
                            String stringDate = dateFormat.format(date);

                            // The date and the JSON go in two separate edits. showWeakTopics reads
                            // the date to decide whether the stored list is still fresh.
                            preferences.edit().putString("date_weak_topic", stringDate).apply();
                            preferences.edit().putString("list_weak_topic", new Gson().toJson(topicList)).apply();

                            // Refills the list object the adapter already holds, so
                            // notifyDataSetChanged is enough to show the new items.
                            weakTopics.clear();
                            weakTopics.addAll(topicList);

                            weakTopicAdapter.notifyDataSetChanged();
                            binding.weakTopicsLayout.setVisibility(View.VISIBLE);
                        } else {
                            binding.weakTopicsLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        // Failure hides the section even if items were already shown.
                        binding.weakTopicsLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Asks the server whether to show the create-your-own-test card. Failure hides it, so it
     * appears only when the response says true.
     */
    private void apiCallToShowHideDynamicTestButton() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", sessionManager.getToken())
                .add("apiKey", "API_KEY_PLACEHOLDER")
                .build();
        RestClient.getNewApiInterface().showDynamicTest(commonParams.getMap())
                .enqueue(new ResponseResolver<ShowDynamicTest>(getActivity(), "DynamicTest_show", commonParams.toString()) {
                    @Override
                    public void success(ShowDynamicTest showDynamicTest) {
                        if (showDynamicTest.isIsDynamicTestButtonShow()) {
                            binding.cvDynamicTestOthers.setVisibility(View.VISIBLE);
                        } else {
                            binding.cvDynamicTestOthers.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        binding.cvDynamicTestOthers.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Tap handler for the popular list built from the arguments. Returns early for an empty list
     * or a position of -1 before indexing popularTests.
     */
    private void openPopularTest(View V, int position)
    {
        analytics.logEvent("LearnScr_headerTestScr_popular_click", null);
        if (popularTests.size() == 0 || position == -1)
            return;

        Test test = popularTests.get(position);
        ForumNavigator.openTest(getActivity(), test.getId(), "", test.getCourseId());
    }

    /**
     * The bundle may carry "recommended_test" and "popular_test" as JSON arrays of Test, which
     * onCreateView decodes. A missing key yields an empty list.
     */
    public static TestRecommendationFragment newInstance(Bundle extras)
    {
        TestRecommendationFragment f = new TestRecommendationFragment();
        f.setArguments(extras);
        return f;
    }

    /** Shows cached weak topics, or reloads them when the cache is older than a day. */
    private void showWeakTopics()
    {
        // With no stored date, the weak topics are fetched from the server.
        String date = preferences.getString("date_weak_topic", "");
        // Parses the stored timestamp with the same pattern apiCallForWeakTopics wrote it with.
        if (!TextUtils.isEmpty(date)) {
            SimpleDateFormat format = new SimpleDateFormat("MMM/dd/yyyy hh:mm:ss a", Locale.US);
            try
            {
                Date date1 = format.parse(date);
                long millis = date1.getTime();

                // 24*60*60*1000 is 86,400,000 ms, one day. A date saved 25 hours ago gives
                // 90,000,000, which is larger, so the server is asked. One saved 3 hours ago gives
                // 10,800,000, so the cached list is used.
                if (System.currentTimeMillis() - millis > 24*60*60*1000)
                {
                    apiCallForWeakTopics();
                }
                else
                {
                    Gson gson = new Gson();
                    // The fallback is the JSON of an empty list, "[]". A missing list key
                    // therefore decodes to an empty list, which hides the section.
                    String strTest = gson.toJson(new ArrayList<Test>());
                    String list = preferences.getString("list_weak_topic", strTest);
                    Type type = new TypeToken<ArrayList<WeakTopic>>() {
                    }.getType();
                    ArrayList<WeakTopic> topicList = gson.fromJson(list, type);

                    if (topicList != null && topicList.size() != 0) {
                        weakTopics.clear();
                        weakTopics.addAll(topicList);
                        weakTopicAdapter.notifyDataSetChanged();
                        binding.weakTopicsLayout.setVisibility(View.VISIBLE);
                    } else {
                        binding.weakTopicsLayout.setVisibility(View.GONE);
                    }
                }
            }
            catch (Exception e)
            {
                // A date that will not parse, or JSON that will not decode, is only printed. No
                // request is made and the section keeps its layout visibility.
                e.printStackTrace();
            }
        }
        else
        {
            apiCallForWeakTopics();
        }
    }

    @Override
    public void onClick(View v)
    {
        // Dispatch by view id. Only the three cards registered in onCreateView are routed here.
        int id = v.getId();
        if (id == R.id.cvDynamicTestOthers)
        {
            analytics.logEvent("LearnScr_headerTestScr_createOwnTest", null);

            startActivity(new Intent(getActivity(), DynamicPopularTestActivity.class));
            if (getActivity() != null)
            {
                // The fade transition is applied right after startActivity, and only while the
                // fragment still has an activity.
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }
        else if (id == R.id.cvMarkedForReview)
        {
            analytics.logEvent("LearnScr_headerTestScr_mark_for_review", null);
            startActivity(new Intent(getActivity(), MarkedForReviewActivity.class));
        }
        else if (id == R.id.cvUnAttemptedTest)
        {
            analytics.logEvent("LearnScr_headerTestScr_unattempted_tests", null);
            // Switches the host's pager to page 0. The cast requires the host to be
            // RecommendedTestActivity.
            if (getActivity() != null) {
                ((RecommendedTestActivity) getActivity()).viewPager.setCurrentItem(0);
            }
        }
    }

    /**
     * Public wrappers passed as method references to the adapters built in onCreateView.
     */
    public void onRecommendedTestClick(View v, int position)
    {
        openRecommendedTest(v, position);
    }

    public void onPopularTestClick(View v, int position)
    {
        openPopularTest(v, position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Setup order matters: analytics, preferences, the session and the weak-topic adapter must
        // exist before showWeakTopics and the handlers below use them.
        binding = RecommendedTestsBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();

        analytics = FirebaseAnalytics.getInstance(getActivity());
        weakTopics = new ArrayList<>();
        preferences = getActivity().getSharedPreferences("pref_weak_topic", Context.MODE_PRIVATE);
        weakTopicAdapter = new WeakTopicAdapter(getActivity(), weakTopics, 4);
        binding.rvWeakTopics.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvWeakTopics.setAdapter(weakTopicAdapter);

        sessionManager = new UserSession(getActivity());
        swipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);

        Gson gson = new Gson();

        String strTestRecommended = gson.toJson(new ArrayList<Test>());
        String strTestPopular = gson.toJson(new ArrayList<Test>());
        // Without arguments both strings stay "[]" and decode to empty lists. With arguments, each
        // missing key also falls back to "[]".
        if (getArguments() != null)
        {
            strTestRecommended = getArguments().getString("recommended_test", gson.toJson(new ArrayList<Test>()));
            strTestPopular = getArguments().getString("popular_test", gson.toJson(new ArrayList<Test>()));
        }
        recommendedTests = gson.fromJson(strTestRecommended, new TypeToken<ArrayList<Test>>() {
        }.getType());
        popularTests = gson.fromJson(strTestPopular, new TypeToken<ArrayList<Test>>() {
        }.getType());

        binding.rvRecommendedTests.setNestedScrollingEnabled(false);
        binding.rvPopularTests.setNestedScrollingEnabled(false);
        binding.rvWeakTopics.setNestedScrollingEnabled(false);

        weakTopicAdapter = new WeakTopicAdapter(getActivity(), weakTopics, 4);
        binding.rvWeakTopics.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvWeakTopics.setAdapter(weakTopicAdapter);

        // Refresh and retry reload only the recommended and popular lists. Weak topics and the
        // dynamic-test card are not requested again.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            apiCallForRecommendations();
            apiCallForOldRecommendations();
        });

        binding.loadingLayout.retryButton.setOnClickListener(v -> {
            apiCallForRecommendations();
            apiCallForOldRecommendations();
        });
        binding.cvDynamicTestOthers.setOnClickListener(this);
        binding.cvMarkedForReview.setOnClickListener(this);
        binding.cvUnAttemptedTest.setOnClickListener(this);

        // Each section keeps its layout visibility unless its argument list is non-empty.
        if (recommendedTests.size() != 0)
        {
            binding.recommendedTestsLayout.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            binding.rvRecommendedTests.setLayoutManager(layoutManager);
            binding.rvRecommendedTests.setAdapter(new TestListAdapter(getActivity(), recommendedTests, false, false, TestRecommendationFragment.this::onRecommendedTestClick));
        }

        if (popularTests.size() != 0) {
            binding.popularTestsLayout.setVisibility(View.VISIBLE);
            binding.rvPopularTests.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.rvPopularTests.setAdapter(new TestListAdapter(getActivity(), popularTests, true, false, TestRecommendationFragment.this::onPopularTestClick));
        }

        // Relies on preferences, weakTopics and weakTopicAdapter, all created above.
        showWeakTopics();

        // The category comes from the default preferences. A missing key reads as "0", which is
        // not empty, so it does not hide the ads.
        SharedPreferences preferences1 = androidx.preference.PreferenceManager.getDefaultSharedPreferences(getActivity());
        String catId = preferences1.getString("catId", "0");
        String catName = preferences1.getString("catName", "0");

        // Hides both ad cards when the category is empty, user data is missing or ads are
        // disabled. The null check comes first, so isAdDisabled is only called on real user data.
        if (TextUtils.isEmpty(catId) || TextUtils.isEmpty(catName)
                || sessionManager.getUserData()==null || sessionManager.getUserData().isAdDisabled())
        {
            binding.infinityAdOld.getRoot().setVisibility(View.GONE);
            binding.infinityAd.getRoot().setVisibility(View.GONE);
        }
        else
        {
            if (!TextUtils.isEmpty(catName))
            {
                // message_index chooses the variant. Values 2 and 5 show the older card; any other
                // value, including the default 0, shows the newer one. Exactly one card ends up
                // visible.
                int index = preferences1.getInt("message_index", 0);
                if (index == 2 || index == 5)
                {
                    binding.infinityAdOld.getRoot().setVisibility(View.VISIBLE);
                    binding.infinityAd.getRoot().setVisibility(View.GONE);
                    AppUtils2.showAdMessage(
                            getActivity(),
                            binding.infinityAdOld.adCard,
                            binding.infinityAdOld.ivAdIcon,
                            binding.infinityAdOld.tvAdTitle,
                            binding.infinityAdOld.tvAdSubtitle,
                            binding.infinityAdOld.tvAdDescription,
                            binding.infinityAdOld.tvAdAction,
                            binding.infinityAdOld.adContainer,
                            binding.infinityAdOld.tvAdFooter,
                            catName);

                    // Logged after showAdMessage, so the event carries the title the user actually
                    // sees.
                    Bundle bundle = new Bundle();
                    bundle.putString("Ad_Text_old", binding.infinityAdOld.tvAdTitle.getText().toString());
                    analytics.logEvent("LearnScr_headerTestScr_Infinity_Ad_v_o", bundle);
                }
                else
                {
                    binding.infinityAdOld.getRoot().setVisibility(View.GONE);
                    binding.infinityAd.getRoot().setVisibility(View.VISIBLE);
                    AppUtils2.showAdMessage(
                            getActivity(),
                            binding.infinityAd.adCard,
                            binding.infinityAd.ivAdIcon,
                            binding.infinityAd.tvAdTitle,
                            binding.infinityAd.tvAdSubtitle,
                            binding.infinityAd.tvAdDescription,
                            binding.infinityAd.tvAdAction,
                            binding.infinityAd.adContainer,
                            binding.infinityAd.tvAdFooter,
                            catName);

                    Bundle bundle = new Bundle();
                    bundle.putString("Ad_Text", binding.infinityAd.tvAdTitle.getText().toString());
                    analytics.logEvent("LearnScr_headerTestScr_Infinity_Ad_v", bundle);
                }
            }
            else
            {
                binding.infinityAd.tvAdTitle.setText(R.string.all_that_you_need_to_study);
                binding.infinityAd.tvAdSubtitle.setText(R.string.all_tests_all_videos_all_notes);
            }

            // Both click listeners are set whichever card is visible. Each captures catId and
            // catName as read above.
            binding.infinityAd.adCard.setOnClickListener(v -> openInfinityAdPayment(catId, catName, v));
           binding.infinityAdOld.adCard.setOnClickListener(v -> openInfinityOldAdPayment(catId, catName, v));
        }

        // The dynamic-test card's visibility is settled asynchronously, after the view has been
        // returned.
        apiCallToShowHideDynamicTestButton();
        return view;
    }
}
