/*
 * Shows the user's notification list, first from an offline copy delivered through the view model
 * and then from the server, whose result replaces it. Each rebuild puts the fetched items first
 * and two fixed entries after them. A successful fetch is saved through the content provider under
 * the same list name the view model loads, so the next launch starts from that copy. A placeholder
 * with a quote and spinner covers the empty state, and a no-internet panel with a retry appears
 * when a fetch fails with nothing on screen. Opening the screen also marks notifications as viewed
 * and, if the stored flag asks for it, tells the server they are read.
 */
package com.valmerix.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.NotificationAdapter;
import com.valmerix.datamodels.ValmeRixNotification;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;
import com.valmerix.util.AppUtils2;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;

public class NotificationActivity extends BaseActivity {
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Same list instance the adapter holds; every rebuild clears and refills it in place and then
     * notifies, so replacing the reference would leave the adapter showing a stale list.
     */
    private ArrayList<ValmeRixNotification> notifications;
    /**
     * Built once in onCreate and re-added on every rebuild, so the two fixed entries appear
     * whether data comes from the cache or the server.
     */
    private ValmeRixNotification infinityNotification;
    private ValmeRixNotification welcomeNotification;
    private NotificationAdapter adapter;
    private ProgressWheel progressWheel;
    private UserSession sessionManager;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText;
    private LinearLayout noInternetLayout;
    private FirebaseAnalytics analytics;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       AppUtils2.setStatusBarStyle(this);
        setContentView(R.layout.activity_notification);

        analytics = FirebaseAnalytics.getInstance(this);

