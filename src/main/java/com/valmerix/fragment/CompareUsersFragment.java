/*
 * Builds a side-by-side comparison between the signed-in user and another user, whose id, name and
 * follow counts arrive in the fragment arguments set by newInstance. onCreateView binds the views
 * and starts three independent requests: comparison counts, common tests and common categories of
 * interest. Each callback fills its own card, or hides it when there is no data or the request
 * fails. The shared loading flag starts true, so only a counts request made before any callback
 * has returned covers the content with the placeholder and spinner. Pull-to-refresh and try-again
 * rerun all three loaders, and scroll tracking logs the first time each card comes into view.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.activity.FollowActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.adapter.TestListAdapter2;
import com.valmerix.databinding.FragmentComparisonBinding;
import com.valmerix.datamodels.CommonPointsData;
import com.valmerix.datamodels.CommonTest;
import com.valmerix.datamodels.UserPointsData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class CompareUsersFragment extends Fragment implements View.OnClickListener {

  /**
   * Supplies the request token for every call and the user data that decides whether the compete
   * banner is shown.
   */
  private UserSession sessionManager;
  /**
   * Backing list handed to testsAdapter in onCreateView; loadCommonTests refills it in place
   * rather than replacing it, so the adapter keeps seeing the same list object.
   */
  private ArrayList<CommonTest> tests;
  private ListView testsList, categoriesList;
  private TestListAdapter2 testsAdapter;
  private TextView placeholderText, viewAllText, userTestAttempted, otherUserTestAttempted,
      userLevel, otherUserLevel,
      userDocumentsRead, otherUserDocumentsRead,
      userDocumentsRated, otherUserDocumentsRated,
      userTotalUpvotes, otherUserTotalUpvotes,
      userTotalAnswers, otherUserTotalAnswers,
      userAverageRank, otherUserAverageRank,
      userAveragePercentage, otherUserAveragePercentage,
      userAveragePercentile, otherUserAveragePercentile,
      userAverageAccuracy, otherUserAverageAccuracy,
      userCorrectAnswers, otherUserCorrectAnswers;
  /**
   * userId holds the other user's id from the "user_id" argument, which loadComparisonCounts and
   * the follow screens use; otherUserName may be null when that argument is absent.
   */
  private String userId, otherUserName;
  private CardView testsCard, categoriesCard, countCard, bannerCard;
  /**
   * Backing list for the categories ArrayAdapter, also indexed by position in the item-click
   * listener, so both always see the same filtered entries.
   */
  private ArrayList<String> categories;
  private TextView adMainText, adSubText;
  private ImageView logoImage;
  private ProgressWheel progressWheel;
  private RelativeLayout placeholderLayout;
  private LinearLayout testAttemptedLayout, documentsReadLayout, documentsRatedLayout, averageRankLayout,
      averagePercentageLayout, averagePercentileLayout, averageAccuracyLayout, correctAnswersLayout,
          levelLayout, totalUpvotesLayout, totalAnswersLayout, noInternetLayout;
  private SwipeRefreshLayout swipeRefreshLayout;
  /**
   * loading is set true once before the first loads and cleared by any success or failure; the two
   * tracked flags make each view event log at most once per fragment instance.
   */
  private boolean loading, testsViewTracked, categoriesViewTracked;
  private FirebaseAnalytics analytics;
  private FragmentComparisonBinding binding;
  private NestedScrollView scrollView;

  /**
   * Fetches the tests both users have in common, keyed by the other user's id, and shows at most
   * five rows until the user expands the list.
   */
  private void loadCommonTests() {

    final CommonParams params = new CommonParams.Builder()
        .add("UserId", getArguments().getString("user_id", ""))
        .add("token", sessionManager.getToken())
        .add("apiKey", "YOUR_API_KEY")
        .build();

    RestClient.getNewApiInterface().getCommonTests(params.getMap())
        .enqueue(new ResponseResolver<ArrayList<CommonTest>>(getActivity(),
            "Comparison_GetMyCommonTestWithUser", params.toString()) {
          @Override
          public void success(final ArrayList<CommonTest> data) {
            loading = false;
            // An empty result hides the whole tests card instead of showing an empty list.
            if (data.size() != 0) {

              testsCard.setVisibility(View.VISIBLE);

              // For example, 8 tests give count 5 and show View all, while 3 tests give count 3
              // and hide it, since there is nothing more to reveal.
              int count;
              if (data.size() > 5) {
                count = 5;
                viewAllText.setVisibility(View.VISIBLE);
              } else {
                count = data.size();
                viewAllText.setVisibility(View.GONE);
              }
              // The full result is kept even when only five rows are requested, so the View all
              // handler can later raise the count to tests.size().
              tests.clear();
              tests.addAll(data);
              testsAdapter.setVisibleCount(count);
              testsAdapter.notifyDataSetChanged();
              // Runs after the adapter is notified, so the height is worked out on the updated
              // rows of this list inside the scroll view.
              AppUtils.setListViewHeight(testsList);
            } else {
              testsCard.setVisibility(View.GONE);
            }
          }

          @Override
          public void failure(final APIError error) {
            // Failure only hides the card; this method makes no retry of its own.
            loading = false;
            testsCard.setVisibility(View.GONE);
          }
        });
  }

  /**
   * Parses both strings as doubles and marks the larger one in bold green, leaving the other
   * plain; the toggle shows ic_toggle_left when the signed-in user leads and ic_toggle_right when
   * the other user does. For example, "12" against "7.5" makes the user's value green and points
   * the toggle left. Callers check only that both strings are non-empty, so both must be numeric
   * text. If either value parses to NaN, all three comparisons are false and the views keep their
   * previous styling.
   */
  private void highlightHigherValue(String s1, TextView userValue,
                                    String s2, TextView otherUserValue, ImageView toggleImage) {

    if (Double.parseDouble(s1) > Double.parseDouble(s2)) {
      userValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
      userValue.setTypeface(null, Typeface.BOLD);
      otherUserValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.almost_black));
      otherUserValue.setTypeface(null, Typeface.NORMAL);
      toggleImage.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.ic_toggle_left));
      toggleImage.setVisibility(View.VISIBLE);
    } else if (Double.parseDouble(s1) < Double.parseDouble(s2)) {
      otherUserValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
      otherUserValue.setTypeface(null, Typeface.BOLD);
      userValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.almost_black));
      userValue.setTypeface(null, Typeface.NORMAL);
      toggleImage.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.ic_toggle_right));
      toggleImage.setVisibility(View.VISIBLE);
    } else if (Double.parseDouble(s1) == Double.parseDouble(s2)) {
      userValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.almost_black));
      userValue.setTypeface(null, Typeface.NORMAL);
      otherUserValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.almost_black));
      otherUserValue.setTypeface(null, Typeface.NORMAL);
      toggleImage.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Stores everything in the arguments Bundle under the keys that onCreateView and the loaders
   * read back, so the values are kept when the fragment is recreated.
   */
  public static CompareUsersFragment newInstance(String otherUserId, String otherUserName, int followers, int following) {
    Bundle args = new Bundle();
    args.putString("user_id", otherUserId);
    args.putString("other_user_name", otherUserName);
    args.putInt("followers", followers);
    args.putInt("following", following);
    CompareUsersFragment fragment = new CompareUsersFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Fills and shows the compete banner, which opens the subscription screen, unless the user's
   * data marks ads as disabled; it is called only from the counts success path.
   */
  private void setupCompeteAd() {

    // Missing user data counts as ads enabled, so the banner is shown in that case.
    boolean isAdDisabled =
        sessionManager.getUserData() != null && sessionManager.getUserData().isAdDisabled();

    // Keeps only the first space-separated word of the other user's name; a null name throws
    // inside the try, so the first name stays the empty string and the banner text still builds.
    String otherUserFirstName = "";
    try {
      otherUserFirstName = otherUserName.split(" ")[0];
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (!isAdDisabled) {

      logoImage.setImageResource(R.drawable.ic_compete_with_friend);
      bannerCard.setVisibility(View.VISIBLE);
      adMainText.setVisibility(View.GONE);
      // The string resource carries the literal token "Name", which is swapped for the other
      // user's first name.
      adSubText.setText(getString(R.string.complete_with_friends).replace("Name", otherUserFirstName));
      adSubText.setVisibility(View.VISIBLE);
      binding.infinity.tvCompeteWith.setText("with " + otherUserFirstName);

      // Sends fixed "0" category and course values with the "Comparison Tab Ad" source, then logs
      // the click to Firebase and to AppUtils2 with the same ad text.
      bannerCard.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          //redirect to subcriptionPaymentActivity
          Bundle bundle = new Bundle();
          bundle.putString("catId", "0");
          bundle.putString("catName", "0");
          bundle.putString("courseId", "0");
          bundle.putString("source", "Comparison Tab Ad");
          // adMainText is hidden above, but its current text is still read here and sent as the ad
          // text.
          bundle.putString("ad_text", adMainText.getText().toString());

          Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
          intent.putExtras(bundle);
          startActivity(intent);

          Bundle logBundle = new Bundle();
          logBundle.putString("Ad_Text", adMainText.getText().toString());
          analytics.logEvent("OtherProfile_ComparisionTab_banner_ad", logBundle);
          AppUtils2.logInfinityScreenView(getActivity(), "Comparison Tab");
        }
      });

    } else {
      bannerCard.setVisibility(View.GONE);
    }
  }

  /**
   * Fetches the categories of interest the two users share, shows them as a plain text list, and
   * hides the card when the result is empty or the request fails.
   */
  private void loadCategoriesOfInterest() {

    final CommonParams params = new CommonParams.Builder()
        .add("UserId", getArguments().getString("user_id", ""))
        .add("token", sessionManager.getToken())
        .add("apiKey", "YOUR_API_KEY")
        .build();

    RestClient.getNewApiInterface().getCommonCategoriesOfInterest(params.getMap())
        .enqueue(new ResponseResolver<ArrayList<String>>(getActivity(),
            "Comparison_Common_CategoriesOfInterest", params.toString()) {
          @Override
          public void success(final ArrayList<String> data) {
            loading = false;
            // Returns before touching views when the fragment is no longer attached, but only
            // after loading has been cleared.
            if (!isAdded()) return;
            if (data.size() != 0) {

              // Empty entries are dropped while copying; if every entry is empty, the card is
              // still shown, with no rows.
              categories.clear();
              for (String category : data) {
                if (!TextUtils.isEmpty(category)) {
                  categories.add(category);
                }
              }
              // A new adapter is built over the same categories list on each success, so positions
              // in the item-click listener match the filtered rows shown.
              ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(), R.layout.item_simple_list, categories);
              categoriesList.setNestedScrollingEnabled(false);
              categoriesList.setAdapter(adapter);
              AppUtils.setListViewHeight(categoriesList);

              categoriesCard.setVisibility(View.VISIBLE);
            } else {
              categoriesCard.setVisibility(View.GONE);
            }
          }

          @Override
          public void failure(final APIError error) {
            loading = false;
            categoriesCard.setVisibility(View.GONE);
          }
        });
  }

  /**
   * Requests the metric pairs for both users and fills each comparison row, hiding any row where
   * either side has no value.
   */
  private void loadComparisonCounts() {

    // Only a call made while loading is still true covers the content with the placeholder and
    // spinner; later refreshes rely on the swipe indicator alone.
    if (loading) {
      binding.llContent.setVisibility(View.GONE);
      placeholderLayout.setVisibility(View.VISIBLE);
      placeholderText.setText(AppUtils2.nextQuote(getActivity()));
      progressWheel.spin();
      progressWheel.setVisibility(View.VISIBLE);
    }

    // The id sent is the userId field, read from the "user_id" argument in onCreateView before the
    // first call.
    final CommonParams params = new CommonParams.Builder()
        .add("UserId", userId)
        .add("token", sessionManager.getToken())
        .add("apiKey", "YOUR_API_KEY")
        .build();

    RestClient.getNewApiInterface().getCommonCounts(params.getMap())
        .enqueue(new ResponseResolver<CommonPointsData>(getActivity(),
            "Comparison_UsersCountComparison", params.toString()) {
          @Override
          public void success(CommonPointsData commonPointsData) {

            // The loading state and spinners are reset before the attachment check, so they are
            // cleared even if the fragment has been detached.
            loading = false;
            binding.llContent.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);
            placeholderLayout.setVisibility(View.GONE);

            if (!isAdded()) return;

            // The counts card needs data for both users; if either side is missing, the whole card
            // is hidden.
            if (commonPointsData != null
                && commonPointsData.getMyUserPointsData() != null
                && commonPointsData.getOtherUserPointsData() != null) {

              countCard.setVisibility(View.VISIBLE);
              UserPointsData userPointsData = commonPointsData.getMyUserPointsData();
              UserPointsData otherUserPointsData = commonPointsData.getOtherUserPointsData();

              // The banner is set up only on this branch, so when either side lacks a
              // tests-attempted value, setupCompeteAd is not called and the banner is left as it
              // was.
              if (!TextUtils.isEmpty(userPointsData.getTestAttempted()) && !TextUtils.isEmpty(otherUserPointsData.getTestAttempted())) {

                testAttemptedLayout.setVisibility(View.VISIBLE);
                setupCompeteAd();

                userTestAttempted.setText(userPointsData.getTestAttempted());
                otherUserTestAttempted.setText(otherUserPointsData.getTestAttempted());
                highlightHigherValue(userPointsData.getTestAttempted(), userTestAttempted,
                    otherUserPointsData.getTestAttempted(), otherUserTestAttempted, binding.ivTestAttempted);

              } else testAttemptedLayout.setVisibility(View.GONE);

              if (!TextUtils.isEmpty(userPointsData.getLevelNew()) && !TextUtils.isEmpty(otherUserPointsData.getLevelNew())) {

                levelLayout.setVisibility(View.VISIBLE);
                userLevel.setText(userPointsData.getLevelNew());
                otherUserLevel.setText(otherUserPointsData.getLevelNew());
                highlightHigherValue(userPointsData.getLevelNew(), userLevel,
                    otherUserPointsData.getLevelNew(), otherUserLevel, binding.ivUserLevel);

              } else levelLayout.setVisibility(View.GONE);

              if (!TextUtils.isEmpty(userPointsData.getDocumentsIViewed()) && !TextUtils.isEmpty(otherUserPointsData.getDocumentsIViewed())) {

                documentsReadLayout.setVisibility(View.VISIBLE);
                userDocumentsRead.setText(userPointsData.getDocumentsIViewed());
                otherUserDocumentsRead.setText(otherUserPointsData.getDocumentsIViewed());
                highlightHigherValue(userPointsData.getDocumentsIViewed(), userDocumentsRead,
                    otherUserPointsData.getDocumentsIViewed(), otherUserDocumentsRead, binding.ivDocumentsRead);
              } else documentsReadLayout.setVisibility(View.GONE);

              if (!TextUtils.isEmpty(userPointsData.getIRatedDocuments()) && !TextUtils.isEmpty(otherUserPointsData.getIRatedDocuments())) {

                documentsRatedLayout.setVisibility(View.VISIBLE);
                userDocumentsRated.setText(userPointsData.getIRatedDocuments());
                otherUserDocumentsRated.setText(otherUserPointsData.getIRatedDocuments());
                highlightHigherValue(userPointsData.getIRatedDocuments(), userDocumentsRated,
                    otherUserPointsData.getIRatedDocuments(), otherUserDocumentsRated, binding.ivDocumentsRated);
              } else documentsRatedLayout.setVisibility(View.GONE);

              if (!TextUtils.isEmpty(userPointsData.getAverageRank()) && !TextUtils.isEmpty(otherUserPointsData.getAverageRank())) {

                averageRankLayout.setVisibility(View.VISIBLE);
                userAverageRank.setText(userPointsData.getAverageRank());
                otherUserAverageRank.setText(otherUserPointsData.getAverageRank());

                // Rank is compared by hand because a smaller number is better, which reverses
                // highlightHigherValue's rule.
                String s1 = userPointsData.getAverageRank();
                String s2 = otherUserPointsData.getAverageRank();

                // A lower rank wins, except that a rank of "0" counts as no rank
                if (Double.parseDouble(s1) > Double.parseDouble(s2)) {

                  // For example, user "4" and other "0": the other user has no rank, so the user
                  // wins and the toggle points left. With user "4" and other "2", the other user
                  // wins and the toggle points right.
                  binding.ivAverageRank.setVisibility(View.VISIBLE);
                  if (s2.equals("0")) {
                    otherUserAverageRank.setTypeface(null, Typeface.NORMAL);
                    userAverageRank.setTypeface(null, Typeface.BOLD);
                    otherUserAverageRank.setTextColor(ContextCompat.getColor(getActivity(), R.color.almost_black));
                    userAverageRank.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
                    binding.ivAverageRank.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.ic_toggle_left));
                  } else {
                    userAverageRank.setTypeface(null, Typeface.NORMAL);
                    otherUserAverageRank.setTypeface(null, Typeface.BOLD);
                    otherUserAverageRank.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
                    userAverageRank.setTextColor(ContextCompat.getColor(getActivity(), R.color.almost_black));
                    binding.ivAverageRank.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.ic_toggle_right));
                  }
                } else if (Double.parseDouble(s1) < Double.parseDouble(s2)) {

                  // The no-rank check compares text, so only the exact string "0" is treated as no
                  // rank.
                  binding.ivAverageRank.setVisibility(View.VISIBLE);
                  if (s1.equals("0")) {
                    userAverageRank.setTypeface(null, Typeface.NORMAL);
                    otherUserAverageRank.setTypeface(null, Typeface.BOLD);
                    otherUserAverageRank.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
                    userAverageRank.setTextColor(ContextCompat.getColor(getActivity(), R.color.almost_black));
                    binding.ivAverageRank.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.ic_toggle_right));
                  } else {
                    otherUserAverageRank.setTypeface(null, Typeface.NORMAL);
                    userAverageRank.setTypeface(null, Typeface.BOLD);
                    otherUserAverageRank.setTextColor(ContextCompat.getColor(getActivity(), R.color.almost_black));
                    userAverageRank.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
                    binding.ivAverageRank.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.ic_toggle_left));
                  }
                } else if (Double.parseDouble(s1) == Double.parseDouble(s2)) {
                  userAverageRank.setTextColor(ContextCompat.getColor(getActivity(), R.color.almost_black));
                  userAverageRank.setTypeface(null, Typeface.NORMAL);
                  otherUserAverageRank.setTextColor(ContextCompat.getColor(getActivity(), R.color.almost_black));
                  otherUserAverageRank.setTypeface(null, Typeface.NORMAL);
                  binding.ivAverageRank.setVisibility(View.INVISIBLE);
                }
              } else averageRankLayout.setVisibility(View.GONE);

              if (!TextUtils.isEmpty(userPointsData.getAveragePercentage()) && !TextUtils.isEmpty(otherUserPointsData.getAveragePercentage())) {

                averagePercentageLayout.setVisibility(View.VISIBLE);
                userAveragePercentage.setText(userPointsData.getAveragePercentage());
                otherUserAveragePercentage.setText(otherUserPointsData.getAveragePercentage());
                highlightHigherValue(userPointsData.getAveragePercentage(), userAveragePercentage,
                    otherUserPointsData.getAveragePercentage(), otherUserAveragePercentage, binding.ivAveragePercentage);

              } else averagePercentageLayout.setVisibility(View.GONE);

              if (!TextUtils.isEmpty(userPointsData.getAveragePercentile()) && !TextUtils.isEmpty(otherUserPointsData.getAveragePercentile())) {

                averagePercentileLayout.setVisibility(View.VISIBLE);
                userAveragePercentile.setText(userPointsData.getAveragePercentile());
                otherUserAveragePercentile.setText(otherUserPointsData.getAveragePercentile());
                highlightHigherValue(userPointsData.getAveragePercentile(), userAveragePercentile,
                    otherUserPointsData.getAveragePercentile(), otherUserAveragePercentile, binding.ivAveragePercentile);

              } else averagePercentileLayout.setVisibility(View.GONE);

              if (!TextUtils.isEmpty(userPointsData.getAverageAccuracy()) && !TextUtils.isEmpty(otherUserPointsData.getAverageAccuracy())) {

                averageAccuracyLayout.setVisibility(View.VISIBLE);
                userAverageAccuracy.setText(userPointsData.getAverageAccuracy());
                otherUserAverageAccuracy.setText(otherUserPointsData.getAverageAccuracy());
                highlightHigherValue(userPointsData.getAverageAccuracy(), userAverageAccuracy,
                    otherUserPointsData.getAverageAccuracy(), otherUserAverageAccuracy, binding.ivAverageAccuracy);

              } else averageAccuracyLayout.setVisibility(View.GONE);

              if (!TextUtils.isEmpty(userPointsData.getTotalCorrectQuestion()) && !TextUtils.isEmpty(otherUserPointsData.getTotalCorrectQuestion())) {

                correctAnswersLayout.setVisibility(View.VISIBLE);
                userCorrectAnswers.setText(userPointsData.getTotalCorrectQuestion());
                otherUserCorrectAnswers.setText(otherUserPointsData.getTotalCorrectQuestion());
                highlightHigherValue(userPointsData.getTotalCorrectQuestion(), userCorrectAnswers,
                    otherUserPointsData.getTotalCorrectQuestion(), otherUserCorrectAnswers, binding.ivCorrectAnswers);

              } else correctAnswersLayout.setVisibility(View.GONE);

              if (!TextUtils.isEmpty(userPointsData.getTotalUpvotes()) && !TextUtils.isEmpty(otherUserPointsData.getTotalUpvotes())) {

                totalUpvotesLayout.setVisibility(View.VISIBLE);
                userTotalUpvotes.setText(userPointsData.getTotalUpvotes());
                otherUserTotalUpvotes.setText(otherUserPointsData.getTotalUpvotes());
                highlightHigherValue(userPointsData.getTotalUpvotes(), userTotalUpvotes,
                    otherUserPointsData.getTotalUpvotes(), otherUserTotalUpvotes, binding.ivTotalUpvotes);
              } else totalUpvotesLayout.setVisibility(View.GONE);

              if (!TextUtils.isEmpty(userPointsData.getTotalAnswers()) && !TextUtils.isEmpty(otherUserPointsData.getTotalAnswers())) {

                totalAnswersLayout.setVisibility(View.VISIBLE);
                userTotalAnswers.setText(userPointsData.getTotalAnswers());
                otherUserTotalAnswers.setText(otherUserPointsData.getTotalAnswers());
                highlightHigherValue(userPointsData.getTotalAnswers(), userTotalAnswers,
                    otherUserPointsData.getTotalAnswers(), otherUserTotalAnswers, binding.ivTotalAnswers);

              } else totalAnswersLayout.setVisibility(View.GONE);

            } else countCard.setVisibility(View.GONE);
          }

          @Override
          public void failure(final APIError error) {
            // On failure the content stays visible with the placeholder shown over it, and the
            // offline layout appears only for a no-internet error.
            loading = false;
            binding.llContent.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
            placeholderLayout.setVisibility(View.VISIBLE);
            if (error.isNoInternet()) {
              noInternetLayout.setVisibility(View.VISIBLE);
            } else {
              // For any other error, the server message replaces the placeholder text.
              placeholderText.setText(error.getMessage());
              noInternetLayout.setVisibility(View.GONE);
            }
            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);
          }
        });
  }

  /**
   * Both cards open FollowActivity for the other user's id; api_type 1 lists followers and 2 lists
   * following, and isFromOthersFollowing marks the list as another user's.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.cvFollowers:
        analytics.logEvent("OtherProfile_followers_btn_click", null);
        Intent intentf = new Intent(getActivity(), FollowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("api_type", 1);
        bundle.putBoolean("isFromOthersFollowing", true);
        bundle.putString("userid", String.valueOf(userId));
        intentf.putExtras(bundle);
        startActivity(intentf);
        break;
      case R.id.cvFollowing:
        analytics.logEvent("OtherProfile_following_btn_click", null);
        Intent intent = new Intent(getActivity(), FollowActivity.class);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("api_type", 2);
        bundle2.putBoolean("isFromOthersFollowing", true);
        bundle2.putString("userid", String.valueOf(userId));
        intent.putExtras(bundle2);
        startActivity(intent);
        break;

    }

  }

  /**
   * Binds the views, fills the names and follow counts from the arguments, wires the listeners,
   * and then starts the three loaders.
   */
  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    binding = FragmentComparisonBinding.inflate(getLayoutInflater());
    View root = binding.getRoot();
    tests = new ArrayList<>();
    analytics = FirebaseAnalytics.getInstance(getActivity());
    sessionManager = new UserSession(getActivity());
    // Assumes the arguments exist, as newInstance guarantees; the same Bundle supplies the name
    // and follow counts below.
    userId = getArguments().getString("user_id", "");
    categories = new ArrayList<>();

    logoImage = root.findViewById(R.id.ivLogo);
    placeholderText = (TextView) root.findViewById(R.id.tvPlaceholder);
    TextView userName1 = root.findViewById(R.id.tvUserName1);
    TextView userName2 = root.findViewById(R.id.tvUserName2);
    TextView otherUserName1 = root.findViewById(R.id.tvOtherUserName1);
    TextView otherUserName2 = root.findViewById(R.id.tvOtherUserName2);
    viewAllText = root.findViewById(R.id.tvViewAll1);

    bannerCard = root.findViewById(R.id.cvInfinityBanner);
    adMainText = root.findViewById(R.id.tvAdMainText);
    adSubText = root.findViewById(R.id.tvAdSubText);

    userTestAttempted = root.findViewById(R.id.tvUserTestAttempted);
    otherUserTestAttempted = root.findViewById(R.id.tvOtherUserTestAttempted);
    testAttemptedLayout = root.findViewById(R.id.llTestAttempted);

    userDocumentsRead = root.findViewById(R.id.tvUserDocumentsRead);
    otherUserDocumentsRead = root.findViewById(R.id.tvOtherUserDocumentsRead);
    documentsReadLayout = root.findViewById(R.id.llDocumentsRead);

    userDocumentsRated = root.findViewById(R.id.tvUserDocumentsRated);
    otherUserDocumentsRated = root.findViewById(R.id.tvOtherUserDocumentsRated);
    documentsRatedLayout = root.findViewById(R.id.llDocumentsRated);


    userAverageRank = root.findViewById(R.id.tvUserAverageRank);
    otherUserAverageRank = root.findViewById(R.id.tvOtherUserAverageRank);
    averageRankLayout = root.findViewById(R.id.llAverageRank);

    userAveragePercentage = root.findViewById(R.id.tvUserAveragePercentage);
    otherUserAveragePercentage = root.findViewById(R.id.tvOtherUserAveragePercentage);
    averagePercentageLayout = root.findViewById(R.id.llAveragePercentage);

    userAveragePercentile = root.findViewById(R.id.tvUserAveragePercentile);
    otherUserAveragePercentile = root.findViewById(R.id.tvOtherUserAveragePercentile);
    averagePercentileLayout = root.findViewById(R.id.llAveragePercentile);

    userAverageAccuracy = root.findViewById(R.id.tvUserAverageAccuracy);
    otherUserAverageAccuracy = root.findViewById(R.id.tvOtherUserAverageAccuracy);
    averageAccuracyLayout = root.findViewById(R.id.llAverageAccuracy);

    userCorrectAnswers = root.findViewById(R.id.tvUserCorrectAnswers);
    otherUserCorrectAnswers = root.findViewById(R.id.tvOtherUserCorrectAnswers);
    correctAnswersLayout = root.findViewById(R.id.llCorrectAnswers);

    levelLayout = root.findViewById(R.id.llLevel);
    userLevel = root.findViewById(R.id.tvUserLevel);
    otherUserLevel = root.findViewById(R.id.tvOtherUserLevel);

    totalUpvotesLayout = root.findViewById(R.id.llTotalUpvotes);
    userTotalUpvotes = root.findViewById(R.id.tvUserTotalUpvotes);
    otherUserTotalUpvotes = root.findViewById(R.id.tvOtherUserTotalUpvotes);

    totalAnswersLayout = root.findViewById(R.id.llTotalAnswers);
    userTotalAnswers = root.findViewById(R.id.tvUserTotalAnswers);
    otherUserTotalAnswers = root.findViewById(R.id.tvOtherUserTotalAnswers);


    // Both signed-in name labels get the same value from AppUtils2.
    String userFirstname = AppUtils2.getUserFirstName(getActivity());
    userName1.setText(userFirstname);
    userName2.setText(userFirstname);
    otherUserName = getArguments().getString("other_user_name");
    int followers = getArguments().getInt("followers");
    int following = getArguments().getInt("following");

    binding.cvFollowers.setOnClickListener(this);
    binding.cvFollowing.setOnClickListener(this);
    binding.tvFollowersValue.setText(String.valueOf(followers));
    binding.tvFollowingValue.setText(String.valueOf(following));

    // Both labels for the other user show only the first word of the name; they stay as laid out
    // when the name is missing or empty.
    if (getArguments() != null && !TextUtils.isEmpty(otherUserName)) {
      otherUserName1.setText(otherUserName.split(" ")[0]);
      otherUserName2.setText(otherUserName.split(" ")[0]);
    }

    testsList = root.findViewById(R.id.lvTests);
    testsList.setNestedScrollingEnabled(false);
    testsAdapter = new TestListAdapter2(getActivity(), tests);
    testsList.setAdapter(testsAdapter);

    categoriesList = root.findViewById(R.id.lvCategories);
    // The clicked position indexes the filtered categories list, which backs the adapter set in
    // loadCategoriesOfInterest.
    categoriesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppUtils.openSearch(getActivity(), categories.get(position));
      }
    });

    categoriesCard = root.findViewById(R.id.cvCategories);
    countCard = root.findViewById(R.id.cvCount);
    testsCard = root.findViewById(R.id.cvTests);

    placeholderLayout = root.findViewById(R.id.rlPlaceholder);
    progressWheel = root.findViewById(R.id.progress_wheel);
    swipeRefreshLayout = root.findViewById(R.id.mSwipeRefreshLayout);
    noInternetLayout = root.findViewById(R.id.llNoInternet);
    scrollView = root.findViewById(R.id.mScroll);

    // A pull reloads all three sections; loading is already false by then, so the counts request
    // does not raise the full-screen placeholder.
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadCategoriesOfInterest();
        loadCommonTests();
        loadComparisonCounts();
      }
    });

    // On every scroll, checks whether any part of each card is on screen and logs its view event
    // the first time only.
    scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
      @Override
      public void onScrollChange(final NestedScrollView v, final int scrollX, final int scrollY, final int oldScrollX, final int oldScrollY) {
        if (isAdded()) {

          Rect scrollBounds = new Rect();
          scrollView.getHitRect(scrollBounds);
          if (testsCard.getLocalVisibleRect(scrollBounds)) {
            if (!testsViewTracked) {
              testsViewTracked = true;
              analytics.logEvent("OtherProfile_CompareTab_Tests_view", null);
            }
          }
          if (categoriesCard.getLocalVisibleRect(scrollBounds)) {
            if (!categoriesViewTracked) {
              categoriesViewTracked = true;
              analytics.logEvent("OtherProfile_Common_Category_view", null);
            }
          }
        }
      }
    });

    // Must be set before loadComparisonCounts runs, so the first load shows the placeholder and
    // spinner instead of an empty layout.
    loading = true;

    loadComparisonCounts();
    loadCommonTests();
    loadCategoriesOfInterest();

    // The label text decides the direction: when it equals the View all string, all tests are
    // shown; otherwise the list collapses to three rows. For example, with 8 tests, expanding
    // shows 8, and the next click shows 3 instead of the initial 5.
    viewAllText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (viewAllText.getText().toString().equals(getString(R.string.view_all))) {

          viewAllText.setText(R.string.view_less);
          testsAdapter.setVisibleCount(tests.size());
          testsAdapter.notifyDataSetChanged();
          AppUtils.setListViewHeight(testsList);

        } else {

          viewAllText.setText(R.string.view_all);
          testsAdapter.setVisibleCount(3);
          testsAdapter.notifyDataSetChanged();
          AppUtils.setListViewHeight(testsList);
        }
      }
    });

    // Try-again reruns the same three loaders as pull-to-refresh.
    TextView tryAgain = root.findViewById(R.id.tvTryAgain);
    tryAgain.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        loadCategoriesOfInterest();
        loadCommonTests();
        loadComparisonCounts();
      }
    });

    return root;
  }
}
