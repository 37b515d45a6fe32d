/*
 * Runs a content search for the query and source URL taken from the fragment arguments, ranks the
 * returned items and lists them with optional type filters. searchContent calls the API off the
 * main thread. In onNext it sorts the combined list, stores it in allContents and splits it into
 * document, write-up and video groups; those groups decide which filter checkboxes appear.
 * visibleContents is the list the adapter draws, and onCheckedChanged rebuilds it from the groups
 * whenever a checkbox changes. onCreateView builds everything once and starts the first search;
 * pull-to-refresh and the retry button run it again.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.adapter.SearchContentAdapter;
import com.valmerix.databinding.SearchContentBinding;
import com.valmerix.datamodels.SearchSubCourseContentObject;
import com.valmerix.datamodels.SubCourseContent;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SearchContentFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Read from the fragment arguments in onCreateView, empty when the key is missing, and sent
     * with every search request.
     */
    private String sourceUrl;
    private String query;
    SearchContentBinding binding;
    private SearchContentAdapter adapter;
    /**
     * The list instance handed to SearchContentAdapter; after onCreateView it is only cleared and
     * refilled in place, so the adapter keeps drawing the same object.
     */
    private ArrayList<SubCourseContent> visibleContents;
    /**
     * Full ranked result of the last non-empty response; it is restored into visibleContents when
     * every filter box is cleared, and its size decides whether shimmer or the offline placeholder
     * appear.
     */
    private ArrayList<SubCourseContent> allContents;
    /**
     * Subsets of the ranked result split by type code, refilled on each non-empty response and
     * used only by the filter boxes.
     */
    private ArrayList<SubCourseContent> writeUpContents;
    private ArrayList<SubCourseContent> documentContents;
    private ArrayList<SubCourseContent> videoContents;
    private FirebaseAnalytics analytics;

    /**
     * Shimmer and a quote appear only while nothing has loaded yet, so a refresh over earlier
     * results leaves them on screen; the request carries the session token, query and source URL,
     * and results arrive on the main thread.
     */
    private void searchContent(String query) {
        if (allContents.size() == 0) {
            binding.shimmerFrameLayout.startShimmer();
            binding.tvQuotes.setText(AppUtils2.nextQuote(getActivity()));
        }
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", UserSession.getInstance(getActivity()).getToken())
                .add("query", query)
                .add("sourceUrl", sourceUrl)
                .build();
        RestClient.getNewApiInterfaceWithRxJava().searchSubCourseAndContent(commonParams.getMap())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchSubCourseContentObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SearchSubCourseContentObject searchSubCourseContentObject) {
                        // Responses that arrive once the fragment is no longer added to its
                        // activity are ignored.
                        if (!isAdded()) return;
                        visibleContents.clear();
                        binding.refreshLayout.setRefreshing(false);
                        binding.shimmerFrameLayout.stopShimmer();
                        binding.shimmerFrameLayout.setVisibility(View.GONE);
                        ArrayList<SubCourseContent> subCourseContentList = searchSubCourseContentObject.getCombinedList();
                        // An empty result shows the no-results placeholder with the explore link
                        // instead of the offline message; allContents and the three groups keep
                        // their previous content.
                        if (subCourseContentList.size() == 0) {
                            binding.placeholder.placeholderLayout.setVisibility(View.VISIBLE);
                            binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                            binding.placeholder.exploreContainer.setVisibility(View.VISIBLE);
                            binding.placeholder.placeholderText.setText(String.format("No results found for '%s'.\n You can try again with a different keyword.", query));

                        } else {

                            // sorted ascending by common count, then reversed so the best matches come first
                            Collections.sort(subCourseContentList, new Comparator<SubCourseContent>() {
                                @Override
                                public int compare(SubCourseContent subCourseContent1, SubCourseContent subCourseContent2) {
                                    Integer commonCount1 = subCourseContent1.getCommonCount();
                                    Integer commonCount2 = subCourseContent2.getCommonCount();

                                    // Ties on common count fall back to whether a type is set, and
                                    // false sorts before true, so typed items come first ascending
                                    // and last after the reverse. Example: counts 5, 3 with type
                                    // "p", 3 with no type give ascending [3 p, 3 none, 5], shown
                                    // as [5, 3 none, 3 p].
                                    if (commonCount1.equals(commonCount2)) {
                                        return Boolean.compare(TextUtils.isEmpty(subCourseContent1.getType()), TextUtils.isEmpty(subCourseContent2.getType()));
                                    } else {
                                        return commonCount1.compareTo(commonCount2);
                                    }
                                }
                            });
                            Collections.reverse(subCourseContentList);
                            binding.placeholder.placeholderLayout.setVisibility(View.GONE);
                            visibleContents.addAll(subCourseContentList);

                            allContents.clear();
                            allContents.addAll(subCourseContentList);
                            // number of content types that have results
                            int count = 1;
                            documentContents.clear();
                            writeUpContents.clear();
                            videoContents.clear();
                            // Type codes compare case-insensitively: "p" goes to documents, "t" to
                            // write-ups, "c" or "v" to videos. Items with any other type or none
                            // stay only in allContents, so they appear only while no box is
                            // checked.
                            for (SubCourseContent subCourseContent : subCourseContentList) {
                                if (!TextUtils.isEmpty(subCourseContent.getType()) && subCourseContent.getType().equalsIgnoreCase("p")) {
                                    documentContents.add(subCourseContent);
                                } else if (!TextUtils.isEmpty(subCourseContent.getType()) && subCourseContent.getType().equalsIgnoreCase("t")) {
                                    writeUpContents.add(subCourseContent);
                                } else if (!TextUtils.isEmpty(subCourseContent.getType()) && (subCourseContent.getType().equalsIgnoreCase("c") || subCourseContent.getType().equalsIgnoreCase("v"))) {
                                    videoContents.add(subCourseContent);
                                }
                            }
                            // An empty group hides and unchecks its box; setChecked(false) calls
                            // onCheckedChanged only if the box was checked before.
                            if (documentContents.size() != 0) {
                                binding.cbDocument.setVisibility(View.VISIBLE);
                            } else {
                                binding.cbDocument.setVisibility(View.GONE);
                                binding.cbDocument.setChecked(false);
                                // Starting at 1 and dropping to 0 when there are no documents
                                // makes count equal the number of non-empty groups after the
                                // increments below: documents and videos give 1 + 1 = 2, write-ups
                                // alone give 0 + 1 = 1.
                                count = 0;
                            }
                            if (writeUpContents.size() != 0) {
                                binding.cbWriteUp.setVisibility(View.VISIBLE);
                                count++;
                            } else {
                                binding.cbWriteUp.setVisibility(View.GONE);
                                binding.cbWriteUp.setChecked(false);
                            }
                            if (videoContents.size() != 0) {
                                binding.cbVideo.setVisibility(View.VISIBLE);
                                count++;
                            } else {
                                binding.cbVideo.setVisibility(View.GONE);
                                binding.cbVideo.setChecked(false);
                            }
                            // The filter row and its analytics event appear only when at least two
                            // groups are non-empty.
                            if (count >= 2) {
                                analytics.logEvent("SearchScr_contentTab_filter_view", null);
                                binding.checkBoxLayout.setVisibility(View.VISIBLE);
                            } else {
                                binding.checkBoxLayout.setVisibility(View.GONE);
                            }
                        }
                        // Runs for both branches, so an empty result also clears the rows on
                        // screen.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The offline placeholder with retry appears only if no results were ever
                        // loaded; otherwise the last results stay visible.
                        binding.refreshLayout.setRefreshing(false);
                        binding.shimmerFrameLayout.stopShimmer();
                        binding.shimmerFrameLayout.setVisibility(View.GONE);
                        if (allContents.size() == 0) {
                            binding.placeholder.placeholderLayout.setVisibility(View.VISIBLE);
                            binding.placeholder.noInternetLayout.setVisibility(View.VISIBLE);
                            binding.placeholder.exploreContainer.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onComplete() {
                        binding.shimmerFrameLayout.stopShimmer();
                        binding.shimmerFrameLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Arguments are expected to hold "query" and "sourceUrl"; onCreateView falls back to empty
     * strings for both.
     */
    public static SearchContentFragment newInstance(Bundle bundle) {
        SearchContentFragment fragment = new SearchContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // One listener serves all three filter boxes, told apart by view id. Checking a box
        // rebuilds visibleContents with that group first, then the other checked groups;
        // unchecking removes just that group, and clearing the last checked box restores the full
        // ranked list.
        if (!isAdded() || getActivity() == null) return;
        if (buttonView.getId() == R.id.cbDocument) {
            analytics.logEvent("SearchScr_content_filter_docs_click", null);
            if (isChecked) {
                // Right after the clear, containsAll is false for any non-empty group and true
                // only for an empty one, so each group is added once. The result is ordered by
                // group, not overall rank: with write-ups checked, checking documents lists
                // documents, then write-ups.
                visibleContents.clear();
                if (!visibleContents.containsAll(documentContents))
                    visibleContents.addAll(documentContents);
                if (binding.cbWriteUp.isChecked() && !visibleContents.containsAll(writeUpContents))
                    visibleContents.addAll(writeUpContents);
                if (binding.cbVideo.isChecked() && !visibleContents.containsAll(videoContents))
                    visibleContents.addAll(videoContents);

                // Checked boxes are bold in the primary color, unchecked ones are normal in gray.
                binding.cbDocument.setTypeface(null, Typeface.BOLD);
                binding.cbDocument.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            } else {
                binding.cbDocument.setTypeface(null, Typeface.NORMAL);
                binding.cbDocument.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.gray_dark));
                // The group is removed only when all of it is currently listed; removeAll drops
                // every element equal to one in the group.
                if (visibleContents.containsAll(documentContents))
                    visibleContents.removeAll(documentContents);
                // With no box left checked, the full ranked list from allContents replaces the
                // filtered one.
                if (!binding.cbWriteUp.isChecked() && !binding.cbVideo.isChecked()) {
                    visibleContents.clear();
                    visibleContents.addAll(allContents);
                }
            }
        }

        if (buttonView.getId() == R.id.cbWriteUp) {
            analytics.logEvent("SearchScr_content_filter_writeup_click", null);

            if (isChecked) {
                visibleContents.clear();
                // Same rebuild as for documents, with write-ups first, then documents, then
                // videos.
                if (!visibleContents.containsAll(writeUpContents))
                    visibleContents.addAll(writeUpContents);
                if (binding.cbDocument.isChecked() && !visibleContents.containsAll(documentContents))
                    visibleContents.addAll(documentContents);
                if (binding.cbVideo.isChecked() && !visibleContents.containsAll(videoContents))
                    visibleContents.addAll(videoContents);

                binding.cbWriteUp.setTypeface(null, Typeface.BOLD);
                binding.cbWriteUp.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            } else {
                binding.cbWriteUp.setTypeface(null, Typeface.NORMAL);
                binding.cbWriteUp.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.gray_dark));
                if (visibleContents.containsAll(writeUpContents))
                    visibleContents.removeAll(writeUpContents);
                if (!binding.cbDocument.isChecked() && !binding.cbVideo.isChecked()) {
                    visibleContents.clear();
                    visibleContents.addAll(allContents);
                }
            }
        }

        if (buttonView.getId() == R.id.cbVideo) {
            analytics.logEvent("SearchScr_content_filter_video_click", null);

            if (isChecked) {
                visibleContents.clear();
                // Same rebuild, with videos first, then write-ups, then documents.
                if (!visibleContents.containsAll(videoContents))
                    visibleContents.addAll(videoContents);
                if (binding.cbWriteUp.isChecked() && !visibleContents.containsAll(writeUpContents))
                    visibleContents.addAll(writeUpContents);
                if (binding.cbDocument.isChecked() && !visibleContents.containsAll(documentContents))
                    visibleContents.addAll(documentContents);

                binding.cbVideo.setTypeface(null, Typeface.BOLD);
                binding.cbVideo.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            } else {
                binding.cbVideo.setTypeface(null, Typeface.NORMAL);
                binding.cbVideo.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.gray_dark));
                if (visibleContents.containsAll(videoContents))
                    visibleContents.removeAll(videoContents);
                if (!binding.cbWriteUp.isChecked() && !binding.cbDocument.isChecked()) {
                    visibleContents.clear();
                    visibleContents.addAll(allContents);
                }
            }
        }
        // A single adapter refresh covers whichever box changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding, lists and listeners are created only once per fragment instance; a
        // recreated view gets the same root back with its state, and no new search starts.
        if (binding == null) {
            binding = SearchContentBinding.inflate(inflater);
            visibleContents = new ArrayList<>();
            allContents = new ArrayList<>();
            writeUpContents = new ArrayList<>();
            documentContents = new ArrayList<>();
            videoContents = new ArrayList<>();

            if (getArguments() != null) {
                sourceUrl = getArguments().getString("sourceUrl", "");
                query = getArguments().getString("query", "");
                analytics = FirebaseAnalytics.getInstance(getActivity());
            }

            // Starts JoinNewCourseActivity in a new task with three boolean flags, then finishes
            // the host activity.
            binding.placeholder.tvExploreCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putBoolean("default_selection", false);
                    b.putBoolean("show_all_courses", true);
                    b.putBoolean("show_category_courses", true);
                    Intent i = new Intent(getActivity(), JoinNewCourseActivity.class).putExtras(b);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    if (getActivity() != null)
                        getActivity().finish();
                }
            });
            binding.cbWriteUp.setOnCheckedChangeListener(this);
            binding.cbVideo.setOnCheckedChangeListener(this);
            binding.cbDocument.setOnCheckedChangeListener(this);
            binding.refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.red);
            binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Unchecking first keeps the boxes in step with the unfiltered list that
                    // onNext puts on screen.
                    binding.cbDocument.setChecked(false);
                    binding.cbWriteUp.setChecked(false);
                    binding.cbVideo.setChecked(false);
                    searchContent(query);
                }
            });
            binding.subCoursesRecycler.setNestedScrollingEnabled(false);
            binding.subCoursesRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter holds visibleContents itself, so every later change only needs
            // notifyDataSetChanged.
            adapter = new SearchContentAdapter(getActivity(), visibleContents);
            binding.subCoursesRecycler.setAdapter(adapter);
            binding.placeholder.tryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchContent(query);
                }
            });
            // First search, made once along with the binding.
            searchContent(query);
        }
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
