/*
 * Collects the six-digit one-time code a user received by SMS and submits it to the server. The
 * code is typed, or filled in automatically from an SMS Retriever broadcast or the SMS consent
 * screen. onCreate reads the security code, phone number, country code and forgotPassword flag
 * from the intent extras, starts a 30-second countdown that then reveals the resend view, and
 * registers the SMS receiver. With forgotPassword set, submitting logs in by phone, uploads device
 * info, fetches demo preferences and then opens the next screen. Otherwise submitting validates
 * the code against the session token and finishes with RESULT_OK. Resending replaces the stored
 * security code and restarts the countdown.
 */
package com.valmerix.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.DemoPref;
import com.valmerix.datamodels.DemoSharedPrefs;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;
import com.valmerix.util.Encoder;
import com.valmerix.util.UserSession;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One onClick handler serves both the continue view and the resend view; it tells them apart by
 * view id.
 */
public class OTPInputActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Single input for all six digits (R.id.et1). The text watcher, both SMS paths and the submit
     * handler all read or write it.
     */
    private EditText otpEditText;
    /**
     * timerView and resendView take turns being visible: the countdown shows while it runs, and
     * resend shows when it ends. wrongOtpView holds inline errors. continueButton is a TextView
     * used as the submit control and is also clicked from code.
     */
    private TextView timerView, resendView, wrongOtpView, continueButton;
    /**
     * Created and started in onCreate, restarted after a successful resend, and cancelled in
     * onDestroy.
     */
    private CountDownTimer resendTimer;
    /**
     * Picks the login-by-phone path or the validate path, for both submit and resend. It stays
     * false when the intent has no extras.
     */
    private boolean forgotPassword;
    /**
     * Set from a successful login response before fetchDemoPreferences runs. navigateToNextScreen
     * reads it, so that order must be kept.
     */
    private UserData userData;
    private UserSession sessionManager;
    private SharedPreferences sharedPreferences;
    /**
     * securityCode is sent as securityKey with every submission. It starts from the intent extra
     * and is replaced by the message of a successful resend response.
     */
    private String securityCode, phoneNumber, countryCode, firstName;

    /**
     * Sends the new login token to the server to fetch key/value demo flags, copies the keys it
     * recognises into a DemoSharedPrefs and persists it, then moves on to the next screen whether
     * the call succeeds or fails.
     */
    private void fetchDemoPreferences(String token) {
        CommonParams commonParams = new CommonParams.Builder().
                add("token", token).
                add("apiKey", "YOUR_API_KEY").build();

        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // observer can touch views and start activities directly.
        RestClient.getNewApiInterfaceWithRxJava().getSharedPreferences(commonParams.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DemoPref>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(DemoPref demoPref) {
                        // A null or empty list skips building and saving the preferences entirely,
                        // but navigation below still happens.
                        if (demoPref.getSharedPreferences()!=null && demoPref.getSharedPreferences().size()!=0){
                            ArrayList<DemoPref.SharedPreference> list = demoPref.getSharedPreferences();
                            DemoSharedPrefs demoSharedPrefs = new DemoSharedPrefs();
                            // Each key is matched case-insensitively against a fixed set of names,
                            // and keys that match none are skipped. If a key appears twice, its
                            // setter runs twice, so the later value wins.
                            for (DemoPref.SharedPreference element:list) {
                                if (element.getKey().equalsIgnoreCase("demoReport")){
                                    demoSharedPrefs.setDemoReport(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoHaveDoubt")){
                                    demoSharedPrefs.setDemoHaveDoubt(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoAnswer")){
                                    demoSharedPrefs.setDemoAnswer(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoContacts")){
                                    demoSharedPrefs.setDemoContacts(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoContactChat")){
                                    demoSharedPrefs.setDemoContactChat(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoCourseContent")){
                                    demoSharedPrefs.setDemoCourseContent(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoImproveCourse")){
                                    demoSharedPrefs.setDemoImproveCourse(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoLeaveCourse")){
                                    demoSharedPrefs.setDemoLeaveCourse(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoWriteUp")){
                                    demoSharedPrefs.setDemoWriteUp(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoForumRules")){
                                    demoSharedPrefs.setDemoForumRules(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoSearchContent")){
                                    demoSharedPrefs.setDemoSearchContent(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoSearchCourse")){
                                    demoSharedPrefs.setDemoSearchCourse(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoSearchTest")){
                                    demoSharedPrefs.setDemoSearchTest(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoSearchPeople")){
                                    demoSharedPrefs.setDemoSearchPeople(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoSubCourse")){
                                    demoSharedPrefs.setDemoSubCourse(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoSubCourseAll")){
                                    demoSharedPrefs.setDemoSubCourseAll(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoSubCourseVideo")){
                                    demoSharedPrefs.setDemoSubCourseVideo(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoSubCourseDocs")){
                                    demoSharedPrefs.setDemoSubCourseDocs(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoSubCourseTests")){
                                    demoSharedPrefs.setDemoSubCourseTests(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoUpvote")){
                                    demoSharedPrefs.setDemoUpvote(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoStudyGroup")){
                                    demoSharedPrefs.setDemoStudyGroup(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoInvite")){
                                    demoSharedPrefs.setDemoInvite(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoRecentlyViewed")){
                                    demoSharedPrefs.setDemoRecentlyViewed(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoEnrolledCourses")){
                                    demoSharedPrefs.setDemoEnrolledCourses(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoRecommendedCourses")){
                                    demoSharedPrefs.setDemoRecommendedCourses(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoTrendingTests")){
                                    demoSharedPrefs.setDemoTrendingTests(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoRecentContent")){
                                    demoSharedPrefs.setDemoRecentContent(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoLeaveLearn")){
                                    demoSharedPrefs.setDemoLeaveLearn(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoDynamicTest")){
                                    demoSharedPrefs.setDemoDynamicTest(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoLearnTab")){
                                    demoSharedPrefs.setDemoLearnTab(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoDiscussTab")){
                                    demoSharedPrefs.setDemoDiscussTab(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoProfileTab")){
                                    demoSharedPrefs.setDemoProfileTab(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("demoPhoneRotate")){
                                    demoSharedPrefs.setDemoPhoneRotate(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("userActivationReadDoc")){
                                    demoSharedPrefs.setUserActivationReadDoc(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("userActivationAttemptTest")){
                                    demoSharedPrefs.setUserActivationAttemptTest(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("userActivationWatchVideo")){
                                    demoSharedPrefs.setUserActivationWatchVideo(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("userActivationDynamicTest")){
                                    demoSharedPrefs.setUserActivationDynamicTest(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("userActivationExploreCourse")){
                                    demoSharedPrefs.setUserActivationExploreCourse(element.getValue());
                                }
                                else if (element.getKey().equalsIgnoreCase("userActivationComplete")){
                                    demoSharedPrefs.setUserActivationComplete(element.getValue());
                                }
                            }

                            // Saved once, after every element has been applied, so the write
                            // covers all matched keys together.
                            demoSharedPrefs.setSharedPrefs(OTPInputActivity.this);
                        }
                        // Navigation is triggered here or from onError; onComplete does nothing.
                        navigateToNextScreen();
                    }

                    // The preferences are not saved on this path, but the user still leaves the
                    // screen.
                    @Override
                    public void onError(Throwable e) {
                        // even if api fails, we have to navigate the app to next screen
                        navigateToNextScreen();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Cancels the pending login reminder. After a 500 ms delay it saves the logged-in user to the
     * session, starts either the join-course screen or the home screen, and finishes this
     * activity.
     */
    private void navigateToNextScreen() {
        AppUtils2.cancelLoginReminder(this);
        // The no-argument Handler binds to the calling thread's looper. It is reached from
        // main-thread callbacks, so the runnable runs on the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The session is written inside the delayed runnable, just before the next screen
                // starts, so it always uses the userData set by the login response.
                sessionManager.saveUser(userData);
                // A link stored earlier under "clicked_link"; an empty string means there is no
                // pending link.
                String deepLinkUrl = sharedPreferences.getString("clicked_link", "");
                Intent intent2 = null;
                // Users whose data says not to show courses go to JoinNewCourseActivity with a
                // first name; everyone else goes home.
                if(!userData.isShowCourses()){
                    intent2 = new Intent(OTPInputActivity.this,JoinNewCourseActivity.class);
                    // Takes the part before the first space when the name splits into more than
                    // one piece. For example, "First Last" gives "First", and "Single" stays
                    // "Single". A name that starts with a space splits into an empty first piece,
                    // so it yields "".
                    firstName = userData.getName().split(" ").length>1 ?
                            userData.getName().split(" ")[0] : userData.getName();
                    intent2.putExtra("first_name", firstName);
                    // The flags clear the whole task, so pressing back from the next screen does
                    // not return here or to earlier login screens.
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent2);
                }
                else {
                    intent2 = new Intent(OTPInputActivity.this,HomeActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent2);

                    // A pending link is handled on the home branch only; in the join-course branch
                    // it is left stored.
                    if(!TextUtils.isEmpty(deepLinkUrl)){
                        Uri deepLinkUri = Uri.parse(deepLinkUrl);
                        // The link is recorded with the session token and then handled. Blanking
                        // it afterwards stops the same link from being handled again on a later
                        // login.
                        AppUtils2.saveAppOpenLink2(OTPInputActivity.this,deepLinkUrl , sessionManager.getToken());
                        AppUtils2.handleDeepLink(deepLinkUri, OTPInputActivity.this, "");
                        sharedPreferences.edit().putString("clicked_link", "").apply();
                    }
                }
                // Runs after startActivity in both branches, so this screen never stays
                // underneath.
                finish();
            }
        }, 500);
    }

    /**
     * Handles SMS Retriever broadcasts. A successful message with a six-digit run fills the field
     * and submits it. A successful broadcast with no message text launches the consent intent
     * instead.
     */
    private final BroadcastReceiver smsRetrievedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.log("sms otp smsretriever", "recieved");
            // Broadcasts with any other action are ignored.
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                if (extras == null) {
                    return;
                }

                // Missing extras or a missing status return silently, and the user can still type
                // the code.
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                if (status == null) {
                    return;
                }
                // The switch has one case, SUCCESS, so any other status code, such as a timeout,
                // falls through and does nothing.
                switch (status.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        // Get SMS message contents
                        String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                        if (!TextUtils.isEmpty(message)) {
                            // Finds the first run of six consecutive digits. For example, "Your
                            // code is 482913." yields "482913". A longer run such as "12345678"
                            // yields its first six digits, "123456".
                            Pattern pattern = Pattern.compile("(\\d{6})");
                            Matcher matcher = pattern.matcher(message);

                            if (matcher.find()) {
                                String otp = matcher.group(0); // 6 digit otp gets stored in the variable
                                otpEditText.setText(otp);
                                // Submits through onClick exactly as a tap would, so the length
                                // check and the network call apply unchanged.
                                continueButton.performClick();
                            }
                        } else {
                            // Extract the user consent intent
                            Intent messageIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                            // Start activity
                            try {
                                // Request code 2 ties this launch to the check in
                                // onActivityResult. If no activity can handle the intent, the
                                // exception is swallowed and nothing happens.
                                startActivityForResult(messageIntent, 2);  // 2 is the request code
                            } catch (ActivityNotFoundException e) {
                            }
                        }
                        break;
                }
            }
        }
    };

    BroadcastReceiver otpReceiver;

    /**
     * Registers the broadcast receiver before asking Play services to start listening, so a
     * broadcast sent soon after the start already has a receiver. Success is only logged and
     * failure is ignored, so manual entry still works either way.
     */
    public void registerSmsRetriever() {
        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // SEND_PERMISSION limits which senders can deliver this broadcast. The null scheduler
        // makes onReceive run on the main thread, where it can update views.
        registerReceiver(smsRetrievedReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);

        SmsRetrieverClient client = SmsRetriever.getClient(this);
        Task<Void> task = client.startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("message  SMSRE", "success");
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * An IllegalArgumentException from unregisterReceiver is printed rather than thrown, so
     * onDestroy goes on to the rest of its cleanup.
     */
    public void unregisterSmsReceiver() {
        try {
            unregisterReceiver(otpReceiver);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Receives the outcome of the consent screen launched with request code 2. Other request codes
     * pass through to the superclass only.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the SMS user consent screen
        if (requestCode == 2) {   // 2 is the request code used in startActivityForResult
            // On approval, the returned message body goes through the same six-digit search and
            // automatic submit as the broadcast path.
            if (resultCode == RESULT_OK) {
                // The SMS message content is returned in the data intent
                // It's just the body of one message
                String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                if(message != null && !message.isEmpty()) {
                    Pattern pattern = Pattern.compile("(\\d{6})");
                    Matcher matcher = pattern.matcher(message);
                    if (matcher.find()) {
                        String otp = matcher.group(0); // 6 digit otp gets stored in the variable
                        otpEditText.setText(otp);
                        continueButton.performClick();
                    }
                }
            }
            else {
                // Any result other than RESULT_OK, including the user declining, shows this toast
                // and leaves the field empty.
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Changes only the look of the continue view as the user types. Six or more characters turn it
     * blue, and fewer turn it grey. For example, "12345" is grey and "123456" is blue. The view
     * stays clickable either way; onClick does the real length check, so "1234567" is blue but
     * still rejected.
     */
    class OtpTextWatcher implements TextWatcher{

        private final View view;
        /**
         * Keeps the watched view so afterTextChanged can check it is et1 before restyling the
         * button.
         */
        private OtpTextWatcher(View view){
            this.view = view;
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        public void afterTextChanged(Editable s) {
            String et_text = s.toString();
            if (view.getId() == R.id.et1) {
                if(et_text.length() >= 6) {
                    continueButton.setBackgroundResource(R.drawable.button_rounded_corner_blue_5dp);
                }else {
                    continueButton.setBackgroundResource(R.drawable.button_rounded_corner_grey);
                }
            }
        }
    }

    /**
     * Handles the continue view by validating the code and calling the server, and the resend view
     * by asking for a new code.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvContinue) {
            String otp = otpEditText.getText().toString();
            // The code must be exactly six characters. For example, "12345" or "1234567" shows the
            // inline error, and no request is sent.
            if (TextUtils.isEmpty(otp) || otp.length() != 6) {
                wrongOtpView.setText(R.string.please_enter_a_valid_otp);
                wrongOtpView.setVisibility(View.VISIBLE);
            } else {
                // The forgot-password path logs in with the code, security key, phone number and
                // country code, with no session token.
                if (forgotPassword) {
                    CommonParams commonParams = new CommonParams.Builder()
                            .add("apiKey", "YOUR_API_KEY")
                            .add("otp", otp)
                            .add("securityKey", securityCode)
                            .add("phoneNumber", phoneNumber)
                            .add("c_code", countryCode)
                            .build();

                    RestClient.getNewApiInterfaceWithRxJava().loginWithPhone(commonParams.getMap())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<UserData>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(UserData data) {
                                    // Success needs both a positive user id and a non-empty token;
                                    // either missing falls to the status checks below.
                                    if (data.getUserId() > 0 && !TextUtils.isEmpty(data.getToken())) {
                                        wrongOtpView.setVisibility(View.GONE);
                                        continueButton.setText(R.string.signin_in);
                                        AppUtils2.cancelLoginReminder(OTPInputActivity.this);
                                        // userData must be set here because navigateToNextScreen,
                                        // reached through fetchDemoPreferences, saves and reads
                                        // it.
                                        userData = data;
                                        // This callback already runs on the main thread, so
                                        // runOnUiThread executes the runnable at once. Device info
                                        // is uploaded before the demo preference fetch starts.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                AppUtils2.uploadDeviceInfo(OTPInputActivity.this, data.getToken());
                                                fetchDemoPreferences(data.getToken());
                                            }
                                        });
                                    }
                                    else if (data.getStatus() == 402) {
                                        wrongOtpView.setText(R.string.wrong_otp);
                                        wrongOtpView.setVisibility(View.VISIBLE);
                                    }
                                    else {
                                        wrongOtpView.setVisibility(View.GONE);
                                        // Falls back to the generic string when the server message
                                        // is empty.
                                        String error = !TextUtils.isEmpty(data.getMessage()) ?
                                                data.getMessage() : getString(R.string.something_went_wrong);
                                        CommonDialog.from(OTPInputActivity.this)
                                                .show(getString(R.string.error), error,
                                                        getString(R.string.okay), false, new CommonDialog.DialogCallback() {
                                            @Override
                                            public void onOkClick() {

                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Network or parsing failures show a generic dialog; any
                                    // inline error already visible is left as it is.
                                    CommonDialog.from(OTPInputActivity.this)
                                            .show(getString(R.string.error), getString(R.string.something_went_wrong), getString(R.string.okay), false, () -> {});
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                }
                else {
                    // The validate path authenticates with the session token and sends no phone
                    // number.
                    CommonParams commonParams = new CommonParams.Builder()
                            .add("token", sessionManager.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("otp", otp)
                            .add("securityKey", securityCode)
                            .build();

                    RestClient.getNewApiInterfaceWithRxJava().validateOTP(commonParams.getMap())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<StatusMessage>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(StatusMessage data) {
                                    // Status 200 returns RESULT_OK to the caller and closes this
                                    // screen.
                                    if (data.getStatus() == 200) {
                                        wrongOtpView.setVisibility(View.GONE);
                                        setResult(RESULT_OK);
                                        finish();
                                    } else if (data.getStatus() == 402) {
                                        wrongOtpView.setText(R.string.wrong_otp);
                                        wrongOtpView.setVisibility(View.VISIBLE);
                                    } else {
                                        // Unlike the login path, this dialog shows the server
                                        // message without falling back to a generic string.
                                        wrongOtpView.setVisibility(View.GONE);
                                        CommonDialog.from(OTPInputActivity.this)
                                                .show(getString(R.string.error), data.getMessage(), getString(R.string.okay), false, new CommonDialog.DialogCallback() {
                                                    @Override
                                                    public void onOkClick() {

                                                    }
                                                });
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    CommonDialog.from(OTPInputActivity.this)
                                            .show(getString(R.string.error), getString(R.string.something_went_wrong), getString(R.string.okay), false, () -> {});
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                }
            }
        } else if (id == R.id.tvResend) {
            // Clears any earlier wrong-code message before the new code is requested.
            wrongOtpView.setVisibility(View.GONE);
            Observable<StatusMessage> call;
            String hashKey = AppUtils2.getAppSignature(this);
            // The forgot-password path sends the phone number and country code as given. The other
            // path sends them through Encoder.encode under different keys and calls a different
            // endpoint. Both include the session token and hashKey.
            if (forgotPassword) {
                CommonParams commonParams = new CommonParams.Builder()
                        .add("apiKey", "YOUR_API_KEY")
                        .add("token", sessionManager.getToken())
                        .add("phoneNumber", phoneNumber)
                        .add("countryCode", countryCode)
                        .add("hashKey", hashKey)
                        .build();

                call = RestClient.getNewApiInterfaceWithRxJava().generateOTPForLogin(commonParams.getMap());
            } else {
                CommonParams commonParams1 = new CommonParams.Builder()
                        .add("apiKey", "YOUR_API_KEY")
                        .add("token", sessionManager.getToken())
                        .add("ab_aa", Encoder.encode(phoneNumber))
                        .add("ab_bb", Encoder.encode(countryCode))
                        .add("hashKey", hashKey)
                        .build();

                call = RestClient.getNewApiInterfaceWithRxJava().generateCode(commonParams1.getMap());
            }
            // Both resend requests share this observer, so their results are handled the same way.
            call.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<StatusMessage>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(StatusMessage statusMessage) {
                            if (statusMessage.getStatus() == 200) {
                                // The message of a 200 response becomes the new security key,
                                // which later submissions send.
                                securityCode = statusMessage.getMessage();
                                // startTimer is passed as the dialog callback, so the countdown
                                // restarts when that callback fires, not when the response
                                // arrives.
                                CommonDialog.from(OTPInputActivity.this)
                                        .show(null, "OTP has been sent again to your phone number, please use that to proceed further", getString(R.string.okay), false, () -> startTimer());
                            }
                            else {
                                // Non-200 responses show the server message, and the resend view
                                // stays visible.
                                CommonDialog.from(OTPInputActivity.this)
                                        .show(null, statusMessage.getMessage(), "Okay", false, () -> {});
                            }
                        }

                        // Shows the countdown, restarts it from 30 seconds, and hides resend until
                        // onFinish shows it again.
                        private void startTimer() {
                            timerView.setVisibility(View.VISIBLE);
                            resendTimer.start();
                            resendView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the resend view stays visible, so the user can try again
                            // straight away.
                            CommonDialog.from(OTPInputActivity.this)
                                    .show(getString(R.string.error), getString(R.string.something_went_wrong), getString(R.string.okay), false, () -> {});
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Reads the extras, wires the views and listeners, starts the resend countdown and registers
     * for SMS codes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpinput);

        // With no extras, the string fields stay null and forgotPassword stays false.
        if(getIntent().getExtras() != null) {
            securityCode = getIntent().getExtras().getString("securityCode", "");
            phoneNumber = getIntent().getExtras().getString("phoneNumber", "");
            countryCode = getIntent().getExtras().getString("countryCode", "");
            forgotPassword = getIntent().getExtras().getBoolean("forgotPassword", false);
        }

        sessionManager = new UserSession(this);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        otpEditText = findViewById(R.id.et1);
        otpEditText.addTextChangedListener(new OtpTextWatcher(otpEditText));
        // The keyboard's Go action submits through the same click path as the continue view.
        otpEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    continueButton.performClick();
                    return true;
                }
                return false;
            }
        });

        resendView = findViewById(R.id.tvResend);
        timerView = findViewById(R.id.tvTimer);
        wrongOtpView = findViewById(R.id.tvWrong);
        continueButton = findViewById(R.id.tvContinue);
        TextView numberView = findViewById(R.id.tvPhoneNumber);
        // Built as HTML with the number in bold. For example, country code "91" and number
        // "9876543210" show "+91 9876543210".
        numberView.setText(AppUtils2.toSpanned(String.format("Please enter OTP we've sent you on<br><br><b>+%s %s </b>", countryCode, phoneNumber)));

        // Runs for 30000 ms with 1000 ms ticks. onTick prints truncated whole seconds as 00:SS;
        // for example, 29500 ms left gives 29, shown as "00:29".
        resendTimer = new CountDownTimer(30000L, 1000L) {
            public void onFinish() {
                // When the countdown ends, the timer is hidden and the resend view appears.
                timerView.setVisibility(View.GONE);
                resendView.setVisibility(View.VISIBLE);
            }

            public void onTick(long millisUntilFinished) {
                timerView.setText(String.format(Locale.ENGLISH,"00:%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));
            }
        }.start();

        // Starts with resend hidden and the timer shown, while the countdown runs.
        resendView.setVisibility(View.GONE);
        timerView.setVisibility(View.VISIBLE);
        resendView.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        // Registered last, after the views are looked up, because the receiver writes to
        // otpEditText and clicks continueButton.
        registerSmsRetriever();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterSmsReceiver();
        // Cancelling stops onTick and onFinish from touching views after the activity is
        // destroyed.
        resendTimer.cancel();

        try {
            // The failure is printed instead of thrown, so destroying the activity always
            // completes.
            unregisterReceiver(smsRetrievedReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
