/*
 * Runs a bottom-sheet dialog that takes the user through entering an OTP, or choosing OTP or
 * password, for a payment page shown in the WebView held by the Bank object. Each flow entry point
 * (showEnterOtp, showOtp, showChooseFasterAction, showInvalidOtp and the others) switches panels
 * through showScreen, which hides every panel and then reveals one. A received OTP is shown with a
 * filling progress bar driven by a TimeAnimator; when the bar fills, the OTP is submitted by
 * injecting JavaScript into the page, unless the user paused it. State is shared with the Bank
 * object (otpValue, bottomSheetState, remainingOtpTime, savedPageData), and every Bank access is
 * null-checked. The show methods touch views, so they need onCreateView to have run first.
 */
package com.payu.custombrowser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Objects;

import kotlin.ranges.RangesKt;

import org.json.JSONException;

import com.payu.custombrowser.cbinterface.CbBottomSheetListener;
import com.payu.custombrowser.util.BrowserUtils;

/**
 * Serves as the click listener for every button and link in the sheet, and as the frame listener
 * that advances the progress bar of the auto-submit animation.
 */
public class OtpBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener, TimeAnimator.TimeListener {
    private RelativeLayout contentLayout;
    private RelativeLayout manualOtpLayout, waitingForOtpLayout, manualPasswordLayout, cancelLayout;
    private LinearLayout progressScreenLayout, fasterOptionsLayout;
    private RelativeLayout passwordSectionFasterLayout, otpSectionFasterLayout, otpSectionCardNotRegisteredLayout;
    private RelativeLayout registerCardLayout, otpCardNotRegisteredLayout, passwordFasterLayout, otpFasterLayout;
    private RelativeLayout tapToPauseLayout;

    private TextView titleText, waitingOtpText, resendOtpText, errorText, noText;
    private TextView progressSubText;
    private EditText otpEditText;
    private Button submitOtpButton, submitTapToPauseButton, yesButton;
    private ClipDrawable clipDrawable;
    /**
     * Only onCancel calls this listener.
     */
    private final CbBottomSheetListener listener;
    private final Bank bank;
    /**
     * JSON text from the page; its regenerate, pin, otp and register flags decide which panels and
     * links appear. On cancel it is copied to bank.savedPageData.
     */
    private String lastPageData;
    private TimeAnimator otpAnimator;
    private CountDownTimer countDownTimer;
    private LinearLayout cardNotRegisteredPinLayout;
    /**
     * When true, onAnimationEnd skips the auto-submit. It is set before every cancel() of the
     * animator that should not submit.
     */
    private boolean tapToPausePressed;
    /**
     * ClipDrawable level, ranging from 0 (nothing shown) to 10000 (fully shown).
     */
    private int progressLevel = 0;
    /**
     * True from submitOtp until a retry or invalid-OTP screen; while it is set, the cancel
     * dialog's "No" goes back to the loading screen.
     */
    private boolean otpSubmitting = false;
    /**
     * Set when the countdown ends or is cancelled. cancelCountdown also sets it, so once the
     * manual screen has been shown, showOtp no longer animates.
     */
    private boolean timerFinished;
    private boolean timerRunning;
    /**
     * Counted down by 1000 per tick, separately from the timer's own value, and stored in
     * bank.remainingOtpTime on cancel.
     */
    private long remainingMillis = 0L;

    OtpBottomSheet(CbBottomSheetListener listener, Bank bank) {
        this.listener = listener;
        this.bank = bank;
    }

