package com.payu.custombrowser;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class PayUWebChromeClient extends WebChromeClient {
    private Bank bank;
    private boolean pageStarted = false;

    public PayUWebChromeClient(Bank bank) {
        this.bank = bank;
    }

    public void onProgressChanged(WebView webView, int newProgress) {
        Bank bank = this.bank;
        if (bank != null) {
            // onPageStarted fires once a load: when progress first drops below 100, or at 100 for a
            // load that never went below it, before onPageFinished; the flag resets for the next load.
            if (!this.pageStarted && newProgress < 100) {
                this.pageStarted = true;
                bank.onPageStarted();
            } else if (newProgress == 100) {
                if (!this.pageStarted) bank.onPageStarted();
                this.pageStarted = false;
                this.bank.onPageFinished();
            }
            this.bank.onProgressChanged(newProgress);
        }
    }

    /**
     * Returning false means no new window is created, so pop-up requests are not opened.
     */
    public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return false;
    }
}
