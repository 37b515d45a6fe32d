/*
 * Screen where the user sets up a dynamic test. The user picks a question count from a grid and a
 * difficulty from a list, then starts TestActivity with the course ids from the launching intent.
 * The two choices live in the fields questionCount and level, where 0 and -1 mean nothing chosen,
 * and the create button checks both. Starting a test finishes this screen and broadcasts
 * "dynamic_test_started" so the popular-tests screen closes too. For logged-in, unsubscribed users
 * it also fetches the count of free tests used and shows a banner that opens
 * SubscriptionPaymentActivity.
 */
package com.valmerix.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.adapter.LevelAdapter;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.databinding.ActivityDynamicTestBinding;
import com.valmerix.databinding.DialogInfoBinding;
import com.valmerix.datamodels.DynamicTestCountModel;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;

public class DynamicTestActivity extends BaseActivity {

	private Typeface typeface;
	private TextView headerView;
	private String testName, catId, catName;
	/**
	 * level is -1 until a difficulty is tapped. After that it is 1, 2 or 3 for Easy, Medium or
	 * Hard, and 0 for Mixed. questionCount is 0 until a grid cell is tapped.
	 */
	private int level = -1, questionCount = 0, dynamicTestCount;
	private FirebaseAnalytics analytics;
	private ActivityDynamicTestBinding binding;
	private AlertDialog dialog;

