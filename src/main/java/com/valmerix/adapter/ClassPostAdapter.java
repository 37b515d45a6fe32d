/*
 * Shows a RecyclerView list of class-group posts. Each post is drawn either as a content, test or
 * course card, or as a forum question with its top answer, and a null entry in the list becomes a
 * progress row. getItemViewType and onCreateViewHolder split rows by whether the entry is null.
 * onBindViewHolder fills a PostViewHolder from a ClassPost and its DataObject, picks the layout by
 * post type, and wires clicks that open items, request share links, save items and toggle upvotes.
 * A scroll listener added in the constructor fires the load-more callback once per resetLoadMore
 * call, and onViewRecycled blanks the question and answer WebViews.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.callback.LoadMoreCallback;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.ItemViewClassChatBinding;
import com.valmerix.databinding.ProgressItemBinding;
import com.valmerix.datamodels.ClassPost;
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Handles two view types: 1 for a real post and 0 for a null entry, which shows an indeterminate
 * progress bar. All click listeners are created inside onBindViewHolder, so each bind replaces the
 * listeners a recycled row had before.
 */
public class ClassPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, load images, read colours and strings, and start every activity or
     * share chooser these rows launch.
     */
    private final Activity activity;
    /**
     * Held by reference, not copied, so the caller's later changes to this list are what
     * getItemCount and onBindViewHolder see. A null element marks a progress row.
     */
    private ArrayList<ClassPost> posts;
    /**
     * Supplies the token and user id for API calls, the verified-mobile check before upvoting, and
     * the id that decides whether the shown answer is the user's own.
     */
    private UserSession userSession;
    /**
     * Loaded once from the app assets and reused for the upvote label in every row.
     */
    private final Typeface typeface;
    /**
     * A "#" plus hex RGB string with alpha masked off, put into inline HTML styles.
     * Integer.toHexString drops leading zeros, so a colour that resolves to black gives "#0".
     */
    private final String blackColorHex;
    private final String whiteColorHex;
    /**
     * Only "catId" and "catName" are read from these preferences, each defaulting to "0", and both
     * are sent with share-link requests.
     */
    private SharedPreferences prefs;
    private int groupId;

    /**
     * Passed to the deep-link handler and sent as the click source name when a content page is
     * opened.
     */
    private final String sourceName;
    /**
     * A single field shared by every row's WebView touch listener. Each ACTION_DOWN overwrites it,
     * and the ACTION_UP that follows measures against it.
     */
    private long lastTouchTime;

    /**
     * Set from the layout manager on every scroll event and used only by the load-more check.
     */
    private int lastVisibleItem;
    private int firstVisibleItem;
    private int loadMoreThreshold = 5; // Number of items left before reaching the bottom
    private boolean isLoadingMore = false; // Flag to prevent multiple calls
    private LoadMoreCallback loadMoreListener; // Callback to notify the activity/fragment to load more data

    /**
     * Must be called by the host after a load-more request has finished. Until then isLoadingMore
     * stays true and the scroll listener will not fire the callback again.
     */
    public void resetLoadMore() {
        isLoadingMore = false;
    }

    /**
     * Matches a URI's host against a domain, ignoring case, either exactly or as a subdomain. For
     * domain "d.example", the hosts "D.Example" and "a.d.example" match, but "xd.example" does
     * not, because the suffix check includes the leading dot. A null URI or a URI with no host
     * returns false.
     */
    private static boolean isHostOf(Uri uri, String domain) {
        String host = uri == null ? null : uri.getHost();
        if (host == null) {
            return false;
        }
        // Locale.ROOT keeps the lowercasing independent of the device language, so the comparison
        // does not depend on locale-specific case rules.
        host = host.toLowerCase(Locale.ROOT);
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * Storing null is allowed: the scroll listener still sets isLoadingMore, but no callback runs.
     */
    public void setLoadMoreListener(LoadMoreCallback loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Captures the posts list by reference and resolves the font and the two colour strings once,
     * so binding does not repeat that work. It then attaches a scroll listener, but only when the
     * RecyclerView already has a LinearLayoutManager; with any other layout manager, or none,
     * load-more never fires.
     */
    public ClassPostAdapter(Activity activity, int groupId, ArrayList<ClassPost> posts, RecyclerView recyclerView, String sourceName) {
        this.activity = activity;
        this.posts = posts;
        this.sourceName = sourceName;
        this.groupId = groupId;
        userSession = new UserSession(activity);
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Typeface.createFromAsset fails at construction time if this font file is missing from
        // the assets.
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_regular.ttf");
        // Masking with 0x00ffffff removes the alpha byte before hex conversion. For example,
        // 0xFF1A2B3C becomes 0x1A2B3C and yields "#1a2b3c".
        blackColorHex = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.pure_black) & 0x00ffffff);
        whiteColorHex = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.white) & 0x00ffffff);

        // The layout manager is captured once here, so replacing it on the RecyclerView later
        // leaves this listener reading the old one.
        if(recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Both positions are stored on every scroll event, including small scrolls
                    // with dy of 0 that RecyclerView reports after layout changes.
                    firstVisibleItem = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                    // If the user is near the bottom and not already loading
                    if (!isLoadingMore && firstVisibleItem <= (lastVisibleItem + loadMoreThreshold)) {
                        if (loadMoreListener != null) {
                            // The callback runs before the flag is set, so a listener that calls
                            // resetLoadMore synchronously is undone by the next line and further
                            // calls stay blocked.
                            loadMoreListener.onLoadMore();
                        }
                        isLoadingMore = true;
                    }
                }
            });
        }
    }

    /**
     * Blanks both WebViews whenever a post row leaves the screen, so a reused row never briefly
     * shows the previous post's HTML. It also clears cookies for the whole app through AppUtils.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if(holder instanceof PostViewHolder) {
            AppUtils.clearCookies(activity);
            PostViewHolder postViewHolder = (PostViewHolder) holder;
            postViewHolder.binding.questionWebView.getSettings().setAppCacheEnabled(false);
            // An empty document replaces whatever HTML was loaded, and the clear calls that follow
            // drop that WebView's cache, form data, history, find matches and SSL decisions.
            postViewHolder.binding.questionWebView.loadDataWithBaseURL("", "", "text/html; charset=utf-8", "UTF-8", "");
            postViewHolder.binding.questionWebView.clearCache(true);
            postViewHolder.binding.questionWebView.clearFormData();
            postViewHolder.binding.questionWebView.clearHistory();
            postViewHolder.binding.questionWebView.clearMatches();
            postViewHolder.binding.questionWebView.clearSslPreferences();

            postViewHolder.binding.answerWebView.getSettings().setAppCacheEnabled(false);
            postViewHolder.binding.answerWebView.loadDataWithBaseURL("", "", "text/html; charset=utf-8", "UTF-8", "");
            postViewHolder.binding.answerWebView.clearCache(true);
            postViewHolder.binding.answerWebView.clearFormData();
            postViewHolder.binding.answerWebView.clearHistory();
            postViewHolder.binding.answerWebView.clearMatches();
            postViewHolder.binding.answerWebView.clearSslPreferences();
        }
    }

    /**
     * A null list counts as empty, so the RecyclerView shows no rows instead of failing.
     */
    @Override
    public int getItemCount() {
        return (posts == null) ? 0 : posts.size();
    }

    /**
     * For a post row, this fills the header, message and date, then branches on getPostType() into
     * card, forum or hidden layouts. It then wires the open, share and save actions.
     * Forum-specific listeners are added only for type 5. A post with no DataObject hides both
     * cards but still gets its header and date.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PostViewHolder) {
            // With exactly one item, the separator below that row is hidden.
            if (getItemCount() == 1) {
                ((PostViewHolder)holder).binding.separator.setVisibility(View.GONE);
            } else {
                ((PostViewHolder)holder).binding.separator.setVisibility(View.VISIBLE);
            }
            final ClassPost post = posts.get(position);
            final ClassPost.DataObject dataObject = post.getDataObject();
            PostViewHolder postViewHolder = (PostViewHolder) holder;

            postViewHolder.binding.userActionLayout.setVisibility(View.VISIBLE);
            if (activity != null) {
                // Glide loads the poster's image into userImage, and this is skipped when activity
                // is null.
                Glide.with(activity).load(post.getImg()).centerCrop().placeholder(R.mipmap.user_icon_placeholder).into(postViewHolder.binding.userImage);
            }

            // Message HTML becomes a Spanned text with a LinkMovementMethod, so links inside the
            // message respond to taps. An empty message hides the view entirely.
            if (!TextUtils.isEmpty(post.getMessage())) {
                postViewHolder.binding.textMessage.setText(AppUtils2.toSpanned(post.getMessage()));
                postViewHolder.binding.textMessage.setMovementMethod(new LinkMovementMethod());
                postViewHolder.binding.textMessage.setVisibility(View.VISIBLE);
            } else {
                postViewHolder.binding.textMessage.setVisibility(View.GONE);
            }

            postViewHolder.binding.textDate.setText(post.getCDate());
            // The poster's name is wrapped in a span coloured with blackColorHex. The action
            // phrase chosen below is appended, and the result is parsed as HTML at the end of the
            // switch.
            String uploaderText = "<span style='color:"+blackColorHex+";'>" + post.getName() + "</span> ";

            if (dataObject != null) {
                // Cases 2, 3, 4 and 8 fall through into case 9 because they share the card setup.
                // Types 3, 4 and 8 append "shared this test", type 9 appends "shared this course",
                // and type 2 gets its phrase from the content-type switch below. Types with no
                // case fall to default, which hides both cards.
                switch (post.getPostType()) {
                    case 2://content
                    case 3://test
                    case 4:
                    case 8:
                        if (post.getPostType() != 2) {
                            uploaderText += "shared this test";
                        }
                    case 9://course
                        if (post.getPostType() == 9) {
                            uploaderText += "shared this course";
                        }
                        // The card types show feedCard and hide forumCard. Forum questions do the
                        // reverse, and unknown types hide both, so a recycled row never keeps the
                        // wrong card.
                        postViewHolder.binding.feedCard.setVisibility(View.VISIBLE);
                        postViewHolder.binding.forumCard.setVisibility(View.GONE);
                        postViewHolder.binding.countLayout.setVisibility(View.GONE);
                        if(post.getPostType() == 2) {
                            postViewHolder.binding.unAttemptedLayout.setVisibility(View.GONE);
                            postViewHolder.binding.textTitle.setText(post.getDataObject().getHeading());
                            // "p" and "t" are shown as a document with a read action. "v" loads a
                            // thumbnail through AppUtils2, and "c" shows a fixed video icon. Both
                            // "v" and "c" get a view action. Any other content type appends no
                            // phrase and leaves the image and action label from the row's previous
                            // bind.
                            switch (post.getDataObject().getContentType()) {
                                case "p":
                                case "t":
                                    uploaderText += "shared this document";
                                    postViewHolder.binding.courseImage.setImageResource(R.drawable.icon_doc_new);
                                    postViewHolder.binding.textView.setText(R.string.read);
                                    postViewHolder.binding.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_read,0,0,0);
                                    break;
                                case "v":
                                    uploaderText += "shared this video";
                                    if (activity != null) {
                                        AppUtils2.loadThumbnail(activity, postViewHolder.binding.courseImage, post.getDataObject().getLink(), post.getDataObject().getIconLink(), "v", false);
                                    }
                                    postViewHolder.binding.textView.setText(R.string.view);
                                    postViewHolder.binding.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_view_new,0,0,0);
                                    break;
                                case "c":
                                    uploaderText += "shared this video";
                                    postViewHolder.binding.courseImage.setImageResource(R.drawable.icon_vimeo_video);
                                    postViewHolder.binding.textView.setText(R.string.view);
                                    postViewHolder.binding.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_view_new,0,0,0);
                                    break;
                            }
                        } else if(post.getPostType() == 3 || post.getPostType() == 4 || post.getPostType() == 8) {
                            postViewHolder.binding.textTitle.setText(post.getDataObject().getQuizDesc());
                            postViewHolder.binding.courseImage.setImageResource(R.drawable.icon_test_new);
                            postViewHolder.binding.unAttemptedLayout.setVisibility(View.VISIBLE);
                            if(post.getDataObject().getQuizTime() != 0) {
                                postViewHolder.binding.textTotalTime.setVisibility(View.VISIBLE);
                                // 6 * 24 * 60 * 60 equals 518400, and a quiz time at or above that
                                // shows the no_limit string. A smaller non-zero value such as 30
                                // is formatted as "30 mins". A zero value hides the time label.
                                if (post.getDataObject().getQuizTime() >= (6 * 24 * 60 * 60)) {
                                    postViewHolder.binding.textTotalTime.setText(R.string.no_limit);
                                } else {
                                    // Locale.UK is given so the digits come out the same on any
                                    // device locale.
                                    postViewHolder.binding.textTotalTime.setText(String.format(Locale.UK, "%d mins", post.getDataObject().getQuizTime()));
                                }
                            } else {
                                postViewHolder.binding.textTotalTime.setVisibility(View.GONE);
                            }
                            if(post.getDataObject().getQuizQues() != 0) {
                                postViewHolder.binding.textTotalQuestion.setText(String.format(Locale.UK, "%d Questions", post.getDataObject().getQuizQues()));
                                postViewHolder.binding.textTotalQuestion.setVisibility(View.VISIBLE);
                            } else {
                                postViewHolder.binding.textTotalQuestion.setVisibility(View.GONE);
                            }
                            postViewHolder.binding.textView.setText(R.string.attempt);
                            postViewHolder.binding.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_view_new,0,0,0);
                        } else if(post.getPostType() == 9) {
                            if (activity != null) {
                                Glide.with(activity).load(dataObject.getIconImage()).placeholder(R.mipmap.no_image_icon).into(postViewHolder.binding.courseImage);
                            }
                            postViewHolder.binding.textTitle.setText(post.getDataObject().getTitle());
                            postViewHolder.binding.unAttemptedLayout.setVisibility(View.GONE);
                            postViewHolder.binding.countLayout.setVisibility(View.VISIBLE);
                            // Builds a count summary from whichever of docs, videos and tests are
                            // above zero. For 5 docs, 3 videos and 2 tests it gives "5 docs, 3
                            // videos & 2 tests". For 5 docs, 3 videos and 0 tests it gives "5 docs
                            // & 3 videos". For 0 docs, 3 videos and 2 tests it gives "3 videos & 2
                            // tests". The comma is used only when a test count will follow, so the
                            // last item is always joined with "&".
                            String counts = "";
                            if (post.getDataObject().getDocumentCount() > 0) {
                                counts =  post.getDataObject().getDocumentCount() + " docs";
                            }
                            if (post.getDataObject().getDocumentVideoCount() > 0) {
                                if (!TextUtils.isEmpty(counts)) {
                                    if (post.getDataObject().getQuizCount() > 0) {
                                        counts +=  ", " + post.getDataObject().getDocumentVideoCount() + " videos";
                                    } else {
                                        counts +=  " & " + post.getDataObject().getDocumentVideoCount() + " videos";
                                    }
                                } else {
                                    counts =  post.getDataObject().getDocumentVideoCount() + " videos";
                                }
                            }
                            if (post.getDataObject().getQuizCount() > 0) {
                                if (!TextUtils.isEmpty(counts)) {
                                    counts +=  " & " + post.getDataObject().getQuizCount() + " tests";
                                } else if(TextUtils.isEmpty(counts)) {
                                    counts =  post.getDataObject().getQuizCount() + " tests";
                                }
                            }
                            // If all three counts are zero, the summary is empty and the label is
                            // hidden.
                            if (!TextUtils.isEmpty(counts)) {
                                postViewHolder.binding.textContentCount.setVisibility(View.VISIBLE);
                                postViewHolder.binding.textContentCount.setText(counts);
                            } else {
                                postViewHolder.binding.textContentCount.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 5://forum question
                        // Only a non-empty category id equal to "141", compared without case, is
                        // worded as "asked". Every other category is worded as "shared".
                        if (!TextUtils.isEmpty(dataObject.getCategoryId()) && dataObject.getCategoryId().equalsIgnoreCase("141")) {
                            uploaderText += "asked this question";
                        } else {
                            uploaderText += "shared this question";
                        }

                        postViewHolder.binding.feedCard.setVisibility(View.GONE);
                        postViewHolder.binding.forumCard.setVisibility(View.VISIBLE);
                        postViewHolder.binding.textAnswerDate.setText(dataObject.getDate());

                        // A question with no text leaves the question, answer and upvote views as
                        // the previous bind left them, because all setup below sits inside this
                        // check.
                        if (!TextUtils.isEmpty(dataObject.getPostText())) {
                            // Text with images, subscripts or superscripts goes to a WebView; any
                            // other text is flattened into the TextView. Image width is capped at
                            // 100% so images fit the row.
                            if (dataObject.getPostText().contains("<img") || dataObject.getPostText().contains("<sub") || dataObject.getPostText().contains("<sup")) {
                                String questionTxt = dataObject.getPostText().replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"") .replace("<img src","<img style=\"max-width: 100%\" src").replaceAll("\"","\"");

                                // This navigation policy applies to links inside the question.
                                // Hosts under the first domain are passed to
                                // AppUtils2.handleDeepLink, and loading is cancelled. Hosts under
                                // the second domain load inside the WebView itself. Every other
                                // URL is cancelled and nothing opens. Both overloads are kept
                                // because older Android versions call only the String version.
                                postViewHolder.binding.questionWebView.setWebViewClient(new WebViewClient() {
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                        Uri uri = request.getUrl();
                                        if (isHostOf(uri, "learning.example")) {
                                            AppUtils2.handleDeepLink(uri, activity, sourceName);
                                            return true;
                                        } else if (isHostOf(uri, "learning-links.example")) {
                                            return false;
                                        }
                                        return true;
                                    }

                                    @SuppressWarnings("deprecation")
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        Uri uri = Uri.parse(url);
                                        if (isHostOf(uri, "learning.example")) {
                                            AppUtils2.handleDeepLink(uri, activity, sourceName);
                                            return true;
                                        } else if (isHostOf(uri, "learning-links.example")) {
                                            return false;
                                        }
                                        return true;
                                    }
                                });

                                postViewHolder.binding.textQuestion.setVisibility(View.GONE);
                                postViewHolder.binding.questionWebView.setVisibility(View.VISIBLE);
                                // Loading about:blank first discards the page already in this
                                // reused WebView before the new HTML is loaded.
                                postViewHolder.binding.questionWebView.loadUrl("about:blank");

                                // Inline styles set the text and background colours, and the body
                                // margin and padding are zeroed so the WebView lines up with the
                                // surrounding views. The stylesheet is linked by a relative name,
                                // resolved against the asset base URL.
                                String html = "<link rel='stylesheet' type='text/css' href='solution.css' /><style> body {color: "+blackColorHex+"; background-color: " + whiteColorHex + ";}</style> <body style='margin: 0; padding: 0'>" + questionTxt + "</body>";
                                // If blackColorHex came out as the short "#0", it is widened to
                                // "#000" so the CSS colour value is valid. The trailing ";" limits
                                // the replacement to a value that ends right there.
                                html = html.replace("#0;", "#000;");

                                postViewHolder.binding.questionWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html; charset=utf-8", "UTF-8", "");
                                // Treats a press-and-release within the tap timeout plus 50 ms as
                                // a tap and opens the forum post. Returning true consumes every
                                // event, so the WebView itself never receives these touches and
                                // cannot scroll or follow links by touch. For example, with a 100
                                // ms tap timeout, a release 140 ms after the press opens the post,
                                // and one at 160 ms does nothing.
                                postViewHolder.binding.questionWebView.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                            lastTouchTime = System.currentTimeMillis();
                                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                            long currentTime = System.currentTimeMillis();
                                            if (currentTime - lastTouchTime <= ViewConfiguration.getTapTimeout() + 50) {
                                                ForumNavigator.openForumPost(activity, dataObject.getForumPostId(), false);
                                            }
                                        }
                                        return true;
                                    }
                                });
                            } else {
                                // The post HTML is first flattened to plain text, then run through
                                // AppUtils.formatText before being shown.
                                String questionTxt = AppUtils2.toSpanned(dataObject.getPostText()).toString();
                                String htmlText = AppUtils.formatText(questionTxt);
                                postViewHolder.binding.textQuestion.setVisibility(View.VISIBLE);
                                postViewHolder.binding.questionWebView.setVisibility(View.GONE);
                                postViewHolder.binding.textQuestion.setText(htmlText);
                                postViewHolder.binding.textQuestion.setMovementMethod(LinkMovementMethod.getInstance());
                            }

                            // The answer section, upvote control and answer metadata are shown
                            // only when the question has answer text. Otherwise all three are
                            // hidden.
                            if (!TextUtils.isEmpty(dataObject.getAnsText())) {
                                postViewHolder.binding.upvoteLayout.setVisibility(View.VISIBLE);
                                postViewHolder.binding.answerLayout.setVisibility(View.VISIBLE);

                                // Only answers containing "<img" use the WebView. Unlike the
                                // question check, sub and sup tags alone stay in the TextView.
                                if(dataObject.getAnsText().contains("<img")) {

                                    String ansTxt = dataObject.getAnsText().replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"").replaceAll("<img ", "<img style=\"max-width: 100%\" ").replaceAll("\"","\"");

                                    postViewHolder.binding.answerWebView.setVerticalScrollBarEnabled(false);
                                    postViewHolder.binding.answerWebView.setHorizontalScrollBarEnabled(false);

                                    // Applies the same link policy as the question WebView: the
                                    // first domain becomes an in-app deep link, the second domain
                                    // loads in place, and all other URLs are cancelled.
                                    postViewHolder.binding.answerWebView.setWebViewClient(new WebViewClient() {
                                        @Override
                                        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                            Uri uri = request.getUrl();
                                            if (isHostOf(uri, "learning.example")) {
                                                AppUtils2.handleDeepLink(uri, activity, sourceName);
                                                return true;
                                            } else if (isHostOf(uri, "learning-links.example")) {
                                                return false;
                                            }
                                            return true;
                                        }

                                        @SuppressWarnings("deprecation")
                                        @Override
                                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                            Uri uri = Uri.parse(url);
                                            if (isHostOf(uri, "learning.example")) {
                                                AppUtils2.handleDeepLink(uri, activity, sourceName);
                                                return true;
                                            } else if (isHostOf(uri, "learning-links.example")) {
                                                return false;
                                            }
                                            return true;
                                        }
                                    });

                                    postViewHolder.binding.answerWebView.loadUrl("about:blank");

                                    ansTxt = "<link rel='stylesheet' type='text/css' href='solution.css' /><body style=\"margin: 0; padding: 0\">" + ansTxt + "</body>";
                                    postViewHolder.binding.answerWebView.loadDataWithBaseURL("file:///android_asset/", ansTxt, "text/html; charset=utf-8", "UTF-8", "");

                                    postViewHolder.binding.answerWebView.setVisibility(View.VISIBLE);
                                    postViewHolder.binding.textAnswer.setVisibility(View.GONE);

                                    // Uses the same tap detection as the question WebView and
                                    // shares the same lastTouchTime field, so it opens the forum
                                    // post on a short tap and swallows all touches.
                                    postViewHolder.binding.answerWebView.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                                lastTouchTime = System.currentTimeMillis();
                                            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                                long chatTime = System.currentTimeMillis();
                                                if (chatTime - lastTouchTime <= (ViewConfiguration.getTapTimeout()+50)) {
                                                    ForumNavigator.openForumPost(activity, dataObject.getForumPostId(), false);
                                                }
                                            }
                                            return true;
                                        }
                                    });
                                } else {
                                    // The lazy regex removes every opening and closing div tag one
                                    // by one. For example, "<div class=x>a</div>" becomes "a".
                                    String ansTxt = dataObject.getAnsText().replaceAll("</*div.*?>","");
                                    // After HTML is flattened, each pair of newlines becomes one.
                                    // For example, "a\n\nb" becomes "a\nb", while three newlines
                                    // in a row leave two, because matches do not overlap.
                                    String answerTxt = AppUtils2.toSpanned(ansTxt).toString().replaceAll("\n\n", "\n");
                                    postViewHolder.binding.textAnswer.setText(answerTxt);
                                    postViewHolder.binding.textAnswer.setMovementMethod(LinkMovementMethod.getInstance());
                                    postViewHolder.binding.textAnswer.setVisibility(View.VISIBLE);
                                    postViewHolder.binding.answerWebView.setVisibility(View.GONE);
                                }

                                // A missing vote count or a count of "0" shows the bare upvote
                                // string. Otherwise the count is shown in brackets, with "Upvoted"
                                // or "Upvote" chosen by isUpvoted().
                                if (!TextUtils.isEmpty(dataObject.getAnsUpvotes()) && !dataObject.getAnsUpvotes().equals("0")) {
                                    if(dataObject.isUpvoted()) {
                                        postViewHolder.binding.textUpvote.setText(String.format("Upvoted (%s)", dataObject.getAnsUpvotes()));
                                    } else {
                                        postViewHolder.binding.textUpvote.setText(String.format("Upvote (%s)", dataObject.getAnsUpvotes()));
                                    }
                                } else {
                                    postViewHolder.binding.textUpvote.setText(R.string.upvote);
                                }

                                // Compares the answer's author id with the signed-in user's id as
                                // text, ignoring case. On a match the control is greyed out and
                                // made non-clickable, so users cannot upvote their own answer.
                                if(!TextUtils.isEmpty(dataObject.getAnsUserid()) && dataObject.getAnsUserid().equalsIgnoreCase(String.valueOf(userSession.getUserId()))) {
                                    postViewHolder.binding.upvoteLayout.setClickable(false);
                                    postViewHolder.binding.upvoteLayout.setFocusable(false);
                                    postViewHolder.binding.textUpvote.setTypeface(typeface);
                                    postViewHolder.binding.textUpvote.setTextColor(ContextCompat.getColor(activity, R.color.grey));
                                    postViewHolder.binding.textUpvote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_grey, 0, 0, 0);
                                } else if(dataObject.isUpvoted()){
                                    postViewHolder.binding.upvoteLayout.setClickable(true);
                                    postViewHolder.binding.upvoteLayout.setFocusable(true);
                                    postViewHolder.binding.textUpvote.setTypeface(typeface);
                                    postViewHolder.binding.textUpvote.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                                    postViewHolder.binding.textUpvote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue, 0, 0, 0);
                                    postViewHolder.binding.upvoteLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The count is decremented only when it parses above
                                            // zero. For example, "5" is stored as "4" and labelled
                                            // with the count 4. A result of 0 switches the label
                                            // to the plain upvote string.
                                            if (!TextUtils.isEmpty(dataObject.getAnsUpvotes()) && Integer.parseInt(dataObject.getAnsUpvotes()) > 0) {
                                                int upvotes = Integer.parseInt(dataObject.getAnsUpvotes()) - 1;
                                                dataObject.setAnsUpvotes(String.valueOf(upvotes));

                                                if (upvotes != 0) {
                                                    ((PostViewHolder) holder).binding.textUpvote.setText(String.format("%s (%s)", activity.getString(R.string.upvoted), upvotes));
                                                } else {
                                                    ((PostViewHolder) holder).binding.textUpvote.setText(activity.getString(R.string.upvote));
                                                }
                                            }
                                            ((PostViewHolder) holder).binding.textUpvote.setTypeface(typeface);
                                            ((PostViewHolder) holder).binding.textUpvote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black, 0, 0, 0);
                                            ((PostViewHolder) holder).binding.textUpvote.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));

                                            // The data object is updated before notifyItemChanged,
                                            // so the rebind that follows redraws the row from the
                                            // new count and flag.
                                            dataObject.setUpvoted(false);
                                            int adapterPosition = holder.getAdapterPosition();
                                            if (adapterPosition != RecyclerView.NO_POSITION) {
                                                notifyItemChanged(adapterPosition, post);
                                            }
                                            AppUtils2.removeForumUpvote2(activity, dataObject.getAnsId());
                                        }
                                    });
                                } else {
                                    // When not yet upvoted, clicking adds a vote, but only for a
                                    // signed-in user whose mobile number is verified. Everyone
                                    // else is shown the verify-mobile dialog and no vote is sent.
                                    postViewHolder.binding.upvoteLayout.setClickable(true);
                                    postViewHolder.binding.upvoteLayout.setFocusable(true);
                                    postViewHolder.binding.textUpvote.setTypeface(typeface);
                                    postViewHolder.binding.textUpvote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black, 0, 0, 0);
                                    postViewHolder.binding.textUpvote.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
                                    postViewHolder.binding.upvoteLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            UserData userData = userSession.getUserData();
                                            if (userData != null && userData.isMobileVerified()) {
                                                // allShareLayout is made visible 300 ms after the
                                                // tap, so the share option appears once the vote has
                                                // been registered.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ((PostViewHolder) holder).binding.allShareLayout.setVisibility(View.VISIBLE);
                                                    }
                                                },300);
                                                // A positive count is incremented, for example "4"
                                                // becomes "5". An empty or zero count is set to "1"
                                                // directly, so the first vote never depends on
                                                // parsing an empty string.
                                                if (!TextUtils.isEmpty(dataObject.getAnsUpvotes()) && Integer.parseInt(dataObject.getAnsUpvotes()) > 0) {
                                                    int upvotes = Integer.parseInt(dataObject.getAnsUpvotes()) + 1;
                                                    dataObject.setAnsUpvotes(String.valueOf(upvotes));
                                                    ((PostViewHolder) holder).binding.textUpvote.setText(String.format("%s (%s)", activity.getString(R.string.upvoted), upvotes));
                                                } else {
                                                    dataObject.setAnsUpvotes("1");
                                                    ((PostViewHolder) holder).binding.textUpvote.setText(String.format("%s (%s)", activity.getString(R.string.upvoted), "1"));
                                                }

                                                ((PostViewHolder) holder).binding.textUpvote.setTypeface(typeface);
                                                ((PostViewHolder) holder).binding.textUpvote.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                                                ((PostViewHolder) holder).binding.textUpvote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue, 0, 0, 0);

                                                // Sets the upvoted flag before the rebind, so the
                                                // bind that notifyItemChanged triggers takes the
                                                // upvoted branch and installs the remove-vote
                                                // listener.
                                                dataObject.setUpvoted(true);
                                                int adapterPosition = holder.getAdapterPosition();
                                                if (adapterPosition != RecyclerView.NO_POSITION) {
                                                    notifyItemChanged(adapterPosition, post);
                                                }
                                                AppUtils2.upvoteForumPost2(activity, dataObject.getAnsId());
                                            } else {
                                                CacheUtils.showVerifyMobileDialog(activity, "");
                                            }
                                        }
                                    });

                                        // Asks the server for a shareable link to this forum post,
                                        // using type 7 and link type 20, while a progress dialog
                                        // is shown. On success it opens a text share chooser only
                                        // when a URL came back. The failure handler dismisses the
                                        // progress dialog.
                                        postViewHolder.binding.allShareLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ProgressDialogHelper.show(activity, "Sharing this answer...");
                                                CommonParams commonParams = new CommonParams.Builder()
                                                        .add("token", userSession.getToken())
                                                        .add("apiKey", "YOUR_API_KEY")
                                                        .add("Id", dataObject.getForumPostId())
                                                        .add("type", 7)
                                                        .add("userId", userSession.getUserId())
                                                        .add("catId", prefs.getString("catId", "0"))
                                                        .add("catName", prefs.getString("catName", "0"))
                                                        .add("linkType", 20)
                                                        .build();
                                                RestClient.getNewApiInterface()
                                                        .createWebUrl(commonParams.getMap())
                                                        .enqueue(new ResponseResolver<StatusMessage>(activity, false, true, "CreateWebUrl",commonParams.toString()) {
                                                            @Override
                                                            public void success(StatusMessage response) {
                                                                ProgressDialogHelper.dismiss();
                                                                if (!TextUtils.isEmpty(response.getUrl())) {
                                                                    final String content = "Check out this question: " + response.getUrl();
                                                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                                                    intent.setType("text/plain");
                                                                    intent.putExtra(Intent.EXTRA_TEXT, content);
                                                                    activity.startActivity(Intent.createChooser(intent, "Share using"));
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

                                // A missing answer author name leaves whatever text the recycled
                                // row already held.
                                if(!TextUtils.isEmpty(dataObject.getAnsUserName())) {
                                    postViewHolder.binding.textAnswerUserName.setText(AppUtils2.truncateWithDots(dataObject.getAnsUserName(),activity));
                                }

                                // The relative time is preferred, and the formatted date is used
                                // only when getRelativeTime returns null. Either way the result is
                                // prefixed with " answered ".
                                if (FeedDateUtils.getRelativeTime(dataObject.getAnsDate()) != null) {
                                    postViewHolder.binding.textAnswerDate.setText(String.format(" answered %s", FeedDateUtils.getRelativeTime(dataObject.getAnsDate())));
                                } else {
                                    postViewHolder.binding.textAnswerDate.setText(String.format(" answered %s", FeedDateUtils.getFormattedDate(dataObject.getAnsDate())));
                                }

                                // Spaces in the image URL are replaced with "+" before loading,
                                // and the image is cut to a circle. The answer author's image is
                                // preferred, with the poster's image as a fallback.
                                if (!TextUtils.isEmpty(dataObject.getAnsUserImage())) {
                                    Picasso.get().load(dataObject.getAnsUserImage().replace(" ", "+")).transform(new CircleTransform()).placeholder(R.mipmap.user_icon_placeholder).fit().centerCrop().into(postViewHolder.binding.answerUserImage);
                                } else if(!TextUtils.isEmpty(post.getImg())) {
                                    Picasso.get().load(post.getImg().replace(" ", "+")).transform(new CircleTransform()).placeholder(R.mipmap.user_icon_placeholder).fit().centerCrop().into(postViewHolder.binding.answerUserImage);
                                }
                            } else {
                                postViewHolder.binding.upvoteLayout.setVisibility(View.GONE);
                                postViewHolder.binding.textAnswer.setVisibility(View.GONE);
                                postViewHolder.binding.answerLayout.setVisibility(View.GONE);
                            }
                        }
                        break;
                    default:
                        postViewHolder.binding.feedCard.setVisibility(View.GONE);
                        postViewHolder.binding.forumCard.setVisibility(View.GONE);
                }

                // Turns the assembled HTML into styled text, so the poster's name is coloured and
                // the appended phrase uses the default colour.
                postViewHolder.binding.textUserName.setText(AppUtils2.toSpanned(uploaderText));

                // Tapping the content area routes by post type. Content opens ContentPageActivity
                // with the content id, type and click source, and logs a doc-view event. Tests
                // open the quiz, and courses open the course. Forum questions and unknown types do
                // nothing here.
                postViewHolder.binding.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (post.getPostType()) {
                            case 2://content
                                Bundle b = new Bundle();
                                b.putLong("conId", dataObject.getConId());
                                b.putString("contentType", dataObject.getContentType());
                                b.putString("click_src", "Discuss Tab");
                                b.putString("click_src_name", sourceName);
                                Intent intent = new Intent(activity, ContentPageActivity.class);
                                intent.putExtras(b);
                                activity.startActivity(intent);
                                AppUtils2.logDocViewEvent(activity, "Class Group Discussion Tab", dataObject.getContentType());
                                break;
                            case 3://test
                            case 4:
                            case 8:
                                    ForumNavigator.openQuiz(activity, dataObject.getQuizId(), "", dataObject.getCourseId());
                                break;
                            case 9://course
                                ForumNavigator.openCourse(activity, dataObject.getCourseId());
                                break;
                        }
                    }
                });

                // viewLayout simply repeats the contentLayout click, so both areas behave the same
                // way.
                postViewHolder.binding.viewLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((PostViewHolder)holder).binding.contentLayout.performClick();
                    }
                });

                // Requests a share link for the card's item and opens a share chooser prefixed
                // with the user's name. Content sends type 1 and link type 17, tests send 3 and
                // 19, and courses send 2 and 18. Any other post type sends an empty id with type 0
                // and link type 0.
                postViewHolder.binding.shareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String id = "";
                        int type = 0;
                        int linkType = 0;
                        switch (post.getPostType()) {
                            case 2://content
                                id = String.valueOf(dataObject.getConId());
                                type = 1;
                                linkType = 17;
                                break;
                            case 3://test
                            case 4:
                            case 8:
                                id = dataObject.getQuizId();
                                type = 3;
                                linkType = 19;
                                break;
                            case 9://course
                                id = dataObject.getCourseId();
                                type = 2;
                                linkType = 18;
                                break;
                        }
                        CommonParams commonParams = new CommonParams.Builder()
                                .add("token", userSession.getToken())
                                .add("apiKey", "YOUR_API_KEY")
                                .add("Id", id)
                                .add("type", type)
                                .add("userId", userSession.getUserId())
                                .add("catId", prefs.getString("catId", "0"))
                                .add("catName", prefs.getString("catName", "0"))
                                .add("linkType", linkType)
                                .build();
                        RestClient.getNewApiInterface()
                                .createWebUrl(commonParams.getMap())
                                .enqueue(new ResponseResolver<StatusMessage>(activity, false, true, "CreateWebUrl",commonParams.toString()) {
                                    @Override
                                    public void success(StatusMessage response) {
                                        ProgressDialogHelper.dismiss();

                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_SEND);
                                        // userSession.getUserData() is read again when the
                                        // response arrives, so the sender name is the one in the
                                        // session at that moment.
                                        intent.putExtra(Intent.EXTRA_TEXT, userSession.getUserData().getName() + " shared " + response.getUrl());
                                        intent.setType("text/plain");
                                        activity.startActivity(Intent.createChooser(intent, "Share using"));
                                    }

                                    @Override
                                    public void failure(APIError error) {

                                    }
                                });
                    }
                });

                // The save button is enabled only while the post is unsaved. A saved post shows
                // the saved label and cannot be saved again from this row.
                if (post.isSaved()) {
                    postViewHolder.binding.textSave.setText(R.string.saved);
                    postViewHolder.binding.saveLayout.setEnabled(false);
                } else {
                    postViewHolder.binding.textSave.setText(R.string.save);
                    postViewHolder.binding.saveLayout.setEnabled(true);
                }

                // Saves the card's item to the user's list using the same id rules as sharing,
                // with "1", "3" or "2" sent as text. On success the row is disabled and the post
                // is marked saved, so later binds keep that state. On failure the button stays
                // enabled.
                postViewHolder.binding.saveLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String id = "";
                        String type = "";
                        switch (post.getPostType()) {
                            case 2://content
                                id = String.valueOf(dataObject.getConId());
                                type = "1";
                                break;
                            case 3://test
                            case 4:
                            case 8:
                                id = dataObject.getQuizId();
                                type = "3";
                                break;
                            case 9://course
                                id = dataObject.getCourseId();
                                type = "2";
                                break;
                        }
                        CommonParams commonParams = new CommonParams.Builder()
                                .add("token", userSession.getToken())
                                .add("apiKey", "YOUR_API_KEY")
                                .add("ContentId", id)
                                .add("Type", type)
                                .build();
                        RestClient.getNewApiInterface()
                                .addToSavedList(commonParams.getMap())
                                .enqueue(new ResponseResolver<StatusMessage>(activity, false, true, "AddToUsersSavedList",commonParams.toString()) {
                                    @Override
                                    public void success(StatusMessage response) {
                                        Toast.makeText(activity, "Saved to your list", Toast.LENGTH_SHORT).show();
                                        ((PostViewHolder)holder).binding.saveLayout.setEnabled(false);
                                        ((PostViewHolder)holder).binding.textSave.setText(R.string.saved);
                                        post.setSaved(true);
                                    }

                                    @Override
                                    public void failure(APIError error) {

                                    }
                                });
                    }
                });

                // Listeners for forum-specific actions are attached only to question posts. Other
                // post types keep whatever listeners these views got from an earlier bind.
                if (post.getPostType() == 5) {
                    // Requests a share link for the question itself, using type 7 and link type
                    // 48, and shares it as "Check out this question: " plus the URL only when a
                    // URL came back.
                    postViewHolder.binding.share2Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ProgressDialogHelper.show(activity, "Sharing this question...");
                            CommonParams commonParams = new CommonParams.Builder()
                                    .add("token", userSession.getToken())
                                    .add("apiKey", "YOUR_API_KEY")
                                    .add("Id", dataObject.getForumPostId())
                                    .add("type", 7)
                                    .add("userId", userSession.getUserId())
                                    .add("catId", prefs.getString("catId", "0"))
                                    .add("catName", prefs.getString("catName", "0"))
                                    .add("linkType", 48)
                                    .build();
                            RestClient.getNewApiInterface()
                                    .createWebUrl(commonParams.getMap())
                                    .enqueue(new ResponseResolver<StatusMessage>(activity, false, true, "CreateWebUrl",commonParams.toString()) {
                                        @Override
                                        public void success(StatusMessage response) {
                                            ProgressDialogHelper.dismiss();
                                            if (!TextUtils.isEmpty(response.getUrl())) {
                                                final String content = "Check out this question: " + response.getUrl();
                                                Intent intent = new Intent(Intent.ACTION_SEND);
                                                intent.setType("text/plain");
                                                intent.putExtra(Intent.EXTRA_TEXT, content);
                                                activity.startActivity(Intent.createChooser(intent, "Share using"));
                                            }
                                        }

                                        @Override
                                        public void failure(APIError error) {
                                            ProgressDialogHelper.dismiss();
                                        }
                                    });
                        }
                    });

                    postViewHolder.binding.openPostLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ForumNavigator.openForumPost(activity, dataObject.getForumPostId(), false);
                        }
                    });

                    // Opens the same forum post as the other question links, but passes true
                    // instead of false to ForumNavigator.openForumPost.
                    postViewHolder.binding.hintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ForumNavigator.openForumPost(activity, dataObject.getForumPostId(), true);
                        }
                    });

                    postViewHolder.binding.textQuestion.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ForumNavigator.openForumPost(activity, dataObject.getForumPostId(), false);
                        }
                    });

                    postViewHolder.binding.textAnswer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ForumNavigator.openForumPost(activity, dataObject.getForumPostId(), false);
                        }
                    });
                }
            } else {
                postViewHolder.binding.feedCard.setVisibility(View.GONE);
                postViewHolder.binding.forumCard.setVisibility(View.GONE);
            }
            // The what-to-do banner is shown only on the first row and is hidden on every other
            // row, including recycled ones.
            if(position == 0) {
                postViewHolder.binding.whatToDoLayout.setVisibility(View.VISIBLE);
            } else {
                postViewHolder.binding.whatToDoLayout.setVisibility(View.GONE);
            }
        } else {
            ((ProgressViewHolder)holder).binding.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 1 gets a post row. Every other value, in practice 0 from getItemViewType,
        // gets a progress row.
        if (viewType == 1) {
            ItemViewClassChatBinding binding = ItemViewClassChatBinding.inflate(LayoutInflater.from(activity), parent, false);
            return new PostViewHolder(binding);
        } else {
            ProgressItemBinding binding = ProgressItemBinding.inflate(LayoutInflater.from(activity), parent, false);
            return new ProgressViewHolder(binding);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null element in posts marks the progress row that is shown while more posts load.
        return (posts.get(position) == null) ? 0 : 1;
    }

    /**
     * Holds the progress-row binding. onBindViewHolder only sets its bar to indeterminate.
     */
    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressItemBinding binding;
        ProgressViewHolder(ProgressItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holds the single binding that onBindViewHolder and onViewRecycled use to reach every view in
     * a post row.
     */
    private static class PostViewHolder extends RecyclerView.ViewHolder {
        private final ItemViewClassChatBinding binding;

        public PostViewHolder(ItemViewClassChatBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