        ImageView ivSearch = findViewById(R.id.ivSearch);
        ivSearch.setVisibility(View.GONE);
        // The listener stays attached even though the icon is hidden, so showing the icon is
        // enough to enable search.
        ivSearch.setOnClickListener(this::onSearchClick);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.title_activity_notification));

        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this::onBackClick);

        sessionManager = new UserSession(this);
        notifications = new ArrayList<>();
        progressWheel = findViewById(R.id.progress_wheel);
        swipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.red);

        RecyclerView rvNotifications = findViewById(R.id.rvNotifications);
        adapter = new NotificationAdapter(this, notifications);
        rvNotifications.setLayoutManager(new LinearLayoutManager(this));
        rvNotifications.setAdapter(adapter);

        placeholderLayout = findViewById(R.id.rlPlaceholder);
        placeholderText = findViewById(R.id.tvPlaceholder);
        noInternetLayout = findViewById(R.id.llNoInternet);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        TextView tvTryAgain = findViewById(R.id.tvTryAgain);
        tvTryAgain.setOnClickListener(this::onTryAgainClick);

        // Pull to refresh reuses the normal loader; both its success and failure paths clear the
        // refresh indicator.
        swipeRefreshLayout.setOnRefreshListener(this::loadNotifications);

        String firstName = AppUtils2.getUserFirstName(this);
        // Set as soon as the screen opens, whether or not any fetch succeeds.
        prefs.edit().putBoolean("notification_viewed", true).apply();

        infinityNotification = new ValmeRixNotification("What is LearnCo Infinity?",
                "Infinity is LearnCo's special plan which unlocks all locked content on LearnCo, removes all maximum limits and does even more than that! Want to know more? Tap on this to find out!", 48,
                "https://learnco.example/subscription", "", "", "", "", R.mipmap.ic_infinity_newer);
        welcomeNotification = new ValmeRixNotification(firstName + ", Welcome to LearnCo!",
                "We are glad to have you become a part of one of the greatest learning community! We promise to try our best to make your learning much much better! Hope to see you happily learning forward! <br>-Team LearnCo", 48,
                "https://learnco.example/feedback", "", "", "", "", R.drawable.ic_valmerix_80dp);

        // Show the offline-cached list first, if any
        DiscussTabViewModel discussTabViewModel = new ViewModelProvider(this).get(DiscussTabViewModel.class);
        discussTabViewModel.loadList("notification_list");
        // Null or empty cached lists are ignored, which leaves the empty state to
        // loadNotifications instead of showing only the two fixed entries.
        discussTabViewModel.getNotifications().observe(this, new Observer<ArrayList<ValmeRixNotification>>() {
            @Override
            public void onChanged(ArrayList<ValmeRixNotification> notificationArrayList) {
                if (notificationArrayList != null && notificationArrayList.size() != 0) {
                    notifications.clear();
                    notifications.add(infinityNotification);
                    notifications.add(welcomeNotification);
                    // Inserting at index 0 puts cached items ahead of the fixed ones: three cached
                    // items give positions 0 to 2, then infinity at 3 and welcome at 4.
                    notifications.addAll(0, notificationArrayList);
                    adapter.notifyDataSetChanged();
                    placeholderLayout.setVisibility(View.GONE);
                }
            }
        });
        // Both calls run asynchronously, so the fetch and the read marking proceed independently
        // of each other and of the cache observer.
        loadNotifications();
        markNotificationsRead();
    }

    private void loadNotifications() {
        // The full placeholder and spinner appear only when nothing is on screen; with content
        // already shown, the swipe indicator is the only progress sign.
        if (notifications.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils2.nextQuote(this));
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
        }

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", sessionManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        Call<ArrayList<ValmeRixNotification>> call = RestClient.getNewApiInterface().getNotifications(commonParams.getMap());

        call.enqueue(new com.valmerix.retrofit2.ResponseResolver<ArrayList<ValmeRixNotification>>(this, "GetAllMyNotification", commonParams.toString()) {
            @Override
            public void success(ArrayList<ValmeRixNotification> notificationArrayList) {
                final Gson gson = new Gson();
                // The save is posted to the looper of the thread delivering this callback, so it
                // runs after the list on screen has been rebuilt.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Stores the raw server list as JSON, without the two fixed entries, since
                        // those are added again on each rebuild.
                        saveNotificationList("notification_list", gson.toJson(notificationArrayList));
                    }
                });

                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);

                // Rebuilt from scratch each time, so cached items are dropped; an empty server
                // list leaves just the two fixed entries and still hides the placeholder.
                notifications.clear();
                notifications.add(infinityNotification);
                notifications.add(welcomeNotification);

                if (notificationArrayList.size() != 0) {
                    notifications.addAll(0, notificationArrayList);
                }
                adapter.notifyDataSetChanged();

                placeholderLayout.setVisibility(View.GONE);
            }

            @Override
            public void failure(APIError error) {
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);

                // A failure with content already shown keeps that content and only hides the
                // placeholder.
                if (notifications == null || notifications.size() == 0) {
                    placeholderLayout.setVisibility(View.VISIBLE);
                    // A lost connection shows the panel with the try-again button; any other error
                    // puts its message into the placeholder text instead of the quote.
                    if (error.isNoInternet()) {
                        noInternetLayout.setVisibility(View.VISIBLE);
                    } else {
                        placeholderText.setText(error.getMessage());
                        noInternetLayout.setVisibility(View.GONE);
                    }
                } else {
                    placeholderLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    // Stores the list offline: updates the existing row or inserts a new one
    private void saveNotificationList(String listName, String listData) {
        try {
            ContentValues values = new ContentValues();
            values.put("list_name", listName);
            values.put("list_data", listData);

            String[] projection = new String[]{"list_name"};

            // The row is addressed by appending the list name to the content URI, and the query is
            // used only to test whether that row exists.
            Uri uri = Uri.withAppendedPath(ContentPageContract.DiscussOfflineContract.CONTENT_URI, listName);
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);

            // A null cursor is treated like a missing row: the values are inserted at the base
            // URI; otherwise the name-specific URI is updated.
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) {
                    cursor.close();
                }
                uri = ContentPageContract.DiscussOfflineContract.CONTENT_URI;
                getContentResolver().insert(uri, values);
            } else {
                cursor.close();
                getContentResolver().update(uri, values, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSearchClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("Screen_Name", "Notification");
        analytics.logEvent("Search_Icon_Click", bundle);
        Intent searchIntent = new Intent(this, SearchActivity.class);
        startActivity(searchIntent);
    }

    private void onBackClick(View v) {
        // Logged without parameters before the screen closes.
        analytics.logEvent("NotifScr_back_btn_click", null);
        finish();
    }

    private void onTryAgainClick(View v) {
        loadNotifications();
    }

    private void markNotificationsRead() {
        // The default of true means the request is sent only when a stored false exists; success
        // stores true so later opens skip it, and failure leaves the flag unchanged so the next
        // open retries.
        boolean readAllNotifications = prefs.getBoolean("read_all_notifications", true);
        if (!readAllNotifications) {
            CommonParams commonParams = new CommonParams.Builder()
                    .add("token", sessionManager.getToken())
                    .add("apiKey", "YOUR_API_KEY")
                    .build();
            Call<StatusMessage> call = RestClient.getNewApiInterface().markNotificationRead(commonParams.getMap());
            call.enqueue(new com.valmerix.retrofit2.ResponseResolver<StatusMessage>(this, "MarkNotification", commonParams.toString()) {
                @Override
                public void success(StatusMessage statusMessage) {
                    prefs.edit().putBoolean("read_all_notifications", true).apply();
                }

                @Override
                public void failure(APIError error) {

                }
            });
        }
    }
}
