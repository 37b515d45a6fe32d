/*
 * Collects a phone number with a country picker and verifies it through a server-generated code.
 * The picker checks the number as it is typed and the continue button turns blue or grey to match.
 * Continue, or the keyboard's done action, requests a code, and a 200 reply opens OTPInputActivity
 * with the reply's message. When that activity returns OK, updatePhone sends the full number and
 * UpdateUserPhoneResolver saves it and finishes with the number as result data, while the done
 * card returns the entered number at once without verification. Optional intent extras replace the
 * header text and can block the back button.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.databinding.ActivityPhoneInputBinding;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.Encoder;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.truecaller.android.sdk.TruecallerSDK;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class PhoneInputActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-visible, like session, because UpdateUserPhoneResolver logs and saves user data
     * through these fields directly.
     */
    FirebaseAnalytics analytics;
    private ActivityPhoneInputBinding binding;
    /**
     * Taken from the "cancelable" extra with a default of true; when false, onBackPressed does
     * nothing.
     */
    private boolean cancelable = true;
    UserSession session;
    /**
     * Subscription of the code request, kept so onDestroy can dispose it if a reply is still
     * pending.
     */
    private Disposable codeDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);
        session = new UserSession(this);
        binding = ActivityPhoneInputBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getIntent().getExtras() != null) {
            String message = getIntent().getExtras().getString("header", "");
            cancelable = getIntent().getExtras().getBoolean("cancelable", true);
            // An empty or absent header keeps the layout's own text.
            if (!TextUtils.isEmpty(message)) {
                binding.tvHeader.setText(AppUtils2.toSpanned(message));
            }
        }
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("Phone_Number_screen_view", null);
        // Registering the edit text lets the picker judge the number against the selected country
        // and report each validity change to updateButtonBackground.
        binding.countryCodePicker.registerCarrierNumberEditText(binding.etPhone);
        binding.countryCodePicker.setPhoneNumberValidityChangeListener(this::updateButtonBackground);
        AppUtils2.showKeyboard(this, binding.etPhone);
        binding.etPhone.setOnEditorActionListener(this::handleEditorAction);
        binding.tvContinue.setOnClickListener(this);
        binding.cvDone.setOnClickListener(this);
    }

    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Routes the done key through performClick so it follows exactly the same path as
            // tapping continue.
            binding.tvContinue.performClick();
            return true;
        }
        return false;
    }

    private void updateButtonBackground(boolean value) {
        if (value) {
            binding.tvContinue.setBackgroundResource(R.drawable.button_rounded_corner_blue_5dp);
        } else {
            binding.tvContinue.setBackgroundResource(R.drawable.button_rounded_corner_grey);
        }
    }

    @Override
    public void onClick(View v) {
        // Read on every click because both branches use the code and number.
        String countryCode = binding.countryCodePicker.getSelectedCountryCode();
        String phoneNumber = binding.etPhone.getText().toString().trim();
        String hashSignature = AppUtils2.getAppSignature(this);
        switch (v.getId()) {
            case R.id.cvDone:
                Intent intent = new Intent();
                // Result data has the form code-number; for example code 91 with number 9876543210
                // gives "91-9876543210", the same form UpdateUserPhoneResolver returns after
                // verification.
                intent.setData(Uri.parse(countryCode + "-" + phoneNumber));
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tvContinue:
                // The error dialog appears only while the picker is visible; with the picker
                // hidden and an invalid number, neither branch runs and the click has no effect.
                if ((binding.countryCodePicker.getVisibility() == View.VISIBLE)
                        && !binding.countryCodePicker.isValidFullNumber()) {
                    CommonDialog.getInstance(this).showDialog(null, getString(R.string.error_invalid_phone_number), getString(R.string.okay), false, new CommonDialog.DialogCallback() {
                        @Override
                        public void onOkClick() {

                        }
                    });
                } else if (binding.countryCodePicker.isValidFullNumber()) {
                    CommonParams params = new CommonParams.Builder()
                            .add("apiKey", "YOUR_API_KEY")
                            .add("token", session.getToken())
                            .add("ab_aa", Encoder.encode(phoneNumber))
                            .add("ab_bb", Encoder.encode(countryCode))
                            .add("hashKey", hashSignature)
                            .build();
                    // The request runs on the io scheduler and its callbacks on the main thread,
                    // so they can show dialogs and start activities directly.
                    RestClient.getNewApiInterfaceWithRxJava().generateCode(params.getMap()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<StatusMessage>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            codeDisposable = d;
                        }

                        @Override
                        public void onNext(StatusMessage message) {
                            if (message.getStatus() == 200) {
                                Intent intent = new Intent(PhoneInputActivity.this, OTPInputActivity.class);
                                // On status 200 the reply's message is handed over as the security
                                // code; on any other status the same field is shown as the error
                                // text.
                                intent.putExtra("securityCode", message.getMessage());
                                intent.putExtra("phoneNumber", phoneNumber);
                                intent.putExtra("countryCode", countryCode);
                                // This request code must match the one checked in
                                // onActivityResult.
                                startActivityForResult(intent, 8751);
                            } else {
                                CommonDialog.getInstance(PhoneInputActivity.this).showDialog(null, message.getMessage(), "Okay", false, () -> {

                                });
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            CommonDialog.getInstance(PhoneInputActivity.this).showDialog(null, "Something went wrong. Please try again.", "Okay", false, () -> {

                            });
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8751) {
            if (resultCode == RESULT_OK) {
                // Number and code are read again from the views rather than kept from the request,
                // so updatePhone sends the fields' current contents.
                String countryCode = binding.countryCodePicker.getSelectedCountryCode();
                String phoneNumber = binding.etPhone.getText().toString().trim();
                updatePhone(phoneNumber, countryCode);
            }
        } else if (requestCode == 100) {
            // Results for request code 100 are passed to the TruecallerSDK instance so it can
            // handle its own flow.
            TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, data);
        }
    }

    /**
     * Package-visible so the resolver's retry can call it again with the same values; the phone is
     * sent as isdcode-phone.
     */
    final void updatePhone(String phone, String isdcode) {
        CommonParams params = new CommonParams.Builder().add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("Phone", isdcode + "-" + phone)
                .build();
        // The resolver gets this activity twice, once as the screen it reports back to and once as
        // the base class context, along with both parts of the number it stores on success.
        RestClient.getNewApiInterface().updateUserPhone(params.getMap()).enqueue(new UpdateUserPhoneResolver(PhoneInputActivity.this, this, true, true, "UpdateUserPhone", params.toString(), isdcode, phone));
    }

    @Override
    public void onBackPressed() {
        // When not cancelable the back press is swallowed and the screen stays open.
        if (cancelable)
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending code reply from reaching this destroyed activity.
        if (codeDisposable != null) {
            codeDisposable.dispose();
        }
        // Both dialog singletons are dismissed, since this screen shows CommonDialog and the
        // resolver shows CommonDialog2.
        CommonDialog2.getInstance(this).dismiss();
        CommonDialog.getInstance(this).dismiss();
    }
}
