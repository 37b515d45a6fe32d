package com.payu.custombrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.payu.payuanalytics.analytics.LocalAnalyticsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * PayU custom browser: the OTP sheet asks for the OTP the bank page wants, and an OTP typed in and
 * submitted goes to the bank page's OTP script; a bank page's load is reported started and finished.
 */
@RunWith(RobolectricTestRunner.class)
public class OtpBottomSheetTest {

    // The sheet's layout (res) still lacks the tap-to-pause button's progress background, a layer-list
    // of a backdrop and the @id/clip_drawable clip that onCreateView colours; runs once it has it.
    @Test
    public void typedOtpIsSubmittedToTheBankPage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bank bank = bankPage(host);
        OtpBottomSheet sheet = new OtpBottomSheet(null, bank);
        sheet.show(host.getSupportFragmentManager(), "otp");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bank.isCbBottomSheetExpanded);

        // a bank page without regenerate/PIN and no SMS auto-read: manual entry
        sheet.showEnterOtp("{\"regenerate\":false,\"pin\":false}");
        View sheetView = sheet.requireView();
        assertEquals(View.VISIBLE, sheetView.findViewById(R.id.rlManualOtpSubmit).getVisibility());
        EditText otp = sheetView.findViewById(R.id.etEnterOtpEditTextSubmitOtp);
        otp.setText("482913");
        assertEquals("482913", bank.otpValue);
        assertTrue(sheetView.findViewById(R.id.btnSubmitOtpManual).isEnabled());

        sheetView.findViewById(R.id.btnSubmitOtpManual).performClick();
        assertEquals("javascript:processOtp(\"482913\")", shadowOf(bank.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, sheetView.findViewById(R.id.llProgressScreen).getVisibility());
    }

    @Test
    public void backDuringTheAutoSubmitKeepsTheCancelConfirmation() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bank bank = bankPage(host);
        bank.otpAutoReadEnabled = true;
        bank.autoApprove = true;
        OtpBottomSheet sheet = new OtpBottomSheet(null, bank);
        sheet.show(host.getSupportFragmentManager(), "otp");
        shadowOf(Looper.getMainLooper()).idle();

        // the OTP is read from the SMS while the sheet waits for it, and its auto-submit starts
        sheet.showEnterOtp("{\"regenerate\":true,\"pin\":false}");
        sheet.showOtp("482913");
        assertEquals(View.VISIBLE, sheet.requireView().findViewById(R.id.rlSubmittingOtpTapToPause).getVisibility());

        // back asks whether to cancel; the auto-submit must not run over that question
        sheet.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        sheet.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(bank.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, sheet.requireView().findViewById(R.id.rlCancelLayout).getVisibility());
    }

    @Test
    public void aBankPageLoadStartsOnce() {
        StringBuilder told = new StringBuilder();
        Bank bank = new Bank() {
            @Override public void onPageStarted() { told.append("started;"); }
            @Override public void onPageFinished() { told.append("finished;"); }
        };
        PayUWebChromeClient chromeClient = new PayUWebChromeClient(bank);
        for (int progress : new int[]{10, 70, 100}) {
            chromeClient.onProgressChanged(null, progress);
        }
        assertEquals("started;finished;", told.toString());
    }

    /** A bank page in the custom browser, with its OTP script. */
    private static Bank bankPage(FragmentActivity host) throws Exception {
        LocalAnalyticsServer.analytics(host.getApplicationContext());
        Bank bank = new Bank();
        bank.webView = new WebView(host);
        bank.jsFunctions.put(host.getString(R.string.cb_process_otp), "processOtp");
        return bank;
    }
}
