/*
 * Lets the signed-in user edit profile fields, change the profile picture, fill the city from
 * device location, switch language, change password and log out. onCreate loads the stored
 * UserData through UserSession, wires views and listeners, and then populateProfile copies that
 * data into the fields. Edits on the main screen go through validateAndSave, and edits in the
 * popup go through onEditDialogConfirm; both end in updateProfile and ProfileUpdateResolver. A
 * picture change runs pickImageSource, then onActivityResult, then optionally cropImage, then
 * cropAndUploadImage. Two Handlers post timed progress messages and timeouts, and every completion
 * path must cancel them.
 */
package com.valmerix.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.work.WorkManager;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.constant.AppConstants;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.ActivityEditProfileBinding;
import com.valmerix.databinding.DialogEmailVerifyInfoBinding;
import com.valmerix.databinding.EditProfileDialogBinding;
import com.valmerix.databinding.LanguageDialogBinding;
import com.valmerix.datamodels.ImageList;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.EditProfileReminder;
import com.valmerix.sqlite.CourseContract;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.sqlite.ActivityFeedContract;
import com.valmerix.sqlite.StreakContract;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.CircleTransform;
import com.valmerix.util.DebugLog;
import com.valmerix.util.FileUtils;
import com.valmerix.util.ImageCompressor;
import com.valmerix.util.InputValidator;
import com.valmerix.util.LocaleHelper;
import com.valmerix.util.PermissionUtils;
import com.valmerix.util.UserSession;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.truecaller.android.sdk.TruecallerSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Acts as the click listener for every view registered in onCreate; onClick dispatches on the view
 * id, so any new clickable view needs both a setOnClickListener(this) call and a case there.
 */
public class EditProfileActivity extends BaseActivity implements OnClickListener {
    private static final String LOG_TAG = EditProfileActivity.class.getSimpleName();
    private TextView locateMeView;
    private TextView changePasswordView;
    private SharedPreferences preferences;
    /**
     * userLevelPrefs is the "user_level" file and streakPrefs is "pref_streak_cache"; logout
     * clears both, together with the other per-user files.
     */
    private SharedPreferences userLevelPrefs, streakPrefs;
    ActivityEditProfileBinding binding;
    private FusedLocationProviderClient locationClient;
    private FirebaseAnalytics analytics;
    /**
     * Holds the latest number from the phone input screen (case 8751) or from the
     * user_data_updated broadcast. When it is non-empty it takes precedence over the stored number
     * in both the main phone field and the popup.
     */
    private String phoneNumber;
    private boolean isSaving;
    private KeyListener phoneKeyListener;
    private Dialog dialog;
    boolean emailChanged;
    /**
     * cameraPhotoUri is where a camera app is asked to write its capture. selectedImageUri is the
     * image the user finally picked. cropOutputUri is where the crop app writes its result. The
     * upload retry prefers cropOutputUri and falls back to selectedImageUri.
     */
    private Uri cameraPhotoUri, selectedImageUri, cropOutputUri;
    private PermissionUtils permissionHelper;
    private RoundedImageView profileImageView;
    private EditText aboutMeEdit, designationEdit, institutionEdit, cityEdit, phoneEdit, emailEdit;
    Button updateButton;
    /**
     * The first compressed file that ImageCompressor returns; it is the file that is size-checked and
     * uploaded.
     */
    private File croppedImageFile;
    private InputValidator validator;
    private AlertDialog alertDialog;
    UserSession userSession;
    private UserData userData;
    /**
     * progressHandler drives the chain of upload progress messages; timeoutHandler runs the
     * slow-upload notice and the location timeout. Each callback must be removed from the same
     * handler that posted it, or the removal has no effect.
     */
    private Handler progressHandler, timeoutHandler;
    /**
     * Created once in onCreate so the same instances can be posted and later removed; a freshly
     * created Runnable would never match a pending callback.
     */
    private Runnable uploadingRunnable, resizingRunnable, thumbnailRunnable, slowUploadRunnable, locationTimeoutRunnable;
    TextView nameView;

