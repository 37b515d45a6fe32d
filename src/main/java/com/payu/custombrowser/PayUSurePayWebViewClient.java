/*
 * Connects a WebView to a Bank, forwarding each page, resource, error and URL callback to it. Two
 * flags and lastUrl detect a navigation that starts before the current page finished:
 * onPageStarted and shouldOverrideUrlLoading clear pageLoadInProgress, onPageFinished sets it, and
 * redirectPending marks the interruption. Finished pages also register their domain and may
 * trigger the SurePay script.
 */
package com.payu.custombrowser;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.payu.custombrowser.bean.DomainRegistry;
import com.payu.custombrowser.util.BrowserUtils;

public class PayUSurePayWebViewClient extends WebViewClient {
    private Bank bank;
    private boolean pageLoadInProgress;
    private boolean redirectPending;
    private String lastUrl;

    public PayUSurePayWebViewClient(Bank bank, String keyAnalytics) {
        this.redirectPending = false;
        this.pageLoadInProgress = true;
        this.lastUrl = "";
        this.bank = bank;
        // Bank.keyAnalytics is shared across instances and only set while still null.
        if (Bank.keyAnalytics == null) {
            Bank.keyAnalytics = keyAnalytics;
        }
    }

    public void onLoadResource(WebView webView, String url) {
        Bank bank = this.bank;
        if (bank != null) {
            bank.onLoadResourse(webView, url);
        }
        super.onLoadResource(webView, url);
    }

    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (BrowserUtils.getDomain(url) != null) {
            DomainRegistry.SINGLETON.addDomain(BrowserUtils.getDomain(url));
        }
        // redirectPending is cleared on every path below; pageLoadInProgress stays false only if a
        // redirect was pending and this URL is not lastUrl.
        if (!this.redirectPending) {
            this.pageLoadInProgress = true;
        }
        if (url.equals(this.lastUrl)) {
            this.pageLoadInProgress = true;
            this.redirectPending = false;
        } else {
            this.redirectPending = false;
        }
        if (!this.bank.isSurePayValueLoaded && this.bank.isS2SHtmlSupport) {
            String surePayFunction = new BrowserUtils().getStoredValue(this.bank.getContext(), "surepay_s2s");
            // A stored function name is called directly; otherwise the bundled script resource
            // runs.
            if (!TextUtils.isEmpty(surePayFunction)) {
                webView.loadUrl("javascript:" + surePayFunction + "()");
            } else {
                webView.evaluateJavascript(this.bank.getResources().getString(R.string.surepay_js), null);
            }
        }
        Bank bank = this.bank;
        if (bank != null) {
            bank.onPageFinishWebclient(url);
        }
    }

    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        this.pageLoadInProgress = false;
        Bank bank = this.bank;
        if (bank != null) {
            bank.onPageStartedWebclient(url);
        }
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // Below M only; from M on the overload below reports, and its super call may route here,
        // reporting twice.
        if (failingUrl != null && this.bank != null && !description.contentEquals("net::ERR_CONNECTION_RESET") && !description.contentEquals("net::ERR_NAME_NOT_RESOLVED") && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.bank.onReceivedErrorWebClient(errorCode, description);
        }
    }

    /**
     * No super call, so the default cancel is skipped; the Bank's use of the handler decides.
     */
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        this.bank.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        this.lastUrl = url;
        if (BrowserUtils.shouldHandleExternally(url)) {
            BrowserUtils.handleExternally(this.bank.getContext(), url, BrowserUtils.getWebViewInfo(webView));
            return true;
        } else if (url.startsWith("intent://")) {
            return true;
        } else {
            // Example: A starts, then redirects to B before finishing, so redirectPending is set
            // and onPageFinished(A) leaves pageLoadInProgress false since A is not lastUrl.
            if (!this.pageLoadInProgress) {
                this.redirectPending = true;
            }
            this.pageLoadInProgress = false;
            Bank bank = this.bank;
            if (bank == null) {
                return false;
            }
            bank.onOverrideURL(url);
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // No failing-URL or main-frame check here, so subresource errors reach the Bank too.
        if (this.bank != null && !webResourceError.getDescription().toString().contentEquals("net::ERR_CONNECTION_RESET") && !webResourceError.getDescription().toString().contentEquals("net::ERR_NAME_NOT_RESOLVED")) {
            this.bank.onReceivedErrorWebClient(webResourceError.getErrorCode(), webResourceError.getDescription().toString());
        }
    }
}
