/*
 * Shows a list of forum replies as RecyclerView rows, each with the author's avatar and name, the
 * reply body and a relative or formatted date. A body that contains a separator marker or an img
 * tag is drawn as HTML in a WebView. Any other body goes into a TextView as spanned text with
 * clickable links. The overflow button on each row opens a popup whose items depend on who wrote
 * the reply. The signed-in user's own replies offer edit and delete, which call the server and
 * then notify the registered ReplyChangeListener. Other users' replies offer follow or unfollow
 * and report.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.CacheUtils;
import com.valmerix.util.CircleTransform;
import com.valmerix.util.FeedDateUtils;
import com.valmerix.util.ForumNavigator;
import com.valmerix.util.UserSession;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The posts list is kept by reference. Code that changes it must notify the adapter itself.
 */
public class ForumReplyAdapter extends RecyclerView.Adapter<ForumReplyAdapter.ReplyViewHolder> {
    /**
     * activity and session are package-private because the nested static listener classes reach
     * them through their adapter reference.
     */
    Activity activity;
    UserSession session;
    private ArrayList<ForumPost> posts;
    /**
     * Optional, and set through setReplyChangeListener. Every callback checks it for null before
     * use, so the adapter works without one.
     */
    private ReplyChangeListener listener;

    public ForumReplyAdapter(Activity activity, ArrayList<ForumPost> posts) {
        this.activity = activity;
        this.posts = posts;
        session = new UserSession(activity);
    }