    /**
     * Registered in onCreate for the local "user_data_updated" action and unregistered in
     * onDestroy. Intents without a phone_number extra are ignored.
     */
    private final BroadcastReceiver phoneNumberReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("phone_number")) {
                // Storing the number here as well as in the field makes later populateProfile or
                // popup fills show this number instead of the one in UserData.
                phoneNumber = intent.getStringExtra("phone_number");
                binding.etPhone.setText(phoneNumber);
            }
        }
    };

    /**
     * Opens the crop screen for the image at the given file path.
     *
     * @param filePath Absolute path of the picture to crop
     */
    private void cropImage(String filePath) {
        // Any failure here, including the case of no crop app, lands in the catch block, which
        // uploads the uncropped image instead of cropping it.
        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            File file = new File(filePath);
            // Wraps the file in a FileProvider content Uri, using the authority of package name
            // plus ".provider", so the crop app can read it under the read grant added below.
            Uri uri = FileProvider.getUriForFile(this,getApplicationContext().getPackageName() + ".provider",file);
            File imageFile = FileUtils.getInstance(this).createImageFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
            // The crop output file sits in the public Pictures directory; case 400 of
            // onActivityResult reads the result back from cropOutputUri.
            cropOutputUri = Uri.fromFile(imageFile);
            cropIntent.setDataAndType(uri, "image/*")
                    .putExtra("crop", "true")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    .putExtra("return-data", true)
                    .putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
            List<ResolveInfo> list = getPackageManager().queryIntentActivities(cropIntent, 0);

            // If there are no apps to handle the intent then throw null pointer exception
            if (list.size() == 0) {
                // Thrown on purpose so that the catch block below treats "no crop app" the same as
                // any other crop failure.
                throw new NullPointerException("No apps available for cropping");
            }

            // Request code 400 routes the crop result to the matching case in onActivityResult.
            startActivityForResult(Intent.createChooser(cropIntent, "Crop image using"), 400);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // The fallback uses selectedImageUri, the image as originally picked, not the
                // MediaStore copy passed in as filePath.
                cropAndUploadImage(new File(FileUtils.getPath(this, selectedImageUri)));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Copies the stored UserData and preferences into the screen's views and sets which fields can
     * be edited. onCreate calls it before the text watchers are attached.
     */
    final void populateProfile() {
        // Without user data there is nothing to edit, so the activity finishes once the error
        // dialog is acknowledged. onCreate still carries on with its setup after this return.
        if (userData == null) {
            CommonDialog.getInstance(this).show(null, getString(R.string.something_went_wrong), getString(R.string.okay), false, new CommonDialog.DialogCallback() {
                @Override
                public void onOkClick() {
                    finish();
                }
            });
            return;
        }

        if (!TextUtils.isEmpty(userData.getName())) {
            nameView.setText(userData.getName());
            // The name view is enabled only while pref_has_opened_edit_profile is false or absent;
            // logout removes that flag.
            nameView.setEnabled(!preferences.getBoolean("pref_has_opened_edit_profile", false));
        }

        // The default is "0" when no category is stored. A name containing "Class"
        // (case-sensitive), such as "Class 10", switches both labels to the class wording; any
        // other name, such as "Physics", gets the exam wording.
        String catName = preferences.getString("catName", "0");
        binding.tvCategoryName.setText(catName);
        if (!TextUtils.isEmpty(catName) && catName.contains("Class")) {
            binding.tvCategoryLabel.setText(R.string.class_text);
            binding.tvChangeCategory.setText(R.string.change_class);
        } else {
            binding.tvCategoryLabel.setText(R.string.exam);
            binding.tvChangeCategory.setText(R.string.change_exam);
        }

        if (userData.getAbout() != null) {
            aboutMeEdit.setText(userData.getAbout());
        }

        if (userData.getDesignation() != null) {
            designationEdit.setText(userData.getDesignation());
        }

        if (userData.getInstitution() != null) {
            institutionEdit.setText(userData.getInstitution());
        }

        if (userData.getCity() != null) {
            cityEdit.setText(userData.getCity());
        }

        // Builds "isd-phone": an ISD code of "91" and a phone of "12345" give "91-12345", and with
        // no ISD code the result is just the phone. A non-empty phoneNumber replaces the whole
        // string.
        String number = "";
        if (!TextUtils.isEmpty(userData.getIsdCode())) {
            number = userData.getIsdCode() + "-";
        }
        number += userData.getPhone();
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneEdit.setText(number);
        } else {
            phoneEdit.setText(phoneNumber);
        }

        int androidVersion = Integer.parseInt("50");
        if (androidVersion < 46) {
            phoneEdit.setInputType(InputType.TYPE_NULL);
            phoneEdit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TruecallerSDK.getInstance().isUsable()) {
                        analytics.logEvent("Phone_truecaller_view", null);
                        TruecallerSDK.getInstance().getUserProfile(EditProfileActivity.this);
                    } else {
                        Intent intent = new Intent(EditProfileActivity.this, PhoneInputActivity.class);
                        startActivityForResult(intent, 8751);
                    }
                }
            });
        }

        // Spaces in the image URL are replaced with '+' before loading, and CircleTransform crops
        // the picture to a circle for the round view.
        if (!TextUtils.isEmpty(userData.getSImage())) {
            Picasso.get().load(userData.getSImage().replace(" ", "+")).placeholder(R.mipmap.user_icon_placeholder).transform(new CircleTransform()).into(profileImageView);
        }
        if (!TextUtils.isEmpty(userData.getEmail())) {
            emailEdit.setText(userData.getEmail());
            if (userData.isVerified()) {
                emailEdit.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonDialog.getInstance(EditProfileActivity.this).show(null,
                                "Please verify your email before you change it",
                                "Okay", false, new CommonDialog.DialogCallback() {
                                    @Override
                                    public void onOkClick() {

                                    }
                                });
                    }
                });
            }
        }

        // A verified email is locked: the field is disabled, cannot take focus, and has no key
        // listener, so it cannot be typed into.
        if (userData != null && userData.isVerified()) {
            emailEdit.setEnabled(false);
            emailEdit.setFocusable(false);
            emailEdit.setClickable(false);
            emailEdit.setKeyListener(null);
        }

        // When launched with focus=true, only the first empty field in the order About Me,
        // Designation, Institution gets focus and the keyboard. If all three are filled, nothing
        // is focused.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("focus") && getIntent().getExtras().getBoolean("focus", false)) {
                if (TextUtils.isEmpty(userData.getAbout())) {
                    AppUtils2.showKeyboard(this, aboutMeEdit);
                    aboutMeEdit.requestFocus();
                } else if (TextUtils.isEmpty(userData.getDesignation())) {
                    AppUtils2.showKeyboard(this, designationEdit);
                    designationEdit.requestFocus();
                } else if (TextUtils.isEmpty(userData.getInstitution())) {
                    AppUtils2.showKeyboard(this, institutionEdit);
                    institutionEdit.requestFocus();
                }
            }
        }

        // The same isPasswordSet flag decides in onClick whether the change-password row opens
        // ChangePasswordActivity or SetPasswordActivity.
        if (userData.isPasswordSet()) {
            changePasswordView.setText(R.string.change_password);
        } else {
            changePasswordView.setText(R.string.set_password);
        }

        // Users who have created at least one course see the longer designation label.
        if(userData != null && userData.getCoursesCreated() != 0){
            binding.tvDesignationLabel.setText("Designation/Short description");
        }else{
            binding.tvDesignationLabel.setText("Designation");
        }
    }

    /**
     * Shows the name, phone and email popup. onCreate opens it on certain launches, and case 8751
     * reopens it after a phone change. Any popup already showing is dismissed first so that only
     * one is tracked in the dialog field.
     */
    final void showEditProfileDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(this);
        // The popup cannot be cancelled, so it closes only through Confirm or through the
        // phone-change path.
        dialog.setCancelable(false);

        EditProfileDialogBinding edb = EditProfileDialogBinding.inflate(getLayoutInflater());
        dialog.setContentView(edb.getRoot());
        if (userData != null) {
            edb.etName.setText(userData.getName());
        }
        phoneKeyListener = edb.etEmail.getKeyListener();
        phoneKeyListener = edb.etPhone.getKeyListener();

        // The phone field is filled from the freshly obtained phoneNumber when there is one, and
        // otherwise mirrors whatever the main screen's phone field currently shows.
        if (!TextUtils.isEmpty(phoneNumber)) {
            edb.etPhone.setText(phoneNumber);
        } else {
            edb.etPhone.setText(phoneEdit.getText().toString());
        }

        // A verified email is locked and marked with a green tick; an unverified one is fully
        // editable, with no end drawable.
        if (userData != null && userData.isVerified()) {
            edb.etEmail.setEnabled(false);
            edb.etEmail.setFocusable(false);
            edb.etEmail.setClickable(false);
            edb.etEmail.setKeyListener(null);
            edb.etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_green_tick, 0);
        } else {
            edb.etEmail.setEnabled(true);
            edb.etEmail.setFocusable(true);
            edb.etEmail.setClickable(true);
            edb.etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (userData != null) {
            edb.etEmail.setText(userData.getEmail());
        }

        // With no key listener the number cannot be typed, so it changes only through the phone
        // flow. The tap handler below forwards taps to layoutChangePhone.
        edb.etPhone.setKeyListener(null);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        edb.btnConfirm.setOnClickListener(v -> onEditDialogConfirm(edb, v));

        // Records in emailChanged that the popup's email text changed. It also fires on the
        // setText call made above.
        edb.etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                emailChanged = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // For an unverified mobile, the field shows the newly obtained number in dark text or,
        // when there is none, the placeholder string in gray. The action label reads "verify"
        // instead of "change".
        if (userData != null && !userData.isMobileVerified()) {
            if (!TextUtils.isEmpty(phoneNumber)) {
                edb.etPhone.setText(phoneNumber);
                edb.etPhone.setTextColor(getResources().getColor(R.color.almost_black));
            } else {
                edb.etPhone.setTextColor(getResources().getColor(R.color.gray_new));
                edb.etPhone.setText(R.string.enter_phone_number);
            }
            edb.tvChangePhone.setText(R.string.verify);
        } else {
            edb.tvChangePhone.setText(R.string.change);
        }

        edb.etPhone.setOnClickListener(v -> edb.layoutChangePhone.performClick());

        // requestPhoneNumber dismisses this popup; once PhoneInputActivity returns a number
        // through case 8751, the popup is rebuilt with it.
        edb.layoutChangePhone.setOnClickListener(v -> {
            requestPhoneNumber(v);
        });

        dialog.show();
    }

    /**
     * Set by requestPhoneNumber so that case 8751 knows the request came from the popup. That case
     * clears it and reopens the popup. A number obtained through the SDK's own profile callback
     * never passes through that case.
     */
    private boolean awaitingTruecallerPhone = false;

    /**
     * Runs only for explicit saves. Because the checks are chained with &&, the first failing
     * validator stops the chain and later fields are not checked; for example, a 9-character About
     * Me fails and the email is never validated. The phone check reads phoneEdit, while the value
     * sent is the phone argument.
     */
    private void validateAndSave(boolean isExplicit, String name, String phone, String email) {
        if (isExplicit) {
            if (validator.validatePhone(phoneEdit)
                    && validator.validateMinLength(aboutMeEdit, "About Me must be of atleast 10 characters.", 10)
                    && validator.validateMinLength(institutionEdit, "Institution name must be of atleast 2 characters.", 2)
                    && validator.validateMinLength(designationEdit, "Designation must be of atleast 3 characters.", 3)
                    && validator.validateMinLength(cityEdit, "City name be of atleast 3 characters.", 3)
                    && validator.validateEmail(emailEdit)) {
                updateProfile(true, name, phone, email);
            }
        }
    }

    /**
     * Inserts the bitmap into the shared MediaStore image collection with the title "Title" and
     * returns the Uri parsed from the string that insertImage returns.
     */
    public static Uri saveBitmapToMediaStore(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Sends every profile field in one request. The text fields are trimmed, and the name, phone
     * and email come from the caller. emailId is sent as an empty string when the stored email is
     * verified, so a locked address is never resubmitted.
     */
    private void updateProfile(boolean isExplicit, String name, String phone, String email) {
        CommonParams params = new CommonParams.Builder()
                .add("ProfileName", name)
                .add("AboutMe", aboutMeEdit.getText().toString().trim())
                .add("Insitution", institutionEdit.getText().toString().trim())
                .add("Designation", designationEdit.getText().toString().trim())
                .add("City", cityEdit.getText().toString().trim())
                .add("ContactNumber", phone)
                .add("emailId", userData != null && userData.isVerified() ? "" : email)
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        // ProfileUpdateResolver receives isExplicit and the name so that its success path can
        // include isExplicit in the analytics event.
        RestClient.getNewApiInterface().updateUserProfile(params.getMap()).enqueue(new ProfileUpdateResolver(this, EditProfileActivity.this,
                false, true, "UpdateProfile", params.toString(),isExplicit,name));
    }

    /**
     * Handles the profile update response and carries the caller's isExplicit flag for reporting.
     */
    private class ProfileUpdateResolver extends ResponseResolver<UserData>{
        boolean isExplicit;
        String name;
        public ProfileUpdateResolver(Context context, Activity activity, boolean isShow, boolean showMessage, String tag,
                            String request,boolean isExplicit,String name) {
            super(context, activity, isShow, showMessage, tag, request);
            this.isExplicit = isExplicit;
            this.name = name;
        }

        @Override
        public void failure(APIError error) {
            // On failure the progress indicator is closed and an error dialog is shown; the
            // activity stays open with the edited values, so the user can try again.
            ProgressDialogHelper.dismiss();
            CommonDialog.getInstance(EditProfileActivity.this).show(getString(R.string.error),
                    getString(R.string.update_failed_msg),
                    getString(R.string.ok), false, new CommonDialog.DialogCallback() {
                        @Override
                        public void onOkClick() {

                        }
                    });
        }

        @Override
        public void success(UserData response) {
            ProgressDialogHelper.dismiss();
            // A null body is treated like a failure and gets the same error dialog as the else
            // branch.
            if (response != null) {
                // The returned UserData replaces the stored copy, so other screens reading
                // UserSession see the server's version of the profile.
                userSession.saveUserData(response);
                // The reminder alarm is cancelled only when the returned data reports the mobile
                // number as not verified.
                if (!response.isMobileVerified()) {
                    cancelProfileReminder();
                }
                // A local "profile_updated" broadcast tells registered receivers that the stored
                // profile changed.
                Intent intent = new Intent("profile_updated");
                LocalBroadcastManager.getInstance(EditProfileActivity.this).sendBroadcast(intent);
                // The success dialog closes the keyboard and finishes the activity when
                // acknowledged, so the user returns to the previous screen.
                CommonDialog.getInstance(EditProfileActivity.this).show(null,
                        "You information has been updated successfully.",
                        getString(R.string.okay), true, new CommonDialog.DialogCallback() {
                            @Override
                            public void onOkClick() {
                                AppUtils2.hideKeyboard(EditProfileActivity.this, binding.getRoot());
                                finish();
                            }
                        });

                Bundle bundle = new Bundle();
                // The logged city is read from the field at the time of success, not from the
                // response.
                bundle.putString("city", cityEdit.getText().toString().trim());
                bundle.putBoolean("isExplicit", isExplicit);
                analytics.logEvent("Profile_complete", bundle);
            } else {
                CommonDialog.getInstance(EditProfileActivity.this).show(getString(R.string.error),
                        getString(R.string.update_failed_msg),
                        getString(R.string.ok), false, new CommonDialog.DialogCallback() {
                            @Override
                            public void onOkClick() {

                            }
                        });
            }
        }
    }


    /**
     * Called from the location success listener. For a non-null location it closes the progress
     * dialog, reverse-geocodes to the first matching address, fills the city and cancels the
     * timeout. For a null location it only shows a toast; the progress dialog stays up and the
     * pending timeout still fires at 10 seconds.
     */
    private void fillCityFromLocation(Location location) {
        if (location != null) {
            ProgressDialogHelper.dismiss();
            String longitude = "Longitude: " + location.getLongitude();
            String latitude = "Latitude: " + location.getLatitude();

            String cityName = null;
            Geocoder gcd = new Geocoder(getBaseContext(), Locale.getDefault());
            List<Address> addresses;
            try {
                // At most one address is requested. An IOException or an empty result leaves
                // cityName null, so the city field and the locate button stay as they were.
                addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && addresses.size() > 0)
                    cityName = addresses.get(0).getLocality();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            String s = longitude + "\n" + latitude + "\nMy Current City is: " + cityName;
            DebugLog.d(LOG_TAG, s);
            if (!TextUtils.isEmpty(cityName)) {
                cityEdit.setText(cityName);
                // The locate button stays disabled after a city is found; only
                // locationTimeoutRunnable enables it again.
                locateMeView.setEnabled(false);
            }
            timeoutHandler.removeCallbacks(locationTimeoutRunnable);
        } else {
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cancels the alarm whose PendingIntent matches this one. AlarmManager matches by intent
     * equality, so the component (EditProfileReminder) and request code 0 must match those used
     * when the alarm was set.
     */
    private void cancelProfileReminder() {
        Intent alarmIntent = new Intent(this, EditProfileReminder.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent,
                PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }

    }

    /**
     * Decodes the image behind a Uri that has an authority and re-saves it through
     * saveBitmapToMediaStore, giving the crop path a MediaStore Uri that FileUtils.getPath can
     * resolve. It returns null for a Uri without an authority or on any exception, and the input
     * stream is closed in every case.
     */
    public static Uri copyUriToMediaStore(Context context, Uri uri) {
        InputStream inputStream = null;
        if (uri.getAuthority() != null) {
            try {
                inputStream = context.getContentResolver().openInputStream(uri);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                return saveBitmapToMediaStore(context, bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Applies "en" or "hi" through LocaleHelper. Then, whatever id was checked, it closes the
     * language dialog, starts SplashActivity and finishes this screen.
     */
    private void onLanguageSelected(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbEnglish:
                LocaleHelper.setLocale(EditProfileActivity.this, "en");
                break;

            case R.id.rbHindi:
                LocaleHelper.setLocale(EditProfileActivity.this, "hi");
                break;
        }
        alertDialog.dismiss();
        startActivity(new Intent(EditProfileActivity.this, SplashActivity.class));
        finish();
    }

    /**
     * Confirm handler for the popup. It validates name, then phone, then email, stopping at the
     * first failure, so the popup stays open with the validator's feedback. Only after all three
     * pass does it dismiss the popup and send a non-explicit update.
     */
    private void onEditDialogConfirm(EditProfileDialogBinding edb, View v) {
        //check if we have valid name, phone and email
        if (!isSaving) {
            if (validator.validateName(edb.etName)) {
                if (validator.validatePhone(edb.etPhone)) {
                    if (validator.validateEmail(edb.etEmail)) {
                        dialog.dismiss();
                        analytics.logEvent("MyProfile_Edit_popup_confirm", null);
                        String name = edb.etName.getText().toString().trim();
                        String phone = edb.etPhone.getText().toString().trim();
                        // As on the main screen, a verified email is replaced by an empty string
                        // before sending.
                        updateProfile(false, name, phone, userData != null && userData.isVerified() ? "" : edb.etEmail.getText().toString().trim());
                    }
                }
            }
        }
    }

    /**
     * Closes the popup and asks for a number, either through the SDK profile flow when it is
     * usable or through PhoneInputActivity, whose result comes back under code 8751.
     */
    private void requestPhoneNumber(View v) {
        dialog.dismiss();
        awaitingTruecallerPhone = true;
        if (TruecallerSDK.getInstance().isUsable()) {
            analytics.logEvent("Phone_truecaller_view", null);
            TruecallerSDK.getInstance().getUserProfile(EditProfileActivity.this);
        } else {
            Intent intent = new Intent(EditProfileActivity.this, PhoneInputActivity.class);
            startActivityForResult(intent, 8751);
        }
    }


    /**
     * Clears all local user state and returns to SplashActivity with logout=true. The whole
     * sequence sits in one try block, so an exception at any step is only printed, and the steps
     * after it, including leaving the screen, do not run.
     */
    private void logout() {
        try {
            Date currentDateTimeString = new Date(System.currentTimeMillis());
            String streakStartDate = AppConstants.dateFormat.format(currentDateTimeString);
            // If no streak_date is stored, today's formatted date is used. Streak data is saved
            // before streakPrefs is cleared below; reversing that order would save from an empty
            // cache.
            String streakDate = streakPrefs.getString("streak_date", streakStartDate);
            Date uploadDate = AppConstants.dateFormat.parse(streakDate);
            AppUtils2.saveStreakData3(EditProfileActivity.this, uploadDate);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
            // The Facebook LoginManager is called only when a Facebook access token exists.
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
            }
            // All scheduled reminders are cancelled before the session is cleared, so none of them
            // fire for a signed-out user.
            cancelProfileReminder();
            AppUtils2.cancelContinueLearningReminder(this);
            AppUtils2.cancelCourseNotifications(EditProfileActivity.this);
            AppUtils2.cancelDailyStreakReminder(this);


            // User session and preferences clear
            userSession.clearSession();
            // Whole per-user preference files are cleared here, while the shared default
            // preferences below lose only specific keys, so app-wide settings there survive
            // logout.
            streakPrefs.edit().clear().apply();
            this.getSharedPreferences("user_data", MODE_PRIVATE).edit().clear().apply();
            this.getSharedPreferences("phonenumber", MODE_PRIVATE).edit().clear().apply();
            this.getSharedPreferences("profile_alarm", MODE_PRIVATE).edit().clear().apply();
            this.getSharedPreferences("personal_chat_alarm", MODE_PRIVATE).edit().clear().apply();
            this.getSharedPreferences("user_level", MODE_PRIVATE).edit().clear().apply();
            this.getSharedPreferences("pref_weak_topic", MODE_PRIVATE).edit().clear().apply();
            this.getSharedPreferences("message_sent_pref", MODE_PRIVATE).edit().clear().apply();
            this.getSharedPreferences("test_attempt_pref", MODE_PRIVATE).edit().clear().apply();
            this.getSharedPreferences("question_view_pref", MODE_PRIVATE).edit().clear().apply();
            this.getSharedPreferences("doc_video_view_pref", MODE_PRIVATE).edit().clear().apply();


            //Remove Rating Count
            preferences.edit().remove("rating_count").apply();
            preferences.edit().remove("dialog_rating_count").apply();
            preferences.edit().remove("learn_5_star_rating").apply();
            preferences.edit().remove("learn_page_rating").apply();
            preferences.edit().remove("hadSubscription").apply();
            preferences.edit().remove("dynamic_test_count").apply();
            preferences.edit().remove("infinity_time_long").apply();
            preferences.edit().remove("infinity_tIMER_show").apply();
            // new_account is written as false rather than removed, so code that reads it with a
            // true default still sees false.
            preferences.edit().putBoolean("new_account", false).apply();
            preferences.edit().remove("failed_status").apply();
            preferences.edit().remove("recommended_tests").apply();
            preferences.edit().remove("infinity_back_pressed").apply();
            preferences.edit().remove("skip_test_instructions").apply();
            preferences.edit().remove("catId").apply();
            preferences.edit().remove("dynamic_test_alert").apply();
            preferences.edit().remove("catName").apply();

            preferences.edit().remove("initial_course_notification").apply();
            preferences.edit().remove("banner_data").apply();
            preferences.edit().remove("total_emoney").apply();
            preferences.edit().remove("progress_date").apply();

            preferences.edit().remove("user_activation_read_doc").apply();
            preferences.edit().remove("user_activation_attempt_test").apply();
            preferences.edit().remove("user_activation_watch_video").apply();
            preferences.edit().remove("user_activation_dynamic_test").apply();
            preferences.edit().remove("user_activation_explore_course").apply();
            preferences.edit().remove("user_activation_complete").apply();
            preferences.edit().remove("pref_has_opened_edit_profile").apply();
            preferences.edit().remove("one_tap_cancel_count").apply();
            preferences.edit().remove("learningTime").apply();
            preferences.edit().remove("CorrectAnswer").apply();

            userLevelPrefs.edit().clear().apply();

            AppUtils2.clearPreferences(EditProfileActivity.this);

            // Deletes every row in the offline feed, course, streak and discussion tables through
            // the content resolver; null selection arguments mean no rows are kept.
            EditProfileActivity.this.getContentResolver().delete(ActivityFeedContract.ActivityFeedOfflineContract.CONTENT_URI, null, null);
            EditProfileActivity.this.getContentResolver().delete(ActivityFeedContract.TimelineQuestionContract.CONTENT_URI, null, null);
            EditProfileActivity.this.getContentResolver().delete(ActivityFeedContract.TimelineDocVideoContract.CONTENT_URI, null, null);
            EditProfileActivity.this.getContentResolver().delete(CourseContract.CourseEntry.CONTENT_URI, null, null);
            EditProfileActivity.this.getContentResolver().delete(StreakContract.DailyStreakContract.CONTENT_URI, null, null);
            EditProfileActivity.this.getContentResolver().delete(ContentPageContract.DiscussOfflineContract.CONTENT_URI, null, null);


            FirebaseMessaging.getInstance().deleteToken();
            analytics.logEvent("Splash_Screen_View", null);

            Intent intent = new Intent(EditProfileActivity.this, SplashActivity.class);
            // The logout extra lets SplashActivity tell this start apart from a normal launch.
            intent.putExtra("logout", true);
            startActivity(intent);
            finish();
            // This runs after finish(), which only schedules the activity's teardown, so the
            // WorkManager call on "save_device_data_15min" still executes.
            WorkManager.getInstance(EditProfileActivity.this).cancelUniqueWork("save_device_data_15min");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the email verification info popup. It cannot be cancelled, so it closes only through
     * its Okay text.
     */
    final void showInfoDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        DialogEmailVerifyInfoBinding ib = DialogEmailVerifyInfoBinding.inflate(getLayoutInflater());
        dialog.setContentView(ib.getRoot());
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ib.tvOkay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds one chooser that offers the gallery plus every camera app. On API 23 and above,
     * missing permissions are requested first and the method returns; it runs again when the code
     * 1900 result reports all permissions granted.
     */
    private void pickImageSource() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!permissionHelper.hasPermissions()) {
                permissionHelper.requestPermissions();
                return;
            }
        }

        // The capture target is reset on each call and set to profile.png in the external cache
        // directory; if that directory is unavailable, camera intents get no EXTRA_OUTPUT.
        cameraPhotoUri = null;
        File profileImage = getExternalCacheDir();
        if (profileImage != null) {
            cameraPhotoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(profileImage.getPath(), "profile.png"));
        }

        List<Intent> cameraIntents = new ArrayList<>();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> res = getPackageManager().queryIntentActivities(captureIntent, 0);
        // One explicit intent is made per camera activity found, so each appears as its own entry
        // and each receives the same output Uri.
        for (ResolveInfo resolveInfo : res) {
            String packageName = resolveInfo.activityInfo.packageName;
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
            intent.setPackage(packageName);
            if (cameraPhotoUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraPhotoUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            cameraIntents.add(intent);
        }

        // Add apps which let to pick an image from the folder too.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");
        // The camera intents are added as EXTRA_INITIAL_INTENTS, so they sit next to the gallery
        // apps in the same chooser.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        // Request code 101 brings the picked or captured image to the first case of
        // onActivityResult.
        startActivityForResult(chooserIntent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the request codes this activity uses: 101 for picking, 400 for cropping,
        // 100 forwarded to the SDK, and 8751 for the phone number.
        switch (requestCode) {
            case 101: {
                if (resultCode == RESULT_OK) {
                    try {
                        boolean isCamera;
                        // A null result intent or one with the capture action counts as a camera
                        // result; camera apps writing to EXTRA_OUTPUT may return no data.
                        if (data != null) {
                            String action = data.getAction();
                            isCamera = action != null && action.equals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                        } else {
                            isCamera = true;
                        }

                        if (isCamera) {
                            // For camera results the image is the file this activity asked the
                            // camera to write, not anything in the returned intent.
                            selectedImageUri = cameraPhotoUri;
                        } else {
                            selectedImageUri = data.getData();
                        }

                        if (selectedImageUri != null) {
                            CommonDialog2.getInstance(this).show(null,
                                    "Would you like to crop the selected image?", "Yes", "No", false, new CommonDialog2.ConfirmDialogListener() {
                                        @Override
                                        public void onNegativeClick() {
                                            // "No" uploads the picked image as is, skipping the
                                            // crop step.
                                            try {
                                                File croppedImage = new File(FileUtils.getPath(EditProfileActivity.this, selectedImageUri));
                                                cropAndUploadImage(croppedImage);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(EditProfileActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                                            }
                                        }

                                        @Override
                                        public void onPositiveClick() {
                                            try {
                                                // "Yes" copies the image into MediaStore and crops
                                                // that copy. A null copy makes getPath or cropImage
                                                // throw, which is caught and shown as a toast.
                                                Uri uri = copyUriToMediaStore(EditProfileActivity.this, selectedImageUri);
                                                cropImage(FileUtils.getPath(EditProfileActivity.this, uri));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(EditProfileActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });
                        } else {
                            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                    }

                }
                break;
            }

            case 400: {
                if (resultCode == RESULT_OK) {
                    try {
                        // The crop result is read from the file this activity chose as
                        // EXTRA_OUTPUT, not from the returned intent.
                        cropAndUploadImage(new File(FileUtils.getPath(this, cropOutputUri)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case 100: {
                // The result is passed to the SDK, which reports back through its own callbacks.
                TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, data);
                break;
            }
            case 8751: {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getData() != null) {
                        // The number arrives as the result's data Uri, turned back into a string.
                        // A cancelled result or one without data changes nothing.
                        phoneNumber = data.getData().toString();
                        phoneEdit.setText(phoneNumber);
                        if (awaitingTruecallerPhone) {
                            awaitingTruecallerPhone = false;
                            showEditProfileDialog();
                        }
                    }
                }
                break;
            }
            default:
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvJoinLeave: {
                Intent intent = new Intent(this, LeaveCategoryActivity.class);
                startActivity(intent);
                break;
            }

            // The Update button and the done icon share one path: an explicit save that runs every
            // field validator.
            case R.id.btnUpdate:
            case R.id.ivDone: {
                analytics.logEvent("MyProfile_Edit_update_btn", null);
                String name = nameView.getText().toString().trim();
                String phone = phoneEdit.getText().toString().trim();
                validateAndSave(true, name, phone, userData != null && userData.isVerified() ? "" : emailEdit.getText().toString().trim());
                break;
            }

            // All three image controls start the same picker flow.
            case R.id.ivAddImage:
            case R.id.ivProfilePic:
            case R.id.tvChangeImage:
                pickImageSource();
                break;

            case R.id.ivBackButton:
                finish();
                break;

            case R.id.ivInfo: {
                // Shows a fixed informational dialog whose OK button does nothing else.
                CommonDialog.getInstance(this).show("Important", "Your message goes here",
                        getString(R.string.okay), false, new CommonDialog.DialogCallback() {
                    @Override
                    public void onOkClick() {

                    }
                });
                break;
            }

            case R.id.tvLocateMe: {
                try {
                    // Without fine location permission, it requests code 666 and returns; the
                    // grant result restarts the lookup in onRequestPermissionsResult.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                666);
                        return;
                    }

                    // The inline CancellationToken never reports cancellation, so the request runs
                    // until it completes. The result goes to fillCityFromLocation.
                    locationClient.getCurrentLocation(102, new CancellationToken() {
                        @Override
                        public CancellationToken onCanceledRequested(OnTokenCanceledListener listener) {
                            return null;
                        }

                        @Override
                        public boolean isCancellationRequested() {
                            return false;
                        }
                    }).addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            fillCityFromLocation(location);
                        }
                    });
                    // The timeline is: the progress dialog opens now, its message changes at 3
                    // seconds, and at 10 seconds locationTimeoutRunnable closes it unless a
                    // non-null location removed it first. The 3-second message update is posted on
                    // a new Handler and is never cancelled.
                    ProgressDialogHelper.showWithMessage(this, "Fetching your country....");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ProgressDialogHelper.updateMessage("Fetching your city....");
                        }
                    }, 3000);
                    timeoutHandler.postDelayed(locationTimeoutRunnable, 10000L);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case R.id.cvLogout: {
                analytics.logEvent("MyProfile_Edit_logout", null);
                // The positive button is labelled "no" and the negative "yes", so the logout steps
                // sit in onNegativeClick.
                CommonDialog2.getInstance(EditProfileActivity.this).show(null,
                        getString(R.string.msg_logout),
                        getString(R.string.no), getString(R.string.yes),
                        false, new CommonDialog2.ConfirmDialogListener() {
                            @Override
                            public void onNegativeClick() {
                                TelephonyManager manager = (TelephonyManager)
                                        getSystemService(Context.TELEPHONY_SERVICE);
                                String carrierName = "";
                                if (manager != null) {
                                    carrierName = manager.getNetworkOperatorName();
                                }

                                String connectionMode;
                                connectionMode = AppUtils2.getConnectionType(EditProfileActivity.this);
                                // The sign-out request carries the token with device, carrier and
                                // connection details.
                                CommonParams commonParams = new CommonParams.Builder()
                                        .add("token", userSession.getToken())
                                        .add("apiKey", "YOUR_API_KEY")
                                        .add("androidId", preferences.getString("AndroidAdvertiserId", ""))
                                        .add("androidVersion", Build.VERSION.RELEASE)
                                        .add("appVersion", "3.4.9_iitjamphysics")
                                        .add("carrierName", carrierName)
                                        .add("connectionMode", connectionMode)
                                        .add("brand", Build.BRAND)
                                        .add("model", Build.MODEL)
                                        .add("manufacturer", Build.MANUFACTURER)
                                        .build();
                                // The sign-out response is ignored on both success and failure,
                                // and logout runs right away without waiting for it, so local data
                                // is cleared even when offline.
                                RestClient.getNewApiInterface().signOut(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(EditProfileActivity.this, "SignOut", commonParams.toString()) {
                                    @Override
                                    public void success(StatusMessage statusMessage) {
                                    }

                                    @Override
                                    public void failure(APIError error) {
                                    }
                                });

                                logout();
                            }

                            @Override
                            public void onPositiveClick() {

                            }
                        });
                break;
            }

            case R.id.cvChangePassword:
                analytics.logEvent("MyProfile_Edit_change_password", null);

                if(userData.isPasswordSet()){
                    Intent intent = new Intent(EditProfileActivity.this, ChangePasswordActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(EditProfileActivity.this, SetPasswordActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.cvChangeLanguage:
                analytics.logEvent("MyProfile_Edit_change_language", null);
                // The radio button for the current language is checked before the change listener
                // is attached, so this preselection does not trigger a restart.
                LanguageDialogBinding rb = LanguageDialogBinding.inflate(getLayoutInflater());
                String language = LocaleHelper.getLanguage(this);
                if (language.equalsIgnoreCase("hi")) {
                    rb.rbHindi.setChecked(true);
                } else {
                    rb.rbEnglish.setChecked(true);
                }
                rb.rgLanguage.setOnCheckedChangeListener((group, checkedId) -> onLanguageSelected(group, checkedId));
                alertDialog = new AlertDialog.Builder(EditProfileActivity.this)
                        .setView(rb.getRoot())
                        .setCancelable(true)
                        .create();
                try {
                    // The dialog is shown only while the activity is neither finishing nor
                    // destroyed, because showing a dialog on such an activity fails.
                    if (!EditProfileActivity.this.isFinishing() &&
                            !EditProfileActivity.this.isDestroyed()) {
                        alertDialog.show();
                        if (alertDialog.getWindow() != null) {
                            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                            // InsetDrawable with one value applies that inset to all four sides
                            // around a transparent background.
                            InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, 20); // 40 = Left + Right insets
                            alertDialog.getWindow().setBackgroundDrawable(insetDrawable);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            case R.id.cvViewMore:
                // The extra options stay hidden until requested, and the View More card removes
                // itself when it reveals them.
                binding.cvViewMore.setVisibility(View.GONE);
                binding.llMoreOptions.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Sets up the screen in a fixed order. Preferences and handlers come first, then the
     * Runnables, session data and helpers. The views are found and populated, text watchers are
     * attached, the popup is shown on selected launches, and the phone broadcast receiver is
     * registered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AppUtils2.setStatusBarStyle(this);
        AppUtils2.initTruecaller(this);
        analytics = FirebaseAnalytics.getInstance(this);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        userLevelPrefs = this.getSharedPreferences("user_level", MODE_PRIVATE);
        streakPrefs = getSharedPreferences("pref_streak_cache", MODE_PRIVATE);

        // The count starts from -1, so the first launch stores 0, the second 1, then 2 and so on.
        // The check below uses this value.
        long launchCount = preferences.getLong("editProfileLaunchCount", -1);
        launchCount++;
        preferences.edit().putLong("editProfileLaunchCount", launchCount).apply();
        progressHandler = new Handler();
        timeoutHandler = new Handler();

        // Upload progress chain: this posts resizingRunnable after 1.5 seconds, which posts
        // thumbnailRunnable after another 1.5 seconds. Started 3 seconds into an upload, the
        // messages change at 3, 4.5 and 6 seconds.
        uploadingRunnable = new Runnable() {
            @Override
            public void run() {
                ProgressDialogHelper.showWithMessage(EditProfileActivity.this, "Uploading Picture");
                progressHandler.postDelayed(resizingRunnable, 1500);
            }
        };

        resizingRunnable = new Runnable() {
            @Override
            public void run() {
                ProgressDialogHelper.showWithMessage(EditProfileActivity.this, "Resizing Picture");
                progressHandler.postDelayed(thumbnailRunnable, 1500);
            }
        };

        thumbnailRunnable = new Runnable() {
            @Override
            public void run() {
                ProgressDialogHelper.showWithMessage(EditProfileActivity.this, "Creating Thumbnail");
            }
        };

        // Posted 10 seconds into an upload on timeoutHandler, so a slow upload replaces the step
        // messages with this notice.
        slowUploadRunnable = new Runnable() {
            @Override
            public void run() {
                ProgressDialogHelper.showWithMessage(EditProfileActivity.this, "Sorry, this is taking longer than usual. We'll keep trying to fetch your data.");
            }
        };

        // Location timeout: it closes the progress dialog, tells the user, and re-enables the
        // locate button. fillCityFromLocation removes it only for a non-null location.
        locationTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                ProgressDialogHelper.dismiss();
                Toast.makeText(EditProfileActivity.this, "Sorry, we weren't able to get your location. Please try again!", Toast.LENGTH_LONG).show();
                locateMeView.setEnabled(true);
            }
        };

        userSession = new UserSession(this);
        userData = userSession.getUserData();
        validator = new InputValidator(this);
        permissionHelper = new PermissionUtils(this);
        locationClient = LocationServices.getFusedLocationProviderClient(this);

        ImageView backImage = (ImageView) findViewById(R.id.ivBackButton);
        ImageView addImage = (ImageView) findViewById(R.id.ivAddImage);
        ImageView infoView = (ImageView) findViewById(R.id.ivInfo);
        TextView titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(R.string.edit_profile);
        titleView.setGravity(Gravity.START);

        profileImageView = (RoundedImageView) findViewById(R.id.ivProfilePic);
        ImageView doneView = (ImageView) findViewById(R.id.ivDone);
        aboutMeEdit = (EditText) findViewById(R.id.etAboutMe);
        designationEdit = (EditText) findViewById(R.id.etDesignation);
        institutionEdit = (EditText) findViewById(R.id.etInstitution);
        cityEdit = (EditText) findViewById(R.id.etCity);
        phoneEdit = (EditText) findViewById(R.id.etPhone);
        emailEdit = (EditText) findViewById(R.id.etEmail);
        updateButton = (Button) findViewById(R.id.btnUpdate);
        nameView = (TextView) findViewById(R.id.tvName);
        changePasswordView = (TextView) findViewById(R.id.tvChangePassword);
        TextView joinLeaveClassExam = (TextView) findViewById(R.id.tvJoinLeave);

        // setFilters replaces the whole filter array, so any filters declared on these fields in
        // the layout no longer apply. The phone field keeps its own.
        aboutMeEdit.setFilters(new InputFilter[]{AppUtils.symbolFilter});
        designationEdit.setFilters(new InputFilter[]{AppUtils.symbolFilter});
        institutionEdit.setFilters(new InputFilter[]{AppUtils.symbolFilter});
        cityEdit.setFilters(new InputFilter[]{AppUtils.symbolFilter});
        emailEdit.setFilters(new InputFilter[]{AppUtils.symbolFilter});

        infoView.setOnClickListener(this);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        addImage.setOnClickListener(this);
        profileImageView.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        doneView.setOnClickListener(this);
        locateMeView = (TextView) findViewById(R.id.tvLocateMe);
        locateMeView.setOnClickListener(this);
        joinLeaveClassExam.setOnClickListener(this);
        binding.tvChangeImage.setOnClickListener(this);
        // The fields are populated before the watchers below are attached, so filling them does
        // not reveal the done icon; only later edits do.
        populateProfile();

        // Any edit to the email, about, designation, institution or city field shows the done
        // icon. The phone and name fields have no watcher.
        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ((View) doneView.getParent()).setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        aboutMeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ((View) doneView.getParent()).setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        designationEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ((View) doneView.getParent()).setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        institutionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ((View) doneView.getParent()).setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        cityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ((View) doneView.getParent()).setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.cvChangePassword.setOnClickListener(this);
        binding.cvChangeLanguage.setOnClickListener(this);
        binding.cvLogout.setOnClickListener(this);
        binding.cvViewMore.setOnClickListener(this);

        // With the count from above, the popup opens on the first launch (0, since 0 % 7 is 0),
        // the second launch (1), and then whenever the count is 7, 14, 21 and so on.
        if (launchCount == 1 || launchCount % 7 == 0) {
            showEditProfileDialog();
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(phoneNumberReceiver, new IntentFilter("user_data_updated"));
    }

    /**
     * Dismisses both tracked dialogs so that no dialog window outlives the activity, and
     * unregisters the receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeCallbacksAndMessages(null);
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(phoneNumberReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1900 is the image permission result. When all permissions are granted, the picker
        // restarts; otherwise a dialog offers the app settings.
        if (requestCode == 1900) {
            if (PermissionUtils.allGranted(grantResults)) {
                pickImageSource();
            } else {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                // The explanation dialog is kept in alertDialog, replacing any dialog shown
                // before, so both button handlers dismiss this dialog through that field.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(R.drawable.ic_valmerix_50dp);
                builder.setTitle(R.string.valmerix);
                builder.setMessage(PermissionUtils.permissionMessage);
                builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        PermissionUtils.openAppSettings(EditProfileActivity.this);
                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog = builder.create();
                // The dialog is shown only while the activity is still alive, because the result
                // can arrive while it is finishing.
                if (!isDestroyed() && !isFinishing()) {
                    alertDialog.show();
                }
            }
        } else if (requestCode == 666) {
            // Code 666 repeats the locate flow from onClick once fine location is granted, with
            // the same 3-second and 10-second timing. A denial does nothing.
            if (ContextCompat
                    .checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                try {
                    locationClient.getCurrentLocation(102, new CancellationToken() {
                        @Override
                        public CancellationToken onCanceledRequested(OnTokenCanceledListener listener) {
                            return null;
                        }

                        @Override
                        public boolean isCancellationRequested() {
                            return false;
                        }
                    }).addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            fillCityFromLocation(location);
                        }
                    });
                    ProgressDialogHelper.showWithMessage(this, "Fetching your country....");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ProgressDialogHelper.updateMessage("Fetching your city....");
                        }
                    }, 3000);
                    timeoutHandler.postDelayed(locationTimeoutRunnable, 10000L);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Compresses the image and uploads it as the profile picture
     *
     * @param imageFile The image file to upload
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void cropAndUploadImage(final File imageFile) {
        // The progress dialog shown here is closed by onFailure, by the upload callbacks, or by the
        // success dialog path. When the size check below rejects the file, the dialog is
        // dismissed before the toast appears.
        ProgressDialogHelper.show(this);

        // Scales the image to fit within 1000 by 1000 at JPEG-style quality 70 before upload,
        // which keeps most pictures under the size limit checked below.
        new ImageCompressor.Builder(this)
                .maxWidth(1000f)
                .maxHeight(1000f)
                .quality(70)
                .file(imageFile)
                .listener(new ImageCompressor.Callback() {
                    @Override
                    public void onFailure(String error) {
                        ProgressDialogHelper.dismiss();
                        CommonDialog.getInstance(EditProfileActivity.this).show(null, "Cropping picture failed with error: " + error + ". Please try again",
                                getString(R.string.okay), false, new CommonDialog.DialogCallback() {
                                    @Override
                                    public void onOkClick() {

                                    }
                                });
                    }

                    @Override
                    public void onSuccess(ArrayList<File> file) {
                        // Only the first returned file is used.
                        croppedImageFile = file.get(0);
                        // Strips every character that is not an ASCII letter or digit, including
                        // the extension dot; for example "profile pic_1.jpg" becomes
                        // "profilepic1jpg".
                        String withoutSpace = croppedImageFile.getName().replaceAll("[^a-zA-Z0-9]", "");
                        // Integer division by 1024 gives whole kilobytes. A 2,098,175-byte file
                        // gives 2048 and is uploaded, while a 2,098,176-byte file gives 2049 and
                        // is rejected.
                        if (Integer.parseInt(String.valueOf(croppedImageFile.length() / 1024)) > 2048) {
                            ProgressDialogHelper.dismiss();
                            Toast.makeText(EditProfileActivity.this, "The image size should be less than 2 MB to upload.", Toast.LENGTH_LONG).show();
                        } else {
                            // The multipart form has three parts: "file" with the image, "apiKey"
                            // and "token".
                            MultipartBody.Part image = MultipartBody.Part.createFormData("file", withoutSpace, RequestBody.create(MediaType.parse("image/*"), croppedImageFile));
                            MultipartBody.Part imageType = MultipartBody.Part.createFormData("apiKey", "YOUR_API_KEY");
                            MultipartBody.Part timestamp = MultipartBody.Part.createFormData("token", userSession.getToken());
                            // The step messages start only if the upload takes longer than 3
                            // seconds, and the slow notice only after 10 seconds. Both callbacks
                            // take care of removing these posts.
                            progressHandler.postDelayed(uploadingRunnable, 3000);
                            timeoutHandler.postDelayed(slowUploadRunnable, 10_000);
                            RestClient.getUploadApiInterface().uploadAttachment(image, imageType, timestamp)
                                    .enqueue(new ResponseResolver<ImageList>(EditProfileActivity.this, "addProfileImage", "{token: " + userSession.getToken() + ", apiKey: YOUR_API_KEY}") {

                                        @Override
                                        public void success(final ImageList response) {
                                            // Every pending progress Runnable is removed so that
                                            // no message reappears after the upload ends. Removing
                                            // thumbnailRunnable covers the case where the chain
                                            // has already advanced.
                                            ProgressDialogHelper.dismiss();
                                            progressHandler.removeCallbacks(uploadingRunnable);
                                            progressHandler.removeCallbacks(resizingRunnable);
                                            progressHandler.removeCallbacks(thumbnailRunnable);
                                            timeoutHandler.removeCallbacks(slowUploadRunnable);
                                            // Success requires both an original and a short image
                                            // URL; if either is empty, the upload is reported as
                                            // failed and nothing is stored.
                                            if (!TextUtils.isEmpty(response.getOriginalImage()) &&
                                                    !TextUtils.isEmpty(response.getShortImage())) {
                                                CommonDialog.getInstance(EditProfileActivity.this).show(null, "Profile image updated successfully.",
                                                        getString(R.string.ok), true, new CommonDialog.DialogCallback() {
                                                            @Override
                                                            public void onOkClick() {
                                                                // The new image URLs are saved and the view updated
                                                                // only when the success dialog is acknowledged. The
                                                                // "profile_updated" broadcast is sent at that point
                                                                // too.
                                                                userData.setOImage(response.getOriginalImage());
                                                                userData.setSImage(response.getShortImage());
                                                                userSession.saveUserData(userData);
                                                                Picasso.get().load(response.getShortImage().replace(" ", "+")).placeholder(R.mipmap.user_icon_placeholder).transform(new CircleTransform())
                                                                        .into(profileImageView);
                                                                Intent intent = new Intent("profile_updated");
                                                                LocalBroadcastManager.getInstance(EditProfileActivity.this).sendBroadcast(intent);
                                                            }
                                                        });
                                            } else {
                                                CommonDialog.getInstance(EditProfileActivity.this).show(getString(R.string.error),
                                                        getString(R.string.something_went_wrong),
                                                        getString(R.string.ok), false, new CommonDialog.DialogCallback() {
                                                            @Override
                                                            public void onOkClick() {

                                                            }
                                                        });
                                            }
                                        }

                                        @Override
                                        public void failure(APIError error) {
                                            // The progress state is cleaned up exactly as on
                                            // success before the retry dialog appears.
                                            ProgressDialogHelper.dismiss();
                                            progressHandler.removeCallbacks(uploadingRunnable);
                                            progressHandler.removeCallbacks(resizingRunnable);
                                            progressHandler.removeCallbacks(thumbnailRunnable);
                                            timeoutHandler.removeCallbacks(slowUploadRunnable);
                                            CommonDialog2.getInstance(EditProfileActivity.this).show(getString(R.string.error),
                                                    error.getMessage(),
                                                    getString(R.string.retry), getString(R.string.cancel),
                                                    true, new CommonDialog2.ConfirmDialogListener() {
                                                        @Override
                                                        public void onNegativeClick() {

                                                        }

                                                        @Override
                                                        public void onPositiveClick() {
                                                            //Retry again
                                                            if (cropOutputUri != null) {
                                                                // The retry prefers the crop output and falls back
                                                                // to the picked image, then runs the whole
                                                                // compress-and-upload path again.
                                                                File croppedImage = new File(FileUtils.getPath(EditProfileActivity.this, cropOutputUri));
                                                                cropAndUploadImage(croppedImage);
                                                            } else if (selectedImageUri != null) {
                                                                File croppedImage = new File(FileUtils.getPath(EditProfileActivity.this, selectedImageUri));
                                                                cropAndUploadImage(croppedImage);
                                                            }
                                                        }
                                                    });
                                        }
                                    });
                        }
                    }
                })
                .start();
    }
}
