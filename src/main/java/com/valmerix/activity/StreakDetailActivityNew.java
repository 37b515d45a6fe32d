/*
 * Shows a study streak screen: a 28-day study calendar, streak and learning totals, achievement
 * badges, recommended documents and tests, and a streak leaderboard. onCreate reads the last
 * studied day from a private preference file. It then works out new streak values from the stored
 * row for the day before, or from the server's last totals when that row gives no learning days.
 * The day is upserted into the streak content provider and posted to the server. In onCreate, the
 * recommendation, learning-stats and leaderboard loads start once that path ends or fails, so
 * computeStudyMinutes already counts the day just stored. The stat fields are shared state:
 * onCreate and syncLastStreak set them from local data, loadLearningStats raises them to larger
 * server values, and updateStatsViews renders them.
 */
package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.ContentRecommendationAdapter;
import com.valmerix.adapter.WeeklyStreakAdapter;
import com.valmerix.adapter.TestListAdapter;
import com.valmerix.callback.CallbackUtils;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.constant.AppConstants;
import com.valmerix.databinding.ActivityStreakDetailNewBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.DailyStreakData;
import com.valmerix.datamodels.OtherProfileBasicCountModel;
import com.valmerix.datamodels.Recommendation;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.StreakLeader;
import com.valmerix.datamodels.StreakStats;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.WeeklyStreak;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.StreakContract;
import com.valmerix.util.DebugLog;
import com.valmerix.util.UserSession;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.ForumNavigator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressLint("ApplySharedPref")
public class StreakDetailActivityNew extends BaseActivity {

    private ActivityStreakDetailNewBinding binding;

    private UserSession session;
    private SharedPreferences preferences;
    /**
     * Private cache holding streak_date as a dd_MM_yyyy string and streak_duration in seconds for
     * the last studied day; it is read in onCreate and syncLastStreak and is not written anywhere
     * in this class.
     */
    private SharedPreferences streakPrefs;
    private FirebaseAnalytics analytics;

    /**
     * Loaded from assets in onCreate before highlightCurrentDay and updateStatsViews use them;
     * bold marks today's weekday label and a live streak count, regular goes back on a zero
     * streak.
     */
    private Typeface regularTypeface, boldTypeface;

    /**
     * One flag per section, so the scroll listener logs each section's view event at most once per
     * activity instance; nothing resets them.
     */
    private boolean docsViewTracked, testsViewTracked, leaderboardViewTracked;

    /**
     * Server totals merged in loadLearningStats; totalDocs and totalTests drive the doc and test
     * badges and are also handed to BadgesActivity when its button is tapped.
     */
    private int totalVideos;
    private int longestStreak;
    /**
     * Rebuilt by computeStudyMinutes as the sum of stored day durations in whole minutes, then
     * raised to the server's total if that is larger.
     */
    private long totalStudyMinutes;
    private int totalTests;
    private int totalDocs;

    /**
     * Seeded in onCreate from the previous day's stored row and adjusted for the cached day, then
     * zeroed by computeStudyMinutes and refilled from the server in loadLearningStats.
     */
    private int totalLearningDays;
    /**
     * How many times each streak length was reached, copied from the server as sent; any value
     * above 0 unlocks that badge in updateStatsViews.
     */
    private int threeStreakCount;
    private int fiveStreakCount;
    private int sevenStreakCount;
    private int streakCount;

    /**
     * Set to the current time in onCreate; highlightCurrentDay reads it first, and buildWeekDates
     * later moves it forward and back, so that call order must stay.
     */
    Calendar calendar;

    /**
     * Replaced in onCreate by the catName preference, whose default is "0"; setupToolbar switches
     * to attendance titles when it contains Class or class.
     */
    String category = "";

