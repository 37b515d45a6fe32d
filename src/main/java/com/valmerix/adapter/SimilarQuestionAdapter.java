/*
 * Lists forum questions with an answer count and opens the question when a row is tapped. Each
 * post is rendered either as styled HTML in a WebView or as plain text in a TextView. On the text
 * path, binding resets the per-holder flags measurePending and expanded. A one-shot layout
 * listener then clips posts longer than ten lines to eight and shows a see-more control that
 * expands them. Holders built from the fallback layout have no WebView, so each WebView use is
 * null-checked, and recycling blanks and clears the WebView.
 */
package com.valmerix.adapter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.ForumActivity1;
import com.valmerix.activity.SearchResultActivity;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.ForumNavigator;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class SimilarQuestionAdapter extends RecyclerView.Adapter<SimilarQuestionAdapter.SimilarQuestionViewHolder> {

    private final ArrayList<ForumPost> posts;
    private final Activity activity;
    /**
     * Shared by all rows: the time of the last ACTION_DOWN on any question WebView, used to tell a
     * tap from a longer press.
     */
    private long lastTouchTime;


    public SimilarQuestionAdapter(Activity activity, ArrayList<ForumPost> posts) {
        this.activity = activity;
        this.posts = posts;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull SimilarQuestionViewHolder holder, int position) {
        ForumPost question = posts.get(holder.getAdapterPosition());
        holder.measurePending = true;
        holder.expanded = false;

        // A missing or "0" count hides the line, and "1" gets the singular text. Any other value
        // is inserted as is; for example, "12" gives "View 12 answers". Integer.parseInt throws on
        // a non-numeric count.
        if (!TextUtils.isEmpty(question.getNumberOfAnswers()) && !question.getNumberOfAnswers().equalsIgnoreCase("0")) {
            holder.answerCount.setVisibility(VISIBLE);
            if (Integer.parseInt(question.getNumberOfAnswers()) == 1) {
                holder.answerCount.setText("View 1 answer");
            } else {
                holder.answerCount.setText(String.format("View %s answers", question.getNumberOfAnswers()));
            }
        } else {
            holder.answerCount.setVisibility(GONE);
        }


        if (!TextUtils.isEmpty(question.getPost())) {
            // Only posts containing the separator marker go to the WebView, and only when the
            // holder has one. Any other post, or any post on a holder without a WebView, uses the
            // TextView.
            if (question.getPost().contains("forumsepratorstart") && holder.questionWebView != null) {
                // Swaps the uploaded-image class for an inline max-width, so images fit the
                // WebView's width.
                String post = question.getPost().replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"");
                holder.questionWebView.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest url) {
                            String questionUrl = url.getUrl().toString();
                            if (questionUrl.contains("studyapp.example")) {
                                AppUtils2.handleDeepLink(url.getUrl(), activity, "");
                                return true;
                            } else {
                                return !questionUrl.contains("studyapp-link.example");
                            }
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            if (url.contains("studyapp.example")) {
                                AppUtils2.handleDeepLink(Uri.parse(url), activity, "");
                                return true;
                            } else {
                                return !url.contains("studyapp-link.example");
                            }
                        }
                    });

                holder.question.setVisibility(GONE);
                holder.questionWebView.setVisibility(VISIBLE);
                // The stylesheet href is relative, so it resolves against the asset base URL given
                // to loadDataWithBaseURL. The post is wrapped in bold inside a body with zero
                // margin and padding.
                String mainhtml = "<link rel='stylesheet' type='text/css' href='solution.css' />" +
                        "<body style='margin: 0; padding: 0'>" +
                        "<b>" +
                        post +
                        "</b>" +
                        "</body>";
                holder.questionWebView.loadDataWithBaseURL("file:///android_asset/", mainhtml, "text/html; charset=utf-8", "UTF-8", "");
                // Returning true keeps every event from the WebView's own handling. A press
                // released within the tap timeout plus 50 ms counts as a tap and clicks the row
                // instead. Example: with a 100 ms timeout, a 120 ms press is a tap and a 200 ms
                // press is not.
                holder.questionWebView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            lastTouchTime = System.currentTimeMillis();
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (System.currentTimeMillis() - lastTouchTime <= ViewConfiguration.getTapTimeout() + 50) {
                                holder.questionLayout.performClick();
                            }
                        }
                        return true;
                    }
                });
            } else {
                if (holder.questionWebView != null) {
                    holder.questionWebView.setVisibility(GONE);
                }
                holder.question.setVisibility(VISIBLE);
                // The text is set smaller on the forum screen than on any other host activity.
                if(activity instanceof ForumActivity1){
                    holder.question.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 13.6);
                }else{
                    holder.question.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 16);
                }
                // toString drops any spans the helper produced, so formatText and the TextView get
                // plain text.
                String s = AppUtils2.toSpanned(question.getPost()).toString();
                s = AppUtils.formatText(s);
                // Lifts the eight-line limit a recycled holder may still carry, so the next layout
                // pass counts the full text.
                holder.question.setMaxLines(Integer.MAX_VALUE);
                holder.question.setText(s);
                holder.question.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        holder.questionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(activity instanceof SearchResultActivity){
                    FirebaseAnalytics.getInstance(activity).logEvent("Search_Screen_Ques_Click",null);
                }else{
                    FirebaseAnalytics.getInstance(activity).logEvent("QuesScr_similar_ques_click",null);
                }
                ForumNavigator.openQuestion(activity, question.getPostId(), false);
            }
        });

        // Taps on the clickable TextView would stop there, so they are forwarded to the row's
        // click handler.
        holder.question.setOnClickListener(view -> holder.questionLayout.performClick());

        // Only the TextView path gets the see-more logic; the WebView path hides the control
        // because it sets the TextView to GONE.
        if (holder.question.getVisibility() == VISIBLE) {
            holder.question.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // measurePending limits the check to the first layout after binding, while the
                    // text still has no line limit. Posts longer than ten lines are cut to eight
                    // by a zero-length animation. Example: 12 lines show 8 plus see-more, while 10
                    // lines show all 10. The listener then removes itself.
                    if (holder.measurePending) {
                        holder.measurePending = false;
                        if (holder.question.getLineCount() > 10) {
                            holder.seeMore.setVisibility(VISIBLE);
                            ObjectAnimator.ofInt(holder.question, "maxLines", 8)
                                    .setDuration(0)
                                    .start();
                        } else {
                            holder.seeMore.setVisibility(GONE);
                        }
                    }
                    holder.question.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            // Expanding raises the limit to 100 lines over 100 ms and hides the control. Binding
            // resets expanded to false for each new row.
            holder.seeMore.setOnClickListener(view -> {
                if (!holder.expanded) {
                    holder.expanded = true;
                    ObjectAnimator.ofInt(holder.question, "maxLines", 100)
                            .setDuration(100)
                            .start();
                    holder.seeMore.setVisibility(GONE);
                } else {
                    holder.expanded = false;
                    ObjectAnimator.ofInt(holder.question, "maxLines", 8)
                            .setDuration(100)
                            .start();
                    holder.seeMore.setText(R.string.view_more_small);
                }
            });
        } else {
            holder.seeMore.setVisibility(GONE);
        }
    }

    @NonNull
    @Override
    public SimilarQuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // If inflating the WebView layout throws, the layout without a WebView is used, and its
        // holder then has a null questionWebView.
        try {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_view_similar_question, parent, false);
            return new SimilarQuestionViewHolder(view);
        } catch (Exception e) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_view_similar_question_no_webview, parent, false);
            return new SimilarQuestionViewHolder(view);
        }
    }


    @Override
    public void onViewRecycled(@NonNull SimilarQuestionViewHolder holder) {
        // Clears cookies, cache, form data, history, find matches and SSL choices and loads an
        // empty page, so a reused holder shows nothing of the previous post.
        if (holder.questionWebView != null) {
            AppUtils.clearCookies(activity);
            holder.questionWebView.getSettings().setAppCacheEnabled(false);
            holder.questionWebView.loadDataWithBaseURL("", "", "text/html; charset=utf-8", "UTF-8", "");
            holder.questionWebView.clearCache(true);
            holder.questionWebView.clearFormData();
            holder.questionWebView.clearHistory();
            holder.questionWebView.clearMatches();
            holder.questionWebView.clearSslPreferences();
        }
    }

    @Override
    public int getItemCount() {
        return posts == null ? 0 : posts.size();
    }

    static class SimilarQuestionViewHolder extends RecyclerView.ViewHolder{
        TextView question;
        TextView answerCount;
        LinearLayout questionLayout;
        WebView questionWebView;
        /**
         * measurePending asks the next layout pass to count lines; expanded records whether
         * see-more has opened the full text.
         */
        boolean measurePending, expanded;
        TextView seeMore;


        SimilarQuestionViewHolder(View itemView) {
            super(itemView);
            seeMore = itemView.findViewById(R.id.tvSeeMore);
            question = itemView.findViewById(R.id.tvQuestion);
            answerCount = itemView.findViewById(R.id.tvAnswerCount);
            questionLayout = itemView.findViewById(R.id.llQuestionLayout);
            questionWebView = itemView.findViewById(R.id.wvQuestion);
        }
    }
}
