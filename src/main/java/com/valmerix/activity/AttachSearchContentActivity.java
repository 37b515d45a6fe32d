/*
 * Lets the user search content by text and shows the results in a list backed by contentList.
 * Clicking the search icon is the single entry point. Swipe-to-refresh, "try again" and the
 * keyboard search action all call performClick on it, and it calls searchContent2 unless the query
 * is blank. The placeholder quote and progress wheel appear only while the list is empty.
 * Successful results are applied after a one-second delay. Failures show either the no-internet
 * layout or the error message.
 */
package com.valmerix.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.AttachContentAdapter;
import com.valmerix.datamodels.Content;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class AttachSearchContentActivity extends BaseActivity {
    private ProgressWheel progressWheel;
    private EditText searchEditText;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AttachContentAdapter adapter;
    private ImageView searchIcon;
    private TextView placeholderText;
    private RelativeLayout placeholderLayout;
    private UserSession session;
    private ArrayList<Content> contentList;
    private LinearLayout noInternetLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attach_search);
        session = new UserSession(this);

        // The adapter keeps this list instance, so results are changed in place and the field must
        // not be reassigned.
        contentList = new ArrayList<>();
        adapter = new AttachContentAdapter(this, contentList);

        ImageView backButton = findViewById(R.id.ivBackButton);
        searchIcon = findViewById(R.id.ivSearch);
        searchEditText = findViewById(R.id.etSearch);
        noInternetLayout = findViewById(R.id.llNoInternet);
        ListView listView = findViewById(R.id.lvCustomList);
        listView.setAdapter(adapter);

        placeholderLayout = findViewById(R.id.rlPlaceholder);
        placeholderText = findViewById(R.id.tvPlaceholder);
        progressWheel = findViewById(R.id.progress_wheel);

        //------------- swipe layout code
        swipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.red);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh repeats the search with the text currently in the box.
                searchIcon.performClick();
            }
        });

        TextView tryAgain = findViewById(R.id.tvTryAgain);
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchIcon.performClick();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Passing 0, 0 right after finish removes the exit animation.
                overridePendingTransition(0, 0);
            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("Screen_Name", "Attach Document");
                FirebaseAnalytics.getInstance(AttachSearchContentActivity.this).logEvent("Search_Icon_Click", bundle);

                String query = searchEditText.getText().toString().trim();
                // A blank or whitespace-only query sends no request. The refresh indicator is
                // cleared here because a swipe may have started it.
                if (TextUtils.isEmpty(query)) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                searchContent2(query);
            }
        });

        searchEditText.setFilters(new InputFilter[]{AppUtils.symbolFilter});
        // Focuses the box and asks for the soft keyboard so typing can start at once.
        searchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
        }

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, final int i, final KeyEvent keyEvent) {
                // Only the IME search action is consumed. Other actions return false and keep
                // their default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    searchIcon.performClick();
                    return true;
                }
                return false;
            }
        });
    }


    private void searchContent2(final String text) {

        // The full-screen loading state is shown only while there are no results. Later searches
        // keep the old results visible while the request runs.
        if (contentList.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils2.nextQuote(this));
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
        }

        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .add("query", text.trim()).build();

        RestClient.getNewApiInterface()
                .searchContent(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Content>>(AttachSearchContentActivity.this, "Search_Content", commonParams.toString()) {
                    @Override
                    public void failure(APIError error) {
                        swipeRefreshLayout.setRefreshing(false);
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        // When there is no internet, the placeholder text is left as it was. For
                        // any other error the message goes into the placeholder text, whose layout
                        // visibility is not changed here.
                        if (error.isNoInternet()) noInternetLayout.setVisibility(View.VISIBLE);
                        else {
                            placeholderText.setText(error.getMessage());
                            noInternetLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void success(final ArrayList<Content> results) {
                        noInternetLayout.setVisibility(View.GONE);
                        // Handler() posts to the looper of the thread running success. The list
                        // update and hiding the spinners wait 1000 ms.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                swipeRefreshLayout.setRefreshing(false);

                                progressWheel.stopSpinning();
                                progressWheel.setVisibility(View.GONE);
                                // An empty result does not clear the list. For example, five
                                // earlier results stay in contentList while the "no results"
                                // placeholder is shown.
                                if (results.size() != 0) {
                                    contentList.clear();
                                    contentList.addAll(results);
                                    adapter.notifyDataSetChanged();
                                    placeholderLayout.setVisibility(View.GONE);
                                } else {
                                    placeholderLayout.setVisibility(View.VISIBLE);
                                    placeholderText.setText(R.string.no_results_found);
                                }
                            }
                        }, 1000);
                    }
                });
    }


}
