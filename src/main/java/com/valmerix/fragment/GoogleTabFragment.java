/*
 * Runs a web search for a query from the fragment arguments inside a WebView, limited to valmerix.in
 * results, and swipe-to-refresh reloads the same search. Arguments are read in onCreate and again
 * in onCreateView, where the theme setting is also mapped to darkMode. onViewCreated then
 * configures the WebView, its client and back-key handling before loading the search URL. The
 * client keeps the refresh indicator in step with page loads and routes links: valmerix.in links go
 * to the app's deep link handling, links containing valmerix.page.link load in place, and all others
 * are blocked.
 */
package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valmerix.databinding.WebSearchBinding;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;
import com.google.firebase.analytics.FirebaseAnalytics;

public class GoogleTabFragment extends Fragment {
    private String query;
    /**
     * Set in onAttach and used by onCreateView for analytics and the theme lookup, so it is
     * non-null from attach onward.
     */
    Context context;
    FirebaseAnalytics analytics;
    boolean darkMode;
    private String sourceUrl;

    private WebSearchBinding binding;

    private void loadSearchUrl(String url) {
        binding.webView.loadUrl(url);
    }

    /**
     * Expects a query and optionally a sourceUrl in the bundle; any missing key is read as an
     * empty string.
     */
    public static GoogleTabFragment newInstance(Bundle bundle) {
        GoogleTabFragment googleTabFragment = new GoogleTabFragment();
        googleTabFragment.setArguments(bundle);
        return googleTabFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            query = getArguments().getString("query", "");
            sourceUrl = getArguments().getString("sourceUrl", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = WebSearchBinding.inflate(inflater, container, false);
        analytics = FirebaseAnalytics.getInstance(context);
        if (getArguments() != null) {
            query = getArguments().getString("query", "");
        }
        String theme = AppUtils2.getDarkMode(context);

        // The system option also sets true; any other value leaves darkMode unchanged, which is
        // false on a new instance.
        switch (theme) {
            case "dark_mode_yes":
                darkMode = true;
                break;
            case "dark_mode_no":
                darkMode = false;
                break;
            case "dark_mode_system":
                darkMode = true;
                break;
        }
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onViewCreated(@NonNull  View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setSupportZoom(true);
        binding.webView.getSettings().setDisplayZoomControls(false);
        binding.webView.getSettings().setBuiltInZoomControls(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.setScrollbarFadingEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            // Ends the refresh spinner that onPageStarted turns on, so the indicator tracks every
            // page load, including link navigations.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                binding.swipeRefresh.setRefreshing(false);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                binding.swipeRefresh.setRefreshing(true);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                DebugLog.log("googleSearch", view.getOriginalUrl() + " == " + url);
                if (url.contains("https://valmerix.in")) {
                    AppUtils2.handleDeepLink(Uri.parse(url), getActivity(), "Question Screen");
                    return true;
                } else return !url.contains("valmerix.page.link");
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                DebugLog.log("googleSearch", request.getUrl().toString());
                analytics.logEvent("SearchScr_google_result_click", null);
                String url = request.getUrl().toString();
                // A matching URL is handed to the deep link handler instead of loading; any other
                // URL loads in place only if it contains valmerix.page.link.
                if (url.contains("https://valmerix.in")) {
                    AppUtils2.handleDeepLink(request.getUrl(), getActivity(), "Question Screen");
                    return true;
                } else return !url.contains("valmerix.page.link");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                DebugLog.log("gooogle", "" + error.toString());
            }
        });

        // Back key navigates inside the web view history first
        binding.webView.setOnKeyListener((v, keyCode, event) -> {
            // Only key-down is acted on, so the following key-up cannot trigger a second goBack;
            // with no history, returning false lets the back key reach the activity.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                WebView webView = (WebView) v;
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
            }
            return false;
        });

        // Uri.encode escapes the query, so "a b&c" becomes a%20b%26c and cannot break the URL.
        // Because refresh reuses this fixed string, it always returns to the first results page
        // rather than the page currently shown.
        String baseUrl = "https://www.google.com/search?q=" + Uri.encode(query) + "&as_sitesearch=valmerix.in";
        binding.webView.loadUrl(baseUrl);
        binding.swipeRefresh.setOnRefreshListener(() -> loadSearchUrl(baseUrl));
    }
}
