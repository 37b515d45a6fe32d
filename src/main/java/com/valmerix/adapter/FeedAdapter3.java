/*
 * Binds a list of Feed records to three kinds of RecyclerView row: activity cards, a promotional
 * banner read from shared preferences, and a spinner row for null entries. onBindViewHolder does
 * most of the work. It resets the per-row flags and builds an HTML headline from the record's type
 * code and names. It then picks the feed or forum card, fills in details for the type, and wires
 * click handlers that open screens, toggle upvotes, save or unsave items, and ask RestClient for
 * share links. The caller passes in the feeds list, which is not copied; an unsave removes records
 * from it in place. A scroll listener set up in the constructor calls the load-more callback, and
 * resetLoadMoreFlag must be called before another page can be requested.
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
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.time.DateUtils;

public class FeedAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Shared with the caller; successful unsaves remove entries from it directly, and a null entry
   * renders as a spinner row.
   */
  private final ArrayList<Feed> feeds;
  private final Activity activity;
  private final String ownerId;
  private final SharedPreferences prefs;
  private final String listTitle;
  private final String blackHex;
  private final String whiteHex;
  private final String sharerName;
  private FirebaseAnalytics analytics;
  private LoadMoreCallback loadMoreListener;
  /**
   * Display modes passed in by the caller. Together with isOwnFeed and isCompact they hide the
   * date header, turn the forum headline into "You", and choose which button layout forum rows
   * show.
   */
  private boolean isOwnerView, isDetailView;
  private boolean isCompact;
  /**
   * View type codes returned by getItemViewType and matched in onCreateViewHolder; a null list
   * entry maps to TYPE_PROGRESS.
   */
  private final int TYPE_FEED = 1;
  private final int TYPE_PROGRESS = 0;
  private final int TYPE_BANNER = 2;
  private final String categoryId, categoryName;
  private final Typeface latoRegular;
  private final Typeface latoBold;
  private final boolean isOwnFeed;
  /**
   * Supplies the token for every request and the current user id, which is compared with ownerId
   * and with the answer author's id.
   */
  private UserSession userSession;
  /**
   * Written by the scroll listener: firstVisibleItem receives the layout manager's total item
   * count and lastVisibleItem the last visible position.
   */
  private int lastVisibleItem, firstVisibleItem;
  private final DecimalFormat ratingFormat;
  /**
   * Time of the latest ACTION_DOWN on either web view. One field serves all rows, so the tap check
   * measures from whichever web view was pressed last.
   */
  private long touchDownTime;
  /**
   * How many rows before the end the next page is requested; the scroll listener carries a worked
   * case.
   */
  private final int prefetchThreshold;
  /**
   * Raised when a page request fires and cleared only by resetLoadMoreFlag, so a single request
   * goes out per page however much scrolling follows.
   */
  private boolean isLoadingMore;
  /**
   * Label of the most recent date header shown, written during bind.
   */
  String lastDateHeader;
  /**
   * serverDateFormat parses record dates written as "MM/dd/yyyy hh:mm:ss a"; shortDateFormat turns
   * them into "MMM dd" header labels. Both instances are reused for every bind rather than created
   * per row.
   */
  SimpleDateFormat serverDateFormat, shortDateFormat;
  /**
   * Reused for every dated bind and set to one day before now, so a header can be tested for
   * "Yesterday".
   */
  Calendar calendar;

  /**
   * Reads the category id and name once from default preferences, with "0" as the fallback for
   * both. Loads the two Lato typefaces from assets and turns the black and white color resources
   * into CSS hex strings for the web view HTML. The scroll listener is attached only if the
   * RecyclerView already has a LinearLayoutManager, so the layout manager must be set before this
   * adapter is built or paging never fires.
   */
  public FeedAdapter3(final Activity activity, ArrayList<Feed> feeds, RecyclerView mRecyclerView, final String listTitle, final String ownerId, String sharerName, boolean isOwnFeed, boolean isDetailView, boolean isOwnerView, boolean isCompact) {
    ratingFormat =new DecimalFormat("#.#");
    prefetchThreshold = 5;
    isLoadingMore = false;
    lastDateHeader = "";
    this.feeds = feeds;
    this.ownerId = ownerId;
    this.isCompact = isCompact;
    this.activity = activity;
    this.listTitle = listTitle;
    this.sharerName = sharerName;
    this.isOwnFeed = isOwnFeed;
    this.isOwnerView = isOwnerView;
    this.isDetailView = isDetailView;
    analytics = FirebaseAnalytics.getInstance(activity);
    userSession = new UserSession(activity);
    prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    categoryId = prefs.getString("catId", "0");
    categoryName = prefs.getString("catName", "0");
    latoRegular = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_regular.ttf");
    latoBold = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_bold.ttf");
    // The mask drops the alpha byte and toHexString does not pad. A black of 0xFF000000 becomes 0,
    // giving "#0", which the web view HTML later rewrites from "#0;" to "#000;". Any color whose
    // leading hex digits are zero likewise yields fewer than six digits.
    this.blackHex = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.pure_black) & 0xffffff);
    this.whiteHex = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.white) & 0xffffff);

    // Paging only works with a LinearLayoutManager; any other layout manager gets no scroll
    // listener.
    if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
      final LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

      mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          super.onScrolled(recyclerView, dx, dy);

          // Example: with 30 rows and row 25 the last visible, 30 <= 25 + 5 holds and the callback
          // fires once a listener is set; with row 24 last visible it does not.
          firstVisibleItem = layoutManager.getItemCount();
          lastVisibleItem = layoutManager.findLastVisibleItemPosition();

          // Ask for the next page once the end of the list comes near
          if (!isLoadingMore && firstVisibleItem <= lastVisibleItem + prefetchThreshold && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
            isLoadingMore = true;
          }
        }
      });
    }

    // Locale.US keeps month names and the AM/PM marker in English, so parsing and header labels do
    // not depend on the device locale.
    serverDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
    shortDateFormat = new SimpleDateFormat("MMM dd", Locale.US);
    calendar = Calendar.getInstance();
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {
    if (isDetailView && holder instanceof FeedItemViewHolder) {
      FeedItemViewHolder viewHolder = (FeedItemViewHolder) holder;
      if (viewHolder.questionWebView != null && viewHolder.answerWebView != null) {
        AppUtils.clearCookies(activity);

        viewHolder.questionWebView.getSettings().setAppCacheEnabled(false);
        // Loading empty HTML replaces the previous post, so the pooled holder no longer holds the
        // old content.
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
   * The owner must call this once a requested page has been handled; until then the scroll
   * listener never asks for another page.
   */
  public void resetLoadMoreFlag() {
    isLoadingMore = false;
  }

  @Override
  public int getItemCount() {
    return feeds == null ? 0 : feeds.size();
  }

  @Override
  public int getItemViewType(int position) {
    // A record whose type is 1006 becomes a banner row, any other record a feed row, and a null
    // entry a spinner row.
    if (position < feeds.size() && feeds.get(position) != null) {
      return feeds.get(position).getType() == 1006 ? TYPE_BANNER : TYPE_FEED;
    } else {
      return TYPE_PROGRESS;
    }
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    // viewType holds this holder's adapter position, not a view type. Every list lookup below uses
    // it, or getAdapterPosition, rather than the position argument.
    int viewType = holder.getAdapterPosition();

    if (holder instanceof FeedItemViewHolder) {
      final FeedItemViewHolder viewHolder = (FeedItemViewHolder) holder;
      // Reset on every bind because holders are reused; the layout listeners near the end of bind
      // read these flags to measure text once and collapse long posts.
      viewHolder.answerNeedsMeasure = true;
      viewHolder.isQuestionExpanded = false;
      viewHolder.questionNeedsMeasure = true;
      viewHolder.isAnswerExpanded = false;
      // Both study links start hidden and only the compact-mode rules below turn one on, so a
      // reused holder drops a link shown for an earlier row.
      viewHolder.studyActivityLink.setVisibility(View.GONE);
      viewHolder.studyActivityLink1.setVisibility(View.GONE);
      final Feed feed = feeds.get(holder.getAdapterPosition());

      // In compact mode, a list of 3 to 20 rows shows the first link on its last row, and a list
      // of more than 20 shows the second link on its first row. For example, 15 rows put it on row
      // 14 and 25 rows put it on row 0.
      if(isCompact) {
        if(viewType == feeds.size() - 1 && feeds.size() < 21 && feeds.size() > 2) {
          viewHolder.studyActivityLink.setVisibility(View.VISIBLE);
          viewHolder.studyActivityLink1.setVisibility(View.GONE);
        }
        if(viewType == 0 && feeds.size() > 20) {
          viewHolder.studyActivityLink1.setVisibility(View.VISIBLE);
          viewHolder.studyActivityLink.setVisibility(View.GONE);
        }
      }

      // Date headers appear only in the plain timeline mode; any one of the four flags hides them.
      if(isCompact || isDetailView || isOwnFeed || isOwnerView) {
        viewHolder.dateHeader.setVisibility(View.GONE);
      }
      else if(feeds.get(viewType).getDate() != null) {
        // The label is computed for this row and for the previous row. The header is hidden when
        // the two labels match, so rows from the same calendar day share one header. The first row
        // always gets one.
        String date = "";
        Date feedDate = new Date();
        // The calendar is moved to now minus one day for the "Yesterday" test. If parsing fails,
        // feedDate stays at the current time and the label stays empty.
        calendar.setTime(feedDate);
        calendar.add(Calendar.DATE, -1);
        try {
          feedDate = serverDateFormat.parse(feeds.get(viewType).getDate());
          date = shortDateFormat.format(feedDate);
        } catch (ParseException e) {
          e.printStackTrace();
        }
        String previousDate = "";
        if (viewType > 0 && feeds.get(viewType - 1) != null && feeds.get(viewType - 1).getDate() != null) {
          try {
            previousDate = shortDateFormat.format(serverDateFormat.parse(feeds.get(viewType - 1).getDate()));
          } catch (ParseException e) {
            e.printStackTrace();
          }
        }
        if(previousDate.equalsIgnoreCase(date) && viewType != 0)
          viewHolder.dateHeader.setVisibility(View.GONE);
        else {
          viewHolder.dateHeader.setVisibility(View.VISIBLE);
          lastDateHeader = date;
          // Today and Yesterday are compared by calendar day, not by 24-hour distance; older days
          // show the short "MMM dd" label.
          if(DateUtils.isSameDay(feedDate, new Date()))
            viewHolder.savedDateText.setText("Today");
          else if(DateUtils.isSameDay(feedDate, calendar.getTime()))
            viewHolder.savedDateText.setText("Yesterday");
          else
            viewHolder.savedDateText.setText(lastDateHeader);
        }
      }
      else
        viewHolder.dateHeader.setVisibility(View.GONE);

      // Both links open the study activity. Their listeners are set on every bind, even while the
      // links are hidden.
      viewHolder.studyActivityLink.setOnClickListener(view -> {
        Intent intent = new Intent(activity, StudyActivity.class);
        activity.startActivity(intent);
      });

      viewHolder.studyActivityLink1.setOnClickListener(view -> {
        Intent intent = new Intent(activity, StudyActivity.class);
        activity.startActivity(intent);
      });

      //If last item is reached on the home screen then show watermark image
      if (viewType == feeds.size() - 1 && activity instanceof HomeActivity) {
        viewHolder.watermarkLayout.setVisibility(View.VISIBLE);
      } else {
        viewHolder.watermarkLayout.setVisibility(View.GONE);
      }
      // The profile share card is hidden on every row except row 0, and on row 0 too unless the
      // signed-in user's id matches ownerId.
      if(viewType != 0 || !String.valueOf(userSession.getUserId()).equalsIgnoreCase(ownerId))
        viewHolder.shareProfileCard.setVisibility(View.GONE);

      // Builds the HTML name part of the headline from comma-separated actor names, passing each
      // shown name through the truncation helper. Example: "A,B" gives "<b>A</b> & <b>B</b>",
      // "A,B,C" gives "... &  1 other", and "A,B,C,D,E" gives "... & 3 others". With no names, the
      // current user's name is used.
      String actorName, names = feed.getAuName();
      // String.split drops trailing empty pieces, so "A," yields one element and falls to the last
      // branch, which uses the raw string without bold or truncation.
      if (names != null && names.contains(",")) {
        String[] usersList = names.split(",");
        int len = usersList.length;
        if (usersList.length == 2) {
          actorName = "<b>" + AppUtils2.truncateWithDots(usersList[0], activity) + "</b> & <b>" + AppUtils2.truncateWithDots(usersList[1], activity) + "</b>";
        }
        else if (len > 2) {
          if (len - 2 == 1) {
            actorName = "<b>" + AppUtils2.truncateWithDots(usersList[0], activity) + "</b>, <b>" + AppUtils2.truncateWithDots(usersList[1], activity) + "</b> &  1 other";
          }
          else {
            actorName = "<b>" + AppUtils2.truncateWithDots(usersList[0], activity) + "</b>, <b>" + AppUtils2.truncateWithDots(usersList[1], activity) + "</b> & " + (len - 2) + " others";
          }
        }
        else {
          actorName = names;
        }
      }
      else if (names != null) {
        actorName = "<b>" + AppUtils2.truncateWithDots(names, activity) + "</b>";
      }
      else {
        actorName = "<b>" + AppUtils2.truncateWithDots(userSession.getUserName(), activity) + "</b>";
      }
      // The whole name part is wrapped in a span colored with blackHex, which toSpanned styles
      // later.
      actorName = "<span style='color:" + blackHex + ";'>" + actorName + "</span>";
      // date is the headline text, not a date. It starts as the name part alone, which is what any
      // type not listed below keeps, and each case replaces it with names plus a verb.
      String date = actorName;

      switch (feed.getType()) {
        case 1:
        case 17: {
          // The rating string must parse as a float or this throws. One star or fewer reads "star"
          // and anything above reads "stars". These two types leave out the actor name and hide
          // the rating row and the menu dots.
          Float ratingValue = Float.parseFloat(feed.getRating());
          if (ratingValue <= 1) {
            date = " Rated " + feed.getRating() + " star";
          } else {
            date = " Rated " + feed.getRating() + " stars";
          }
          viewHolder.ratingCommentLayout.setVisibility(View.GONE);
          viewHolder.dotsImage.setVisibility(View.GONE);
          break;
        }
        case 2:
        case 3:
        case 6:
        case 8:
        case 16: {
          date = actorName + ("  commented");
          break;
        }
        case 7:
        case 9:
        case 11: {
          date = actorName + (" enrolled for this course");
          break;
        }
        case 10: {
          date = actorName + (" enrolled for this test");
          break;
        }
        case 12: {
          date = actorName + (" attempted this test");
          break;
        }
        case 13: {
          date = actorName + (" uploaded");
          break;
        }
        // Viewed and saved entries take their wording from the content type: "v" reads video and
        // any other value reads doc. getConType is dereferenced here, so it must be set for these
        // types.
        case 1340: {
          viewHolder.ratingCommentLayout.setVisibility(View.GONE);
          date = " Viewed " + (feed.getConType().equalsIgnoreCase("v") ? "video" : "doc");
          viewHolder.titleText.setText(feed.getTitle());
          viewHolder.dotsImage.setVisibility(View.GONE);
          break;
        }
        case 1341: {
          viewHolder.ratingCommentLayout.setVisibility(View.GONE);
          date = " Saved " + (feed.getConType().equalsIgnoreCase("v") ? "video" : "doc");
          viewHolder.titleText.setText(feed.getTitle());
          // A saved entry shows "Unsave" in place of the save button, and shows the menu dots only
          // outside the user's own feed. saveLayout stays enabled, so tapping it unsaves.
          viewHolder.saveButton.setVisibility(View.GONE);
          viewHolder.savedText.setVisibility(View.VISIBLE);
          viewHolder.savedText.setText("Unsave");
          if(!isOwnFeed)
            viewHolder.dotsImage.setVisibility(View.VISIBLE);
          viewHolder.saveLayout.setEnabled(true);
          break;
        }
        case 15: {
          date = actorName + (" published new course");
          break;
        }
        case 18: {
          // In owner view, asked, answered and upvoted headlines use a bold "You" instead of the
          // actor names.
          if(isOwnerView)
            date = "<b>" + "You" + "</b>" + " asked";
          else
            date = actorName + (" asked");
          break;
        }
        case 19: {
          date = actorName + (" raised a request for content");
          break;
        }
        case 20: {
          if(isOwnerView)
            date = "<b>" + "You" + "</b>" + " answered";
          else
            date = actorName + (" answered");
          break;
        }
        case 21: {
          date = actorName + (" replied to an answer");
          break;
        }
        case 22: {
          if(isOwnerView)
            date = "<b>" + "You" + "</b>" + " upvoted";
          else
            date = actorName + (" upvoted");
          break;
        }
        case 23: {
          date = actorName + (" downvoted an answer");
          break;
        }
        case 64: {
          date = actorName + (" joined Learnova Infinity");
          break;
        }
      }

      // The relative time helper is tried first and the formatted absolute date is the fallback
      // when it returns null. The two parts are joined with a middle dot, and the HTML becomes
      // styled text.
      if (FeedDateUtils.getRelativeTime(feed.getDate()) != null) {
        viewHolder.nameAndDateText.setText(AppUtils2.toSpanned(date + " \u00b7 " + FeedDateUtils.getRelativeTime(feed.getDate())));
      } else {
        viewHolder.nameAndDateText.setText(AppUtils2.toSpanned(date + " \u00b7 " + FeedDateUtils.getFormattedDate(feed.getDate())));
      }

      // Forum types 18 to 23 show the forum card. The listed quiz, content and course types show
      // the feed card with a left-aligned title, and code 64 shows the promotional card.
      switch (feed.getType()) {
        case 18: case 19: case 20: case 21: case 22: case 23: {
          viewHolder.feedCard.setVisibility(View.GONE);
          viewHolder.forumCard.setVisibility(View.VISIBLE);
          viewHolder.allShareLayout.setVisibility(View.GONE);
          // The question goes into the web view only when it holds image, subscript or superscript
          // tags and the layout has a web view; otherwise it is flattened to text.
          if (!TextUtils.isEmpty(feed.getFPost())) {
            if ((feed.getFPost().contains("<img")
                || feed.getFPost().contains("<sub")
                || feed.getFPost().contains("<sup"))
                && viewHolder.questionWebView != null) {
              // Images are capped at the column width: the uploaded-image class is swapped for a
              // max-width style, and bare img tags get the same inline style.
              String s = feed.getFPost()
                  .replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"")
                  .replace("<img src", "<img style=\"max-width: 100%\" src")
                  .replaceAll("\"", "\"");

              // Every link tapped inside the question goes to the deep link parser, and the web
              // view never navigates by itself. Newer WebView versions call the request-based
              // overload and older ones the string overload, so both are handled.
              viewHolder.questionWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    AppUtils2.parseDeepLinkIntent(request.getUrl(), activity);
                  }
                  return true;
                }

                @SuppressWarnings("deprecation")
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                  AppUtils2.parseDeepLinkIntent(Uri.parse(url), activity);
                  return true;
                }
              });

              viewHolder.questionText.setVisibility(View.GONE);
              viewHolder.questionWebView.setVisibility(View.VISIBLE);
              viewHolder.questionWebView.setVerticalScrollBarEnabled(false);
              // about:blank clears the previous document first. The post is then wrapped with the
              // asset stylesheet, the black and white colors and a zero body margin. It is loaded
              // with the asset folder as base so that the relative stylesheet link resolves.
              viewHolder.questionWebView.loadUrl("about:blank");
              String data = "<link rel='stylesheet' type='text/css' href='solution.css' /><style> body {color: " + blackHex + "; background-color: " + whiteHex + ";}</style> <body style='margin: 0; padding: 0'><b>" + s + "</b></body>";
              viewHolder.questionWebView.loadDataWithBaseURL("file:///android_asset/", data.replace("#0;", "#000;"), "text/html; charset=utf-8", "UTF-8", "");

              // Returning true consumes every touch, so the web view never handles touches itself.
              // A press released within the tap timeout plus 50 ms is passed on as a click on the
              // forum card, which opens the question. Example: if the timeout were 100 ms, a 140
              // ms press counts as a tap and a 200 ms press does nothing.
              viewHolder.questionWebView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                  touchDownTime = System.currentTimeMillis();
                }
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                  if (System.currentTimeMillis() - touchDownTime <= ViewConfiguration.getTapTimeout() + 50) {
                    viewHolder.forumCard.performClick();
                  }
                }
                return true;
              });
            }
            else {
              viewHolder.questionText.setVisibility(View.VISIBLE);
              if (viewHolder.questionWebView != null)
                viewHolder.questionWebView.setVisibility(View.GONE);
              // The text path turns the HTML into spanned text, then into a plain string through
              // the formatting helper, and makes links in the view tappable.
              String s = AppUtils.formatText(AppUtils2.toSpanned(feed.getFPost()).toString());
              viewHolder.questionText.setText(s);
              viewHolder.questionText.setMovementMethod(LinkMovementMethod.getInstance());
            }
          }
          // An answer preview shows the upvote row and the answer block; without an answer, the
          // else branch at the end of this case hides them.
          if (!TextUtils.isEmpty(feed.getPAnswer())) {
            viewHolder.upvoteLayout.setVisibility(View.VISIBLE);
            viewHolder.answerLayout.setVisibility(View.VISIBLE);
            // Only image tags send the answer to the web view. Unlike the question, subscript and
            // superscript stay on the text path.
            if (feed.getPAnswer().contains("<img") && viewHolder.answerWebView != null) {
              final String s = feed.getPAnswer()
                  .replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"")
                  .replace("<img src", "<img style=\"max-width: 100%\" src")
                  .replaceAll("\"", "\"");

              // Links containing the first marker string go to the deep link parser, links
              // containing the second are loaded by the web view itself (return false), and every
              // other link is swallowed.
              viewHolder.answerWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                  String url = request.getUrl().toString();
                  if (url.contains("learnova.example")) {
                    AppUtils2.parseDeepLinkIntent(Uri.parse(url), activity);
                    return true;
                  } else if (url.contains("learnova-links.example")) {
                    return false;
                  }
                  return true;
                }

                @SuppressWarnings("deprecation")
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                  if (url.contains("learnova.example")) {
                    AppUtils2.parseDeepLinkIntent(Uri.parse(url), activity);
                    return true;
                  } else if (url.contains("learnova-links.example")) {
                    return false;
                  }
                  return true;
                }
              });

              viewHolder.answerWebView.setVerticalScrollBarEnabled(false);
              viewHolder.answerWebView.loadUrl("about:blank");
              String data = "<link rel='stylesheet' type='text/css' href='solution.css' /><style> body {color: " + blackHex + "; background-color: " + whiteHex + ";}</style> <body style='margin: 0; padding: 0'><b>" + s + "</b></body>";
              viewHolder.answerWebView.loadDataWithBaseURL("file:///android_asset/", data.replace("#0;", "#000;"), "text/html; charset=utf-8", "UTF-8", "");
              viewHolder.answerWebView.setVisibility(View.VISIBLE);
              viewHolder.answerText.setVisibility(View.GONE);

              viewHolder.answerWebView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                  touchDownTime = System.currentTimeMillis();
                }
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                  if (System.currentTimeMillis() - touchDownTime <= ViewConfiguration.getTapTimeout() + 50) {
                    viewHolder.forumCard.performClick();
                  }
                }
                return true;
              });
            }
            else {
              // Div tags are stripped and double newlines collapsed to one before the answer is
              // shown as text.
              String s = feed.getPAnswer().replaceAll("</*div.*?>", "");
              viewHolder.answerText.setText(AppUtils2.toSpanned(s).toString().replaceAll("\n\n", "\n"));
              viewHolder.answerText.setMovementMethod(LinkMovementMethod.getInstance());
              viewHolder.answerText.setVisibility(View.VISIBLE);
              if (viewHolder.answerWebView != null)
                viewHolder.answerWebView.setVisibility(View.GONE);
            }
            // An empty or "0" count shows the bare upvote label. Any other count is shown in
            // brackets, worded by whether this user has already upvoted.
            if(!TextUtils.isEmpty(feed.getPAnswerLikes()) && !feed.getPAnswerLikes().equals("0")) {
              if (feed.isUpvoted()) {
                viewHolder.upvoteText.setText(String.format("Upvoted (%s)", feed.getPAnswerLikes()));
              } else {
                viewHolder.upvoteText.setText(String.format("Upvote (%s)", feed.getPAnswerLikes()));
              }
            } else {
              viewHolder.upvoteText.setText(R.string.upvote);
            }

            // Users cannot upvote their own answer, so that row is made unclickable and greyed.
            // Otherwise the current isUpvoted state chooses between the remove handler and the add
            // handler.
            if(!TextUtils.isEmpty(feed.getPAnswerUserId()) && feed.getPAnswerUserId().equalsIgnoreCase(String.valueOf(userSession.getUserId()))) {
              viewHolder.upvoteLayout.setClickable(false);
              viewHolder.upvoteLayout.setFocusable(false);
              viewHolder.upvoteText.setTypeface(latoRegular);
              viewHolder.upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.grey));
              viewHolder.upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_grey, 0, 0, 0);
            } else {
              if (feed.isUpvoted()) {
                viewHolder.upvoteLayout.setClickable(true);
                viewHolder.upvoteLayout.setFocusable(true);
                viewHolder.upvoteText.setTypeface(latoBold);
                viewHolder.upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.darkest_blue_new));
                viewHolder.upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue, 0, 0, 0);
                // Removing an upvote lowers a positive stored count by one: "3" becomes "2", while
                // "1" becomes "0" and shows the bare label. It then clears isUpvoted, rebinds the
                // row and calls the removal helper with the answer id. The local state changes
                // before the request is made.
                viewHolder.upvoteLayout.setOnClickListener(new OnClickListener() {
                  @Override
                  public void onClick(final View v) {
                    if (!TextUtils.isEmpty(feed.getPAnswerLikes()) && Integer.parseInt(feed.getPAnswerLikes()) > 0) {
                      int likes = Integer.parseInt(feed.getPAnswerLikes()) - 1;
                      feed.setPAnswerLikes(String.valueOf(likes));
                      if(likes != 0)
                        viewHolder.upvoteText.setText(String.format("%s (%s)", activity.getString(R.string.upvoted), likes));
                      else
                        viewHolder.upvoteText.setText(activity.getString(R.string.upvote));
                    }
                    viewHolder.upvoteText.setTypeface(latoRegular);
                    viewHolder.upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black, 0, 0, 0);
                    viewHolder.upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
                    feed.setUpvoted(false);
                    // This adapter has only the two-argument onBindViewHolder, so the payload
                    // still leads to a full rebind, which reads the new isUpvoted state and
                    // attaches the matching handler.
                    notifyItemChanged(holder.getAdapterPosition(), feed);
                    AppUtils2.removeForumUpvote2(activity, feed.getPAnswerId());
                  }
                });
              } else {
                viewHolder.upvoteLayout.setClickable(true);
                viewHolder.upvoteLayout.setFocusable(true);
                viewHolder.upvoteText.setTypeface(latoRegular);
                viewHolder.upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black,
                    0, 0, 0);
                viewHolder.upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
                viewHolder.upvoteLayout.setOnClickListener(new OnClickListener() {
                  @Override
                  public void onClick(final View v) {
                    // Upvoting needs stored user data with a verified mobile number; otherwise the
                    // verify dialog appears and nothing else changes. An empty or "0" count
                    // becomes "1", and any other count grows by one, e.g. "4" becomes "5".
                    final UserData userData = userSession.getUserData();
                    if (userData != null && userData.isMobileVerified()) {
                      // Posted 300 ms later on the handler of the thread running the click. Forum
                      // binding, which the rebind below triggers, sets this strip GONE.
                      new Handler().postDelayed(new Runnable() {
                        public void run() {
                          viewHolder.allShareLayout.setVisibility(View.VISIBLE);
                        }
                      }, 300);
                      if (!TextUtils.isEmpty(feed.getPAnswerLikes()) && Integer.parseInt(feed.getPAnswerLikes()) > 0) {
                        int likes = Integer.parseInt(feed.getPAnswerLikes()) + 1;
                        feed.setPAnswerLikes(String.valueOf(likes));
                        viewHolder.upvoteText.setText(String.format("%s (%s)", activity.getString(R.string.upvoted), likes));
                      }
                      else {
                        feed.setPAnswerLikes("1");
                        viewHolder.upvoteText.setText(String.format("%s (%s)", activity.getString(R.string.upvoted), "1"));
                      }

                      viewHolder.upvoteLayout.setClickable(false);
                      viewHolder.upvoteLayout.setFocusable(false);
                      viewHolder.upvoteText.setTypeface(latoBold);
                      viewHolder.upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.darkest_blue_new));
                      viewHolder.upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue, 0, 0, 0);
                      feed.setUpvoted(true);
                      notifyItemChanged(holder.getAdapterPosition(), feed);
                      AppUtils2.upvoteForumPost2(activity, feed.getPAnswerId());
                    }
                    else {
                      CacheUtils.showVerifyDialog(activity, "");
                    }
                  }
                });
                // Shares the question behind this answer. The server is asked for a web link with
                // type 7 and link type 20, and on success a text/plain chooser offers "Check out
                // this question:" plus the link. The progress dialog is dismissed on both
                // outcomes, and an empty link opens no chooser.
                viewHolder.allShareLayout.setOnClickListener(new OnClickListener() {

                  @Override
                  public void onClick(View v) {
                    AppUtils2.logShareClick(activity, "Feed Upvote Share");
                    analytics.logEvent("feed_answered_ques_share_btn_click", null);
                    ProgressDialogHelper.show(activity, "Sharing this answer...");
                    CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken())
                        .add("apiKey", "YOUR_API_KEY").add("Id", feed.getFId())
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
                        if (!TextUtils.isEmpty(statusMessage.getUrl())) {
                          String shareText = "Check out this question: " + statusMessage.getUrl();
                          Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                          shareIntent.setType("text/plain");
                          shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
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
              }
            }
            // Name and avatar of the answer's author. Glide shows the placeholder while the image
            // loads, centerCrop fills the view, and dontAnimate turns off transition animations.
            if(!TextUtils.isEmpty(feed.getPAnsUserName()))
              viewHolder.answerUserName.setText(AppUtils2.truncateWithDots(feed.getPAnsUserName(), activity));
            com.bumptech.glide.Glide.with(activity)
                .load(feed.getPAnsUserImage())
                .placeholder(R.mipmap.user_icon_placeholder)
                .centerCrop()
                .dontAnimate()
                .into(viewHolder.answerUserImage);
          }
          else {
            viewHolder.upvoteLayout.setVisibility(View.GONE);
            viewHolder.answerText.setVisibility(View.GONE);
            viewHolder.answerCountText.setVisibility(View.GONE);
            viewHolder.answerLayout.setVisibility(View.GONE);
            if (viewHolder.answerWebView != null)
              viewHolder.answerWebView.setVisibility(View.GONE);
          }
          break;
        }
        // Quiz and test types, and 44, take their title from getQTitle. The content and course
        // types, and 45, take it from getTitle.
        case 44:
        case 4: case 5: case 6: case 10: case 12: case 14: {
          viewHolder.feedCard.setVisibility(View.VISIBLE);
          viewHolder.forumCard.setVisibility(View.GONE);
          viewHolder.titleText.setText(feed.getQTitle());
          viewHolder.titleText.setGravity(Gravity.START);
          viewHolder.allShareLayout.setVisibility(View.GONE);
          break;
        }
        case 45:
        case 1: case 2: case 3: case 7: case 8: case 9: case 11: case 13: case 15: case 16: case 17: {
          viewHolder.feedCard.setVisibility(View.VISIBLE);
          viewHolder.forumCard.setVisibility(View.GONE);
          viewHolder.titleText.setText(feed.getTitle());
          viewHolder.titleText.setGravity(Gravity.START);
          viewHolder.allShareLayout.setVisibility(View.GONE);
          break;
        }
        // The promotional card centers a fixed title, uses a bundled image and hides the rating
        // row and the unattempted block.
        case 64: {
          viewHolder.feedCard.setVisibility(View.VISIBLE);
          viewHolder.forumCard.setVisibility(View.GONE);
          viewHolder.unattemptedLayout.setVisibility(View.GONE);
          viewHolder.titleText.setText("Learnova Infinity | Commitment to Score Higher");
          viewHolder.titleText.setGravity(Gravity.CENTER);
          viewHolder.courseImage.setImageResource(R.mipmap.ic_infinity_newer);
          viewHolder.ratingCommentLayout.setVisibility(View.GONE);
          break;
        }
      }

      // Types 12 and 9 render as tests, with the attempt label, test icon, duration and question
      // count. A time of exactly "518400" shows the no-limit text; any other value is shown as
      // minutes, e.g. "30" becomes "30 mins".
      if (12 == feed.getType() || 9 == feed.getType()) {
        viewHolder.viewLabel.setText(R.string.attempt);
        viewHolder.courseImage.setImageResource(R.drawable.icon_test_new);
        viewHolder.unattemptedLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(feed.getQTime())) {
          viewHolder.totalTimeText.setVisibility(View.VISIBLE);
          if (feed.getQTime().equals("518400")) {
            viewHolder.totalTimeText.setText(R.string.no_limit);
          } else {
            viewHolder.totalTimeText.setText(String.format("%s mins", feed.getQTime()));
          }
        } else {
          viewHolder.totalTimeText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(feed.getQuesCount())) {
          viewHolder.totalQuestionText.setText(String.format("%s Questions", feed.getQuesCount()));
          viewHolder.totalQuestionText.setVisibility(View.VISIBLE);
        } else {
          viewHolder.totalQuestionText.setVisibility(View.GONE);
        }
        viewHolder.countLayout.setVisibility(View.GONE);
        viewHolder.ratingCommentLayout.setVisibility(View.GONE);
      }
      else if (!TextUtils.isEmpty(feed.getConType())) {
        viewHolder.viewLabel.setText(R.string.view);
        viewHolder.unattemptedLayout.setVisibility(View.GONE);
        viewHolder.countLayout.setVisibility(View.GONE);
        viewHolder.ratingCommentLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(feed.getViews()) && Integer.parseInt(feed.getViews()) > 0) {
          viewHolder.contentIcon.setVisibility(View.VISIBLE);
          viewHolder.contentViewsText.setVisibility(View.VISIBLE);
          viewHolder.contentViewsText.setText(String.valueOf(feed.getViews()));
        }
        else {
          viewHolder.contentIcon.setVisibility(View.GONE);
          viewHolder.contentViewsText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(feed.getRating()) && AppUtils2.isNumeric(feed.getRating()) && Double.parseDouble(feed.getRating()) > 0) {
          viewHolder.rateImage.setVisibility(View.VISIBLE);
          viewHolder.contentRatingText.setVisibility(View.VISIBLE);
          Double ratingValue = Double.parseDouble(feed.getRating());
          viewHolder.contentRatingText.setText(ratingFormat.format(ratingValue));
        }
        else {
          viewHolder.rateImage.setVisibility(View.GONE);
          viewHolder.contentRatingText.setVisibility(View.GONE);
        }
        viewHolder.videoIconLayout.setVisibility(View.GONE);
        // "v" puts the page-count field in the extra text and loads a thumbnail from the link or
        // icon link, showing the play overlay only if one of the two is set. "c" shows the video
        // count and a fixed icon. "p" and "t" append " Pages" to the page count and load a
        // document thumbnail.
        switch (feed.getConType()) {
          case "v": {
            if(feed.getNumberOfPages() != null) {
              viewHolder.pageCountText.setVisibility(View.VISIBLE);
              viewHolder.pageCountText.setText(feed.getNumberOfPages());
            } else {
              viewHolder.pageCountText.setVisibility(View.GONE);
            }
            viewHolder.contentTypeText.setText(R.string.video);
            if(TextUtils.isEmpty(feed.getLink()) && TextUtils.isEmpty(feed.getIconLink()))
              viewHolder.videoIconLayout.setVisibility(View.GONE);
            else
              viewHolder.videoIconLayout.setVisibility(View.VISIBLE);
            AppUtils2.loadThumbnail(activity, viewHolder.courseImage, feed.getLink(), feed.getIconLink(), "v", true);
            break;
          }
          case "c": {
            viewHolder.videoIconLayout.setVisibility(View.GONE);
            if(feed.getVCount() != null) {
              viewHolder.pageCountText.setVisibility(View.VISIBLE);
              viewHolder.pageCountText.setText(feed.getVCount());
            } else {
              viewHolder.pageCountText.setVisibility(View.GONE);
            }
            viewHolder.contentTypeText.setText(R.string.video);
            viewHolder.courseImage.setImageResource(R.drawable.icon_vimeo_video);
            break;
          }
          case "p":
          case "t": {
            if(feed.getNumberOfPages() != null) {
              viewHolder.pageCountText.setVisibility(View.VISIBLE);
              viewHolder.pageCountText.setText((feed.getNumberOfPages() + " Pages"));
            } else {
              viewHolder.pageCountText.setVisibility(View.GONE);
            }
            viewHolder.contentTypeText.setText(R.string.doc);
            AppUtils2.loadThumbnail(activity, viewHolder.courseImage, feed.getLink(), feed.getIconLink(), feed.getConType(), true);
            break;
          }
        }
      }
      else if (feed.getType() == 7) {
        viewHolder.viewLabel.setText(R.string.view);
        viewHolder.unattemptedLayout.setVisibility(View.GONE);
        viewHolder.countLayout.setVisibility(View.VISIBLE);
        viewHolder.ratingCommentLayout.setVisibility(View.GONE);

        AppUtils2.loadThumbnail(activity, viewHolder.courseImage, feed.getImage(), feed.getIconLink(), "t", true);

        String countSummary = "";
        if (!TextUtils.isEmpty(feed.getDCount()) && Integer.parseInt(feed.getDCount()) > 0) {
          countSummary = feed.getDCount() + " docs";
        }
        if (!TextUtils.isEmpty(feed.getVCount()) && Integer.parseInt(feed.getVCount()) > 0) {
          if (!TextUtils.isEmpty(countSummary)) {
            // The comma is used only when a test count will follow, so whenever two or more parts
            // are present the last joiner is "&".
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
          viewHolder.contentCountText.setVisibility(View.VISIBLE);
          viewHolder.contentCountText.setText(countSummary);
        } else {
          viewHolder.contentCountText.setVisibility(View.GONE);
        }
      } else {
        viewHolder.countLayout.setVisibility(View.GONE);
      }

      // Forum rows show the button bar with the default layout hidden, and show the voting layout
      // and separator only in owner view. The promotional type hides the bar, and every other type
      // shows it without voting controls.
      switch (feed.getType()) {
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
        case 23: {
          if(isOwnerView) {
            viewHolder.buttonLayout.setVisibility(View.VISIBLE);
            viewHolder.defaultLayout.setVisibility(View.GONE);
            viewHolder.votingLayout.setVisibility(View.VISIBLE);
            viewHolder.separatorView.setVisibility(View.VISIBLE);
          }
          else {
            viewHolder.buttonLayout.setVisibility(View.VISIBLE);
            viewHolder.defaultLayout.setVisibility(View.GONE);
            viewHolder.votingLayout.setVisibility(View.GONE);
            viewHolder.separatorView.setVisibility(View.GONE);
          }
          break;
        }
        case 64: {
          viewHolder.buttonLayout.setVisibility(View.GONE);
          break;
        }
        default: {
          viewHolder.buttonLayout.setVisibility(View.VISIBLE);
          viewHolder.defaultLayout.setVisibility(View.GONE);
          viewHolder.votingLayout.setVisibility(View.GONE);
          break;
        }
      }

      // Taps are routed by what the record holds. A content type opens the content page and logs
      // an analytics event chosen by host screen and type. Without one, type 12 opens the test, a
      // record with a course id opens the course, and type 64 opens the subscription screen with
      // the stored category and the record's title.
      viewHolder.feedCard.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if (!TextUtils.isEmpty(feed.getConType())) {
            Bundle bundle = new Bundle();
            // The click source values stay fixed to the timeline tab and profile, whichever screen
            // hosts this adapter.
            bundle.putLong("conId", feed.getConId());
            bundle.putString("contentType", feed.getConType());
            bundle.putString("click_src", "Timeline Tab");
            bundle.putString("click_src_name", "Profile");
            Intent contentIntent = new Intent(activity, ContentPageActivity.class);
            contentIntent.putExtras(bundle);
            activity.startActivity(contentIntent);
            if (activity instanceof RecommendedDocActivity) {
              if(feed.getType() == 1340)
                analytics.logEvent("LearnScr_headerDocVidScr_viewed_click", null);
              else if(feed.getType() == 1341)
                analytics.logEvent("LearnScr_headerDocVidScr_saved_click", null);
            } else {
              analytics.logEvent("MyProfile_DocsVids_content_click", null);
            }
          } else {
            // Type 12 is checked first, so a test entry that also carries a course id opens the
            // test rather than the course.
            if (feed.getType() == 12) {
              ForumNavigator.openTest(activity, feed.getQId(), "", feed.getCourseId());
            } else if ((!TextUtils.isEmpty(feed.getCourseId()) && feed.getType() != 12)) {
              ForumNavigator.openCourse(activity, feed.getCourseId());
            } else if (feed.getType() == 64) {
              AppUtils2.logInfinityScreenView(activity, "Timeline Ad");

              Bundle bundle = new Bundle();
              bundle.putString("catId", categoryId);
              bundle.putString("catName", categoryName);
              bundle.putString("courseId", "0");
              bundle.putString("source", "Timeline Ad");
              bundle.putString("ad_text", feed.getTitle());
              Intent subIntent = new Intent(activity, SubscriptionPaymentActivity.class);
              subIntent.putExtras(bundle);
              activity.startActivity(subIntent);
              analytics.logEvent("DiscussTab_joined_infinity_feed_ad", null);
            }
          }
        }
      });

      // The view button forwards to the feed card, so a single handler decides where card taps go.
      viewHolder.viewLayout.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          viewHolder.feedCard.performClick();
        }
      });

      // Choosing any menu item unsaves the content by its id with type "1". On success the record
      // is found with indexOf, removed from feeds and the whole list refreshed. A failure is
      // ignored and the record stays.
      viewHolder.dotsImage.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          PopupMenu popup = new PopupMenu(activity, viewHolder.dotsImage);
          popup.getMenuInflater().inflate(R.menu.menu_remove_list, popup.getMenu());
          popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
              viewHolder.feedCard.setVisibility(View.VISIBLE);
              viewHolder.forumCard.setVisibility(View.GONE);
              String ContentId = String.valueOf(feed.getConId());
              viewHolder.saveButton.setVisibility(View.VISIBLE);
              viewHolder.savedText.setVisibility(View.GONE);
              CommonParams commonParams = new CommonParams.Builder().add("token", UserSession.getInstance(activity).getToken())
                  .add("apiKey", "YOUR_API_KEY")
                  .add("ContentId", ContentId)
                  .add("Type", "1")
                  .build();
              RestClient.getNewApiInterface().removeFromSavedList(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(activity, true, true, "RemoveFromUsersSavedList", commonParams.toString()) {
                @Override
                public void success(StatusMessage saveMessage) {
                  int index = feeds.indexOf(feed);
                  if(index != -1) {
                    feeds.remove(index);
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
        }
      });

      // Re-enabled on every bind because a successful save disables it on this holder.
      viewHolder.saveLayout.setEnabled(true);
      // Maps the record to an id and a type code for the saved-list request: content ids use "1",
      // quiz ids "3" and course ids "2". Type 1341 unsaves instead, as the overflow menu does, and
      // skips the add request. Types not listed send an empty id and type.
      viewHolder.saveLayout.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          String ContentId = "";
          String Type = "";
          switch (feed.getType()) {
            case 1340: {
              viewHolder.feedCard.setVisibility(View.VISIBLE);
              viewHolder.forumCard.setVisibility(View.GONE);
              ContentId = String.valueOf(feed.getConId());
              Type = "1";
              break;
            }
            case 1341: {
              viewHolder.feedCard.setVisibility(View.VISIBLE);
              viewHolder.forumCard.setVisibility(View.GONE);
              ContentId = String.valueOf(feed.getConId());
              Type = "1";
              viewHolder.saveButton.setVisibility(View.VISIBLE);
              viewHolder.savedText.setVisibility(View.GONE);
              CommonParams commonParams = new CommonParams.Builder().add("token", UserSession.getInstance(activity).getToken())
                  .add("apiKey", "YOUR_API_KEY")
                  .add("ContentId", ContentId)
                  .add("Type", "1")
                  .build();
              RestClient.getNewApiInterface().removeFromSavedList(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(activity, true, true, "RemoveFromUsersSavedList", commonParams.toString()) {
                @Override
                public void success(StatusMessage saveMessage) {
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
            case 1: case 2: case 3: case 13: {
              viewHolder.feedCard.setVisibility(View.VISIBLE);
              viewHolder.forumCard.setVisibility(View.GONE);
              ContentId = String.valueOf(feed.getConId());
              Type = "1";
              break;
            }
            case 4: case 5: case 6: case 10: case 12: case 14: {
              ContentId = feed.getQId();
              Type = "3";
              break;
            }
            case 7: case 8: case 9: case 11: case 15: case 16: case 17: {
              ContentId = feed.getCourseId();
              Type = "2";
              break;
            }
          }

          if(feed.getType() != 1341) {
            CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("ContentId", ContentId)
                .add("Type", Type)
                .build();
            // On success the button flips to the saved label, a toast confirms, and saveLayout is
            // disabled so the same holder cannot send the add again. A failure leaves the button
            // unchanged.
            RestClient.getNewApiInterface().addToSavedList(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(activity, false, true, "AddToUsersSavedList", commonParams.toString()) {
              @Override
              public void success(StatusMessage saveMessage) {
                viewHolder.saveButton.setVisibility(View.GONE);
                viewHolder.savedText.setVisibility(View.VISIBLE);
                Toast.makeText(activity, "Saved to your list", Toast.LENGTH_SHORT).show();
                viewHolder.saveLayout.setEnabled(false);
              }

              @Override
              public void failure(APIError error) {
              }
            });
          }
        }
      });


      // Builds a share-link request. Content types use type 1, course types 2 and quiz types 3,
      // each with one link type when the viewer owns the profile (38, 39, 40) and another when not
      // (42, 43, 44). Example: a course entry seen by someone other than the owner sends type 2,
      // link type 43 and the course id. Other types send 0 for both and an empty id.
      viewHolder.shareLayout.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          int linkType = 0;
          int type = 0;
          String paramId = "";

          switch (feed.getType()) {
            case 1:
            case 2:
            case 3:
            case 13: {
              type = 1;
              paramId = String.valueOf(feed.getConId());
              if(String.valueOf(userSession.getUserId()).equalsIgnoreCase(ownerId))
                linkType = 38;
              else
                linkType = 42;
              break;
            }
            case 16:
            case 8:
            case 11:
            case 9:
            case 7:
            case 15:
            case 17: {
              type = 2;
              paramId = feed.getCourseId();
              if(String.valueOf(userSession.getUserId()).equalsIgnoreCase(ownerId))
                linkType = 39;
              else
                linkType = 43;
              break;
            }
            case 4:
            case 5:
            case 6:
            case 14:
            case 10:
            case 12: {
              type = 3;
              paramId = feed.getQId();
              if(String.valueOf(userSession.getUserId()).equalsIgnoreCase(ownerId))
                linkType = 40;
              else
                linkType = 44;
              break;
            }
          }

          // The share log and progress dialog appear only for the three known groups; other types
          // send the request with no dialog.
          switch (type) {
            case 3: {
              AppUtils2.logShareClick(activity, "Timeline Test Share");
              ProgressDialogHelper.show(activity, "Sharing this test...");
              break;
            }
            case 2: {
              AppUtils2.logShareClick(activity, "Timeline Course Share");
              ProgressDialogHelper.show(activity, "Sharing this course...");
              break;
            }
            case 1: {
              AppUtils2.logShareClick(activity, "Timeline Content Share");
              ProgressDialogHelper.show(activity, "Sharing this content...");
              break;
            }
          }

          CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken())
              .add("apiKey", "YOUR_API_KEY")
              .add("Id", paramId)
              .add("type", type)
              .add("userId", userSession.getUserId())
              .add("catId", prefs.getString("catId", "0"))
              .add("catName", prefs.getString("catName", "0"))
              .add("linkType", linkType)
              .build();
          // On success the chooser text is the sharer name, then " shared ", then the returned
          // link.
          RestClient.getNewApiInterface().createWebUrl(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(activity, false, true, "CreateWebUrl", commonParams.toString()) {
            @Override
            public void success(StatusMessage statusMessage) {
              ProgressDialogHelper.dismiss();
              Intent shareIntent = new Intent();
              shareIntent.setAction(Intent.ACTION_SEND);
              shareIntent.putExtra(Intent.EXTRA_TEXT, sharerName + " shared " + statusMessage.getUrl());
              shareIntent.setType("text/plain");
              activity.startActivity(Intent.createChooser(shareIntent, "Share using"));
            }

            @Override
            public void failure(APIError error) {
              ProgressDialogHelper.dismiss();
            }
          });
        }
      });

      // A tap on the forum card opens the question; the answer button opens the same question with
      // the boolean set to true.
      viewHolder.forumCard.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          ForumNavigator.openQuestion(activity, feed.getFId(), false);
        }
      });

      // The question text and answer text forward taps to the forum card, so they open the
      // question like the rest of the card.
      viewHolder.questionText.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          viewHolder.forumCard.performClick();
        }
      });

      viewHolder.answerText.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          viewHolder.forumCard.performClick();
        }
      });

      // The author's image opens that author's profile by id; the name forwards its taps to the
      // image.
      viewHolder.answerUserImage.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          String userId = feed.getPAnswerUserId();
          ForumNavigator.openUserProfile(activity, userId);
        }
      });

      viewHolder.answerUserName.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          viewHolder.answerUserImage.performClick();
        }
      });

      viewHolder.answerButtonLayout.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          ForumNavigator.openQuestion(activity, feed.getFId(), true);
        }
      });

      // Shares the question with link type 48 and the same "Check out this question:" text. An
      // empty returned link opens no chooser, but the dialog is dismissed either way.
      viewHolder.shareLayout2.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          AppUtils2.logShareClick(activity, "Timeline Answered Question Share");
          ProgressDialogHelper.show(activity, "Sharing this question...");
          CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken())
              .add("apiKey", "YOUR_API_KEY").add("Id", feed.getFId())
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
                String shareText = "Check out this question: " + statusMessage.getUrl();
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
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

      // Long questions are collapsed after layout. The line limit is lifted, then a one-shot
      // global layout listener counts lines once per bind, guarded by questionNeedsMeasure. Over
      // 10 lines, the text is cut to 8 with a zero-duration animator and "see more" appears;
      // otherwise the link is hidden. Example: a 14-line post shows 8 lines plus the link.
      if (viewHolder.questionText.getVisibility() == View.VISIBLE) {
        viewHolder.questionText.setMaxLines(Integer.MAX_VALUE);
        viewHolder.questionText.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                if (viewHolder.questionNeedsMeasure) {
                  viewHolder.questionNeedsMeasure = false;
                  if (viewHolder.questionText.getLineCount() > 10) {
                    viewHolder.seeMoreText.setVisibility(View.VISIBLE);
                    ObjectAnimator.ofInt(viewHolder.questionText, "maxLines", 8).setDuration(0).start();
                  }
                  else {
                    viewHolder.seeMoreText.setVisibility(View.GONE);
                  }
                }
                // The listener removes itself on its first layout pass, whether or not it
                // measured.
                viewHolder.questionText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
              }
            });

        // Expanding animates the line limit to 100 over 100 ms and hides the link, so text beyond
        // 100 lines stays cut. The collapse branch runs only if the link is tapped while expanded.
        viewHolder.seeMoreText.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            if (!viewHolder.isQuestionExpanded) {
              viewHolder.isQuestionExpanded = true;
              ObjectAnimator.ofInt(viewHolder.questionText, "maxLines", 100).setDuration(100).start();
              viewHolder.seeMoreText.setVisibility(View.GONE);
            } else {
              viewHolder.isQuestionExpanded = false;
              ObjectAnimator.ofInt(viewHolder.questionText, "maxLines", 8).setDuration(100).start();
              viewHolder.seeMoreText.setText(R.string.view_more_small);
            }
          }
        });
      } else {
        viewHolder.seeMoreText.setVisibility(View.GONE);
      }

      // Same collapse logic for the answer, with its own flag, link and measure state; it is
      // skipped when the answer sits in the web view.
      if (!TextUtils.isEmpty(feed.getPAnswer()) && viewHolder.answerText.getVisibility() == View.VISIBLE) {
        viewHolder.answerText.setMaxLines(Integer.MAX_VALUE);
        viewHolder.answerText.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                if (viewHolder.answerNeedsMeasure) {
                  viewHolder.answerNeedsMeasure = false;
                  if (viewHolder.answerText.getLineCount() > 10) {
                    viewHolder.seeMoreText2.setVisibility(View.VISIBLE);
                    ObjectAnimator.ofInt(viewHolder.answerText, "maxLines", 8).setDuration(0).start();
                  }
                  else {
                    viewHolder.seeMoreText2.setVisibility(View.GONE);
                  }
                }
                viewHolder.answerText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
              }
            });

        viewHolder.seeMoreText2.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            if (!viewHolder.isAnswerExpanded) {
              viewHolder.isAnswerExpanded = true;
              ObjectAnimator.ofInt(viewHolder.answerText, "maxLines", 100).setDuration(100).start();
              viewHolder.seeMoreText2.setVisibility(View.GONE);
            } else {
              viewHolder.isAnswerExpanded = false;
              ObjectAnimator.ofInt(viewHolder.answerText, "maxLines", 8).setDuration(100).start();
              viewHolder.seeMoreText2.setText(R.string.view_more_small);
            }
          }
        });
      } else {
        viewHolder.seeMoreText2.setVisibility(View.GONE);
      }
    }
    else if (holder instanceof BannerViewHolder) {
      // The banner comes from JSON stored under "banner_data" in default preferences and is parsed
      // with Gson on every bind; an empty string hides it. A non-empty image URL shows the banner
      // through Picasso and logs a view event with the ad type.
      String bannerJson = prefs.getString("banner_data", "");
      if (!TextUtils.isEmpty(bannerJson)) {
        Type type = new TypeToken<BannerAd>() {}.getType();
        Gson gson = new Gson();
        BannerAd ads = gson.fromJson(bannerJson, type);
        String day = ads.getDay();
        final String coupon = ads.getCoupon();
        final String adType = ads.getType();
        String banner = ads.getImage();

        if (!TextUtils.isEmpty(banner)) {
          ((BannerViewHolder) holder).bannerLayout.setVisibility(View.VISIBLE);
          ((BannerViewHolder) holder).bannerImage.setVisibility(View.VISIBLE);
          Bundle bundle = new Bundle();
          bundle.putString("Type", adType);
          analytics.logEvent("Discuss_sale_banner_view", bundle);
          Picasso.get().load(banner).into(((BannerViewHolder) holder).bannerImage);
        } else {
          ((BannerViewHolder) holder).bannerLayout.setVisibility(View.GONE);
          ((BannerViewHolder) holder).bannerImage.setVisibility(View.GONE);
        }
        ((BannerViewHolder) holder).bannerLayout.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            Bundle bn = new Bundle();
            bn.putString("Type", adType);
            analytics.logEvent("Discuss_sale_banner_click", bn);

            Bundle bundle = new Bundle();
            bundle.putString("catId", prefs.getString("catId", "0"));
            bundle.putString("catName", prefs.getString("catName", "0"));
            bundle.putString("courseId", "0");
            bundle.putString("inviteCode", coupon);
            bundle.putString("source", "Discuss Tab Banner Ad");
            bundle.putString("ad_text", adType + "_" + day);
            Intent subIntent = new Intent(activity, SubscriptionPaymentActivity.class);
            subIntent.putExtras(bundle);
            activity.startActivity(subIntent);
          }
        });
      } else {
        ((BannerViewHolder) holder).bannerLayout.setVisibility(View.GONE);
        ((BannerViewHolder) holder).bannerImage.setVisibility(View.GONE);
      }
    } else {
      ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view;
    RecyclerView.ViewHolder viewHolder = null;

    if (viewType == TYPE_FEED) { //Feed item
      try {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.savedlist_parent, parent, false);
      }
      catch (InflateException e) { // In case if webview inflate fails
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_parent_nowebv, parent, false);
      }
      viewHolder = new FeedItemViewHolder(view);
    }
    else if (viewType == TYPE_BANNER) { //Banner ad
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_feed_banner, parent, false);
      viewHolder = new BannerViewHolder(view);
    }
    else if (viewType == TYPE_PROGRESS) //Progressbar
    {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_progress_bar, parent, false);
      viewHolder = new ProgressViewHolder(view);
    }
    return viewHolder;
  }

  @Override
  public long getItemId(int position) {
    // Every position reports the same id, 0; RecyclerView uses item ids only when stable ids are
    // enabled.
    return 0;
  }

  /**
   * Holds every view of the feed and forum row plus four flags for each bind. Views are looked up
   * once in the constructor, and the web view fields can be null when the fallback layout was
   * inflated.
   */
  private static class FeedItemViewHolder extends RecyclerView.ViewHolder {
    TextView seeMoreText;
    TextView seeMoreText2;
    TextView upvoteText;
    TextView answerCountText;
    TextView answerDateText;
    TextView answerText;
    TextView answerUserName;
    TextView contentRatingText;
    TextView contentViewsText;
    TextView enrolledCountText;
    TextView contentCountText;
    TextView nameAndDateText;
    TextView questionText;
    TextView quizCountText;
    TextView savedText;
    TextView saveButton;
    TextView shareButton;
    TextView shareProfileText;
    TextView studyActivityLink;
    TextView studyActivityLink1;
    TextView titleText;
    TextView totalQuestionText;
    TextView totalTimeText;
    TextView uploadedByText;
    TextView videoCountText;
    TextView viewLabel;
    TextView walletAmountText;
    ImageView answerUserImage;
    public WebView answerWebView, questionWebView;
    ImageView contentIcon;
    ImageView contentImage;
    ImageView courseImage;
    ImageView dotsImage;
    ImageView rateImage;
    TextView contentTypeText;
    TextView pageCountText;
    TextView savedDateText;
    /**
     * answerNeedsMeasure, questionNeedsMeasure and the two expanded flags are reset in each bind
     * and read by the layout listeners and the "see more" handlers.
     */
    boolean answerNeedsMeasure;
    LinearLayout allShareLayout;
    LinearLayout buttonLayout;
    ConstraintLayout feedCard;
    LinearLayout titleLayout;
    public CardView rootCard, shareProfileCard;
    public LinearLayout answerButtonLayout;
    LinearLayout answerLayout;
    LinearLayout countLayout;
    LinearLayout defaultLayout;
    public LinearLayout forumCard;
    public LinearLayout saveLayout;
    public LinearLayout shareLayout;
    private LinearLayout shareLayout2;
    LinearLayout timelineLayout;
    LinearLayout unattemptedLayout;
    public LinearLayout upvoteLayout;
    public LinearLayout viewLayout;
    LinearLayout votingLayout;
    public LinearLayout watermarkLayout;
    LinearLayout mainLayout;
    public LinearLayout dateHeader;
    RelativeLayout ratingCommentLayout;
    RelativeLayout videoIconLayout;
    public View separatorView;
    boolean isQuestionExpanded, isAnswerExpanded, questionNeedsMeasure;

    FeedItemViewHolder(View view) {
      super(view);
      dateHeader = view.findViewById(R.id.llDate);
      savedDateText = view.findViewById(R.id.tvSavedDate);
      studyActivityLink1 = view.findViewById(R.id.tvViewStudyActivity1);
      studyActivityLink = view.findViewById(R.id.tvViewStudyActivity);
      feedCard = view.findViewById(R.id.feed_card);
      titleLayout = view.findViewById(R.id.llTitle);
      forumCard = view.findViewById(R.id.forum_card);
      shareButton = view.findViewById(R.id.tvShare);
      saveButton = view.findViewById(R.id.tvSave);
      savedText = view.findViewById(R.id.tvSaved);
      questionText = view.findViewById(R.id.tvQuestion);
      answerText = view.findViewById(R.id.tvAnswer);
      answerCountText = view.findViewById(R.id.tvAnswerCount);
      answerUserName = view.findViewById(R.id.tvAnswerUserName);
      answerDateText = view.findViewById(R.id.tvAnswerDate);
      viewLabel = view.findViewById(R.id.tvView);
      titleText = view.findViewById(R.id.tvTitle);
      uploadedByText = view.findViewById(R.id.tvUploadedBy);
      enrolledCountText = view.findViewById(R.id.tvEnrolledCount);
      contentCountText = view.findViewById(R.id.tvContentCount);
      contentViewsText = view.findViewById(R.id.tvContentViews);
      contentRatingText = view.findViewById(R.id.tvContentRating);
      quizCountText = view.findViewById(R.id.tvQuizCount);
      videoCountText = view.findViewById(R.id.tvVideoCount);
      totalTimeText = view.findViewById(R.id.tvTotalTime);
      totalQuestionText = view.findViewById(R.id.tvTotalQuestion);
      answerUserImage = view.findViewById(R.id.ivAnswerUserImage);
      courseImage = view.findViewById(R.id.ivCourseImage);
      contentImage = view.findViewById(R.id.ivImage);
      rateImage = view.findViewById(R.id.imageViewRate);
      contentIcon = view.findViewById(R.id.imageViewContent);
      ratingCommentLayout = view.findViewById(R.id.rlRatingCommentLayout);
      videoIconLayout = view.findViewById(R.id.rlVidIcon);
      unattemptedLayout = view.findViewById(R.id.llUnAttempted);
      countLayout = view.findViewById(R.id.llCountLayout);
      answerLayout = view.findViewById(R.id.llAnswerLayout);
      defaultLayout = view.findViewById(R.id.llDefaultLayout);
      votingLayout = view.findViewById(R.id.llVotingLayout);
      answerButtonLayout = view.findViewById(R.id.llAnswerButton);
      upvoteLayout = view.findViewById(R.id.llUpvote);
      upvoteText = view.findViewById(R.id.tvUpvote);
      seeMoreText = view.findViewById(R.id.tvSeeMore);
      seeMoreText2 = view.findViewById(R.id.tvSeeMore2);
      shareProfileText = view.findViewById(R.id.tvShareProfile);
      walletAmountText = view.findViewById(R.id.tvWalletAmount);
      buttonLayout = view.findViewById(R.id.llButtonLayout);
      viewLayout = view.findViewById(R.id.llView);
      saveLayout = view.findViewById(R.id.llSave);
      shareLayout = view.findViewById(R.id.llShare);
      shareLayout2 = view.findViewById(R.id.llShare2);
      timelineLayout = view.findViewById(R.id.llTimeline);
      allShareLayout = view.findViewById(R.id.llAllShare);
      answerWebView = view.findViewById(R.id.wvAnswer);
      questionWebView = view.findViewById(R.id.wvQuestion);
      separatorView = view.findViewById(R.id.vSeperator);
      rootCard = view.findViewById(R.id.cvRoot);
      shareProfileCard = view.findViewById(R.id.cvShareProfile);
      dotsImage = view.findViewById(R.id.ivDots);
      nameAndDateText = view.findViewById(R.id.tvNameAndDate);
      contentTypeText = view.findViewById(R.id.tvContentType);
      pageCountText = view.findViewById(R.id.tvPageCount);
      watermarkLayout = view.findViewById(R.id.watermark);
      // mainLayout is searched inside the watermark view, so both row layouts need the watermark
      // id or findViewById on null throws here.
      mainLayout = watermarkLayout.findViewById(R.id.llMAin);
    }
  }

  /**
   * Banner row: the container that bind shows or hides, and the image Picasso loads into.
   */
  private static class BannerViewHolder extends RecyclerView.ViewHolder {
    ImageView bannerImage;
    RelativeLayout bannerLayout;

    BannerViewHolder(View view) {
      super(view);
      bannerLayout = view.findViewById(R.id.rlBannerAd);
      bannerImage = view.findViewById(R.id.ivBannerAd);
    }
  }

  /**
   * Spinner row for null list entries; bind only sets the bar indeterminate.
   */
  private static class ProgressViewHolder extends RecyclerView.ViewHolder {
    ProgressBar progressBar;

    ProgressViewHolder(View view) {
      super(view);
      progressBar = view.findViewById(R.id.progressBar);
    }
  }
}
