/*
 * Plays the link passed as "VimeoUrl" inside a WebView by wrapping it in a generated HTML page
 * with a responsive iframe. onCreate marks the window secure, stops the WebView from navigating or
 * scrolling on drag, builds the page with buildEmbedHtml and loads it. Orientation changes go
 * through onConfigurationChanged: landscape calls enterFullScreen, which hides the system bars,
 * and any other orientation calls exitFullScreen, which restores them and sets a 250dp player
 * height.
 */
package com.valmerix.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.R;
import com.valmerix.util.DebugLog;

public class VimeoWebViewActivity extends AppCompatActivity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_vimeo);

        ImageView ivBackButton = (ImageView)findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.back);

        // FLAG_SECURE blocks screenshots of this window and keeps it off non-secure displays.
        final int flag = WindowManager.LayoutParams.FLAG_SECURE;
        getWindow().setFlags(flag, flag);
        String embedLink = getIntent().getStringExtra("VimeoUrl");
        mWebView = findViewById(R.id.wvVideoVimeo);
        // Returning true from both overloads tells the WebView the host handled the link, so no
        // link inside the player page loads; the request overload is used from API 24 and the
        // string overload before that.
        mWebView.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        // Only ACTION_MOVE is consumed, so drags never scroll the page, while taps and other
        // events still reach the player.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return (motionEvent.getAction() == MotionEvent.ACTION_MOVE);
            }
        });
        String videoHtml = buildEmbedHtml(this,embedLink);

        // Converts 250dp to pixels, rounding to the nearest: at density 3.0 this gives 3.0 * 250 +
        // 0.5 = 750.5, which is cast to 750.
        float pixels = getResources().getDisplayMetrics().density * 250 + 0.5f;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
        DebugLog.log("pixels", String.valueOf((int)pixels));
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = (int)pixels;

        // Uses an empty base URL and an empty history URL; the HTML is loaded as UTF-8 text.
        mWebView.loadDataWithBaseURL("", videoHtml, "text/html", "UTF-8", "");


    }

    private String buildEmbedHtml(Context context, String embedLink) {
        // A bottom padding of 56.25% makes a 16:9 box (9 / 16 = 0.5625), and the absolutely
        // positioned iframe fills it. Screens at least twice as tall as wide use 46.7 instead:
        // 2160x1080 gives 2.0 and takes the smaller value, while 1920x1080 gives about 1.78 and
        // keeps 56.25.
        float pad = 56.25f;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        if (displayMetrics.heightPixels / (float) displayMetrics.widthPixels >= 2.0f) {
            pad = 46.7f;
        }

        // String.valueOf turns a null link into the text "null", and htmlEncode escapes quotes and
        // angle brackets so the link cannot end the src attribute early.
        return ("<body "
                + "style=\"margin: 0; padding: 0\""
                + ">"
                + "\n<style>\n.video-container { \n"
                + "margin:0px; \n"
                + "position: relative; \n"
                + "padding-bottom:"
                + pad
                + "%; \n"
                + "padding-top: 10px; \n"
                + "overflow: hidden; \n"
                + "}\n"
                + ".video-container iframe { \n"
                + "position: absolute; \n"
                + "margin:0px; \n"
                + "top:0; \n"
                + "left: 0; \n"
                + "width: 100%; \n"
                + "height: 100%; \n"
                + "}\n"
                + "</style>\n"
                + "<div class=\"video-container\">\n"
                + "    <iframe "
                + "style=\"margin: 0; padding: 0\""
                + " src=\""
                + TextUtils.htmlEncode(String.valueOf(embedLink))
                + "\" allowfullscreen=\"1\""
                + " frameborder=\"0\">\n"
                + "    </iframe>\n"
                + "</div>"
                + "</body>");
    }
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLog.log("Configchanges","yes");
        if (mWebView != null) {
            // Orientation is read from the resources, which already reflect newConfig at this
            // point; any value other than landscape, including undefined, leaves full screen.
            switch (getResources().getConfiguration().orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    enterFullScreen();
                    break;
                default:
                    exitFullScreen();
                    break;
            }
        }
    }
    public void enterFullScreen()
    {
        DebugLog.log("Full screen called","Yes");
        // FILL_PARENT and WRAP_CONTENT are the sentinels -1 and -2; casting them to float and back
        // to int leaves them unchanged.
        float w = ViewGroup.LayoutParams.FILL_PARENT;
        float h = ViewGroup.LayoutParams.WRAP_CONTENT;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mWebView.getLayoutParams();
        params.width = (int)w;
        params.height = (int)h;
        // IMMERSIVE_STICKY together with FULLSCREEN and HIDE_NAVIGATION hides the status and
        // navigation bars; a swipe from the edge shows them briefly before they hide again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

    }

    public void exitFullScreen()
    {
        DebugLog.log("Full screen called","No");
        // Uses the same 250dp-to-pixel rounding as onCreate, so leaving landscape returns the
        // player to the height first set there.
        int pixels = (int) (250 * getResources().getDisplayMetrics().density + 0.5f);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mWebView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.FILL_PARENT;
        params.height = pixels;
        // SYSTEM_UI_FLAG_VISIBLE is 0, so it clears the immersive flags that enterFullScreen set
        // and brings the bars back.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

    }
}
