/*
 * Shows a pull-to-refresh list of forum posts returned by a similar-questions request for the
 * query passed in the fragment arguments. onCreate reads the arguments once. onCreateView builds
 * the view and its adapter once. loadSimilarQuestions refills the results list that the adapter
 * was given, so the adapter sees new data without being rebuilt. An empty reply switches to a
 * placeholder whose button opens the course-joining screen and closes the host activity.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.adapter.SimilarQuestionAdapter;
import com.valmerix.databinding.SimilarQuestionsBinding;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.UserSession;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

public class QuestionsTabFragment extends Fragment {
    /**
     * Kept across view recreation, because onCreateView only inflates while this is null; coming
     * back to the fragment reuses the same view tree and does not fetch again.
     */
    private SimilarQuestionsBinding binding;
    /**
     * Both default to empty strings when their argument keys are missing, but stay null if the
     * fragment was created with no arguments at all.
     */
    private String query, sourceUrl;

    /**
     * Owned by the fragment and handed to the adapter by reference, so loadSimilarQuestions must
     * clear and refill this same list rather than assign a new one.
     */
    private ArrayList<ForumPost> results;
    private SimilarQuestionAdapter adapter;

    /**
     * The bundle should carry the query and sourceUrl string keys that onCreate reads.
     */
    public static QuestionsTabFragment newInstance(Bundle bundle) {
        QuestionsTabFragment fragment = new QuestionsTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView runs, so the adapter built there always gets a
        // non-null list.
        results = new ArrayList<>();

        if (getArguments() != null) {
            query = getArguments().getString("query", "");
            sourceUrl = getArguments().getString("sourceUrl", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (binding == null) {
            binding = SimilarQuestionsBinding.inflate(getLayoutInflater());
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            adapter = new SimilarQuestionAdapter(getActivity(), results);
            binding.recyclerView.setAdapter(adapter);

            binding.placeholder.joinCourseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // These three flags travel as extras to the course-joining screen.
                    bundle.putBoolean("default_selection", false);
                    bundle.putBoolean("show_all_courses", true);
                    bundle.putBoolean("show_category_courses", true);
                    Intent intent = new Intent(getActivity(), JoinNewCourseActivity.class)
                            .putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    // The host activity is closed after the launch, so pressing back from the new
                    // screen does not land on this empty result list again.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
            binding.swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.red);
            binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadSimilarQuestions(query);
                }
            });

            // The first load sits inside the null check, so it runs only when the view is first
            // inflated; later loads come from pull-to-refresh.
            loadSimilarQuestions(query);
        }

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadSimilarQuestions(String query) {
        binding.loadingShimmer.startShimmer();
        binding.quoteText.setText(AppUtils2.nextQuote(getActivity()));

        // The session token, search string and source URL are sent, with CurrentPostId left empty.
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", UserSession.getInstance(getActivity()).getToken())
                .add("SearchString", query)
                .add("CurrentPostId", "")
                .add("sourceUrl", sourceUrl)
                .build();
        // onNext replaces the list contents and onComplete then clears the shimmer and the refresh
        // spinner.
        RestClient.getNewApiInterfaceWithRxJava().getSimilarQuestions(commonParams.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<ForumPost>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {}

                    @Override
                    public void onNext(@NonNull ArrayList<ForumPost> posts) {
                        // isAdded() is false once the fragment has left its activity, and in that
                        // case the reply is dropped without touching any views.
                        if (!isAdded()) {
                            return;
                        }

                        binding.loadingShimmer.stopShimmer();
                        binding.loadingShimmer.setVisibility(View.GONE);
                        // The list is cleared before the size check, so an empty reply also
                        // removes rows left by an earlier load.
                        results.clear();

                        if (posts.size() != 0) {
                            binding.placeholder.emptyContainer.setVisibility(View.GONE);
                            results.addAll(posts);
                            adapter.notifyDataSetChanged();
                        }
                        else {
                            adapter.notifyDataSetChanged();
                            binding.placeholder.emptyContainer.setVisibility(View.VISIBLE);
                            binding.placeholder.infoLayout.setVisibility(View.GONE);
                            binding.placeholder.messageText.setVisibility(View.VISIBLE);
                            // For example, the query photosynthesis yields No results found for
                            // 'photosynthesis'. with the retry hint on the next line.
                            binding.placeholder.noResultsText.setText(String.format("No results found for '%s'.\n You can try again with a different keyword.", query));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure only the loading shimmer, the placeholder animations and the
                        // refresh spinner are stopped; the results list keeps whatever an earlier
                        // load put there.
                        binding.loadingShimmer.stopShimmer();
                        binding.loadingShimmer.setVisibility(View.GONE);
                        binding.placeholder.loadingAnimation.setVisibility(View.GONE);
                        binding.swipeRefresh.setRefreshing(false);
                        binding.placeholder.progressAnimation.cancelAnimation();
                        binding.placeholder.progressAnimation.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        binding.loadingShimmer.stopShimmer();
                        binding.loadingShimmer.setVisibility(View.GONE);
                        binding.swipeRefresh.setRefreshing(false);
                    }
                });
    }
}