	/**
	 * Adds nothing to the default back behaviour.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils2.setStatusBarStyle(this);
		binding = ActivityDynamicTestBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// Loaded once here and applied to every number cell by QuestionCountAdapter.
		typeface = Typeface.createFromAsset(this.getAssets(), "fonts/lato_bold.ttf");

		analytics = FirebaseAnalytics.getInstance(this);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Both default to "0" when unset; they are forwarded only to the subscription screen.
		catId = preferences.getString("catId", "0");
		catName = preferences.getString("catName", "0");
		UserSession session = new UserSession(this);

		headerView = findViewById(R.id.tvListHeader);
		TextView title = findViewById(R.id.tvTitle);

		binding.toolbarBinding.backButton.setVisibility(View.VISIBLE);
		((View) binding.toolbarBinding.ivBackButton.getParent()).setVisibility(View.GONE);
		((View) binding.toolbarBinding.rightIcon.getParent()).setVisibility(View.VISIBLE);
		binding.toolbarBinding.rightIcon.setImageResource(R.drawable.ic_question_mark_black);

		// The info alert is shown automatically on the first two visits only
		int alert = preferences.getInt("dynamic_test_alert", 0);
		// Counter trace: stored 0 shows the dialog and saves 1, stored 1 shows it and saves 2, and
		// stored 2 skips it from then on.
		if(alert < 2){
			alert++;
			preferences.edit().putInt("dynamic_test_alert", alert).apply();
			AppUtils2.showCloseableDialog(this);
		}

		// getExtras() is dereferenced directly, so the launching intent must carry extras. Missing
		// ids become "". DynamicPopularTestActivity sends only "name" and "courseId", so
		// subCourseId is "" on that path.
		String courseId = getIntent().getExtras().getString("courseId", "");
		String subCourseId = getIntent().getExtras().getString("subCourseId", "");
		binding.toolbarBinding.endView.setVisibility(View.GONE);
		binding.toolbarBinding.rightIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogInfoBinding dBinding = DialogInfoBinding.inflate(getLayoutInflater());
				// A new dialog is built on each tap and kept in the field so that the close button
				// and onDestroy can dismiss it.
				dialog = new AlertDialog.Builder(DynamicTestActivity.this).setView(dBinding.getRoot()).create();

				dBinding.closeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(dialog != null){
							dialog.dismiss();
						}
					}
				});
				try {
					// The dialog is shown only while the activity is neither finishing nor
					// destroyed; any exception from show is swallowed.
					if (!DynamicTestActivity.this.isFinishing() && !DynamicTestActivity.this.isDestroyed()) {
						dialog.show();
					}
				} catch (Exception e) {}
			}
		});
		binding.toolbarBinding.backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		testName = getIntent().getExtras().getString("name", "");
		TextView testCount = findViewById(R.id.tvTestName);

		title.setText(testName);
		title.setTextColor(getResources().getColor(R.color.pure_black));

		// Each entry must parse as an int, because the grid click handler converts it with
		// Integer.parseInt.
		String[] quesCount = {"5", "10", "15", "20", "25", "30", "35", "40", "45", "50"};
		QuestionCountAdapter countAdapter = new QuestionCountAdapter(quesCount);
		binding.gridView.setAdapter(countAdapter);

		String[] levels = {"Easy", "Medium", "Hard", "Mixed"};

		binding.difficultyRecycler.setLayoutManager(new LinearLayoutManager(this));
		LevelAdapter levelAdapter = new LevelAdapter(this, new ArrayList<>(Arrays.asList(levels)), new ItemClickCallback() {
			@Override
			public void onItemClick(View v, int pos) {
				analytics.logEvent("DynamicTest_select_ques", null);
				// The bounds check ignores positions outside the four labels. The switch maps list
				// order to the level code sent to TestActivity, so Mixed at position 3 becomes 0.
				if(pos > -1 && pos < levels.length) {
					switch (pos){
						case 0:
							level = 1;
							break;
						case 1:
							level = 2;
							break;
						case 2:
							level = 3;
							break;
						case 3:
							level = 0;
							break;
					}
					DebugLog.log("level", String.valueOf(level));
				}
			}
		});

		binding.createTestText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Because of else-if, only the level toast appears when both choices are missing;
				// the count toast shows only once a level is set.
				if (level == -1) {
					Toast.makeText(DynamicTestActivity.this, "Please select level of questions", Toast.LENGTH_SHORT).show();
				} else if (questionCount == 0) {
					Toast.makeText(DynamicTestActivity.this, "Please select number of questions", Toast.LENGTH_SHORT).show();
				}
				// This is checked apart from the toasts, so the test starts only when both a level
				// and a count have been chosen.
				if (questionCount != 0 && level != -1) {
					Intent intent = new Intent(DynamicTestActivity.this, TestActivity.class);
					intent.putExtra("courseId", courseId);
					intent.putExtra("subCourseId", subCourseId);
					intent.putExtra("count", questionCount);
					intent.putExtra("name", testName);
					intent.putExtra("quesLevel", level);
					DynamicTestActivity.this.startActivity(intent);
					// After finishing, the broadcast closes DynamicPopularTestActivity, which
					// listens for "dynamic_test_started".
					DynamicTestActivity.this.finish();
					analytics.logEvent("DynamicTest_start_test_btn_click", null);
					LocalBroadcastManager.getInstance(DynamicTestActivity.this).sendBroadcast(new Intent("dynamic_test_started"));
				}
			}
		});

		binding.difficultyRecycler.setAdapter(levelAdapter);

		// The count is requested only for a user with stored data who is not subscribed; otherwise
		// this screen never makes the count text or banner visible.
		if(session.getUserData() != null && !session.isSubscribed()) {
			loadDynamicTestCount();
		}

		binding.infinityLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AppUtils2.logInfinityScreenView(DynamicTestActivity.this,"Dynamic Test");
				Bundle args = new Bundle();
				args.putString("catId", catId);
				args.putString("catName", catName);
				// The subscription screen always gets courseId "0" from here, whatever course this
				// test belongs to.
				args.putString("courseId", "0");
				args.putString("source", "Dynamic Test Screen");
				Intent intent = new Intent(DynamicTestActivity.this, SubscriptionPaymentActivity.class);
				intent.putExtras(args);
				startActivity(intent);
				analytics.logEvent("DynamicTest_unlimited_dyna_test_ad_click", null);
			}
		});

	}

	/**
	 * Single-selection grid adapter. selectedPosition is -1 until a cell is tapped and then holds
	 * the highlighted index; the tap also writes the parsed number into the activity's
	 * questionCount.
	 */
	private class QuestionCountAdapter extends BaseAdapter {

