/*
 * Lets the user request a callback by choosing a call purpose and confirming a phone number, then
 * sends the request to the server. onCreate starts loading the purposes and registers click
 * handlers, a phone-picker result launcher and a local broadcast receiver. onResume refills the
 * name and phone from UserSession each time the screen comes back. The fields userName,
 * phoneNumber and purposeId collect the user's choices across these callbacks, and scheduleCall
 * reads them together. The call-back button checks the phone and then the purpose before sending.
 * On success a confirm dialog appears, and closing it finishes the activity.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.ActivityScheduleCallBinding;
import com.valmerix.databinding.DialogConfirmBinding;
import com.valmerix.datamodels.GetScheduleData;
import com.valmerix.datamodels.ScheduleCallResonse;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.CacheUtils;
import com.valmerix.util.DebugLog;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.truecaller.android.sdk.TruecallerSDK;

public class ScheduleCallBackActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Registered in onCreate because the Activity Result API requires registration before the
     * activity is started. It is used only when the TruecallerSDK is not usable.
     */
    private androidx.activity.result.ActivityResultLauncher<Intent> phoneResultLauncher;

    private ActivityScheduleCallBinding binding;
    private UserSession userSession;
    private AlertDialog confirmDialog;
    private ArrayAdapter<String> purposeAdapter;
    private String[] purposeValues;
    /**
     * Mirrors whether purposeList is visible. Both toggle paths in onClick flip it together with
     * the arrow icon, and picking an item resets it to false.
     */
    private boolean isDropDownOpen;
    private FirebaseAnalytics firebaseAnalytics;
    private UserData userData;

    /**
     * Both start empty. The call-back button treats an empty phoneNumber as missing.
     */
    private String userName = "";
    private String phoneNumber = "";
    /**
     * 0 means no purpose is chosen yet. isPurposeValid rejects it, and an item click replaces it
     * with the server id at that position.
     */
    private int purposeId = 0;
    /**
     * Sent as the slot parameter; nothing in this class assigns it, so requests carry 0.
     */
    private int slotId = 0;
    /**
     * Holds the id returned by the last successful scheduleCall.
     */
    private int scheduledId;

    /**
     * Handles "user_data_updated" broadcasts. It stores the raw extra as phoneNumber and shows it
     * with a leading plus, so the extra "919876543210" displays as "+919876543210". A broadcast
     * without the extra changes nothing.
     */
    private final BroadcastReceiver userDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("phone_number")) {
                phoneNumber = intent.getStringExtra("phone_number");
                binding.tvPhoneNumber.setText(String.format("+%s", phoneNumber));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityScheduleCallBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AppUtils2.setStatusBarStyle(this);

        userSession = new UserSession(this);

        // Only the prompt is shown here; the phone and name fields are filled by populateUserData
        // in onResume.
        userData = userSession.getUserData();
        if (userData != null && !userData.isMobileVerified())
            CacheUtils.showMessage(this, "Please enter phone number to proceed to next step");

        // Until this request returns, rlContent stays hidden, so the purpose controls cannot be
        // tapped while no purposes exist.
        loadCallPurposes();

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("ScheduleCall_view", null);

        binding.ivBackButton.setVisibility(View.VISIBLE);
        binding.ivBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.tvPhoneNumber.setOnClickListener(this);
        binding.tvChange.setOnClickListener(this);
        binding.rlPurpose.setOnClickListener(this);
        binding.dropDown.setOnClickListener(this);
        binding.btnCallBack.setOnClickListener(this);
        binding.tvPhoneNumber.setOnClickListener(this);
        binding.dropDown.setTag(R.drawable.ic_arrow_down);
        // The picked number only changes the displayed text. phoneNumber, which the submit check
        // and scheduleCall read, is not touched here. populateUserData in the following onResume
        // can then rewrite the text from the session.
        phoneResultLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null && data.getData() != null) {
                        String phone = data.getData().toString();
                        binding.tvPhoneNumber.setText(phone);
                    }
                }
            }
        });
        // When rlPurpose gains focus without a tap, this triggers a click, so the drop-down
        // toggles the same way as on touch.
        binding.rlPurpose.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.performClick();
                }
            }
        });
        // Paired with the unregister in onDestroy so the receiver does not outlive the activity.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(userDataReceiver, new IntentFilter("user_data_updated"));
    }

    /**
     * Re-reads the session on every resume. When verified, phoneNumber is rebuilt as "+isd-phone":
     * ISD "91" and phone "9876543210" give "+91-9876543210", and without an ISD code it is just
     * the phone. If the phone is empty, phoneNumber keeps only the ISD part and the text is left
     * unchanged. When unverified, it shows a gray prompt and the verify label but leaves
     * phoneNumber at its previous value. The name is overwritten only when non-empty.
     */
    private void populateUserData() {
        userData = userSession.getUserData();
        if (userData != null) {
            if (!userData.isMobileVerified()) {
                binding.tvPhoneNumber.setText(R.string.enter_phone_number);
                binding.tvPhoneNumber.setTextColor(getResources().getColor(R.color.gray_new));
                binding.tvChange.setText(R.string.verify);
            } else {
                phoneNumber = "";
                binding.tvChange.setText(R.string.change);
                if (!TextUtils.isEmpty(userData.getIsdCode()))
                    phoneNumber += ("+"+userData.getIsdCode()+"-");
                if (!TextUtils.isEmpty(userData.getPhone())) {
                    phoneNumber += userData.getPhone();
                    binding.tvPhoneNumber.setText(phoneNumber);
                }
            }

            if (!TextUtils.isEmpty(userData.getName())) {
                userName = userData.getName();
                binding.tvName.setText(userData.getName());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        populateUserData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(userDataReceiver);
    }

    /**
     * Hides the content behind the placeholder and spinner until GetScheduleData arrives. Success
     * and failure both restore the content, but only success sets an adapter, so after a failure
     * the drop-down list stays empty.
     */
    private void loadCallPurposes() {
        binding.rlPlaceholder.setVisibility(View.VISIBLE);
        binding.tvPlaceholder.setText(AppUtils2.nextQuote(this));
        binding.progressWheel.setVisibility(View.VISIBLE);
        binding.progressWheel.startSpinning();
        binding.rlContent.setVisibility(View.GONE);
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("apiKey", "YOUR_API_KEY");
        builder.add("token", userSession.getToken());
        CommonParams commonParams = builder.build();
        RestClient.getNewApiInterface().getScheduleCallData(commonParams.getMap())
                .enqueue(new ResponseResolver<GetScheduleData>(this, "TopEducators", commonParams.toString()) {
                    @Override
                    public void failure(APIError error) {
                        binding.rlContent.setVisibility(View.VISIBLE);
                        binding.progressWheel.stopSpinning();
                        binding.progressWheel.setVisibility(View.GONE);
                        binding.rlPlaceholder.setVisibility(View.GONE);
                    }

                    @Override
                    public void success(GetScheduleData data) {
                        binding.progressWheel.stopSpinning();
                        binding.progressWheel.setVisibility(View.GONE);
                        binding.rlPlaceholder.setVisibility(View.GONE);
                        binding.rlContent.setVisibility(View.VISIBLE);
                        if (!data.getCallPurpose().isEmpty())
                            purposeValues = new String[data.getCallPurpose().size()];
                        else
                            purposeValues = new String[0];
                        // purposeValues[i] comes from callPurpose entry i; the item click relies
                        // on this shared index to map a row back to its id.
                        for (int i = 0; i < data.getCallPurpose().size(); i++)
                            purposeValues[i] = data.getCallPurpose().get(i).getValue();
                        purposeAdapter = new ArrayAdapter<String>(ScheduleCallBackActivity.this, R.layout.item_view_schedule_purpose, purposeValues);
                        binding.lvPurpose.setAdapter(purposeAdapter);
                        binding.lvPurpose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                isDropDownOpen = false;
                                binding.dropDown.setImageResource(R.drawable.ic_arrow_down);
                                binding.purposeList.setVisibility(View.GONE);
                                // Example: tapping position 2 shows purposeValues[2] in tvPurpose
                                // and sets purposeId to the id of callPurpose entry 2. It also
                                // closes the list and resets the arrow, matching the close branch
                                // in onClick.
                                purposeId = data.getCallPurpose().get(position).getId();

                                binding.tvPurpose.setTextColor(getResources().getColor(R.color.almost_black));
                                binding.tvPurpose.setText(parent.getItemAtPosition(position).toString());
                            }
                        });
                    }
                });
    }

    /**
     * dropDown and rlPurpose share one toggle, and tvPurpose keeps the blue border after the list
     * closes. tvPhoneNumber and tvChange try the TruecallerSDK profile first; its result is passed
     * back through onActivityResult below. Otherwise they fall back to PhoneInputActivity through
     * phoneResultLauncher.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dropDown:
            case R.id.rlPurpose:
                binding.tvPurpose.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.blue_border_with_white_new, null));
                if (!isDropDownOpen) {
                    DebugLog.log("listt", "list open");
                    binding.purposeList.setVisibility(View.VISIBLE);
                    binding.dropDown.setImageResource(R.drawable.ic_keyboard_arrow_up_16dp);
                    isDropDownOpen = true;
                } else {
                    DebugLog.log("listt", "list close");
                    binding.purposeList.setVisibility(View.GONE);
                    binding.dropDown.setImageResource(R.drawable.ic_arrow_down);
                    isDropDownOpen = false;
                }
                break;
            case R.id.tvPhoneNumber:
            case R.id.tvChange:
                if (TruecallerSDK.getInstance().isUsable()) {
                    firebaseAnalytics.logEvent("Phone_truecaller_view", null);
                    TruecallerSDK.getInstance().getUserProfile(ScheduleCallBackActivity.this);
                } else {
                    Intent intent = new Intent(this, PhoneInputActivity.class);
                    phoneResultLauncher.launch(intent);
                }
                break;
            // The phone is checked first; if it is empty, the dialog shows and the purpose is not
            // checked. scheduleCall runs only when both pass.
            case R.id.btnCallBack:
                if (TextUtils.isEmpty(phoneNumber))
                    CommonDialog.getInstance(this).showDialog(
                            null, getString(R.string.error_phone_number_field_empty), getString(R.string.okay), true,
                            () -> {
                            });
                else if (isPurposeValid(purposeId))
                    scheduleCall();
                break;

        }
    }

    /**
     * Forwards only results with request code 100 to the TruecallerSDK. Other codes go only to
     * super, and phoneResultLauncher results arrive through their own callback, not here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100)
            TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, data);
    }

    /**
     * Returns false and shows an error dialog only for 0. Any nonzero id passes without being
     * checked against the loaded purposes.
     */
    private boolean isPurposeValid(int id) {
        if (id == 0) {
            CommonDialog.getInstance(this).showDialog(
                    null, getString(R.string.error_purpose_enter), getString(R.string.okay), true,
                    new CommonDialog.DialogCallback() {
                        @Override
                        public void onOkClick() {
                        }
                    });
            return false;
        }
        return true;
    }

    /**
     * Sends phoneNumber in whatever form it was last set: "+91-..." from the session, or plain
     * digits from the broadcast. calldate and details always go empty.
     */
    private void scheduleCall() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("apiKey", "YOUR_API_KEY");
        builder.add("token", userSession.getToken());
        builder.add("name", userName);
        builder.add("phone", phoneNumber);
        builder.add("purpose", purposeId);
        builder.add("slot", slotId);
        builder.add("calldate", "");
        builder.add("details", "");
        CommonParams commonParams = builder.build();
        RestClient.getNewApiInterface().scheduleCallApi(commonParams.getMap())
                .enqueue(new ResponseResolver<ScheduleCallResonse>(this, "ScheduleCall", commonParams.toString()) {
                    @Override
                    public void success(ScheduleCallResonse responseData) {
                        firebaseAnalytics.logEvent("ScheduleCall_confirm", null);
                        binding.btnCallBack.setVisibility(View.VISIBLE);

                        // Stored before the dialog opens, so it is available while the dialog is
                        // showing.
                        scheduledId = responseData.getScheduledId();

                        showConfirmDialog();
                    }

                    @Override
                    public void failure(APIError error) {

                    }
                });
    }

    /**
     * Only the dialog's close button finishes the activity. Because the dialog is cancelable, back
     * or an outside touch just hides it and leaves this screen open.
     */
    private void showConfirmDialog() {
        DialogConfirmBinding dialog_binding = DialogConfirmBinding.inflate(getLayoutInflater());
        dialog_binding.btnClose.setOnClickListener(view -> closeConfirmDialog(view));

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setView(dialog_binding.getRoot())
                .setCancelable(true);

        confirmDialog = builder.create();

        try {
            // The schedule response can arrive after the user has left. Showing a dialog on a
            // finishing or destroyed activity would fail, so it is skipped, and any exception from
            // show or window styling is swallowed.
            if (!isFinishing() && !isDestroyed()) {
                confirmDialog.show();
                if (confirmDialog.getWindow() != null) {
                    ColorDrawable dialogColor = new ColorDrawable(Color.TRANSPARENT);
                    // A transparent background inset by 20 px on each side, so only the inflated
                    // layout's own background is visible.
                    InsetDrawable inset = new InsetDrawable(dialogColor, 20);
                    confirmDialog.getWindow().setBackgroundDrawable(inset);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Dismisses first so the dialog window is gone before finish tears down the activity.
     */
    private void closeConfirmDialog(View button) {
        confirmDialog.dismiss();
        finish();
    }
}
