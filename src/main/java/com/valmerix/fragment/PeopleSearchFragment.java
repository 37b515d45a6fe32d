/*
 * Searches for people by the query and source URL given in its arguments and shows the matches in
 * a list. A shimmer runs while the first request is pending, and a placeholder covers no results
 * or errors. The request runs through RxJava, and its reply refills the people list and sets a new
 * PeopleAdapter on it. The binding survives view recreation, so the setup and first search in
 * onCreateView happen once per fragment instance; pull-to-refresh and the try-again link search
 * again.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.PeopleAdapter;
import com.valmerix.databinding.SearchPeopleBinding;
import com.valmerix.datamodels.Person;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.UserSession;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

public class PeopleSearchFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Read from the arguments once, on the first onCreateView, together with sourceUrl.
     */
    private String query;
    private String sourceUrl;
    private ArrayList<Person> people;
    SearchPeopleBinding binding;

    /**
     * Swaps in a new empty list and shows the "no people found" placeholder.
     */
    private void clearResults() {
        if (people != null) {
            int size = people.size();
        }

        people = new ArrayList<>(0);

        binding.placeHolder.rlPlaceholder.setVisibility(View.VISIBLE);
        binding.placeHolder.tvPlaceholder.setText(R.string.no_people_found);
    }

    public PeopleSearchFragment() {
    }

    public static PeopleSearchFragment newInstance(Bundle b) {
        PeopleSearchFragment fragment = new PeopleSearchFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * The shimmer and a quote appear only while the list is empty, so a refresh keeps the current
     * rows visible.
     */
    private void search(String query) {
        if (people.size() == 0) {
            binding.shimmerLayout.startShimmer();
            binding.quotes.setText(AppUtils2.nextQuote(getActivity()));
        }
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("query", query)
                .add("token", UserSession.getInstance(getActivity()).getToken())
                .add("sourceUrl", sourceUrl)
                .build();
        // Network work runs on the IO scheduler and the callbacks run on the main thread, which
        // the binding updates below need.
        RestClient.getNewApiInterfaceWithRxJava().searchPeople(commonParams.getMap())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<Person>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<Person> peopleArrayList) {
                        // Results that arrive after the fragment has been removed are dropped.
                        if (!isAdded()) {
                            return;
                        }

                        people.clear();
                        people.addAll(peopleArrayList);
                        binding.refreshLayout.setRefreshing(false);
                        binding.shimmerLayout.stopShimmer();
                        binding.shimmerLayout.setVisibility(View.GONE);
                        // An empty reply shows the no-results placeholder. clearResults swaps in a
                        // new list, and that new list is the one the adapter below receives.
                        if (people.isEmpty())
                            clearResults();
                        else
                            binding.placeHolder.rlPlaceholder.setVisibility(View.GONE);
                        binding.peopleList.setAdapter(new PeopleAdapter(getActivity(), people));
                    }

                    @Override
                    public void onError(Throwable e) {
                        binding.refreshLayout.setRefreshing(false);
                        binding.shimmerLayout.stopShimmer();
                        binding.shimmerLayout.setVisibility(View.GONE);
                        binding.placeHolder.rlPlaceholder.setVisibility(View.VISIBLE);
                        binding.placeHolder.tvPlaceholder.setText(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        binding.shimmerLayout.stopShimmer();
                        binding.shimmerLayout.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        if (getArguments() != null) {
            search(getArguments().getString("query"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only once; later calls return the same root view without running the setup or
        // search again.
        if (binding == null) {
            binding = SearchPeopleBinding.inflate(inflater);
            if (getArguments() != null) {

                query = getArguments().getString("query");
                sourceUrl = getArguments().getString("sourceUrl");
            }

            binding.refreshLayout.setOnRefreshListener(this);
            binding.refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.red);
            binding.placeHolder.tvTryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    search(query);
                }
            });
            people = new ArrayList<>();
            search(query);
            binding.peopleList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Only allow pull-to-refresh while the list is scrolled to its very top
                    int topRowVerticalPosition = (binding.peopleList == null || binding.peopleList.getChildCount() == 0) ? 0 : binding.peopleList.getChildAt(0).getTop();
                    // Example: the first row is visible but its top sits at -12 px, so the list is
                    // partly scrolled and pull-to-refresh stays disabled.
                    binding.refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
                }
            });
        }
        return binding.getRoot();
    }
}