    /**
     * Marks today's column header by showing its marker view and making the label bold and
     * primary-coloured. It reads calendar's weekday, so it must run while calendar still holds the
     * current time, before buildWeekDates shifts it to the coming Sunday.
     */
    private void highlightCurrentDay() {
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                binding.vSun.setVisibility(View.VISIBLE);
                binding.tvSun.setTypeface(boldTypeface);
                binding.tvSun.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
            case Calendar.MONDAY:
                binding.vMon.setVisibility(View.VISIBLE);
                binding.tvMon.setTypeface(boldTypeface);
                binding.tvMon.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
            case Calendar.TUESDAY:
                binding.vTue.setVisibility(View.VISIBLE);
                binding.tvTue.setTypeface(boldTypeface);
                binding.tvTue.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
            case Calendar.WEDNESDAY:
                binding.vWed.setVisibility(View.VISIBLE);
                binding.tvWed.setTypeface(boldTypeface);
                binding.tvWed.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
            case Calendar.THURSDAY:
                binding.vThus.setVisibility(View.VISIBLE);
                binding.tvThu.setTypeface(boldTypeface);
                binding.tvThu.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
            case Calendar.FRIDAY:
                binding.vFri.setVisibility(View.VISIBLE);
                binding.tvFri.setTypeface(boldTypeface);
                binding.tvFri.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
            case Calendar.SATURDAY:
                binding.vSat.setVisibility(View.VISIBLE);
                binding.tvSat.setTypeface(boldTypeface);
                binding.tvSat.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
            default:
                break;
        }
    }

    /**
     * An empty category keeps the default streak title set on the next line; any other value picks
     * the calendar title and toolbar title together.
     */
    private void setupToolbar() {
        DebugLog.log("catname","#streakact"+category);
        binding.toolbar.tvTitle.setText(R.string.my_streaks);
        if(!TextUtils.isEmpty(category)){
            if(category.contains("Class") || category.contains("class")){
                binding.tvCalendarTitle.setText(R.string.attendence);
                binding.toolbar.tvTitle.setText(R.string.my_attendence);
            }
            else{
                binding.tvCalendarTitle.setText(R.string.study_calender);
                binding.toolbar.tvTitle.setText(R.string.my_streaks);
            }
        }

        // Info button opens a one-button dialog explaining streaks; the button's callback is
        // empty.
        binding.toolbar.infoButton.setVisibility(View.VISIBLE);
        binding.toolbar.infoButton.setOnClickListener(v -> CommonDialog.create(this).show("Daily Practice Streaks", getString(R.string.streak_definition),
                getString(R.string.okay), false, () -> {
                }));

        // The toolbar's own back button is shown while the parent of ivBackButton is hidden, so
        // one back control is visible.
        binding.toolbar.backButton.setVisibility(View.VISIBLE);
        ((View) binding.toolbar.ivBackButton.getParent()).setVisibility(View.GONE);
        // Logs the back tap to analytics before finishing the activity.
        binding.toolbar.backButton.setOnClickListener(v -> {
            analytics.logEvent("StreakScr_back_btn", null);
            finish();
        });

    }

    /**
     * Requests the user's basic profile counts and uses only the learning time, written into the
     * total-minutes label with an m suffix. A null time leaves the label untouched, and a failure
     * is only logged. onCreate calls this on both its success and its exception path.
     */
    private void fetchProfileCounts() {
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("userId", session.getUserId())
                .add("token", session.getToken())
                .build();

        RestClient.getNewApiInterface().getOtherProfileBasicCounts(params.getMap())
                .enqueue(new ResponseResolver<OtherProfileBasicCountModel>(this, false,
                        "GetOtherProfileBasicCounts", params.toString()) {
                    @Override
                    public void success(OtherProfileBasicCountModel basicCountModel) {
                        DebugLog.log("#streak","streakDetail_getothersprofile_response"+basicCountModel.getLearningTime());
                        if (basicCountModel.getLearningTime() != null) {
                            if(basicCountModel.getLearningTime().equalsIgnoreCase("0")){
                                binding.tvTotalMinutes.setText("0m");
                            } else{
                                // Any non-zero string is shown as sent with m appended; for
                                // example 125 shows as 125m.
                                binding.tvTotalMinutes.setText(String.format("%sm", basicCountModel.getLearningTime()));
                            }
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        DebugLog.log("#streak","streakDetail_ getothersprofile_response"+error.getMessage());

                    }
                });
    }

    /**
     * Runs when no local row exists for the previous day. It takes the learning-day total from the
     * server, applies the cached day's duration, upserts the row for the cached date and saves it.
     * streakCount and longestStreak start from whatever onCreate read, or 0. An empty server total
     * leaves everything as it was, and saveStreakData is not called.
     */
    private void syncLastStreak(final int key, final String[] projection, final Date streakDate) {
        CommonParams.Builder builder = new CommonParams.Builder();
        CommonParams params = builder.add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getLastStreakData(params.getMap())
                .enqueue(new ResponseResolver<DailyStreakData>(this, false, "LastStreakdata", params.toString()) {
                    @Override
                    public void success(DailyStreakData lastData) {
                        DebugLog.log("#streak", "contetpage_ getlaststreakt_response" + new Gson().toJson(lastData).toString());
                        // Server totals arrive as strings; an empty value is treated as no server
                        // history and takes the else branch.
                        String totalLearningDaystr = lastData.getTotallearningdays();
                        if (!TextUtils.isEmpty(totalLearningDaystr)) {
                            // The server total replaces the local one, and the cached day is then
                            // added on top of it.
                            totalLearningDays = Integer.parseInt(totalLearningDaystr);

                            // The cached day being recorded; its dd_MM_yyyy string is also the
                            // path key of its row in the content provider.
                            String settingsDate = streakPrefs.getString("streak_date", "");
                            long settingsDuration = streakPrefs.getLong("streak_duration", 0L);

                            // At least ten minutes of study on that day keeps the streak going
                            if (settingsDuration >= 600) {
                                streakCount++;
                                totalLearningDays++;
                            } else {
                                streakCount = 0;
                            }

                            // longestStreak only grows: with longest 6, a new streak of 5 leaves
                            // it at 6, while a streak of 7 lifts it to 7.
                            if (streakCount > longestStreak) {
                                longestStreak = streakCount;
                            }

                            // _id is the cached day's day of year, so ids run from 1 to 366 and
                            // repeat every year; duration is stored in seconds.
                            ContentValues values = new ContentValues();
                            values.put("_id", key);
                            values.put("date", settingsDate);
                            values.put("duration", settingsDuration);
                            values.put("streak_count", streakCount);
                            values.put("longest_streak", longestStreak);
                            values.put("total_learning_days", totalLearningDays);

                            // Appending the date string addresses that day's row; an empty or null
                            // cursor means the day has not been stored yet.
                            Uri uri = Uri.withAppendedPath(StreakContract.DailyStreakContract.CONTENT_URI, settingsDate);
                            Cursor c = getContentResolver().query(uri, projection, null, null, null);
                            if (c == null || c.getCount() == 0) {
                                if (c != null) {
                                    c.close();
                                }
                                // The same day of an earlier year holds this _id; its row gives way.
                                getContentResolver().delete(StreakContract.DailyStreakContract.CONTENT_URI, "_id=?", new String[]{String.valueOf(key)});
                                getContentResolver().insert(StreakContract.DailyStreakContract.CONTENT_URI, values);
                            } else if (c != null) {
                                c.close();
                                // The day's existing row is overwritten in place, keeping its _id.
                                getContentResolver().update(uri, values, null, null);
                            }
                            // Posts the new values; saveStreakData starts the three section loads
                            // whether the post succeeds or fails.
                            saveStreakData(streakDate, settingsDuration);
                        } else {
                            // Without server totals nothing is stored or sent, but the sections
                            // still load.
                            loadRecommendations();
                            loadLearningStats();
                            loadLeaderboard();
                        }

                    }

                    @Override
                    public void failure(APIError error) {
                        // A failed request also skips storing the day and goes straight to loading
                        // the sections.
                        loadRecommendations();
                        loadLearningStats();
                        loadLeaderboard();
                    }
                });
    }

    /**
     * Shared with the grid adapter: weeklyStreaks maps each yyyy-MM-dd date to that day's entry,
     * and streakDates lists its keys in map order. Both are built once in onCreate and then only
     * refilled in place, so the adapter keeps seeing the same objects.
     */
    RecyclerView.LayoutManager layoutManager;
    Map<String, WeeklyStreak> weeklyStreaks;
    WeeklyStreakAdapter streakAdapter;

    /**
     * Fetches day entries between two yyyy-MM-dd dates and merges them by date into weeklyStreaks.
     * A returned date already in the map replaces its placeholder but keeps its position, because
     * LinkedHashMap keeps insertion order on re-put; unseen dates are appended. Both outcomes stop
     * the swipe-refresh spinner.
     */
    private void fetchStreakData(final String startDate, final String endDate) {

        // At this point calendar holds the range start, where buildWeekDates left it.
        DebugLog.log("#attnd",""+calendar.getTime());
        CommonParams.Builder builder = new CommonParams.Builder();
        CommonParams params = builder.add("token", session.getToken()).add("apiKey", "YOUR_API_KEY")
                .add("startDate", startDate).add("endDate", endDate)
                .build();

        RestClient.getNewApiInterface().getStreakDataForDates(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<WeeklyStreak>>(this, false, "GetStreakUserData", params.toString()) {
                    @Override
                    public void success(ArrayList<WeeklyStreak> streaks) {
                        binding.mSwipeRefreshLayout.setRefreshing(false);
                        // A null list leaves the placeholders from buildWeekDates in the grid
                        // unchanged.
                        if (streaks != null) {
                            for (WeeklyStreak it : streaks) {
                                // The server flags today's entry; its read time in seconds becomes
                                // whole minutes against the ten-minute goal, so 754 shows as 12/10
                                // min today.
                                if (it.isToday) {
                                    String minutesStudied = parseMinutes(it.getReadTime()) + "/10 min today";
                                    binding.tvTodayMin.setText(minutesStudied);
                                }
                                weeklyStreaks.put(it.getDate(), it);
                            }
                            // The key list is rebuilt from the merged map so the adapter's
                            // positions line up with the current entries.
                            streakDates.clear();
                            streakDates.addAll(weeklyStreaks.keySet());
                            streakAdapter.notifyDataSetChanged();
                        }
                        DebugLog.log("ee","str"+streaks);
                    }

                    @Override
                    public void failure(APIError error) {
                        DebugLog.log("#streak","streakDetail_ GetStreakUserData_response"+error.getMessage());
                        binding.mSwipeRefreshLayout.setRefreshing(false);
                    }
                });

    }

    /**
     * Fills two optional sections from one request, recommended content and recommended tests.
     * Each section shows only when its list is non-empty, and each call builds a new vertical
     * layout manager and adapter, so a refresh replaces the earlier lists. A failed request hides
     * both sections.
     */
    private void loadRecommendations() {
        CommonParams params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getRecommendations(params.getMap()).enqueue(new ResponseResolver<Recommendation>
                (this, false, "Recommendations", params.toString()) {
            @Override
            public void success(final Recommendation recommendation) {

                if (recommendation.getContent() != null && recommendation.getContent().size() != 0) {
                    binding.llRecommendedContent.setVisibility(View.VISIBLE);
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(StreakDetailActivityNew.this);
                    binding.rvRecommendedContent.setLayoutManager(layoutManager);
                    ContentRecommendationAdapter adapter = new ContentRecommendationAdapter(StreakDetailActivityNew.this,
                            recommendation.getContent(), false, new ItemClickCallback() {
                        @Override
                        public void onItemClick(View view, int pos) {
                            analytics.logEvent("StreakScr_rec_docs_click", null);
                            // pos indexes the same list that was handed to the adapter, so the
                            // tapped item is read from the response.
                            Content content = recommendation.getContent().get(pos);
                            Intent intent = new Intent(StreakDetailActivityNew.this, ContentPageActivity.class);
                            // Extras carry the content id and type plus a fixed click source that
                            // names this screen.
                            Bundle bundle = new Bundle();
                            bundle.putLong("conId", content.getConId());
                            bundle.putString("contentType", content.getType());
                            bundle.putString("click_src", "Streak Details");
                            bundle.putString("click_src_name", "ExampleApp Streaks");
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // The doc view event is logged after the activity start is requested,
                            // tagged with this class's simple name and the content type.
                            AppUtils2.logDocViewEvent(StreakDetailActivityNew.this, StreakDetailActivityNew.class.getSimpleName(), content.getType());
                        }

                        @Override
                        public void onItemLongClick() {
                            CallbackUtils.onItemLongClick(this);
                        }
                    });
                    binding.rvRecommendedContent.setAdapter(adapter);
                } else {
                    binding.llRecommendedContent.setVisibility(View.GONE);

                }

                if (recommendation.getTest() != null && recommendation.getTest().size() != 0) {
                    binding.llRecommendedTests.setVisibility(View.VISIBLE);

                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(StreakDetailActivityNew.this);
                    binding.rvRecommendedTests.setLayoutManager(layoutManager);
                    TestListAdapter adapter = new TestListAdapter(StreakDetailActivityNew.this, recommendation.getTest(), false, false,
                            new ItemClickCallback() {
                                @Override
                                public void onItemClick(View view, int pos) {
                                    analytics.logEvent("StreakScr_rec_tests_click", null);
                                    Test test = recommendation.getTest().get(pos);
                                    // Opens the tapped test by its id and course id, with the
                                    // middle argument passed empty.
                                    ForumNavigator.openTest(StreakDetailActivityNew.this, test.getId(), "", test.getCourseId());
                                }

                                @Override
                                public void onItemLongClick() {
                                    CallbackUtils.onItemLongClick(this);
                                }
                            });
                    binding.rvRecommendedTests.setAdapter(adapter);
                } else {
                    binding.llRecommendedTests.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(APIError error) {
                binding.llRecommendedContent.setVisibility(View.GONE);
                binding.llRecommendedTests.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the leaderboard card only when the server returns at least one leader and hides it for
     * a null or empty list. A failure leaves the card as it was. A fresh layout manager and
     * adapter are set on each success, so a refresh replaces the rows.
     */
    private void loadLeaderboard() {
        CommonParams params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getStreakLeaderBoard(params.getMap()).enqueue(new ResponseResolver<ArrayList<StreakLeader>>
                (this, false, "StreakLeaderBoard", params.toString()) {
            @Override
            public void success(final ArrayList<StreakLeader> list) {
                if (list == null || list.size() == 0) {
                    binding.cvStreakLeaderBoard.setVisibility(View.GONE);
                } else {
                    binding.rvStreakLeaderBoard.setLayoutManager(new LinearLayoutManager(StreakDetailActivityNew.this));
                    LeaderboardAdapter adapter = new LeaderboardAdapter(list);
                    binding.rvStreakLeaderBoard.setAdapter(adapter);
                    binding.cvStreakLeaderBoard.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Binds one row per leader in the order received; the rank shown is the position plus one, so
     * the server's order sets the ranking.
     */
    private class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.LeaderViewHolder> {

        private final ArrayList<StreakLeader> leaders;

        private LeaderboardAdapter(ArrayList<StreakLeader> objects) {
            leaders = objects;
        }

        @Override
        public LeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_streak_leaderboard, parent, false);
            return new LeaderViewHolder(mView);
        }

        @Override
        public void onBindViewHolder(LeaderViewHolder holder, int position) {
            StreakLeader item = leaders.get(position);

            holder.rankText.setText(String.valueOf(position + 1));
            // Spaces in the image URL are replaced with + before Picasso loads it; the placeholder
            // shows until the image arrives, and fit with centerCrop fills the avatar view.
            Picasso.get().load(item.getUserImage().replace(" ", "+")).fit().centerCrop()
                    .placeholder(R.mipmap.user_icon_placeholder).into(holder.avatarImage);
            holder.nameText.setText(item.getUserName());
            holder.minutesText.setText(item.getStreakReadAllMinutes());
            // Only the exact string "1" takes the singular day; any other count, such as 0 or 12,
            // reads days.
            if (!TextUtils.isEmpty(item.getStreakCount()) && item.getStreakCount().equals("1")) {
                holder.streakCountText.setText(String.format("%s day", item.getStreakCount()));

            } else {
                holder.streakCountText.setText(String.format("%s days", item.getStreakCount()));
            }
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows.
            return leaders == null ? 0 : leaders.size();
        }

        /**
         * Looks up the row's views once per inflated row, so binding does not search the view tree
         * again.
         */
        class LeaderViewHolder extends RecyclerView.ViewHolder {
            private final ImageView avatarImage;
            private final TextView nameText, minutesText, streakCountText, rankText;
            private final RelativeLayout mainLayout;

            LeaderViewHolder(View itemView) {
                super(itemView);
                avatarImage = itemView.findViewById(R.id.ivUserImage);
                nameText = itemView.findViewById(R.id.tvUserName);
                minutesText = itemView.findViewById(R.id.tvTotalMinutes);
                streakCountText = itemView.findViewById(R.id.tvStreakCount);
                rankText = itemView.findViewById(R.id.tvRank);
                mainLayout = itemView.findViewById(R.id.rlMainLayout);
            }
        }
    }


    /**
     * Builds views and shared state in a fixed order, then records the cached streak day. The
     * later sections load only after that record is stored and sent, or after it fails.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);

        binding = ActivityStreakDetailNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        session = new UserSession(this);

        streakPrefs = getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE);
        analytics = FirebaseAnalytics.getInstance(this);


        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The stored category name picks the toolbar and calendar titles in setupToolbar.
        category = preferences.getString("catName", "0");

        // Insertion-ordered so the grid lists days in the order buildWeekDates first adds them.
        weeklyStreaks = new LinkedHashMap<>();
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // Seven columns make each grid row one week.
        int mNoOfColumns = 7;

        regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf");
        layoutManager = new GridLayoutManager(this, mNoOfColumns);
        binding.rvAttendenceDays.setLayoutManager(layoutManager);
        streakDates = new ArrayList<>();
        // The adapter holds the same map and key list that fetchStreakData later refills.
        streakAdapter = new WeeklyStreakAdapter(this, weeklyStreaks, streakDates, analytics);
        binding.rvAttendenceDays.setAdapter(streakAdapter);

        // Must exist before buildWeekDates, which formats every grid date with it; yyyy-MM-dd is
        // also the key format in weeklyStreaks.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // highlightCurrentDay must come before buildWeekDates, because buildWeekDates moves
        // calendar away from today.
        highlightCurrentDay();
        setupToolbar();
        buildWeekDates();


        // The counts are read when the button is tapped, so before loadLearningStats has returned
        // they are still 0; the Bundle travels under the extra named dd.
        binding.latstAchievments.viewAllBadges.setOnClickListener(v -> {
            Intent intent = new Intent(this, BadgesActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("3x",threeStreakCount);
            bundle.putInt("5x",fiveStreakCount);
            bundle.putInt("7x",sevenStreakCount);
            bundle.putInt("totalTests", totalTests);
            bundle.putInt("totalDocs", totalDocs);
            intent.putExtra("dd", bundle);
            startActivity(intent);
        });

        // The three lists scroll with the outer NestedScrollView instead of scrolling on their
        // own.
        binding.rvRecommendedContent.setNestedScrollingEnabled(false);
        binding.rvRecommendedTests.setNestedScrollingEnabled(false);
        binding.rvStreakLeaderBoard.setNestedScrollingEnabled(false);
        // A refresh reloads recommendations, the calendar, learning stats and the leaderboard, but
        // not the profile minutes, and it does not redo the streak bookkeeping; only
        // fetchStreakData's callbacks stop the spinner.
        binding.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecommendations();
                buildWeekDates();
                loadLearningStats();
                loadLeaderboard();
            }
        });

        // Each section is reported to analytics only the first time it scrolls into view
        binding.mScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // getLocalVisibleRect overwrites the rect it is given and returns true when any
                // part of that view is on screen.
                Rect scrollBounds = new Rect();
                binding.mScroll.getHitRect(scrollBounds);
                if (binding.llRecommendedContent.getLocalVisibleRect(scrollBounds) && !docsViewTracked) {
                    docsViewTracked = true;
                    analytics.logEvent("StreakScr_rec_docs_view", null);
                }
                if (binding.llRecommendedTests.getLocalVisibleRect(scrollBounds) && !testsViewTracked) {
                    testsViewTracked = true;
                    analytics.logEvent("StreakScr_rec_tests_view", null);
                }
                if (binding.rvStreakLeaderBoard.getLocalVisibleRect(scrollBounds) && !leaderboardViewTracked) {
                    leaderboardViewTracked = true;
                    analytics.logEvent("StreakScr_leaderboard_view", null);
                }
            }
        });

        // A missing or malformed date makes parse throw; the catch then loads the sections without
        // storing or sending a day.
        String settingsDate = streakPrefs.getString("streak_date", "");
        try {
            SimpleDateFormat df = new SimpleDateFormat("dd_MM_yyyy", Locale.ENGLISH);
            Date streakDate = df.parse(settingsDate);
            fetchProfileCounts();
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(streakDate.getTime());
            // The cached day's day of year, 1 to 366, is used as the row _id for that date.
            final int key = c.get(Calendar.DAY_OF_YEAR);
            // Streak values carried over from the day before the cached streak date
            long previousDayInMillis = streakDate.getTime() - (24 * 60 * 60 * 1000);
            String previousDate = df.format(new Date(previousDayInMillis));
            Uri uri = Uri.withAppendedPath(StreakContract.DailyStreakContract.CONTENT_URI, previousDate);
            // Column order matters: the reads below take streak_count, longest_streak and
            // total_learning_days by index 1, 2 and 3.
            String[] projection = new String[]{
                    "date",
                    "streak_count",
                    "longest_streak",
                    "total_learning_days"
            };
            Cursor c1 = getContentResolver().query(uri, projection, null, null, null);
            // No row for the previous day leaves all three fields at 0, which sends control to
            // syncLastStreak.
            if (c1 != null && c1.moveToFirst()) {
                streakCount = c1.getInt(1);
                longestStreak = c1.getInt(2);
                totalLearningDays = c1.getInt(3);
            }
            if (c1 != null) {
                c1.close();
            }

            // Zero learning days means there is no usable local history, so the server's last
            // totals are fetched first; otherwise the day is computed locally.
            if (totalLearningDays == 0) {
                syncLastStreak(key, projection, streakDate);

            } else {
                long settingsDuration = streakPrefs.getLong("streak_duration", 0L);
                // Same rule as in syncLastStreak: 600 seconds or more extends the streak and adds
                // a learning day, while less resets the streak to 0 and leaves the day total
                // unchanged. For example, streak 4 with 20 days and 720 s becomes streak 5 with 21
                // days.
                if (settingsDuration >= 600) {
                    streakCount++;
                    totalLearningDays++;
                } else {
                    streakCount = 0;
                }

                if (streakCount > longestStreak) {
                    longestStreak = streakCount;
                }

                // Row for the cached day: _id is its day of year, date its dd_MM_yyyy string, and
                // duration its seconds.
                ContentValues values = new ContentValues();
                values.put("_id", key);
                values.put("date", settingsDate);
                values.put("duration", settingsDuration);
                values.put("streak_count", streakCount);
                values.put("longest_streak", longestStreak);
                values.put("total_learning_days", totalLearningDays);

                // A lookup by date decides between inserting a new row and updating the existing
                // one.
                Uri uri2 = Uri.withAppendedPath(StreakContract.DailyStreakContract.CONTENT_URI, settingsDate);
                Cursor c2 = getContentResolver().query(uri2, projection, null, null, null);
                if (c2 == null || c2.getCount() == 0) {
                    if (c2 != null) {
                        c2.close();
                    }
                    // The same day of an earlier year holds this _id; its row gives way.
                    getContentResolver().delete(StreakContract.DailyStreakContract.CONTENT_URI, "_id=?", new String[]{String.valueOf(key)});
                    getContentResolver().insert(StreakContract.DailyStreakContract.CONTENT_URI, values);
                } else if (c2 != null) {
                    c2.close();
                    getContentResolver().update(uri2, values, null, null);
                }
                // Sends the new values; the sections load whichever way the save ends.
                saveStreakData(streakDate, settingsDuration);
            }
        } catch (Exception e) {
            // Any exception in the block above skips the save and loads the sections directly.
            e.printStackTrace();
            loadRecommendations();
            loadLearningStats();
            loadLeaderboard();
            fetchProfileCounts();
        }

    }

    /**
     * Rebuilds local totals, then merges the server's learning stats and renders them. Counts from
     * the server replace local ones only when non-zero, and streak, longest streak, study minutes
     * and learning days only when larger. The three badge counts are taken as sent. It runs from
     * the streak path in onCreate and from swipe refresh.
     */
    public void loadLearningStats() {
        // Must run first: it zeroes totalLearningDays and rebuilds totalStudyMinutes, and the
        // merge below compares against both.
        computeStudyMinutes();

        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken()).build();
        DebugLog.log("#study", "getLearningStatsNew request");

        // Subscribed on the computation scheduler and observed on the main thread, so onNext and
        // onError can touch views.
        RestClient.getNewApiInterfaceWithRxJava().getLearningStatsNew(params.getMap())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StreakStats>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(StreakStats learningStats) {
                        if (learningStats == null) return;

                        DebugLog.log("#streak", "totl learningdays" + learningStats.getTotalLearningDays() + "__"
                                + learningStats.getTotalReadTime() + "__" + learningStats.getVideoCount() +
                                "longeststreak" + learningStats.getLongestStreakCount());

                        if(!TextUtils.isEmpty(learningStats.getTotalReadTime()) && !learningStats.getTotalReadTime().equalsIgnoreCase("0")){
                            String totalMinutesLearning = learningStats.getTotalReadTime();
                            // Server read time is in seconds; for example 5400 becomes 90 minutes,
                            // which is kept only if it exceeds the local sum.
                            long minutesLearning = Long.parseLong(totalMinutesLearning) / 60L;
                            if (minutesLearning > totalStudyMinutes) {
                                totalStudyMinutes = minutesLearning;
                            }
                        }
                        if (!TextUtils.isEmpty(learningStats.getLongestStreakCount()) && !learningStats.getLongestStreakCount().equalsIgnoreCase("0")){
                            String strLongestStreak = learningStats.getLongestStreakCount();
                            int intLongestStreak = Integer.parseInt(strLongestStreak);

                            // The label is set here only when the server raises the value;
                            // updateStatsViews below writes it again from the field.
                            if (intLongestStreak > longestStreak) {
                                longestStreak = intLongestStreak;
                                binding.tvLongestStreak.setText(learningStats.getLongestStreakCount());
                            }
                        }
                        if (!TextUtils.isEmpty(learningStats.getTotalLearningDays()) && !learningStats.getTotalLearningDays().equalsIgnoreCase("0")){
                            String schoolLearningDaysStr = learningStats.getTotalLearningDays();
                            int schoolLearningDaysInt = Integer.parseInt(schoolLearningDaysStr);
                            // totalLearningDays is 0 after computeStudyMinutes, so any non-zero
                            // server value is taken.
                            if (schoolLearningDaysInt > totalLearningDays) {
                                totalLearningDays = schoolLearningDaysInt;
                            }
                        }

                        if (!TextUtils.isEmpty(learningStats.getDocCount()) && !learningStats.getDocCount().equalsIgnoreCase("0")) {
                            totalDocs = Integer.parseInt(learningStats.getDocCount());
                        }
                        // A non-zero test count also shows the test badge; updateStatsViews hides
                        // it again when there are fewer than 10 tests.
                        if (!TextUtils.isEmpty(learningStats.getTestCount()) && !learningStats.getTestCount().equalsIgnoreCase("0")) {
                            totalTests = Integer.parseInt(learningStats.getTestCount());
                            binding.latstAchievments.llTestBadge.setVisibility(View.VISIBLE);
                        }

                        if (!TextUtils.isEmpty(learningStats.getVideoCount()) && !learningStats.getVideoCount().equalsIgnoreCase("0")) {
                            totalVideos = Integer.parseInt(learningStats.getVideoCount());
                        }

                        if (!TextUtils.isEmpty(learningStats.getStreakCount()) && !learningStats.getStreakCount().equalsIgnoreCase("0")) {
                            String streakStr = learningStats.getStreakCount();
                            int serverStreak = Integer.parseInt(streakStr);
                            // The larger of the local and server streak wins; local 5 and server 3
                            // keeps 5.
                            if (serverStreak > streakCount) {
                                streakCount = serverStreak;
                            }
                        }

                        // Copied as sent, 0 included, unlike the guarded counts above.
                        threeStreakCount = learningStats.getThreeStreaksCount();
                        fiveStreakCount = learningStats.getFiveStreaksCount();
                        sevenStreakCount = learningStats.getSevenStreaksCount();

                        updateStatsViews();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the views show whatever the fields hold, including the totals
                        // that computeStudyMinutes has just rebuilt.
                        updateStatsViews();
                        DebugLog.log("#study", " eror  " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    List<String> streakDates;
    /**
     * yyyy-MM-dd formatter set in onCreate; it formats the grid keys and both ends of the fetch
     * range.
     */
    SimpleDateFormat dateFormat;

    /**
     * Lays out 28 placeholder days, from the coming Sunday back 27 days, then asks the server for
     * exactly that range.
     */
    void buildWeekDates() {
        WeeklyStreak firstday = new WeeklyStreak();
        Date today = new Date();
        calendar.setTime(today);
        int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
        // Move ahead to the next Sunday; the calendar shows the 28 days ending there
        int diff = 7 - (currentDay - 1);
        calendar.add(Calendar.DAY_OF_MONTH, diff);

        Date currentDate = calendar.getTime();
        String date = dateFormat.format(currentDate);

        firstday.setDate(date);
        // Re-putting an existing date swaps in a fresh placeholder but keeps its place, so a
        // refresh blanks that day's server data until the response arrives.
        weeklyStreaks.put(firstday.getDate(), firstday);

        String startDate = null;

        // 27 more steps back give 28 days in all, four grid rows of seven; the map receives them
        // newest first.
        for(int i = 0; i < 27; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            currentDate = calendar.getTime();

            startDate = dateFormat.format(currentDate);

            WeeklyStreak item = new WeeklyStreak();
            // Only these earlier days are checked for today; the end date is always after today.
            if(isSameDay(currentDate,today)){
                item.isToday = true;
            }
            item.setDate(startDate);
            weeklyStreaks.put(item.getDate(), item);
        }

        // startDate ends as the earliest day formatted and date is the Sunday, so the request
        // covers the grid's days.
        fetchStreakData(startDate, date);
    }

   /**
    * Converts a seconds string to whole minutes, rounding down; null or empty gives 0, and 599
    * gives 9.
    */
   int parseMinutes(String videoTime) {
        int number = 0;
        if (!TextUtils.isEmpty(videoTime)) {
            number = Integer.parseInt(videoTime) / 60;
        }
        return number;
    }

    /**
     * Compares year, month and day in the default time zone through Date's deprecated getters; the
     * time of day is ignored.
     */
    boolean isSameDay(Date day1,Date day2){
        return (day1.getMonth() == day2.getMonth() && day1.getDate() == day2.getDate() && day1.getYear() == day2.getYear());
    }

    /**
     * Posts the cached day's date, its read time, and the current streakCount and
     * totalLearningDays fields, so it must run after they are updated. Whether the save succeeds
     * or fails, the three sections then load on the UI thread.
     */
    private void saveStreakData(final Date streakDate, final long readTime) {
        CommonParams.Builder builder = new CommonParams.Builder();

        CommonParams params = builder.add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("date", AppConstants.dateFormat.format(streakDate))
                .add("readtime", readTime)
                .add("streakcount", streakCount)
                .add("totaldays", totalLearningDays)
                .build();

        RestClient.getNewApiInterface().saveStreakData(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, false, false,
                        "SaveStreakData", params.toString()) {
                    @Override
                    public void success(StatusMessage status) {
                        // Posted through runOnUiThread so the loads start on the main thread
                        // whichever thread runs the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadRecommendations();
                                loadLearningStats();
                                loadLeaderboard();
                            }
                        });

                    }

                    @Override
                    public void failure(APIError error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadRecommendations();
                                loadLearningStats();
                                loadLeaderboard();
                            }
                        });
                    }
                });
    }

    /**
     * Sums every stored day's duration as whole minutes, truncating each row before adding, so 90
     * s and 150 s give 1 + 2 = 3, not 4. It also zeroes totalLearningDays, which loadLearningStats
     * refills from the server.
     */
    private void computeStudyMinutes() {
        String[] projection = new String[]{
                "duration"};
        totalStudyMinutes = 0L;
        totalLearningDays=0;

        Cursor c = getContentResolver().query(StreakContract.DailyStreakContract.CONTENT_URI, projection, null, null, null);
        // A null cursor leaves both totals at 0.
        if (c != null) {
            while (c.moveToNext()) {
                long streakSeconds = c.getLong(0);
                totalStudyMinutes += (streakSeconds / 60L);

            }
            c.close();
        }
    }

    /**
     * Renders the stat fields into the summary and badge views; it runs after each learning-stats
     * response and after an error.
     */
    private void updateStatsViews() {

        // With no documents and no tests, the viewed block and the doc and test badge rows are
        // hidden; the streak badges below can still show the achievements panel.
        if(totalDocs == 0 && totalTests == 0){
            binding.llDocVideoViewed.setVisibility(View.GONE);
            binding.latstAchievments.llBadges.setVisibility(View.GONE);
            binding.latstAchievments.llTestBadge.setVisibility(View.GONE);
            binding.latstAchievments.llDocBadge.setVisibility(View.GONE);
        }

        if (totalDocs != 0) {
            binding.tvTotalDocs.setText(String.valueOf(totalDocs));
            binding.tvTotalDocs.setVisibility(View.VISIBLE);
            binding.tvLabelDocuments.setVisibility(View.VISIBLE);
            // A count from 1 to 9 shows the number but no doc badge; 10 or more also shows the
            // badges row.
            if (totalDocs >= 10) {
                binding.latstAchievments.llBadges.setVisibility(View.VISIBLE);
                binding.latstAchievments.llDocBadge.setVisibility(View.VISIBLE);
            }else {
                binding.latstAchievments.llDocBadge.setVisibility(View.GONE);
            }
        } else {
            binding.tvTotalDocs.setVisibility(View.GONE);
            binding.tvTotalDocs.setText("0");
            binding.tvLabelDocuments.setVisibility(View.GONE);
        }

        if (totalTests != 0) {
            binding.tvTotalTests.setText(String.valueOf(totalTests));
            binding.tvTotalTests.setVisibility(View.VISIBLE);
            binding.tvLabelTests.setVisibility(View.VISIBLE);
            // Same threshold for tests: 10 or more shows the badges row and the test badge, fewer
            // hides the test badge.
            if (totalTests >= 10) {
                binding.latstAchievments.llBadges.setVisibility(View.VISIBLE);
                binding.latstAchievments.llTestBadge.setVisibility(View.VISIBLE);
            } else {
                binding.latstAchievments.llTestBadge.setVisibility(View.GONE);
            }
        } else {
            binding.tvTotalTests.setText("0");
            binding.tvTotalTests.setVisibility(View.GONE);
            binding.tvLabelTests.setVisibility(View.GONE);
        }

        // A zero writes 0 and leaves the label's visibility unchanged; longest streak below
        // follows the same rule.
        if (totalLearningDays != 0) {
            binding.tvTotalDays.setText(String.valueOf(totalLearningDays));
            binding.tvTotalDays.setVisibility(View.VISIBLE);
        } else {
            binding.tvTotalDays.setText("0");
        }


        if (longestStreak != 0) {
            binding.tvLongestStreak.setText(String.valueOf(longestStreak));
            binding.tvLongestStreak.setVisibility(View.VISIBLE);
        } else {
            binding.tvLongestStreak.setText("0");
        }


        // The highest tier reached wins, so 73 docs show 50; below 10 the badge labels keep their
        // previous text.
        if (totalDocs>=100) {
            binding.latstAchievments.tvDocBadgeCount.setText("100");
            binding.latstAchievments.tvDocBadgeLabel.setText("100 Docs");
        } else if (totalDocs>=50) {
            binding.latstAchievments.tvDocBadgeCount.setText("50");
            binding.latstAchievments.tvDocBadgeLabel.setText("50 Docs");
        }else if (totalDocs>=10) {
            binding.latstAchievments.tvDocBadgeCount.setText("10");
            binding.latstAchievments.tvDocBadgeLabel.setText("10 Docs");
        }
        // Test badges use the same tiers, so 120 tests show 100.
        if (totalTests>=100) {
            binding.latstAchievments.tvTestBadgeCount.setText("100");
            binding.latstAchievments.tvTestBadgeLabel.setText("100 Tests");
        } else if (totalTests>=50) {
            binding.latstAchievments.tvTestBadgeCount.setText("50");
            binding.latstAchievments.tvTestBadgeLabel.setText("50 Tests");
        } else if (totalTests>=10) {
            binding.latstAchievments.tvTestBadgeCount.setText("10");
            binding.latstAchievments.tvTestBadgeLabel.setText("10 Tests");
        }


        // A live streak shows bold dark text with a red flame; zero hides the label and resets it
        // to regular text and a grey flame.
        if (streakCount != 0) {
            binding.tvStreakCount.setVisibility(View.VISIBLE);
            binding.tvStreakCount.setTypeface(boldTypeface);
            binding.tvStreakCount.setTextColor(ContextCompat.getColor(this, R.color.almost_black));
            if (streakCount == 1) {
                // Exactly 1 takes the singular: 1 day, 2 days.
                binding.tvStreakCount.setText(String.format(streakCount + " day"));
            } else {
                binding.tvStreakCount.setText(String.format(streakCount + " days"));
            }
            binding.tvStreakCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_flame_red_24dp, 0, 0, 0);
        } else {
            binding.tvStreakCount.setVisibility(View.GONE);
            binding.tvStreakCount.setTypeface(regularTypeface);
            binding.tvStreakCount.setTextColor(ContextCompat.getColor(this, R.color.default_textview));
            binding.tvStreakCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_flame_gray_24dp, 0, 0, 0);
        }

        // Any completion unlocks the three-day badge and shows the achievements panel, reading
        // Time for 1 and Times for more. Zero shows the lock and 0 Time and leaves the badge
        // image's visibility as it was.
        if(threeStreakCount > 0){
            binding.latstAchievments.getRoot().setVisibility(View.VISIBLE);
            binding.latstAchievments.ivThreeStreakLocked.setVisibility(View.GONE);
            binding.latstAchievments.ivThreeStreakBadge.setVisibility(View.VISIBLE);
            if (threeStreakCount > 1) {
                binding.latstAchievments.tvThreeStreakCount.setText(threeStreakCount +" Times");
            } else {
                binding.latstAchievments.tvThreeStreakCount.setText(threeStreakCount +" Time");
            }
        }else{
            binding.latstAchievments.tvThreeStreakCount.setText( "0 Time");
            binding.latstAchievments.ivThreeStreakLocked.setVisibility(View.VISIBLE);
        }

        // Same rule for the five-day badge.
        if(fiveStreakCount > 0){
            binding.latstAchievments.getRoot().setVisibility(View.VISIBLE);
            binding.latstAchievments.ivFiveStreakLocked.setVisibility(View.GONE);
            binding.latstAchievments.ivFiveStreakBadge.setVisibility(View.VISIBLE);
            if (fiveStreakCount > 1) {
                binding.latstAchievments.tvFiveStreakCount.setText(fiveStreakCount +" Times");
            } else {
                binding.latstAchievments.tvFiveStreakCount.setText(fiveStreakCount +" Time");
            }
        }else{
            binding.latstAchievments.tvFiveStreakCount.setText( "0 Time");
            binding.latstAchievments.ivFiveStreakLocked.setVisibility(View.VISIBLE);
        }

        // Same rule for the seven-day badge.
        if(sevenStreakCount > 0){
            binding.latstAchievments.getRoot().setVisibility(View.VISIBLE);
            binding.latstAchievments.ivSevenStreakLocked.setVisibility(View.GONE);
            binding.latstAchievments.ivSevenStreakBadge.setVisibility(View.VISIBLE);
            if (sevenStreakCount > 1) {
                binding.latstAchievments.tvSevenStreakCount.setText(sevenStreakCount +" Times");
            } else {
                binding.latstAchievments.tvSevenStreakCount.setText(sevenStreakCount +" Time");
            }
        }else{
            binding.latstAchievments.tvSevenStreakCount.setText("0 Time");
            binding.latstAchievments.ivSevenStreakLocked.setVisibility(View.VISIBLE);
        }
    }

}
