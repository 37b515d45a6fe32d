/*
 * Loads, shows and times one content page at a time. loadContentPage asks by conId or
 * guidWithType. On success the answer is saved through saveOfflineCopy and passed to showPage; a
 * 402 failure goes to openPaywall; any other failure, or no network, goes to showOfflineCopy.
 * showPage sets page, conId, contentType and shownAt, which later calls rely on: playVideo needs
 * page, reportTimeSpent needs page and a nonzero shownAt, and the time, question and demand calls
 * send the current conId. onPause and a switch to another list item report the time first, and
 * onResume restarts the clock.
 */
package com.valmerix.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmerix.R;
import com.valmerix.adapter.ContentPageAdapter;
import com.valmerix.adapter.VideoPartsTopicsAdapter;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.ForumNavigator;
import com.valmerix.util.UserSession;
import com.valmerix.viewmodels.ContentPageViewModel;

import java.util.ArrayList;

/**
 * The content page: one document (text "t", pdf "p") or video (Vimeo "c", YouTube "v"). Opened
 * with conId and contentType, or with guidWithType (links and the rating notification), with
 * click_src / click_src_name, and from course lists with docsVideosList (ContentPageList JSON) and
 * sourceType and sourceId (the list's source). getContentPage loads the page; each page
 * shown is kept in ContentPageProvider (content_page_offline) and is shown from there when the
 * server can't be reached. The time spent on a page goes to saveContentTimeSpent when the user
 * leaves it (SaveTimeSpentResolver); "Ask a question" posts discussQuestion and "Need something?"
 * submitDemand, from dialogs wired by QuestionDialogShowListener and ContentTypeDialogShowListener.
 * A priced page the user hasn't bought leads to the paywall instead.
 */
public class ContentPageActivity extends BaseActivity {

    /**
     * Used here only to log the "Need something?" click.
     */
    FirebaseAnalytics analytics;
    /** The open question or demand dialog; the show listeners wire its positive button. */
    AlertDialog dialog;
    /**
     * True only when AppUtils2.getDarkMode returns "dark_mode_yes", ignoring case; it is handed to
     * both list adapters.
     */
    boolean darkMode;
    /** SaveTimeSpentResolver's attempt counter: automatic retries below 3, the retry dialog at 3. */
    int currentIndex = 1;

    private UserSession session;
    /**
     * 0 means the page is asked for by guidWithType instead. showPage replaces it with the
     * server's id, and onListAction with the chosen item's id.
     */
    private long conId;
    private String contentType, guidWithType, clickSrc, sourceUrl, sourceId;
    /**
     * sourceType and sourceId go out with the time spent and are passed on when a test is opened
     * from the list.
     */
    private int sourceType;
    /**
     * Stays null when the extra is missing or empty, and the up-next list is then hidden.
     */
    private ArrayList<ContentPageList> docsVideosList;
    /**
     * Null until the first page is shown; playVideo and reportTimeSpent do nothing while it is
     * null.
     */
    private ContentPageResponse page;
    /** When the shown page came on screen (elapsed realtime); 0 while no page is on screen. */
    private long shownAt;

