/*
 * Collects a star rating and an optional written comment, then either steers high ratings (exactly
 * 4 or 5) toward a store-rating prompt or, for lower ones, reveals the comment box and submits
 * both to the feedback endpoint. onCreate reads the "title", "hide" and "sourceUrl" extras, which
 * decide whether the rating bar is shown at all; with a title, the rating is preset to 1 and only
 * the comment box remains. The score listener and onClick share the rating, hideTitle and
 * sourceUrl fields, and the "apprater" preferences hold the stored rating and the don't-ask-again
 * flag. Dialogs created along the way are kept in fields so onDestroy can dismiss them.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.ActivityFeedbackBinding;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.CustomRatingBar;
import com.valmerix.util.UserSession;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener
{

	/**
	 * The "apprater" preference file opened in onCreate; it holds "dontaskagain",
	 * "play_store_rated", "launch_count" and the stored rating values, so every handler that reads
	 * it depends on onCreate having run.
	 */
	private SharedPreferences preferences;

	private CustomRatingBar ratingBar;
	private TextView ratingView;
	private EditText commentEditText;
	String title = "";
	TextView feedbackMessageView;
    /**
     * Last score reported by the rating bar, or 1 when a title extra is given; onBackPressed only
     * tests it against 0 to tell whether any rating was made.
     */
    private float rating;
    /**
     * Set from the "hide" extra; it hides the header and message, and after a successful submit it
     * stops the don't-ask-again flag from being written.
     */
    private boolean hideTitle;
    Activity activity;
    private BottomSheetDialog thankYouDialog;
    private String sourceUrl;

	private FirebaseAnalytics analytics;
	private AlertDialog ratingDialog;

    private ActivityFeedbackBinding binding;

	/**
	 * apply() writes the flag in the background without blocking the UI thread.
	 */
	private void markDontAskAgain() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("dontaskagain", true);
        editor.apply();
    }

	/**
	 * Expects an already trimmed comment; an empty one shows a dialog whose OK does nothing, and
	 * the false result stops the submit branch.
	 */
	private boolean validateComment(String comment) {
		if (comment.isEmpty()) {
			CommonDialog.getInstance(FeedbackActivity.this).showDialog(null, getString(R.string.please_give_feedback), getString(R.string.ok),
					true, new CommonDialog.DialogCallback() {
						@Override
						public void onOkClick() {

						}
					});
			return false;
		}
		return true;
	}

	/**
	 * A score of 0 or below is rejected with a dialog; in title mode the score is preset to 1, so
	 * this check passes even though the bar is hidden.
	 */
	private boolean validateRating(float rating) {
		if (rating <= 0) {
			CommonDialog.getInstance(FeedbackActivity.this).showDialog(null, "Please give a rating too!", "OK", true, new CommonDialog.DialogCallback() {
				@Override
				public void onOkClick() {

				}
			});
			return false;
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// A user who tapped 3 stars and then backed out logs the "after feedback" event; one who
		// never rated logs the "before" event.
		if (rating != 0)
			analytics.logEvent("Feedback_Popup_Back_Aftr_Feedbck", null);
		else
			analytics.logEvent("Feedback_Popup_Back_Befr_Feedbck", null);
		super.onBackPressed();
	}

	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
			// Ask-later only closes the screen and writes nothing to preferences, so the prompt
			// can appear again.
			case R.id.tvAskLater:
				analytics.logEvent("Feedback_Popup_AskMeLater", null);
				finish();
				break;
			case R.id.ivBackButton:
				finish();
				break;
			case R.id.tvSubmit:
				String comment = commentEditText.getText().toString().trim();
				// The comment is checked first, so an empty comment with no rating shows only the
				// comment dialog.
				if(!validateComment(comment) || !validateRating(ratingBar.getScore())){
					break;
				}

				analytics.logEvent("Feedback_Popup_Submit", null);
				TelephonyManager manager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
				// The carrier name falls back to an empty string when the telephony service is
				// unavailable.
				String carrierName = manager != null ? manager.getNetworkOperatorName(): "";

				String mode = AppUtils2.getConnectionType(this);
				// deviceInfo is one flat string combining model, manufacturer, brand, app version,
				// OS release, carrier and connection type.
				String deviceInfo = "Model: " + Build.MODEL + " Manufacturer: " + Build.MANUFACTURER + " Brand: " + Build.BRAND + " App Version: 3.4.9_iitjamphysics Android Version: " + Build.VERSION.RELEASE + " CarrierName: " + carrierName + " Mode: " + mode;
				// The rating sent is the bar's score rather than the rating field, and sourceUrl
				// stays null when the activity was started without extras.
				CommonParams commonParams = new CommonParams.Builder()
						.add("apiKey", "YOUR_API_KEY")
						.add("token", UserSession.getInstance(this).getToken())
						.add("message", this.commentEditText.getText().toString().trim())
						.add("rating", this.ratingBar.getScore())
						.add("deviceInfo", deviceInfo)
						.add("appVersion", 349)
						.add("sourceUrl", sourceUrl)
						.build();
				// The resolver gets the activity, a tag and the parameter string; the failure
				// callback does nothing, so the screen stays open after a failed request.
				RestClient.getNewApiInterface().sendFeedback(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(this, true, true, "AddFeedback", commonParams.toString()) {
					@Override
					public void success(StatusMessage statusMessage) {

						// The current launch count is copied into "user_rating_count", and the
						// score is stored truncated to an int, so 4.5 would be saved as 4.
						long nCount = preferences.getLong("launch_count", 0);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putInt("user_app_rating", (int) ratingBar.getScore());
						editor.putLong("user_rating_count",nCount);
						editor.apply();

						if(!hideTitle)
                        	markDontAskAgain();

                        // Show a thank-you sheet, then close the screen after a short delay
						thankYouDialog = new BottomSheetDialog(FeedbackActivity.this);
						thankYouDialog.setCancelable(true);
						thankYouDialog.setCanceledOnTouchOutside(true);
						thankYouDialog.setContentView(R.layout.dialog_thank_you);
						// The show is guarded because the response can arrive after the activity
						// began finishing; any exception from showing is only printed.
						try {
							if(!isFinishing() && !isDestroyed())
								thankYouDialog.show();
						} catch (Exception e) {
							e.printStackTrace();
						}
                        // After 3000 ms the sheet is dismissed and the activity finished, even if
                        // the user already closed the sheet.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if(thankYouDialog != null){
									thankYouDialog.dismiss();
								}
                                FeedbackActivity.this.finish();
                            }
                        }, 3000);

					}

					@Override
					public void failure(APIError error) {

					}
				});
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		activity = this;

		AppUtils2.setStatusBarStyle(this);

        binding = ActivityFeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

		// This must be set before any listener runs, since markDontAskAgain and the score listener
		// both read it.
		preferences = getSharedPreferences("apprater", MODE_PRIVATE);
		analytics = FirebaseAnalytics.getInstance(this);

		ImageView backButton = (ImageView)findViewById(R.id.ivBackButton);
		backButton.setVisibility(View.VISIBLE);
		ratingView = (TextView)findViewById(R.id.tvRating);
		commentEditText = (EditText)findViewById(R.id.etComment);
		commentEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// The submit button tracks the trimmed comment: it appears for any non-blank text
				// and hides again when the text becomes empty or only whitespace.
				if(!TextUtils.isEmpty(charSequence.toString().trim())) {
					binding.tvSubmit.setVisibility(View.VISIBLE);
				} else {
					binding.tvSubmit.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		ratingBar = (CustomRatingBar)findViewById(R.id.mRatingBar);
		feedbackMessageView = (TextView)findViewById(R.id.tvFeedbackMessage);
		hideTitle = false;

		// Without extras, title stays empty, hideTitle stays false and sourceUrl stays null.
		if (getIntent().getExtras() != null) {
			title = getIntent().getExtras().getString("title", "");
			hideTitle = getIntent().getExtras().getBoolean("hide", false);
			sourceUrl = getIntent().getExtras().getString("sourceUrl", "");
		}

		// Hidden-title mode moves the title text into tvTitle at 18sp and opens the keyboard at
		// once.
		if (hideTitle) {

			binding.headerLayout.setVisibility(View.GONE);
			feedbackMessageView.setVisibility(View.GONE);
			TextView titleView = (TextView)findViewById(R.id.tvTitle);
			titleView.setText(title);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			AppUtils2.showKeyboard(this, commentEditText);
		}
		// A non-empty title switches to comment-only mode: the fixed rating of 1 lets
		// validateRating pass, and the bar, its label and ask-later are hidden. The score listener
		// is only attached at the end of onCreate, so neither setScore call here logs an event or
		// opens a dialog.
		if (!TextUtils.isEmpty(title)) {
			feedbackMessageView.setText(title);
			rating = 1;
			ratingBar.setScore(rating);
			ratingView.setVisibility(View.GONE);
			ratingBar.setVisibility(View.GONE);
			binding.tvAskLater.setVisibility(View.GONE);
			binding.tvSubmit.setVisibility(View.VISIBLE);
			commentEditText.setVisibility(View.VISIBLE);
			commentEditText.requestFocus();
		} else {
			ratingBar.setScore(0);
		}

		backButton.setOnClickListener(this);
		binding.tvSubmit.setOnClickListener(this);
		binding.tvAskLater.setOnClickListener(this);
		ratingBar.setOnScoreChanged(new CustomRatingBar.OnScoreChangedListener()
		{
			@Override
			public void onScoreChanged(float ratingValue)
			{
				// Each change is stored and logged with its value as a string, for example 4.0 is
				// logged as "4.0".
				rating = ratingValue;
				final Bundle bundle = new Bundle();
				bundle.putString("Rating", String.valueOf(ratingValue));
				analytics.logEvent("Feedback_Popup_Rating_Given", bundle);
				// Only exact values 4 and 5 take this path; a fractional score such as 4.5 matches
				// no branch below and also fails the keyboard check, so it is only stored and
				// logged.
				if (ratingValue == 5 || ratingValue == 4)
				{
					if (ratingValue == 5)
						ratingView.setText(R.string.excellent);
					else
						ratingView.setText(R.string.good);

					// The store prompt appears only while "play_store_rated" is unset; otherwise
					// the screen marks don't-ask-again and closes after the success dialog's OK.
					if (!preferences.getBoolean("play_store_rated", false))
					{
						LayoutInflater layoutInflater = LayoutInflater.from(FeedbackActivity.this);
						View upgradeDialogView = layoutInflater.inflate(R.layout.dialog_playstore_rating, null);
						TextView tvMessage = (TextView)upgradeDialogView.findViewById(R.id.tvMessage);
						TextView tvTitle = (TextView)upgradeDialogView.findViewById(R.id.tvTitle);
						tvTitle.setText("Thanks for your feedback.");
						tvMessage.setText(R.string.rate_on_playstore_msg);

						// The positive button requests an in-app review, marks don't-ask-again,
						// reports a "yes" to the backend and finishes; "Later" reports a "no" and
						// finishes without marking.
						ratingDialog = new AlertDialog.Builder(FeedbackActivity.this).setView(upgradeDialogView)
								.setPositiveButton(R.string.okay_sure, new android.content.DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										analytics.logEvent("PlayStore_Feedback_Rate_Click", null);
										AppUtils2.requestInAppReview(activity, preferences, 5);
										markDontAskAgain();
										AppUtils2.sendAppFeedback(FeedbackActivity.this, UserSession.getInstance(FeedbackActivity.this).getToken(), "PlayStore_Rate_Yes", 5);
										finish();
									}
								}).setNegativeButton("Later", new android.content.DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										AppUtils2.sendAppFeedback(FeedbackActivity.this, UserSession.getInstance(FeedbackActivity.this).getToken(), "PlayStore_Rate_No", 1);
										analytics.logEvent("PlayStore_Feedback_Cancel_Click", null);
										finish();
									}
								}).create();
						// The dialog buttons only exist after show(), so their styling has to
						// follow it, and both lookups are null-checked.
						if(!isFinishing()){
							ratingDialog.show();
							Button b = ratingDialog.getButton(AlertDialog.BUTTON_POSITIVE);
							if(b != null){
								b.setAllCaps(false);
							}
							Button cancelButton = ratingDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
							if(cancelButton != null){
								cancelButton.setAllCaps(false);
								cancelButton.setTextColor(ContextCompat.getColor(FeedbackActivity.this, R.color.gray));
							}
						}
					}
					else
					{
						markDontAskAgain();
						CommonDialog.getInstance(FeedbackActivity.this).showDialog(null, getString(R.string.feedback_success_message),
								getString(R.string.ok), false, new CommonDialog.DialogCallback() {
									@Override
									public void onOkClick() {
										finish();
									}
								});
					}
				}
				else
				{
					// Scores 3, 2 and 1 each set their own label but otherwise reveal the same
					// message, comment box and submit button, and all three hide ask-later.
					if (ratingValue == 3)
					{
						ratingView.setText(R.string.average);
						binding.tvAskLater.setVisibility(View.GONE);
						feedbackMessageView.setVisibility(View.VISIBLE);
						feedbackMessageView.setText("Please share your feedback");
						binding.tvSubmit.setVisibility(View.VISIBLE);
						commentEditText.setVisibility(View.VISIBLE);
						commentEditText.setHint("Tell us how we can improve...");

					}
					else if (ratingValue == 2)
					{
						ratingView.setText(R.string.below_average);
						binding.tvAskLater.setVisibility(View.GONE);
						binding.tvSubmit.setVisibility(View.VISIBLE);
						commentEditText.setVisibility(View.VISIBLE);
						feedbackMessageView.setVisibility(View.VISIBLE);
						feedbackMessageView.setText("Please share your feedback");
						commentEditText.setHint("Tell us how we can improve...");
					}
					else if (ratingValue == 1)
					{
						ratingView.setText(R.string.poor);
						binding.tvAskLater.setVisibility(View.GONE);
						binding.tvSubmit.setVisibility(View.VISIBLE);
						commentEditText.setVisibility(View.VISIBLE);
						feedbackMessageView.setVisibility(View.VISIBLE);
						feedbackMessageView.setText("Please share your feedback");
						commentEditText.setHint("Tell us how we can improve...");
					}
				}

				// Any score up to 3, fractional ones included, focuses the comment box after 250
				// ms so the newly shown field can take the soft keyboard.
				if (ratingValue <= 3) {
					//open keyboard when rating is less than or equal to 3
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							commentEditText.requestFocus();
							InputMethodManager inputMethodManager = (InputMethodManager) FeedbackActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
							if (inputMethodManager != null) {
								inputMethodManager.showSoftInput(commentEditText, InputMethodManager.SHOW_IMPLICIT);
							}
						}
					}, 250);

				}
			}
		});
	}

	@Override
	public void onDestroy() {
		// Both dialogs are dismissed here so neither outlives the activity window.
		if(ratingDialog != null){
			ratingDialog.dismiss();
		}
		if (thankYouDialog != null) {
			thankYouDialog.dismiss();
		}
		super.onDestroy();
	}
}
