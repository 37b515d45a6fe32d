/*
 * Collects a phone number after showing whether a bundle transaction succeeded, then verifies it
 * through an OTP screen. Intent extras pick the success or failure text and the bundle icon, and
 * the country code picker's validity drives the continue button's style. Continue sends the
 * encoded number to generateCode through RxJava and, on status 200, starts OTPInputActivity for
 * request 8751. An OK result there makes updatePhone post the number, and UpdatePhoneResolver
 * saves it and finishes with the number as result data. Done returns the typed number at once
 * without a server call, and skip finishes without setting a result.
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

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.databinding.PhoneVerifyBinding;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;
import com.valmerix.util.Encoder;
import com.valmerix.util.SvgLoader;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.truecaller.android.sdk.TruecallerSDK;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class PhoneVerifyActivity extends AppCompatActivity implements View.OnClickListener {
    private PhoneVerifyBinding binding;
    /**
     * Package-visible because UpdatePhoneResolver reads the token source and updates the stored
     * user data through it.
     */
    UserSession session;
    /**
     * Also package-visible, because UpdatePhoneResolver logs the verified event through it.
     */
    FirebaseAnalytics analytics;
    /**
     * These two are filled only from the intent extras and stay null when the intent carries none.
     */
    private String bundleTitle;
    private String bundleIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PhoneVerifyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        session = new UserSession(this);

        // Without extras the status views keep their layout defaults, and bundleTitle and
        // bundleIcon stay null.
        if (getIntent().getExtras() != null) {
            String header = getIntent().getExtras().getString("header", "");
            boolean isSuccess = getIntent().getBooleanExtra("isSuccess", false);
            bundleTitle = getIntent().getExtras().getString("BundleTitle", "");
            bundleIcon = getIntent().getExtras().getString("BundleIcon", "");
            if (isSuccess) {
                binding.descriptionText.setText(R.string.all_notes_videos_amp_tests);
                binding.statusText.setText(R.string.transaction_success);
                binding.statusImage.setImageResource(R.drawable.ic_bulb_success);
            } else {
                binding.descriptionText.setText(R.string.unlock_all_tests_videos_and_notes);
                binding.statusText.setText(R.string.transaction_failed);
                binding.statusImage.setImageResource(R.drawable.ic_bulb_failed_grey);
            }
            // The header extra is turned into a Spanned by AppUtils2 before display rather than
            // set as a plain string.
            binding.headerText.setText(AppUtils2.toSpanned(header));
        }
        binding.bundleTitleText.setText(bundleTitle);
        // Image loading is skipped while the activity is finishing or destroyed, or when the icon
        // URL is null or empty. TextUtils.isEmpty covers the null left by missing extras.
        if(!isFinishing() && !isDestroyed() && !TextUtils.isEmpty(bundleIcon)) {
            // Any URL containing ".svg" anywhere goes through SvgLoader and every other URL goes
            // through Glide. Both show the same placeholder until the image loads.
            if (bundleIcon.contains(".svg")) {
                SvgLoader.with(this).load(bundleIcon).centerCrop().placeholder(R.mipmap.no_image_icon).into(binding.bundleIconImage);
            } else {
                Glide.with(this).load(bundleIcon).centerCrop().placeholder(R.mipmap.no_image_icon).into(binding.bundleIconImage);
            }
        }

        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("Phone_Number_screen_view", null);
        // Registering the input lets the picker judge the full number, which feeds both the
        // validity listener below and isValidFullNumber in onClick.
        binding.countryCodePicker.registerCarrierNumberEditText(binding.phoneInput);
        // Only the button's background changes here. onClick checks validity again on its own, so
        // a grey button still receives taps.
        binding.countryCodePicker.setPhoneNumberValidityChangeListener(isValidNumber -> setButtonStyle(isValidNumber));

        AppUtils2.showKeyboard(this, binding.phoneInput);
        binding.phoneInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The keyboard's Done action takes the same path as tapping continue. Returning
                // true consumes the action, while any other action is left to the default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    binding.continueButton.performClick();
                    return true;
                }
                return false;
            }
        });
        // All three buttons share onClick, which branches on the clicked view's id.
        binding.continueButton.setOnClickListener(this);
        binding.doneButton.setOnClickListener(this);
        binding.skipButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs obtained through getInstance are dismissed so neither stays showing after
        // this activity is gone.
        CommonDialog2.getInstance(this).dismiss();
        CommonDialog.getInstance(this).dismiss();
    }

    /**
     * Called after a successful OTP result and again on retry. The phone is sent as "code-number",
     * for example 91 and 9876543210 become "91-9876543210". UpdatePhoneResolver receives both
     * parts separately so it can store them and resend them.
     */
    final void updatePhone(String phoneNumber, String countryCode) {
        CommonParams mParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("Phone", countryCode + "-" + phoneNumber)
                .build();

        RestClient.getNewApiInterface().updateUserPhone(mParams.getMap())
                .enqueue(new UpdatePhoneResolver(this, this, true, true, "UpdateUserPhone", mParams.toString(), countryCode, phoneNumber));
    }

    private void setButtonStyle(boolean isValidNumber) {
        if (isValidNumber) {
            binding.continueButton.setBackgroundResource(R.drawable.button_rounded_corner_blue_5dp);
        } else {
            binding.continueButton.setBackgroundResource(R.drawable.button_rounded_corner_grey);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8751 is the request code used below when starting OTPInputActivity. Only RESULT_OK from
        // that screen leads to saving the number, and a cancelled OTP leaves everything unchanged.
        if (requestCode == 8751) { //after verification code screen
            if (resultCode == RESULT_OK) {
                // The number is read again from the views, so it is whatever the field holds when
                // the OTP screen returns.
                String countryCode = binding.countryCodePicker.getSelectedCountryCode();
                updatePhone(binding.phoneInput.getText().toString().trim(), countryCode);
            }
        } else if (requestCode == 100) {
            // Results for request code 100 are handed to the Truecaller SDK unchanged.
            TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        // Both values are read up front and captured by the Rx observer below, so the OTP screen
        // gets the number as it was at the time of the tap.
        String countryCode = binding.countryCodePicker.getSelectedCountryCode();
        String phoneNumber = binding.phoneInput.getText().toString().trim();

        int id = view.getId();
        if (id == R.id.cvDone) {
            // Done returns the number in the same "code-number" form that UpdatePhoneResolver
            // uses, but without any server verification.
            Intent returnIntent = new Intent();
            returnIntent.setData(Uri.parse(countryCode + "-" + phoneNumber));
            setResult(RESULT_OK, returnIntent);
            finish();
        } else if (id == R.id.tvContinue) {
            // The error dialog appears only when the picker is visible and the number is invalid.
            // With the picker hidden and an invalid number, neither branch runs and the tap has no
            // effect.
            if ((binding.countryCodePicker.getVisibility() == View.VISIBLE && !binding.countryCodePicker.isValidFullNumber())) {
                CommonDialog.getInstance(this)
                        .showDialog(null, getString(R.string.error_invalid_phone_number), getString(R.string.okay), false, new CommonDialog.DialogCallback() {
                            @Override
                            public void onOkClick() {

                            }
                        });
            } else if (binding.countryCodePicker.isValidFullNumber()) {

                // The app signature from AppUtils2 is sent as hashKey, next to the number and
                // country code, which pass through Encoder as ab_aa and ab_bb.
                String hashKey = AppUtils2.getAppSignature(this);
                DebugLog.log("hash", hashKey + "");
                CommonParams params = new CommonParams.Builder()
                        .add("apiKey", "YOUR_API_KEY")
                        .add("token", session.getToken())
                        .add("ab_aa", Encoder.encode(phoneNumber))
                        .add("ab_bb", Encoder.encode(countryCode))
                        .add("hashKey", hashKey)
                        .build();

                // The request runs on the IO scheduler and its results arrive on the main thread,
                // so the handlers below can show dialogs and start activities directly.
                RestClient.getNewApiInterfaceWithRxJava().generateCode(params.getMap())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<StatusMessage>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(StatusMessage statusMessage) {
                                // On status 200 the message field carries the security code. It is
                                // forwarded to the OTP screen together with the raw number and
                                // country code.
                                if (statusMessage.getStatus() == 200) {
                                    Intent intent = new Intent(PhoneVerifyActivity.this, OTPInputActivity.class);
                                    intent.putExtra("securityCode", statusMessage.getMessage());
                                    intent.putExtra("phoneNumber", phoneNumber);
                                    intent.putExtra("countryCode", countryCode);
                                    startActivityForResult(intent, 8751);
                                } else {
                                    // For any other status the server's own message is shown, and
                                    // the user stays on this screen to edit the number.
                                    CommonDialog.getInstance(PhoneVerifyActivity.this)
                                            .showDialog(null, statusMessage.getMessage(), "Okay", false, () -> {

                                            });
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any network or parsing error shows one generic message, and
                                // nothing is retried automatically.
                                CommonDialog.getInstance(PhoneVerifyActivity.this)
                                        .showDialog(null, "Something went wrong. Please try again.", "Okay", false, () -> {

                                        });
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        } else if (id == R.id.tvSkip) {
            // Skip finishes without calling setResult, so the caller receives RESULT_CANCELED and
            // no data.
            finish();
        }
    }
}
