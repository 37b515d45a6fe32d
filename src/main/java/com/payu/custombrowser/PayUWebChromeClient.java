package com.payu.custombrowser;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class PayUWebChromeClient extends WebChromeClient {
    private Bank bank;
    private boolean pageStarted = false;

    public PayUWebChromeClient(Bank bank2) {
        this.bank = bank2;
    }

    public void onProgressChanged(WebView webView, int i) {
        Bank bank2 = this.bank;
        if (bank2 != null) {
            // onPageStarted fires once when progress first drops below 100. At 100 it fires again
            // before onPageFinished, and the flag resets for the next load.
            if (!this.pageStarted && i < 100) {
                this.pageStarted = true;
                bank2.onPageStarted();
            } else if (i == 100) {
                bank2.onPageStarted();
                this.pageStarted = false;
                this.bank.onPageFinished();
            }
            this.bank.onProgressChanged(i);
        }
    }

    /**
     * Returning false means no new window is created, so pop-up requests are not opened.
     */
    public boolean onCreateWindow(WebView webView, boolean z, boolean z2, Message message) {
        return false;
    }
}
