/*
 * Builds the rows of a RecyclerView that shows one user's activity timeline. Each non-null Feed
 * becomes a card whose wording, images, counters and buttons are picked from its numeric type, and
 * each null entry becomes a spinning progress row. The constructor attaches a scroll listener that
 * asks a LoadMoreCallback for more items as the last visible row nears the end; the isLoading flag
 * blocks further requests until the owner calls resetLoading. onBindViewHolder clears per-holder
 * flags, fills the card, and wires click handlers that open other screens, send save, upvote and
 * share-link requests, and collapse or expand long question and answer text. onViewRecycled wipes
 * a holder's two WebViews when both exist.
 */
package com.valmerix.adapter;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.NewProfileActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.callback.LoadMoreCallback;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.CacheUtils;
import com.valmerix.util.CircleTransform;
import com.valmerix.util.FeedDateUtils;
import com.valmerix.util.ForumNavigator;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The adapter stores the caller's ArrayList reference itself rather than building its own. Rows
 * the caller adds or removes therefore appear once the caller notifies the adapter, and the null
 * entries the caller inserts become progress rows through getItemViewType.
 */
public class OtherProfileFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Receives onLoadMore from the scroll listener. While it is null, reaching the end of the list
     * only sets isLoading, and no further load is asked for until resetLoading runs.
     */
    private LoadMoreCallback loadMoreListener;
    /**
     * Set to true by the scroll listener as soon as it asks for more rows, and cleared only by
     * resetLoading. This limits the listener to one load request per reset, however many scroll
     * events arrive while the page is loading.
     */
    private boolean isLoading;
    /**
     * loadMoreThreshold is how many rows before the end the load is triggered. totalItemCount and
     * lastVisibleItem are refreshed on each scroll event and only read inside that listener.
     */
    private int loadMoreThreshold = 5, totalItemCount, lastVisibleItem;
    /**
     * Non-null elements are timeline entries and null elements are progress rows. A null list is
     * treated as empty by getItemCount.
     */
    private ArrayList<Feed> feeds;
    private Activity activity;
    /**
     * categoryId and categoryName are read once, in the constructor, from the preferences keys
     * "catId" and "catName", defaulting to "0". The wallet and subscription intents use these
     * cached copies, while the share requests read the preferences again at click time.
     */
    private String categoryName, categoryId, profileUserId, joinDate, userName;
    private SharedPreferences preferences;
    private FirebaseAnalytics analytics;
    /**
     * A single timestamp shared by the touch listeners of every row's question and answer
     * WebViews. It holds the time of the most recent ACTION_DOWN and is compared against the
     * following ACTION_UP to detect a tap.
     */
    private long lastTouchTime;
    private final Typeface regularTypeface, boldTypeface;
    /**
     * Text and background colours as "#rrggbb" strings, computed in the constructor and placed
     * into the CSS of the HTML that the WebViews load.
     */
    private final String pureBlackHex, whiteHex;
    /**
     * Formats content ratings with at most one decimal place and no trailing ".0". For example,
     * 4.0 becomes "4" and 3.76 becomes "3.8".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.#");
    /**
     * getItemViewType returns viewTypeItem for a Feed and viewTypeProgress for a null list entry.
     * onCreateViewHolder branches on the same two values.
     */
    private final int viewTypeItem = 1, viewTypeProgress = 0;
    private UserSession userSession;
    /**
     * Updated only while binding position 0 of the viewer's own profile, and only when the session
     * has user data. Otherwise it keeps whatever value it held before, starting from false.
     */
    private boolean subscribed;

    //region Initiate View Holder Model
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields the two known types, so one of the branches below always
        // creates the holder. Any other value would return null.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == viewTypeItem) {
            View view;
            // If inflating the layout with WebViews throws InflateException, the same card is
            // built from the layout without WebViews instead. In that case the holder's
            // questionWebView and answerWebView are null, which is why every WebView use further
            // down checks for null first.
            try {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_timeline_other_profile, parent, false);
            } catch (InflateException exception) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_timeline_other_profile_no_webview, parent, false);
            }
            viewHolder = new FeedViewHolder(view);
        } else if (viewType == viewTypeProgress) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_progress_bar, parent, false);
            viewHolder = new ProgressViewHolder(view);
        }
        return viewHolder;
    }
    //endregion

    //region Initiate item count, position, item view type, get feed
    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the adapter can be attached before any data exists.
        return feeds == null ? 0 : feeds.size();
    }

    /**
     * Has no bounds or null handling. An out-of-range position throws IndexOutOfBoundsException,
     * and a progress slot returns null.
     */
    public Feed getFeed(int position) {
        return feeds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Any null element, wherever it sits in the list, is drawn as a progress row rather than a
        // feed card.
        return feeds.get(position) != null ? viewTypeItem : viewTypeProgress;
    }
    //endregion

    //region Initiate constructor

    public OtherProfileFeedAdapter(Activity activity, ArrayList<Feed> feeds, RecyclerView recyclerView, String joinDate, String profileUserId, String userName) {
        // All fields are set before the scroll listener is attached, because the listener reads
        // loadMoreThreshold and isLoading on its first scroll event.
        this.feeds = feeds;
        this.profileUserId = profileUserId;
        this.activity = activity;
        this.joinDate = joinDate;
        this.userName = userName;
        // The analytics instance and the user session are created once and shared by every click
        // handler that the bind step creates.
        analytics = FirebaseAnalytics.getInstance(this.activity);
        userSession = new UserSession(this.activity);
        preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        // The stored category is captured here. A category change made later is seen by the share
        // requests, which re-read the preferences, but not by the wallet or ad intents.
        categoryId = preferences.getString("catId", "0");
        categoryName = preferences.getString("catName", "0");
        // Both fonts are loaded from assets once and reused by the upvote label. Loading them
        // again on each bind would repeat the file reads for every row.
        regularTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_regular.ttf");
        boldTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_bold.ttf");
        // The resolved colour is masked to its low 24 bits to drop alpha, then written in hex.
        // Integer.toHexString omits leading zeros, so a colour whose RGB part is zero comes out as
        // "#0". The HTML builders later replace "#0;" with "#000;" so the CSS still holds a valid
        // colour.
        pureBlackHex = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.pure_black) & 0x00ffffff);
        whiteHex = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.white) & 0x00ffffff);
        // Load-more only works with a LinearLayoutManager. With any other layout manager no scroll
        // listener is added and onLoadMore is never called by this adapter.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Example: with 20 rows and the last visible position at 15, 20 <= 15 + 5
                    // holds and a load is asked for. At position 14 the check is 20 <= 19, which
                    // fails, so nothing happens yet.
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    if (!isLoading && totalItemCount <= lastVisibleItem + loadMoreThreshold) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        // The flag is set even when no listener is registered. After that, only
                        // resetLoading allows another trigger.
                        isLoading = true;
                    }
                }
            });
        }
    }
    //endregion

    //region Initiate reset and listener methods
    public void resetLoading() {
        // The owner calls this once a page has arrived or failed, so that the next scroll near the
        // end can ask for more rows again.
        isLoading = false;
    }

    /**
     * May be set after construction. The scroll listener reads this field on every event, so a
     * later assignment takes effect on the next scroll.
     */
    public void setOnLoadMoreListener(LoadMoreCallback onLoadMoreCallback) {
        this.loadMoreListener = onLoadMoreCallback;
    }
    //endregion

    //region On bind view holder
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Holders are reused across rows, so the two line-check flags are set again and both
        // expanded flags cleared before anything else. Without this, a recycled holder would skip
        // the line measurement or begin already expanded.
        if (viewHolder instanceof FeedViewHolder) {
            ((FeedViewHolder) viewHolder).needsQuestionLineCheck = true;
            ((FeedViewHolder) viewHolder).questionExpanded = false;
            ((FeedViewHolder) viewHolder).needsAnswerLineCheck = true;
            ((FeedViewHolder) viewHolder).answerExpanded = false;
            // The feed is taken from getAdapterPosition, while the joining-date check and the
            // notifyItemChanged calls below use the position passed in.
            final Feed feed = getFeed(viewHolder.getAdapterPosition());
            // The wallet card appears only on the first row, and only when the logged-in user is
            // viewing their own profile. The user id is turned into a string and compared with
            // profileUserId, ignoring case.
            if (viewHolder.getAdapterPosition() == 0 && String.valueOf(userSession.getUserId()).equalsIgnoreCase(profileUserId)) {
                // The total comes from the preference "total_emoney", defaulting to an empty
                // string, which keeps the card hidden.
                String totalEmoney = preferences.getString("total_emoney", "");
                // If the session has no user data, the subscribed value from an earlier bind stays
                // in effect.
                if (userSession.getUserData() != null)
                    subscribed = userSession.getUserData().isSubscribed();
                // The card is shown only for a non-empty total other than "0" when the user is not
                // subscribed. For example, "250" for an unsubscribed user shows the card, while
                // "0" or any subscribed user hides it.
                if (!TextUtils.isEmpty(totalEmoney) && !totalEmoney.equalsIgnoreCase("0") && !subscribed) {
                    ((FeedViewHolder) viewHolder).walletMoneyCard.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) viewHolder).walletAmountText.setText(String.format("Total LearnHub Money: \u20B9%s", totalEmoney));
                    ((FeedViewHolder) viewHolder).walletMoneyCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the subscription payment screen with apply_emoney set, passing
                            // the cached category and the wallet text as context.
                            AppUtils2.logInfinityScreenView(activity, "Timline Total EMoney");
                            Bundle bundle = new Bundle();
                            bundle.putString("catId", categoryId);
                            bundle.putString("catName", categoryName);
                            bundle.putString("courseId", "0");
                            bundle.putString("source", "User Timeline");
                            // ad_text is the text currently on screen, so it carries the formatted
                            // total rather than the raw preference value.
                            bundle.putString("ad_text", ((FeedViewHolder) viewHolder).walletAmountText.getText().toString());
                            bundle.putBoolean("apply_emoney", true);
                            Intent intent = new Intent(activity, SubscriptionPaymentActivity.class);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    });
                } else {
                    ((FeedViewHolder) viewHolder).walletMoneyCard.setVisibility(View.GONE);
                }
            } else {
                ((FeedViewHolder) viewHolder).shareProfileCard.setVisibility(View.GONE);
                ((FeedViewHolder) viewHolder).walletMoneyCard.setVisibility(View.GONE);
            }
            // The joining date goes on the last real entry. With 10 elements and no trailing null,
            // position 9 shows it. With a trailing null (a progress row) at index 9, position 8
            // shows it instead. Every other row hides the card, and an empty joinDate hides it
            // everywhere.
            if (position == feeds.size() - 1 && !TextUtils.isEmpty(joinDate)) {
                (((FeedViewHolder) viewHolder).joiningDateCard).setVisibility(View.VISIBLE);
                ((FeedViewHolder) viewHolder).joiningDateText.setText(String.format("Joined LearnHub on %s", FeedDateUtils.formatDate(joinDate)));
            } else if (position == feeds.size() - 2 && !TextUtils.isEmpty(joinDate) && feeds.get(feeds.size() - 1) == null) {
                (((FeedViewHolder) viewHolder).joiningDateCard).setVisibility(View.VISIBLE);
                ((FeedViewHolder) viewHolder).joiningDateText.setText(String.format("Joined LearnHub on %s", FeedDateUtils.formatDate(joinDate)));
            } else {
                (((FeedViewHolder) viewHolder).joiningDateCard).setVisibility(View.GONE);
            }

            // A relative time is used when the helper produces one. Otherwise the full formatted
            // date is shown. The helper is called twice, once to test and once to display.
            if (FeedDateUtils.getRelativeTime(feed.getDate()) != null) {
                ((FeedViewHolder) viewHolder).dateText.setText(FeedDateUtils.getRelativeTime(feed.getDate()));
            } else {
                ((FeedViewHolder) viewHolder).dateText.setText(FeedDateUtils.formatDate(feed.getDate()));
            }

            // The author image field may hold a comma-separated list, and only the first entry is
            // loaded. Spaces in the URL are replaced with "+" before loading. When the field is
            // empty, no load is started and the ImageView keeps whatever the recycled holder last
            // showed.
            if (!TextUtils.isEmpty(feed.getAuImage())) {
                String image = feed.getAuImage();
                if (image.contains(",")) {
                    String[] images = image.split(",");
                    image = images[0];
                }
                String finalImage = image;
                // The first attempt reads only Picasso's disk cache and skips the memory cache. If
                // that fails, onError loads the same URL from the network with a placeholder, so
                // cached avatars appear without a network round-trip.
                Picasso.get().load(image.replace(" ", "+"))
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.OFFLINE)
                        .transform(new CircleTransform())
                        .fit()
                        .centerCrop()
                        .into(((FeedViewHolder) viewHolder).userImage, new Callback() {
                            @Override
                            public void onError(Exception e) {
                                // finalImage is a final copy of the chosen URL so the anonymous
                                // callback can capture it.
                                Picasso.get().load(finalImage.replace(" ", "+"))
                                        .transform(new CircleTransform())
                                        .fit()
                                        .centerCrop()
                                        .placeholder(R.mipmap.user_icon_placeholder)
                                        .into(((FeedViewHolder) viewHolder).userImage);
                            }

                            @Override
                            public void onSuccess() {

                            }
                        });
            }

            // The bullet separator and the tag are shown or hidden together, so no bullet is left
            // without a tag next to it.
            if (!TextUtils.isEmpty(feed.getTagName())) {
                ((FeedViewHolder) viewHolder).bulletText.setVisibility(View.VISIBLE);
                ((FeedViewHolder) viewHolder).tagText.setVisibility(View.VISIBLE);
                ((FeedViewHolder) viewHolder).tagText.setText(feed.getTagName());
            } else {
                ((FeedViewHolder) viewHolder).tagText.setVisibility(View.GONE);
                ((FeedViewHolder) viewHolder).bulletText.setVisibility(View.GONE);
            }

            // getAuName must be non-null here, because contains is called on it directly.
            String namesWithAction = feed.getAuName();
            // Names are bolded and truncated by the helper. "A,B" gives "<b>A</b> & <b>B</b>".
            // "A,B,C" gives the first two and "&  1 other". "A,B,C,D,E" gives the first two and "&
            // 3 others". A single name is only bolded.
            if (namesWithAction.contains(",")) {
                String[] name = namesWithAction.split(",");
                if (name.length == 2) {
                    namesWithAction = "<b>" + AppUtils2.truncateWithDots(name[0], activity) + "</b> & <b>" + AppUtils2.truncateWithDots(name[1], activity) + "</b>";
                } else if (name.length > 2) {
                    if (name.length - 2 == 1)
                        namesWithAction = "<b>" + AppUtils2.truncateWithDots(name[0], activity) + "</b>, <b>" + AppUtils2.truncateWithDots(name[1], activity) + "</b> &  1 other";
                    else
                        namesWithAction = "<b>" + AppUtils2.truncateWithDots(name[0], activity) + "</b>, <b>" + AppUtils2.truncateWithDots(name[1], activity) + "</b> & " + (name.length - 2) + " others";
                }
            } else {
                namesWithAction = "<b>" + AppUtils2.truncateWithDots(namesWithAction, activity) + "</b>";
            }
            // Appends the action phrase chosen by the feed type. Types missing from this switch
            // get no phrase, so only the names are shown.
            switch (feed.getType()) {
                case 1:
                case 17:
                    // Float.parseFloat throws for a null or non-numeric rating. A rating of "1" or
                    // lower reads "star" and anything higher reads "stars": "1" gives "rated 1
                    // star", "4.5" gives "rated 4.5 stars".
                    if (Float.parseFloat(feed.getRating()) <= 1)
                        namesWithAction += " rated " + feed.getRating() + " star";
                    else
                        namesWithAction += " rated " + feed.getRating() + " stars";
                    break;
                case 2:
                case 3:
                case 6:
                case 8:
                case 16:
                    namesWithAction += "  commented";
                    break;
                case 7:
                case 9:
                case 10:
                case 11:
                    namesWithAction += " joined";
                    break;
                case 12:
                    namesWithAction += " attempted this test";
                    break;
                case 13:
                    namesWithAction += " uploaded";
                    break;
                case 15:
                    namesWithAction += " published new course";
                    break;
                case 18:
                    namesWithAction += " asked a question";
                    break;
                case 19:
                    namesWithAction += " raised a request for content";
                    break;
                case 20:
                    namesWithAction += " answered a question";
                    break;
                case 21:
                    namesWithAction += " replied to an answer";
                    break;
                case 22:
                    namesWithAction += " upvoted an answer";
                    break;
                case 23:
                    namesWithAction += " downvoted an answer";
                    break;
                case 64:
                    namesWithAction += " joined LearnHub Infinity";
                    break;
            }

            ((FeedViewHolder) viewHolder).nameAndActionText.setText(AppUtils2.toSpanned(namesWithAction));
            // Picks which card a type uses. Most content, course and test types use feedCard, with
            // the title from getTitle or, for the question-style group, from getQTitle. Type 64
            // uses a fixed title, centred, with a built-in image. The forum types 18 to 23 use
            // forumCard and fill the question and answer sections below.
            switch (feed.getType()) {
                case 1:
                case 2:
                case 3:
                case 17:
                case 7:
                case 8:
                case 9:
                case 11:
                case 13:
                case 15:
                case 16:
                case 45:
                    ((FeedViewHolder) viewHolder).feedCard.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) viewHolder).forumCard.setVisibility(View.GONE);
                    ((FeedViewHolder) viewHolder).titleText.setText(feed.getTitle());
                    ((FeedViewHolder) viewHolder).titleText.setGravity(Gravity.START);
                    ((FeedViewHolder) viewHolder).allShareLayout.setVisibility(View.GONE);
                    break;
                // Type 64 also hides the unattempted and rating rows and sets its own image, so
                // the generic image logic further down is overridden by what is set here.
                case 64:
                    ((FeedViewHolder) viewHolder).feedCard.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) viewHolder).forumCard.setVisibility(View.GONE);
                    ((FeedViewHolder) viewHolder).unattemptedLayout.setVisibility(View.GONE);
                    ((FeedViewHolder) viewHolder).titleText.setText("LearnHub Infinity | Commitment to Score Higher");
                    ((FeedViewHolder) viewHolder).titleText.setGravity(Gravity.CENTER);
                    ((FeedViewHolder) viewHolder).courseImage.setImageResource(R.mipmap.ic_infinity_newer);
                    ((FeedViewHolder) viewHolder).ratingCommentLayout.setVisibility(View.GONE);
                    break;
                case 4:
                case 5:
                case 6:
                case 10:
                case 12:
                case 14:
                case 44:
                    ((FeedViewHolder) viewHolder).feedCard.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) viewHolder).forumCard.setVisibility(View.GONE);
                    ((FeedViewHolder) viewHolder).titleText.setText(feed.getQTitle());
                    ((FeedViewHolder) viewHolder).titleText.setGravity(Gravity.START);
                    ((FeedViewHolder) viewHolder).allShareLayout.setVisibility(View.GONE);
                    break;
                case 18:
                case 22:
                case 23:
                case 19:
                case 20:
                case 21:
                    ((FeedViewHolder) viewHolder).feedCard.setVisibility(View.GONE);
                    ((FeedViewHolder) viewHolder).forumCard.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) viewHolder).allShareLayout.setVisibility(View.GONE);
                    // An empty forum post leaves the question views as the recycled holder had
                    // them. A post with images, subscripts or superscripts goes to the WebView,
                    // and anything else goes through the TextView.
                    if (!TextUtils.isEmpty(feed.getFPost())) {
                        // HTML-rich posts need the WebView, but only if this holder was built from
                        // the WebView layout. In the fallback layout the post drops through to the
                        // plain-text path instead.
                        if ((feed.getFPost().contains("<img") || feed.getFPost().contains("<sub") || feed.getFPost().contains("<sup")) && (((FeedViewHolder) viewHolder).questionWebView != null)) {
                            //This has images to be loaded for the question
                            final String decodedQuestion = feed.getFPost()
                                    .replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"")
                                    .replace("<img src", "<img style=\"max-width: 100%\" src")
                                    .replaceAll("\"", "\"");
                            ((FeedViewHolder) viewHolder).questionWebView.setWebViewClient(new WebViewClient() {

                                // Links whose URL contains the site's host are passed to the
                                // deep-link handler. Returning true keeps the WebView from
                                // navigating away from the rendered post.
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                    String url = request.getUrl().toString();
                                    if (url.contains("learnhub.example")) {
                                        AppUtils2.handleDeepLink(request.getUrl(), activity, "Other's Profile");
                                        return true;
                                    } else if (url.contains("links.learnhub.example")) {
                                        return false;
                                    } else
                                        return true;
                                }

                                // Older Android versions call this String overload instead of the
                                // WebResourceRequest one, so it applies the same rule.
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    if (url.contains("learnhub.example")) {
                                        AppUtils2.handleDeepLink(Uri.parse(url), activity, "Other's Profile");
                                        return true;
                                    } else if (url.contains("links.learnhub.example")) {
                                        return false;
                                    } else
                                        return true;
                                }
                            });
                            ((FeedViewHolder) viewHolder).questionText.setVisibility(View.GONE);
                            ((FeedViewHolder) viewHolder).questionWebView.setVisibility(View.VISIBLE);
                            ((FeedViewHolder) viewHolder).questionWebView.loadUrl("about:blank");
                            String data = "<link rel='stylesheet' type='text/css' href='solution.css' />" +
                                    "<style> body {color: " + pureBlackHex + "; " + "background-color: " + whiteHex
                                    + ";}</style> " + "<body style='margin: 0; padding: 0'><b>" + decodedQuestion + "</b></body>";
                            ((FeedViewHolder) viewHolder).questionWebView.loadDataWithBaseURL("file:///android_asset/", data.replace("#0;", "#000;"), "text/html; charset=utf-8", "UTF-8", "");
                            ((FeedViewHolder) viewHolder).questionWebView.setOnTouchListener(new View.OnTouchListener() {
                                // Turns a short press into a click on forumCard, so tapping a
                                // rendered question opens the post just as tapping plain text
                                // does.
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                        lastTouchTime = System.currentTimeMillis();
                                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                        long now = System.currentTimeMillis();
                                        // A press counts as a tap if the finger lifts within the
                                        // system tap timeout plus 50 ms. With a 100 ms timeout,
                                        // lifting 140 ms after the press clicks the card, and
                                        // lifting after 200 ms does not.
                                        if (now - lastTouchTime <= ViewConfiguration.getTapTimeout() + 50)
                                            ((FeedViewHolder) viewHolder).forumCard.performClick();
                                    }
                                    // Every event is consumed, so the WebView itself never handles
                                    // touches, including scrolling and taps on links inside it.
                                    return true;
                                }
                            });
                        } else {
                            //Question doesn't have any images
                            ((FeedViewHolder) viewHolder).questionText.setText(AppUtils.formatText(AppUtils2.toSpanned(feed.getFPost()).toString()));
                            ((FeedViewHolder) viewHolder).questionText.setMovementMethod(LinkMovementMethod.getInstance());
                            ((FeedViewHolder) viewHolder).questionText.setVisibility(View.VISIBLE);
                            // The fallback layout has no question WebView, so it is hidden only
                            // when one exists.
                            if (((FeedViewHolder) viewHolder).questionWebView != null) {
                                ((FeedViewHolder) viewHolder).questionWebView.setVisibility(View.GONE);
                            }
                        }
                    }

                    // With an answer, its section and the upvote row are shown. Without one, the
                    // else branch at the end of this block hides them and resets the answer views.
                    if (!TextUtils.isEmpty(feed.getPAnswer())) {
                        ((FeedViewHolder) viewHolder).answerLayout.setVisibility(View.VISIBLE);
                        ((FeedViewHolder) viewHolder).upvoteLayout.setVisibility(View.VISIBLE);
                        if ((feed.getPAnswer().contains("<img")) && (((FeedViewHolder) viewHolder).answerWebView != null)) {
                            //This has images to be loaded for the answer
                            final String decodedQuestion = feed.getPAnswer()
                                    .replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"")
                                    .replace("<img src", "<img style=\"max-width: 100%\" src")
                                    .replaceAll("\"", "\"");
                            ((FeedViewHolder) viewHolder).answerWebView.setWebViewClient(new WebViewClient() {

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                    String url = request.getUrl().toString();
                                    if (url.contains("learnhub.example")) {
                                        AppUtils2.handleDeepLink(request.getUrl(), activity, "Other's Profile");
                                        return true;
                                    } else if (url.contains("links.learnhub.example")) {
                                        return false;
                                    } else
                                        return true;
                                }

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    if (url.contains("learnhub.example")) {
                                        AppUtils2.handleDeepLink(Uri.parse(url), activity, "Other's Profile");
                                        return true;
                                    } else if (url.contains("links.learnhub.example")) {
                                        return false;
                                    } else
                                        return true;
                                }
                            });
                            ((FeedViewHolder) viewHolder).answerWebView.loadUrl("about:blank");
                            // Same HTML wrapper, base URL and "#0;" repair as the question, so
                            // both sections render the same way.
                            String data = "<link rel='stylesheet' type='text/css' href='solution.css' />" +
                                    "<style> body {color: " + pureBlackHex + "; " + "background-color: " + whiteHex
                                    + ";}</style> " + "<body style='margin: 0; padding: 0'><b>" + decodedQuestion + "</b></body>";
                            ((FeedViewHolder) viewHolder).answerWebView.loadDataWithBaseURL("file:///android_asset/", data.replace("#0;", "#000;"), "text/html; charset=utf-8", "UTF-8", "");
                            ((FeedViewHolder) viewHolder).answerWebView.setVisibility(View.VISIBLE);
                            ((FeedViewHolder) viewHolder).answerText.setVisibility(View.GONE);
                            ((FeedViewHolder) viewHolder).answerWebView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                        lastTouchTime = System.currentTimeMillis();
                                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                        long now = System.currentTimeMillis();
                                        if (now - lastTouchTime <= ViewConfiguration.getTapTimeout() + 50)
                                            ((FeedViewHolder) viewHolder).forumCard.performClick();
                                    }
                                    return true;
                                }
                            });
                        } else {
                            //Answer doesn't have any images
                            ((FeedViewHolder) viewHolder).answerText.setText(AppUtils2.toSpanned(feed.getPAnswer().replaceAll("</*div.*?>", "")).toString().replaceAll("\n\n", "\n"));
                            ((FeedViewHolder) viewHolder).answerText.setMovementMethod(LinkMovementMethod.getInstance());
                            ((FeedViewHolder) viewHolder).answerText.setVisibility(View.VISIBLE);
                            // The fallback layout has no answer WebView, so it is hidden only when
                            // one exists.
                            if (((FeedViewHolder) viewHolder).answerWebView != null) {
                                ((FeedViewHolder) viewHolder).answerWebView.setVisibility(View.GONE);
                            }
                        }
                        // A count of "0" or an empty count shows the plain upvote label. Otherwise
                        // the count goes in brackets, as "Upvoted (3)" or "Upvote (3)" depending
                        // on whether the viewer has voted.
                        if (!TextUtils.isEmpty(feed.getPAnswerLikes()) && !feed.getPAnswerLikes().equals("0")) {
                            if (feed.isUpvoted())
                                ((FeedViewHolder) viewHolder).upvoteText.setText(String.format("Upvoted (%s)", feed.getPAnswerLikes()));
                            else
                                ((FeedViewHolder) viewHolder).upvoteText.setText(String.format("Upvote (%s)", feed.getPAnswerLikes()));
                        } else {
                            ((FeedViewHolder) viewHolder).upvoteText.setText(R.string.upvote);
                        }
                        // There are three states. On the viewer's own answer, the row is disabled
                        // and greyed out. On an answer already upvoted, it is bold blue and a
                        // click removes the vote. Otherwise it is black and a click adds the vote.
                        if (!TextUtils.isEmpty(feed.getPAnswerUserId()) && feed.getPAnswerUserId().equalsIgnoreCase(String.valueOf(userSession.getUserId()))) {
                            ((FeedViewHolder) viewHolder).upvoteLayout.setClickable(false);
                            ((FeedViewHolder) viewHolder).upvoteLayout.setFocusable(false);
                            ((FeedViewHolder) viewHolder).upvoteText.setTypeface(regularTypeface);
                            ((FeedViewHolder) viewHolder).upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.grey));
                            ((FeedViewHolder) viewHolder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_grey, 0, 0, 0);
                        } else if (feed.isUpvoted()) {
                            ((FeedViewHolder) viewHolder).upvoteLayout.setClickable(true);
                            ((FeedViewHolder) viewHolder).upvoteLayout.setFocusable(true);
                            ((FeedViewHolder) viewHolder).upvoteText.setTypeface(boldTypeface);
                            ((FeedViewHolder) viewHolder).upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.darkest_blue_new));
                            ((FeedViewHolder) viewHolder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue, 0, 0, 0);
                            ((FeedViewHolder) viewHolder).upvoteLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The count is lowered only when it parses above zero.
                                    // Integer.parseInt throws for a non-numeric value. From 3, the
                                    // label becomes "Upvoted (2)". From 1, it reaches 0 and shows
                                    // the plain upvote label.
                                    if (!TextUtils.isEmpty(feed.getPAnswerLikes()) && Integer.parseInt(feed.getPAnswerLikes()) > 0) {
                                        int likes = Integer.parseInt(feed.getPAnswerLikes()) - 1;
                                        feed.setPAnswerLikes(String.valueOf(likes));
                                        if (likes != 0) {
                                            ((FeedViewHolder) viewHolder).upvoteText.setText(String.format("%s (%s)", activity.getString(R.string.upvoted), likes));
                                        } else {
                                            ((FeedViewHolder) viewHolder).upvoteText.setText(activity.getString(R.string.upvote));
                                        }
                                    }
                                    ((FeedViewHolder) viewHolder).upvoteText.setTypeface(regularTypeface);
                                    ((FeedViewHolder) viewHolder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black, 0, 0, 0);
                                    ((FeedViewHolder) viewHolder).upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
                                    // Since only the two-argument onBindViewHolder is overridden,
                                    // the payload passed to notifyItemChanged is ignored and the
                                    // row is bound again in full from the updated feed, which sets
                                    // the non-upvoted state and listener.
                                    feed.setUpvoted(false);
                                    notifyItemChanged(position, feed);
                                    // The server request is sent after the local change. Nothing
                                    // here waits for its result.
                                    AppUtils2.removeForumUpvote2(activity, feed.getPAnswerId());
                                }
                            });
                        } else {
                            ((FeedViewHolder) viewHolder).upvoteLayout.setClickable(true);
                            ((FeedViewHolder) viewHolder).upvoteLayout.setFocusable(true);
                            ((FeedViewHolder) viewHolder).upvoteText.setTypeface(regularTypeface);
                            ((FeedViewHolder) viewHolder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black, 0, 0, 0);
                            ((FeedViewHolder) viewHolder).upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
                            ((FeedViewHolder) viewHolder).upvoteLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only users whose session data marks the mobile number as
                                    // verified can upvote. All other users, including those with
                                    // no session data, get a CacheUtils message instead.
                                    UserData userData = userSession.getUserData();
                                    if (userData != null && userData.isMobileVerified()) {
                                        // The share strip appears 300 ms after the tap, through a
                                        // Handler on the calling thread. The rebind requested
                                        // below sets it back to hidden when the row is bound
                                        // again.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ((FeedViewHolder) viewHolder).allShareLayout.setVisibility(View.VISIBLE);
                                            }
                                        }, 300);
                                        // A positive count is raised by one, so 4 becomes 5 and
                                        // the label reads with 5. An empty or zero count is set
                                        // straight to "1".
                                        if (!TextUtils.isEmpty(feed.getPAnswerLikes()) && Integer.parseInt(feed.getPAnswerLikes()) > 0) {
                                            int likes = Integer.parseInt(feed.getPAnswerLikes()) + 1;
                                            feed.setPAnswerLikes(String.valueOf(likes));
                                            ((FeedViewHolder) viewHolder).upvoteText.setText(String.format("%s (%s)", activity.getString(R.string.upvoted), String.valueOf(likes)));
                                        } else {
                                            feed.setPAnswerLikes("1");
                                            ((FeedViewHolder) viewHolder).upvoteText.setText(String.format("%s (%s)", activity.getString(R.string.upvoted), "1"));
                                        }
                                        ((FeedViewHolder) viewHolder).upvoteLayout.setClickable(false);
                                        ((FeedViewHolder) viewHolder).upvoteLayout.setFocusable(false);
                                        ((FeedViewHolder) viewHolder).upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                                        ((FeedViewHolder) viewHolder).upvoteText.setTypeface(boldTypeface);
                                        // Marking the feed as upvoted before the rebind makes the
                                        // redrawn row take the upvoted branch, which shows the
                                        // remove-vote listener.
                                        feed.setUpvoted(true);
                                        notifyItemChanged(position, feed);
                                        // The upvote request is sent after the local update, and
                                        // its outcome is not checked here.
                                        AppUtils2.upvoteForumPost2(activity, feed.getPAnswerId());
                                    } else {
                                        // The upvote count and state stay unchanged on this path.
                                        CacheUtils.showMessage(activity, "");
                                    }
                                }
                            });
                            ((FeedViewHolder) viewHolder).allShareLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Shares the forum post after an upvote. A progress dialog
                                    // covers the request and is dismissed on both success and
                                    // failure.
                                    AppUtils2.logShareClick(activity, "Feed Upvote Share");
                                    analytics.logEvent("feed_answered_ques_share_btn_click", null);
                                    ProgressDialogHelper.show(activity, "Sharing this answer...");
                                    // The link request sends the forum post id with type 7 and
                                    // linkType 20, and reads the category from the preferences at
                                    // click time.
                                    CommonParams commonParams = new CommonParams.Builder()
                                            .add("token", userSession.getToken())
                                            .add("apiKey", "YOUR_API_KEY")
                                            .add("Id", feed.getFId())
                                            .add("type", 7)
                                            .add("userId", userSession.getUserId())
                                            .add("catId", preferences.getString("catId", "0"))
                                            .add("catName", preferences.getString("catName", "0"))
                                            .add("linkType", 20)
                                            .build();
                                    // The request runs asynchronously. Its success and failure
                                    // callbacks are the only places that dismiss the dialog shown
                                    // above.
                                    RestClient.getNewApiInterface()
                                            .createWebUrl(commonParams.getMap())
                                            .enqueue(new ResponseResolver<StatusMessage>(activity, false, true, "CreateWebUrl", commonParams.toString()) {
                                                @Override
                                                public void success(StatusMessage statusMessage) {
                                                    ProgressDialogHelper.dismiss();
                                                    // An empty URL in the reply dismisses the dialog
                                                    // without opening the share chooser.
                                                    if (!TextUtils.isEmpty(statusMessage.getUrl())) {
                                                        String shareBody = "Check out this question: " + statusMessage.getUrl();
                                                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                                        sharingIntent.setType("text/plain");
                                                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                                                        activity.startActivity(Intent.createChooser(sharingIntent, "Share using"));
                                                    }
                                                }

                                                @Override
                                                public void failure(APIError error) {
                                                    // On failure only the dialog is closed. No message
                                                    // is shown from here.
                                                    ProgressDialogHelper.dismiss();
                                                }
                                            });
                                }
                            });
                        }
                        // A missing answerer name leaves the TextView with the recycled holder's
                        // text.
                        if (!TextUtils.isEmpty(feed.getPAnsUserName())) {
                            ((FeedViewHolder) viewHolder).answerUserNameText.setText(AppUtils2.truncateWithDots(feed.getPAnsUserName(), activity));
                        }
                        // Same rule as the feed date: a relative time when one is available,
                        // otherwise the formatted date, with "answered" placed before it.
                        if (FeedDateUtils.getRelativeTime(feed.getPAnswerDate()) != null) {
                            ((FeedViewHolder) viewHolder).answerDateText.setText(String.format("answered %s", FeedDateUtils.getRelativeTime(feed.getPAnswerDate())));
                        } else
                            ((FeedViewHolder) viewHolder).answerDateText.setText(String.format("answered %s", FeedDateUtils.formatDate(feed.getPAnswerDate())));
                        // The answerer avatar goes through the same space-to-plus replacement as
                        // the author image, but is loaded directly from the network with a
                        // placeholder.
                        Picasso.get().load(feed.getPAnsUserImage().replace(" ", "+"))
                                .transform(new CircleTransform())
                                .placeholder(R.mipmap.user_icon_placeholder)
                                .fit()
                                .centerCrop()
                                .into(((FeedViewHolder) viewHolder).answerUserImage);
                    } else {
                        ((FeedViewHolder) viewHolder).upvoteLayout.setVisibility(View.GONE);
                        ((FeedViewHolder) viewHolder).answerText.setTypeface(regularTypeface);
                        ((FeedViewHolder) viewHolder).answerText.setVisibility(View.GONE);
                        ((FeedViewHolder) viewHolder).answerLayout.setVisibility(View.GONE);
                        // When there is no answer, the whole answer section, including the
                        // fallback-safe WebView, is hidden.
                        if (((FeedViewHolder) viewHolder).answerWebView != null) {
                            ((FeedViewHolder) viewHolder).answerWebView.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
            ((FeedViewHolder) viewHolder).courseImage.getLayoutParams().width = AppUtils.dpToPx(activity, 90);
            // The course image width was just fixed to 90 dp. Types 12 and 9 are shown as tests:
            // the "attempt" label, a test icon, time and question counts, with the count and
            // rating rows hidden.
            if (12 == feed.getType() || 9 == feed.getType()) {
                //Test images
                ((FeedViewHolder) viewHolder).viewText.setText(R.string.attempt);
                ((FeedViewHolder) viewHolder).courseImage.setImageResource(R.drawable.icon_test_new);
                ((FeedViewHolder) viewHolder).unattemptedLayout.setVisibility(View.VISIBLE);
                // An empty time hides the time label. The stored value "518400" shows the no-limit
                // string. Any other value is shown as "N mins".
                if (!TextUtils.isEmpty(feed.getQTime())) {
                    ((FeedViewHolder) viewHolder).totalTimeText.setVisibility(View.VISIBLE);
                    if (feed.getQTime().equals("518400")) {
                        ((FeedViewHolder) viewHolder).totalTimeText.setText(R.string.no_limit);
                    } else {
                        ((FeedViewHolder) viewHolder).totalTimeText.setText(String.format("%s mins", feed.getQTime()));
                    }
                } else {
                    ((FeedViewHolder) viewHolder).totalTimeText.setVisibility(View.GONE);
                }
                // A non-empty question count is shown as "N Questions". An empty one hides the
                // label.
                if (!TextUtils.isEmpty(feed.getQuesCount())) {
                    ((FeedViewHolder) viewHolder).totalQuestionText.setText(String.format("%s Questions", feed.getQuesCount()));
                    ((FeedViewHolder) viewHolder).totalQuestionText.setVisibility(View.VISIBLE);
                } else {
                    ((FeedViewHolder) viewHolder).totalQuestionText.setVisibility(View.GONE);
                }
                ((FeedViewHolder) viewHolder).countLayout.setVisibility(View.GONE);
                ((FeedViewHolder) viewHolder).ratingCommentLayout.setVisibility(View.GONE);
            } else {
                // Rows with a content type get views, rating and a thumbnail. Type 7 rows without
                // one get an image and a combined count line. All others only hide the count row.
                if (!TextUtils.isEmpty(feed.getConType())) {
                    ((FeedViewHolder) viewHolder).viewText.setText(R.string.view);
                    ((FeedViewHolder) viewHolder).unattemptedLayout.setVisibility(View.GONE);
                    ((FeedViewHolder) viewHolder).countLayout.setVisibility(View.GONE);
                    // Integer.parseInt throws for a non-numeric view count. Zero or an empty count
                    // hides both the eye icon and the number.
                    if (!TextUtils.isEmpty(feed.getViews()) && Integer.parseInt(feed.getViews()) > 0) {
                        ((FeedViewHolder) viewHolder).contentImage.setVisibility(View.VISIBLE);
                        ((FeedViewHolder) viewHolder).contentViewsText.setVisibility(View.VISIBLE);
                        ((FeedViewHolder) viewHolder).contentViewsText.setText(String.valueOf(feed.getViews()));
                    } else {
                        ((FeedViewHolder) viewHolder).contentImage.setVisibility(View.GONE);
                        ((FeedViewHolder) viewHolder).contentViewsText.setVisibility(View.GONE);
                    }
                    // The rating must pass the helper's numeric check before it is parsed, so a
                    // non-numeric rating hides the rating rather than throwing. Only values above
                    // zero are shown.
                    if (!TextUtils.isEmpty(feed.getRating()) && AppUtils2.isNumeric(feed.getRating()) && Double.parseDouble(feed.getRating()) > 0) {
                        ((FeedViewHolder) viewHolder).rateImage.setVisibility(View.VISIBLE);
                        ((FeedViewHolder) viewHolder).contentRatingText.setVisibility(View.VISIBLE);
                        // The one-decimal pattern turns 4.0 into "4" and 4.56 into "4.6".
                        double rating = Double.parseDouble(feed.getRating());
                        ((FeedViewHolder) viewHolder).contentRatingText.setText(decimalFormat.format(rating));
                    } else {
                        ((FeedViewHolder) viewHolder).rateImage.setVisibility(View.GONE);
                        ((FeedViewHolder) viewHolder).contentRatingText.setVisibility(View.GONE);
                    }
                    // Thumbnails depend on the content type. "v" always goes through the loader.
                    // "t" and "p" use it only when a link exists, and otherwise show a document
                    // icon. "c" uses the document icon. Other types leave the image as it was.
                    switch (feed.getConType()) {
                        case "v":
                            AppUtils2.loadThumbnail(activity, ((FeedViewHolder) viewHolder).courseImage, feed.getLink(), feed.getIconLink(), "v", true);
                            break;
                        case "t":
                        case "p":
                            // The check for null or empty stops the thumbnail loader from being
                            // given a missing link.
                            if (feed.getLink() != null && !feed.getLink().isEmpty())
                                AppUtils2.loadThumbnail(activity, ((FeedViewHolder) viewHolder).courseImage, feed.getLink(), feed.getIconLink(), feed.getConType(), true);
                            else
                                ((FeedViewHolder) viewHolder).courseImage.setImageResource(R.drawable.ic_doc_new_content_big);
                            break;
                        case "c":
                            ((FeedViewHolder) viewHolder).courseImage.setImageResource(R.drawable.ic_doc_new_content_big);
                            break;
                    }
                } else if (feed.getType() == 7) {
                    ((FeedViewHolder) viewHolder).viewText.setText(R.string.view);
                    ((FeedViewHolder) viewHolder).unattemptedLayout.setVisibility(View.GONE);
                    ((FeedViewHolder) viewHolder).ratingCommentLayout.setVisibility(View.GONE);
                    // An empty image URL leaves the course image as the recycled holder had it.
                    if (!TextUtils.isEmpty(feed.getImage())) {
                        Picasso.get().load(feed.getImage())
                                .placeholder(R.mipmap.no_image_icon)
                                .centerCrop()
                                .fit()
                                .into(((FeedViewHolder) viewHolder).courseImage);
                    }
                    // The counts are joined in order. Docs 2, videos 3, tests 4 gives "2 docs, 3
                    // videos & 4 tests". Docs 2, videos 3, tests 0 gives "2 docs & 3 videos". Only
                    // videos 3 gives "3 videos". Each parseInt throws for a non-numeric count.
                    String counts = "";
                    if (!TextUtils.isEmpty(feed.getDCount()) && Integer.parseInt(feed.getDCount()) > 0)
                        counts = feed.getDCount() + " docs";

                    // A comma goes before the videos only when tests will follow, so the last pair
                    // is always joined with "&".
                    if (!TextUtils.isEmpty(feed.getVCount()) && Integer.parseInt(feed.getVCount()) > 0) {
                        if (!TextUtils.isEmpty(counts)) {
                            if (!TextUtils.isEmpty(feed.getQCount()) && Integer.parseInt(feed.getQCount()) > 0)
                                counts += ", " + feed.getVCount() + " videos";
                            else
                                counts += " & " + feed.getVCount() + " videos";
                        } else {
                            counts = feed.getVCount() + " videos";
                        }
                    }
                    // Tests are always added last, after "&" when other counts are present.
                    if (!TextUtils.isEmpty(feed.getQCount()) && Integer.parseInt(feed.getQCount()) > 0) {
                        if (!TextUtils.isEmpty(counts)) {
                            counts += " & " + feed.getQCount() + " tests";
                        } else if (TextUtils.isEmpty(counts)) {
                            counts = feed.getQCount() + " tests";
                        }
                    }
                    // An empty result hides the count label instead of showing blank space.
                    if (!TextUtils.isEmpty(counts)) {
                        ((FeedViewHolder) viewHolder).contentCountText.setVisibility(View.VISIBLE);
                        ((FeedViewHolder) viewHolder).contentCountText.setText(counts);
                    } else {
                        ((FeedViewHolder) viewHolder).contentCountText.setVisibility(View.GONE);
                    }
                } else {
                    ((FeedViewHolder) viewHolder).countLayout.setVisibility(View.GONE);
                }
            }
            // Forum types show the voting controls in place of the default ones. Type 64 hides all
            // buttons. Every other type shows the button bar with voting hidden, leaving the
            // default layout as it was.
            switch (feed.getType()) {
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    ((FeedViewHolder) viewHolder).buttonLayout.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) viewHolder).defaultLayout.setVisibility(View.GONE);
                    ((FeedViewHolder) viewHolder).votingLayout.setVisibility(View.VISIBLE);
                    break;
                case 64:
                    ((FeedViewHolder) viewHolder).buttonLayout.setVisibility(View.GONE);
                    break;
                default:
                    ((FeedViewHolder) viewHolder).buttonLayout.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) viewHolder).votingLayout.setVisibility(View.GONE);
                    break;
            }

            ((FeedViewHolder) viewHolder).tagText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The topic is opened from the tag text shown on screen, not from a stored id.
                    ForumNavigator.openTopic(activity, ((FeedViewHolder) viewHolder).tagText.getText().toString());
                }
            });

            ((FeedViewHolder) viewHolder).feedCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked in order: a content type opens the content page, type 12 opens the
                    // question, a course id opens the course, and type 64 opens the subscription
                    // screen. A row matching none of these does nothing on click.
                    if (!TextUtils.isEmpty(feed.getConType())) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("conId", feed.getConId());
                        bundle.putString("contentType", feed.getConType());
                        bundle.putString("click_src", "Timeline Tab");
                        bundle.putString("click_src_name", "Others profile");
                        Intent intent = new Intent(activity, ContentPageActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        analytics.logEvent("OtherProfile_Timeline_content_click", null);
                    } else if (feed.getType() == 12) {
                        // The question is opened with an empty second argument and the feed's
                        // course id.
                        ForumNavigator.openQuestion(activity, feed.getQId(), "", feed.getCourseId());
                    } else if (!TextUtils.isEmpty(feed.getCourseId()) && feed.getType() != 12) {
                        // Reached only by rows without a content type that are not type 12 and
                        // carry a course id.
                        ForumNavigator.openCourse(activity, feed.getCourseId());
                    } else if (feed.getType() == 64) {
                        // Type 64 rows normally reach this branch because they have no content
                        // type or course id. The cached category values are passed along.
                        AppUtils2.logInfinityScreenView(activity, "Timeline Ad");
                        Bundle bundle = new Bundle();
                        bundle.putString("catId", categoryId);
                        bundle.putString("catName", categoryName);
                        bundle.putString("courseId", "0");
                        bundle.putString("source", "Timeline Ad");
                        bundle.putString("ad_text", feed.getTitle());
                        Intent intent = new Intent(activity, SubscriptionPaymentActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        analytics.logEvent("DiscussTab_joined_infinity_feed_ad", null);
                    }
                }
            });
            ((FeedViewHolder) viewHolder).viewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((FeedViewHolder) viewHolder).feedCard.performClick();
                }
            });

            ((FeedViewHolder) viewHolder).saveText.setVisibility(View.VISIBLE);
            ((FeedViewHolder) viewHolder).savedText.setVisibility(View.GONE);
            ((FeedViewHolder) viewHolder).saveLayout.setEnabled(true);
            ((FeedViewHolder) viewHolder).saveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The save row was reset to the unsaved state on this bind, so a reused holder
                    // never shows a stale "saved" mark. This click maps the type to a save
                    // category. Content types send the content id as "1", course types the course
                    // id as "2", and question types the question id as "3".
                    String contentId = "";
                    String type = "";
                    // Types missing from this switch leave both contentId and type empty before
                    // the request is sent.
                    switch (feed.getType()) {
                        case 1:
                        case 2:
                        case 3:
                        case 13:
                            ((FeedViewHolder) viewHolder).feedCard.setVisibility(View.VISIBLE);
                            ((FeedViewHolder) viewHolder).forumCard.setVisibility(View.GONE);
                            contentId = String.valueOf(feed.getConId());
                            type = "1";
                            break;
                        case 15:
                        case 7:
                        case 16:
                        case 8:
                        case 9:
                        case 17:
                        case 11:
                            contentId = feed.getCourseId();
                            type = "2";
                            break;
                        case 10:
                        case 6:
                        case 12:
                        case 4:
                        case 5:
                        case 14:
                            contentId = feed.getQId();
                            type = "3";
                            break;
                    }
                    // The save request carries only the token, the api key and the mapped id and
                    // category.
                    CommonParams commonParams = new CommonParams.Builder()
                            .add("token", userSession.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("ContentId", contentId)
                            .add("Type", type)
                            .build();
                    RestClient.getNewApiInterface()
                            .addToSavedList(commonParams.getMap())
                            .enqueue(new ResponseResolver<StatusMessage>(activity, false, true, "AddToUsersSavedList", commonParams.toString()) {
                                // Only a successful save switches the label to "saved" and
                                // disables the row, so the same item cannot be saved twice from
                                // this view.
                                @Override
                                public void success(StatusMessage statusMessage) {
                                    ((FeedViewHolder) viewHolder).saveText.setVisibility(View.GONE);
                                    ((FeedViewHolder) viewHolder).savedText.setVisibility(View.VISIBLE);
                                    Toast.makeText(activity, "Saved to your list", Toast.LENGTH_SHORT).show();
                                    ((FeedViewHolder) viewHolder).saveLayout.setEnabled(false);
                                }

                                // On failure nothing changes, and the row stays enabled so the
                                // user can try again.
                                @Override
                                public void failure(APIError error) {
                                }
                            });
                }
            });

            ((FeedViewHolder) viewHolder).shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // shareType selects the message and the request type, and linkType is taken
                    // from the type group and from whether the viewer owns the profile. Types
                    // outside the three groups keep 0 for both, show no dialog, and send the
                    // request with an empty id.
                    int shareType = 0;
                    String id = "";
                    int linkType = 0;
                    switch (feed.getType()) {
                        case 1:
                        case 2:
                        case 3:
                        case 13:
                            id = String.valueOf(feed.getConId());
                            shareType = 1;
                            // Viewing your own profile gives one linkType per group (38, 39, 40),
                            // and viewing someone else's gives another (42, 43, 44).
                            if (String.valueOf(userSession.getUserId()).equalsIgnoreCase(profileUserId))
                                linkType = 38;
                            else
                                linkType = 42;
                            break;
                        case 15:
                        case 16:
                        case 7:
                        case 8:
                        case 9:
                        case 11:
                        case 17:
                            id = feed.getCourseId();
                            shareType = 2;
                            if (String.valueOf(userSession.getUserId()).equalsIgnoreCase(profileUserId))
                                linkType = 39;
                            else 
                                linkType = 43;
                            break;
                        case 4:
                        case 5:
                        case 6:
                        case 14:
                        case 10:
                        case 12:
                            id = feed.getQId();
                            shareType = 3;
                            if (String.valueOf(userSession.getUserId()).equalsIgnoreCase(profileUserId))
                                linkType = 40;
                            else linkType = 44;
                            break;
                    }
                    // Logs the share under the matching group name and shows a matching progress
                    // message before the request.
                    switch (shareType) {
                        case 1:
                            AppUtils2.logShareClick(activity, "Timeline Content Share");
                            ProgressDialogHelper.show(activity, "Sharing this content...");
                            break;
                        case 2:
                            AppUtils2.logShareClick(activity, "Timeline Course Share");
                            ProgressDialogHelper.show(activity, "Sharing this course...");
                            break;
                        case 3:
                            AppUtils2.logShareClick(activity, "Timeline Test Share");
                            ProgressDialogHelper.show(activity, "Sharing this test...");
                            break;
                    }
                    // The request reads the category from the preferences at click time, not from
                    // the cached fields.
                    CommonParams commonParams = new CommonParams.Builder()
                            .add("token", userSession.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("Id", id)
                            .add("type", shareType)
                            .add("userId", userSession.getUserId())
                            .add("catId", preferences.getString("catId", "0"))
                            .add("catName", preferences.getString("catName", "0"))
                            .add("linkType", linkType)
                            .build();
                    // Both callbacks dismiss the dialog, so it never stays open after the request
                    // ends.
                    RestClient.getNewApiInterface()
                            .createWebUrl(commonParams.getMap())
                            .enqueue(new ResponseResolver<StatusMessage>(activity, false, true, "CreateWebUrl", commonParams.toString()) {
                                @Override
                                public void success(StatusMessage statusMessage) {
                                    ProgressDialogHelper.dismiss();
                                    Intent sharingIntent = new Intent();
                                    sharingIntent.setAction(Intent.ACTION_SEND);
                                    // The share text is the profile owner's name given to the
                                    // constructor, followed by " shared " and the returned URL.
                                    // Unlike the answer shares, it is sent even when the URL is
                                    // empty.
                                    sharingIntent.putExtra(Intent.EXTRA_TEXT, userName + " shared " + statusMessage.getUrl());
                                    sharingIntent.setType("text/plain");
                                    activity.startActivity(Intent.createChooser(sharingIntent, "Share using"));
                                }

                                @Override
                                public void failure(APIError error) {
                                    // Failure only closes the dialog.
                                    ProgressDialogHelper.dismiss();
                                }
                            });
                }
            });

            ((FeedViewHolder) viewHolder).uploadedByText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The profile id is uploadedBy unless it is empty or "0", in which case uId is
                    // used. If both are missing, the profile screen is opened with no user_id.
                    AppUtils2.logProfileClick(activity, "Timeline Uploaded by text");
                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(feed.getUploadedBy()) && !feed.getUploadedBy().equals("0")) {
                        bundle.putString("user_id", feed.getUploadedBy());
                    } else if (!TextUtils.isEmpty(feed.getUId())) {
                        bundle.putString("user_id", feed.getUId());
                    }
                    Intent intent = new Intent(activity, NewProfileActivity.class);
                    // The reorder-to-front flag is added only when the app holds the REORDER_TASKS
                    // permission. Without it, a new profile screen is always started.
                    int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.REORDER_TASKS);
                    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    }
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            });

            ((FeedViewHolder) viewHolder).forumCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // false opens the forum post in its normal mode. The answer button below
                    // passes true for the same post.
                    ForumNavigator.openForumPost(activity, feed.getFId(), false);
                }
            });

            ((FeedViewHolder) viewHolder).questionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((FeedViewHolder) viewHolder).forumCard.performClick();
                }
            });

            ((FeedViewHolder) viewHolder).answerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((FeedViewHolder) viewHolder).forumCard.performClick();
                }
            });

            ((FeedViewHolder) viewHolder).answerUserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the answerer's profile. Tapping the answerer's name reaches here too,
                    // through performClick.
                    String userId = feed.getPAnswerUserId();
                    ForumNavigator.openProfile(activity, userId);
                }
            });

            ((FeedViewHolder) viewHolder).answerUserNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((FeedViewHolder) viewHolder).answerUserImage.performClick();
                }
            });

            ((FeedViewHolder) viewHolder).answerButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same post opened with the flag set to true, unlike the plain card click.
                    ForumNavigator.openForumPost(activity, feed.getFId(), true);
                }
            });

            ((FeedViewHolder) viewHolder).shareAnswerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the answered question with linkType 48. The dialog text, analytics
                    // event and share wording come from this block.
                    AppUtils2.logShareClick(activity, "Timeline Answered Question Share");
                    analytics.logEvent("timeline_answered_ques_share_btn_click", null);
                    ProgressDialogHelper.show(activity, "Sharing this question...");
                    CommonParams commonParams = new CommonParams.Builder()
                            .add("token", userSession.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("Id", feed.getFId())
                            .add("type", 7)
                            .add("userId", userSession.getUserId())
                            .add("catId", preferences.getString("catId", "0"))
                            .add("catName", preferences.getString("catName", "0"))
                            .add("linkType", 48)
                            .build();
                    RestClient.getNewApiInterface()
                            .createWebUrl(commonParams.getMap())
                            .enqueue(new ResponseResolver<StatusMessage>(activity, false, true, "CreateWebUrl", commonParams.toString()) {
                                @Override
                                public void success(StatusMessage statusMessage) {
                                    ProgressDialogHelper.dismiss();
                                    // An empty URL closes the dialog and opens no chooser.
                                    if (!TextUtils.isEmpty(statusMessage.getUrl())) {
                                        String shareBody = "Check out this question: " + statusMessage.getUrl();
                                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                        sharingIntent.setType("text/plain");
                                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                                        activity.startActivity(Intent.createChooser(sharingIntent, "Share using"));
                                    }
                                }

                                @Override
                                public void failure(APIError error) {
                                    ProgressDialogHelper.dismiss();
                                }
                            });
                }
            });

            // The question text is first allowed unlimited lines so the next layout pass measures
            // its full length. A one-shot global-layout listener then collapses it to 8 lines,
            // with a "see more" control, when it runs past 10 lines. Text of 10 lines or fewer is
            // left in full.
            if (((FeedViewHolder) viewHolder).questionText.getVisibility() == View.VISIBLE) {
                ((FeedViewHolder) viewHolder).questionText.setMaxLines(Integer.MAX_VALUE);
                ((FeedViewHolder) viewHolder).questionText.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The per-holder flag limits the check to once per bind, and the
                                // listener removes itself after its first call whether or not it
                                // acted.
                                if (((FeedViewHolder) viewHolder).needsQuestionLineCheck) {
                                    ((FeedViewHolder) viewHolder).needsQuestionLineCheck = false;
                                    //Here the actual number of lines have rendered
                                    if (((FeedViewHolder) viewHolder).questionText.getLineCount() > 10) {
                                        ((FeedViewHolder) viewHolder).seeMoreText.setVisibility(View.VISIBLE);
                                        // A zero-length animator sets maxLines to 8 straight away.
                                        // A 12-line question therefore shows 8 lines with "see
                                        // more".
                                        ObjectAnimator.ofInt(((FeedViewHolder) viewHolder).questionText, "maxLines", 8).setDuration(0).start();
                                    } else {
                                        ((FeedViewHolder) viewHolder).seeMoreText.setVisibility(View.GONE);
                                    }
                                }
                                ((FeedViewHolder) viewHolder).questionText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
                ((FeedViewHolder) viewHolder).seeMoreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click switches questionExpanded. Expanding animates maxLines to 100
                        // over 100 ms and hides the control. Collapsing animates back to 8 and
                        // resets the label.
                        if (!((FeedViewHolder) viewHolder).questionExpanded) {
                            ((FeedViewHolder) viewHolder).questionExpanded = true;
                            ObjectAnimator.ofInt(((FeedViewHolder) viewHolder).questionText, "maxLines", 100).setDuration(100).start();
                            ((FeedViewHolder) viewHolder).seeMoreText.setVisibility(View.GONE);

                        } else {
                            ((FeedViewHolder) viewHolder).questionExpanded = false;
                            ObjectAnimator.ofInt(((FeedViewHolder) viewHolder).questionText, "maxLines", 8).setDuration(100).start();
                            ((FeedViewHolder) viewHolder).seeMoreText.setText(R.string.view_more_small);
                        }
                    }
                });
            } else {
                ((FeedViewHolder) viewHolder).seeMoreText.setVisibility(View.GONE);
            }

            // Same measure-then-collapse logic for the answer, run only when an answer exists and
            // its TextView, not a WebView, is showing.
            if (!TextUtils.isEmpty(feed.getPAnswer()) && ((FeedViewHolder) viewHolder).answerText.getVisibility() == View.VISIBLE) {
                ((FeedViewHolder) viewHolder).answerText.setMaxLines(Integer.MAX_VALUE);
                ((FeedViewHolder) viewHolder).answerText.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The answer has its own flag, so the question and answer checks
                                // do not reset each other.
                                if (((FeedViewHolder) viewHolder).needsAnswerLineCheck) {
                                    ((FeedViewHolder) viewHolder).needsAnswerLineCheck = false;
                                    //Here the actual number of lines have rendered
                                    if (((FeedViewHolder) viewHolder).answerText.getLineCount() > 10) {
                                        ((FeedViewHolder) viewHolder).seeMoreAnswerText.setVisibility(View.VISIBLE);
                                        // An answer longer than 10 lines is cut to 8 at once, and
                                        // the answer's own "see more" control is shown.
                                        ObjectAnimator.ofInt(((FeedViewHolder) viewHolder).answerText, "maxLines", 8).setDuration(0).start();
                                    } else {
                                        ((FeedViewHolder) viewHolder).seeMoreAnswerText.setVisibility(View.GONE);
                                    }
                                }
                                ((FeedViewHolder) viewHolder).answerText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
                ((FeedViewHolder) viewHolder).seeMoreAnswerText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses answerExpanded, separate from the question's state, with the same
                        // 100-line and 8-line targets.
                        if (!((FeedViewHolder) viewHolder).answerExpanded) {
                            ((FeedViewHolder) viewHolder).answerExpanded = true;
                            ObjectAnimator.ofInt(((FeedViewHolder) viewHolder).answerText, "maxLines", 100).setDuration(100).start();
                            ((FeedViewHolder) viewHolder).seeMoreAnswerText.setVisibility(View.GONE);

                        } else {
                            ((FeedViewHolder) viewHolder).answerExpanded = false;
                            ObjectAnimator.ofInt(((FeedViewHolder) viewHolder).answerText, "maxLines", 8).setDuration(100).start();
                            ((FeedViewHolder) viewHolder).seeMoreAnswerText.setText(R.string.view_more_small);
                        }
                    }
                });
            } else {
                ((FeedViewHolder) viewHolder).seeMoreAnswerText.setVisibility(View.GONE);
            }
        } else
            ((ProgressViewHolder) viewHolder).progressBar.setIndeterminate(true);
    }
    //endregion

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Progress holders need no cleanup. Feed holders are wiped only when both WebViews exist,
        // so fallback-layout holders are skipped.
        if (holder instanceof FeedViewHolder) {
            // Both WebViews must be present because both are cleared below with no separate null
            // checks.
            if(((FeedViewHolder) holder).questionWebView != null && ((FeedViewHolder) holder).answerWebView != null) {
                // Cookies are cleared for the whole app context before each WebView is emptied and
                // its cache, form data, history, find matches and SSL choices are removed. This
                // way a reused holder starts without the previous post's page.
                AppUtils.clearCookies(activity);
                ((FeedViewHolder) holder).questionWebView.getSettings().setAppCacheEnabled(false);
                ((FeedViewHolder) holder).questionWebView.loadDataWithBaseURL("", "", "text/html; charset=utf-8", "UTF-8", "");
                ((FeedViewHolder) holder).questionWebView.clearCache(true);
                ((FeedViewHolder) holder).questionWebView.clearFormData();
                ((FeedViewHolder) holder).questionWebView.clearHistory();
                ((FeedViewHolder) holder).questionWebView.clearMatches();
                ((FeedViewHolder) holder).questionWebView.clearSslPreferences();
                ((FeedViewHolder) holder).answerWebView.getSettings().setAppCacheEnabled(false);
                ((FeedViewHolder) holder).answerWebView.loadDataWithBaseURL("", "", "text/html; charset=utf-8", "UTF-8", "");
                ((FeedViewHolder) holder).answerWebView.clearCache(true);
                ((FeedViewHolder) holder).answerWebView.clearFormData();
                ((FeedViewHolder) holder).answerWebView.clearHistory();
                ((FeedViewHolder) holder).answerWebView.clearMatches();
                ((FeedViewHolder) holder).answerWebView.clearSslPreferences();
            }
        }
    }

    /**
     * One holder serves both the regular cards and the forum cards. Visibility decided at bind
     * time chooses which parts show.
     */
    private static class FeedViewHolder extends RecyclerView.ViewHolder {
        TextView dateText, shareText, saveText, savedText, questionText, answerText, answerUserNameText, answerDateText, viewText, nameAndActionText,
                tagText, titleText, uploadedByText, enrolledCountText, contentCountText, contentViewsText, contentRatingText, quizCountText, videoCountText,
                totalTimeText, totalQuestionText;
        ImageView userImage, answerUserImage, courseImage, image, rateImage, contentImage;
        LinearLayout feedCard, forumCard;
        RelativeLayout ratingCommentLayout;
        LinearLayout unattemptedLayout, countLayout, answerLayout, defaultLayout, votingLayout, answerButtonLayout, upvoteLayout;
        TextView upvoteText, bulletText, joiningDateText, seeMoreText, seeMoreAnswerText, shareProfileText, walletAmountText;
        LinearLayout userActionLayout, buttonLayout, viewLayout, saveLayout, shareLayout, shareAnswerLayout, timelineLayout, allShareLayout;
        /**
         * needsQuestionLineCheck and needsAnswerLineCheck arm the one-time line measurements.
         * questionExpanded and answerExpanded track the "see more" state. onBindViewHolder resets
         * all four on every bind.
         */
        boolean needsQuestionLineCheck, needsAnswerLineCheck, questionExpanded, answerExpanded;
        /**
         * Both are null when the holder was inflated from the layout without WebViews.
         */
        WebView answerWebView, questionWebView;
        CardView joiningDateCard, rootCard, shareProfileCard, walletMoneyCard;

        FeedViewHolder(View itemView) {
            super(itemView);
            // Every view is looked up once here and cached. An id missing from the inflated layout
            // leaves its field null, as happens with the two WebViews in the fallback layout.
            feedCard = itemView.findViewById(R.id.feed_card);
            forumCard = itemView.findViewById(R.id.forum_card);
            dateText = itemView.findViewById(R.id.tvDate);
            shareText = itemView.findViewById(R.id.tvShare);
            saveText = itemView.findViewById(R.id.tvSave);
            savedText = itemView.findViewById(R.id.tvSaved);
            questionText = itemView.findViewById(R.id.tvQuestion);
            answerText = itemView.findViewById(R.id.tvAnswer);
            answerUserNameText = itemView.findViewById(R.id.tvAnswerUserName);
            answerDateText = itemView.findViewById(R.id.tvAnswerDate);
            viewText = itemView.findViewById(R.id.tvView);
            nameAndActionText = itemView.findViewById(R.id.tvNameAndAction);
            tagText = itemView.findViewById(R.id.tvTag);
            titleText = itemView.findViewById(R.id.tvTitle);
            uploadedByText = itemView.findViewById(R.id.tvUploadedBy);
            enrolledCountText = itemView.findViewById(R.id.tvEnrolledCount);
            contentCountText = itemView.findViewById(R.id.tvContentCount);
            contentViewsText = itemView.findViewById(R.id.tvContentViews);
            contentRatingText = itemView.findViewById(R.id.tvContentRating);
            quizCountText = itemView.findViewById(R.id.tvQuizCount);
            videoCountText = itemView.findViewById(R.id.tvVideoCount);
            totalTimeText = itemView.findViewById(R.id.tvTotalTime);
            totalQuestionText = itemView.findViewById(R.id.tvTotalQuestion);
            userImage = itemView.findViewById(R.id.ivUserImage);
            answerUserImage = itemView.findViewById(R.id.ivAnswerUserImage);
            courseImage = itemView.findViewById(R.id.ivCourseImage);
            image = itemView.findViewById(R.id.ivImage);
            rateImage = itemView.findViewById(R.id.imageViewRate);
            contentImage = itemView.findViewById(R.id.imageViewContent);
            ratingCommentLayout = itemView.findViewById(R.id.rlRatingCommentLayout);
            unattemptedLayout = itemView.findViewById(R.id.llUnAttempted);
            countLayout = itemView.findViewById(R.id.llCountLayout);
            answerLayout = itemView.findViewById(R.id.llAnswerLayout);
            defaultLayout = itemView.findViewById(R.id.llDefaultLayout);
            votingLayout = itemView.findViewById(R.id.llVotingLayout);
            answerButtonLayout = itemView.findViewById(R.id.llAnswerButton);
            upvoteLayout = itemView.findViewById(R.id.llUpvote);
            upvoteText = itemView.findViewById(R.id.tvUpvote);
            bulletText = itemView.findViewById(R.id.tvBullet);
            joiningDateText = itemView.findViewById(R.id.tvJoiningDate);
            seeMoreText = itemView.findViewById(R.id.tvSeeMore);
            seeMoreAnswerText = itemView.findViewById(R.id.tvSeeMore2);
            shareProfileText = itemView.findViewById(R.id.tvShareProfile);
            walletAmountText = itemView.findViewById(R.id.tvWalletAmount);
            userActionLayout = itemView.findViewById(R.id.llUserAction);
            buttonLayout = itemView.findViewById(R.id.llButtonLayout);
            viewLayout = itemView.findViewById(R.id.llView);
            saveLayout = itemView.findViewById(R.id.llSave);
            shareLayout = itemView.findViewById(R.id.llShare);
            shareAnswerLayout = itemView.findViewById(R.id.llShare2);
            timelineLayout = itemView.findViewById(R.id.llTimeline);
            allShareLayout = itemView.findViewById(R.id.llAllShare);
            answerWebView = itemView.findViewById(R.id.wvAnswer);
            questionWebView = itemView.findViewById(R.id.wvQuestion);
            joiningDateCard = itemView.findViewById(R.id.cvJoiningDate);
            rootCard = itemView.findViewById(R.id.cvRoot);
            shareProfileCard = itemView.findViewById(R.id.cvShareProfile);
            walletMoneyCard = itemView.findViewById(R.id.cvValmeRixMoney);
        }
    }

    /**
     * Holder for null list entries. Its only job is the spinner shown while more rows load.
     */
    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        ProgressViewHolder(View itemView) {
            super(itemView);
            // The spinner is set to indeterminate at bind time, as no progress value is known.
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