    /**
     * Exactly one of loadingView, errorLayout and contentLayout is meant to be visible at a time.
     */
    private LinearLayout loadingView, errorLayout;
    private TextView errorMessageText;
    private View contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);
        setContentView(R.layout.activity_content_page);
        session = new UserSession(this);
        analytics = FirebaseAnalytics.getInstance(this);
        darkMode = AppUtils2.getDarkMode(this).equalsIgnoreCase("dark_mode_yes");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            conId = extras.getLong("conId", 0);
            contentType = extras.getString("contentType", "");
            guidWithType = extras.getString("guidWithType", "");
            // click_src is used when present; otherwise click_src_name, otherwise an empty string.
            clickSrc = extras.getString("click_src", extras.getString("click_src_name", ""));
            sourceUrl = extras.getString("sourceUrl", "");
            sourceType = extras.getInt("sourceType", 0);
            sourceId = extras.getString("sourceId", "");
            String list = extras.getString("docsVideosList");
            if (!TextUtils.isEmpty(list)) {
                // The TypeToken keeps the generic element type, so Gson builds ContentPageList
                // objects rather than generic maps.
                docsVideosList = new Gson().fromJson(list, new TypeToken<ArrayList<ContentPageList>>() {
                }.getType());
            }
        }

        loadingView = findViewById(R.id.llLoading);
        errorLayout = findViewById(R.id.errorContainer);
        errorMessageText = findViewById(R.id.errorMessage);
        contentLayout = findViewById(R.id.mScroll);
        findViewById(R.id.ivBackButton).setOnClickListener(v -> onBackPressed());
        // Retry runs the same lookup again with the current conId or guidWithType.
        findViewById(R.id.retryButton).setOnClickListener(v -> loadContentPage());
        findViewById(R.id.tvAskQuestion).setOnClickListener(v -> showQuestionDialog());
        findViewById(R.id.tvRaiseDemand).setOnClickListener(v -> showDemandDialog());
        // Start time 0 plays the video from the beginning with no time fragment.
        findViewById(R.id.rlVideo).setOnClickListener(v -> playVideo(0));

        loadContentPage();
    }

    /**
     * Asks the server for the page (by conId, else by guidWithType); without a connection, or when
     * the call fails, the saved copy is shown instead.
     */
    final void loadContentPage() {
        // Every load starts from the loading state, hiding any earlier error or page.
        loadingView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        // With no connection the call isn't made; the no-internet text is shown only if no saved
        // copy exists.
        if (!AppUtils2.isNetworkConnected(this)) {
            showOfflineCopy(getString(R.string.cb_no_internet_error));
            return;
        }
        CommonParams.Builder builder = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken());
        // conId wins whenever it is positive; guidWithType is sent only when conId is 0 or less.
        if (conId > 0) {
            builder.add("conId", conId);
        } else {
            builder.add("guidWithType", guidWithType);
        }
        // type is sent only when it is known, which is never for a page opened by guid alone.
        if (!TextUtils.isEmpty(contentType)) {
            builder.add("type", contentType);
        }
        CommonParams commonParams = builder.add("sourceUrl", sourceUrl).build();
        RestClient.getNewApiInterface().getContentPage(commonParams.getMap())
                .enqueue(new ResponseResolver<ContentPageResponse>(this, "ContentPage_Load", commonParams.toString()) {
                    @Override
                    public void success(ContentPageResponse response) {
                        // Saved before it is shown, so the offline copy always holds the latest
                        // answer from the server.
                        saveOfflineCopy(response);
                        showPage(response);
                    }

                    @Override
                    public void failure(APIError error) {
                        // Status 402 means the page is priced and not bought; every other failure
                        // tries the saved copy.
                        if (error.getStatusCode() == 402) {
                            openPaywall();
                        } else {
                            showOfflineCopy(error.getMessage());
                        }
                    }
                });
    }

    /**
     * A priced page the user hasn't bought (the server refuses it with 402) leads to the paywall,
     * as a locked item of a course list does.
     */
    private void openPaywall() {
        AppUtils2.logInfinityScreenView(this, "Paid Content");
        Bundle bundle = new Bundle();
        bundle.putString("catName", getIntent().getStringExtra("catName"));
        bundle.putString("source", "Paid Content");
        bundle.putInt("bundleId", getIntent().getIntExtra("bundleId", 0));
        // For example, conId 42 gives "did=42".
        bundle.putString("id", "did=" + conId);
        // Types "p" and "t" get the locked-document text; every other type gets the locked-video
        // text.
        bundle.putString("loader", "p".equalsIgnoreCase(contentType) || "t".equalsIgnoreCase(contentType)
                ? "Locked Document \nPart of Coursely Infinity Package" : "Locked Video \nPart of Coursely Infinity Package");
        Intent intent = new Intent(this, SubscriptionPaymentActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 200);
        // Finishing here means the locked page is gone from the back stack once the paywall opens.
        finish();
    }

    private void showOfflineCopy(String message) {
        // Shows the first saved copy ContentPageViewModel returns for this conId.
        ArrayList<ContentPageResponse> saved = new ContentPageViewModel(this, String.valueOf(conId)).getDownloadedContents().getValue();
        if (saved != null && !saved.isEmpty()) {
            Toast.makeText(this, R.string.content_offline_copy, Toast.LENGTH_SHORT).show();
            showPage(saved.get(0));
        } else {
            loadingView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            // An empty error message falls back to the generic "something went wrong" text.
            errorMessageText.setText(TextUtils.isEmpty(message) ? getString(R.string.something_went_wrong) : message);
        }
    }

    /** Keeps the page in content_page_offline under its conId (one row a page). */
    private void saveOfflineCopy(ContentPageResponse response) {
        ContentValues values = new ContentValues();
        values.put("content_id", response.getConId());
        values.put("content_page_data", new Gson().toJson(response));
        Uri uri = Uri.withAppendedPath(ContentPageContract.ContentPageOfflineContract.CONTENT_URI, response.getConId());
        // Updates the row at the page's URI first; only when no row changed is a new one inserted,
        // keeping one row per conId.
        if (getContentResolver().update(uri, values, null, null) == 0) {
            getContentResolver().insert(ContentPageContract.ContentPageOfflineContract.CONTENT_URI, values);
        }
    }

    private void showPage(ContentPageResponse response) {
        page = response;
        // The server's id replaces the local one when it sends one. A page opened by guid with
        // conId 0 thus gets its real id for later time, question and demand calls.
        conId = TextUtils.isEmpty(response.getConId()) ? conId : Long.parseLong(response.getConId());
        contentType = response.getType();
        // Starts the clock that reportTimeSpent reads.
        shownAt = SystemClock.elapsedRealtime();
        loadingView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);

        ((TextView) findViewById(R.id.tvTitle)).setText(response.getTitle());
        ((TextView) findViewById(R.id.tvContentTitle)).setText(response.getTitle());
        ((TextView) findViewById(R.id.tvUploadedBy)).setText(String.format("by %s", response.getName()));
        ((TextView) findViewById(R.id.tvContentViews)).setText(AppUtils2.isNumeric(response.getViews()) ? AppUtils2.formatCount(Long.parseLong(response.getViews())) : "");
        ((TextView) findViewById(R.id.tvContentRating)).setText(response.getAvgRating());

        // "c" and "v" are videos; every other type is treated as a document.
        boolean video = "c".equalsIgnoreCase(contentType) || "v".equalsIgnoreCase(contentType);
        WebView webView = findViewById(R.id.wvContent);
        webView.setVisibility(video ? View.GONE : View.VISIBLE);
        findViewById(R.id.rlVideo).setVisibility(video ? View.VISIBLE : View.GONE);
        if (video) {
            ImageView thumbnail = findViewById(R.id.ivVideoThumbnail);
            if ("v".equalsIgnoreCase(contentType)) {
                // A YouTube video gets a thumbnail from the id found in its content; a Vimeo video
                // gets a fixed icon.
                AppUtils2.loadThumbnail(this, thumbnail, AppUtils2.extractYoutubeId(String.valueOf(response.getContent())), null, "v", false);
            } else {
                thumbnail.setImageResource(R.drawable.icon_vimeo_video);
            }
        } else if ("p".equalsIgnoreCase(contentType)) {
            // A pdf's content is a URL and is loaded as one; text content is HTML, loaded as data
            // with no base URL.
            webView.loadUrl(String.valueOf(response.getContent()));
        } else {
            webView.loadDataWithBaseURL(null, String.valueOf(response.getContent()), "text/html", "UTF-8", null);
        }

        ArrayList<ContentPageResponse.VideopartsTopicsList> topics = response.getVideopartsTopicsList();
        RecyclerView topicsView = findViewById(R.id.rvVideoTopics);
        // Topics appear only for a video whose topic list is non-empty; the check below reuses
        // this visibility.
        topicsView.setVisibility(video && topics != null && !topics.isEmpty() ? View.VISIBLE : View.GONE);
        if (topicsView.getVisibility() == View.VISIBLE) {
            topicsView.setLayoutManager(new LinearLayoutManager(this));
            topicsView.setAdapter(new VideoPartsTopicsAdapter(this, topics, new ContentPageSecondaryItemListener(this, topics), darkMode, 0));
        }

        RecyclerView upNext = findViewById(R.id.rvUpNext);
        // The up-next list and its heading share one visibility, shown only when a non-empty list
        // came with the intent.
        int upNextVisibility = docsVideosList != null && !docsVideosList.isEmpty() ? View.VISIBLE : View.GONE;
        upNext.setVisibility(upNextVisibility);
        findViewById(R.id.tvUpNext).setVisibility(upNextVisibility);
        if (upNextVisibility == View.VISIBLE) {
            upNext.setLayoutManager(new LinearLayoutManager(this));
            upNext.setAdapter(new ContentPageAdapter(this, darkMode, docsVideosList, new ContentPageClickListener(this)));
        }
    }

    /** Plays the video in VimeoWebViewActivity, from startTime seconds when given. */
    private void playVideo(int startTime) {
        if (page == null) {
            return;
        }
        Intent intent = new Intent(this, VimeoWebViewActivity.class);
        // For example, start time 90 appends "#t=90s" to the content; 0 appends nothing.
        intent.putExtra("VimeoUrl", page.getContent() + (startTime > 0 ? "#t=" + startTime + "s" : ""));
        startActivity(intent);
    }

    /** A tap in the up-next list (ContentPageClickListener). */
    final void onViewAction(View view, int position) {
        onListAction(docsVideosList, view, position);
    }

    /**
     * Opens an item of a ContentPageList list: a test ("q") on its instructions screen, any other
     * item in this page, after the time spent on the current one is reported.
     */
    final void onListAction(ArrayList items, View view, int position) {
        // The list is raw, so every item is cast to ContentPageList.
        ContentPageList item = (ContentPageList) items.get(position);
        if ("q".equalsIgnoreCase(item.getContentType())) {
            // A test opens with the whole list as JSON and its position, and returns before the
            // time is reported, so this page stays on screen and its clock keeps running.
            ForumNavigator.openQuiz(this, item.getQuizId(), "", item.getCourseId(), new Gson().toJson(items), position, sourceType, sourceId);
            return;
        }
        // Reported before conId and contentType change, so the time is counted for the page being
        // left.
        reportTimeSpent();
        conId = item.getConId();
        contentType = item.getContentType();
        // Cleared so an old link's guid is never sent for the new item.
        guidWithType = "";
        loadContentPage();
    }

    /** A tap on a video topic (ContentPageSecondaryItemListener): plays from its start. */
    final void onListSelect(ArrayList items, View view, int position) {
        playVideo(((ContentPageResponse.VideopartsTopicsList) items.get(position)).getStartTime());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the clock only when a page is shown and onPause stopped the clock; shownAt 0
        // means no time is being counted.
        if (page != null && shownAt == 0) {
            shownAt = SystemClock.elapsedRealtime();
        }
    }

    @Override
    protected void onPause() {
        reportTimeSpent();
        super.onPause();
    }

    /** Sends the seconds the shown page has been on screen since it came up. */
    private void reportTimeSpent() {
        if (page != null && shownAt > 0) {
            // Integer division drops the part of a second: 2,999 ms reports 2.
            long seconds = (SystemClock.elapsedRealtime() - shownAt) / 1000;
            // Reset before sending, so a later onPause or list switch doesn't count the same span
            // again.
            shownAt = 0;
            saveTimeSpent(seconds);
        }
    }

    final void saveTimeSpent(long timeSpent) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .add("conId", conId)
                .add("type", contentType)
                .add("timeSpent", timeSpent)
                .add("sourceType", sourceType)
                .add("sourceId", sourceId)
                .add("clickSrc", clickSrc)
                .build();
        RestClient.getNewApiInterface().saveContentTimeSpent(commonParams.getMap())
                .enqueue(new SaveTimeSpentResolver(this, this, "ContentPage_SaveTimeSpent", commonParams.toString(), timeSpent));
    }

    private void showQuestionDialog() {
        EditText input = new EditText(this);
        input.setHint(R.string.ask_a_doubt);
        // The positive button gets no listener here; QuestionDialogShowListener wires it once the
        // dialog is shown and the button exists.
        dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.ask_a_question)
                .setView(input)
                .setPositiveButton("Submit", null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.setOnShowListener(new QuestionDialogShowListener(this, input));
        dialog.show();
    }

    /** Posts a question about this page to the forum (QuestionSubmitClickListener). */
    final void discussQuestion(String question) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .add("conId", conId)
                .add("Question", question)
                .build();
        RestClient.getNewApiInterface().discussQuestion(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, true, true, "ContentPage_DiscussQuestion", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage result) {
                        // Only success is reported, with a toast; this failure override does
                        // nothing.
                        Toast.makeText(ContentPageActivity.this, R.string.content_question_posted, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    private void showDemandDialog() {
        // Logged every time the dialog opens, whether or not anything is submitted.
        analytics.logEvent("DocScr_need_something_click", null);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        RadioGroup group = new RadioGroup(this);
        // Fixed resource ids mean the group's checked id names the chosen type.
        group.addView(radio(R.id.rbDocument, "Document"));
        group.addView(radio(R.id.rbVideo, "Video"));
        group.addView(radio(R.id.rbTest, "Test"));
        EditText topic = new EditText(this);
        topic.setHint("Related topic");
        layout.addView(group);
        layout.addView(topic);
        dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.need_something)
                .setView(layout)
                .setPositiveButton("Submit", null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.setOnShowListener(new ContentTypeDialogShowListener(this, group, topic));
        dialog.show();
    }

    private RadioButton radio(int id, String label) {
        RadioButton button = new RadioButton(this);
        // Setting the id makes RadioGroup.getCheckedRadioButtonId return the resource id given
        // here.
        button.setId(id);
        button.setText(label);
        return button;
    }

    /** Asks for a document (1), video (2) or test (3) on a topic (ContentTypeSubmitClickListener). */
    final void submitDemand(String topic, int type) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .add("conId", conId)
                .add("topic", topic)
                .add("type", type)
                .build();
        RestClient.getNewApiInterface().submitDemand(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, true, true, "ContentPage_SubmitDemand", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage result) {
                        Toast.makeText(ContentPageActivity.this, R.string.demand_submitted, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /** Opened alone (a notification or a link) the page goes back to HomeActivity. */
    @Override
    public void onBackPressed() {
        // With no activity beneath this one, HomeActivity is started before this one closes, so
        // back doesn't leave the app.
        if (isTaskRoot()) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dismissing an open dialog before the activity goes avoids leaking its window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
