/*
 * Runs a study-content search screen. The user types in etSearch and starts a search with either
 * the search button or the keyboard's search action, and both apply the same length and repeat
 * checks before calling search. search builds a request from the session token and the query,
 * sends it through RestClient's RxJava interface and handles the reply on the main thread. onNext
 * refills the shared searchResults list, then onComplete or onError chooses which of the results,
 * hint and no-results views is visible and hides the keyboard. onCreate must run first, because it
 * creates the binding, session and list that search uses.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.adapter.ContentListAdapter3;
import com.valmerix.databinding.SearchCourseBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.StudyParentModel;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.DebugLog;
import com.valmerix.util.UserSession;
import com.valmerix.util.AppUtils2;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchStudyAcivity extends AppCompatActivity {

    /**
     * Created in onCreate; it supplies the token sent with every search request.
     */
    private UserSession session;
    SearchCourseBinding binding;
    ContentListAdapter3 adapter;
    /**
     * One list is reused across searches: onNext clears it before adding new items, and the
     * adapter built in onComplete is given this same list.
     */
    List<Content> searchResults;
    FirebaseAnalytics analytics;
    /**
     * Holds the last query sent; both triggers compare against it, ignoring case, so the same text
     * is not searched twice in a row.
     */
    private String lastQuery = "";
    /**
     * Both triggers check this flag before they call search.
     */
    boolean searchInProgress = false;
    private Disposable searchDisposable;

    public void search(String query) {
        // lastQuery is recorded before the request goes out, so a later submit of equal text
        // (ignoring case) is skipped whatever the request's outcome.
        lastQuery = query;
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        // Shows the results area and an indeterminate spinner while waiting; the completion and
        // error paths both turn the spinner off again.
        binding.progressBar.setIndeterminate(true);
        binding.resultsLayout.setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.VISIBLE);
        CommonParams requestBodyObj = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY").add("token",session.getToken())
                .add("searchData",query)
                .build();
        RestClient.getNewApiInterfaceWithRxJava().getStudySearhResult(requestBodyObj.getMap())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StudyParentModel>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        searchDisposable = disposable;
                    }
                    @Override
                    public void onNext(StudyParentModel model) {
                        // Clearing first means a null or empty model leaves no rows from an
                        // earlier search, and onComplete then shows the no-results view.
                        searchResults.clear();
                        if(model!=null&&model.getList().size()!=0)
                            searchResults.addAll(model.getList());
                    }
                    @Override
                    public void onError(Throwable e) {
                        // On failure the results area is hidden and the same no-results view is
                        // shown as for an empty successful reply.
                        hideKeyboard(SearchStudyAcivity.this);
                        binding.progressBar.setIndeterminate(false);
                        binding.progressBar.setVisibility(View.GONE);
                        binding.resultsLayout.setVisibility(View.GONE);
                        binding.searchHintView.setVisibility(View.GONE);
                        binding.noResultsView.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onComplete() {
                        hideKeyboard(SearchStudyAcivity.this);
                        // A fresh ContentListAdapter3 is built and attached for each non-empty
                        // result instead of updating the one already set.
                        if(searchResults.size()!=0){
                            binding.resultsLayout.setVisibility(View.VISIBLE);
                            binding.searchHintView.setVisibility(View.GONE);
                            binding.noResultsView.setVisibility(View.GONE);
                            adapter = new ContentListAdapter3(SearchStudyAcivity.this,searchResults,analytics,true);
                            binding.recyclerView.setAdapter(adapter);
                        }
                        else {
                            binding.resultsLayout.setVisibility(View.GONE);
                            binding.searchHintView.setVisibility(View.GONE);
                            binding.noResultsView.setVisibility(View.VISIBLE);
                        }
                        // Runs after either branch, so the spinner always stops once the stream
                        // completes.
                        binding.progressBar.setIndeterminate(false);
                        binding.progressBar.setVisibility(View.GONE);
                    }
                });
    }
    /**
     * Both result callbacks call this, so the soft keyboard is dismissed whenever a search
     * finishes, whether it succeeded or failed.
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated before setContentView and before any listener below touches
        // its views.
        this.binding = SearchCourseBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        analytics = FirebaseAnalytics.getInstance(this);
        AppUtils2.setStatusBarStyle(this);
        session = new UserSession(this);
        // Created here because search's callbacks clear and fill this list, so search cannot run
        // before onCreate.
        searchResults = new ArrayList<>();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        binding.searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                String searchQuery = binding.etSearch.getText().toString().trim();
                // The trimmed query needs at least four characters. For example, "abc" (3) shows
                // the toast and "abcd" (4) goes on; an empty field also reaches the toast branch,
                // since 0 < 4.
                if (!searchQuery.isEmpty() && searchQuery.length() > 3) {
                    // A query equal to the last one, ignoring case, is dropped without a message;
                    // for example, "Algebra" after "algebra".
                    if (!lastQuery.equalsIgnoreCase(searchQuery)) {
                        if (!searchInProgress) {
                            DebugLog.log("testSearchIf", "testSearchIf");
                            search(searchQuery);
                        }
                    }
                } else if (searchQuery.length()<4) {
                    Toast.makeText(SearchStudyAcivity.this, "Please enter atleast four character.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                s.toString().trim();
            }
        });
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    // Returning false leaves other editor actions to their default handling.
                    return false;
                }
                String searchQuery = SearchStudyAcivity.this.binding.etSearch.getText().toString().trim();
                // Same checks as the search button, so both ways of starting a search behave
                // alike.
                if (!searchQuery.isEmpty() && searchQuery.length() > 3) {
                    if (!lastQuery.equalsIgnoreCase(searchQuery)) {
                        if (!searchInProgress) {
                            search(searchQuery);
                        }
                    }
                } else if (searchQuery.length()<4) {
                    Toast.makeText(SearchStudyAcivity.this, "Please enter atleast four characters.", Toast.LENGTH_SHORT).show();
                }
                // Returning true consumes the search action even when no search starts, including
                // when the toast is shown.
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        super.onDestroy();
    }
}
