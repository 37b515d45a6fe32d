package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.activity.SubCourseActivity;
import com.valmerix.adapter.RecommendedChaptersAdapter;
import com.valmerix.adapter.ContentRecyclerAdapter;
import com.valmerix.adapter.WeakTopicAdapter;
import com.valmerix.asynctask.DownloadCoursesTask;
import com.valmerix.databinding.LearnFragmentBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Recommendation;
import com.valmerix.datamodels.RecommendedChaptersList;
import com.valmerix.datamodels.ShowDynamicTest;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.UserData;
import com.valmerix.datamodels.WeakTopic;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.CourseContract;
import com.valmerix.sqlite.StreakContract;
import com.valmerix.util.DebugLog;
import com.valmerix.util.UserSession;
import com.valmerix.util.AppUtils2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, HomeActivity.BackDialogHandler, Serializable {

  private LearnFragmentBinding binding;
  private String courseId;
  private SharedPreferences defaultPreferences;
  private boolean isSubscribed, isAdDisabled, showDynamicTest = false;
  private UserData mUserdata;
  private UserSession userCacheManager;
  private ArrayList<RecommendedChaptersList> mRecommendedChaptersLists;
  private RecommendedChaptersAdapter mHorizontalChapterAdapter;
  private ContentRecyclerAdapter mContentRecyclerAdapter;
  private ArrayList<Content> recommendedContent;
  private ArrayList<Content> popularContent;
  private ArrayList<Test> recommendedTest;
  private ArrayList<Course> recommendedCourses;
  private ArrayList<Content> activationContent;
  private CountDownTimer countDownTimer;
  private Context mContext;
  private FirebaseAnalytics firebaseAnalytics;
  private SharedPreferences appRaterPreferences;
  private Gson gson;
  private WeakTopicAdapter weakTopicAdapter;
  private ArrayList<WeakTopic> weakTopicArrayList;
  private SharedPreferences weakTopicPreferences;

  /**
   * Sends a rating with feedback type 1. "recommend_rating_given" is set only on success, so a
   * failed call leaves the flag unset.
   */
  private void apiCallForRecommendationRating(int ratingValue, String message) {
    CommonParams commonParams = new CommonParams.Builder()
      .add("token", userCacheManager.getToken())
      .add("apiKey", "YOUR_API_KEY")
      .add("rating", ratingValue)
      .add("message", message)
      .add("feedbacktype", 1)
      .add("appversion", "3.4.9_iitjamphysics")
      .build();

    RestClient.getNewApiInterface().saveUserRating(commonParams.getMap())
      .enqueue(new ResponseResolver<StatusMessage>(getActivity(), "SaveUserFeedbackData", commonParams.toString()) {
        @Override
        public void success(StatusMessage statusMessage) {
          defaultPreferences.edit().putBoolean("recommend_rating_given", true).apply();
        }

        @Override
        public void failure(APIError error) {

        }
      });
  }

  private void apiCallForRecommendations() {
    CommonParams commonParams = new CommonParams.Builder()
      .add("token", userCacheManager.getToken())
      .add("apiKey", "YOUR_API_KEY")
      .build();

    RestClient.getNewApiInterface().getRecommendations(commonParams.getMap())
      .enqueue(new ResponseResolver<Recommendation>(getActivity(), "Recommendations", commonParams.toString()) {
        @Override
        public void success(Recommendation recommendation) {
          // The response can arrive after the fragment is detached. Returning here keeps the views
          // and getActivity() from being used without a host.
          if (!isAdded())
            return;
          recommendedContent.clear();
          if (recommendation.getContent() != null && recommendation.getContent().size() != 0) {
            binding.layoutUserActivation.cvContent.setVisibility(View.VISIBLE);
            // The cache is written before the "see all" tile is appended below, so the stored JSON
            // holds only the real items. Moving this after the add would persist the empty tile as
            // well.
            insertIntoDB("recommended_content", new Gson().toJson(recommendation.getContent()));
            recommendedContent.addAll(recommendation.getContent());
            // Trailing empty item acts as the "see all" tile
            recommendation.getContent().add(new Content());
            binding.llRecommendedContent.setVisibility(View.VISIBLE);
            GridLayoutManager gridLayoutManager;
            // Counts only the real items, since recommendedContent was filled before the tile was
            // added. One real item means the adapter holds two entries (item plus tile) and gets a
            // single row; two or more real items get two rows.
            if (recommendedContent.size() > 1)
              gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false);
            else
              gridLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false);

            binding.rvRecommendedContent.setNestedScrollingEnabled(false);
            binding.rvRecommendedContent.setLayoutManager(gridLayoutManager);
            mContentRecyclerAdapter = new ContentRecyclerAdapter(getActivity(), recommendation.getContent(), (view, position) -> {
              if (!isAdded())
                return;
              // The last adapter position is always the appended empty tile, so it opens the full
              // list instead of a content page. The extras carry recommendedContent, which never
              // includes that tile.
              if (position == recommendation.getContent().size() - 1) {
                Bundle bundle = new Bundle();
                bundle.putString("recommended_content", gson.toJson(recommendedContent));
                bundle.putString("trending_content", gson.toJson(popularContent));
                startActivity(new Intent(getActivity(), RecommendedDocActivity.class).putExtras(bundle));
              } else {
                Bundle params = new Bundle();
                params.putString("Clicked_Index", String.valueOf(position));
                firebaseAnalytics.logEvent("Learn_Screen_RecommContent_Click", params);
                Content content1 = recommendation.getContent().get(position);
                Intent intent = new Intent(getActivity(), ContentPageActivity.class);
                Bundle extras = new Bundle();
                extras.putLong("conId", content1.getConId());
                extras.putString("contentType", content1.getType());
                extras.putString("click_src", "Learn Tab Recommended Content");
                extras.putString("click_src_name", "Learn Tab");
                intent.putExtras(extras);
                startActivity(intent);
                AppUtils2.logDocViewEvent(getActivity(), "Learn Tab Recommended Content", content1.getType());
              }
            });
            binding.rvRecommendedContent.setAdapter(mContentRecyclerAdapter);

            // Index 0 is the first real item, because the tile sits at the end. A notification is
            // scheduled only when its JSON differs, ignoring case, from the stored
            // "weekly_content", or when nothing is stored yet.
            Content con = recommendation.getContent().get(0);
            String conJson = new Gson().toJson(con);
            String oldCon = defaultPreferences.getString("weekly_content", "");
            if (TextUtils.isEmpty(oldCon) || !conJson.equalsIgnoreCase(oldCon)) {
              defaultPreferences.edit().putString("weekly_content", conJson).apply();
              scheduleContentNotification(getActivity(), con);
            }
          } else {
            binding.llRecommendedContent.setVisibility(View.GONE);
          }
          recommendedTest.clear();
          if (recommendation.getTest() != null && recommendation.getTest().size() != 0) {
            insertIntoDB("recommended_test", new Gson().toJson(recommendation.getTest()));
            recommendedTest.addAll(recommendation.getTest());
            // Same pattern as content: the empty trailing Test is added after the cache write and
            // after recommendedTest is filled, so neither contains it, and get(0) below is still a
            // real test.
            recommendation.getTest().add(new Test());
            binding.layoutUserActivation.cvTest.setVisibility(View.VISIBLE);

            Test test = recommendation.getTest().get(0);
            String testJson = new Gson().toJson(test);
            String oldTest = defaultPreferences.getString("weekly_test", "");
            if (TextUtils.isEmpty(oldTest) || !testJson.equalsIgnoreCase(oldTest)) {
              defaultPreferences.edit().putString("weekly_test", testJson).apply();
              scheduleTestNotification(getActivity(), test);
            }
          } else {
            // When there are no tests, "recommended_tests" is overwritten with an empty JSON
            // array. The weekly test and its notification are left unchanged.
            String emptyList = gson.toJson(new ArrayList<>());
            defaultPreferences.edit().putString("recommended_tests", emptyList).apply();
          }
          recommendedCourses.clear();
          if (recommendation.getCourses() != null && recommendation.getCourses().size() != 0) {
            recommendedCourses.addAll(recommendation.getCourses());

            Course course = recommendation.getCourses().get(0);
            String courseJson = new Gson().toJson(course);
            String oldCourse = defaultPreferences.getString("weekly_course", "");
            if (TextUtils.isEmpty(oldCourse) || !courseJson.equalsIgnoreCase(oldCourse)) {
              defaultPreferences.edit().putString("weekly_course", courseJson).apply();
              scheduleCourseNotification(getActivity(), course);
            }
          }

          // This starts a fixed chain. Recommendations lead to the content-only call, which leads
          // to the dynamic-test check, which finally rebuilds the activation box. Each step runs
          // only after the previous one succeeds.
          if (getActivity() != null) {
            getActivity().runOnUiThread(() -> reloadRecommendedContent());
          }
        }

        private void reloadRecommendedContent() {
          apiCallForRecommendedContent();
        }

        @Override
        public void failure(APIError error) {
          binding.llRecommendedContent.setVisibility(View.GONE);
        }
      });
  }

  private void apiCallForRecommendedChapters() {
    CommonParams commonParams = new CommonParams.Builder()
      .add("token", userCacheManager.getToken())
      .add("apiKey", "YOUR_API_KEY")
      .build();

    RestClient.getNewApiInterface().getRecommendedChaptersList(commonParams.getMap())
      .enqueue(new ResponseResolver<ArrayList<RecommendedChaptersList>>(getActivity(), "Recommendations_Chapters_Only", commonParams.toString()) {
        @Override
        public void success(ArrayList<RecommendedChaptersList> list) {
          if (!isAdded())
            return;
          mRecommendedChaptersLists.clear();
          // An empty response still clears the previous chapters before the section is hidden.
          if (list.size() != 0) {
            mRecommendedChaptersLists.addAll(list);
            binding.llRecommendedChapters.setVisibility(View.VISIBLE);
            GridLayoutManager mLayoutManager;
            // Two horizontal rows when there is more than one chapter, otherwise one.
            if (list.size() > 1)
              mLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false);
            else
              mLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false);
            binding.rvRecommendedChapters.setNestedScrollingEnabled(false);
            binding.rvRecommendedChapters.setLayoutManager(mLayoutManager);
            // The click handler reads the captured `list`, which holds the same items as
            // mRecommendedChaptersLists for this response.
            mHorizontalChapterAdapter = new RecommendedChaptersAdapter(getActivity(), mRecommendedChaptersLists, (view, position) -> {
              if (!isAdded())
                return;
              Bundle params = new Bundle();
              params.putString("Clicked_Index", String.valueOf(position));
              firebaseAnalytics.logEvent("LearnScr_Recomm_chapter_click", params);
              Bundle bundle = new Bundle();
              // "isSubTopic" is put only when the chapter has subcourses. Otherwise the extra is
              // absent, not false.
              if (list.get(position).getNumberOfSubcourses() > 0)
                bundle.putBoolean("isSubTopic", true);
              bundle.putString("courseId", list.get(position).getChapterId());
              bundle.putString("baseCourseId", list.get(position).getCourseId());

              Intent intent = new Intent(getActivity(), SubCourseActivity.class);
              intent.putExtras(bundle);
              if (getActivity() != null) {
                getActivity().startActivity(intent);
              }
            });
            binding.rvRecommendedChapters.setAdapter(mHorizontalChapterAdapter);
            mHorizontalChapterAdapter.notifyDataSetChanged();
          } else {
            binding.llRecommendedChapters.setVisibility(View.GONE);
          }
        }

        @Override
        public void failure(APIError error) {

        }
      });
  }

  private void apiCallForRecommendedContent() {
    CommonParams commonParams = new CommonParams.Builder()
      .add("token", userCacheManager.getToken())
      .add("apiKey", "YOUR_API_KEY")
      .build();

    RestClient.getNewApiInterface().getRecommendedContent(commonParams.getMap())
      .enqueue(new ResponseResolver<ArrayList<Content>>(getActivity(), "Recommendations_ContentOnly", commonParams.toString()) {
        @Override
        public void success(ArrayList<Content> list) {
          if (!isAdded())
            return;
          // Every successful response replaces the whole list, so an empty response clears any
          // earlier activation content.
          activationContent.clear();
          if (list.size() != 0) {
            activationContent.addAll(list);
          }
          if (getActivity() != null) {
            getActivity().runOnUiThread(() -> refreshDynamicTestButton());
          }
        }

        private void refreshDynamicTestButton() {
          apiCallToShowHideDynamicTestButton();
        }

        @Override
        public void failure(APIError error) {

        }
      });
  }

  private void apiCallForUserInfo() {
    CommonParams commonParams = new CommonParams.Builder()
      .add("apiKey", "YOUR_API_KEY")
      .add("userid", userCacheManager.getUserId())
      .add("token", userCacheManager.getToken())
      .build();

    RestClient.getNewApiInterface().getUserInfo(commonParams.getMap())
      .enqueue(new ResponseResolver<UserData>(getActivity(), "GetUserInfo", commonParams.toString()) {
        @Override
        public void success(UserData userData) {
          if (userData != null) {
            DebugLog.log("Hello payment33", "hello");
            userCacheManager.saveUserData(userData);
            // Only the subscribed case changes anything. A non-subscribed response leaves the
            // flags and the visible banners exactly as they were.
            if (userData.isSubscribed()) {
              isSubscribed = true;
              isAdDisabled = true;
              binding.renew.btnRenew.setVisibility(View.GONE);
              binding.cvPricing.setVisibility(View.GONE);
              binding.infinity.getRoot().setVisibility(View.GONE);
              binding.infinityOld.getRoot().setVisibility(View.GONE);
              binding.rewardMoney.container.setVisibility(View.GONE);
              binding.renew.getRoot().setVisibility(View.GONE);
              if (countDownTimer != null)
                countDownTimer.cancel();
              // commit() writes synchronously, unlike the apply() calls elsewhere, so the key is
              // gone before this callback returns.
              defaultPreferences.edit().remove("infinity_end_date").commit();
              binding.llBannerAd.setVisibility(View.GONE);
              defaultPreferences.edit().remove("banner_data").commit();
              binding.llPerMonthBanner.getRoot().setVisibility(View.GONE);
            }
          }
        }

        @Override
        public void failure(APIError error) {

        }
      });
  }

  private void apiCallForWeakTopics() {

    CommonParams commonParams = new CommonParams.Builder()
      .add("token", userCacheManager.getToken())
      .add("apiKey", "YOUR_API_KEY")
      .add("courseId", "0")
      .add("days", 0)
      .build();

    RestClient.getNewApiInterface().getWeakTopics(commonParams.getMap())
      .enqueue(new ResponseResolver<ArrayList<WeakTopic>>(getActivity(), "User_WeakSections", commonParams.toString()) {
        @Override
        public void success(ArrayList<WeakTopic> list) {
          if (!isAdded()) return;
          if (getActivity() == null) return;
          // A null or empty list hides the section and leaves the previously cached weak topics
          // untouched.
          if (list == null || list.size() == 0) {
            binding.llWeakTopics.setVisibility(View.GONE);
          } else {

            // At most the first five weak topics are kept, shown and cached.
            if (list.size() > 5) {
              list = new ArrayList<>(list.subList(0, 5));
            }

            // Locale.US fixes English month abbreviations and the AM/PM marker. The time uses a
            // 12-hour clock, so the marker is required to read it back.
            SimpleDateFormat format = new SimpleDateFormat("MMM/dd/yyyy hh:mm:ss a", Locale.US);
            String currentDate = format.format(new Date(System.currentTimeMillis()));
            // The timestamp and the list are stored together, so both always describe the same
            // response.
            weakTopicPreferences.edit().putString("date_weak_topic", currentDate).apply();
            weakTopicPreferences.edit().putString("list_weak_topic", new Gson().toJson(list)).apply();
            weakTopicArrayList.clear();
            weakTopicArrayList.addAll(list);
            weakTopicAdapter.notifyDataSetChanged();
            binding.llWeakTopics.setVisibility(View.VISIBLE);
          }
        }

        @Override
        public void failure(APIError error) {
          binding.llWeakTopics.setVisibility(View.GONE);
        }
      });
  }

  private void apiCallToCreateCouponCode() {
    CommonParams commonParams = new CommonParams.Builder()
      .add("token", userCacheManager.getToken())
      .add("apiKey", "YOUR_API_KEY")
      .build();

    RestClient.getNewApiInterface().getUserSpecificCouponCode(commonParams.getMap())
      .enqueue(new ResponseResolver<StatusMessage>(getActivity(), "GetUserSpecificCouponCode", commonParams.toString()) {
        @Override
        public void success(StatusMessage message) {
          if (!TextUtils.isEmpty(message.getMessage())) {
            // Concatenation turns the toSpanned result into a plain String. Only the StyleSpan
            // applied below gives bold text.
            String str = "or Share Code: " + AppUtils2.toSpanned("<b>" + message.getMessage() + "<b>");
            Spannable spannable = new SpannableString(str);
            // Bold runs from index 13 to the end of the string. With the 15-character prefix "or
            // Share Code: ", that covers the colon, the space and the code itself.
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 13, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            binding.referral.tvShareCode.setText(spannable);
            binding.referral.tvShareCode.setMovementMethod(LinkMovementMethod.getInstance());
            // The coupon is persisted in the cached user data only when a user object is already
            // loaded. The label is updated either way.
            if (mUserdata != null) {
              mUserdata.setCouponCode(message.getMessage());
              userCacheManager.saveUserData(mUserdata);
            }
          }
        }

        @Override
        public void failure(APIError error) {

        }
      });
  }

  private void apiCallToShowHideDynamicTestButton() {
    CommonParams commonParams = new CommonParams.Builder()
      .add("token", userCacheManager.getToken())
      .add("apiKey", "YOUR_API_KEY")
      .build();

    RestClient.getNewApiInterface().showDynamicTest(commonParams.getMap())
      .enqueue(new ResponseResolver<ShowDynamicTest>(getActivity(), "DynamicTest_show", commonParams.toString()) {
        @Override
        public void success(ShowDynamicTest showDynamicTest) {
          if (!isAdded()) return;
          // The qualifier is needed because the parameter has the same name as the field. The
          // field must be set before setUpUserActivationBox runs so that the box reflects the new
          // flag.
          LearnFragment.this.showDynamicTest = showDynamicTest.isIsDynamicTestButtonShow();
          setUpUserActivationBox();
        }

        @Override
        public void failure(APIError error) {
        }
      });
  }

  private void checkAndDownloadCourses(ArrayList<Course> subjects) {
    // Any exception ends the whole check silently, and then no download is started.
    try {
      // At most the first five subjects are checked.
      int maxCount = Math.min(subjects.size(), 5);
      ArrayList<String> list = new ArrayList<>();
      for (int i = 0; i < maxCount; i++) {
        String subjectId = subjects.get(i).getCourseId();

        boolean isExist = false;
        // The course id is appended to the content URI. Any returned row counts as "already stored
        // locally".
        Uri CONTENT_URI = Uri.withAppendedPath(CourseContract.CourseEntry.CONTENT_URI, subjectId);
        String[] projection = new String[]{"_id", "course_id"};
        Cursor cursor = null;
        if (getActivity() != null) {
          cursor = (getActivity()).getContentResolver().query(CONTENT_URI, projection, null, null, null);
        }

        if (cursor != null && cursor.getCount() != 0) {
          isExist = true;
          cursor.close();
        }

        if (!isExist) {
          list.add(subjectId);
        }
      }

      // Only ids with no local row are downloaded. If every subject exists, no task is created.
      if (list.size() != 0) {
        new DownloadCoursesTask(mContext, userCacheManager.getToken()).execute(list.toArray(new String[0]));
      }

    } catch (Exception e) {
    }
  }

  /**
   * src 0 opens a chooser, 1 targets WhatsApp, 2 targets Facebook. Any other value does nothing.
   * Only the first two log an analytics event.
   */
  private void createShareIntent(int src) {
    String shareBody = getString(R.string.invite_link);

    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
    sharingIntent.setType("text/plain");
    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
    PackageManager pm = mContext.getPackageManager();

    Bundle params = new Bundle();
    params.putString("Screen_Name", "Learn Screen");

    switch (src) {
      case 0: {
        firebaseAnalytics.logEvent("Share_with_friend_share", params);

        // Checking resolveActivity first avoids an ActivityNotFoundException when no app can
        // handle the intent. A toast is shown instead.
        if (sharingIntent.resolveActivity(pm) != null)
          startActivity(Intent.createChooser(sharingIntent, "Share using"));
        else
          Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
      }
      break;
      case 1: {
        firebaseAnalytics.logEvent("Share_with_friend_whatsapp", params);

        // Restricting the intent to one package makes resolveActivity fail when that app is not
        // installed.
        sharingIntent.setPackage("com.whatsapp");

        if (sharingIntent.resolveActivity(pm) != null)
          startActivity(sharingIntent);
        else
          Toast.makeText(mContext, "WhatsApp application not installed.", Toast.LENGTH_LONG).show();
      }
      break;
      case 2: {
        sharingIntent.setPackage("com.facebook.katana");

        if (sharingIntent.resolveActivity(pm) != null)
          startActivity(sharingIntent);
        else
          Toast.makeText(mContext, "Facebook application not installed.", Toast.LENGTH_LONG).show();
      }
      break;
    }
  }

  /**
   * Sets the flag in the rater preferences, not the default ones.
   */
  private void doNotShowAgain() {
    SharedPreferences.Editor editor = appRaterPreferences.edit();
    editor.putBoolean("dontaskagain", true);
    editor.apply();
  }

  /**
   * The content resolver needs an attached activity, so nothing is queried before attach or after
   * detach.
   */
  private void fetchDailyData() {
    if (!isAdded() || getActivity() == null) {
      return;
    }
    String[] projection = new String[]{"date", "duration", "streak_count", "total_learning_days"};
    Cursor cursor = getActivity().getContentResolver().query(StreakContract.DailyStreakContract.CONTENT_URI, projection, null, null, null);
    // Streak history is fetched from the server only when the local table is empty or the query
    // returns no cursor. The current day's data is requested in every case.
    if (cursor == null || cursor.getCount() <= 0) {
      if (cursor != null) {
        cursor.close();
      }
      apiCallForLastStreakData();
    } else {
      cursor.close();
    }
    apiCallForCurrentDayData();
  }
}