    /**
     * Sends a delete request that names the reply by its root post id and post id, along with the
     * session token. On success only the listener is told; this method never touches the posts
     * list, so the owner has to reload the data for the row to go away.
     */
    final void deletePost(ForumPost post) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("RootPostId", post.getRootPostId())
                .add("PostId", post.getPostId())
                .build();
        RestClient.getNewApiInterface().deleteForumPost(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(activity, true, true, "Forum_Delete", commonParams.toString()) {
            @Override
            public void success(StatusMessage response) {
                if (listener != null)
                    listener.onReplyChanged();
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Builds a non-cancelable dialog around the dialog_answer layout. The input is prefilled with
     * the reply's HTML, converted to spanned text by AppUtils2.toSpanned. On OK the edited text is
     * sent as ForumComment, with the same root and post ids used by deletePost.
     */
    final void showEditDialog(ForumPost post) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_answer, null);
        EditText userInput = view.findViewById(R.id.etUserInput);
        userInput.setText(AppUtils2.toSpanned(post.getPost()));
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity)
                .setTitle("Edit your post").setView(view)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Empty input puts an error on the field and returns before any request is
                        // built.
                        if (userInput.getText().toString().isEmpty()) {
                            userInput.setError(activity.getString(R.string.error_field_required));
                            return;
                        }
                        CommonParams commonParams = new CommonParams.Builder()
                                .add("token", session.getToken())
                                .add("apiKey", "YOUR_API_KEY")
                                .add("ForumComment", userInput.getText())
                                .add("RootPostId", post.getRootPostId())
                                .add("PostId", post.getPostId())
                                .build();
                        RestClient.getNewApiInterface().updateForumPost(commonParams.getMap()).enqueue
                                (new ResponseResolver<StatusMessage>(activity, true, true, "Forum_UpdatePost", commonParams.toString()) {
                                    @Override
                                    public void success(StatusMessage response) {
                                        // When the server flags the edit as blocked, its message
                                        // is shown in a warning dialog and the listener is not
                                        // called, so no reload is triggered.
                                        if (response.isBlocked()) {
                                            CommonDialog.getInstance(activity).showDialog("Warning!",
                                                    response.getMessage(), "OK", false, new CommonDialog.DialogCallback() {
                                                        @Override
                                                        public void onOkClick() {

                                                        }
                                                    });
                                        } else {
                                            if (listener != null)
                                                listener.onReplyChanged();
                                        }
                                    }

                                    @Override
                                    public void failure(APIError error) {

                                    }
                                });
                    }
                }).setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            // Cancel only dismisses the dialog; no request is sent.
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }).setCancelable(false);
        // Because of setCancelable(false), a back press or outside touch does not close the
        // dialog; only its buttons do.
        alertDialogBuilder.show();
    }

    @Override
    public ReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        final View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_reply, parent, false);
        return new ReplyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ReplyViewHolder holder, final int position) {
        // position is used directly as a list index; getItemCount keeps it within posts.size().
        final ForumPost post = posts.get(position);

        // An empty name clears the text so a recycled row does not keep the previous author's
        // name.
        if (!TextUtils.isEmpty(post.getName()))
            holder.userNameText.setText(AppUtils2.truncateWithDots(post.getName(), activity));
        else holder.userNameText.setText("");
        // Spaces in the image URL are replaced with '+' before loading, so "a b.jpg" becomes
        // "a+b.jpg". Without an image, any pending Picasso load on the recycled view is cancelled
        // first, so an older request cannot overwrite the placeholder.
        if (!TextUtils.isEmpty(post.getImage()))
            Picasso.get().load(post.getImage().replace(" ", "+")).transform(new CircleTransform()).placeholder(R.mipmap.user_icon_placeholder).into(holder.userImage);
        else {
            Picasso.get().cancelRequest(holder.userImage);
            holder.userImage.setImageResource(R.mipmap.user_icon_placeholder);
        }
        if (post.getPost() != null && !TextUtils.isEmpty(post.getPost())) {
            // Posts with separators or images are rendered as HTML in the web view
            if (post.getPost().contains("forumsepratorstart") || post.getPost().contains("<img")) {
                // Makes images fit the row width. The uploadedImage class attribute is swapped for
                // an inline max-width of 100%, and every "<img src" gets the same style.
                String answer = post.getPost()
                        .replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"")
                        .replace("<img src", "<img style=\"max-width: 100%\" src").replaceAll("\"", "\"");
                // Only this exact calc width declaration is removed; other widths stay as written.
                if (answer.contains("calc"))
                    answer = answer.replace("width: calc(100% - 55px);", "");
                final String finalAnswer = answer;
                // A new client is set on each bind. The request-based overload sends URLs
                // containing the forum host to the deep-link handler and returns true so the
                // WebView does not navigate. For any other URL it returns true, which blocks it,
                // unless the URL contains the links host string; in that case it returns false and
                // the WebView loads the URL itself.
                holder.answerWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        String url = request.getUrl().toString();
                        if (url.contains("forum-host.example")) {
                            AppUtils2.handleDeepLink(request.getUrl(), activity, "Reply Screen");
                            return true;
                        }
                        return !url.contains("forum-links.example");
                    }

                    // The older String overload hands every URL to the deep-link handler and
                    // always blocks WebView navigation.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        AppUtils2.handleDeepLink(Uri.parse(url), activity, "Reply Screen");
                        return true;
                    }
                });
                // Loading about:blank first clears a recycled WebView's previous content before
                // the new HTML is loaded.
                holder.answerWebView.loadUrl("about:blank");
                // The body is wrapped in a zero-margin body and bold tags. An empty base URL and
                // an empty history URL are passed.
                holder.answerWebView.loadDataWithBaseURL("",
                        "<body style=\"margin: 0; padding: 0\"><b>" + finalAnswer + "</b></body>",
                        "text/html; charset=utf-8",
                        "UTF-8", "");
                // Exactly one of the WebView and the TextView is visible in each row; every branch
                // sets both.
                holder.answerWebView.setVisibility(View.VISIBLE);
                holder.answerText.setVisibility(View.GONE);
            } else {
                holder.answerText.setText(AppUtils2.toSpanned(post.getPost()));
                // LinkMovementMethod makes the link spans produced by toSpanned respond to taps.
                holder.answerText.setMovementMethod(LinkMovementMethod.getInstance());
                holder.answerText.setVisibility(View.VISIBLE);
                holder.answerWebView.setVisibility(View.GONE);
            }
        } else {
            // A null or empty body leaves an empty TextView visible and hides the WebView.
            holder.answerText.setText("");
            holder.answerText.setVisibility(View.VISIBLE);
            holder.answerWebView.setVisibility(View.GONE);
        }
        // A null relative time falls back to the absolute formatted date. getRelativeTime is
        // called again on the next line to get the text.
        if (FeedDateUtils.getRelativeTime(post.getDate()) != null) {
            holder.dateText.setText(String.format("replied %s", FeedDateUtils.getRelativeTime(post.getDate())));
        } else {
            holder.dateText.setText(String.format("replied on %s", FeedDateUtils.getFormattedDate(post.getDate())));
        }

        // Tapping the avatar and tapping the name both open the author's profile with the reply's
        // user id.
        holder.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = post.getUserId();
                ForumNavigator.openUserProfile(activity, userId);
            }
        });
        holder.userNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = post.getUserId();
                ForumNavigator.openUserProfile(activity, userId);
            }
        });
        // A fresh listener is made on each bind so it holds the post at this position, not one
        // left from a recycled row.
        holder.menuButton.setOnClickListener(new ReplyOptionsClickListener(this, post));

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return posts != null ? posts.size() : 0;
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null removes it.
     */
    public void setReplyChangeListener(ReplyChangeListener replyChangeListener) {
        listener = replyChangeListener;
    }

    /**
     * Called after a successful edit that is not blocked, or after a successful delete.
     */
    public interface ReplyChangeListener {
        void onReplyChanged();
    }

    /**
     * Static nested class that carries its adapter explicitly. The menu listeners below reach the
     * activity, session and post through this reference.
     */
    static class ReplyOptionsClickListener implements View.OnClickListener {

        final ForumPost post;
        final ForumReplyAdapter adapter;

        ReplyOptionsClickListener(ForumReplyAdapter adapter, ForumPost post) {
            this.post = post;
            this.adapter = adapter;
        }

        /**
         * The author is compared with the session user as strings, ignoring case; a session id of
         * 42 is compared as "42". On a match the edit/delete menu opens with its titles rebuilt
         * from string resources.
         */
        @Override
        public void onClick(final View view) {
            // Own posts get edit/delete, other users' posts get follow/report
            if (post.getUserId().equalsIgnoreCase(String.valueOf(adapter.session.getUserId()))) {
                PopupMenu overFlowMenu = new PopupMenu(adapter.activity, view);
                overFlowMenu.getMenuInflater().inflate(R.menu.menu_forum, overFlowMenu.getMenu());
                Typeface myFont = Typeface.createFromAsset(adapter.activity.getAssets(), "fonts/lato_regular.ttf");
                SpannableStringBuilder editText = new SpannableStringBuilder(adapter.activity.getString(R.string.edit));
                editText.setSpan(myFont, 0, editText.length(), 0);
                MenuItem mi = overFlowMenu.getMenu().findItem(R.id.action_delete);
                overFlowMenu.getMenu().findItem(R.id.action_edit).setTitle(editText);
                SpannableStringBuilder deleteTxt = new SpannableStringBuilder(adapter.activity.getString(R.string.delete));
                deleteTxt.setSpan(myFont, 0, deleteTxt.length(), 0);
                mi.setTitle(deleteTxt);
                overFlowMenu.setOnMenuItemClickListener(new ReplyEditDeleteMenuListener(this));
                Menu menu = overFlowMenu.getMenu();
                // Posts containing images can't be edited as plain text
                if (!TextUtils.isEmpty(post.getPost()) && post.getPost().contains("<img"))
                    menu.findItem(R.id.action_edit).setVisible(false);
                else menu.findItem(R.id.action_edit).setVisible(true);
                overFlowMenu.show();
            } else {
                PopupMenu overFlowMenu = new PopupMenu(adapter.activity, view);
                overFlowMenu.getMenuInflater().inflate(R.menu.menu_forum_answer, overFlowMenu.getMenu());
                // The first item of menu_forum_answer is taken as the follow item and renamed to
                // show the current state.
                MenuItem mi = overFlowMenu.getMenu().getItem(0);
                // The follow state is captured when the menu opens and passed to the listener, so
                // the server response flips this value and not a later one.
                final boolean follow = post.isFollow();
                String name;
                // Only the first word of a multi-word name is used: "First Last" gives "Follow
                // First". A one-word name is used whole, and an empty name gives "Follow " with
                // nothing after it.
                if (!TextUtils.isEmpty(post.getName())) {
                    if (post.getName().split(" ").length > 1)
                        name = post.getName().split(" ")[0];
                    else name = post.getName();
                } else name = "";

                if (follow) mi.setTitle("UnFollow " + name);
                else mi.setTitle("Follow " + name);
                overFlowMenu.setOnMenuItemClickListener(new FollowMenuListener(this, follow));
                overFlowMenu.show();
            }
        }

        /**
         * Sends the edit and delete items to the adapter's showEditDialog and deletePost. It
         * returns true for those two items and false for any other, so other items are left to the
         * default handling.
         */
        static class ReplyEditDeleteMenuListener implements PopupMenu.OnMenuItemClickListener {

            final ReplyOptionsClickListener optionsListener;

            ReplyEditDeleteMenuListener(ReplyOptionsClickListener optionsListener) {
                this.optionsListener = optionsListener;
            }

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_edit:
                        optionsListener.adapter.showEditDialog(optionsListener.post);
                        return true;
                    case R.id.action_delete:
                        optionsListener.adapter.deletePost(optionsListener.post);
                        return true;

                    default:
                        break;
                }
                return false;
            }
        }

        /**
         * Handles the follow and report items for other users' replies. follow holds the state at
         * the moment the menu was opened.
         */
        static class FollowMenuListener implements PopupMenu.OnMenuItemClickListener {

            final ReplyOptionsClickListener optionsListener;
            final boolean follow;

            FollowMenuListener(ReplyOptionsClickListener optionsListener, boolean follow) {
                this.optionsListener = optionsListener;
                this.follow = follow;
            }

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_follow:
                        // Following needs user data with a verified mobile number. Missing data or
                        // an unverified number opens the mobile verification screen, and no
                        // request is sent.
                        UserData userData = optionsListener.adapter.session.getUserData();
                        if (userData != null && userData.isMobileVerified()) {
                            final CommonParams commonParams = new CommonParams.Builder()
                                    .add("apiKey", "YOUR_API_KEY")
                                    .add("token", optionsListener.adapter.session.getToken())
                                    .add("PeopleUserId", optionsListener.post.getUserId())
                                    .build();
                            // The request carries only the target user id and no follow or
                            // unfollow direction, so the same call serves both menu titles.
                            RestClient.getNewApiInterface().followUnFollow(commonParams.getMap()).enqueue(new FollowResponseHandler(this, optionsListener.adapter.activity, true, true, "FollowUnFollow", commonParams.toString()));
                        } else {
                            CacheUtils.openMobileVerification(optionsListener.adapter.activity, "");
                        }
                        return true;

                    case R.id.action_report:
                        // The demo is shown until it has been seen once
                        if (optionsListener.adapter.activity.getSharedPreferences("show_demo", Activity.MODE_PRIVATE).getBoolean("demo_report", false)) {
                            // Used once the demo_report flag in the private show_demo preferences
                            // is true. It defaults to false, so the first report goes to the demo
                            // dialog instead.
                            AppUtils2.showReportDialog(optionsListener.adapter.activity, false, optionsListener.post.getPostId());
                        } else {
                            AppUtils2.showDemoReportDialog(optionsListener.adapter.activity, false, optionsListener.post.getPostId());
                        }
                        return true;

                    default:
                        break;
                }
                return false;
            }

            /**
             * A non-empty, non-numeric response body is treated as a warning: it is shown in a
             * dialog and the follow flag stays unchanged. An empty or numeric body counts as
             * success, and the post's flag is set to the opposite of the state captured at menu
             * open, so false at open becomes true. The row is not rebound here; the new title
             * appears the next time the menu opens.
             */
            static class FollowResponseHandler extends ResponseResolver<String> {

                final FollowMenuListener menuListener;

                FollowResponseHandler(FollowMenuListener menuListener, Activity activity, boolean showLoader, boolean showError, String tag, String requestData) {
                    super(activity, showLoader, showError, tag, requestData);
                    this.menuListener = menuListener;
                }

                @Override
                public void success(String msg) {
                    if (!TextUtils.isEmpty(msg) && !AppUtils2.isNumeric(msg)) {
                        CommonDialog.getInstance(menuListener.optionsListener.adapter.activity).showDialog(menuListener.optionsListener.adapter.activity.getString(R.string.warning), msg,
                                menuListener.optionsListener.adapter.activity.getString(R.string.okay), false, new FollowWarningDismissListener(this));
                    } else {
                        menuListener.optionsListener.post.setIsFollow(!menuListener.follow);
                    }
                }

                @Override
                public void failure(APIError error) {

                }

                /**
                 * Passed as the warning dialog's callback; its OK handler takes no action.
                 */
                static class FollowWarningDismissListener implements com.valmerix.commondialog.CommonDialog.DialogCallback {

                    final FollowResponseHandler handler;

                    FollowWarningDismissListener(FollowResponseHandler handler) {
                        this.handler = handler;
                    }

                    @Override
                    public void onOkClick() {

                    }
                }
            }
        }
    }


    /**
     * Looks up the item_view_reply child views once per holder, so binding does not repeat
     * findViewById.
     */
    static class ReplyViewHolder extends RecyclerView.ViewHolder {

        TextView answerText;
        TextView userNameText;
        TextView dateText;
        WebView answerWebView;
        ImageView userImage;
        ImageView menuButton;

        ReplyViewHolder(View itemView) {
            super(itemView);

            menuButton = (ImageView) itemView.findViewById(R.id.ivMore);
            userImage = (ImageView) itemView.findViewById(R.id.ivUserImage);
            userNameText = (TextView) itemView.findViewById(R.id.tvAnsweredBy);
            dateText = (TextView) itemView.findViewById(R.id.tvDate);
            answerText = (TextView) itemView.findViewById(R.id.tvAnswer);
            answerWebView = itemView.findViewById(R.id.wvAnswer);
        }
    }
}