    private void setupProgressDrawable() {
        // The button background must be a LayerDrawable holding a ClipDrawable with id
        // clip_drawable, or these casts throw ClassCastException.
        LayerDrawable layerDrawable = (LayerDrawable) this.submitTapToPauseButton.getBackground();
        this.clipDrawable = (ClipDrawable) layerDrawable.findDrawableByLayerId(R.id.clip_drawable);
        this.otpAnimator = new TimeAnimator();
        Drawable drawableBackdrop = layerDrawable.getDrawable(0);
        Drawable drawableProgressBgBalco = layerDrawable.getDrawable(1);
        // SRC_IN keeps each layer's shape and alpha but replaces its colour: layer 0 becomes the
        // background tint and layer 1 the primary colour.
        drawableBackdrop.setColorFilter(
                ContextCompat.getColor(requireContext(),
                        R.color.cb_slide_color_primary_bg),
                PorterDuff.Mode.SRC_IN);
        drawableProgressBgBalco.setColorFilter(
                ContextCompat.getColor(requireContext(),
                        R.color.cb_slide_color_primary),
                PorterDuff.Mode.SRC_IN);
    }

    private void setupListeners() {
        noText.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        passwordFasterLayout.setOnClickListener(this);
        otpFasterLayout.setOnClickListener(this);
        submitOtpButton.setOnClickListener(this);
        submitTapToPauseButton.setOnClickListener(this);
        registerCardLayout.setOnClickListener(this);
        otpCardNotRegisteredLayout.setOnClickListener(this);
        resendOtpText.setOnClickListener(this);
        // Each animator frame calls onTimeUpdate, which fills the clip drawable.
        otpAnimator.setTimeListener(this);

        otpEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                // Only real edits are mirrored into bank.otpValue; for example, setText("") on an
                // already empty field reports before=0 and count=0, so it is skipped.
                if (bank != null && (count !=0 || before!=0)){
                    bank.otpValue = str;
                }

                // The button is enabled only for 6 to 8 characters: "12345" keeps it disabled and
                // "123456" enables it.
                if ((str.length() >= 6) && (str.length() <= 8)) {
                    submitOtpButton.setEnabled(true);
                    ViewCompat.setBackgroundTintList(submitOtpButton,
                            ColorStateList.valueOf(ContextCompat.getColor(
                                    requireActivity(), R.color.payu_cb_primary_color)));
                } else {
                    disableSubmitButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Auto-submits the OTP once the progress animation ends, unless the user paused it.
        otpAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Animator.cancel() also ends up here. So when onTimeUpdate cancels at level
                // 10000, the OTP is submitted, but a cancel that first sets tapToPausePressed is
                // not.
                if (bank != null && !tapToPausePressed) {
                    BrowserUtils.logEvent(
                            bank, "user_input",
                            "auto_approved_otp");
                    submitOtp(bank.otpValue);
                }
            }
        });

        // requireNonNull throws NullPointerException if the fragment has no dialog at this point.
        Objects.requireNonNull(
                        getDialog())
                .setOnKeyListener(this::onKeyBack);
    }

    private void showManualOtpScreen() {
        // Cancelling the countdown also sets timerFinished, which sends later showOtp calls
        // straight to the manual screen.
        cancelCountdown();
        // Shows or hides the resend link from the regenerate flag in lastPageData.
        updateResendVisibility();
        if (bank != null) {
            bank.bottomSheetState = 1;
        }
        titleText.setText(getString(R.string.cb_submit_otp));
        showScreen("ui_manual_otp");
    }

    private void cancelTransaction() {
        if (otpAnimator != null && otpAnimator.isRunning()) {
            // The flag is set before cancel() so that onAnimationEnd does not auto-submit while
            // the cancel prompt is showing.
            tapToPausePressed = true;
            otpAnimator.cancel();
        }
        // Shows the cancel confirmation panel even when no animation was running.
        showScreen("ui_cancel_transaction");
    }

    private void startOtpTimer() {
        timerFinished = false;
        // The countdown runs 30 seconds by default, or 45 seconds when auto-read is enabled on API
        // 23 or higher.
        long startTimeMillis = 30000L;
        if (bank != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (bank.otpAutoReadEnabled) {
                startTimeMillis = 45000L;
            }
        }
        remainingMillis = startTimeMillis;
        countDownTimer = new CountDownTimer(startTimeMillis, 1000) {
            @Override
            @SuppressLint("DefaultLocale")
            public void onTick(long millisUntilFinished) {
                // For example, starting from 30000, the counter reads 29000 after the first tick.
                remainingMillis -= 1000L;
                timerRunning = true;
                // Views are touched only while the fragment is attached, which avoids exceptions
                // after the sheet is gone.
                if (isAdded()) {
                    if (bank != null) {
                        bank.bottomSheetState = 2;
                    }
                    waitingOtpText.setText(
                            String.format("%s %d SEC",
                                    getString(R.string.cb_payu_waiting_for_otp),
                                    millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                if (isAdded()) {
                    timerFinished = true;
                    timerRunning = false;
                    showManualOtpScreen();
                    // Runs after showManualOtpScreen, so the submit button stays disabled until
                    // the user edits the field.
                    disableSubmitButton();
                }
            }
        }.start();
    }

    /* Shows a received OTP and starts the auto-submit animation when auto approve is on. */
    public void showOtp(String otp) {
        if (bank != null) {
            bank.otpValue = otp;
        }
        // The tap-to-pause panel is shown only while the countdown is still live; after it
        // finishes or is cancelled, the OTP is just placed in the manual field.
        if (!timerFinished) {
            tapToPauseLayout.setVisibility(View.VISIBLE);
            manualOtpLayout.setVisibility(View.GONE);
            waitingForOtpLayout.setVisibility(View.GONE);
            cancelLayout.setVisibility(View.GONE);
            setOtpText(otp);
            if (bank != null && bank.autoApprove) {
                // A running animation is not restarted. After pauseAnimator the animator is null,
                // so no animation happens.
                if (otpAnimator != null && !otpAnimator.isRunning()) {
                    titleText.setText(getString(R.string.cb_submitting_otp));
                    hideResendText();
                    SpannableString otpLabel = new SpannableString(
                            String.format(
                                    "%s %s - %s", getString(R.string.cb_payu_otp),
                                    otp, getString(R.string.cb_tap_to_pause)));
                    // Colours characters from index 4 to 4 plus the OTP length. If the label
                    // prefix renders as three characters plus a space, this covers exactly the OTP
                    // digits.
                    otpLabel.setSpan(
                            new ForegroundColorSpan(
                                    ContextCompat.getColor(requireContext(), R.color.payu_cb_primary_color)),
                            4, 4 + otp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    submitTapToPauseButton.setText(otpLabel);
                    // Stops the countdown so it cannot switch to the manual screen in the middle
                    // of the animation.
                    cancelCountdown();
                    tapToPausePressed = false;
                    // The progress bar restarts from empty on each new OTP.
                    progressLevel = 0;
                    otpAnimator.start();
                }
            } else {
                showManualOtpScreen();
                setOtpText(otp);
            }
        } else {
            showManualOtpScreen();
            setOtpText(otp);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs when the dialog is dismissed by back or outside touch while cancelable. It saves
        // timing and page state on bank for reopening and then stops all timers.
        super.onCancel(dialog);
        //Store remaining time for reopening later.
        if (bank != null && !timerFinished) {
            bank.remainingOtpTime = remainingMillis;
        }

        if (bank != null) {
            bank.isCbBottomSheetExpanded = false;
            // Lets a reopened sheet restore the last page JSON.
            bank.savedPageData = lastPageData;
        }
        stopTimers();
        if (listener != null) {
            listener.onCbBottomSheetCancel();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btnSubmitOtpManual) {
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                // This check accepts 4 to 8 characters, while submitOtp acts only on 6 to 8
                // characters.
                if (otpEditText != null && otpEditText.getText().length() >= 4 &&
                        otpEditText.getText().length() <= 8 && bank != null) {
                    BrowserUtils.hideKeyboard(requireContext(), otpEditText);
                    BrowserUtils.logEvent(
                            bank, "user_input",
                            "approved_otp");
                    submitOtp(otpEditText.getText().toString());
                }
            }
        } else if (viewId == R.id.btnSubmittingOtpTapToPause) {
            //Tap to pause: stop the auto-submit and switch to manual entry.
            tapToPausePressed = true;
            progressLevel = 0;
            if (otpAnimator != null) {
                otpAnimator.cancel();
            }
            showManualOtpScreen();
            if (bank != null) {
                setOtpText(bank.otpValue);
                BrowserUtils.logEvent(
                        bank, "user_input",
                        "tap_to_pause_pressed");
            }
        } else if (viewId == R.id.tvNo) {
            // A submission is already in progress, so "No" returns to the loading screen instead
            // of manual entry.
            if (otpSubmitting) {
                showLoading(getString(R.string.cb_confirming_your_payment));
            } else {
                // Blocks any auto-submit that was pending when the cancel prompt opened.
                tapToPausePressed = true;
                showManualOtpScreen();
            }
        } else if (viewId == R.id.btnYes) {
            //back button Ok clicked.
            if (bank != null) {
                // Posts, logs and approves the back action on bank, then dismisses the sheet and
                // finishes the host activity.
                bank.postToPaytxn();
                BrowserUtils.logEvent(
                        bank, "user_input",
                        "back_button_ok");
                bank.onBackApproved();
            }
            dismissSheet();
            requireActivity().finish();
        } else if (viewId == R.id.rlRegisterCardNotRegistered) {
            //Register card clicked.
            try {
                if (bank != null) {
                    BrowserUtils.logEvent(
                            bank, "user_input",
                            "register_click");
                    // Runs the script stored under the pin key in bank.jsFunctions; a missing key
                    // throws JSONException, which is caught below.
                    bank.webView.loadUrl(
                            "javascript:" + bank.jsFunctions.getString(
                                    getString(R.string.cb_pin)));
                }
            } catch (JSONException ex) {
                // Exceptions with a null message are not logged.
                if (ex.getMessage() != null) {
                    BrowserUtils.logEvent(
                            bank, "cb_exception",
                            "register_click_" + ex.getMessage());
                }
            }
        } else if (viewId == R.id.rlOtpCardNotRegistered) {
            if (bank != null) {
                bank.otpClicked();
            }
        } else if (viewId == R.id.rlOtpFaster) {
            if (bank != null) {
                bank.otpClicked();
            }
        } else if (viewId == R.id.tvResendOtp) {
            try {
                if (bank != null) {
                    // Resets the sheet to the waiting screen, restarting the countdown if it is
                    // not running, before the regenerate script runs.
                    showEnterOtp(lastPageData);
                    BrowserUtils.logEvent(
                            bank, "user_input",
                            "regenerate_click");
                    BrowserUtils.hideKeyboard(requireContext(), otpEditText);
                    bank.resendOtpInfo = null;
                    bank.webView.loadUrl(
                            "javascript:" + bank.jsFunctions.getString(
                                    getString(R.string.cb_regen_otp)));
                    // Clearing isListenerAttached lets attachOtpListener register again, and the
                    // old OTP is cleared from both bank and the field.
                    bank.isListenerAttached = false;
                    bank.otpAutoReadEnabled = true;
                    bank.attachOtpListener();
                    bank.otpValue = "";
                    setOtpText("");
                }
            } catch (JSONException ex) {
                if (ex.getMessage() != null) {
                    BrowserUtils.logEvent(
                            bank, "cb_exception",
                            "resend_otp_click_" + ex.getMessage());
                }
            }
        } else if (viewId == R.id.rlPasswordFaster) {
            if (bank != null) {
                // Marks on bank that the password route was chosen before the page flags are
                // checked.
                bank.passwordFasterSelected = true;
                bank.pinSelected = Boolean.TRUE;
            }
            try {
                org.json.JSONObject json = new org.json.JSONObject(this.lastPageData);
                // If the card is not registered for password, shows the register panel and hides
                // its OTP option when otp is false; otherwise shows loading and runs the pin
                // script.
                if (json.has(getString(R.string.cb_register)) &&
                        json.getBoolean(getString(R.string.cb_register))) {
                    titleText.setText(getString(R.string.cb_your_card_has_not_been_registered_for_pin));
                    showScreen("ui_faster_password");
                    if (json.has(getString(R.string.cb_otp)) &&
                            !json.getBoolean(getString(R.string.cb_otp))) {
                        otpSectionCardNotRegisteredLayout.setVisibility(View.GONE);
                    }
                } else {
                    showLoading(getString(R.string.cb_please_wait));
                    if (bank != null) {
                        BrowserUtils.logEvent(
                                bank, "user_input",
                                "password_click");
                        bank.webView.loadUrl(
                                "javascript:" + bank.jsFunctions.getString(getString(R.string.cb_pin)));
                    }
                }
            } catch (JSONException ex) {
                if (ex.getMessage() != null) {
                    BrowserUtils.logEvent(
                            bank, "cb_exception",
                            "faster_password_click" + ex.getMessage());
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the custom bottom-sheet theme before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.Cb_Otp_CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views must be bound before setupListeners, which uses them and the animator created in
        // bindViews.
        View v = inflater.inflate(R.layout.bottom_sheet_cb, container, false);
        if (bank != null) {
            bank.isCbBottomSheetExpanded = true;
        }
        bindViews(v);
        setupListeners();
        return v;
    }

    @Override
    public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
        // The level is applied before it is incremented, so the first frame draws level 0.
        clipDrawable.setLevel(progressLevel);

        if (progressLevel < 10000) {
            if (bank != null) {
                bank.bottomSheetState = 5;
            }
            // Adds 25 per frame, capped at 10000, so the bar fills in 400 frames, about 6.7
            // seconds at 60 frames per second.
            this.progressLevel = RangesKt.coerceAtMost(10000, this.progressLevel + 25);
        } else {
            if (otpAnimator != null) {
                // Cancelling at full level triggers onAnimationEnd, which auto-submits unless
                // paused.
                otpAnimator.cancel();
            }
        }
    }

    private void stopTimers() {
        cancelCountdown();
        pauseAnimator();
    }

    private void disableSubmitButton() {
        submitOtpButton.setEnabled(false);
        // The mask drops the alpha byte. Integer.toHexString does not zero-pad, so a colour with a
        // zero red byte gives fewer than six digits.
        String colorStr = "#" + Integer.toHexString(
                ContextCompat.getColor(requireActivity(), R.color.payu_cb_primary_color) & 0xffffff);
        String disabledColor = BrowserUtils.getColorWithAlpha(colorStr, 0.68d);
        try {
            ViewCompat.setBackgroundTintList(submitOtpButton,
                    ColorStateList.valueOf(Color.parseColor(disabledColor)));
        } catch (IllegalArgumentException e) {
            ViewCompat.setBackgroundTintList(submitOtpButton,
                    ColorStateList.valueOf(ContextCompat.getColor(
                            requireActivity(), R.color.payu_cb_primary_color_secendary)));
        }
    }

    void cancelCountdown() {
        // Marks the timer finished even when no countdown existed.
        timerFinished = true;
        timerRunning = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void showLoading(String message) {
        // The sheet cannot be dismissed while loading; showScreen hides the main content for the
        // progress panel.
        setCancelable(false);
        showScreen("ui_loading");
        progressSubText.setText(message);
    }

    public void showBankError(String bankError) {
        if (bank != null) {
            // A null or empty error is logged with an empty suffix; the sheet is then dismissed.
            String safeKey = (bankError != null && !bankError.isEmpty()) ? bankError : "";
            if (bank != null) {
                BrowserUtils.logEvent(bank, "arrival", "bank_error_" + safeKey);
            }
        }
        dismissSheet();
    }

    void pauseAnimator() {
        if (otpAnimator != null) {
            // Only a running animator is paused and dropped. Pausing does not fire onAnimationEnd,
            // so nothing is submitted, and a dropped animator is not recreated for this view.
            if (otpAnimator.isRunning()) {
                otpAnimator.pause();
                otpAnimator = null;
            }
        }
    }

    public void showEnterOtp(String pageDataNew) {
        // Stores the page JSON first, because updateResendVisibility and the manual screen read
        // it.
        setCancelable(true);
        this.lastPageData = pageDataNew;
        showScreen("ui_enter_otp");
        try {
            boolean isRegenEnabled = BrowserUtils.getBooleanFromJson(lastPageData, getString(R.string.cb_regenerate));
            boolean isPinValid = BrowserUtils.getBooleanFromJson(lastPageData, getString(R.string.cb_pin));
            // Shows the waiting screen with the countdown while the OTP may be read automatically.
            if (isRegenEnabled || isPinValid ||
                    (bank != null && bank.otpAutoReadEnabled)) {
                manualOtpLayout.setVisibility(View.GONE);
                waitingForOtpLayout.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.cb_auto_reading_otp));
                // The timerRunning check keeps repeated calls from restarting a live countdown. A
                // new countdown always starts at its full length, not at bank.remainingOtpTime.
                if (!timerRunning) {
                    cancelCountdown();
                    startOtpTimer();
                }
                hideResendText();
            }
            // Without auto-read, the manual screen wins, which also cancels any countdown just
            // started above.
            if (bank != null && !bank.otpAutoReadEnabled) {
                showManualOtpScreen();
            }
        } catch (Exception e) {
            if (e.getMessage() != null) {
                BrowserUtils.logEvent(
                        bank, "cb_exception",
                        "enter_otp_" + e.getMessage());
            }
        }
    }

    private void bindViews(View v) {
        progressScreenLayout = v.findViewById(R.id.llProgressScreen);
        manualOtpLayout = v.findViewById(R.id.rlManualOtpSubmit);
        contentLayout = v.findViewById(R.id.rlContent);
        cancelLayout = v.findViewById(R.id.rlCancelLayout);
        tapToPauseLayout = v.findViewById(R.id.rlSubmittingOtpTapToPause);
        waitingForOtpLayout = v.findViewById(R.id.waitingForOtp);
        fasterOptionsLayout = v.findViewById(R.id.llOptionForFasterPayment);
        cardNotRegisteredPinLayout = v.findViewById(R.id.llCardNotRegisteredForPin);
        manualPasswordLayout = v.findViewById(R.id.rlManualPasswordSubmit);
        waitingOtpText = v.findViewById(R.id.tvWaitingForOtp);
        passwordSectionFasterLayout = v.findViewById(R.id.rlPasswordSectionFaster);
        registerCardLayout = v.findViewById(R.id.rlRegisterCardNotRegistered);
        otpSectionCardNotRegisteredLayout = v.findViewById(R.id.rlOtpSectionForCardNotRegistered);
        otpCardNotRegisteredLayout = v.findViewById(R.id.rlOtpCardNotRegistered);
        passwordFasterLayout = v.findViewById(R.id.rlPasswordFaster);
        otpSectionFasterLayout = v.findViewById(R.id.rlOtpSectionFaster);
        otpFasterLayout = v.findViewById(R.id.rlOtpFaster);
        titleText = v.findViewById(R.id.tvTitleText);
        resendOtpText = v.findViewById(R.id.tvResendOtp);
        errorText = v.findViewById(R.id.tvErrorMsg);
        // The error text starts hidden; screens reveal it only for invalid OTPs.
        errorText.setVisibility(View.GONE);
        otpEditText = v.findViewById(R.id.etEnterOtpEditTextSubmitOtp);
        submitOtpButton = v.findViewById(R.id.btnSubmitOtpManual);
        submitTapToPauseButton = v.findViewById(R.id.btnSubmittingOtpTapToPause);
        yesButton = v.findViewById(R.id.btnYes);
        progressSubText = v.findViewById(R.id.tvProgressDialogSubText);
        noText = v.findViewById(R.id.tvNo);
        // Must come last because it reads the tap-to-pause button's background.
        setupProgressDrawable();
    }

    public void dismissSheet() {
        // Stops the countdown and animation after dismissing, so no tick or auto-submit touches a
        // closed sheet.
        dismiss();
        stopTimers();
    }

    public void showChooseFasterAction(String pageDataNew) {
        setCancelable(true);
        if (bank != null) {
            // pageType is cleared first, so a parse failure below leaves it empty.
            bank.bottomSheetState = 6;
            bank.pageType = "";
        }
        this.lastPageData = pageDataNew;
        showScreen("ui_choose_faster_action");
        titleText.setText(getString(R.string.cb_select_an_option_for_faster_payment));
        try {
            org.json.JSONObject json = new org.json.JSONObject(pageDataNew);
            // pageType is "Choose Screen" only when the page offers OTP or pin.
            if ((json.has(getString(R.string.cb_otp)) &&
                    json.getBoolean(getString(R.string.cb_otp))) ||
                    (json.has(getString(R.string.cb_pin)) &&
                            json.getBoolean(getString(R.string.cb_pin)))) {
                if (bank != null) {
                    bank.pageType = "Choose Screen";
                }
            } else {
                if (bank != null) {
                    bank.pageType = "";
                }
            }

            // When OTP is offered and bank.autoSelectOtp is set, OTP is chosen once for the user
            // and the flag is cleared, so a later call does not repeat it.
            if (json.has(getString(R.string.cb_otp)) &&
                    !json.getBoolean(getString(R.string.cb_otp))) {
                otpSectionFasterLayout.setVisibility(View.GONE);
            } else if (bank != null && bank.autoSelectOtp) {
                BrowserUtils.logEvent(
                        bank, "user_input",
                        "auto_otp_select");
                bank.otpClicked();
                bank.autoSelectOtp = false;
            }

            // Hides the password option when pin is false; otherwise the click listener is set
            // again.
            if (json.has(getString(R.string.cb_pin)) &&
                    !json.getBoolean(getString(R.string.cb_pin))) {
                passwordSectionFasterLayout.setVisibility(View.GONE);
            } else {
                passwordFasterLayout.setOnClickListener(this);
            }
            // Only logs when the page JSON has an error key; the screen is otherwise unchanged.
            if (bank != null && json.has(getString(R.string.cb_error))) {
                BrowserUtils.logEvent(
                        bank, "user_input",
                        "error_occured_when_choose_faster_payment");
            }
        } catch (JSONException ex) {
            if (ex.getMessage() != null) {
                BrowserUtils.logEvent(
                        bank, "cb_exception",
                        "chooseFasterAction_" + ex.getMessage());
            }
        }
    }

    private void updateResendVisibility() {
        // With no page data, the link's visibility is left as it is.
        if (lastPageData == null || lastPageData.isEmpty()) {
            return;
        }
        boolean isRegenEnabled = BrowserUtils.getBooleanFromJson(lastPageData, getString(R.string.cb_regenerate));
        // Visibility is changed only while the fragment has an activity.
        if (getActivity() != null) {
            if (isRegenEnabled) {
                resendOtpText.setVisibility(View.VISIBLE);
            } else {
                resendOtpText.setVisibility(View.GONE);
            }
        }
    }

    private void submitOtp(String otp) {
        try {
            // OTPs outside 6 to 8 characters are ignored without any screen change.
            if (otp != null && otp.length() >= 6 && otp.length() <= 8) {
                otpSubmitting = true;
                showLoading(getString(R.string.cb_confirming_your_payment));
                if (bank != null) {
                    // Escapes the OTP so it stays inside the JavaScript string literal.
                    String escapedOtp = otp.replace("\\", "\\\\").replace("\"", "\\\"");
                    // For example, 123456 becomes javascript: followed by the cb_process_otp
                    // script, then ("123456"); an OTP of a"b is passed as a\"b.
                    bank.webView.loadUrl(
                            "javascript:" + bank.jsFunctions.getString(getString(R.string.cb_process_otp))
                                    + "(\"" +
                                    escapedOtp + "\")");
                }
            }
        } catch (JSONException ex) {
            if (ex.getMessage() != null) {
                BrowserUtils.logEvent(
                        bank, "cb_exception",
                        "submit_otp_click_" + ex.getMessage());
            }
        }
    }

    public void showOtpRetry(String otp) {
        // Clears the submitting state and allows cancel again before showing the manual screen
        // with the given OTP.
        otpSubmitting = false;
        setCancelable(true);
        showManualOtpScreen();
        setOtpText(otp);
    }

    public void showInvalidOtpPrompt(String pageDataNew) {
        otpSubmitting = false;
        setCancelable(true);
        lastPageData = pageDataNew;
        showManualOtpScreen();
        // The error is set after showManualOtpScreen, because showScreen hides the error text.
        errorText.setText(getString(R.string.cb_invalid_otp_please_try_again));
        errorText.setVisibility(View.VISIBLE);
        // Overrides the resend visibility that showManualOtpScreen just set when bank has no
        // resend info.
        if (bank != null && bank.resendOtpInfo == null) {
            resendOtpText.setVisibility(View.GONE);
        }
    }

    /**
     * Same as showInvalidOtpPrompt, except the resend link keeps the visibility set from the
     * regenerate flag.
     */
    public void showInvalidOtp(String pageDataNew) {
        otpSubmitting = false;
        setCancelable(true);
        this.lastPageData = pageDataNew;
        showManualOtpScreen();
        errorText.setText(getString(R.string.cb_invalid_otp_please_try_again));
        errorText.setVisibility(View.VISIBLE);
    }

    private void setOtpText(String otp) {
        // This fires the TextWatcher, so the field's length decides whether submit is enabled and
        // non-empty text updates bank.otpValue.
        otpEditText.setText(otp);
        // Moves the cursor to the end of the inserted OTP.
        otpEditText.setSelection(otpEditText.getText().length());
    }

    private void hideResendText() {
        resendOtpText.setVisibility(View.GONE);
    }

    // The back key asks for confirmation before cancelling the transaction.
    private boolean onKeyBack(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
        // Only the key-up of back is consumed and opens the cancel prompt; other keys and the
        // key-down return false.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            cancelTransaction();
            return true;
        }
        return false;
    }

    /**
     * Resets every panel and the error text, then reveals one panel for the given state; an
     * unknown state leaves the content area showing with no panel.
     */
    private void showScreen(String state) {
        contentLayout.setVisibility(View.VISIBLE);
        waitingForOtpLayout.setVisibility(View.GONE);
        cardNotRegisteredPinLayout.setVisibility(View.GONE);
        manualPasswordLayout.setVisibility(View.GONE);
        tapToPauseLayout.setVisibility(View.GONE);
        cancelLayout.setVisibility(View.GONE);
        manualOtpLayout.setVisibility(View.GONE);
        progressScreenLayout.setVisibility(View.GONE);
        fasterOptionsLayout.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);

        switch (state) {
            case "ui_faster_password":
                cardNotRegisteredPinLayout.setVisibility(View.VISIBLE);
                break;
            case "ui_loading":
                contentLayout.setVisibility(View.GONE);
                progressScreenLayout.setVisibility(View.VISIBLE);
                break;
            case "ui_manual_otp":
                manualOtpLayout.setVisibility(View.VISIBLE);
                break;
            case "ui_choose_faster_action":
                fasterOptionsLayout.setVisibility(View.VISIBLE);
                break;
            case "ui_cancel_transaction":
                contentLayout.setVisibility(View.GONE);
                cancelLayout.setVisibility(View.VISIBLE);
                break;
            case "ui_enter_otp":
                waitingForOtpLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void onBackCancel() {
        // Makes the sheet non-cancelable before showing the cancel prompt, so back or an outside
        // touch cannot dismiss it.
        setCancelable(false);
        cancelTransaction();
    }
}
