/*
 * Shows the signed-in user's saved items in a list backed by an ArrayList that this activity owns
 * and the adapter reads from. onCreate wires the views and listeners, then calls fetchSavedList,
 * which pull-to-refresh and the try-again button also call. Each fetch reports back through a
 * ResponseResolver callback, which hides the loading views and either refills the shared list in
 * place or shows a message. The overflow button opens a popup menu whose offline entry starts
 * OfflineContentActivity.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.SavedListAdapter;
import com.valmerix.datamodels.SavedList;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;

import java.util.ArrayList;

public class SavedListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed to SavedListAdapter by reference, so fetches refill it with clear and addAll followed
     * by notifyDataSetChanged.
     */
    private ArrayList<SavedList> savedLists;
    private ListView savedListView;
    private SavedListAdapter savedListAdapter;
    private ProgressWheel progressWheel;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText;
    private LinearLayout noInternetLayout;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);
        setContentView(R.layout.activity_saved_list);

        ImageView iv = findViewById(R.id.ivBackButton);
        iv.setVisibility(View.VISIBLE);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView title = findViewById(R.id.tvTitle);
        title.setText(R.string.my_saved_list);

        ImageView ivMore = findViewById(R.id.ivMore);

        ivMore.setVisibility(View.VISIBLE);

        savedLists = new ArrayList<>();
        savedListView = findViewById(R.id.lvCustomList);

        // The empty-list callback reads placeholderLayout and placeholderText when it fires, not
        // when it is created, so it works even though those fields are assigned a few lines below.
        savedListAdapter = new SavedListAdapter(this, savedLists, new SavedListAdapter.OnListEmptyListener() {
            @Override
            public void onListEmpty() {
                placeholderLayout.setVisibility(View.VISIBLE);
                placeholderText.setText(R.string.no_saved_items);
            }
        });
        savedListView.setAdapter(savedListAdapter);
        AppUtils.setListViewHeight(savedListView);

        progressWheel = findViewById(R.id.progress_wheel);
        placeholderLayout = findViewById(R.id.rlPlaceholder);
        placeholderText = findViewById(R.id.tvPlaceholder);

        TextView tvTryAgain = findViewById(R.id.tvTryAgain);
        tvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchSavedList();
            }
        });
        noInternetLayout = findViewById(R.id.llNoInternet);
        swipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(com.valmerix.R.color.colorPrimary, com.valmerix.R.color.red);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchSavedList();
            }
        });

        savedListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Pull-to-refresh is only enabled while the list is scrolled to the very top
                int topRowVerticalPosition =
                        (savedListView == null || savedListView.getChildCount() == 0) ?
                                0 : savedListView.getChildAt(0).getTop();
                // i is the first visible position; for example, first visible 0 with its top row
                // at -12 px disables refresh and a top of 0 enables it, so a downward swipe in
                // mid-list scrolls instead of refreshing.
                swipeRefreshLayout.setEnabled(i == 0 && topRowVerticalPosition >= 0);
            }
        });

        // The first load runs only after every view field is assigned, because fetchSavedList
        // touches placeholderLayout, progressWheel and noInternetLayout.
        fetchSavedList();

        ivMore.setOnClickListener(this);
    }

    /**
     * Requests the saved list with the session token. The full-screen spinner and quote
     * placeholder appear only while the list is empty (first load or nothing saved). When items
     * are already showing, a refresh keeps them on screen and relies on the swipe indicator alone.
     */
    private void fetchSavedList() {
        if (savedLists.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils2.nextQuote(this));
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
        }
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("apiKey", "YOUR_API_KEY");
        builder.add("token", UserSession.getInstance(SavedListActivity.this).getToken());
        CommonParams commonParams = builder.build();

        RestClient.getNewApiInterface().getUsersSavedList(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<SavedList>>(this, "GetUsersSavedList", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<SavedList> savedListResponse) {
                        swipeRefreshLayout.setRefreshing(false);
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        // A non-empty response replaces the list contents; an empty one
                        // clears savedLists and shows the no-saved-items placeholder.
                        if (savedListResponse.size() == 0) {
                            placeholderLayout.setVisibility(View.VISIBLE);
                            placeholderText.setText(R.string.no_saved_items);
                            savedLists.clear();
                            savedListAdapter.notifyDataSetChanged();
                            AppUtils.setListViewHeight(savedListView);
                        } else {
                            placeholderLayout.setVisibility(View.GONE);
                            placeholderText.setText("");
                            savedLists.clear();
                            savedLists.addAll(savedListResponse);
                            savedListAdapter.notifyDataSetChanged();
                            // Recomputed after each refill, as after setAdapter in onCreate, so
                            // the list's height follows the new row count.
                            AppUtils.setListViewHeight(savedListView);
                        }
                    }

                    @Override
                    public void failure(APIError error) {

                        swipeRefreshLayout.setRefreshing(false);
                        // With no internet, the retry layout appears and its try-again button
                        // calls fetchSavedList again. For other errors, the server message goes
                        // into placeholderText and placeholderLayout's visibility is left
                        // unchanged.
                        if (error.isNoInternet()) {
                            noInternetLayout.setVisibility(View.VISIBLE);
                        } else {
                            placeholderText.setText(error.getMessage());
                            noInternetLayout.setVisibility(View.GONE);
                        }

                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Only ivMore is routed here. The popup handler returns true only for action_offline, so the
     * other items of menu_options go unhandled.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivMore) {
            PopupMenu popupMenu = new PopupMenu(SavedListActivity.this, view);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    if (menuItem.getItemId() == com.valmerix.R.id.action_offline) {
                        startActivity(new Intent(SavedListActivity.this, OfflineContentActivity.class));
                        return true;
                    }
                    return false;
                }
            });
            popupMenu.getMenuInflater().inflate(com.valmerix.R.menu.menu_options, popupMenu.getMenu());

            popupMenu.show();
        }
    }
}
