/*
 * Bridges a payment WebView to a Bank object by forwarding resource, page-start, page-finish,
 * error and SSL callbacks to it, and by passing each navigation URL to it. The fields pageLoaded,
 * redirecting and lastUrl are shared across callbacks to tell redirects from completed loads.
 * shouldOverrideUrlLoading records the URL and sets redirecting when a page is still loading,
 * onPageStarted clears pageLoaded, and onPageFinished restores it.
 */
package com.payu.custombrowser;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.payu.custombrowser.util.BrowserUtils;

public class PayUWebViewClient extends WebViewClient {
    private Bank bank;
    private boolean pageLoaded = true;
    private boolean redirecting = false;
    private  String lastUrl = "";

    public PayUWebViewClient(Bank bank,String keyAnalytics) {
        this.bank = bank;
        // keyAnalytics is static, so only the first non-null key is kept and later clients cannot
        // replace it.
        if(Bank.keyAnalytics ==null){
            Bank.keyAnalytics = keyAnalytics;
        }

    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (bank != null) {
            bank.onLoadResourse(view ,url);
        }

        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);
         // Example: override to A, page A starts, then override to B before A finishes sets
         // redirecting. Finishing A leaves pageLoaded false and clears redirecting because A is
         // not lastUrl B. Finishing B then sets pageLoaded true.
         if (!redirecting) {
            pageLoaded = true;
         }
        if (url.equals(lastUrl)) {
            pageLoaded = true;
            redirecting = false;
        } else {
            redirecting = false;
        }
        if (bank != null) {
            bank.onPageFinishWebclient(url);
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        pageLoaded = false;

        if (bank != null) {
            bank.onPageStartedWebclient(url);
        }

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        if (failingUrl != null) {
            // Connection-reset and name-not-resolved errors are never reported to the bank.
            if (bank != null && !description.contentEquals("net::ERR_CONNECTION_RESET") && !description.contentEquals("net::ERR_NAME_NOT_RESOLVED")) {
                // On M and later, the overload below reports errors, and its super call can reach
                // this method, so this check keeps each error from being reported twice.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // only do this for pre M devices

                    bank.onReceivedErrorWebClient(errorCode, description);
                }
            }

        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (bank != null && !error.getDescription().toString().contentEquals("net::ERR_CONNECTION_RESET") && !error.getDescription().toString().contentEquals("net::ERR_NAME_NOT_RESOLVED")) {
            bank.onReceivedErrorWebClient(error.getErrorCode(), error.getDescription().toString());

        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // A value of 0 lets the bank show its own message. Any other value falls back to the
        // default handling, and the bank is told about the error either way.
        if (bank.customBrowserConfig.getEnableSslDialog() == 0) {
            bank.handleSslError(handler, BrowserUtils.getSslErrorMessage(error.getPrimaryError()));
        } else {
            super.onReceivedSslError(view, handler, error);
        }
        bank.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        lastUrl = url;
        // URLs meant for an external app are handed off instead of loaded here
        if (BrowserUtils.isExternalAppUrl(url)) {
            BrowserUtils.launchExternalUrl(bank.getContext(), url, BrowserUtils.getUserAgent(webView));
            return true;
        } else if(url.startsWith("intent://")) {
            return true;
        }
        if (!pageLoaded) {
            redirecting = true;
        }
        pageLoaded = false;
        if (bank != null) {
            bank.onOverrideURL(url);
        }

        // Returning false lets the WebView load the URL itself.
        return false;

    }
}
