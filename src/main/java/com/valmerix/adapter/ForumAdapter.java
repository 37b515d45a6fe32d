/*
 * Renders one forum question thread in a RecyclerView. A post of type 5 becomes a banner ad row;
 * otherwise position 0 is the question row and every later position is an answer row. If creating
 * a holder throws, a fallback row is used instead. Binding wires each row's clicks to analytics
 * events, share-link requests, upvote toggles, reply and profile screens, and report dialogs. The
 * package-level methods near the end run the share, delete and edit requests and report results
 * through ForumCallback. The host owns the post list and the row count, and fields such as
 * lastTouchTime and adShown are shared across all rows.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.activity.ReplyActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.BannerAd;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.CacheUtils;
import com.valmerix.util.DebugLog;
import com.valmerix.util.FeedDateUtils;
import com.valmerix.util.ForumNavigator;
import com.valmerix.util.UserSession;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The list is kept by reference, so the host's edits to it are what later binds read. The host
 * must still update the count through setItemCount and notify the adapter for RecyclerView to see
 * new rows.
 */
public class ForumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final Activity activity;
    final ArrayList<ForumPost> forumPosts;
    final UserSession session;
    final FirebaseAnalytics analytics;
    private final String questionId;
    /**
     * Stays null until setCallback is called. Every use below checks for null first, so events
     * that happen before a callback is set are dropped without error.
     */
    private ForumCallback callback;
    /**
     * Row count kept apart from forumPosts.size() and returned as is by getItemCount. It must
     * never exceed the list size, because getItemViewType and onBindViewHolder call forumPosts.get
     * on every position below it.
     */
    private int itemCount;
    /**
     * Set the first time a banner row fills its ad through showGroupChatAdMessage, so that fill
     * runs at most once per adapter instance. Later banner binds still toggle the layouts and log
     * the visible event, but they leave the ad views as they were.
     */
    private boolean adShown;
    private final SharedPreferences prefs;
    private final Typeface regularTypeface, boldTypeface;
    /**
     * Holds the most recent bottom sheet from showShareDialog so its own close and share buttons
     * can dismiss it.
     */
    private BottomSheetDialog shareDialog;
    private final String blackHex, whiteHex;
    /**
     * Read once in the constructor, so a later change to the stored preference has no effect until
     * a new adapter is built. The banner branch uses it to choose between the new and old ad
     * layouts.
     */
    private final int messageIndex;
    /**
     * One timestamp shared by every question and answer WebView touch listener. It holds the time
     * of the last ACTION_DOWN on any of them, and each tap check measures against it.
     */
    private long lastTouchTime;

    public ForumAdapter(Activity activity, ArrayList<ForumPost> forumPosts, String questionId) {
        this.activity = activity;
        this.questionId = questionId;
        this.forumPosts = forumPosts;
        session = new UserSession(activity);
        analytics = FirebaseAnalytics.getInstance(activity);
        // A null list gives a count of 0. RecyclerView calls neither getItemViewType nor
        // onBindViewHolder while the count is 0, so a null list is tolerated only until
        // setItemCount raises the count.
        itemCount = forumPosts == null ? 0 : forumPosts.size();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        messageIndex = prefs.getInt("message_index_group_chat", 0);

        // Both typefaces are loaded from assets once per adapter and reused on each bind to mark
        // the upvote label as active (bold) or inactive (regular).
        regularTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_regular.ttf");
        boldTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_bold.ttf");

        // The mask drops the alpha byte, and toHexString omits leading zeros. For example, a color
        // of 0xFF000000 masks to 0 and becomes "#0", which is why the WebView markup later
        // rewrites "#0;" to "#000;".
        blackHex = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.pure_black) & 0x00FFFFFF);
        // Built the same way as blackHex. A color with every RGB bit set, 0xFFFFFFFF, masks to
        // 0xFFFFFF and yields "#ffffff".
        whiteHex = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.white) & 0x00FFFFFF);
    }

    /**
     * Fallback holder returned by onCreateViewHolder when inflating or building the normal holder
     * throws. Its only view is the button bound in the last branch of onBindViewHolder.
     */
    static class SolutionNoWebViewHolder extends RecyclerView.ViewHolder {

        CardView okayCard;

        SolutionNoWebViewHolder(View convertView) {
            super(convertView);

            okayCard = convertView.findViewById(R.id.cvOkay);
        }
    }

    /**
     * Views of the question row. onBindViewHolder shows either questionText or questionWebView,
     * depending on the post markup, and uses noAnswerLayout and askFriendCard only when the list
     * holds a single post.
     */
    static class QuestionViewHolder extends RecyclerView.ViewHolder {

        ImageView userImage, questionImage;
        TextView questionText, askedByText, questionDateText, tagText, bulletText, answerStatementText, answerButtonText, peopleText;
        LinearLayout noAnswerLayout, userActionLayout, answerLayout, reportLayout, questionLayout;
        WebView questionWebView;
        CardView askFriendCard;
        View divider;

        QuestionViewHolder(View convertView) {
            super(convertView);

            userImage = convertView.findViewById(R.id.ivUserImage);
            questionImage = convertView.findViewById(R.id.ivImage);
            questionText = convertView.findViewById(R.id.tvQuestion);
            askedByText = convertView.findViewById(R.id.tvAskedBy);
            questionDateText = convertView.findViewById(R.id.tvQuestionDate);
            tagText = convertView.findViewById(R.id.tvTag);
            bulletText = convertView.findViewById(R.id.tvBullet);
            answerStatementText = convertView.findViewById(R.id.tvAnswerStatement);
            answerButtonText = convertView.findViewById(R.id.tvAnswerButton);
            peopleText = convertView.findViewById(R.id.tvPeople);
            noAnswerLayout = convertView.findViewById(R.id.llNoAnswer);
            userActionLayout = convertView.findViewById(R.id.llUserAction);
            answerLayout = convertView.findViewById(R.id.llAnswer);
            reportLayout = convertView.findViewById(R.id.llReport);
            questionLayout = convertView.findViewById(R.id.llQuestionLayout);
            questionWebView = convertView.findViewById(R.id.wvQuestion);
            askFriendCard = convertView.findViewById(R.id.cvAskFriend);
            divider = convertView.findViewById(R.id.view1);
        }
    }

    /**
     * Views of an answer row. As in the question row, answerText and answerWebView take turns.
     * askFriendCard and answerButtonCard become visible only on the last row, and allShareLayout
     * appears after a successful upvote.
     */
    static class AnswerViewHolder extends RecyclerView.ViewHolder {

        ImageView moreIcon, userImage;
        TextView tagText, bulletText, answerStatement, answeredByText, verifiedText, answerDateText, replyText, upvoteText, answerText, peopleText, askFriendText;
        LinearLayout replyLayout, upvoteLayout, noAnswerLayout, userActionLayout, answerLayout, shareLayout, allShareLayout;
        WebView answerWebView, questionWebView;
        CardView askFriendCard, answerButtonCard;
        View divider;

        AnswerViewHolder(View convertView) {
            super(convertView);

            divider = convertView.findViewById(R.id.view2);
            moreIcon = convertView.findViewById(R.id.ivMore);
            userImage = convertView.findViewById(R.id.ivUserImage);
            tagText = convertView.findViewById(R.id.tvTag);
            bulletText = convertView.findViewById(R.id.tvBullet);
            answerStatement = convertView.findViewById(R.id.tvAnswerStatement);
            answeredByText = convertView.findViewById(R.id.tvAnsweredBy);
            verifiedText = convertView.findViewById(R.id.tvVerified);
            answerDateText = convertView.findViewById(R.id.tvAnswerDate);
            replyText = convertView.findViewById(R.id.tvReply);
            upvoteText = convertView.findViewById(R.id.tvUpvote);
            answerText = convertView.findViewById(R.id.tvAnswer);
            peopleText = convertView.findViewById(R.id.tvPeople);
            askFriendText = convertView.findViewById(R.id.tvAskFriend);
            replyLayout = convertView.findViewById(R.id.llReply);
            upvoteLayout = convertView.findViewById(R.id.llUpvote);
            noAnswerLayout = convertView.findViewById(R.id.llNoAnswer);
            userActionLayout = convertView.findViewById(R.id.llUserAction);
            answerLayout = convertView.findViewById(R.id.llAnswer);
            shareLayout = convertView.findViewById(R.id.llShare);
            allShareLayout = convertView.findViewById(R.id.llAllShare);
            answerWebView = convertView.findViewById(R.id.wvAnswer);
            questionWebView = convertView.findViewById(R.id.wvQuestion);
            askFriendCard = convertView.findViewById(R.id.cvAskFriend);
            answerButtonCard = convertView.findViewById(R.id.cvAnswerButton);
        }
    }

    /**
     * The inflated layout holds two copies of the same banner, a new one and an old one, whose
     * children share ids. Each lookup is scoped to its own container, because findViewById on the
     * root returns only the first match in the tree.
     */
    private static class BannerAdViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout infinityLayout, infinityOldLayout;
        private ImageView logo, bannerImage;
        private TextView startText, mainText, subText, subText2;
        private CardView infinityCard;
        private LinearLayout bannerLayout, bannerMainLayout;
        private View separator;
        private ImageView oldLogo, oldBannerImage;
        private TextView oldStartText, oldMainText, oldSubText, oldSubText2;
        private CardView oldInfinityCard;
        private LinearLayout oldBannerLayout, oldBannerMainLayout;
        private View oldSeparator;

        BannerAdViewHolder(View convertView) {
            super(convertView);

            // Binding makes at most one of these two containers visible, and it hides both for
            // premium users.
            infinityLayout = convertView.findViewById(R.id.infinity);
            infinityOldLayout = convertView.findViewById(R.id.infinityOld);

            logo = infinityLayout.findViewById(R.id.ivLogo);
            bannerImage = infinityLayout.findViewById(R.id.ivBannerAd);
            startText = infinityLayout.findViewById(R.id.tvStart);
            mainText = infinityLayout.findViewById(R.id.tvAdMainText);
            subText = infinityLayout.findViewById(R.id.tvAdSubText);
            subText2 = infinityLayout.findViewById(R.id.tvAdSubText2);
            infinityCard = infinityLayout.findViewById(R.id.cvInfinityBanner);
            bannerLayout = infinityLayout.findViewById(R.id.llInfinityBanner);
            bannerMainLayout = infinityLayout.findViewById(R.id.llInfinityBannerMain);
            separator = infinityLayout.findViewById(R.id.viewSeparator1);

            oldLogo = infinityOldLayout.findViewById(R.id.ivLogo);
            oldBannerImage = infinityOldLayout.findViewById(R.id.ivBannerAd);
            oldStartText = infinityOldLayout.findViewById(R.id.tvStart);
            oldMainText = infinityOldLayout.findViewById(R.id.tvAdMainText);
            oldSubText = infinityOldLayout.findViewById(R.id.tvAdSubText);
            oldSubText2 = infinityOldLayout.findViewById(R.id.tvAdSubText2);
            oldInfinityCard = infinityOldLayout.findViewById(R.id.cvInfinityBanner);
            oldBannerLayout = infinityOldLayout.findViewById(R.id.llInfinityBanner);
            oldBannerMainLayout = infinityOldLayout.findViewById(R.id.llInfinityBannerMain);
            oldSeparator = infinityOldLayout.findViewById(R.id.viewSeparator1);
        }
    }

    /**
     * Changes only the stored count and sends no notification. The caller must follow it with a
     * notify call so RecyclerView sees the new size. The size must not exceed forumPosts.size().
     */
    public void setItemCount(int size) {
        itemCount = size;
    }

    /**
     * Replaces any earlier callback. Passing null silences the delete, update and answer-request
     * events, because each call site checks for null.
     */
    public void setCallback(ForumCallback callback) {
        this.callback = callback;
    }

    /**
     * Events sent back to the host. onDeleted fires after an answer (not a question) is deleted on
     * the server. onUpdated fires after an edit is saved and not blocked. onRequestAnswer receives
     * the question's raw post text when a verified user with no answer of their own taps answer.
     */
    public interface ForumCallback {

        void onDeleted();

        void onUpdated();

        void onRequestAnswer(String question);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {

        if (forumPosts.size() != 0 && forumPosts.get(position).getType() == 5) {
            return 5;
        }

        return (position == 0) ? 1 : 2;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

        if (holder instanceof QuestionViewHolder) {
            QuestionViewHolder view = (QuestionViewHolder) holder;
            if (view.questionWebView != null) {
                AppUtils.clearCookies(activity);
                view.questionWebView.getSettings().setAppCacheEnabled(false);
                // Replacing the page with an empty document keeps a reused holder from briefly
                // showing the previous post before the next bind loads its own markup.
                view.questionWebView.loadDataWithBaseURL(
                        "",
                        "",
                        "text/html; charset=utf-8",
                        "UTF-8",
                        ""
                );
                // With true, the disk cache files go as well. WebView's cache is shared by the
                // whole app, so recycling one row also empties the cache that other rows' WebViews
                // use.
                view.questionWebView.clearCache(true);
                view.questionWebView.clearFormData();
                view.questionWebView.clearHistory();
                view.questionWebView.clearMatches();
                view.questionWebView.clearSslPreferences();
            }
        }

        // Same reset as for the question row, applied to the answer row's WebView.
        if (holder instanceof AnswerViewHolder) {
            AnswerViewHolder view = (AnswerViewHolder) holder;
            if (view.answerWebView != null) {
                AppUtils.clearCookies(activity);
                view.answerWebView.getSettings().setAppCacheEnabled(false);
                view.answerWebView.loadDataWithBaseURL(
                        "",
                        "",
                        "text/html; charset=utf-8",
                        "UTF-8",
                        ""
                );
                view.answerWebView.clearCache(true);
                view.answerWebView.clearFormData();
                view.answerWebView.clearHistory();
                view.answerWebView.clearMatches();
                view.answerWebView.clearSslPreferences();
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The post is the list element itself, not a copy. Click handlers that change upvote
        // counts or flags therefore change the entry that the next bind reads.
        final ForumPost forumPost = forumPosts.get(holder.getAdapterPosition());

        if (holder instanceof QuestionViewHolder) {

            // Only the final row hides its divider. With a list holding just the question, the
            // question row is also the last row, so it has no divider.
            if (position == forumPosts.size() - 1) {
                ((QuestionViewHolder) holder).divider.setVisibility(View.GONE);
            } else {
                ((QuestionViewHolder) holder).divider.setVisibility(View.VISIBLE);
            }

            // The tag and its bullet separator are shown or hidden together, and only a non-empty
            // category name shows them.
            if (!TextUtils.isEmpty(forumPost.getCatName())) {
                ((QuestionViewHolder) holder).tagText.setText(forumPost.getCatName());
                ((QuestionViewHolder) holder).tagText.setVisibility(View.VISIBLE);
                ((QuestionViewHolder) holder).bulletText.setVisibility(View.VISIBLE);
            } else {
                ((QuestionViewHolder) holder).tagText.setVisibility(View.GONE);
                ((QuestionViewHolder) holder).bulletText.setVisibility(View.GONE);
            }

            // A list of exactly one post means only the question is present, so the no-answer
            // prompt appears. There are three outcomes: the author sees a share prompt (link type
            // 27); a user with a stored name sees a personal prompt, the answer button and the
            // ask-a-friend card (link type 28); anyone else gets only the generic prompt text.
            if (forumPosts.size() == 1) {

                // The session id is turned into a string and compared exactly. For example, a
                // session id of 42 matches the post user id "42" but not " 42".
                if (!TextUtils.isEmpty(forumPost.getUserId()) && String.valueOf(session.getUserId()).equals(forumPost.getUserId())) {

                    ((QuestionViewHolder) holder).answerStatementText.setText(R.string.share_question_with_friends);
                    ((QuestionViewHolder) holder).answerButtonText.setText(R.string.share_question);
                    ((QuestionViewHolder) holder).answerButtonText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_share_white, 0);
                    ((QuestionViewHolder) holder).answerButtonText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareForumLink(false, 27);
                        }
                    });
                    ((QuestionViewHolder) holder).peopleText.setVisibility(View.GONE);
                } else {
                    // Without stored user data or a name, only the prompt text is set in this
                    // branch.
                    if (session.getUserData() == null || TextUtils.isEmpty(session.getUserData().getName())) {
                        ((QuestionViewHolder) holder).answerStatementText.setText(R.string.can_you_answer_question);
                    } else {
                        UserData userData = session.getUserData();
                        String name = userData.getName();
                        // Keeps the first word of a multi-word name. For example, "First Last"
                        // becomes "First", while a single-word name is used whole.
                        if (userData.getName().split(" ").length > 1) {
                            name = userData.getName().split(" ")[0];
                        }
                        ((QuestionViewHolder) holder).answerStatementText.setText(String.format("%s, can you answer this question?", name));
                        ((QuestionViewHolder) holder).peopleText.setVisibility(View.VISIBLE);
                        ((QuestionViewHolder) holder).answerButtonText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onAnswerClicked();
                            }
                        });
                        ((QuestionViewHolder) holder).askFriendCard.setVisibility(View.VISIBLE);
                        ((QuestionViewHolder) holder).askFriendCard.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                analytics.logEvent("QuesScr_Unanswered_ask_a_friend_btn", null);
                                shareForumLink(false, 28);
                            }
                        });
                    }
                }

                ((QuestionViewHolder) holder).noAnswerLayout.setVisibility(View.VISIBLE);
            } else {
                ((QuestionViewHolder) holder).noAnswerLayout.setVisibility(View.GONE);
                ((QuestionViewHolder) holder).askFriendCard.setVisibility(View.GONE);
            }

            // The asked-by text changes only when the author name is non-empty.
            // AppUtils2.truncateWithDots shortens it first.
            if (!TextUtils.isEmpty(forumPost.getName())) {
                ((QuestionViewHolder) holder).askedByText.setText(AppUtils2.truncateWithDots(forumPost.getName(), activity));
            }

            // A null from relativeDate selects absoluteDate instead. relativeDate is called twice,
            // once to test and once to supply the text.
            if (FeedDateUtils.relativeDate(forumPost.getDate()) != null) {
                ((QuestionViewHolder) holder).questionDateText.setText(FeedDateUtils.relativeDate(forumPost.getDate()));
            } else {
                ((QuestionViewHolder) holder).questionDateText.setText(FeedDateUtils.absoluteDate(forumPost.getDate()));
            }

            // An empty post skips both renderers, so the text views keep whatever visibility and
            // content they had.
            if (!TextUtils.isEmpty(forumPost.getPost())) {

                // Plain text is used only when the markup has no separator marker and no img, sub
                // or sup tag; any one of those sends the post to the WebView. For example,
                // "<p>What is x?</p>" goes to the TextView, while "H<sub>2</sub>O" goes to the
                // WebView.
                if (!forumPost.getPost().contains("forumsepratorstart") && !forumPost.getPost().contains("<img") &&
                        !forumPost.getPost().contains("<sub") && !forumPost.getPost().contains("<sup")) {
                    ((QuestionViewHolder) holder).questionText.setVisibility(View.VISIBLE);
                    ((QuestionViewHolder) holder).questionWebView.setVisibility(View.GONE);

                    // HTML is parsed to a Spanned and then flattened with toString, which drops
                    // all span styling, so the TextView receives plain text that has passed
                    // through AppUtils.formatText.
                    String text = AppUtils.formatText(AppUtils2.toSpanned(forumPost.getPost()).toString());

                    ((QuestionViewHolder) holder).questionText.setText(text);
                    ((QuestionViewHolder) holder).questionText.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    // Images get an inline max-width of 100% so wide images scale down to the
                    // WebView width. The uploadedImage class attribute is swapped for the same
                    // inline style.
                    String data = forumPost.getPost()
                            .replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"")
                            .replace("<img ", "<img style=\"max-width: 100%\" ")
                            .replaceAll("\"+?", "\"");

                    ((QuestionViewHolder) holder).questionText.setVisibility(View.GONE);
                    ((QuestionViewHolder) holder).questionWebView.setVisibility(View.VISIBLE);

                    ((QuestionViewHolder) holder).questionWebView.loadUrl("about:blank");
                    // A relative stylesheet link. It resolves against the asset base URL given to
                    // loadDataWithBaseURL, so solution.css is read from the app's assets.
                    String css = "<link rel='stylesheet' type='text/css' href='solution.css' />";

                    // Body colors come from the hex strings built in the constructor. Only the
                    // question body is wrapped in <b>, so questions render bold and answers do
                    // not.
                    String style = "<style> body {color: " + blackHex + "; background-color: " + whiteHex + ";}</style>";
                    data = css + style + " <body style='margin: 0; padding: 0'><b>" + data + "</b></body>";
                    // Repairs the short form a zero RGB value produces. For example, "color: #0;"
                    // becomes "color: #000;", a three-digit hex color that CSS accepts.
                    data = data.replace("#0;", "#000;");
                    ((QuestionViewHolder) holder).questionWebView.loadDataWithBaseURL("file:///android_asset/", data, "text/html; charset=utf-8", "UTF-8", "");

                    // Exactly one handler is attached per bind. Posts containing "href" get a
                    // WebViewClient that routes link clicks, and all other posts get a touch
                    // listener that turns a tap into the image viewer.
                    if (forumPost.getPost().contains("href")) {
                        ((QuestionViewHolder) holder).questionWebView.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                // URLs that contain the site's host string go to
                                // AppUtils2.handleDeepLink, and returning true stops the WebView
                                // from navigating itself.
                                String url = request.getUrl().toString();
                                if (url.contains("studyhub.example")) {
                                    AppUtils2.handleDeepLink(request.getUrl(), activity, "Question Screen");
                                    return true;
                                }
                                // A URL reaching this line lacks the site's host string, so the
                                // expression is true and the WebView stays on the post content.
                                return !url.contains("links.studyhub.example");
                            }

                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                if (url.contains("studyhub.example")) {
                                    AppUtils2.handleDeepLink(Uri.parse(url), activity, "Question Screen");
                                    return true;
                                }
                                return !url.contains("links.studyhub.example");
                            }
                        });
                    } else {
                        ((QuestionViewHolder) holder).questionWebView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Tap detection: ACTION_DOWN records the time, and an ACTION_UP
                                // within getTapTimeout() plus 50 ms counts as a tap. A longer
                                // press or drag does nothing.
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    lastTouchTime = System.currentTimeMillis();
                                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                    if ((System.currentTimeMillis() - lastTouchTime) <= ViewConfiguration
                                            .getTapTimeout() + 50) {
                                        // The TAP happened
                                        try {

                                            // This listener is attached only to posts without
                                            // "href", so a tap here reaches openImageViewer with
                                            // the whole post markup.
                                            String shareCon = forumPost.getPost();
                                            if (shareCon.contains("href")) {
                                                int startIndex = shareCon.indexOf("href=\"");
                                                int endIndex = shareCon.indexOf("\"", startIndex + 6);
                                                String url = shareCon.substring(startIndex, endIndex);
                                                AppUtils2.handleDeepLink(Uri.parse(url), activity, "Questions");
                                            } else {
                                                AppUtils2.openImageViewer(activity, shareCon);
                                            }
                                        } catch (Exception e) {
                                            // Any exception from handling the tap is printed, and
                                            // the tap is otherwise ignored.
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Returning true consumes every touch event, so the WebView itself
                                // neither scrolls nor handles clicks while this listener is
                                // attached.
                                return true;
                            }
                        });
                    }
                }
            }

            ((QuestionViewHolder) holder).askedByText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The author's id is passed to ForumNavigator as is, even when it is empty.
                    String id = forumPost.getUserId();
                    ForumNavigator.openUserProfile(activity, id);
                }
            });

            ((QuestionViewHolder) holder).reportLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The event name tells an unanswered question (the list holds one post) apart
                    // from an answered one.
                    if (forumPosts.size() == 1) {
                        analytics.logEvent("QuesScr_Unanswered_report_ques", null);
                    } else {
                        analytics.logEvent("QuesScr_Answered_report_ques", null);
                    }

                    // The demo report dialog appears until the "demo_report" flag in the
                    // "show_demo" preferences becomes true. This adapter only reads the flag.
                    if (!activity.getSharedPreferences("show_demo", Activity.MODE_PRIVATE)
                            .getBoolean("demo_report", false)) {
                        AppUtils2.showDemoReportDialog(activity, true, forumPost.getPostId());
                    } else {
                        AppUtils2.showReportDialog(activity, true, forumPost.getPostId());
                    }
                }
            });

        } else if (holder instanceof AnswerViewHolder) {

            if (position == forumPosts.size() - 1) {
                ((AnswerViewHolder) holder).divider.setVisibility(View.GONE);
            } else {
                ((AnswerViewHolder) holder).divider.setVisibility(View.VISIBLE);
            }

            // The name is truncated before any check, so the verified label depends on the
            // truncated length. A name of 16 or more characters gets the shorter R.string.verified
            // label, and a shorter name gets R.string.answer_verified.
            String name = AppUtils2.truncateWithDots(forumPost.getName(), activity);
            if (!TextUtils.isEmpty(name)) {
                ((AnswerViewHolder) holder).answeredByText.setText(name);

                if (forumPost.isanswervarified) {
                    ((AnswerViewHolder) holder).verifiedText.setVisibility(View.VISIBLE);
                    if (name.length() > 15) {
                        ((AnswerViewHolder) holder).verifiedText.setText(R.string.verified);
                    } else {
                        ((AnswerViewHolder) holder).verifiedText.setText(R.string.answer_verified);
                    }
                } else {
                    ((AnswerViewHolder) holder).verifiedText.setVisibility(View.GONE);
                }
            }

            // Spaces in the image URL become "+" before Glide loads it center-cropped with a
            // placeholder. An empty image field leaves the holder's previous image in place.
            if (!TextUtils.isEmpty(forumPost.getImage())) {
                Glide.with(activity)
                        .load(forumPost.getImage().replace(" ", "+"))
                        .centerCrop()
                        .dontAnimate()
                        .placeholder(R.mipmap.user_icon_placeholder)
                        .into(((AnswerViewHolder) holder).userImage);
            }

            // Only the last answer row shows the share-with-a-friend card (link type 29) and the
            // answer button. The card's text uses the first post's category name.
            if (position == forumPosts.size() - 1) {
                ((AnswerViewHolder) holder).askFriendCard.setVisibility(View.VISIBLE);

                String text = "Share with a friend preparing for " + forumPosts.get(0).getCatName();

                ((AnswerViewHolder) holder).askFriendText.setText(AppUtils2.toSpanned(text));

                ((AnswerViewHolder) holder).askFriendCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        analytics.logEvent("QuesScr_Answered_share_with_frnd_txt", null);
                        shareForumLink(false, 29);
                    }
                });

                ((AnswerViewHolder) holder).answerButtonCard.setVisibility(View.VISIBLE);
                ((AnswerViewHolder) holder).answerButtonCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        analytics.logEvent("QuesScr_Answered_answer_btn", null);
                        onAnswerClicked();
                    }
                });
            } else {
                ((AnswerViewHolder) holder).askFriendCard.setVisibility(View.GONE);
                ((AnswerViewHolder) holder).answerButtonCard.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(forumPost.getPost())) {

                // Unlike the question row, the answer's plain-text check looks only for the
                // separator marker and img tags, so sub and sup markup stays in the TextView.
                if (!forumPost.getPost().contains("forumsepratorstart") && !forumPost.getPost().contains("<img")) {
                    // The regex removes opening and closing div tags. For example, "<div
                    // class=x>Hi</div>" becomes "Hi". After the HTML is parsed, each "\n\n" is
                    // then collapsed to a single newline.
                    String data = forumPost.getPost().replaceAll("</*div.*?>", "");
                    ((AnswerViewHolder) holder).answerText.setText(AppUtils2.toSpanned(data).toString().replaceAll("\n\n", "\n"));
                    ((AnswerViewHolder) holder).answerText.setMovementMethod(LinkMovementMethod.getInstance());
                    ((AnswerViewHolder) holder).answerText.setVisibility(View.VISIBLE);
                    ((AnswerViewHolder) holder).answerWebView.setVisibility(View.GONE);
                } else {
                    String data = forumPost.getPost()
                            .replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"")
                            .replace("<img src", "<img style=\"max-width: 100%\" src")
                            .replaceAll("\"+?", "\"");

                    // Drops one exact fixed-width rule so the content can use the full WebView
                    // width. Any other calc expression is left as written.
                    if (data.contains("calc")) {
                        data = data.replace("width: calc(100% - 55px);", "");
                    }

                    ((AnswerViewHolder) holder).answerWebView.loadUrl("about:blank");
                    // Same wrapper as the question row, without the bold tag. The same "#0;"
                    // repair follows.
                    String css = "<link rel='stylesheet' type='text/css' href='solution.css' />";
                    String style = "<style> body {color: " + blackHex + "; background-color: " + whiteHex + ";}</style>";
                    data = css + style + " <body style='margin: 0; padding: 0'>" + data + "</body>";
                    data = data.replace("#0;", "#000;");
                    ((AnswerViewHolder) holder).answerWebView.loadDataWithBaseURL("file:///android_asset/", data, "text/html; charset=utf-8", "UTF-8", "");
                    ((AnswerViewHolder) holder).answerWebView.setVisibility(View.VISIBLE);

                    ((AnswerViewHolder) holder).answerText.setVisibility(View.GONE);

                    // As in the question row, posts with "href" get link routing and all others
                    // get the tap-to-viewer touch listener.
                    if (forumPost.getPost().contains("href")) {
                        ((AnswerViewHolder) holder).answerWebView.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                String url = request.getUrl().toString();
                                if (url.contains("studyhub.example")) {
                                    AppUtils2.handleDeepLink(request.getUrl(), activity, "Question Screen");
                                    return true;
                                }
                                return !url.contains("links.studyhub.example");
                            }

                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                if (url.contains("studyhub.example")) {
                                    AppUtils2.handleDeepLink(Uri.parse(url), activity, "Question Screen");
                                    return true;
                                }
                                return !url.contains("links.studyhub.example");
                            }
                        });
                    } else {
                        ((AnswerViewHolder) holder).answerWebView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    lastTouchTime = System.currentTimeMillis();
                                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                    if ((System.currentTimeMillis() - lastTouchTime) <= ViewConfiguration
                                            .getTapTimeout() + 50) {
                                        // The TAP happened
                                        try {
                                            String shareCon = forumPost.getPost();
                                            if (shareCon.contains("href")) {
                                                int startIndex = shareCon.indexOf("href=\"");
                                                int endIndex = shareCon.indexOf("\"", startIndex + 6);
                                                String url = shareCon.substring(startIndex, endIndex);
                                                AppUtils2.handleDeepLink(Uri.parse(url), activity, "Questions");
                                            } else {
                                                AppUtils2.openImageViewer(activity, shareCon);
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                                return true;
                            }
                        });
                    }
                }
            }

            // A count that is non-empty and not "0" is shown in the label, worded "Upvoted" or
            // "Upvote" by the post's flag. An empty count or "0" shows the plain upvote label.
            if (!TextUtils.isEmpty(forumPost.getUpvotes()) && !forumPost.getUpvotes().equals("0")) {
                if (forumPost.isUpvoted()) {
                    ((AnswerViewHolder) holder).upvoteText.setText(String.format("Upvoted (%s)", forumPost.getUpvotes()));
                } else {
                    ((AnswerViewHolder) holder).upvoteText.setText(String.format("Upvote (%s)", forumPost.getUpvotes()));
                }
            } else {
                ((AnswerViewHolder) holder).upvoteText.setText(R.string.upvote);
            }

            // The author cannot upvote their own answer. The layout is made non-clickable and
            // styled grey, and the ids are compared ignoring case.
            if (!TextUtils.isEmpty(forumPost.getUserId()) &&
                    forumPost.getUserId().equalsIgnoreCase(String.valueOf(session.getUserId()))) {

                ((AnswerViewHolder) holder).upvoteLayout.setClickable(false);
                ((AnswerViewHolder) holder).upvoteLayout.setFocusable(false);

                ((AnswerViewHolder) holder).upvoteText.setTypeface(regularTypeface);
                ((AnswerViewHolder) holder).upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.grey));
                ((AnswerViewHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_grey, 0, 0, 0);
            } else if (forumPost.isUpvoted()) {

                ((AnswerViewHolder) holder).upvoteLayout.setClickable(true);
                ((AnswerViewHolder) holder).upvoteLayout.setFocusable(true);

                ((AnswerViewHolder) holder).upvoteText.setTypeface(boldTypeface);
                ((AnswerViewHolder) holder).upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                ((AnswerViewHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue, 0, 0, 0);

                ((AnswerViewHolder) holder).upvoteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Un-upvote. For example, a count of "3" becomes 2, stored as "2"; a count
                        // of "1" drops to 0 and shows the plain label. The count must be a decimal
                        // integer string, or parseInt throws.
                        if (!TextUtils.isEmpty(forumPost.getUpvotes()) && Integer.parseInt(forumPost.getUpvotes()) > 0) {
                            int replyCount = Integer.parseInt(forumPost.getUpvotes()) - 1;

                            forumPost.setUpvotes(String.valueOf(replyCount));

                            if (replyCount != 0) {
                                ((AnswerViewHolder) holder).upvoteText.setText(String.format("%s (%s)", activity.getString(R.string.upvoted), replyCount));
                            } else {
                                ((AnswerViewHolder) holder).upvoteText.setText(activity.getString(R.string.upvote));
                            }
                        }

                        ((AnswerViewHolder) holder).upvoteText.setTypeface(regularTypeface);
                        ((AnswerViewHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black, 0, 0, 0);
                        ((AnswerViewHolder) holder).upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
                        // The flag is cleared before notifyItemChanged. The adapter has no payload
                        // overload, so RecyclerView falls back to the full bind, which redraws the
                        // label in its "Upvote (2)" form.
                        forumPost.setUpVoted(false);
                        notifyItemChanged(position, forumPost);

                        // The local state changes before this request, so the row updates without
                        // waiting on the server.
                        AppUtils2.removeForumUpvote2(activity, forumPost.getPostId());

                        // Sent through LocalBroadcastManager, which delivers only to receivers
                        // inside this app's process that registered for "upvote_updated".
                        Intent intent = new Intent("upvote_updated");
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    }
                });
            } else {

                ((AnswerViewHolder) holder).upvoteLayout.setClickable(true);
                ((AnswerViewHolder) holder).upvoteLayout.setFocusable(true);

                ((AnswerViewHolder) holder).upvoteText.setTypeface(regularTypeface);
                ((AnswerViewHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black, 0, 0, 0);
                ((AnswerViewHolder) holder).upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));

                ((AnswerViewHolder) holder).upvoteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Upvoting requires stored user data with a verified mobile number.
                        // Otherwise CacheUtils.showMessage is called, and the row is left
                        // unchanged.
                        UserData userData = session.getUserData();
                        if (userData != null && userData.isMobileVerified()) {

                            // The share strip for the answer appears 300 ms after the upvote,
                            // posted through a Handler on the thread running the click.
                            new android.os.Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((AnswerViewHolder) holder).allShareLayout.setVisibility(View.VISIBLE);
                                }
                            }, 300);

                            analytics.logEvent("Question_Screen_Upvote_Click", null);

                            // For example, a count of "4" becomes 5, and an empty count or "0"
                            // becomes "1". The new value is stored on the post as a string before
                            // the row is redrawn.
                            if (!TextUtils.isEmpty(forumPost.getUpvotes()) && Integer.parseInt(forumPost.getUpvotes()) > 0) {
                                int replyCount = Integer.parseInt(forumPost.getUpvotes()) + 1;

                                forumPost.setUpvotes(String.valueOf(replyCount));

                                ((AnswerViewHolder) holder).upvoteText.setText(String.format("%s (%s)", activity.getString(R.string.upvoted), replyCount));
                            } else {
                                forumPost.setUpvotes("1");
                                ((AnswerViewHolder) holder).upvoteText.setText(String.format("%s (%s)", activity.getString(R.string.upvoted), "1"));
                            }

                            ((AnswerViewHolder) holder).upvoteText.setTypeface(boldTypeface);
                            ((AnswerViewHolder) holder).upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                            ((AnswerViewHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue, 0, 0, 0);
                            // The flag is set before notifyItemChanged, so the rebind draws the
                            // bold, colored upvoted style.
                            forumPost.setUpVoted(true);
                            notifyItemChanged(position, forumPost);

                            AppUtils2.upvoteForumPost2(activity, forumPost.getPostId());
                        } else {
                            CacheUtils.showMessage(activity, "");
                        }

                        // The broadcast is sent whether or not the user was verified, so receivers
                        // also hear about clicks that changed nothing.
                        Intent intent = new Intent("upvote_updated");
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    }
                });
            }

            ((AnswerViewHolder) holder).allShareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks the server for a share URL built from the question id with link type
                    // 25. On success with a non-empty URL, a text chooser opens. The progress
                    // dialog is dismissed on both success and failure, and an empty URL opens
                    // nothing.
                    AppUtils2.logShareClick(activity, "Question Screen Upvote Share");

                    ProgressDialogHelper.show(activity, "Sharing this answer...");

                    CommonParams commonParams = new CommonParams.Builder()
                            .add("token", session.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("Id", questionId)
                            .add("type", 7)
                            .add("userId", session.getUserId())
                            .add("catId", prefs.getString("catId", "0"))
                            .add("catName", prefs.getString("catName", "0"))
                            .add("linkType", 25)
                            .build();

                    RestClient.getNewApiInterface()
                            .createWebUrl(commonParams.getMap())
                            .enqueue(new ResponseResolver<StatusMessage>(activity, false, true, "CreateWebUrl", commonParams.toString()) {
                                @Override
                                public void success(StatusMessage statusMessage) {
                                    ProgressDialogHelper.dismiss();
                                    if (!TextUtils.isEmpty(statusMessage.getUrl())) {
                                        String shareText = "Check out this question: " + statusMessage.getUrl();

                                        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                                        shareIntent.setType("text/plain");
                                        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);

                                        activity.startActivity(Intent.createChooser(shareIntent, "Share using"));
                                    }

                                }

                                @Override
                                public void failure(APIError error) {
                                    ProgressDialogHelper.dismiss();
                                }
                            });
                }
            });

            // The string count is preferred unless it is empty or "0"; next comes the size of the
            // replies list; otherwise the plain label is used. For example, a count of "0" with
            // two loaded replies shows "Reply (2)".
            if (!TextUtils.isEmpty(forumPost.getNoOfReplies()) && !forumPost.getNoOfReplies().equalsIgnoreCase("0")) {
                ((AnswerViewHolder) holder).replyText.setText(String.format("Reply (%s)", forumPost.getNoOfReplies()));
            } else if (forumPost.getReplies() != null && forumPost.getReplies().size() != 0) {
                ((AnswerViewHolder) holder).replyText.setText(String.format("Reply (%s)", forumPost.getReplies().size()));
            } else {
                ((AnswerViewHolder) holder).replyText.setText(R.string.reply);
            }

            if (FeedDateUtils.relativeDate(forumPost.getDate()) != null) {
                ((AnswerViewHolder) holder).answerDateText.setText(FeedDateUtils.relativeDate(forumPost.getDate()));
            } else {
                ((AnswerViewHolder) holder).answerDateText.setText(FeedDateUtils.absoluteDate(forumPost.getDate()));
            }

            ((AnswerViewHolder) holder).userActionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id = forumPost.getUserId();
                    ForumNavigator.openUserProfile(activity, id);
                }
            });

            ((AnswerViewHolder) holder).userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((AnswerViewHolder) holder).userActionLayout.performClick();
                }
            });

            ((AnswerViewHolder) holder).replyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    analytics.logEvent("QuesScr_Answered_answer_reply", null);

                    // ReplyActivity receives the answer's post id, the full answer as Gson JSON,
                    // the first post's raw text as the question, and a flag that opens the
                    // keyboard at once.
                    Bundle bundle = new Bundle();
                    bundle.putString("forum_id", forumPost.getPostId());
                    bundle.putString("answer_post", new Gson().toJson(forumPost));
                    bundle.putString("question", forumPosts.get(0).getPost());
                    bundle.putBoolean("show_keyboard", true);
                    Intent intent = new Intent(activity, ReplyActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            });

            ((AnswerViewHolder) holder).moreIcon.setOnClickListener(new ForumPostClickListener(this, forumPost, position));

            ((AnswerViewHolder) holder).shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Answer share: isReply only switches the progress text, and the request still
                    // carries the question id, here with link type 26.
                    shareForumLink(true, 26);
                }
            });
        } else if (holder instanceof BannerAdViewHolder) {

            // Both default to "0", so the isEmpty(catName) check below fails only when an empty
            // string was actually stored.
            String catName = prefs.getString("catName", "0");
            String catId = prefs.getString("catId", "0");
            // Premium means stored user data with ads disabled. Premium users get both banner
            // containers hidden and no click handler.
            boolean isPremium = session.getUserData() != null && session.getUserData().isAdDisabled();

            // Message index 2 or 5 selects the old layout; any other index selects the new one.
            if (!isPremium && messageIndex != 2 && messageIndex != 5) {

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );

                // A 10 dp margin on the start, end and top, with no bottom margin. All three calls
                // use the same value, so the left/right and start/end margins agree in either
                // layout direction.
                int margin = AppUtils.dpToPxSystem(10);

                params.setMarginEnd(margin);
                params.setMarginStart(margin);
                params.setMargins(margin, margin, margin, 0);

                BannerAdViewHolder holder1 = ((BannerAdViewHolder) holder);
                holder1.infinityCard.setLayoutParams(params);

                holder1.infinityLayout.setVisibility(View.VISIBLE);
                holder1.infinityOldLayout.setVisibility(View.GONE);
                holder1.separator.setVisibility(View.VISIBLE);

                // Fills the ad views only on the first banner bind of this adapter and marks
                // adShown at once.
                if (!TextUtils.isEmpty(catName) && !adShown) {
                    adShown = true;
                    AppUtils2.showGroupChatAdMessage(activity, holder1.infinityCard,
                            holder1.bannerMainLayout, holder1.mainText,
                            holder1.subText, holder1.subText2, holder1.logo, holder1.bannerImage,
                            holder1.startText, catName);

                    DebugLog.log("adMessageIndex5", "" + messageIndex);
                }

                // Stored banner JSON is parsed with Gson into a BannerAd. Its type becomes the
                // fallback ad text used when the main banner layout is hidden.
                String data = prefs.getString("banner_data", "");
                String adText = "";

                if (!TextUtils.isEmpty(data)) {
                    BannerAd bannerAd = new Gson().fromJson(data, new TypeToken<BannerAd>() {
                    }.getType());
                    adText = bannerAd.getType();
                }

                Bundle bundle = new Bundle();
                // The visible event records the banner's main text when that layout is shown, or
                // else the stored fallback text.
                if (holder1.bannerMainLayout.getVisibility() == View.VISIBLE) {
                    bundle.putString("Ad_Text", holder1.mainText.getText().toString());
                } else {
                    bundle.putString("Ad_Text", adText);
                }
                analytics.logEvent("Forum_Screen_Infinity_Ad_Visible", bundle);

                // A final copy, so the anonymous click listener can capture the text.
                final String adText2 = adText;
                ((BannerAdViewHolder) holder).infinityCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // The click opens SubscriptionPaymentActivity with the category, a course
                        // id of "0", the source label and the ad text, then logs the click with
                        // the main text.
                        AppUtils2.logInfinityScreenView(activity, "Study Group Ad");

                        Bundle bundle = new Bundle();
                        bundle.putString("catId", catId);
                        bundle.putString("catName", catName);
                        bundle.putString("courseId", "0");
                        bundle.putString("source", "Study Group Ad");

                        if (((BannerAdViewHolder) holder).bannerMainLayout.getVisibility() == View.VISIBLE) {
                            bundle.putString("ad_text", ((BannerAdViewHolder) holder).mainText.getText().toString());
                        } else {
                            bundle.putString("ad_text", adText2);
                        }

                        Intent intent = new Intent(activity, SubscriptionPaymentActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);

                        Bundle bundle1 = new Bundle();
                        bundle1.putString("Ad_Text", ((BannerAdViewHolder) holder).mainText.getText().toString());
                        analytics.logEvent("Forum_Screen_Infinity_Ad_Click", bundle1);
                    }
                });
            } else if (!isPremium) {

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );

                int margin = AppUtils.dpToPxSystem(10);

                params.setMarginEnd(margin);
                params.setMarginStart(margin);
                params.setMargins(margin, margin, margin, 0);

                BannerAdViewHolder holder1 = ((BannerAdViewHolder) holder);
                holder1.oldInfinityCard.setLayoutParams(params);

                holder1.infinityLayout.setVisibility(View.GONE);
                holder1.infinityOldLayout.setVisibility(View.VISIBLE);
                holder1.oldSeparator.setVisibility(View.VISIBLE);

                // Same one-time fill as the new layout, applied to the old layout's views.
                if (!TextUtils.isEmpty(catName) && !adShown) {
                    adShown = true;
                    AppUtils2.showGroupChatAdMessage(activity, holder1.oldInfinityCard,
                            holder1.oldBannerMainLayout, holder1.oldMainText,
                            holder1.oldSubText, holder1.oldSubText2, holder1.oldLogo, holder1.oldBannerImage,
                            holder1.oldStartText, catName);

                    DebugLog.log("adMessageIndex2", "" + messageIndex);
                }

                String data = prefs.getString("banner_data", "");
                String adText = "";

                if (!TextUtils.isEmpty(data)) {
                    BannerAd bannerAd = new Gson().fromJson(data, new TypeToken<BannerAd>() {
                    }.getType());
                    adText = bannerAd.getType();
                }

                Bundle bundle = new Bundle();
                if (holder1.oldBannerMainLayout.getVisibility() == View.VISIBLE) {
                    bundle.putString("Ad_Text", holder1.oldMainText.getText().toString());
                } else {
                    bundle.putString("Ad_Text", adText);
                }
                // The old layout logs its own visible event. Its click below logs the same click
                // event as the new layout, but under the "Ad_Text_old" key.
                analytics.logEvent("Forum_Screen_Infinity_old_Ad_Visible", bundle);

                final String adText2 = adText;
                ((BannerAdViewHolder) holder).oldInfinityCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        AppUtils2.logInfinityScreenView(activity, "Study Group Ad");

                        Bundle bundle = new Bundle();
                        bundle.putString("catId", catId);
                        bundle.putString("catName", catName);
                        bundle.putString("courseId", "0");
                        bundle.putString("source", "Study Group Ad");

                        if (((BannerAdViewHolder) holder).oldBannerMainLayout.getVisibility() == View.VISIBLE) {
                            bundle.putString("ad_text", ((BannerAdViewHolder) holder).oldMainText.getText().toString());
                        } else {
                            bundle.putString("ad_text", adText2);
                        }

                        Intent intent = new Intent(activity, SubscriptionPaymentActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);

                        Bundle bundle1 = new Bundle();
                        bundle1.putString("Ad_Text_old", ((BannerAdViewHolder) holder).oldMainText.getText().toString());
                        analytics.logEvent("Forum_Screen_Infinity_Ad_Click", bundle1);
                    }
                });
            } else {
                ((BannerAdViewHolder) holder).infinityLayout.setVisibility(View.GONE);
                ((BannerAdViewHolder) holder).infinityOldLayout.setVisibility(View.GONE);
            }

        } else if (holder instanceof SolutionNoWebViewHolder) {
            ((SolutionNoWebViewHolder) holder).okayCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the system WebView package's store page when some activity can handle
                    // the view intent, or shows a toast when none can. Any exception finishes the
                    // hosting activity.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        PackageManager packageManager = activity.getPackageManager();
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.webview"));

                        if (intent.resolveActivity(packageManager) != null) { // to test intent can be handled
                            activity.startActivity(intent);
                        } else {
                            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.finish();
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        try {
            switch (viewType) {
                case 1:
                    View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_question, parent, false);
                    return new QuestionViewHolder(v1);
                case 5:
                    View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_infinity_banner_old_new_both, parent, false);
                    return new BannerAdViewHolder(v2);
                default:
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_answer, parent, false);
                    return new AnswerViewHolder(v);
            }

        } catch (Exception e) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_solution_no_webview, parent, false);
            return new SolutionNoWebViewHolder(view);
        }
    }

    /**
     * Shared by the question and answer share buttons. Link types come from the callers: 26 for an
     * answer, 27 for the author's own question, 28 for ask-a-friend and 29 for the last-answer
     * card. ShareAnswerResolver receives the adapter, the stripped question text, isReply and the
     * link type to handle the response.
     */
    final void shareForumLink(boolean isReply, int linkType) {
        if (isReply) {
            ProgressDialogHelper.show(activity, "Sharing this answer...");
        } else {
            ProgressDialogHelper.show(activity, "Sharing this question...");
        }

        String question = "";
        // An empty list leaves the question text empty. Otherwise the first post's markup is
        // stripped of HTML tags.
        if (forumPosts.size() >= 1) {
            question = forumPosts.get(0).getPost();
            question = AppUtils2.stripHtmlTags(question);
        }

        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .add("Id", questionId)
                .add("type", 7)
                .add("userId", session.getUserId())
                .add("catId", prefs.getString("catId", "0"))
                .add("catName", prefs.getString("catName", "0"))
                .add("linkType", linkType)
                .build();

        RestClient.getNewApiInterface()
                .createWebUrl(commonParams.getMap())
                .enqueue(new ShareAnswerResolver(this, activity, false, true,
                        "CreateWebUrl", commonParams.toString(), question, isReply, linkType));
    }

    /**
     * Nothing is sent when the post id is empty. On success, onDeleted fires only for answers, but
     * the toast always shows. A failure adds no handling here.
     */
    final void deletePost(final ForumPost post, final boolean isAnswer) {

        if (TextUtils.isEmpty(post.getPostId())) return;

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("RootPostId", post.getRootPostId())
                .add("PostId", post.getPostId())
                .build();

        RestClient.getNewApiInterface()
                .deleteForumPost(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(activity, true, true,
                        "Forum_Delete", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                        if (callback != null && isAnswer) {
                            callback.onDeleted();
                        }

                        Toast.makeText(activity, "Deleted successfully", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Fetches the post text from the server, writes it into the given post and opens the edit
     * dialog. When the returned text is empty, no dialog opens.
     */
    final void editPostDetails(final ForumPost post) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("PostId", post.getPostId())
                .build();

        RestClient.getNewApiInterface()
                .editForumDetails(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(activity, true, true,
                        "Forum_EditDetails", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                        if (!TextUtils.isEmpty(statusMessage.getText())) {
                            // When called from onAnswerClicked, the post is the list element
                            // itself, so the fetched text also changes what the row shows on its
                            // next bind.
                            post.setPost(statusMessage.getText());
                            showEditDialog(post);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Opens a non-cancelable dialog prefilled with the post parsed from HTML. A non-empty edit is
     * sent as an update. A blocked response shows a warning with the server message; any other
     * success fires onUpdated and then offers the share sheet.
     */
    final void showEditDialog(final ForumPost post) {

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_answer, null);
        final EditText input = view.findViewById(R.id.etUserInput);

        input.setText(AppUtils2.toSpanned(post.getPost()));

        AlertDialog.Builder dailog = new AlertDialog.Builder(activity)
                .setTitle("Edit your post")
                .setView(view)
                .setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Empty input sends nothing and sets an error on the field.
                        if (!input.getText().toString().isEmpty()) {

                            CommonParams commonParams = new CommonParams.Builder()
                                    .add("token", session.getToken())
                                    .add("apiKey", "YOUR_API_KEY")
                                    .add("ForumComment", input.getText())
                                    .add("RootPostId", post.getRootPostId())
                                    .add("PostId", post.getPostId())
                                    .build();

                            RestClient.getNewApiInterface()
                                    .updateForumPost(commonParams.getMap())
                                    .enqueue(new ResponseResolver<StatusMessage>(activity, true, true,
                                            "Forum_UpdatePost", commonParams.toString()) {
                                        @Override
                                        public void success(StatusMessage statusMessage) {
                                            if (statusMessage.isBlocked()) {
                                                CommonDialog.getInstance(activity).showDialog("Warning!", statusMessage.getMessage(), "OK", false, new CommonDialog.DialogCallback() {
                                                    @Override
                                                    public void onOkClick() {

                                                    }
                                                });
                                            } else {
                                                if (callback != null) {
                                                    callback.onUpdated();
                                                }

                                                showShareDialog();
                                            }
                                        }

                                        @Override
                                        public void failure(APIError error) {
                                        }
                                    });
                        } else {
                            input.setError(activity.getString(R.string.error_field_required));
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false);

        dailog.show();
    }

    /**
     * Looks for the first type-3 post written by the current user. If one exists, the user is
     * asked to edit it instead; markup with the separator marker is fetched through
     * editPostDetails first. Otherwise, a verified user triggers onRequestAnswer with the
     * question's raw text, and an unverified user gets a message.
     */
    private void onAnswerClicked() {
        boolean duplicateAnswer = false;

        ForumPost duplicatePost = new ForumPost();
        for (ForumPost post : forumPosts) {
            // The match compares the post user id with the session id as a string, as the question
            // row does, and stops at the first hit.
            if (post.getType() == 3 && post.getUserId().equals(String.valueOf(session.getUserId()))) {
                duplicateAnswer = true;
                duplicatePost = post;
                break;
            }
        }

        if (duplicateAnswer) {
            final ForumPost post = duplicatePost;
            CommonDialog2.getInstance(activity)
                    .showConfirmDialog(null, activity.getString(R.string.edit_answer_message), "Yes", "No", false, new CommonDialog2.ConfirmDialogListener() {
                        @Override
                        public void onPositiveClick() {
                            if (!TextUtils.isEmpty(post.getPost()) && post.getPost().contains("forumsepratorstart")) {
                                editPostDetails(post);
                            } else {
                                showEditDialog(post);
                            }
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });
        } else {
            UserData userData = session.getUserData();
            if (userData != null && userData.isMobileVerified()) {

                final ForumPost questionPost = forumPosts.get(0);

                if (callback != null) {
                    callback.onRequestAnswer(questionPost.getPost());
                }
            } else {
                CacheUtils.showMessage(activity, "Please verify your number to post an image. Only Verified users can post answers.");
            }
        }
    }

    private void showShareDialog() {

        // A bottom sheet offering to share the answer just saved. Each call builds a new dialog
        // and stores it in shareDialog.
        View bottomSheetView = LayoutInflater.from(activity).inflate(R.layout.dialog_answer_share, null);

        CardView cvShare = bottomSheetView.findViewById(R.id.cvShare);
        ImageView iv_close = bottomSheetView.findViewById(R.id.ivClose);

        shareDialog = new BottomSheetDialog(activity);
        shareDialog.setContentView(bottomSheetView);

        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);

        // Transparent background behind the bottom sheet content
        View parent = (View) bottomSheetView.getParent();
        // getParent is available only after setContentView has attached the view, so this must
        // follow it. The transparent parent leaves only the layout's own background visible.
        parent.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
            }
        });

        cvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the answer share (link type 26), which shows its own progress dialog, and
                // then closes the sheet.
                shareForumLink(true, 26);
                shareDialog.dismiss();
            }
        });

        // Showing a dialog over an activity that is finishing can fail, so the sheet is skipped in
        // that case.
        if (!activity.isFinishing()) {
            shareDialog.show();
        }
    }
}