		private final String[] counts;
		private int selectedPosition = -1;

		QuestionCountAdapter(String[] arr) {
			this.counts = arr;
		}

		@Override
		public int getCount() {
			// A null array yields an empty grid rather than an exception.
			return counts == null ? 0 : counts.length;
		}

		@Override
		public Object getItem(int pos) {
			return counts[pos];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup pg) {
			View v = convertView;
			// Recycled views are reused, so the text, listener and colours below are set again on
			// every bind to clear state from the earlier position.
			if (v == null) {
				v = LayoutInflater.from(DynamicTestActivity.this).inflate(R.layout.item_view_ques_count, pg, false);
			}
			TextView mView = v.findViewById(R.id.tvNumber);
			CardView cView = v.findViewById(R.id.cvNumber);

			final String count = counts[position];
			mView.setText(count);
			mView.setTypeface(typeface);
			cView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Bundle param = new Bundle();
					param.putString("value", count);
					analytics.logEvent("DynamicTest_select_ques", param);
					// Stores the parsed number in the activity so the create button can check it
					// and send it as "count".
					questionCount = Integer.parseInt(count);
					selectedPosition = position;
					// Redraws every cell so the old selection returns to white while the new one
					// is highlighted.
					notifyDataSetChanged();
					DebugLog.log("quesNumber", String.valueOf(questionCount));
				}
			});

			// Example: tapping "15" at position 2 sets selectedPosition to 2, so only that card
			// becomes dark blue with white text.
			if (selectedPosition == position) {
				cView.setCardBackgroundColor(getResources().getColor(R.color.darkest_blue_new));
				mView.setTextColor(getResources().getColor(R.color.text_color_white));
			} else {
				cView.setCardBackgroundColor(getResources().getColor(R.color.dialog_white));
				mView.setTextColor(getResources().getColor(R.color.black));
			}
			return v;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the info dialog, if one was created, so it is not left attached to the
		// destroyed activity.
		if(dialog != null){
			dialog.dismiss();
		}
	}

	private void loadDynamicTestCount(){
		// Uses a fresh UserSession to read the token, separate from the one created in onCreate.
		final UserSession session = new UserSession(this);
		final CommonParams commonParams = new CommonParams.Builder()
				.add("token", session.getToken())
				.add("apiKey", "YOUR_API_KEY")
				.build();
		RestClient.getNewApiInterface().getUserDynamicTestCount(commonParams.getMap())
				.enqueue(new ResponseResolver<DynamicTestCountModel>(this, true, true,
						"quizResultPracticeStats",
						commonParams.toString()) {
					@Override
					public void success(DynamicTestCountModel courseListModels) {
						dynamicTestCount = courseListModels.getDynamicTestCount();
						binding.testCountText.setVisibility(View.VISIBLE);
						analytics.logEvent("DynamicTest_unlimited_dyna_test_ad_view", null);
						// A positive count is shown as-is, so 3 gives "3/5 free Dynamic Tests
						// attempted". Zero or a negative value shows "0/5".
						if(dynamicTestCount > 0) {
							binding.testCountText.setText(dynamicTestCount + "/5" + " free Dynamic Tests" + " attempted");
						}
						else{
							binding.testCountText.setText("0/5" + " free Dynamic Tests" + " attempted");
						}
						binding.valmeRixInfinityText.setText(R.string.get_unlimited_tests);
						binding.infinityLayout.setVisibility(View.VISIBLE);
					}

					// Does nothing, so the count text and banner keep the visibility they had
					// before the request.
					@Override
					public void failure(APIError error) {
					}
				});
	}
}
