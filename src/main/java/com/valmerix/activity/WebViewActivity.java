/*
 * Shows the page given in the "url" extra in a zoomable WebView that stays on that page. The
 * WebViewClient swallows link clicks, and both the toolbar back button and system back close the
 * screen with RESULT_CANCELED, so callers never get RESULT_OK from it.
 */
package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.databinding.ActivityWebViewBinding;
import com.valmerix.util.DebugLog;

public class WebViewActivity extends AppCompatActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWebViewBinding binding = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.toolbar.ivBackButton.setVisibility(View.VISIBLE);
        binding.toolbar.ivBackButton.setOnClickListener(this::onCloseClicked);
        // Swipe-to-refresh is turned off, so the layout only acts as a container here.
        binding.mSwipeRefreshLayout.setEnabled(false);

        // Returning true from both overloads keeps every link from loading, so the first page is
        // the only one ever shown.
        binding.webView.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    WebResourceRequest request) {
                return true;
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
        final WebSettings webSettings = binding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Pinch zoom works through the built-in controls, while the on-screen zoom buttons stay
        // hidden.
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        binding.webView.setScrollbarFadingEnabled(true);
        String urlAmount = getIntent().getStringExtra("url");
        // A missing extra loads "" instead of passing null to loadUrl.
        binding.webView.loadUrl(urlAmount == null ? "" : urlAmount);
        DebugLog.log("urlAmount", urlAmount + "");
    }

    private void onCloseClicked(View v){
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
        super.onBackPressed();
    }
}
