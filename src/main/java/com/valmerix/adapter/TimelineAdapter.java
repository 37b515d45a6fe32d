/*
 * Binds a list of Feed records into a RecyclerView as timeline rows, banner rows and
 * loading-spinner rows. getItemViewType picks the row kind for each position, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it, driving most of a feed row from the
 * feed's numeric type through a run of switch statements. A scroll listener installed by the
 * constructor asks a LoadMoreCallback for more data near the end of the list, then waits for
 * resetLoadingFlag before asking again. Click handlers open other screens, share server-built
 * links, and add, remove or upvote items through RestClient, editing the shared feeds list in
 * place.
 */
package com.valmerix.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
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

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.activity.StudyActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.callback.LoadMoreCallback;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.BannerAd;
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
import com.valmerix.util.FeedDateUtils;
import com.valmerix.util.ForumNavigator;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.time.DateUtils;

/**
 * One adapter serves several screens: the four mode flags given to the constructor switch off day
 * headers and change labels and buttons, and the feeds list is held by reference, so rows added or
 * removed here and by the owner show up in the same list.
 */
public class TimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and matched again in onCreateViewHolder, so the
     * three values must stay distinct: a feed row is 1, the spinner 0 and the banner 2.
     */
    private final int feedViewType = 1;
    private final int progressViewType = 0;
    private final int bannerViewType = 2;
    /**
     * Set through setLoadMoreListener; while it is null the scroll listener never asks for another
     * page.
     */
    private LoadMoreCallback loadMoreListener;
    private final FirebaseAnalytics analytics;
    private final Activity activity;
    private final SharedPreferences prefs;
    private final String userName;
    private final String userId;
    /**
     * Mode flags from the constructor. Any one of study, recycle, course or own-profile mode turns
     * off the day headers; recycle mode also makes onViewRecycled wipe the web views, study mode
     * adds the study-activity links, and own-profile mode phrases forum actions with You.
     */
    private boolean isOwnProfile;
    private final boolean isCourseFeed;
    private boolean isRecycleMode;
    private boolean isStudyMode;
    /**
     * Loaded once per adapter from the app assets; the upvote label switches between them, bold
     * for an upvoted answer and regular for the other states.
     */
    private final Typeface latoBold;
    private final Typeface latoRegular;
    /**
     * Prints ratings with at most one decimal and no trailing zero: 4.0 prints as 4 and 4.26 as
     * 4.3.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("#.#");
    private final String source;
    private final ArrayList<Feed> feeds;
    /**
     * Written only by the scroll listener, on every scroll event, before it checks whether to load
     * more.
     */
    private int totalItemCount;
    private int lastVisibleItem;
    /**
     * How many rows from the end the next page is requested; the scroll listener shows a worked
     * case.
     */
    private final int preloadThreshold = 5;
    /**
     * Keeps the scroll listener from calling onLoadMore again while a load is running: set right
     * after the call, and cleared only by resetLoadingFlag.
     */
    private boolean isLoadingMore = false;
    /**
     * Category read once from preferences at construction, with "0" as fallback, and used by the
     * ad card's click. The share and banner code reread the same preferences at click time, so
     * they see later changes while these two fields do not.
     */
    private final String categoryId;
    private final String categoryName;
    /**
     * Time of the last ACTION_DOWN on any question or answer web view. One field is shared by
     * every row, and the ACTION_UP check measures against it to tell a tap from a longer press.
     */
    private long lastTouchTime;
    /**
     * CSS colour strings built in the constructor and put into every web view page, so HTML text
     * and background use the app's black and white colours.
     */
    private final String blackHex, whiteHex;
    private final UserSession userSession;

    /**
     * Stores the modes and the data list, reads the category and fonts, and builds the colour
     * strings. The recyclerView argument is used only here, to install the paging scroll listener,
     * and is not kept.
     */
    public TimelineAdapter(Activity context, ArrayList<Feed> feeds, RecyclerView recyclerView, String source, String userId, String userName,
                           boolean isCourseFeed, boolean isRecycleMode, boolean isOwnProfile, boolean isStudyMode) {
        this.feeds = feeds;
        this.userId = userId;
        this.isStudyMode = isStudyMode;
        this.activity = context;
        this.source = source;
        this.userName = userName;
        this.isCourseFeed = isCourseFeed;
        this.isOwnProfile = isOwnProfile;
        this.isRecycleMode = isRecycleMode;
        this.analytics = FirebaseAnalytics.getInstance(context);
        // This session object supplies the signed-in user's id, name, token and profile data to
        // every bind and click; the two remove-from-saved requests read their token from
        // UserSession.getInstance instead.
        this.userSession = new UserSession(context);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        categoryId = prefs.getString("catId", "0");
        categoryName = prefs.getString("catName", "0");
        latoRegular = Typeface.createFromAsset(context.getAssets(), "fonts/lato_regular.ttf");
        latoBold = Typeface.createFromAsset(context.getAssets(), "fonts/lato_bold.ttf");
        // Masking with 0x00ffffff drops the alpha byte, and toHexString drops leading zeros, so
        // the result can be shorter than six digits; a colour whose RGB part is zero gives "#0",
        // which the page builders later rewrite to "#000;" before loading the HTML.
        blackHex = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.pure_black) & 0x00ffffff);
        whiteHex = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.white) & 0x00ffffff);

        // Paging works only with a LinearLayoutManager or a subclass of it; with any other layout
        // manager no listener is added and onLoadMore is never called.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Worked case: with 30 rows and row 25 the last visible, 30 <= 25 + 5 holds
                    // and the callback fires, while at row 24 it does not. The flag is set after
                    // the call, so a resetLoadingFlag made from inside onLoadMore itself is
                    // overwritten; the owner must reset it once the page has arrived, or paging
                    // stops.
                    if (!isLoadingMore && totalItemCount <= lastVisibleItem + preloadThreshold && loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                        isLoadingMore = true;
                    }
                }
            });
        }
    }

    /**
     * In recycle mode, blanks both web views of a feed row as it leaves the screen, so its page,
     * cache, form data, history, find matches and SSL choices are not left in the view for the
     * next feed bound into it. Rows whose layout has no web views are skipped.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (isRecycleMode && holder instanceof FeedViewHolder && (((FeedViewHolder) holder).questionWebView != null && ((FeedViewHolder) holder).answerWebView != null)) {
            // Cookies are cleared first through AppUtils.clearCookies; each view then loads an
            // empty document, replacing the old page, before its caches and history are cleared.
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

    /**
     * Lets the scroll listener request another page. Nothing else clears the flag, so the owner
     * must call this after every load ends, including one that brought no rows or failed.
     */
    public void resetLoadingFlag() {
        this.isLoadingMore = false;
    }

    /**
     * May be set after construction, since the scroll listener reads the field on every scroll
     * event.
     */
    public void setLoadMoreListener(LoadMoreCallback mOnLoadMoreListener) {
        this.loadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return feeds == null ? 0 : feeds.size();
    }

    /**
     * Checks in order: a position past the end of feeds or a null entry yields the spinner type,
     * so a null in the list is drawn as a loading row; a feed of any type other than 1006 is a
     * feed row; type 1006 is a banner row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position >= feeds.size()) {
            return progressViewType;
        } else if (feeds.get(position) == null) {
            return progressViewType;
        } else if (feeds.get(position).getType() != 1006) {
            return feedViewType;
        } else {
            return bannerViewType;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // pos is the holder's current adapter position and is used for the lookups below,
        // including the previous-row check for day headers.
        int pos = holder.getAdapterPosition();
        // Holders are reused, so per-row state is reset first: both text blocks are marked for one
        // measuring pass after layout and start collapsed, and both study links start hidden.
        if (holder instanceof FeedViewHolder) {
            ((FeedViewHolder) holder).needsQuestionLayout = true;
            ((FeedViewHolder) holder).isQuestionExpanded = false;
            ((FeedViewHolder) holder).needsAnswerLayout = true;
            ((FeedViewHolder) holder).isAnswerExpanded = false;
            ((FeedViewHolder) holder).viewStudyActivity.setVisibility(View.GONE);
            ((FeedViewHolder) holder).viewStudyActivityTop.setVisibility(View.GONE);

            Feed feed = feeds.get(holder.getAdapterPosition());
            // Study mode shows a link to StudyActivity at the bottom of the last row when the list
            // holds 3 to 20 feeds, or at the top of the first row when it holds more than 20. With
            // 15 feeds only row 14 gets the bottom link, with 25 only row 0 gets the top link, and
            // with 2 feeds neither shows.
            if (isStudyMode) {
                if (pos == feeds.size() - 1 && feeds.size() < 21 && feeds.size() > 2) {
                    ((FeedViewHolder) holder).viewStudyActivity.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) holder).viewStudyActivityTop.setVisibility(View.GONE);
                }
                if (pos == 0 && feeds.size() > 20) {
                    ((FeedViewHolder) holder).viewStudyActivityTop.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) holder).viewStudyActivity.setVisibility(View.GONE);
                }
            }
            // Day headers appear only on the plain timeline, when none of the four mode flags is
            // set. A row shows a header when its day label differs from the previous row's, and a
            // thin separator instead when they match.
            String date = "";
            if (!isStudyMode && !isRecycleMode && !isCourseFeed && !isOwnProfile) {
                if (feeds.get(pos).getDate() != null) {
                    // calendar is a shared field; it is reset to now on each bind and moved back
                    // one day, so the Yesterday test below compares against it.
                    Date currentDate = new Date();
                    calendar.setTime(currentDate);
                    calendar.add(Calendar.DATE, -1);

                    Date dateToDisplay;
                    // Feed dates are parsed with parseFormat and relabelled with dayFormat as the
                    // short month name and two-digit day. On a parse failure the label stays empty
                    // and the row is treated as dated now, so any header it shows reads Today.
                    try {
                        dateToDisplay = parseFormat.parse(feeds.get(pos).getDate());
                        date = dayFormat.format(dateToDisplay);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        dateToDisplay = currentDate;
                    }

                    // The previous row's label is built the same way and stays empty when there is
                    // no previous row, the neighbour is null or undated, or its date fails to
                    // parse. Two unparsable neighbours therefore share the empty label, and the
                    // second hides its header.
                    String previousDate = "";
                    if (pos > 0 && feeds.get(pos - 1) != null && feeds.get(pos - 1).getDate() != null) {
                        try {
                            previousDate = dayFormat.format(parseFormat.parse(feeds.get(pos - 1).getDate()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // The pos != 0 test keeps a header on the first row even when the labels
                    // match.
                    if (previousDate.equalsIgnoreCase(date) && pos != 0) {
                        ((FeedViewHolder) holder).dateLayout.setVisibility(View.GONE);
                        ((FeedViewHolder) holder).separatorView2.setVisibility(View.VISIBLE);
                    } else {
                        ((FeedViewHolder) holder).separatorView2.setVisibility(View.GONE);
                        ((FeedViewHolder) holder).dateLayout.setVisibility(View.VISIBLE);
                        // The month-and-day label carries no year, so Today and Yesterday are
                        // decided on the full parsed date with DateUtils.isSameDay, and only older
                        // days fall back to the label text.
                        lastDateLabel = date;
                        if (DateUtils.isSameDay(dateToDisplay, new Date())) {
                            ((FeedViewHolder) holder).savedDateText.setText("Today");
                        } else if (DateUtils.isSameDay(dateToDisplay, calendar.getTime())) {
                            ((FeedViewHolder) holder).savedDateText.setText("Yesterday");
                        } else {
                            ((FeedViewHolder) holder).savedDateText.setText(lastDateLabel);
                        }

                    }
                } else {
                    ((FeedViewHolder) holder).dateLayout.setVisibility(View.GONE);
                }
            } else {
                ((FeedViewHolder) holder).dateLayout.setVisibility(View.GONE);
            }

            ((FeedViewHolder) holder).viewStudyActivity.setOnClickListener(view -> {
                Intent intent = new Intent(activity, StudyActivity.class);
                activity.startActivity(intent);
            });
            ((FeedViewHolder) holder).viewStudyActivityTop.setOnClickListener(view -> {
                Intent intent = new Intent(activity, StudyActivity.class);
                activity.startActivity(intent);
            });

            // The watermark footer shows only under the last feed, and only when the host activity
            // is HomeActivity.
            if (holder.getAdapterPosition() == feeds.size() - 1 && activity instanceof HomeActivity) {
                ((FeedViewHolder) holder).watermarkLayout.setVisibility(View.VISIBLE);
            } else {
                ((FeedViewHolder) holder).watermarkLayout.setVisibility(View.GONE);
            }

            // This bind only ever hides the profile-share card: every row except the first row of
            // the signed-in user's own timeline loses it.
            if (holder.getAdapterPosition() != 0 || !String.valueOf(userSession.getUserId()).equalsIgnoreCase(userId)) {
                ((FeedViewHolder) holder).shareProfileCard.setVisibility(View.GONE);
            }

            // Builds the bold actor name from a comma-separated list: two names give A & B, three
            // give A, B & 1 other, five give A, B & 3 others, each name truncated by
            // AppUtils2.truncateWithDots. A single name is bolded alone, and null falls back to
            // the signed-in user's name. A value with a comma that splits into fewer than two
            // parts, such as a trailing comma, matches neither branch and is used unbolded.
            String s = feed.getAuName();
            if (s != null && s.contains(",")) {
                String[] arr = s.split(",");
                if (arr.length == 2) {
                    s = "<b>" + AppUtils2.truncateWithDots(arr[0], activity) + "</b> & <b>" + AppUtils2.truncateWithDots(arr[1], activity) + "</b>";
                } else if (arr.length > 2) {
                    if (arr.length - 2 == 1) {
                        s = "<b>" + AppUtils2.truncateWithDots(arr[0], activity) + "</b>, <b>" + AppUtils2.truncateWithDots(arr[1], activity) + "</b> &  1 other";
                    } else {
                        s = "<b>" + AppUtils2.truncateWithDots(arr[0], activity) + "</b>, <b>" + AppUtils2.truncateWithDots(arr[1], activity) + "</b> & " + (arr.length - 2) + " others";
                    }
                }
            } else if (s != null) {
                s = "<b>" + AppUtils2.truncateWithDots(s, activity) + "</b>";
            } else {
                s = "<b>" + AppUtils2.truncateWithDots(userSession.getUserName(), activity) + "</b>";
            }
            // Wraps the name in a span coloured with blackHex; the switch below either appends a
            // verb to this or, for several types, replaces it so that no name is shown.
            String s1 = "<span style='color:" + blackHex + ";'>" + s + "</span>";

            // First switch: picks the action phrase from the feed type and hides widgets the type
            // does not use. Types not listed keep the coloured name alone.
            switch (feed.getType()) {
                case 1:
                case 17:
                    // getRating must hold a parsable number here or parseFloat throws; a rating of
                    // 1 or less takes the singular star, and the name is dropped from the phrase.
                    if (Float.parseFloat(feed.getRating()) <= 1) {
                        s1 = " Rated " + feed.getRating() + " star";
                    } else {
                        s1 = " Rated " + feed.getRating() + " stars";
                    }
                    ((FeedViewHolder) holder).ratingCommentLayout.setVisibility(View.GONE);
                    ((View) ((FeedViewHolder) holder).dotsImage.getParent()).setVisibility(View.GONE);
                    break;

                case 64:
                    s1 = s1 + " joined LearnApp Infinity";
                    break;

                // Viewed (1340) and saved (1341) items read getConType, which must be non-null
                // here; the value v is labelled video and any other value doc.
                case 1340:
                    ((FeedViewHolder) holder).ratingCommentLayout.setVisibility(View.GONE);
                    if (feed.getConType().equalsIgnoreCase("v")) {
                        s1 = " Viewed video";
                    } else {
                        s1 = " Viewed doc";
                    }
                    ((FeedViewHolder) holder).titleText.setText(feed.getTitle());
                    ((View) ((FeedViewHolder) holder).dotsImage.getParent()).setVisibility(View.GONE);
                    break;

                case 1341:
                    ((FeedViewHolder) holder).ratingCommentLayout.setVisibility(View.GONE);
                    if (feed.getConType().equalsIgnoreCase("v")) {
                        s1 = " Saved video";
                    } else {
                        s1 = " Saved doc";
                    }
                    ((FeedViewHolder) holder).titleText.setText(feed.getTitle());
                    ((FeedViewHolder) holder).saveText.setVisibility(View.GONE);
                    ((FeedViewHolder) holder).savedText.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) holder).savedText.setText("Unsave");
                    // The removal menu is shown only outside course feeds; in a course feed it
                    // keeps whatever visibility the layout or an earlier bind left.
                    if (!isCourseFeed) {
                        ((View) ((FeedViewHolder) holder).dotsImage.getParent()).setVisibility(View.VISIBLE);
                    }
                    ((FeedViewHolder) holder).saveLayout.setEnabled(true);
                    break;

                case 13:
                    s1 = s1 + " uploaded";
                    break;

                case 18:
                    // On the user's own profile, forum phrases start with a bold You and the actor
                    // name is dropped; other profiles append the verb to the name.
                    if (isOwnProfile) {
                        s1 = "<b>You</b> asked";
                    } else {
                        s1 = s1 + " asked";
                    }
                    break;

                case 20:
                    if (isOwnProfile) {
                        s1 = "<b>You</b> answered";
                    } else {
                        s1 = s1 + " answered";
                    }
                    break;

                case 21:
                    s1 = s1 + " replied to an answer";
                    break;

                case 22:
                    if (isOwnProfile) {
                        s1 = "<b>You</b> upvoted";
                    } else {
                        s1 = s1 + " upvoted";
                    }
                    break;

                case 23:
                    s1 = s1 + " downvoted an answer";
                    break;

                // Types 2, 3, 6, 8 and, further down, 16 all end in the same commented phrase.
                case 2:
                case 3:
                case 6:
                case 8:
                    s1 = s1 + "  commented";
                    break;

                case 7:
                case 9:
                case 11:
                    s1 = s1 + " enrolled for this course";
                    break;

                case 10:
                    s1 = s1 + " enrolled for this test";
                    break;

                case 12:
                    s1 = s1 + " attempted this test";
                    break;

                case 15:
                    s1 = s1 + " published new course";
                    break;

                case 16:
                    s1 = s1 + "  commented";
                    break;

                case 19:
                    s1 = s1 + " raised a request for content";
                    break;
            }
            // The time part is the relative text from FeedDateUtils.getTimeAgo when it returns a
            // value, else the formatted date. s1 serves as the format pattern, and toSpanned
            // parses the result as HTML, turning the span and bold tags into styling.
            if (FeedDateUtils.getTimeAgo(feed.getDate()) != null) {
                ((FeedViewHolder) holder).nameAndDateText.setText(AppUtils2.toSpanned(String.format(s1 + " · %s", FeedDateUtils.getTimeAgo(feed.getDate()))));
            } else {
                ((FeedViewHolder) holder).nameAndDateText.setText(AppUtils2.toSpanned(String.format(s1 + " · %s", FeedDateUtils.getFormattedDate(feed.getDate()))));
            }

            // Second switch: chooses which card the row uses. Listed non-forum types show the
            // content card with a start-aligned title, getQTitle for 4, 5, 6, 10, 12, 14 and 44
            // and getTitle for the rest; type 64 shows a fixed centred title and a bundled image;
            // types 18 to 23 show the forum card.
            switch (feed.getType()) {
                case 4:
                case 10:
                case 12:
                case 44:
                    ((FeedViewHolder) holder).feedCard.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) holder).forumCard.setVisibility(View.GONE);
                    ((FeedViewHolder) holder).titleText.setText(feed.getQTitle());
                    ((FeedViewHolder) holder).titleText.setGravity(Gravity.START);
                    ((FeedViewHolder) holder).allShareLayout.setVisibility(View.GONE);
                    break;
                case 5:
                case 6:
                case 14:
                    ((FeedViewHolder) holder).feedCard.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) holder).forumCard.setVisibility(View.GONE);
                    ((FeedViewHolder) holder).titleText.setText(feed.getQTitle());
                    ((FeedViewHolder) holder).titleText.setGravity(Gravity.START);
                    ((FeedViewHolder) holder).allShareLayout.setVisibility(View.GONE);
                    break;
                case 8:
                case 16:
                case 45:
                    ((FeedViewHolder) holder).feedCard.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) holder).forumCard.setVisibility(View.GONE);
                    ((FeedViewHolder) holder).titleText.setText(feed.getTitle());
                    ((FeedViewHolder) holder).titleText.setGravity(Gravity.START);
                    ((FeedViewHolder) holder).allShareLayout.setVisibility(View.GONE);
                    break;
                case 7:
                case 9:
                case 11:
                case 15:
                case 17:
                case 1:
                case 2:
                case 3:
                case 13:
                    ((FeedViewHolder) holder).feedCard.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) holder).forumCard.setVisibility(View.GONE);
                    ((FeedViewHolder) holder).titleText.setText(feed.getTitle());
                    ((FeedViewHolder) holder).titleText.setGravity(Gravity.START);
                    ((FeedViewHolder) holder).allShareLayout.setVisibility(View.GONE);
                    break;

                case 64:
                    ((FeedViewHolder) holder).feedCard.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) holder).forumCard.setVisibility(View.GONE);
                    ((FeedViewHolder) holder).unAttemptedLayout.setVisibility(View.GONE);
                    ((FeedViewHolder) holder).titleText.setText("LearnApp Infinity | Commitment to Score Higher");
                    ((FeedViewHolder) holder).titleText.setGravity(Gravity.CENTER);
                    ((FeedViewHolder) holder).courseImage.setImageResource(R.mipmap.ic_infinity_newer);
                    ((FeedViewHolder) holder).ratingCommentLayout.setVisibility(View.GONE);
                    break;

                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    // In a forum row the separator above it shows on every row except the first.
                    if (holder.getAdapterPosition() == 0) {
                        ((FeedViewHolder) holder).separatorView2.setVisibility(View.GONE);
                    } else {
                        ((FeedViewHolder) holder).separatorView2.setVisibility(View.VISIBLE);
                    }

                    ((FeedViewHolder) holder).feedCard.setVisibility(View.GONE);
                    ((FeedViewHolder) holder).forumCard.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) holder).allShareLayout.setVisibility(View.GONE);
                    // Question body: HTML containing images, subscripts or superscripts goes to
                    // the web view when the layout has one; any other post, or any post in a
                    // layout without web views, becomes plain text in questionText.
                    if (!TextUtils.isEmpty(feed.getFPost())) {
                        if ((feed.getFPost().contains("<img") || feed.getFPost().contains("<sub") || feed.getFPost().contains("<sup")) && ((FeedViewHolder) holder).questionWebView != null) {
                            // Inline styles cap images at the view width, both for images tagged
                            // with the uploaded-image class and for any other img tag.
                            String string = feed.getFPost().replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"").replace("<img src", "<img style=\"max-width: 100%\" src").replaceAll("\"", "\"");

                            ((FeedViewHolder) holder).questionWebView.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                    // Every link tapped in the question page is handed to
                                    // AppUtils2.parseDeepLinkIntent, and returning true in both
                                    // overloads keeps the web view from loading it.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        AppUtils2.parseDeepLinkIntent(request.getUrl(), activity);
                                    }
                                    return true;
                                }

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                                    AppUtils2.parseDeepLinkIntent(Uri.parse(url), activity);
                                    return true;
                                }
                            });

                            ((FeedViewHolder) holder).questionText.setVisibility(View.GONE);
                            ((FeedViewHolder) holder).questionWebView.setVisibility(View.VISIBLE);
                            ((FeedViewHolder) holder).questionWebView.setVerticalScrollBarEnabled(false);
                            ((FeedViewHolder) holder).questionWebView.loadUrl("about:blank");
                            String text = "<link rel='stylesheet' type='text/css' href='solution.css' />" + "<style> body {color: " + blackHex + "; background-color: " + whiteHex + ";}</style> " + "<body style='margin: 0; padding: 0'><b>" + string + "</b></body>";
                            ((FeedViewHolder) holder).questionWebView.loadDataWithBaseURL("file:///android_asset/", text.replace("#0;", "#000;"), "text/html; charset=utf-8", "UTF-8", "");
                            ((FeedViewHolder) holder).questionWebView.setOnTouchListener((v, event) -> {
                                // Treats a touch as a tap when ACTION_UP comes within the system
                                // tap timeout plus 50 ms of the last ACTION_DOWN, and forwards it
                                // as a forum-card click. Returning true for every event keeps all
                                // touches from the web view itself, so it neither scrolls nor
                                // follows links on touch.
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    lastTouchTime = System.currentTimeMillis();
                                } else if (event.getAction() == MotionEvent.ACTION_UP && System.currentTimeMillis() - lastTouchTime <= ViewConfiguration.getTapTimeout() + 50)
                                    ((FeedViewHolder) holder).forumCard.performClick();
                                return true;
                            });
                        } else {
                            // Plain path: toSpanned parses the HTML and toString keeps only its
                            // text, which AppUtils.formatText then reworks. maxLines is reset to
                            // unlimited because a reused view may still hold the collapsed limit
                            // of 8; the layout pass later collapses it again when needed.
                            String post = AppUtils2.toSpanned(feed.getFPost()).toString();
                            post = AppUtils.formatText(post);
                            ((FeedViewHolder) holder).questionText.setVisibility(View.VISIBLE);
                            if (((FeedViewHolder) holder).questionWebView != null) {
                                ((FeedViewHolder) holder).questionWebView.setVisibility(View.GONE);
                            }
                            ((FeedViewHolder) holder).questionText.setMaxLines(Integer.MAX_VALUE);
                            ((FeedViewHolder) holder).questionText.setText(post);
                            ((FeedViewHolder) holder).questionText.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    }
                    // The answer block shows only when the feed has an answer; otherwise every
                    // answer and upvote view is hidden.
                    if (!TextUtils.isEmpty(feed.getPAnswer())) {
                        ((FeedViewHolder) holder).upvoteLayout.setVisibility(View.VISIBLE);
                        ((FeedViewHolder) holder).answerLayout.setVisibility(View.VISIBLE);
                        // Unlike the question, only images send the answer to the web view;
                        // subscripts and superscripts stay on the text path.
                        if (feed.getPAnswer().contains("<img") && ((FeedViewHolder) holder).answerWebView != null) {
                            String string = feed.getPAnswer().replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"").replace("<img src", "<img style=\"max-width: 100%\" src").replaceAll("\"", "\"");
                            ((FeedViewHolder) holder).answerWebView.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView webview, WebResourceRequest request) {
                                    String url = request.getUrl().toString();
                                    // Links containing the app's web host go to the deep-link
                                    // parser. Any link with the longer links host also contains
                                    // that host and is caught first, so the else branch only sees
                                    // other links and returns true for them too; no navigation is
                                    // loaded inside the answer view.
                                    if (url.contains("studyapp.example")) {
                                        AppUtils2.parseDeepLinkIntent(Uri.parse(url), activity);
                                        return true;
                                    } else return !url.contains("links.studyapp.example");
                                }

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                                    if (url.contains("studyapp.example")) {
                                        AppUtils2.parseDeepLinkIntent(Uri.parse(url), activity);
                                        return true;
                                    } else return !url.contains("links.studyapp.example");
                                }
                            });

                            ((FeedViewHolder) holder).answerWebView.setVerticalScrollBarEnabled(false);
                            ((FeedViewHolder) holder).answerWebView.loadUrl("about:blank");
                            String text = "<link rel='stylesheet' type='text/css' href='solution.css' />" + "<style> body {color: " + blackHex + "; background-color: " + whiteHex + ";}</style> " + "<body style='margin: 0; padding: 0'><b>" + string + "</b></body>";
                            ((FeedViewHolder) holder).answerWebView.loadDataWithBaseURL("file:///android_asset/", text.replace("#0;", "#000;"), "text/html; charset=utf-8", "UTF-8", "");
                            ((FeedViewHolder) holder).answerWebView.setVisibility(View.VISIBLE);
                            ((FeedViewHolder) holder).answerText.setVisibility(View.GONE);
                            ((FeedViewHolder) holder).answerWebView.setOnTouchListener((v, event) -> {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    lastTouchTime = System.currentTimeMillis();
                                } else if (event.getAction() == MotionEvent.ACTION_UP && System.currentTimeMillis() - lastTouchTime <= ViewConfiguration.getTapTimeout() + 50)
                                    ((FeedViewHolder) holder).forumCard.performClick();
                                return true;
                            });
                        } else {
                            // Drops opening and closing div tags with a lazy regex, converts the
                            // rest to text, then shortens runs of newlines: each pair is replaced
                            // once, so three newlines in a row become two.
                            String answer = feed.getPAnswer();
                            answer = answer.replaceAll("</*div.*?>", "");
                            answer = AppUtils2.toSpanned(answer).toString().replaceAll("\n\n", "\n");

                            ((FeedViewHolder) holder).answerText.setMaxLines(Integer.MAX_VALUE);
                            ((FeedViewHolder) holder).answerText.setText(answer);
                            ((FeedViewHolder) holder).answerText.setMovementMethod(LinkMovementMethod.getInstance());
                            ((FeedViewHolder) holder).answerText.setVisibility(View.VISIBLE);
                            if (((FeedViewHolder) holder).answerWebView != null) {
                                ((FeedViewHolder) holder).answerWebView.setVisibility(View.GONE);
                            }
                        }
                        // The like count is shown in brackets when it is non-empty and not 0,
                        // after Upvoted or Upvote depending on the feed's flag; otherwise only the
                        // plain upvote string.
                        if (!TextUtils.isEmpty(feed.getPAnswerLikes()) && !feed.getPAnswerLikes().equals("0")) {
                            if (feed.isUpvoted()) {
                                ((FeedViewHolder) holder).upvoteText.setText(String.format("Upvoted (%s)", feed.getPAnswerLikes()));
                            } else {
                                ((FeedViewHolder) holder).upvoteText.setText(String.format("Upvote (%s)", feed.getPAnswerLikes()));
                            }
                        } else {
                            ((FeedViewHolder) holder).upvoteText.setText(R.string.upvote);
                        }

                        // Three upvote states: the signed-in user's own answer is grey and
                        // unclickable; an upvoted answer is bold blue and a click removes the
                        // vote; any other answer is black and a click adds one.
                        if (!TextUtils.isEmpty(feed.getPAnswerUserId()) && feed.getPAnswerUserId().equalsIgnoreCase(String.valueOf(userSession.getUserId()))) {
                            ((FeedViewHolder) holder).upvoteLayout.setClickable(false);
                            ((FeedViewHolder) holder).upvoteLayout.setFocusable(false);
                            ((FeedViewHolder) holder).upvoteText.setTypeface(latoRegular);
                            ((FeedViewHolder) holder).upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.grey));
                            ((FeedViewHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_grey, 0, 0, 0);
                        } else if (feed.isUpvoted()) {
                            ((FeedViewHolder) holder).upvoteLayout.setClickable(true);
                            ((FeedViewHolder) holder).upvoteLayout.setFocusable(true);
                            ((FeedViewHolder) holder).upvoteText.setTypeface(latoBold);
                            ((FeedViewHolder) holder).upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.darkest_blue_new));
                            ((FeedViewHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue, 0, 0, 0);

                            ((FeedViewHolder) holder).upvoteLayout.setOnClickListener(view -> {
                                // getPAnswerLikes must be an integer string here or parseInt
                                // throws. A count of 3 drops to 2 and shows Upvoted (2), a count
                                // of 1 drops to 0 and shows the plain Upvote text, and a count of
                                // 0 is left unchanged.
                                if (!TextUtils.isEmpty(feed.getPAnswerLikes()) && Integer.parseInt(feed.getPAnswerLikes()) > 0) {
                                    int upvote = Integer.parseInt(feed.getPAnswerLikes()) - 1;
                                    feed.setPAnswerLikes(String.valueOf(upvote));
                                    if (upvote != 0) {
                                        ((FeedViewHolder) holder).upvoteText.setText(String.format("%s (%s)", activity.getString(R.string.upvoted), upvote));
                                    } else {
                                        ((FeedViewHolder) holder).upvoteText.setText(activity.getString(R.string.upvote));
                                    }
                                }
                                ((FeedViewHolder) holder).upvoteText.setTypeface(latoRegular);
                                ((FeedViewHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black, 0, 0, 0);
                                ((FeedViewHolder) holder).upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
                                // The feed is updated before notifyItemChanged because the rebind
                                // that call requests redraws the row from the feed; the server
                                // request then goes out through AppUtils2.removeForumUpvote2.
                                feed.setUpvoted(false);
                                notifyItemChanged(holder.getAdapterPosition(), feed);
                                AppUtils2.removeForumUpvote2(activity, feed.getPAnswerId());
                            });
                        } else {
                            ((FeedViewHolder) holder).upvoteLayout.setClickable(true);
                            ((FeedViewHolder) holder).upvoteLayout.setFocusable(true);
                            ((FeedViewHolder) holder).upvoteText.setTypeface(latoRegular);
                            ((FeedViewHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black, 0, 0, 0);
                            ((FeedViewHolder) holder).upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
                            ((FeedViewHolder) holder).upvoteLayout.setOnClickListener(view -> {
                                UserData userData = userSession.getUserData();
                                // Only a user whose stored data says the mobile number is verified
                                // may upvote; anyone else gets the verification prompt from
                                // CacheUtils and nothing changes.
                                if (userData != null && userData.isMobileVerified()) {
                                    // Shows the share prompt after 300 ms. The rebind requested by
                                    // notifyItemChanged below sets allShareLayout to GONE for
                                    // forum rows, and the delay places this change after that
                                    // rebind.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((FeedViewHolder) holder).allShareLayout.setVisibility(View.VISIBLE);
                                        }
                                    }, 300);

                                    // A positive count goes up by one, so 4 shows Upvoted (5); an
                                    // empty or zero count is set to 1.
                                    if (!TextUtils.isEmpty(feed.getPAnswerLikes()) && Integer.parseInt(feed.getPAnswerLikes()) > 0) {
                                        int upvote = Integer.parseInt(feed.getPAnswerLikes()) + 1;
                                        feed.setPAnswerLikes(String.valueOf(upvote));
                                        ((FeedViewHolder) holder).upvoteText.setText(String.format("%s (%s)", activity.getString(R.string.upvoted), upvote));
                                    } else {
                                        feed.setPAnswerLikes("1");
                                        ((FeedViewHolder) holder).upvoteText.setText(String.format("%s (%s)", activity.getString(R.string.upvoted), "1"));
                                    }
                                    ((FeedViewHolder) holder).upvoteLayout.setClickable(false);
                                    ((FeedViewHolder) holder).upvoteLayout.setFocusable(false);
                                    ((FeedViewHolder) holder).upvoteText.setTypeface(latoBold);
                                    ((FeedViewHolder) holder).upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.darkest_blue_new));
                                    ((FeedViewHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue, 0, 0, 0);
                                    // Marks the feed upvoted before the rebind, so the row redraws
                                    // in the upvoted state, whose click removes the vote.
                                    feed.setUpvoted(true);
                                    notifyItemChanged(holder.getAdapterPosition(), feed);
                                    AppUtils2.upvoteForumPost2(activity, feed.getPAnswerId());
                                } else {
                                    CacheUtils.showMobileVerification(activity, "");
                                }
                            });

                            ((FeedViewHolder) holder).allShareLayout.setOnClickListener(view -> {
                                // Shares the forum post: asks the server through createWebUrl for
                                // a link to the post id with type 7, shows a progress dialog while
                                // waiting, and dismisses it on both success and failure.
                                AppUtils2.logShareClick(activity, "Feed Upvote Share");
                                analytics.logEvent("feed_answered_ques_share_btn_click", null);

                                ProgressDialogHelper.show(activity, "Sharing this answer...");
                                CommonParams commonParams = new CommonParams.Builder()
                                        .add("token", userSession.getToken())
                                        .add("apiKey", "YOUR_API_KEY")
                                        .add("Id", feed.getFId())
                                        .add("type", 7)
                                        .add("userId", userSession.getUserId())
                                        .add("catId", prefs.getString("catId", "0"))
                                        .add("catName", prefs.getString("catName", "0"))
                                        .add("linkType", 20)
                                        .build();
                                RestClient.getNewApiInterface().createWebUrl(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(activity, false, true, "CreateWebUrl", commonParams.toString()) {
                                    @Override
                                    public void success(StatusMessage statusMessage) {
                                        ProgressDialogHelper.dismiss();
                                        // A success with an empty URL only closes the dialog;
                                        // otherwise the link goes into a text/plain send chooser.
                                        if (!TextUtils.isEmpty(statusMessage.getUrl())) {
                                            String messageBody = "Check out this question: " + statusMessage.getUrl();
                                            Intent intent = new Intent(Intent.ACTION_SEND);
                                            intent.setType("text/plain");
                                            intent.putExtra(Intent.EXTRA_TEXT, messageBody);
                                            activity.startActivity(Intent.createChooser(intent, "Share using"));
                                        }
                                    }

                                    @Override
                                    public void failure(APIError error) {
                                        ProgressDialogHelper.dismiss();
                                    }
                                });
                            });
                        }

                        // The answerer's name is truncated by AppUtils2.truncateWithDots and set
                        // only when present; the photo goes through Glide with a placeholder,
                        // centre-cropped and without a fade-in.
                        if (!TextUtils.isEmpty(feed.getPAnsUserName())) {
                            ((FeedViewHolder) holder).answerUserNameText.setText(AppUtils2.truncateWithDots(feed.getPAnsUserName(), activity));
                        }

                        Glide.with(activity).load(feed.getPAnsUserImage()).placeholder(R.mipmap.user_icon_placeholder).centerCrop().dontAnimate().into(((FeedViewHolder) holder).answerUserImage);
                    } else {
                        ((FeedViewHolder) holder).upvoteLayout.setVisibility(View.GONE);
                        ((FeedViewHolder) holder).answerText.setVisibility(View.GONE);
                        ((FeedViewHolder) holder).answerCountText.setVisibility(View.GONE);
                        ((FeedViewHolder) holder).answerLayout.setVisibility(View.GONE);
                        if (((FeedViewHolder) holder).answerWebView != null) {
                            ((FeedViewHolder) holder).answerWebView.setVisibility(View.GONE);
                        }
                    }
                    break;
            }

            // Third switch: fills the detail strip. Types 9 and 12 show a test with its time limit
            // and question count; other types with a content type show views, rating, page count
            // and thumbnail; type 7 without a content type shows a course's item counts; every
            // other type hides the count row.
            switch (feed.getType()) {
                case 12:
                case 9: {
                    ((FeedViewHolder) holder).viewText.setText(R.string.attempt);
                    ((FeedViewHolder) holder).courseImage.setImageResource(R.drawable.icon_test_new);
                    ((FeedViewHolder) holder).unAttemptedLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(feed.getQTime())) {
                        ((FeedViewHolder) holder).totalTimeText.setVisibility(View.VISIBLE);
                        // The time value 518400 is shown as the no-limit string; any other value
                        // is printed as minutes, so 30 gives 30 mins.
                        if (feed.getQTime().equals("518400")) {
                            ((FeedViewHolder) holder).totalTimeText.setText(R.string.no_limit);
                        } else {
                            ((FeedViewHolder) holder).totalTimeText.setText(String.format("%s mins", feed.getQTime()));
                        }
                    } else {
                        ((FeedViewHolder) holder).totalTimeText.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(feed.getQuesCount())) {
                        ((FeedViewHolder) holder).totalQuestionText.setText(String.format("%s Questions", feed.getQuesCount()));
                        ((FeedViewHolder) holder).totalQuestionText.setVisibility(View.VISIBLE);
                    } else {
                        ((FeedViewHolder) holder).totalQuestionText.setVisibility(View.GONE);
                    }

                    ((FeedViewHolder) holder).countLayout.setVisibility(View.GONE);
                    ((FeedViewHolder) holder).ratingCommentLayout.setVisibility(View.GONE);
                    break;
                }

                default:
                    if (!TextUtils.isEmpty(feed.getConType())) {
                        ((FeedViewHolder) holder).viewText.setText(R.string.view);
                        ((FeedViewHolder) holder).unAttemptedLayout.setVisibility(View.GONE);
                        ((FeedViewHolder) holder).countLayout.setVisibility(View.GONE);
                        ((FeedViewHolder) holder).ratingCommentLayout.setVisibility(View.GONE);

                        // getViews, and the type 7 counts below, are parsed with Integer.parseInt
                        // and must be integer strings when non-empty. A view count above 0 shows
                        // the icon and the number.
                        if (!TextUtils.isEmpty(feed.getViews()) && Integer.parseInt(feed.getViews()) > 0) {
                            ((FeedViewHolder) holder).contentImage.setVisibility(View.VISIBLE);
                            ((FeedViewHolder) holder).contentViewsText.setVisibility(View.VISIBLE);
                            ((FeedViewHolder) holder).contentViewsText.setText(String.valueOf(feed.getViews()));
                        } else {
                            ((FeedViewHolder) holder).contentImage.setVisibility(View.GONE);
                            ((FeedViewHolder) holder).contentViewsText.setVisibility(View.GONE);
                        }

                        // AppUtils2.isNumeric is checked before parseDouble, so a rating that is
                        // not a number hides the rating views instead of throwing.
                        if (!TextUtils.isEmpty(feed.getRating()) && AppUtils2.isNumeric(feed.getRating()) && Double.parseDouble(feed.getRating()) > 0) {
                            ((FeedViewHolder) holder).rateImage.setVisibility(View.VISIBLE);
                            ((FeedViewHolder) holder).contentRatingText.setVisibility(View.VISIBLE);
                            double rate = Double.parseDouble(feed.getRating());
                            ((FeedViewHolder) holder).contentRatingText.setText(decimalFormat.format(rate));
                        } else {
                            ((FeedViewHolder) holder).rateImage.setVisibility(View.GONE);
                            ((FeedViewHolder) holder).contentRatingText.setVisibility(View.GONE);
                        }

                        ((FeedViewHolder) holder).videoIconLayout.setVisibility(View.GONE);
                        // c is labelled video with a fixed icon and uses getVCount as its count
                        // text; v uses the page count, shows the play overlay only when there is a
                        // link or icon link, and loads a thumbnail; p and t add a Pages suffix,
                        // the doc label and a thumbnail. Any other value leaves these views as an
                        // earlier bind set them.
                        switch (feed.getConType()) {
                            case "c":
                                ((FeedViewHolder) holder).videoIconLayout.setVisibility(View.GONE);
                                if (feed.getVCount() != null) {
                                    ((FeedViewHolder) holder).pageCountText.setVisibility(View.VISIBLE);
                                    ((FeedViewHolder) holder).pageCountText.setText(feed.getVCount());
                                } else {
                                    ((FeedViewHolder) holder).pageCountText.setVisibility(View.GONE);
                                }
                                ((FeedViewHolder) holder).contentTypeText.setText(R.string.video);
                                ((FeedViewHolder) holder).courseImage.setImageResource(R.drawable.icon_vimeo_video);
                                break;

                            case "v":
                                if (feed.getNumberOfPages() != null) {
                                    ((FeedViewHolder) holder).pageCountText.setVisibility(View.VISIBLE);
                                    ((FeedViewHolder) holder).pageCountText.setText(feed.getNumberOfPages());
                                } else {
                                    ((FeedViewHolder) holder).pageCountText.setVisibility(View.GONE);
                                }

                                ((FeedViewHolder) holder).contentTypeText.setText(R.string.video);
                                if (TextUtils.isEmpty(feed.getLink()) && TextUtils.isEmpty(feed.getIconLink())) {
                                    ((FeedViewHolder) holder).videoIconLayout.setVisibility(View.GONE);
                                } else {
                                    ((FeedViewHolder) holder).videoIconLayout.setVisibility(View.VISIBLE);
                                }
                                AppUtils2.loadThumbnail(activity, ((FeedViewHolder) holder).courseImage, feed.getLink(), feed.getIconLink(), "v", true);
                                break;

                            case "p":
                            case "t":
                                if (feed.getNumberOfPages() != null) {
                                    ((FeedViewHolder) holder).pageCountText.setVisibility(View.VISIBLE);
                                    ((FeedViewHolder) holder).pageCountText.setText(feed.getNumberOfPages() + " Pages");
                                } else {
                                    ((FeedViewHolder) holder).pageCountText.setVisibility(View.GONE);
                                }

                                ((FeedViewHolder) holder).contentTypeText.setText(R.string.doc);
                                AppUtils2.loadThumbnail(activity, ((FeedViewHolder) holder).courseImage, feed.getLink(), feed.getIconLink(), feed.getConType(), true);
                                break;
                        }

                    } else if (feed.getType() == 7) {
                        // Builds a phrase from the non-zero doc, video and test counts. With 3
                        // docs, 2 videos and 1 test it becomes 3 docs, 2 videos & 1 tests; with
                        // only 3 docs and 2 videos, 3 docs & 2 videos; with only 4 tests, 4 tests.
                        // An empty phrase hides the text.
                        String countSummary = "";
                        ((FeedViewHolder) holder).viewText.setText(R.string.view);
                        ((FeedViewHolder) holder).unAttemptedLayout.setVisibility(View.GONE);
                        ((FeedViewHolder) holder).countLayout.setVisibility(View.VISIBLE);
                        ((FeedViewHolder) holder).ratingCommentLayout.setVisibility(View.GONE);
                        AppUtils2.loadThumbnail(activity, ((FeedViewHolder) holder).courseImage, feed.getImage(), feed.getIconLink(), "t", true);
                        if (!TextUtils.isEmpty(feed.getDCount()) && Integer.parseInt(feed.getDCount()) > 0) {
                            countSummary = feed.getDCount() + " docs";
                        }
                        if (!TextUtils.isEmpty(feed.getVCount()) && Integer.parseInt(feed.getVCount()) > 0) {
                            if (!TextUtils.isEmpty(countSummary)) {
                                if (!TextUtils.isEmpty(feed.getQCount()) && Integer.parseInt(feed.getQCount()) > 0) {
                                    countSummary = countSummary + ", " + feed.getVCount() + " videos";
                                } else {
                                    countSummary = countSummary + " & " + feed.getVCount() + " videos";
                                }
                            } else {
                                countSummary = feed.getVCount() + " videos";
                            }
                        }
                        if (!TextUtils.isEmpty(feed.getQCount()) && Integer.parseInt(feed.getQCount()) > 0) {
                            if (!TextUtils.isEmpty(countSummary)) {
                                countSummary = countSummary + " & " + feed.getQCount() + " tests";
                            } else if (TextUtils.isEmpty(countSummary)) {
                                countSummary = feed.getQCount() + " tests";
                            }
                        }

                        if (!TextUtils.isEmpty(countSummary)) {
                            ((FeedViewHolder) holder).contentCountText.setVisibility(View.VISIBLE);
                            ((FeedViewHolder) holder).contentCountText.setText(countSummary);
                        } else {
                            ((FeedViewHolder) holder).contentCountText.setVisibility(View.GONE);
                        }
                    } else {
                        ((FeedViewHolder) holder).countLayout.setVisibility(View.GONE);
                    }
                    break;
            }

            // Fourth switch: the action row. Forum rows show it, with the voting controls only on
            // the user's own profile; type 64 hides the row; every other type shows it without the
            // default and voting parts.
            switch (feed.getType()) {
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    if (isOwnProfile) {
                        ((FeedViewHolder) holder).buttonLayout.setVisibility(View.VISIBLE);
                        ((FeedViewHolder) holder).defaultLayout.setVisibility(View.GONE);
                        ((FeedViewHolder) holder).votingLayout.setVisibility(View.VISIBLE);
                        ((FeedViewHolder) holder).separatorView.setVisibility(View.GONE);
                    } else {
                        ((FeedViewHolder) holder).buttonLayout.setVisibility(View.VISIBLE);
                        ((FeedViewHolder) holder).defaultLayout.setVisibility(View.GONE);
                        ((FeedViewHolder) holder).votingLayout.setVisibility(View.GONE);
                        ((FeedViewHolder) holder).separatorView.setVisibility(View.GONE);
                    }
                    break;
                case 64:
                    ((FeedViewHolder) holder).buttonLayout.setVisibility(View.GONE);
                    break;
                default:
                    ((FeedViewHolder) holder).buttonLayout.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) holder).defaultLayout.setVisibility(View.GONE);
                    ((FeedViewHolder) holder).votingLayout.setVisibility(View.GONE);
                    break;
            }

            ((FeedViewHolder) holder).feedCard.setOnClickListener(view -> {
                // Card taps are routed in order: any feed with a content type opens
                // ContentPageActivity with its id and type, even a type 12 feed; then type 12
                // opens the test; then a feed with a course id opens the course; then type 64
                // opens the subscription page. Anything else does nothing.
                if (!TextUtils.isEmpty(feed.getConType())) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putLong("conId", feed.getConId());
                    bundle1.putString("contentType", feed.getConType());
                    bundle1.putString("click_src", "Timeline Tab");
                    bundle1.putString("click_src_name", "Profile");
                    Intent intent = new Intent(activity, ContentPageActivity.class);
                    intent.putExtras(bundle1);
                    activity.startActivity(intent);
                    // The analytics event depends on the host: inside RecommendedDocActivity an
                    // event is logged only for viewed (1340) and saved (1341) items, and elsewhere
                    // one profile event is logged for every content tap.
                    if (activity instanceof RecommendedDocActivity) {
                        if (feed.getType() == 1340) {
                            analytics.logEvent("LearnScr_headerDocVidScr_viewed_click", null);
                        } else if (feed.getType() == 1341) {
                            analytics.logEvent("LearnScr_headerDocVidScr_saved_click", null);
                        }
                    } else {
                        analytics.logEvent("MyProfile_DocsVids_content_click", null);
                    }
                } else if (feed.getType() == 12) {
                    ForumNavigator.openTest(activity, feed.getQId(), "", feed.getCourseId());
                } else if (!TextUtils.isEmpty(feed.getCourseId()) && feed.getType() != 12) {
                    ForumNavigator.openCourse(activity, feed.getCourseId());
                } else if (feed.getType() == 64) {
                    // The ad tap sends the category captured at construction, course 0 and the
                    // feed title as ad text.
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
            });

            ((FeedViewHolder) holder).viewLayout.setOnClickListener(view -> ((FeedViewHolder) holder).feedCard.performClick());

            ((FeedViewHolder) holder).dotsImage.setOnClickListener(view -> {
                // Removal menu: any item in it removes the feed's content from the saved list as
                // type 1 and switches the row to show Save at once. The row leaves the list only
                // after a successful reply, through feeds.remove(feed), and notifyDataSetChanged
                // then redraws the whole list.
                PopupMenu popup = new PopupMenu(activity, ((FeedViewHolder) holder).dotsImage);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_remove_list, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        ((FeedViewHolder) holder).feedCard.setVisibility(View.VISIBLE);
                        ((FeedViewHolder) holder).forumCard.setVisibility(View.GONE);
                        String conId = String.valueOf(feed.getConId());
                        ((FeedViewHolder) holder).saveText.setVisibility(View.VISIBLE);
                        ((FeedViewHolder) holder).savedText.setVisibility(View.GONE);
                        CommonParams commonParams = new CommonParams.Builder().add("token", UserSession.getInstance(activity).getToken()).add("apiKey", "YOUR_API_KEY").add("ContentId", conId).add("Type", "1").build();
                        RestClient.getNewApiInterface().removeFromSavedList(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(activity, true, true, "RemoveFromUsersSavedList", commonParams.toString()) {
                            @Override
                            public void success(StatusMessage statusMessage) {
                                if (feeds.remove(feed)) {
                                    notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void failure(APIError error) {
                            }
                        });
                        return true;
                    }
                });
                popup.show();
            });
            ((FeedViewHolder) holder).saveLayout.setEnabled(true);
            ((FeedViewHolder) holder).saveLayout.setOnClickListener(view -> {
                // Save button: picks the id and saved-list type from the feed type, 3 with the
                // question id for tests, 2 with the course id for courses, 1 with the content id
                // for content. A type in no case sends empty strings for both.
                String id = "";
                String type = "";
                switch (feed.getType()) {
                    case 4:
                    case 10:
                    case 12:
                    case 5:
                    case 6:
                    case 14:
                        id = feed.getQId();
                        type = "3";
                        break;
                    case 7:
                    case 8:
                    case 9:
                    case 11:
                    case 16:
                    case 15:
                    case 17:
                        id = feed.getCourseId();
                        type = "2";
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 13:
                        ((FeedViewHolder) holder).feedCard.setVisibility(View.VISIBLE);
                        ((FeedViewHolder) holder).forumCard.setVisibility(View.GONE);
                        id = String.valueOf(feed.getConId());
                        type = "1";
                        break;
                    case 1340:
                        ((FeedViewHolder) holder).feedCard.setVisibility(View.VISIBLE);
                        ((FeedViewHolder) holder).forumCard.setVisibility(View.GONE);
                        id = String.valueOf(feed.getConId());
                        type = "1";
                        break;
                    // A saved item (1341) is removed instead of added; on success its row is found
                    // with indexOf and removed, and a row no longer in the list (-1) is skipped.
                    // The type check below keeps the add request from also running.
                    case 1341:
                        ((FeedViewHolder) holder).feedCard.setVisibility(View.VISIBLE);
                        ((FeedViewHolder) holder).forumCard.setVisibility(View.GONE);
                        id = String.valueOf(feed.getConId());
                        type = "1";
                        ((FeedViewHolder) holder).saveText.setVisibility(View.VISIBLE);
                        ((FeedViewHolder) holder).savedText.setVisibility(View.GONE);
                        CommonParams commonParams = new CommonParams.Builder().add("token", UserSession.getInstance(activity).getToken()).add("apiKey", "YOUR_API_KEY").add("ContentId", id).add("Type", type).build();
                        RestClient.getNewApiInterface().removeFromSavedList(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(activity, true, true, "RemoveFromUsersSavedList", commonParams.toString()) {
                            @Override
                            public void success(StatusMessage statusMessage) {
                                int index = feeds.indexOf(feed);
                                if (index != -1) {
                                    feeds.remove(index);
                                    notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void failure(APIError error) {
                            }
                        });
                        break;
                }
                // For every other type the item is added; only a successful reply swaps Save for
                // Saved, shows a toast and disables the button, and a failure leaves the row
                // unchanged.
                if (feed.getType() != 1341) {
                    String finalId = id;
                    String finalType = type;
                    CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY").add("ContentId", finalId).add("Type", finalType).build();
                    RestClient.getNewApiInterface().addToSavedList(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(activity, false, true, "AddToUsersSavedList", commonParams.toString()) {
                        @Override
                        public void success(StatusMessage statusMessage) {
                            ((FeedViewHolder) holder).saveText.setVisibility(View.GONE);
                            ((FeedViewHolder) holder).savedText.setVisibility(View.VISIBLE);
                            Toast.makeText(activity, "Saved to your list", Toast.LENGTH_SHORT).show();
                            ((FeedViewHolder) holder).saveLayout.setEnabled(false);
                        }

                        @Override
                        public void failure(APIError error) {
                        }
                    });
                }
            });

            ((FeedViewHolder) holder).shareLayout.setOnClickListener(view -> {
                // Share button: chooses id, type and link code from the feed type. Each group has
                // two link codes, one when the timeline belongs to the signed-in user and one when
                // it does not. A type in no group keeps an empty id, type 0 and link code 0, so no
                // dialog is shown but the request is still sent.
                String id = "";
                int linkType = 0;
                int type = 0;
                switch (feed.getType()) {
                    case 4:
                    case 5:
                    case 6:
                    case 14:
                    case 10:
                    case 12:
                        id = feed.getQId();
                        type = 3;
                        if (String.valueOf(userSession.getUserId()).equalsIgnoreCase(userId)) {
                            linkType = 40;
                        } else {
                            linkType = 44;
                        }
                        break;
                    case 7:
                    case 8:
                    case 9:
                    case 11:
                    case 16:
                    case 15:
                    case 17:
                        id = feed.getCourseId();
                        type = 2;
                        if (String.valueOf(userSession.getUserId()).equalsIgnoreCase(userId)) {
                            linkType = 39;
                        } else {
                            linkType = 43;
                        }
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 13:
                        id = String.valueOf(feed.getConId());
                        type = 1;
                        if (String.valueOf(userSession.getUserId()).equalsIgnoreCase(userId)) {
                            linkType = 38;
                        } else {
                            linkType = 42;
                        }
                        break;
                }
                // Logs the share by kind and shows a matching progress dialog; both callbacks
                // below dismiss it.
                switch (type) {
                    case 2:
                        AppUtils2.logShareClick(activity, "Timeline Course Share");
                        ProgressDialogHelper.show(activity, "Sharing this course...");
                        break;
                    case 1:
                        AppUtils2.logShareClick(activity, "Timeline Content Share");
                        ProgressDialogHelper.show(activity, "Sharing this content...");
                        break;
                    case 3:
                        AppUtils2.logShareClick(activity, "Timeline Test Share");
                        ProgressDialogHelper.show(activity, "Sharing this test...");
                        break;
                }
                // Category id and name are reread from preferences at click time, so they follow
                // changes made after construction.
                CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY").add("Id", id).add("type", type).add("userId", userSession.getUserId()).add("catId", prefs.getString("catId", "0")).add("catName", prefs.getString("catName", "0")).add("linkType", linkType).build();

                RestClient.getNewApiInterface().createWebUrl(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(activity, false, true, "CreateWebUrl", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                        ProgressDialogHelper.dismiss();
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        // The shared text is the adapter's userName, the word shared and the URL
                        // from the server.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, userName + " shared " + statusMessage.getUrl());
                        shareIntent.setType("text/plain");
                        activity.startActivity(Intent.createChooser(shareIntent, "Share using"));
                    }

                    @Override
                    public void failure(APIError error) {
                        ProgressDialogHelper.dismiss();
                    }
                });
            });

            ((FeedViewHolder) holder).forumCard.setOnClickListener(view -> {
                // Opens the forum post; the answer button below makes the same call with true.
                ForumNavigator.openForumPost(activity, feed.getFId(), false);
            });
            ((FeedViewHolder) holder).questionText.setOnClickListener(view -> ((FeedViewHolder) holder).forumCard.performClick());
            ((FeedViewHolder) holder).answerText.setOnClickListener(view -> ((FeedViewHolder) holder).forumCard.performClick());

            ((FeedViewHolder) holder).answerUserImage.setOnClickListener(v -> {
                // Tapping the answerer's photo, or the name which forwards to it, opens the
                // profile for getPAnswerUserId.
                String id = feed.getPAnswerUserId();
                ForumNavigator.openUserProfile(activity, id);
            });
            ((FeedViewHolder) holder).answerUserNameText.setOnClickListener(v -> ((FeedViewHolder) holder).answerUserImage.performClick());
            ((FeedViewHolder) holder).answerButtonLayout.setOnClickListener(v -> ForumNavigator.openForumPost(activity, feed.getFId(), true));

            ((FeedViewHolder) holder).shareLayout2.setOnClickListener(v -> {
                // Shares the answered question the same way as the upvote prompt does, but with
                // link code 48.
                AppUtils2.logShareClick(activity, "Timeline Answered Question Share");
                ProgressDialogHelper.show(activity, "Sharing this question...");
                CommonParams commonParams = new CommonParams.Builder()
                        .add("token", userSession.getToken())
                        .add("apiKey", "YOUR_API_KEY")
                        .add("Id", feed.getFId())
                        .add("type", 7)
                        .add("userId", userSession.getUserId())
                        .add("catId", prefs.getString("catId", "0"))
                        .add("catName", prefs.getString("catName", "0"))
                        .add("linkType", 48)
                        .build();
                RestClient.getNewApiInterface().createWebUrl(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(activity, false, true, "CreateWebUrl", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                        ProgressDialogHelper.dismiss();
                        if (!TextUtils.isEmpty(statusMessage.getUrl())) {
                            String messageBody = "Check out this question: " + statusMessage.getUrl();
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, messageBody);
                            activity.startActivity(Intent.createChooser(intent, "Share using"));
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        ProgressDialogHelper.dismiss();
                    }
                });
            });

            // See-more for the question. The visibility test reads what this bind set above, so it
            // applies only to the plain-text path. After the next layout pass, more than 10 lines
            // collapses the text to 8 and shows See more, while 10 or fewer hides it: 12 lines
            // become 8 with the toggle, 10 lines stay as they are.
            if (((FeedViewHolder) holder).questionText.getVisibility() == View.VISIBLE) {
                ((FeedViewHolder) holder).questionText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // needsQuestionLayout lets only the first callback after a bind act, even
                        // though global layout events fire often; the listener then removes
                        // itself.
                        if (((FeedViewHolder) holder).needsQuestionLayout) {
                            ((FeedViewHolder) holder).needsQuestionLayout = false;
                            if (((FeedViewHolder) holder).questionText.getLineCount() > 10) {
                                ((FeedViewHolder) holder).seeMoreText.setVisibility(View.VISIBLE);
                                // ObjectAnimator sets maxLines through TextView.setMaxLines; a
                                // zero duration applies the limit of 8 at once.
                                ObjectAnimator.ofInt(((FeedViewHolder) holder).questionText, "maxLines", 8).setDuration(0).start();
                            } else {
                                ((FeedViewHolder) holder).seeMoreText.setVisibility(View.GONE);
                            }
                        }
                        ((FeedViewHolder) holder).questionText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

                ((FeedViewHolder) holder).seeMoreText.setOnClickListener(v -> {
                    // Expanding raises the limit to 100 lines over 100 ms and hides the toggle;
                    // the other branch sets the limit back to 8 and the See more text.
                    if (!((FeedViewHolder) holder).isQuestionExpanded) {
                        ((FeedViewHolder) holder).isQuestionExpanded = true;
                        ObjectAnimator.ofInt(((FeedViewHolder) holder).questionText, "maxLines", 100).setDuration(100).start();
                        ((FeedViewHolder) holder).seeMoreText.setVisibility(View.GONE);
                    } else {
                        ((FeedViewHolder) holder).isQuestionExpanded = false;
                        ObjectAnimator.ofInt(((FeedViewHolder) holder).questionText, "maxLines", 8).setDuration(100).start();
                        ((FeedViewHolder) holder).seeMoreText.setText(R.string.view_more_small);
                    }
                });
            } else {
                ((FeedViewHolder) holder).seeMoreText.setVisibility(View.GONE);
            }

            // Same measuring and toggle for the answer, but only when an answer exists and its
            // text view, not its web view, is showing.
            if (!TextUtils.isEmpty(feed.getPAnswer()) && ((FeedViewHolder) holder).answerText.getVisibility() == View.VISIBLE) {
                ((FeedViewHolder) holder).answerText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (((FeedViewHolder) holder).needsAnswerLayout) {
                            ((FeedViewHolder) holder).needsAnswerLayout = false;
                            if (((FeedViewHolder) holder).answerText.getLineCount() > 10) {
                                ((FeedViewHolder) holder).seeMore2Text.setVisibility(View.VISIBLE);
                                ObjectAnimator.ofInt(((FeedViewHolder) holder).answerText, "maxLines", 8).setDuration(0).start();
                            } else {
                                ((FeedViewHolder) holder).seeMore2Text.setVisibility(View.GONE);
                            }
                        }
                        ((FeedViewHolder) holder).answerText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

                ((FeedViewHolder) holder).seeMore2Text.setOnClickListener(v -> {
                    if (!((FeedViewHolder) holder).isAnswerExpanded) {
                        ((FeedViewHolder) holder).isAnswerExpanded = true;
                        ObjectAnimator.ofInt(((FeedViewHolder) holder).answerText, "maxLines", 100).setDuration(100).start();
                        ((FeedViewHolder) holder).seeMore2Text.setVisibility(View.GONE);
                    } else {
                        ((FeedViewHolder) holder).isAnswerExpanded = false;
                        ObjectAnimator.ofInt(((FeedViewHolder) holder).answerText, "maxLines", 8).setDuration(100).start();
                        ((FeedViewHolder) holder).seeMore2Text.setText(R.string.view_more_small);
                    }
                });
            } else {
                ((FeedViewHolder) holder).seeMore2Text.setVisibility(View.GONE);
            }
        } else if (holder instanceof BannerViewHolder) {

            // The banner comes from the banner_data preference as JSON, read on every bind; an
            // empty value hides it. Gson throws on malformed JSON, so a non-empty value must parse
            // as a BannerAd.
            String bannerData = prefs.getString("banner_data", "");
            if (!TextUtils.isEmpty(bannerData)) {
                // The TypeToken subclass gives Gson the BannerAd type.
                BannerAd bannerAd = new Gson().fromJson(bannerData, new TypeToken<BannerAd>() {
                }.getType());
                String day = bannerAd.getDay();
                String coupon = bannerAd.getCoupon();
                String type = bannerAd.getType();
                String image = bannerAd.getImage();
                // With an image, the banner shows, a view event carrying the banner type is logged
                // and Picasso loads the image. Without one, both views are hidden but the click
                // handler below is still set.
                if (!TextUtils.isEmpty(image)) {
                    ((BannerViewHolder) holder).bannerLayout.setVisibility(View.VISIBLE);
                    ((BannerViewHolder) holder).bannerImage.setVisibility(View.VISIBLE);
                    Bundle bundle = new Bundle();
                    bundle.putString("Type", type);
                    analytics.logEvent("Discuss_sale_banner_view", bundle);

                    Picasso.get().load(image).into(((BannerViewHolder) holder).bannerImage);
                } else {
                    ((BannerViewHolder) holder).bannerLayout.setVisibility(View.GONE);
                    ((BannerViewHolder) holder).bannerImage.setVisibility(View.GONE);
                }
                ((BannerViewHolder) holder).bannerLayout.setOnClickListener(v -> {
                    // A tap logs the click and opens SubscriptionPaymentActivity with the current
                    // category, course 0, the coupon as invite code and the type and day joined by
                    // an underscore as ad text.
                    Bundle bundle = new Bundle();
                    bundle.putString("Type", type);
                    analytics.logEvent("Discuss_sale_banner_click", bundle);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("catId", prefs.getString("catId", "0"));
                    bundle2.putString("catName", prefs.getString("catName", "0"));
                    bundle2.putString("courseId", "0");
                    bundle2.putString("inviteCode", coupon);
                    bundle2.putString("source", "Discuss Tab Banner Ad");
                    bundle2.putString("ad_text", type + "_" + day);
                    Intent intent = new Intent(activity, SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle2);
                    activity.startActivity(intent);
                });
            } else {
                ((BannerViewHolder) holder).bannerLayout.setVisibility(View.GONE);
                ((BannerViewHolder) holder).bannerImage.setVisibility(View.GONE);
            }
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Inflates the layout for the view type. If the timeline layout with web views fails to
     * inflate, it retries with the layout without them; findViewById then leaves both web view
     * fields null, which is why the bind and recycle code test them before use. An unknown view
     * type returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == feedViewType) {
            View v1;
            try {
                v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_timeline, parent, false);
            } catch (InflateException e) {
                v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_timeline_no_webview, parent, false);
            }
            viewHolder = new FeedViewHolder(v1);
        } else if (viewType == bannerViewType) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_feed_banner, parent, false);
            viewHolder = new BannerViewHolder(v1);
        } else if (viewType == progressViewType) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_progress_bar, parent, false);
            viewHolder = new ProgressViewHolder(v1);
        }
        return viewHolder;
    }

    /**
     * Shared formatting state for the day headers. These objects hold mutable state and are reused
     * by every bind, so calendar is reset to the current time before each use and lastDateLabel is
     * written just before it is read.
     */
    String lastDateLabel = "";
    /**
     * Parse pattern for feed dates, 12-hour clock with an AM/PM marker, fixed to US locale so
     * month names and the marker do not vary with the device language.
     */
    SimpleDateFormat parseFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
    SimpleDateFormat dayFormat = new SimpleDateFormat("MMM dd", Locale.US);
    Calendar calendar = Calendar.getInstance();

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holds the view references of one timeline row plus four per-row flags that onBindViewHolder
     * resets on every bind.
     */
    private static class FeedViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout feedCard;
        LinearLayout watermarkLayout;
        LinearLayout mainWatermarkLayout;
        LinearLayout titleLayout;
        LinearLayout forumCard;
        TextView saveText;
        TextView savedText;
        TextView pageCountText;
        TextView contentTypeText;
        TextView answerUserNameText;
        TextView answerDateText;
        TextView enrolledCountText;
        TextView contentCountText;
        TextView shareProfileText;
        TextView viewText;
        TextView titleText;
        TextView quizCountText;
        TextView videoCountText;
        TextView totalQuestionText;
        TextView totalTimeText;
        ImageView answerUserImage;
        TextView shareText;
        ImageView courseImage;
        ImageView contentImageView;
        TextView questionText;
        TextView answerText;
        ImageView dotsImage;
        TextView answerCountText;
        TextView contentViewsText;
        TextView contentRatingText;
        ImageView rateImage;
        ImageView contentImage;
        LinearLayout unAttemptedLayout;
        RelativeLayout ratingCommentLayout;
        RelativeLayout videoIconLayout;
        LinearLayout defaultLayout;
        LinearLayout countLayout;
        LinearLayout answerLayout;
        LinearLayout votingLayout;
        LinearLayout answerButtonLayout;
        LinearLayout upvoteLayout;
        TextView upvoteText;
        TextView seeMoreText;
        TextView seeMore2Text;
        LinearLayout buttonLayout;
        LinearLayout shareLayout;
        LinearLayout shareLayout2;
        LinearLayout saveLayout;
        LinearLayout viewLayout;
        TextView walletAmountText;
        LinearLayout timelineLayout;
        LinearLayout allShareLayout;
        CardView shareProfileCard;
        View separatorView;
        View separatorView2;
        CardView rootCard;
        TextView nameAndDateText;
        WebView answerWebView;
        WebView questionWebView;
        LinearLayout dateLayout;
        TextView savedDateText;
        TextView viewStudyActivityTop;
        TextView viewStudyActivity;

        FeedViewHolder(View v) {
            super(v);
            watermarkLayout = v.findViewById(R.id.watermark);
            // Looked up inside the watermark view, so watermarkLayout must be non-null here or
            // this lookup throws.
            mainWatermarkLayout = watermarkLayout.findViewById(R.id.llMAin);
            dateLayout = v.findViewById(R.id.llDate);
            savedDateText = v.findViewById(R.id.tvSavedDate);
            viewStudyActivityTop = v.findViewById(R.id.tvViewStudyActivity1);
            viewStudyActivity = v.findViewById(R.id.tvViewStudyActivity);
            feedCard = v.findViewById(R.id.feed_card);
            titleLayout = v.findViewById(R.id.llTitle);
            forumCard = v.findViewById(R.id.forum_card);
            shareText = v.findViewById(R.id.tvShare);
            saveText = v.findViewById(R.id.tvSave);
            savedText = v.findViewById(R.id.tvSaved);
            questionText = v.findViewById(R.id.tvQuestion);
            answerText = v.findViewById(R.id.tvAnswer);
            answerCountText = v.findViewById(R.id.tvAnswerCount);
            answerUserNameText = v.findViewById(R.id.tvAnswerUserName);
            answerDateText = v.findViewById(R.id.tvAnswerDate);
            viewText = v.findViewById(R.id.tvView);
            titleText = v.findViewById(R.id.tvTitle);
            enrolledCountText = v.findViewById(R.id.tvEnrolledCount);
            contentCountText = v.findViewById(R.id.tvContentCount);
            contentViewsText = v.findViewById(R.id.tvContentViews);
            contentRatingText = v.findViewById(R.id.tvContentRating);
            quizCountText = v.findViewById(R.id.tvQuizCount);
            videoCountText = v.findViewById(R.id.tvVideoCount);
            totalTimeText = v.findViewById(R.id.tvTotalTime);
            totalQuestionText = v.findViewById(R.id.tvTotalQuestion);
            answerUserImage = v.findViewById(R.id.ivAnswerUserImage);
            courseImage = v.findViewById(R.id.ivCourseImage);
            contentImageView = v.findViewById(R.id.ivImage);
            rateImage = v.findViewById(R.id.imageViewRate);
            contentImage = v.findViewById(R.id.imageViewContent);
            ratingCommentLayout = v.findViewById(R.id.rlRatingCommentLayout);
            videoIconLayout = v.findViewById(R.id.rlVidIcon);
            unAttemptedLayout = v.findViewById(R.id.llUnAttempted);
            countLayout = v.findViewById(R.id.llCountLayout);
            answerLayout = v.findViewById(R.id.llAnswerLayout);
            defaultLayout = v.findViewById(R.id.llDefaultLayout);
            votingLayout = v.findViewById(R.id.llVotingLayout);
            answerButtonLayout = v.findViewById(R.id.llAnswerButton);
            upvoteLayout = v.findViewById(R.id.llUpvote);
            upvoteText = v.findViewById(R.id.tvUpvote);
            seeMoreText = v.findViewById(R.id.tvSeeMore);
            seeMore2Text = v.findViewById(R.id.tvSeeMore2);
            shareProfileText = v.findViewById(R.id.tvShareProfile);
            walletAmountText = v.findViewById(R.id.tvWalletAmount);
            buttonLayout = v.findViewById(R.id.llButtonLayout);
            viewLayout = v.findViewById(R.id.llView);
            saveLayout = v.findViewById(R.id.llSave);
            shareLayout = v.findViewById(R.id.llShare);
            shareLayout2 = v.findViewById(R.id.llShare2);
            timelineLayout = v.findViewById(R.id.llTimeline);
            allShareLayout = v.findViewById(R.id.llAllShare);
            shareProfileCard = v.findViewById(R.id.cvShareProfile);
            separatorView = v.findViewById(R.id.vSeperator);
            separatorView2 = v.findViewById(R.id.viewSeparator);
            rootCard = v.findViewById(R.id.cvRoot);
            dotsImage = v.findViewById(R.id.ivDots);
            nameAndDateText = v.findViewById(R.id.tvNameAndDate);
            // Null when the inflated layout has no such id, as the null checks in onBindViewHolder
            // and onViewRecycled allow for.
            answerWebView = v.findViewById(R.id.wvAnswer);
            questionWebView = v.findViewById(R.id.wvQuestion);
            contentTypeText = v.findViewById(R.id.tvContentType);
            pageCountText = v.findViewById(R.id.tvPageCount);
        }

        // set on bind; the first layout pass then collapses long text
        boolean needsQuestionLayout;
        boolean needsAnswerLayout;
        /**
         * The expanded flags track the two see-more toggles and go back to false on each bind
         * along with the layout flags.
         */
        boolean isQuestionExpanded;
        boolean isAnswerExpanded;
    }

    /**
     * Banner row: a clickable container and its image, both hidden when there is no banner data or
     * no image.
     */
    private static class BannerViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout bannerLayout;
        private final ImageView bannerImage;

        BannerViewHolder(View itemView) {
            super(itemView);
            bannerLayout = itemView.findViewById(R.id.rlBannerAd);
            bannerImage = itemView.findViewById(R.id.ivBannerAd);
        }
    }

    /**
     * Spinner row for null entries and positions past the end of the list; binding only sets its
     * progress bar indeterminate.
     */
    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }
}
