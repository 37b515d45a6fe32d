/*
 * Stand-in for PayU's custom browser (in.payu:payu-custom-browser, com.payu.custombrowser.Bank):
 * the CB fragment that shows the bank's payment pages and assists with the OTP. The bank pages and
 * the CB's page scripts can't be had, so this keeps the state the OTP sheet and the web clients
 * share and answers their events plainly: a back-approved or submitted payment ends as cancelled
 * (the activity closes), page events are only remembered, an SSL error cancels the load.
 */
package com.payu.custombrowser;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.payu.custombrowser.bean.CustomBrowserConfig;

import org.json.JSONObject;

public class Bank extends Fragment {
    /** Merchant key for the CB's analytics; the first web client sets it. */
    public static String keyAnalytics;

    public WebView webView;
    public JSONObject jsFunctions = new JSONObject();
    public CustomBrowserConfig customBrowserConfig = new CustomBrowserConfig();

    public String otpValue;
    public String savedPageData;
    public String resendOtpInfo;
    public String pageType = "";
    public int bottomSheetState;
    public long remainingOtpTime;
    public boolean otpAutoReadEnabled;
    public boolean autoApprove;
    public boolean autoSelectOtp;
    public boolean isCbBottomSheetExpanded;
    public boolean isListenerAttached;
    public boolean passwordFasterSelected;
    public Boolean pinSelected = Boolean.FALSE;
    public boolean isSurePayValueLoaded;
    public boolean isS2SHtmlSupport;

    private String lastUrl;
    private int progress;

    /** Marks the payment to be closed as cancelled (the CB's "posttopaytxn"). */
    public void postToPaytxn() {
        pageType = "";
    }

    /** The user confirmed leaving the payment: it ends cancelled. */
    public void onBackApproved() {
        if (getActivity() != null && !getActivity().isFinishing())
            getActivity().finish();
    }

    /** The user chose the OTP way of paying. */
    public void otpClicked() {
        pageType = "OTP";
    }

    /** Starts listening for the OTP SMS again (auto-read). */
    public void attachOtpListener() {
        isListenerAttached = true;
    }

    public void onLoadResourse(WebView view, String url) {
    }

    public void onPageStartedWebclient(String url) {
        lastUrl = url;
    }

    public void onPageFinishWebclient(String url) {
        lastUrl = url;
    }

    public void onOverrideURL(String url) {
        lastUrl = url;
    }

    public void onReceivedErrorWebClient(int errorCode, String description) {
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    }

    public void handleSslError(SslErrorHandler handler, String message) {
        handler.cancel();
    }

    public void onPageStarted() {
    }

    public void onPageFinished() {
    }

    public void onProgressChanged(int progress) {
        this.progress = progress;
    }
}
