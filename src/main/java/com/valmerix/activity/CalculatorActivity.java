/*
 * Shows a calculator web page in a WebView. If inflating the layout throws InflateException, it
 * offers a dialog to install Android System WebView from Play Store, and Cancel closes the screen.
 * Otherwise it wires the close button and sets a WebViewClient that blocks in-page navigation and
 * drives the refresh spinner. It then clears cookies, sets zoom and layout options, and loads one
 * fixed URL. buildVideoHtml builds an HTML page that wraps a URL in an iframe, with padding chosen
 * from the screen's aspect ratio.
 */
package com.valmerix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.InflateException;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;

public class CalculatorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);
        // An InflateException here is treated as the WebView component being unavailable, as the
        // dialog text tells the user.
        try {
            setContentView(R.layout.activity_calculator);
        } catch (InflateException e) {
            CommonDialog2.getInstance(this).showConfirmDialog("Error",
                    "This page cannot be displayed. Please download and enable Android System WebView on your phone to access this page.",
                    "Install",
                    "Cancel",
                    false,
                    new CommonDialog2.ConfirmDialogListener() {

                        @Override
                        public void onNegativeClick() {
                            finish();
                        }

                        @Override
                        public void onPositiveClick() {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                PackageManager packageManager = getPackageManager();
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.webview"));
                                // resolveActivity returns null when no installed app can open the
                                // link. In that case a toast is shown instead of starting an
                                // activity that does not exist.
                                if (intent.resolveActivity(packageManager) != null) {
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(CalculatorActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                finish();
                            }
                        }
                    });


            // Stops here so that findViewById is not called on views that were never inflated.
            return;
        }
        ImageView ivClose = findViewById(R.id.ivClose);
        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        final SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        // The swipe gesture is turned off, so the layout only serves as a loading indicator driven
        // by onPageStarted and onPageFinished.
        swipeRefreshLayout.setEnabled(false);
        final WebView webView = findViewById(R.id.wvCalculator);
        webView.setWebViewClient(new WebViewClient() {
            // Both overloads return true, so links clicked inside the page do not load. loadUrl
            // calls from code are not affected.
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                return true;
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                swipeRefreshLayout.setRefreshing(true);
            }
        });

        AppUtils.clearCookies(this);
        // Initial scale 1 is combined with the overview mode and wide viewport settings below to
        // lay out the page at the screen's width.
        webView.setInitialScale(1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setScrollbarFadingEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        String pish = "<link rel=\"stylesheet\" type=\"text/css\" href=\"calculator_style.css\" />";
        String yt = buildVideoHtml(this, "https://learning.example/lib/ScientificCalculator/Calculator.html");

        webView.loadUrl("https://learning.example/lib/ScientificCalculator/Calculator.html");
    }

    /**
     * Builds the page as plain text around the given URL, with the iframe absolutely positioned to
     * fill a container whose height comes from its bottom padding.
     */
    private String buildVideoHtml(Context context, String videoUrl) {
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        float heightPixels = displaymetrics.heightPixels;
        float widthPixels = displaymetrics.widthPixels;

        // CSS padding percentages are relative to the container's width. Screens at least twice as
        // tall as wide use 46.7 instead of 56.25. For example, 2340 by 1080 gives about 2.17, so
        // 46.7 is used, while 1920 by 1080 gives about 1.78, so 56.25 is used.
        String percentage = "56.25";
        // Tall screens (aspect ratio of at least 2:1) get a smaller bottom padding
        if (heightPixels / widthPixels >= 2.0) {
            percentage = "46.7";
        }

        return "<body style=\"margin: 0; padding: 0\">\n" +
                "<style>\n" +
                ".video-container { \n" +
                "margin:0px; \n" +
                "position: relative; \n" +
                "padding-bottom:" + percentage + "%; \n" +
                "padding-top: 10px; \n" +
                "height: 110%; \n" +
                "overflow: hidden; \n" +
                "}\n" +
                ".video-container iframe { \n" +
                "position: absolute; \n" +
                "margin:0px; \n" +
                "top:0; \n" +
                "left: 0; \n" +
                "width: 100%; \n" +
                "height: 100%; \n" +
                "}\n" +
                "</style>\n" +
                "<div class=\"video-container\">\n" +
                "    <iframe style=\"margin: 0; padding: 0\" src=\"" + videoUrl + "\" allowfullscreen=\"1\" frameborder=\"0\">\n" +
                "    </iframe>\n" +
                "</div></body>";
    }
}
