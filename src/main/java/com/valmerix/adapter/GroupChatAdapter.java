/*
 * Binds one scrolling feed of study-group posts mixed with promotional rows. Each ForumPost's type
 * picks one of six row layouts, and onBindViewHolder fills that row and wires its profile,
 * question, upvote, share, referral and subscription actions. Question and answer bodies that
 * contain markup go to WebViews styled with the adapter's colours; other bodies go to TextViews
 * that collapse long text behind a see-more toggle. Paging is a handshake: the scroll listener
 * calls the LoadMoreCallback once and sets loadingMore, and the owner must call setLoaded before
 * another page can be requested. State shared across rows includes messageIndex, the one-shot
 * adShown flag and lastTouchTime.
 */
package com.valmerix.adapter;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.FAQActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.callback.LoadMoreCallback;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.JoinedInfinityAdBinding;
import com.valmerix.datamodels.BannerAd;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.CacheUtils;
import com.valmerix.util.CircleTransform;
import com.valmerix.util.DebugLog;
import com.valmerix.util.FeedDateUtils;
import com.valmerix.util.ForumNavigator;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The adapter keeps the caller's list by reference, so the owner appends pages to that same list
 * and then notifies the adapter. A null entry in the list becomes a progress row.
 */
public class GroupChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private ArrayList<ForumPost> forumPosts;
    private Context context;
    private FirebaseAnalytics mFirebaseAnalytics;
    private final String sourceName;
    /**
     * adShown is adapter-wide. Once the first banner is filled, showGroupChatAdMessage is not
     * called again for any banner, including the same row when it is rebound after scrolling.
     */
    private boolean recommendedTestsShown, adShown;
    private SharedPreferences prefs;

    private final Typeface regularFont;
    private final Typeface boldFont;
    /**
     * These CSS colour strings are built once in the constructor. They are inserted into each
     * WebView page style and into the coloured name spans of the header HTML.
     */
    private final String textColorHex;
    private final String backgroundColorHex;

    private LoadMoreCallback loadMoreListener;
    /**
     * This flag is true from the moment a page is requested until the owner calls setLoaded. While
     * it is true the scroll listener requests nothing, so a load that never calls setLoaded stops
     * all further paging.
     */
    private boolean loadingMore;
    /**
     * These are the row type codes returned by getItemViewType and matched in onCreateViewHolder.
     * ForumPost types 4 to 7 map to codes 2 to 5, and any other non-null post maps to
     * viewTypeQuestion.
     */
    private final int viewTypeQuestion = 1;
    private final int viewTypeTests = 2;
    private final int viewTypeBanner = 3;
    private final int viewTypeReferral = 4;
    private final int viewTypeJoined = 5;
    private final int viewTypeProgress = 6;
    /**
     * This is the number of rows from the end at which the next page is requested. The scroll
     * listener below gives a worked case.
     */
    private int loadMoreThreshold = 5;
    /**
     * Despite its name, firstVisiblePosition is filled with the layout manager's total item count.
     * lastVisiblePosition holds the index of the last visible row.
     */
    private int firstVisiblePosition, lastVisiblePosition;
    /**
     * Holds the time of the last ACTION_DOWN on any question or answer WebView. It is shared by
     * all rows, and the matching ACTION_UP reads it to tell a tap from a longer press.
     */
    private long lastTouchTime;
    private UserSession userManager;
    /**
     * Read once from preferences in the constructor, with a default of 0. The values 2 and 5 make
     * every banner row of this adapter use the old layout; any other value uses the new one.
     */
    private int messageIndex;
    /**
     * Used only by the joined-ad row: userName is shown in bold, and joinedCount is shown as the
     * number of others.
     */
    private String userName, joinedCount;

    /**
     * The context must be an Activity, because click handlers and response callbacks cast it to
     * Activity. Any other Context type would throw ClassCastException the first time one of them
     * runs. mRecyclerView is used only to attach the paging scroll listener.
     */
    public GroupChatAdapter(Context context, ArrayList<ForumPost> forumPosts, RecyclerView mRecyclerView, String sourceName, String userName, String joinedCount) {
        this.context = context;
        this.sourceName = sourceName;
        this.forumPosts = forumPosts;
        this.userName = userName;
        this.joinedCount = joinedCount;
        // The session supplies the token, the user id and the cached UserData that binding reads
        // for ad, subscription, verification and coupon state.
        userManager = new UserSession(context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The default of 0 selects the new banner layout.
        messageIndex = prefs.getInt("message_index_group_chat", 0);

        // Both typefaces are created once per adapter and shared by every row's upvote label. The
        // regular face marks a post that is not upvoted or is the user's own; the bold face marks
        // a post the user has upvoted.
        regularFont = Typeface.createFromAsset(context.getAssets(), "fonts/lato_regular.ttf");
        boldFont = Typeface.createFromAsset(context.getAssets(), "fonts/lato_bold.ttf");
        // Masking with 0x00ffffff drops the alpha byte, so toHexString yields the RGB part only:
        // for example 0xFF336699 becomes "#336699". Leading zeros are not padded, so an RGB value
        // of 0 becomes "#0". The page builders rewrite that as "#000".
        textColorHex = "#" + Integer.toHexString(androidx.core.content.ContextCompat.getColor(context, R.color.pure_black) & 0x00ffffff);
        backgroundColorHex = "#" + Integer.toHexString(androidx.core.content.ContextCompat.getColor(context, R.color.white) & 0x00ffffff);

        // Paging works only with a LinearLayoutManager. With any other layout manager no scroll
        // listener is attached and loadMoreListener is never called.
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // request the next page once the end of the list comes near
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Example: with 20 items and the last visible index at 15, the test is 20 <=
                    // 15 + 5, so the next page is requested. At index 14 it is 20 <= 19, so
                    // nothing happens yet. A short list that fits on screen meets the condition on
                    // its first scroll event.
                    firstVisiblePosition = linearLayoutManager.getItemCount();
                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    if (!loadingMore && firstVisiblePosition <= lastVisiblePosition + loadMoreThreshold) {
                        // loadingMore is set even when no listener is registered. A listener added
                        // later therefore gets no call until setLoaded has run.
                        if (loadMoreListener != null)
                            loadMoreListener.onLoadMore();
                        loadingMore = true;
                    }
                }
            });
        }
    }

    /**
     * Runs only when the holder has both WebViews. It calls AppUtils.clearCookies and blanks both
     * pages, so a reused row does not carry the previous post's page into its next bind.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof PostViewHolder) {
            PostViewHolder viewHolder = (PostViewHolder) holder;
            if (viewHolder.questionWebView!=null && viewHolder.answerWebView != null) {
                AppUtils.clearCookies(context);
                viewHolder.questionWebView.getSettings().setAppCacheEnabled(false);
                // Loading an empty document replaces the old page. The cache, form data, history,
                // find matches and SSL choices are then dropped for this view, and the same steps
                // follow for the answer WebView.
                viewHolder.questionWebView.loadDataWithBaseURL("", "", "text/html; charset=utf-8", "UTF-8", "");
                viewHolder.questionWebView.clearCache(true);
                viewHolder.questionWebView.clearFormData();
                viewHolder.questionWebView.clearHistory();
                viewHolder.questionWebView.clearMatches();
                viewHolder.questionWebView.clearSslPreferences();

                viewHolder.answerWebView.getSettings().setAppCacheEnabled(false);
                viewHolder.answerWebView.loadDataWithBaseURL("", "", "text/html; charset=utf-8", "UTF-8", "");
                viewHolder.answerWebView.clearCache(true);
                viewHolder.answerWebView.clearFormData();
                viewHolder.answerWebView.clearHistory();
                viewHolder.answerWebView.clearMatches();
                viewHolder.answerWebView.clearSslPreferences();
            }
        }
    }

    /**
     * The owner must call this after a requested page has been appended, or after the request
     * failed. Otherwise loadingMore stays true and the scroll listener never requests another
     * page.
     */
    public void setLoaded() {
        loadingMore = false;
    }

    /**
     * Replaces any earlier listener. With null, page requests are skipped, but loadingMore still
     * becomes true once the threshold is reached.
     */
    public void setLoadMoreListener(LoadMoreCallback mLoadMoreListener) {
        this.loadMoreListener = mLoadMoreListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. getItemViewType, which does not check the list for null, is
        // therefore never called in that state.
        return forumPosts==null ? 0 : forumPosts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: posts of type 1, 2 or 3 get viewTypeQuestion, and type 6 gets viewTypeReferral.
        // A null entry gets 0, which onCreateViewHolder turns into a progress row.
        if(forumPosts.get(position)!=null ) {
            if (forumPosts.get(position).getType() == 4)
                return viewTypeTests;
            else if (forumPosts.get(position).getType() == 5)
                return viewTypeBanner;
            else if (forumPosts.get(position).getType() == 6)
                return viewTypeReferral;
            else if (forumPosts.get(position).getType() == 7)
                return viewTypeJoined;
            else
                return viewTypeQuestion;
        } else
            return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Holders are reused, so the expansion state is reset before anything else. The
        // global-layout listeners further down need the pending flags to be true exactly once per
        // bind.
        if (holder instanceof PostViewHolder) {
            ((PostViewHolder) holder).questionExpandPending = true;
            ((PostViewHolder) holder).questionExpanded = false;
            ((PostViewHolder) holder).answerExpandPending = true;
            ((PostViewHolder) holder).answerExpanded = false;

            // Reads the post through the holder's adapter position rather than the position
            // argument. The post is captured by all click handlers created in this bind.
            final ForumPost post = forumPosts.get(holder.getAdapterPosition());
            // Spaces in the image URL are replaced with '+' before loading. With no image, the
            // pending Picasso request for this ImageView is cancelled, so a load started for the
            // row's previous post cannot overwrite the placeholder.
            if(!TextUtils.isEmpty(post.getImage()))
                Picasso.get().load(post.getImage().replace(" ", "+")).placeholder(R.mipmap.user_icon_placeholder).into(((PostViewHolder)holder).userImage);
            else {
                Picasso.get().cancelRequest(((PostViewHolder)holder).userImage);
                ((PostViewHolder)holder).userImage.setImageResource(R.mipmap.user_icon_placeholder);
            }
            // getTimeAgo is tried first, and the absolute formatDate is used only when it returns
            // null. With an empty date string, dateText is not touched in this bind.
            if(!TextUtils.isEmpty(post.getDate())) {
                if(FeedDateUtils.getTimeAgo(post.getDate()) != null)
                    ((PostViewHolder) holder).dateText.setText(FeedDateUtils.getTimeAgo(post.getDate()));
                else
                    ((PostViewHolder) holder).dateText.setText(FeedDateUtils.formatDate(post.getDate()));
            }
            ((PostViewHolder)holder).allShareLayout.setVisibility(View.GONE);

            // Types 1 and 2 show an unanswered question and type 3 an answered one. Other types
            // that reach a PostViewHolder skip this switch, leave the body views as they were, and
            // still get the upvote, share and click wiring below.
            switch (post.getType()) {
                case 1:
                case 2:
                    // This event is logged on every bind of an unanswered row, including rebinds
                    // after scrolling back.
                    mFirebaseAnalytics.logEvent("Study_Group_Unanswered_Que_view", null);
                    // The name is wrapped in a coloured span and then rendered to Spanned text.
                    // The clickable spans below index into that rendered text, not into this HTML
                    // string.
                    String text = "<span style='color:" + textColorHex + ";'>" + post.getName() + "</span> asked a question";
                    SpannableString spannableString = new SpannableString(AppUtils2.toSpanned(text));
                    // The span over the asker's name opens that user's profile. It is drawn in the
                    // black colour resource with no underline.
                    ClickableSpan clickableSpan1 = new ClickableSpan(){
                        @Override
                        public void onClick(View widget) {
                            ForumNavigator.openProfile(context, post.getUserId());
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(androidx.core.content.ContextCompat.getColor(context, R.color.pure_black));
                            ds.setUnderlineText(false);
                        }
                    };
                    // The span over the rest of the sentence acts like a tap on the card: it fires
                    // groupChatLayout's click listener. It is drawn in the default text colour
                    // with no underline.
                    ClickableSpan clickableSpan2 = new ClickableSpan(){
                        @Override
                        public void onClick(View widget) {
                            ((PostViewHolder)holder).groupChatLayout.performClick();
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(androidx.core.content.ContextCompat.getColor(context, R.color.default_textview));
                            ds.setUnderlineText(false);
                        }
                    };
                    // Example: the name "Ana" renders as "Ana asked a question" (20 characters).
                    // The profile span covers 0 to 3 and the card span covers 4 to 20, skipping
                    // the space. An empty name sets no spans.
                    if (!TextUtils.isEmpty(post.getName())) {
                        spannableString.setSpan(clickableSpan1, 0, post.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(clickableSpan2, post.getName().length() + 1, AppUtils2.toSpanned(text).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // Only type 1 puts the spannable into the header and enables link movement;
                    // for type 2 userNameText is not set here. Upvotes are hidden for every
                    // unanswered row.
                    if(post.getType() == 1) {
                        ((PostViewHolder) holder).userNameText.setText(spannableString);
                        ((PostViewHolder) holder).userNameText.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    ((PostViewHolder) holder).upvoteLayout.setVisibility(View.GONE);
                    // A body containing <img, <sub or <sup goes to the WebView when the layout has
                    // one. Any other body, or a layout without a question WebView, is shown as
                    // plain text.
                    if (!TextUtils.isEmpty(post.getPost())) {
                        if ((post.getPost().contains("<img") || post.getPost().contains("<sub")
                                || post.getPost().contains("<sup")) && ((PostViewHolder) holder).questionWebView != null) {
                            // Images are capped to the view width by inlining max-width: 100%,
                            // both on tags with the uploadedImage class and on every "<img " tag.
                            String postData = (post.getPost()).replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"")
                                    .replace("<img ", "<img style=\"max-width: 100%\" ").replaceAll("\"", "\"");

                            ((PostViewHolder) holder).questionWebView.setWebViewClient(new WebViewClient(){
                                // URLs containing the first host string go to
                                // AppUtils2.handleDeepLink and are not loaded. URLs containing the
                                // page host string return false, so they load inside the WebView.
                                // Every other URL returns true and is ignored. The deprecated
                                // String overload applies the same rule for older platform
                                // versions.
                                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                    String url = request.getUrl().toString();
                                    if(url.contains("studyapp.example")) {
                                        AppUtils2.handleDeepLink(request.getUrl(), (Activity) context, "Group Chat");
                                        return true;
                                    }
                                    return !url.contains("studyapp.page.example");
                                }

                                @SuppressWarnings("deprecation")
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    if(url.contains("studyapp.example")) {
                                        AppUtils2.handleDeepLink(Uri.parse(url), (Activity) context, "Group Chat");
                                        return true;
                                    }
                                    return !url.contains("studyapp.page.example");
                                }
                            });

                            ((PostViewHolder) holder).questionText.setVisibility(View.GONE);
                            ((PostViewHolder) holder).questionWebView.setVisibility(View.VISIBLE);
                            ((PostViewHolder) holder).questionWebView.loadUrl("about:blank");

                            String pagedata = "<link rel='stylesheet' type='text/css' href='solution.css' /><style> body {color: " + textColorHex + "; background-color: " + backgroundColorHex + ";}</style> <body style='margin: 0; padding: 0'>" + postData + "</body>";
                            ((PostViewHolder) holder).questionWebView.loadDataWithBaseURL("file:///android_asset/", pagedata.replace("#0;", "#000;"), "text/html; charset=utf-8", "UTF-8", "");
                        } else {
                            ((PostViewHolder) holder).questionText.setVisibility(View.VISIBLE);
                            // The WebView is hidden only when the layout has one.
                            if (((PostViewHolder) holder).questionWebView != null)
                                ((PostViewHolder) holder).questionWebView.setVisibility(View.GONE);
                            // The markup is rendered through toSpanned and flattened with
                            // toString, so only plain text reaches AppUtils.formatText and the
                            // TextView.
                            String postString = AppUtils.formatText(AppUtils2.toSpanned(post.getPost()).toString());
                            ((PostViewHolder) holder).questionText.setText(postString);
                            ((PostViewHolder) holder).questionText.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    }
                    ((PostViewHolder)holder).answerText.setVisibility(View.GONE);
                    // Unanswered rows never show an answer body or its see-more control.
                    if(((PostViewHolder) holder).answerWebView!=null)
                        ((PostViewHolder) holder).answerWebView.setVisibility(View.GONE);
                    ((PostViewHolder)holder).seeMoreAnswer.setVisibility(View.GONE);
                    break;

                // For answered rows, the header counts the other answerers, the question comes
                // from getMainQuestion, and the answer body comes from getPost. Upvotes are shown.
                case 3:
                    mFirebaseAnalytics.logEvent("Study_Group_Answered_Que_view", null);
                    String nameTextStr = "<span style='color:" + textColorHex + ";'>" + post.getName() + "</span>";
                    // Example: answers "1" gives "<name> and 1 other answered", and "3" gives
                    // "<name> and 3 others answered". An empty value or "0" gives "<name>
                    // answered". The count must be numeric, since Integer.parseInt throws
                    // NumberFormatException otherwise.
                    if (!TextUtils.isEmpty(post.getAnswers()) && !post.getAnswers().equalsIgnoreCase("0")) {
                        int answerI = Integer.parseInt(post.getAnswers());
                        nameTextStr += " and " + answerI;
                        if (answerI == 1)
                            nameTextStr += " other answered";
                        else
                            nameTextStr += " others answered";
                    } else
                        nameTextStr += " answered";

                    ((PostViewHolder)holder).userNameText.setText(AppUtils2.toSpanned(nameTextStr));

                    ((PostViewHolder)holder).upvoteLayout.setVisibility(View.VISIBLE);
                    // Applies the same WebView-or-text rule as the unanswered question, to the
                    // main question. Here only tags starting with "<img src" get the inline width
                    // style.
                    if (!TextUtils.isEmpty(post.getMainQuestion())) {
                        if ((post.getMainQuestion().contains("<img") || post.getMainQuestion().contains("<sub")
                                || post.getMainQuestion().contains("<sup")) && ((PostViewHolder) holder).questionWebView != null) {
                            String postData = (post.getMainQuestion()).replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"")
                                    .replace("<img src", "<img style=\"max-width: 100%\" src").replaceAll("\"", "\"");

                            ((PostViewHolder) holder).questionWebView.setWebViewClient(new WebViewClient(){
                                // Uses the same URL routing as the question client above: deep
                                // links are handed off, the page host loads in place, and
                                // everything else is ignored.
                                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                    String url = request.getUrl().toString();
                                    if(url.contains("studyapp.example")) {
                                        AppUtils2.handleDeepLink(request.getUrl(), (Activity) context, "Group Chat");
                                        return true;
                                    }
                                    return !url.contains("studyapp.page.example");
                                }

                                @SuppressWarnings("deprecation")
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    if(url.contains("studyapp.example")) {
                                        AppUtils2.handleDeepLink(Uri.parse(url), (Activity) context, "Group Chat");
                                        return true;
                                    }
                                    return !url.contains("studyapp.page.example");
                                }
                            });

                            ((PostViewHolder) holder).questionText.setVisibility(View.GONE);
                            ((PostViewHolder) holder).questionWebView.setVisibility(View.VISIBLE);
                            ((PostViewHolder) holder).questionWebView.loadUrl("about:blank");

                            String pagedata = "<link rel='stylesheet' type='text/css' href='solution.css' /><style> body {color: " + textColorHex + "; background-color: " + backgroundColorHex + ";}</style> <body style='margin: 0; padding: 0'>" + postData + "</body>";
                            ((PostViewHolder) holder).questionWebView.loadDataWithBaseURL("file:///android_asset/", pagedata.replace("#0;", "#000;"), "text/html; charset=utf-8", "UTF-8", "");
                        } else {
                            ((PostViewHolder) holder).questionText.setVisibility(View.VISIBLE);
                            if (((PostViewHolder) holder).questionWebView != null)
                                ((PostViewHolder) holder).questionWebView.setVisibility(View.GONE);
                            String postString = AppUtils.formatText(AppUtils2.toSpanned(post.getMainQuestion()).toString());
                            ((PostViewHolder) holder).questionText.setText(postString);
                            ((PostViewHolder) holder).questionText.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    }
                    // For the answer, only <img switches to the WebView, so answers with <sub or
                    // <sup stay in the TextView. The text path strips every opening or closing div
                    // tag with a non-greedy pattern, renders the rest, and collapses each "\n\n"
                    // into a single newline.
                    if (!TextUtils.isEmpty(post.getPost())) {
                        if (post.getPost().contains("<img") && ((PostViewHolder) holder).answerWebView != null) {
                            String postData = (post.getPost()).replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"")
                                    .replace("<img src", "<img style=\"max-width: 100%\" src").replaceAll("\"", "\"");

                            // A fixed width of calc(100% - 55px) is removed from the answer
                            // markup, so its width is governed by the page styles instead.
                            if(postData.contains("calc")) {
                                postData = postData.replace("width: calc(100% - 55px);", "");
                            }

                            ((PostViewHolder) holder).answerWebView.setWebViewClient(new WebViewClient(){
                                // Answer links are routed exactly like question links.
                                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                    String url = request.getUrl().toString();
                                    if(url.contains("studyapp.example")) {
                                        AppUtils2.handleDeepLink(request.getUrl(), (Activity) context, "Group Chat");
                                        return true;
                                    }
                                    return !url.contains("studyapp.page.example");
                                }

                                @SuppressWarnings("deprecation")
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    if(url.contains("studyapp.example")) {
                                        AppUtils2.handleDeepLink(Uri.parse(url), (Activity) context, "Group Chat");
                                        return true;
                                    }
                                    return !url.contains("studyapp.page.example");
                                }
                            });
                            ((PostViewHolder) holder).answerWebView.loadUrl("about:blank");
                            // Uses the same page wrapper as the question. The WebView is made
                            // visible after its load starts, and the answer TextView is hidden.
                            String pagedata = "<link rel='stylesheet' type='text/css' href='solution.css' /><style> body {color: " + textColorHex + "; background-color: " + backgroundColorHex + ";}</style> <body style='margin: 0; padding: 0'>" + postData + "</body>";
                            ((PostViewHolder) holder).answerWebView.loadDataWithBaseURL("file:///android_asset/", pagedata.replace("#0;", "#000;"), "text/html; charset=utf-8", "UTF-8", "");
                            ((PostViewHolder) holder).answerWebView.setVisibility(View.VISIBLE);
                            ((PostViewHolder) holder).answerText.setVisibility(View.GONE);
                        } else {
                            ((PostViewHolder) holder).answerText.setText(AppUtils2.toSpanned(post.getPost().replaceAll("</*div.*?>", "")).toString().replaceAll("\n\n", "\n"));
                            ((PostViewHolder) holder).answerText.setMovementMethod(LinkMovementMethod.getInstance());
                            ((PostViewHolder) holder).answerText.setVisibility(View.VISIBLE);
                            if (((PostViewHolder) holder).answerWebView != null)
                                ((PostViewHolder) holder).answerWebView.setVisibility(View.GONE);
                        }
                    }
                    break;
            }

            // When the count is non-empty and not "0", it is shown in brackets, for example
            // "Upvoted (4)" or "Upvote (4)". Otherwise the plain upvote string resource is used.
            if (!TextUtils.isEmpty(post.getUpvotes()) && !post.getUpvotes().equals("0")) {
                if(post.isUpvoted())
                    ((PostViewHolder) holder).upvoteText.setText(String.format("Upvoted (%s)", post.getUpvotes()));
                else
                    ((PostViewHolder) holder).upvoteText.setText(String.format("Upvote (%s)", post.getUpvotes()));
            } else
                ((PostViewHolder)holder).upvoteText.setText(R.string.upvote);


            // User ids are compared as case-insensitive strings, with getUserId converted through
            // String.valueOf. An empty post user id never counts as the user's own post.
            if(!TextUtils.isEmpty(post.getUserId()) && post.getUserId().equalsIgnoreCase(String.valueOf(userManager.getUserId()))) { //disable upvote button on the user's own post
                ((PostViewHolder)holder).upvoteLayout.setClickable(false);
                ((PostViewHolder)holder).upvoteLayout.setFocusable(false);

                ((PostViewHolder) holder).upvoteText.setTypeface(regularFont);
                ((PostViewHolder)holder).upvoteText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.grey));
                ((PostViewHolder)holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_grey, 0, 0, 0);

            } else if(post.isUpvoted()) {
                ((PostViewHolder)holder).upvoteLayout.setClickable(true);
                ((PostViewHolder)holder).upvoteLayout.setFocusable(true);

                ((PostViewHolder) holder).upvoteText.setTypeface(boldFont);
                ((PostViewHolder)holder).upvoteText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorPrimary));
                ((PostViewHolder)holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue, 0, 0, 0);

                ((PostViewHolder)holder).upvoteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Undoes an upvote. The count is lowered only when it parses above 0: "5"
                        // becomes 4 and the label keeps a bracketed count, while "1" becomes 0 and
                        // the plain upvote label is shown. A non-numeric count throws here.
                        if (!TextUtils.isEmpty(post.getUpvotes()) && Integer.parseInt(post.getUpvotes()) > 0) {
                            int upvoteInt = Integer.parseInt(post.getUpvotes()) - 1;
                            post.setUpvotes(String.valueOf(upvoteInt));
                            if(upvoteInt != 0)
                                ((PostViewHolder) holder).upvoteText.setText(String.format("%s (%s)", ((Activity)context).getString(R.string.upvoted), upvoteInt));
                            else
                                ((PostViewHolder) holder).upvoteText.setText(((Activity)context).getString(R.string.upvote));
                        }
                        ((PostViewHolder) holder).upvoteText.setTypeface(regularFont);
                        ((PostViewHolder)holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black, 0, 0, 0);
                        ((PostViewHolder)holder).upvoteText.setTextColor(androidx.core.content.ContextCompat.getColor(((Activity)context), R.color.almost_black));

                        // The model is changed before notifyItemChanged, so the rebind lands in
                        // the not-upvoted branch and installs the upvote listener.
                        // onBindViewHolder is not overridden with payloads, so passing the post as
                        // a payload still leads to a full rebind. The server call is made last.
                        post.setUpVoted(false);
                        notifyItemChanged(holder.getAdapterPosition(), post);
                        AppUtils2.removeForumUpvote2((Activity) context, post.getPostId());
                    }
                });
            } else {
                ((PostViewHolder)holder).upvoteLayout.setClickable(true);
                ((PostViewHolder)holder).upvoteLayout.setFocusable(true);

                ((PostViewHolder) holder).upvoteText.setTypeface(regularFont);
                ((PostViewHolder)holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black, 0, 0, 0);
                ((PostViewHolder)holder).upvoteText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.almost_black));

                ((PostViewHolder)holder).upvoteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Upvoting needs loaded user data with a verified mobile number. Otherwise
                        // CacheUtils shows the mobile verification prompt and nothing else
                        // changes.
                        UserData userData = userManager.getUserData();
                        if (userData != null && userData.isMobileVerified()) {
                            // Every bind hides allShareLayout, and notifyItemChanged below
                            // schedules a rebind of this row. The share strip is revealed after
                            // 300 ms so that the show comes after that rebind.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((PostViewHolder)holder).allShareLayout.setVisibility(View.VISIBLE);
                                }
                            }, 300);
                            mFirebaseAnalytics.logEvent("Study_Group_Answered_Que_upvote_btn", null);
                            // Example: "4" becomes 5. An empty count, or "0" (which is not above
                            // 0), becomes "1". The label shows the upvoted string with the new
                            // count in brackets.
                            if (!TextUtils.isEmpty(post.getUpvotes()) && Integer.parseInt(post.getUpvotes()) > 0) {
                                int upvoteInt = Integer.parseInt(post.getUpvotes()) + 1;
                                post.setUpvotes(String.valueOf(upvoteInt));
                                ((PostViewHolder) holder).upvoteText.setText(String.format("%s (%s)", context.getString(R.string.upvoted), upvoteInt));
                            } else {
                                post.setUpvotes("1");
                                ((PostViewHolder) holder).upvoteText.setText(String.format("%s (%s)", context.getString(R.string.upvoted), "1"));
                            }
                            ((PostViewHolder) holder).upvoteText.setTypeface(boldFont);
                            ((PostViewHolder)holder).upvoteText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorPrimary));
                            ((PostViewHolder)holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue, 0, 0, 0);

                            // The post is marked upvoted before the rebind, so the row moves to
                            // the upvoted branch and a second tap undoes the vote. The server call
                            // follows the local update.
                            post.setUpVoted(true);
                            notifyItemChanged(holder.getAdapterPosition(), post);
                            AppUtils2.upvoteForumPost2((Activity) context, post.getPostId());
                        } else {
                            CacheUtils.showMobileVerification((Activity) context, "");
                        }
                    }
                });

                ((PostViewHolder) holder).allShareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sharing after an upvote asks the server for a web link to the main
                        // question, with link type 21. The progress dialog shown here is dismissed
                        // in both callbacks. An empty URL in the reply ends without a message.
                        AppUtils2.logShareClick(context, "Study Group Upvote Share");
                        ProgressDialogHelper.show((Activity)context, "Sharing this answer...");
                        // The request carries the session token, the API key, the question id,
                        // content type 7, the user id, and the category id and name saved in
                        // preferences (default "0").
                        CommonParams commonParams = new CommonParams.Builder()
                                .add("token", userManager.getToken())
                                .add("apiKey", "YOUR_API_KEY")
                                .add("Id", post.getMainQuestionId())
                                .add("type", 7)
                                .add("userId", userManager.getUserId())
                                .add("catId", prefs.getString("catId", "0"))
                                .add("catName", prefs.getString("catName", "0"))
                                .add("linkType", 21)
                                .build();

                        RestClient.getNewApiInterface().createWebUrl(commonParams.getMap())
                                .enqueue(new ResponseResolver<StatusMessage>((Activity) context, false, true, "CreateWebUrl", commonParams.toString()) {
                                    @Override
                                    public void success(final StatusMessage response) {
                                        ProgressDialogHelper.dismiss();
                                        // The share text ends with the returned URL. An
                                        // ACTION_SEND text/plain intent wrapped in a chooser lets
                                        // the user pick the app.
                                        if(!TextUtils.isEmpty(response.getUrl())) {
                                            String shareMessage = "Check out this question: " + response.getUrl();
                                            Intent sendIntent = new Intent();
                                            sendIntent.setAction(Intent.ACTION_SEND);
                                            sendIntent.setType("text/plain");
                                            sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                            context.startActivity(Intent.createChooser(sendIntent, "Share using"));
                                        }
                                    }
                                    @Override
                                    public void failure(APIError error) {
                                        ProgressDialogHelper.dismiss();
                                    }
                                });
                    }
                });
            }

            ((PostViewHolder) holder).userNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the header text and the avatar open the poster's profile. On type 1
                    // rows, taps on the header's span ranges are also handled by the clickable
                    // spans through LinkMovementMethod.
                    ForumNavigator.openProfile(context, post.getUserId());
                }
            });
            ((PostViewHolder) holder).userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ForumNavigator.openProfile(context, post.getUserId());
                }
            });

            // Type 2 rows skip all of the card and body tap wiring in this block.
            if(post.getType() != 2) {
                if(((PostViewHolder) holder).questionWebView!=null) {
                    ((PostViewHolder) holder).questionWebView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // The WebView consumes every event by returning true, so it neither
                            // scrolls nor follows links itself. A DOWN followed by an UP within
                            // the tap timeout plus 50 ms opens the question through
                            // groupChatLayout. Example: with a 100 ms tap timeout, an UP 120 ms
                            // after DOWN counts as a tap, and one at 200 ms does not.
                            if (event.getAction() == MotionEvent.ACTION_DOWN)
                                lastTouchTime = System.currentTimeMillis();
                            else if (event.getAction() == MotionEvent.ACTION_UP) {
                                if ((System.currentTimeMillis() - lastTouchTime) <= ViewConfiguration.getTapTimeout()+50) {
                                    ((PostViewHolder) holder).groupChatLayout.performClick();
                                }
                            }
                            return true;
                        }
                    });
                }

                ((PostViewHolder) holder).questionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((PostViewHolder) holder).groupChatLayout.performClick();
                    }
                });

                if(((PostViewHolder) holder).answerWebView!=null) {
                    ((PostViewHolder) holder).answerWebView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN)
                                lastTouchTime = System.currentTimeMillis();
                            else if (event.getAction() == MotionEvent.ACTION_UP) {
                                // Applies the same tap test to the answer WebView, and shares
                                // lastTouchTime with every other row.
                                if ((System.currentTimeMillis() - lastTouchTime) <= ViewConfiguration.getTapTimeout()+50) {
                                    ((PostViewHolder) holder).groupChatLayout.performClick();
                                }
                            }
                            return true;
                        }
                    });
                }
                ((PostViewHolder) holder).answerText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((PostViewHolder) holder).groupChatLayout.performClick();
                    }
                });

                ((PostViewHolder) holder).groupChatLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Question Id (If answered - mainQuestionId field, if not answered - PostId field)
                        String id;
                        // An id that is empty or "0" counts as absent. Example: mainQuestionId "0"
                        // with postId "812" opens question 812 and logs the unanswered click
                        // event. The false flag here differs from the answer button, which passes
                        // true.
                        if (!TextUtils.isEmpty(post.getMainQuestionId()) && !post.getMainQuestionId().equals("0")) {
                            mFirebaseAnalytics.logEvent("Study_Group_Answered_Que_Click", null);
                            id = post.getMainQuestionId();
                        } else {
                            mFirebaseAnalytics.logEvent("Study_Group_UnAnswered_Que_Click", null);
                            id = post.getPostId();
                        }
                        ForumNavigator.openQuestion(context, id, false);
                    }
                });
            }

            ((PostViewHolder) holder).answerButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The answer button is wired for every question type, including 2. It picks
                    // the id the same way as the card click and opens the question with the true
                    // flag, logging the generic answer event before the answered or unanswered
                    // one.
                    mFirebaseAnalytics.logEvent("Study_Group_Answer_Click", null);
                    String id;
                    if (!TextUtils.isEmpty(post.getMainQuestionId()) && !post.getMainQuestionId().equals("0")) {
                        mFirebaseAnalytics.logEvent("Study_Group_Answered_Que_Click", null);
                        id = post.getMainQuestionId();
                    } else {
                        mFirebaseAnalytics.logEvent("Study_Group_UnAnswered_Que_Click", null);
                        id = post.getPostId();
                    }
                    ForumNavigator.openQuestion(context, id, true);
                }
            });

            // First gives the question text unlimited lines, so the next layout pass reports its
            // full line count.
            if(((PostViewHolder) holder).questionText.getVisibility() == View.VISIBLE) {
                ((PostViewHolder) holder).questionText.setMaxLines(Integer.MAX_VALUE);
                ((PostViewHolder) holder).questionText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // After layout, more than 10 lines clamps the text to 8 and shows
                        // see-more: 12 lines shows 8, while 9 or 10 lines stay whole with no
                        // control. ofInt with duration 0 applies maxLines at once through
                        // setMaxLines. The pending flag limits the check to once per bind, and the
                        // listener removes itself in every case.
                        if (((PostViewHolder) holder).questionExpandPending) {
                            ((PostViewHolder) holder).questionExpandPending = false;
                            if (((PostViewHolder) holder).questionText.getLineCount() > 10) {
                                ((PostViewHolder) holder).seeMoreQuestion.setVisibility(View.VISIBLE);
                                ObjectAnimator.ofInt(((PostViewHolder) holder).questionText,
                                        "maxLines", 8).setDuration(0).start();
                            } else {
                                ((PostViewHolder) holder).seeMoreQuestion.setVisibility(View.GONE);
                            }
                        }
                        ((PostViewHolder) holder).questionText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

                ((PostViewHolder) holder).seeMoreQuestion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Expanding animates maxLines to 100 over 100 ms and hides the control, so
                        // text longer than 100 lines is still cut. The other branch animates back
                        // to 8 and resets the label.
                        if (!((PostViewHolder) holder).questionExpanded) {
                            ((PostViewHolder) holder).questionExpanded = true;
                            ObjectAnimator.ofInt(((PostViewHolder) holder).questionText,
                                    "maxLines", 100).setDuration(100).start();
                            ((PostViewHolder) holder).seeMoreQuestion.setVisibility(View.GONE);
                        } else {
                            ((PostViewHolder) holder).questionExpanded = false;
                            ObjectAnimator.ofInt(((PostViewHolder) holder).questionText,
                                    "maxLines", 8).setDuration(100).start();
                            ((PostViewHolder) holder).seeMoreQuestion.setText(R.string.view_more_small);
                        }
                    }
                });
            } else {
                ((PostViewHolder) holder).seeMoreQuestion.setVisibility(View.GONE);
            }

            // The answer gets the same collapse only on answered rows whose answer is shown in the
            // TextView. Its threshold is 8 lines for both the check and the clamp, so 9 lines
            // collapse to 8.
            if(post.getType()==3 && !TextUtils.isEmpty(post.getPost()) && ((PostViewHolder) holder).answerText.getVisibility() == View.VISIBLE) {
                ((PostViewHolder) holder).answerText.setMaxLines(Integer.MAX_VALUE);
                ((PostViewHolder) holder).answerText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (((PostViewHolder) holder).answerExpandPending) {
                            ((PostViewHolder) holder).answerExpandPending = false;
                            if (((PostViewHolder) holder).answerText.getLineCount() > 8) {
                                ((PostViewHolder) holder).seeMoreAnswer.setVisibility(View.VISIBLE);
                                ObjectAnimator.ofInt(((PostViewHolder) holder).answerText,
                                        "maxLines", 8).setDuration(0).start();
                            } else {
                                ((PostViewHolder) holder).seeMoreAnswer.setVisibility(View.GONE);
                            }
                        }
                        ((PostViewHolder) holder).answerText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

                ((PostViewHolder) holder).seeMoreAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the same expand and collapse toggle for the answer text, driven by
                        // answerExpanded.
                        if (!((PostViewHolder) holder).answerExpanded) {
                            ((PostViewHolder) holder).answerExpanded = true;
                            ObjectAnimator.ofInt(((PostViewHolder) holder).answerText,
                                    "maxLines", 100).setDuration(100).start();
                            ((PostViewHolder) holder).seeMoreAnswer.setVisibility(View.GONE);
                        } else {
                            ((PostViewHolder) holder).answerExpanded = false;
                            ObjectAnimator.ofInt(((PostViewHolder) holder).answerText,
                                    "maxLines", 8).setDuration(100).start();
                            ((PostViewHolder) holder).seeMoreAnswer.setText(R.string.view_more_small);
                        }
                    }
                });
            } else {
                ((PostViewHolder) holder).seeMoreAnswer.setVisibility(View.GONE);
            }

            ((PostViewHolder) holder).shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The card share uses the main question for answered posts and the post itself
                    // for unanswered ones. The progress text and the logged share label follow the
                    // same choice. The link type here is 47.
                    String id;
                    if (!TextUtils.isEmpty(post.getMainQuestionId()) && !post.getMainQuestionId().equals("0")) {
                        id = post.getMainQuestionId();
                        ProgressDialogHelper.show((Activity)context, "Sharing this answer...");
                        AppUtils2.logShareClick(context, "Study Group Answer Share");
                    } else {
                        id = post.getPostId();
                        ProgressDialogHelper.show((Activity)context, "Sharing this question...");
                        AppUtils2.logShareClick(context, "Study Group Question Share");
                    }

                    CommonParams commonParams = new CommonParams.Builder()
                            .add("token", userManager.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("Id", id)
                            .add("type", 7)
                            .add("userId", userManager.getUserId())
                            .add("catId", prefs.getString("catId", "0"))
                            .add("catName", prefs.getString("catName", "0"))
                            .add("linkType", 47)
                            .build();

                    // Follows the same asynchronous request and share-chooser flow as the upvote
                    // share, and the dialog is dismissed on both outcomes.
                    RestClient.getNewApiInterface().createWebUrl(commonParams.getMap())
                            .enqueue(new ResponseResolver<StatusMessage>((Activity) context, false, true, "CreateWebUrl", commonParams.toString()) {
                                @Override
                                public void success(final StatusMessage response) {
                                    ProgressDialogHelper.dismiss();
                                    if(!TextUtils.isEmpty(response.getUrl())) {
                                        String shareMessage = "Check out this question: " + response.getUrl();
                                        Intent sendIntent = new Intent();
                                        sendIntent.setAction(Intent.ACTION_SEND);
                                        sendIntent.setType("text/plain");
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                        context.startActivity(Intent.createChooser(sendIntent, "Share using"));
                                    }
                                }

                                @Override
                                public void failure(APIError error) {
                                    ProgressDialogHelper.dismiss();
                                }
                            });
                }
            });

        } else if (holder instanceof RecommendedTestsViewHolder) {
            // Recommended tests come from a JSON array stored under "recommended_tests". With no
            // stored value, the default is the JSON of an empty list, which hides the container.
            // The list is parsed again, and a new horizontal layout manager and inner adapter are
            // created, on every bind.
            Gson gson = new Gson();
            final ArrayList<Test> tests = gson.fromJson(prefs.getString("recommended_tests", gson.toJson(new ArrayList<Test>())), new TypeToken<ArrayList<Test>>(){}.getType());
            if(tests==null || tests.size()==0) {
                ((RecommendedTestsViewHolder)holder).testsContainer.setVisibility(View.GONE);
            } else {
                if (!recommendedTestsShown) {
                    recommendedTestsShown = true;
                }
                ((RecommendedTestsViewHolder)holder).testsContainer.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                ((RecommendedTestsViewHolder)holder).testsList.setLayoutManager(layoutManager);
                ((RecommendedTestsViewHolder)holder).testsList.setAdapter(new RecommendedTestAdapter(context, tests, new ItemClickCallback() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // A tap on the inner list opens the tapped test with its id and course id,
                        // passing 5 and this adapter's sourceName along.
                        Test test = tests.get(position);
                        ForumNavigator.openTest(context, test.getId(), "", test.getCourseId(), 5, sourceName);
                    }
                }));
            }

        } else if (holder instanceof BannerViewHolder) {
            // The category name and id default to "0" when unset. The non-empty check on catName
            // below therefore fails only when an empty string was saved.
            final String catName = prefs.getString("catName","0");
            final String catId = prefs.getString("catId","0");
            // Users with ads disabled get both banner layouts hidden, and nothing else is bound.
            final boolean adDisabled = (userManager.getUserData() != null && userManager.getUserData().isAdDisabled());
            if(adDisabled) {
                ((BannerViewHolder) holder).infinityLayout.setVisibility(View.GONE);
                ((BannerViewHolder) holder).infinityOldLayout.setVisibility(View.GONE);

            } else if(messageIndex==2 || messageIndex==5) {
                // In the old layout, the card gets 10 dp margins on start, end and top and none at
                // the bottom. setMargins also sets left and right to the same 10 dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int mrg = AppUtils.dpToPx(context, 10);
                params.setMarginEnd(mrg);
                params.setMarginStart(mrg);
                params.setMargins(mrg, mrg, mrg, 0);
                ((BannerViewHolder)holder).bannerCardOld.setLayoutParams(params);
                ((BannerViewHolder)holder).infinityLayout.setVisibility(View.GONE);
                ((BannerViewHolder)holder).infinityOldLayout.setVisibility(View.VISIBLE);
                ((BannerViewHolder)holder).separatorViewOld.setVisibility(View.VISIBLE);

                // The ad content is filled only for the first banner bound by this adapter.
                // Because adShown stays true, later banners, and this row when rebound, skip the
                // fill and keep whatever their views already show.
                if(!TextUtils.isEmpty(catName) && !adShown) {
                    adShown = true;
                    AppUtils2.showGroupChatAdMessage(context, ((BannerViewHolder)holder).bannerCardOld, ((BannerViewHolder)holder).bannerMainLayoutOld,
                            ((BannerViewHolder)holder).adMainTextOld, ((BannerViewHolder)holder).adSubTextOld, ((BannerViewHolder)holder).adSubText2Old,
                            ((BannerViewHolder)holder).logoImageOld, ((BannerViewHolder)holder).bannerAdImageOld,
                            ((BannerViewHolder)holder).startTextOld, catName);
                    DebugLog.log("adMessageIndex2", messageIndex + "");
                }

                // The fallback ad text is the type field of the BannerAd JSON saved under
                // "banner_data". The visibility event reports the card's main text when its main
                // layout is visible, and this fallback otherwise. It is logged on every bind.
                String adText = "";
                String bannerJson = prefs.getString("banner_data", "");
                if(!TextUtils.isEmpty(bannerJson)) {
                    BannerAd banner = new Gson().fromJson(bannerJson, new TypeToken<BannerAd>(){}.getType());
                    adText = banner.getType();
                }
                Bundle adParams = new Bundle();
                if(((BannerViewHolder) holder).bannerMainLayoutOld.getVisibility() == View.VISIBLE)
                    adParams.putString("Ad_Text", ((BannerViewHolder) holder).adMainTextOld.getText().toString());
                else
                    adParams.putString("Ad_Text", adText);
                mFirebaseAnalytics.logEvent("Forum_Screen_Infinity_old_Ad_Visible", adParams);
                final String adTextF = adText;

                ((BannerViewHolder)holder).bannerCardOld.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A card tap opens SubscriptionPaymentActivity with the category, course
                        // id "0", the source label and the same ad-text choice. It then logs the
                        // click with the old layout's main text.
                        AppUtils2.logInfinityScreenView(context, "Study Group Ad");

                        Bundle bundle = new Bundle();
                        bundle.putString("catId", catId);
                        bundle.putString("catName", catName);
                        bundle.putString("courseId", "0");
                        bundle.putString("source", "Study Group Ad");
                        if(((BannerViewHolder) holder).bannerMainLayoutOld.getVisibility() == View.VISIBLE)
                            bundle.putString("ad_text", ((BannerViewHolder) holder).adMainTextOld.getText().toString());
                        else
                            bundle.putString("ad_text", adTextF);
                        Intent intent = new Intent(context, SubscriptionPaymentActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                        Bundle params = new Bundle();
                        params.putString("Ad_Text_old", ((BannerViewHolder) holder).adMainTextOld.getText().toString());
                        mFirebaseAnalytics.logEvent("Forum_Screen_Infinity_Ad_Click", params);
                    }
                });
            } else {
                // The new layout is used for any messageIndex other than 2 and 5. It has the same
                // margins, one-time fill, analytics and click flow, but uses the infinity views
                // and the event names without "old".
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int mrg = AppUtils.dpToPx(context, 10);
                params.setMarginEnd(mrg);
                params.setMarginStart(mrg);
                params.setMargins(mrg, mrg, mrg, 0);
                ((BannerViewHolder)holder).bannerCard.setLayoutParams(params);
                ((BannerViewHolder)holder).infinityLayout.setVisibility(View.VISIBLE);
                ((BannerViewHolder)holder).infinityOldLayout.setVisibility(View.GONE);
                ((BannerViewHolder)holder).separatorView.setVisibility(View.VISIBLE);

                if(!TextUtils.isEmpty(catName) && !adShown) {
                    adShown = true;
                    AppUtils2.showGroupChatAdMessage(context, ((BannerViewHolder)holder).bannerCard, ((BannerViewHolder)holder).bannerMainLayout,
                            ((BannerViewHolder)holder).adMainText, ((BannerViewHolder)holder).adSubText, ((BannerViewHolder)holder).adSubText2,
                            ((BannerViewHolder)holder).logoImage, ((BannerViewHolder)holder).bannerAdImage,
                            ((BannerViewHolder)holder).startText, catName);
                    DebugLog.log("adMessageIndex5", messageIndex + "");
                }

                String adText = "";
                String bannerJson = prefs.getString("banner_data", "");
                if(!TextUtils.isEmpty(bannerJson)) {
                    BannerAd banner = new Gson().fromJson(bannerJson, new TypeToken<BannerAd>(){}.getType());
                    adText = banner.getType();
                }
                Bundle adParams = new Bundle();
                if(((BannerViewHolder) holder).bannerMainLayout.getVisibility() == View.VISIBLE)
                    adParams.putString("Ad_Text", ((BannerViewHolder) holder).adMainText.getText().toString());
                else
                    adParams.putString("Ad_Text", adText);
                mFirebaseAnalytics.logEvent("Forum_Screen_Infinity_Ad_Visible", adParams);
                final String adTextF = adText;

                ((BannerViewHolder)holder).bannerCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils2.logInfinityScreenView(context, "Study Group Ad");

                        Bundle bundle = new Bundle();
                        bundle.putString("catId", catId);
                        bundle.putString("catName", catName);
                        bundle.putString("courseId", "0");
                        bundle.putString("source", "Study Group Ad");
                        if(((BannerViewHolder) holder).bannerMainLayout.getVisibility() == View.VISIBLE)
                            bundle.putString("ad_text", ((BannerViewHolder) holder).adMainText.getText().toString());
                        else
                            bundle.putString("ad_text", adTextF);
                        Intent intent = new Intent(context, SubscriptionPaymentActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                        Bundle params = new Bundle();
                        params.putString("Ad_Text", ((BannerViewHolder) holder).adMainText.getText().toString());
                        mFirebaseAnalytics.logEvent("Forum_Screen_Infinity_Ad_Click", params);
                    }
                });
            }

        } else if (holder instanceof ReferralViewHolder) {
            // The referral card gets 8 dp on both sides, 0 at the top and 10 dp at the bottom.
            // AppUtils2.showReferralAd fills the title, statement, refer text and image, and is
            // told whether the user is subscribed.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int mrg = AppUtils.dpToPx(context, 8);
            params.setMargins(mrg, 0, mrg, AppUtils.dpToPx(context, 10));
            params.setMarginEnd(mrg);
            params.setMarginStart(mrg);
            ((ReferralViewHolder)holder).referralCard.setLayoutParams(params);

            AppUtils2.showReferralAd(context, ((ReferralViewHolder)holder).alertTitle, ((ReferralViewHolder)holder).statementText, ((ReferralViewHolder)holder).referText,
                    ((ReferralViewHolder)holder).referImage, userManager.getUserData() != null && userManager.getUserData().isSubscribed());

            // A coupon code already stored in the user data is shown directly. Otherwise it is
            // fetched from the server and written back into the user data, so later binds skip the
            // request.
            if(userManager.getUserData() != null && !TextUtils.isEmpty(userManager.getUserData().getCouponCode())) {
                String shareCode = String.format("or Share Code: %s | FAQs", userManager.getUserData().getCouponCode());
                SpannableString spannable = new SpannableString(shareCode);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(context, FAQActivity.class);
                        intent.putExtra("key", "Invite & Earn");
                        context.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(true);
                        ds.setColor(androidx.core.content.ContextCompat.getColor(context, R.color.pure_black));
                        ds.setTypeface(Typeface.create(ds.getTypeface(), Typeface.NORMAL));
                    }
                };
                // Only the trailing "FAQs" is clickable, and it opens the FAQ screen. Example: the
                // code "AB12" gives "or Share Code: AB12 | FAQs" (26 characters), so the span
                // covers 22 to 26.
                spannable.setSpan(clickableSpan, shareCode.indexOf("FAQs"), shareCode.length(), 0);
                ((ReferralViewHolder)holder).shareCodeText.setText(spannable);
                ((ReferralViewHolder)holder).shareCodeText.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // On the fetch path, a non-empty message is treated as the code, shown with the
                // same FAQ link and saved. An empty message or a failure leaves shareCodeText
                // unchanged.
                CommonParams commonParams = new CommonParams.Builder()
                        .add("token", userManager.getToken())
                        .add("apiKey", "YOUR_API_KEY")
                        .build();

                RestClient.getNewApiInterface().getUserSpecificCouponCode(commonParams.getMap())
                        .enqueue(new ResponseResolver<StatusMessage>((Activity) context, "GetUserSpecificCouponCode", commonParams.toString()) {
                            @Override
                            public void success(StatusMessage response) {
                                if (!TextUtils.isEmpty(response.getMessage())) {
                                    String shareCode = String.format("or Share Code: %s | FAQs", response.getMessage());
                                    SpannableString spannable = new SpannableString(shareCode);
                                    ClickableSpan clickableSpan = new ClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {
                                            Intent intent = new Intent(context, FAQActivity.class);
                                            intent.putExtra("key", "Invite & Earn");
                                            context.startActivity(intent);
                                        }

                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            ds.setUnderlineText(true);
                                            ds.setColor(androidx.core.content.ContextCompat.getColor(context, R.color.pure_black));
                                            ds.setTypeface(Typeface.create(ds.getTypeface(), Typeface.NORMAL));
                                        }
                                    };
                                    spannable.setSpan(clickableSpan, shareCode.indexOf("FAQs"), shareCode.length(), 0);
                                    ((ReferralViewHolder) holder).shareCodeText.setText(spannable);
                                    ((ReferralViewHolder) holder).shareCodeText.setMovementMethod(LinkMovementMethod.getInstance());

                                    UserData userData = userManager.getUserData();
                                    if (userData != null) {
                                        userData.setCouponCode(response.getMessage());
                                        userManager.setUserData(userData);
                                    }
                                }
                            }

                            @Override
                            public void failure(APIError error) {
                            }
                        });
            }

            ((ReferralViewHolder)holder).referText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each invite tap asks the server for the code again, then shares an install
                    // link with the code as its referrer. An empty code shows a toast, and a
                    // failure does nothing here.
                    mFirebaseAnalytics.logEvent("Study_Group_invite_ad_click", null);
                    CommonParams commonParams = new CommonParams.Builder()
                            .add("token", userManager.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .build();

                    RestClient.getNewApiInterface().getUserSpecificCouponCode(commonParams.getMap())
                            .enqueue(new ResponseResolver<StatusMessage>((Activity) context, true, true, "GetUserSpecificCouponInstallLink", commonParams.toString()) {
                                @Override
                                public void success(final StatusMessage response) {
                                    if(!TextUtils.isEmpty(response.getMessage())) {
                                        // The returned code is appended as is, unencoded, at the
                                        // end of the share text.
                                        String shareMessage = "Hey, I am using the StudyApp app for learning videos, tests & discussions. "
                                                + "I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.studyapp&referrer=" + response.getMessage();

                                        Intent sendIntent = new Intent();
                                        sendIntent.setAction(Intent.ACTION_SEND);
                                        sendIntent.setType("text/plain");
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                        context.startActivity(Intent.createChooser(sendIntent, "Share using"));
                                    } else
                                        Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void failure(APIError error) {

                                }
                            });
                }
            });

            ((ReferralViewHolder) holder).applyCouponButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty input sends nothing. The request carries the code, the device's
                    // ANDROID_ID, an advertiser id saved in preferences (empty if none) and an
                    // empty instanceId.
                    String code = ((ReferralViewHolder) holder).referralCodeInput.getText().toString();
                    if (!TextUtils.isEmpty(code)) {
                        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        String advertisementId = prefs.getString("AndroidAdvertiserId", "");

                        CommonParams requestParams = new CommonParams.Builder()
                                .add("token", userManager.getToken())
                                .add("apiKey", "YOUR_API_KEY")
                                .add("couponCode", code)
                                .add("advertisementId", advertisementId)
                                .add("androidId", androidId)
                                .add("instanceId", "")
                                .build();
                        RestClient.getNewApiInterface().applyUserSpecificCouponCode(requestParams.getMap()).enqueue(new ResponseResolver<StatusMessage>((Activity) context, true, true, "ApplyUserSpecificCouponCode", requestParams.toString()) {
                            @Override
                            public void success(final StatusMessage response) {
                                // Any non-empty server message is shown in a dialog whatever the
                                // status. Only status 200 hides the apply form and saves
                                // "referral_applied" as true.
                                if (!TextUtils.isEmpty(response.getMessage())) {
                                    CommonDialog.getInstance(((Activity) context))
                                            .showDialog(null, response.getMessage(), context.getString(R.string.okay), false, new CommonDialog.DialogCallback() {
                                                @Override
                                                public void onOkClick() {
                                                }
                                            });
                                }
                                if (response.getStatus() == 200) {
                                    ((ReferralViewHolder) holder).applyLayout.setVisibility(View.GONE);
                                    prefs.edit().putBoolean("referral_applied", true).apply();
                                }
                            }

                            @Override
                            public void failure(APIError error) {
                            }
                        });
                    }
                }
            });

        } else if (holder instanceof JoinedAdViewHolder) {
            // When ads are disabled, nothing in the joined-ad row is bound.
            final String catName = prefs.getString("catName","0");
            final String catId = prefs.getString("catId","0");
            final boolean adDisabled = (userManager.getUserData() != null && userManager.getUserData().isAdDisabled());
            if(!adDisabled) {
                // Only the last row of the list gets 10 dp top and bottom margins and 8 dp side
                // margins. Rows at other positions keep whatever parameters the container already
                // has.
                if(holder.getAdapterPosition() == forumPosts.size()-1) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    int mrg = AppUtils.dpToPx(context, 10);
                    int mrg2 = AppUtils.dpToPx(context, 8);
                    params.setMarginEnd(mrg2);
                    params.setMarginStart(mrg2);
                    params.setMargins(mrg2, mrg, mrg2, mrg);
                    ((JoinedAdViewHolder)holder).binding.adContainer.setLayoutParams(params);
                }
                ((JoinedAdViewHolder)holder).binding.adContainer.setVisibility(View.VISIBLE);

                mFirebaseAnalytics.logEvent("Study_Group_joined_infinity_feed_ad", null);
                // Example: joinedCount "120" renders as the bold user name followed by " and 120
                // others joined" and the rest of the sentence. The name sits in a span with the
                // adapter's text colour.
                String joinedHtml = "<span style='color:" + textColorHex + ";'> <b>" + userName + "</b></span>";
                joinedHtml += " and " + joinedCount + " others joined StudyApp Infinity";
                ((JoinedAdViewHolder)holder).binding.joinedText.setText(AppUtils2.toSpanned(joinedHtml));
                ((JoinedAdViewHolder)holder).binding.subtitleText.setText("Unlimited Tests, Videos and Notes");

                // The avatar is the current user's own image, cropped to a circle. With no image,
                // the view keeps what it had. A tap opens the current user's profile, not another
                // member's.
                String profileImage = "";
                if(userManager.getUserData()!=null)
                    profileImage = userManager.getUserData().getSImage();
                if(!TextUtils.isEmpty(profileImage))
                    Picasso.get().load(profileImage.replace(" ", "+")).transform(new CircleTransform()).fit().centerCrop().into(((JoinedAdViewHolder)holder).binding.userImage);
                ((JoinedAdViewHolder)holder).binding.userImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ForumNavigator.openProfile(context, String.valueOf(userManager.getUserId()));
                    }
                });

                ((JoinedAdViewHolder)holder).binding.joinButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A join tap opens SubscriptionPaymentActivity with a fixed ad_text value,
                        // then logs the subtitle text as the ad text.
                        AppUtils2.logInfinityScreenView(context, "Study Group Ad");
                        Bundle bundle = new Bundle();
                        bundle.putString("catId", catId);
                        bundle.putString("catName", catName);
                        bundle.putString("courseId", "0");
                        bundle.putString("source", "Study Group Ad");
                        bundle.putString("ad_text", "study_group_infinity_user_joined");

                        Intent intent = new Intent(context, SubscriptionPaymentActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                        Bundle params = new Bundle();
                        params.putString("Ad_Text", ((JoinedAdViewHolder) holder).binding.subtitleText.getText().toString());
                        mFirebaseAnalytics.logEvent("Study_Group_joined_infinity_feed_ad_clk", params);
                    }
                });
            }

        } else
            ((ProgressViewHolder)holder).progressBar.setIndeterminate(true);
    }

    /**
     * Inflates one layout per view type. Any type not matched, including the 0 returned for null
     * entries, gets the progress row.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        if (viewType == viewTypeQuestion) {
            // If the question layout throws InflateException, the second layout is used instead.
            // The bind code checks both WebView fields for null, so a layout without them still
            // binds.
            try {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_group_chat, parent, false);
            } catch (InflateException e) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_group_chat_no_webview, parent, false);
            }
            viewHolder = new PostViewHolder(view);

        } else if (viewType == viewTypeTests) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recommended_tests, parent, false);
            viewHolder = new RecommendedTestsViewHolder(view);

        } else if (viewType == viewTypeBanner) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_infinity_banner_old_new_both, parent, false);
            viewHolder = new BannerViewHolder(view);

        } else if (viewType == viewTypeReferral) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_emoney_referral, parent, false);
            viewHolder = new ReferralViewHolder(view);

        } else if (viewType == viewTypeJoined) {
            // This row uses view binding, and its holder keeps the binding instead of looking up
            // views.
            JoinedInfinityAdBinding binding = JoinedInfinityAdBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            viewHolder = new JoinedAdViewHolder(binding);

        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_progress_bar, parent, false);
            viewHolder = new ProgressViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Views are looked up once per holder. When the inflated layout lacks an id, findViewById
     * leaves the field null, and the bind code relies on that for the WebViews.
     */
    private static class PostViewHolder extends RecyclerView.ViewHolder {
        private TextView userNameText, postDateText, questionText, answerCountText, answerText, dateText, upvoteText, seeMoreQuestion, seeMoreAnswer;
        private ImageView userImage;
        private LinearLayout askedByLayout, answerUserLayout, upvoteLayout, answerButtonLayout, shareLayout, groupChatLayout, allShareLayout;
        private WebView answerWebView, questionWebView;
        /**
         * The pending flags are set true on each bind and cleared by the first layout pass that
         * measures the text. The expanded flags track the see-more toggles.
         */
        boolean questionExpanded, answerExpanded, questionExpandPending, answerExpandPending;

        PostViewHolder(View view) {
            super(view);
            userNameText = view.findViewById(R.id.tvUserName);
            postDateText = view.findViewById(R.id.tvPostDate);
            questionText = view.findViewById(R.id.tvQuestion);
            answerCountText = view.findViewById(R.id.tvAnswerCount);
            answerText = view.findViewById(R.id.tvAnswer);
            dateText = view.findViewById(R.id.tvDate);
            userImage = view.findViewById(R.id.ivUserImage);
            upvoteText = view.findViewById(R.id.tvUpvote);
            askedByLayout = view.findViewById(R.id.llAskedBy);
            answerUserLayout = view.findViewById(R.id.llAnswerUserLayout);
            upvoteLayout = view.findViewById(R.id.llUpvote);
            answerButtonLayout = view.findViewById(R.id.llAnswerButton);
            shareLayout = view.findViewById(R.id.llShare);
            groupChatLayout = view.findViewById(R.id.llGroupChat);
            allShareLayout = view.findViewById(R.id.llAllShare);
            seeMoreQuestion = view.findViewById(R.id.tvSeeMore);
            seeMoreAnswer = view.findViewById(R.id.tvSeeMore2);
            answerWebView = view.findViewById(R.id.wvAnswer);
            questionWebView = view.findViewById(R.id.wvQuestion);
        }
    }

    /**
     * The layout holds two copies of the banner, under the infinity and infinityOld containers.
     * The same child ids are looked up inside each container, so the two sets of fields point to
     * distinct views.
     */
    private static class BannerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout infinityLayout, infinityOldLayout, bannerLayout, bannerLayoutOld;
        private LinearLayout bannerMainLayout, bannerMainLayoutOld;
        private ImageView logoImage, bannerAdImage, logoImageOld, bannerAdImageOld;
        private TextView startText, adMainText, adSubText, adSubText2;
        private TextView startTextOld, adMainTextOld, adSubTextOld, adSubText2Old;
        private CardView bannerCard, bannerCardOld;
        private View separatorView, separatorViewOld;

        BannerViewHolder(View view) {
            super(view);
            infinityLayout = view.findViewById(R.id.infinity);
            infinityOldLayout = view.findViewById(R.id.infinityOld);

            logoImage = infinityLayout.findViewById(R.id.ivLogo);
            bannerAdImage = infinityLayout.findViewById(R.id.ivBannerAd);
            startText = infinityLayout.findViewById(R.id.tvStart);
            adMainText = infinityLayout.findViewById(R.id.tvAdMainText);
            adSubText = infinityLayout.findViewById(R.id.tvAdSubText);
            adSubText2 = infinityLayout.findViewById(R.id.tvAdSubText2);
            bannerCard = infinityLayout.findViewById(R.id.cvInfinityBanner);
            bannerLayout = infinityLayout.findViewById(R.id.llInfinityBanner);
            bannerMainLayout = infinityLayout.findViewById(R.id.llInfinityBannerMain);
            separatorView = infinityLayout.findViewById(R.id.viewSeparator1);

            logoImageOld = infinityOldLayout.findViewById(R.id.ivLogo);
            bannerAdImageOld = infinityOldLayout.findViewById(R.id.ivBannerAd);
            startTextOld = infinityOldLayout.findViewById(R.id.tvStart);
            adMainTextOld = infinityOldLayout.findViewById(R.id.tvAdMainText);
            adSubTextOld = infinityOldLayout.findViewById(R.id.tvAdSubText);
            adSubText2Old = infinityOldLayout.findViewById(R.id.tvAdSubText2);
            bannerCardOld = infinityOldLayout.findViewById(R.id.cvInfinityBanner);
            bannerLayoutOld = infinityOldLayout.findViewById(R.id.llInfinityBanner);
            bannerMainLayoutOld = infinityOldLayout.findViewById(R.id.llInfinityBannerMain);
            separatorViewOld = infinityOldLayout.findViewById(R.id.viewSeparator1);
        }
    }

    /**
     * Holds the referral card's views, including the coupon entry form, which is hidden after a
     * successful apply.
     */
    private static class ReferralViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout applyLayout;
        private TextView alertTitle, statementText, referText, shareCodeText, applyCouponButton;
        private ImageView referImage;
        private EditText referralCodeInput;
        private CardView referralCard;

        ReferralViewHolder(View view) {
            super(view);
            applyLayout = view.findViewById(R.id.rlApply);
            referImage = view.findViewById(R.id.ivRefer);
            referText = view.findViewById(R.id.tvRefer);
            alertTitle = view.findViewById(R.id.tvAlertTitle);
            statementText = view.findViewById(R.id.tvStatement);
            shareCodeText = view.findViewById(R.id.tvShareCode);
            applyCouponButton = view.findViewById(R.id.tvApplyCoupon);
            referralCodeInput = view.findViewById(R.id.etReferralCode);
            referralCard = view.findViewById(R.id.mCardView);
        }
    }

    private static class JoinedAdViewHolder extends RecyclerView.ViewHolder {
        private JoinedInfinityAdBinding binding;

        JoinedAdViewHolder(JoinedInfinityAdBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holds the horizontal inner list and its container, which is hidden when no tests are stored.
     */
    private static class RecommendedTestsViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView testsList;
        private LinearLayout testsContainer;

        RecommendedTestsViewHolder(View view) {
            super(view);
            testsList = view.findViewById(R.id.rvInitialTests);
            testsContainer = view.findViewById(R.id.llInitialTests);
        }
    }

    /**
     * A row with an indeterminate progress bar, used for any view type not listed above.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        ProgressViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

}
