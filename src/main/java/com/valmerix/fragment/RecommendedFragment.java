/*
 * Shows two lists of content items, recommended and trending, plus an optional subscription ad
 * banner, inside a swipe-to-refresh layout. Each list is first decoded from JSON strings in the
 * fragment arguments. When a decoded list is null or empty, it is fetched from the server instead,
 * through apiCallForRecommendations or loadTrendingContent. Both paths build the same kind of
 * adapter, whose item clicks open ContentPageActivity with the item's id and type. Pulling to
 * refresh always re-runs both requests. The banner variant comes from values in the default
 * SharedPreferences and the session's subscription.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.adapter.ContentRecommendationAdapter;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.databinding.FragmentRecommendedBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Recommendation;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class RecommendedFragment extends Fragment implements View.OnClickListener {
    private FragmentRecommendedBinding binding;
    /**
     * Lists decoded in onCreateView. The click callbacks for argument-supplied lists read these
     * lists by adapter position, so they must stay the same lists that were handed to the
     * adapters.
     */
    ArrayList<Content> recommendedContent;
    ArrayList<Content> trendingContent;
    /**
     * Created in onCreateView, so both request methods, which read its token, must only run after
     * that point.
     */
    private UserSession session;
    private FirebaseAnalytics analytics;

    public RecommendedFragment() {
    }

    /**
     * The bundle may carry "recommended_content" and "trending_content" as JSON arrays of Content.
     * A null bundle, or missing keys, makes the fragment load both lists from the server.
     */
    public static RecommendedFragment newInstance(Bundle bundle) {
        RecommendedFragment fragment = new RecommendedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Asynchronously fetches recommendations with the session token. The response callback either
     * shows the empty view or rebuilds the recommended RecyclerView with a new layout manager and
     * adapter.
     */
    private void apiCallForRecommendations() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY").build();
        retrofit2.Call<Recommendation> call = RestClient.getNewApiInterface().getRecommendations(commonParams.getMap());
        call.enqueue(new ResponseResolver<Recommendation>(getActivity(), "Recommendations", commonParams.toString()) {
            @Override
            public void success(final Recommendation recommendation) {
                // Stopped before the empty check so the refresh spinner ends whether or not
                // content came back.
                binding.swipeRefresh.setRefreshing(false);
                // A null or zero-size list hides the recommended section and shows the empty view
                // without its hint, then returns before any adapter is built.
                if (recommendation.getContent() == null || recommendation.getContent().size() == 0) {
                    binding.recommendedLayout.setVisibility(View.GONE);
                    binding.emptyView.setVisibility(View.VISIBLE);
                    binding.emptyHint.setVisibility(View.GONE);
                    return;
                }
                binding.recommendedLayout.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                binding.recommendedRecycler.setLayoutManager(layoutManager);
                // Clicks index into recommendation.getContent() of this particular response.
                // Unlike the argument-supplied path, no "click_src_name" extra is added.
                ContentRecommendationAdapter contentRecommendationAdapter = new ContentRecommendationAdapter(getActivity(), recommendation.getContent(), false, new ItemClickCallback() {
                    @Override
                    public void onItemClick(View v, int position) {
                        analytics.logEvent("LearnScr_headerDocVidScr_recommend_click", null);
                        Content content = recommendation.getContent().get(position);
                        Intent intent = new Intent(getActivity(), ContentPageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("conId", content.getConId());
                        bundle.putString("contentType", content.getType());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                binding.recommendedRecycler.setAdapter(contentRecommendationAdapter);
            }

            @Override
            public void failure(APIError error) {
                // On failure only the spinner is stopped; the section keeps whatever it showed
                // before.
                binding.swipeRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the binding, then decodes the argument lists and wires refresh. Each list is
        // then either rendered directly or fetched, the ad banner is configured, and the saved and
        // viewed buttons are routed to onClick.
        binding = FragmentRecommendedBinding.inflate(getLayoutInflater());
        SwipeRefreshLayout rootView = binding.getRoot();
        analytics = FirebaseAnalytics.getInstance(getActivity());
        session = new UserSession(getActivity());
        // Defaults are the JSON of an empty list. With no arguments the lists decode to empty and
        // both API calls fire.
        String recommendedJson = new Gson().toJson(new ArrayList<Content>());
        String trendingJson = new Gson().toJson(new ArrayList<Content>());
        if (getArguments() != null) {
            recommendedJson = getArguments().getString("recommended_content", new Gson().toJson(new ArrayList<Content>()));
            trendingJson = getArguments().getString("trending_content", new Gson().toJson(new ArrayList<Content>()));
        }
        // Gson can return null here, for example when the stored string is "null". The null checks
        // below therefore treat that the same as an empty list.
        recommendedContent = new Gson().fromJson(recommendedJson, new TypeToken<ArrayList<Content>>() {
        }.getType());
        trendingContent = new Gson().fromJson(trendingJson, new TypeToken<ArrayList<Content>>() {
        }.getType());
        // Nested scrolling is turned off on both lists, presumably so they scroll together with
        // the enclosing layout rather than on their own.
        binding.recommendedRecycler.setNestedScrollingEnabled(false);
        binding.trendingRecycler.setNestedScrollingEnabled(false);
        // A refresh always re-fetches both lists, even ones that came from arguments. Only the
        // recommendations callbacks stop the spinner.
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                apiCallForRecommendations();
                loadTrendingContent();
            }
        });

        // A non-empty list from arguments is rendered straight away with no network call;
        // otherwise the server is asked.
        if (recommendedContent == null || recommendedContent.size() == 0) {
            apiCallForRecommendations();
        } else {
            binding.recommendedLayout.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            binding.recommendedRecycler.setLayoutManager(layoutManager);
            ContentRecommendationAdapter contentRecommendationAdapter = new ContentRecommendationAdapter(getActivity(), recommendedContent, false, new ItemClickCallback() {
                @Override
                public void onItemClick(View v, int position) {
                    analytics.logEvent("LearnScr_headerDocVidScr_recommend_click", null);
                    Content content = recommendedContent.get(position);
                    Intent intent = new Intent(getActivity(), ContentPageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("conId", content.getConId());
                    bundle.putString("contentType", content.getType());
                    // Items opened from argument-supplied lists carry "click_src_name" set to
                    // "Learn"; the API-loaded paths do not.
                    bundle.putString("click_src_name", "Learn");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            binding.recommendedRecycler.setAdapter(contentRecommendationAdapter);
        }

        // Same choice as for recommendations. Here a failed or empty fetch hides the trending
        // section instead of showing an empty view.
        if (trendingContent == null || trendingContent.size() == 0) {
            loadTrendingContent();
        } else {
            binding.trendingLayout.setVisibility(View.VISIBLE);
            binding.trendingRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            ContentRecommendationAdapter contentRecommendationAdapter = new ContentRecommendationAdapter(getActivity(), trendingContent, false, new ItemClickCallback() {
                @Override
                public void onItemClick(View view, int position) {
                    analytics.logEvent("LearnScr_headerDocVidScr_popular", null);
                    Content content = trendingContent.get(position);
                    Intent intent = new Intent(getActivity(), ContentPageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("conId", content.getConId());
                    bundle.putString("contentType", content.getType());
                    bundle.putString("click_src_name", "Learn");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            binding.trendingRecycler.setAdapter(contentRecommendationAdapter);
        }

        // Missing keys default to "0", which is not empty, so the banner check below then depends
        // only on the subscription.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        final String catId = prefs.getString("catId", "0");
        final String catName = prefs.getString("catName", "0");
        // The subscription ad banner is only shown when a category is set and ads are not disabled
        if (!TextUtils.isEmpty(catId) && !TextUtils.isEmpty(catName) && session.getSubscription() != null && !session.getSubscription().isAdDisabled()) {
            if (!TextUtils.isEmpty(catName)) {
                // Picks the banner variant. For example, an index of 2 or 5 shows the alternate
                // layout, while an index of 0 or 3 shows the main one. Each variant logs its own
                // view event with the displayed text.
                int messageIndex = prefs.getInt("message_index", 0);
                if (messageIndex == 2 || messageIndex == 5) {
                    binding.adAltInclude.getRoot().setVisibility(View.VISIBLE);
                    binding.adInclude.getRoot().setVisibility(View.GONE);
                    AppUtils2.showAdMessage(getActivity(), binding.adAltInclude.adCard, binding.adAltInclude.adContainer,
                            binding.adAltInclude.adText, binding.adAltInclude.adTitle, binding.adAltInclude.adSubtitle,
                            binding.adAltInclude.adImage, binding.adAltInclude.adLogo, binding.adAltInclude.adAction, catName);
                    Bundle bundle = new Bundle();
                    bundle.putString("Ad_Text_old", binding.adAltInclude.adText.getText().toString());
                    analytics.logEvent("LearnScr_headerDocVidScr_Infinity_Ad_v_o", bundle);
                } else {
                    binding.adAltInclude.getRoot().setVisibility(View.GONE);
                    binding.adInclude.getRoot().setVisibility(View.VISIBLE);
                    // showAdMessage receives the main layout's views in a different order than the
                    // alternate layout's. The text logged afterward is read back from adTitle,
                    // after showAdMessage has filled it.
                    AppUtils2.showAdMessage(getActivity(), binding.adInclude.adCard, binding.adInclude.adContainer,
                            binding.adInclude.adTitle, binding.adInclude.adSubtitle, binding.adInclude.adAction,
                            binding.adInclude.adImage, binding.adInclude.adLogo, binding.adInclude.adButton, catName);
                    Bundle bundle = new Bundle();
                    bundle.putString("Ad_Text", binding.adInclude.adTitle.getText().toString());
                    analytics.logEvent("LearnScr_headerDocVidScr_Infinity_Ad_v", bundle);
                }
            } else {
                binding.adInclude.adTitle.setText(R.string.all_that_you_need_to_study);
                binding.adInclude.adSubtitle.setText(R.string.all_tests_all_videos_all_notes);
            }

            // Listeners are attached to both cards whichever one is visible. Each forwards catId,
            // catName and the card's current text to SubscriptionPaymentActivity.
            binding.adInclude.adCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils2.logInfinityScreenView(getActivity(), "LearnTab Header Document");
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    bundle.putString("courseId", "0");
                    bundle.putString("source", "LearnTab Header Document");
                    bundle.putString("ad_text", binding.adInclude.adTitle.getText().toString());
                    Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);

                    // The click event is logged after startActivity, using the title text as it is
                    // at click time.
                    Bundle args = new Bundle();
                    args.putString("Ad_Text", binding.adInclude.adTitle.getText().toString());
                    analytics.logEvent("LearnScr_headerDocVidScr_Infinity_Ad_c", args);
                }
            });

            binding.adAltInclude.adCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils2.logInfinityScreenView(getActivity(), "LearnTab Header Document");
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    bundle.putString("courseId", "0");
                    bundle.putString("source", "LearnTab Header Document");
                    bundle.putString("ad_text_old", binding.adAltInclude.adText.getText().toString());
                    Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);

                    Bundle args = new Bundle();
                    args.putString("Ad_Text", binding.adAltInclude.adText.getText().toString());
                    analytics.logEvent("LearnScr_headerDocVidScr_Infinity_Ad_c_o", args);
                }
            });
        } else {
            // A blank category or name, no subscription, or ads disabled hides both banner
            // variants.
            binding.adAltInclude.getRoot().setVisibility(View.GONE);
            binding.adInclude.getRoot().setVisibility(View.GONE);
        }
        // Both buttons are handled by this fragment's onClick, which dispatches on the view id.
        binding.savedVideoDocs.setOnClickListener(this);
        binding.viewedVideoDocs.setOnClickListener(this);
        return rootView;
    }

    /**
     * Asynchronously fetches trending content. On success it rebuilds the trending RecyclerView,
     * and the item clicks read from the returned list. It does not touch the refresh spinner.
     */
    private void loadTrendingContent() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken()).build();
        retrofit2.Call<ArrayList<Content>> call = RestClient.getNewApiInterface().getTrendingContent(commonParams.getMap());
        call.enqueue(new ResponseResolver<ArrayList<Content>>(getActivity(), "TrendingContent", commonParams.toString()) {
            @Override
            public void success(final ArrayList<Content> contents) {
                // An empty or null result hides the whole trending section rather than showing an
                // empty view.
                if (contents == null || contents.size() == 0) {
                    binding.trendingLayout.setVisibility(View.GONE);
                    return;
                }
                binding.trendingLayout.setVisibility(View.VISIBLE);
                binding.trendingRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                ContentRecommendationAdapter contentRecommendationAdapter = new ContentRecommendationAdapter(getActivity(), contents, false, new ItemClickCallback() {
                    @Override
                    public void onItemClick(View view, int position) {
                        analytics.logEvent("LearnScr_headerDocVidScr_popular", null);
                        Content content = contents.get(position);
                        Intent intent = new Intent(getActivity(), ContentPageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("conId", content.getConId());
                        bundle.putString("contentType", content.getType());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                binding.trendingRecycler.setAdapter(contentRecommendationAdapter);
            }

            @Override
            public void failure(APIError error) {
                // Failure also hides the section, so a refresh that fails removes trending items
                // that were shown earlier.
                binding.trendingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requires the host activity to be a RecommendedDocActivity. Any other host makes the cast
     * throw ClassCastException. The getActivity null checks only guard against a detached
     * fragment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.savedVideoDocs:
                analytics.logEvent("LearnScr_headerDocVidScr_recomm_saved", null);
                if (getActivity() != null)
                    ((RecommendedDocActivity) getActivity()).openTab(4);
                break;
            case R.id.viewedVideoDocs:
                analytics.logEvent("LearnScr_headerDocVidScr_recomm_viewed", null);
                if (getActivity() != null)
                    ((RecommendedDocActivity) getActivity()).openTab(3);
                break;
        }
    }

}
