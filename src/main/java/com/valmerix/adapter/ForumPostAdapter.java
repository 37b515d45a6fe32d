/*
 * Binds forum posts into RecyclerView rows, showing either a question alone (type 1) or a question
 * with one answer (type 3). Tapping a row shares that post to a class. onBindViewHolder renders
 * each piece of HTML in a plain TextView or in a WebView, depending on the tags it holds. It
 * routes taps on those content views to the row container. After the first layout it clamps long
 * text to eight lines and shows a view-more toggle. Tapping the row calls postToClass, whose
 * success closes the hosting activity with RESULT_OK.
 */
package com.valmerix.adapter;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.databinding.ForumPostBinding;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.CircleTransform;
import com.valmerix.util.FeedDateUtils;
import com.valmerix.util.UserSession;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Holds the hosting activity, the caller's list, which is read by index rather than copied, and
 * two CSS colour strings computed once. Each holder keeps its own collapse flags, reset on every
 * bind.
 */
public class ForumPostAdapter extends RecyclerView.Adapter<ForumPostAdapter.ForumViewHolder> {

  private Activity activity;
  private ArrayList<ForumPost> posts;
  private int classId;
  private boolean showAuthor;
  private String sourceTag;
  /**
   * CSS hex colour without alpha, injected into every WebView page body so HTML content matches
   * the app's text colour.
   */
  private String textColorHex;
  private String backgroundColorHex;
  /**
   * Time of the last ACTION_DOWN on either WebView, shared by all rows and read on ACTION_UP to
   * decide whether the touch was a short tap.
   */
  private long lastTouchTime;

  public ForumPostAdapter(
      Activity activity,
      ArrayList<ForumPost> feed,
      int classId,
      boolean showAuthor,
      String sourceTag) {
    this.classId = classId;
    this.activity = activity;
    this.showAuthor = showAuthor;
    this.posts = feed;
    this.sourceTag = sourceTag;
    int textColor = ContextCompat.getColor(activity, R.color.pure_black);
    // Masking with 0x00ffffff drops the alpha byte so the string is a plain RGB colour.
    // Integer.toHexString adds no leading zeros, so a colour that masks to 0 becomes "#0", which
    // the bind code later widens to "#000".
    this.textColorHex = "#" + Integer.toHexString(textColor & 0x00ffffff);
    int bgColor = ContextCompat.getColor(activity, R.color.white);
    this.backgroundColorHex = "#" + Integer.toHexString(bgColor & 0x00ffffff);
  }

  /**
   * Sends the post to the class given in the constructor as a message of postType 5 with an empty
   * body, pointing at the post through contentId. The user token is read from the session
   * singleton at call time.
   */
  private void postToClass(String postId) {
    CommonParams commonParams =
        new CommonParams.Builder()
            .add("token", UserSession.getInstance(activity).getToken())
            .add("apiKey", "YOUR_API_KEY")
            .add("classId", classId)
            .add("message", "")
            .add("postType", 5)
            .add("contentId", postId)
            .build();
    RestClient.getNewApiInterface()
        .saveClassMessage(commonParams.getMap())
        .enqueue(
            new ResponseResolver<StatusMessage>(
                activity,
                true,
                true,
                "Class_SaveClassMessage",
                commonParams.toString()) {
              @Override
              public void success(final StatusMessage data) {
                // On success the calling screen gets RESULT_OK and this activity closes, so a tap
                // on any row both shares the post and ends the screen.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
              }

              @Override
              public void failure(APIError error) {}
            });
  }

  @Override
  public ForumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ForumPostBinding binding =
        ForumPostBinding.inflate(LayoutInflater.from(activity), parent, false);
    return new ForumViewHolder(binding);
  }

  /**
   * Resets the per-holder collapse flags first, because holders are recycled and the layout
   * listeners below read them. It then fills the header, question and answer for the post type and
   * wires the tap forwarding. Finally it measures line counts after layout to decide whether to
   * show view more.
   */
  @SuppressLint("ClickableViewAccessibility")
  @Override
  public void onBindViewHolder(final ForumViewHolder holder, int position) {
    holder.questionLinesPending = true;
    holder.questionExpanded = false;
    holder.postLinesPending = true;
    holder.postExpanded = false;
    // Reads the post through the holder's current adapter position rather than the position
    // argument.
    final ForumPost post = posts.get(holder.getAdapterPosition());
    holder.binding.extraHeaderView.setVisibility(View.GONE);
    holder.binding.extraFooterView.setVisibility(View.GONE);

    // Only types 1 and 3 set the header, question and answer views. Any other type leaves them as
    // the previous bind left them, apart from the extra header and footer hidden above.
    switch (post.getType()) {
      case 1:
        // When the author is not shown in the header, the header becomes coloured HTML with the
        // truncated name, a small bullet and "asked", followed by the date. Otherwise it is just
        // the question label with the avatar hidden.
        if (showAuthor == false) {
          String header = "";
          if (!TextUtils.isEmpty(post.getName())) {
            header =
                "<font color='"
                    + textColorHex
                    + "'>"
                    + AppUtils2.truncateWithDots(post.getName(), activity)
                    + "</font> <small><small><small>"
                    + activity.getString(R.string.bullet)
                    + "</small></small></small> asked";
          }
          // formatRelative returning null selects the absolute form, so the header reads either "
          // <relative>" or " on <absolute>". An empty date adds nothing.
          if (!TextUtils.isEmpty(post.getDate())) {
            if (FeedDateUtils.formatRelative(post.getDate()) != null)
              header += " " + FeedDateUtils.formatRelative(post.getDate());
            else header += " on " + FeedDateUtils.formatAbsolute(post.getDate());
          }
          holder.binding.tvHeader.setText(AppUtils2.toSpanned(header));
          // Spaces in the image URL become '+' before loading. Without a URL, any pending Picasso
          // request for this recycled ImageView is cancelled so an earlier row's image cannot land
          // on it after the placeholder is set.
          if (!TextUtils.isEmpty(post.getImage())) {
            Picasso.get().load(post.getImage().replace(" ", "+"))
                .placeholder(R.mipmap.user_icon_placeholder)
                .transform(new CircleTransform())
                .into(holder.binding.ivAskerImage);
          } else {
            Picasso.get().cancelRequest(holder.binding.ivAskerImage);
            holder.binding.ivAskerImage.setImageResource(R.mipmap.user_icon_placeholder);
          }
          holder.binding.ivAskerImage.setVisibility(View.VISIBLE);
        } else {
          holder.binding.tvHeader.setText(R.string.question);
          holder.binding.ivAskerImage.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(post.getPost())) {
          // HTML with images, subscripts or superscripts needs a WebView. Anything else is
          // flattened to plain text in the TextView, which is cheaper and can be clamped by line
          // count.
          if (post.getPost().contains("<img")
              || post.getPost().contains("<sub")
              || post.getPost().contains("<sup")) {
            String postAnswer =
                post.getPost()
                    .replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"")
                    .replace("<img ", "<img style=\"max-width: 100%\" ")
                    .replaceAll("\"", "\"");
            // Links containing "learn.example" are handed to the app's deep-link handler and
            // consumed. Other links containing "links.example" return false, so the WebView loads
            // them itself, and every other link returns true and is not loaded. Both overloads are
            // kept because older Android versions call only the String form.
            holder.binding.wvQuestion.setWebViewClient(
                new WebViewClient() {
                  @Override
                  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    if (request.getUrl().toString().contains("learn.example")) {
                      AppUtils2.handleDeepLink(request.getUrl(), activity, "Question");
                      return true;
                    } else return !request.getUrl().toString().contains("links.example");
                  }

                  @Override
                  public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.contains("learn.example")) {
                      AppUtils2.handleDeepLink(Uri.parse(url), activity, "Question");
                      return true;
                    } else return !url.contains("links.example");
                  }
                });
            holder.binding.tvQuestion.setVisibility(View.GONE);
            holder.binding.wvQuestion.setVisibility(View.VISIBLE);
            // Clears the recycled WebView's previous page before the new content is loaded.
            holder.binding.wvQuestion.loadUrl("about:blank");
            // Wraps the content in a page that sets body text and background to the adapter's
            // colours, removes body margins and links solution.css. The asset base URL below makes
            // that relative stylesheet resolve from the app's assets.
            String text =
                "<link rel='stylesheet' type='text/css' href='solution.css' /><style> body {color: "
                    + textColorHex
                    + "; background-color: "
                    + backgroundColorHex
                    + ";}</style> <body style='margin: 0; padding: 0'>"
                    + postAnswer
                    + "</body>";
            // Widens a three-character colour such as "#0;", produced when the colour masks to 0,
            // to the six-character-safe form "#000;".
            text = text.replace("#0;", "#000;");
            holder.binding.wvQuestion.loadDataWithBaseURL(
                "file:///android_asset/", text, "text/html; charset=utf-8", "UTF-8", "");
          } else {
            // Parses the HTML to a Spanned, takes its plain text and passes that through
            // AppUtils.formatText. Any markup is lost, but LinkMovementMethod keeps the view's
            // link handling active.
            String cleanPost =
                AppUtils.formatText(AppUtils2.toSpanned(post.getPost()).toString());
            holder.binding.tvQuestion.setText(cleanPost);
            holder.binding.tvQuestion.setMovementMethod(LinkMovementMethod.getInstance());
            holder.binding.tvQuestion.setVisibility(View.VISIBLE);
            holder.binding.wvQuestion.setVisibility(View.GONE);
          }
        }
        // A type 1 row has no answer, so every answer view is hidden.
        holder.binding.tvAnswer.setVisibility(View.GONE);
        holder.binding.answerSection.setVisibility(View.GONE);
        holder.binding.answerFooter.setVisibility(View.GONE);
        holder.binding.tvAnswerViewMore.setVisibility(View.GONE);

        break;
      // Type 3 carries the answerer's image, name and date, with the question text in
      // getMainQuestion and the answer itself in getPost.
      case 3:
        if (!TextUtils.isEmpty(post.getImage())) {
          Picasso.get().load(post.getImage().replace(" ", "+"))
              .placeholder(R.mipmap.user_icon_placeholder)
              .transform(new CircleTransform())
              .into(holder.binding.ivAnswererImage);
        } else {
          Picasso.get().cancelRequest(holder.binding.ivAnswererImage);
          holder.binding.ivAnswererImage.setImageResource(R.mipmap.user_icon_placeholder);
        }
        holder.binding.tvAnswererName.setText(AppUtils2.truncateWithDots(post.getName(), activity));
        holder.binding.tvHeader.setText(R.string.question);
        holder.binding.ivAskerImage.setVisibility(View.GONE);
        // The answer date is not checked for emptiness here, unlike the type 1 header. Relative
        // formatting is preferred, with "answered on" plus the absolute date as the fallback.
        if (FeedDateUtils.formatRelative(post.getDate()) != null)
          holder.binding.tvAnsweredDate.setText(
              "answered " + FeedDateUtils.formatRelative(post.getDate()));
        else holder.binding.tvAnsweredDate.setText("answered on " + FeedDateUtils.formatAbsolute(post.getDate()));
        if (!TextUtils.isEmpty(post.getMainQuestion())) {
          if (post.getMainQuestion().contains("<img")
              || post.getMainQuestion().contains("<sub")
              || post.getMainQuestion().contains("<sup")) /* For Image related question */ {
            String postQuestion =
                post.getMainQuestion()
                    .replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"")
                    .replace("<img src", "<img style=\"max-width: 100%\" src")
                    .replaceAll("\"", "\"");
            holder.binding.wvQuestion.setWebViewClient(
                new WebViewClient() {
                  @Override
                  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    if (request.getUrl().toString().contains("learn.example")) {
                      AppUtils2.handleDeepLink(request.getUrl(), activity, "Question");
                      return true;
                    } else return !request.getUrl().toString().contains("links.example");
                  }

                  @Override
                  public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.contains("learn.example")) {
                      AppUtils2.handleDeepLink(Uri.parse(url), activity, "Question");
                      return true;
                    } else return !url.contains("links.example");
                  }
                });
            holder.binding.tvQuestion.setVisibility(View.GONE);
            holder.binding.wvQuestion.setVisibility(View.VISIBLE);
            holder.binding.wvQuestion.loadUrl("about:blank");
            String text =
                "<link rel='stylesheet' type='text/css' href='solution.css' /><style> body {color: "
                    + textColorHex
                    + "; background-color: "
                    + backgroundColorHex
                    + ";}</style> <body style='margin: 0; padding: 0'>"
                    + postQuestion
                    + "</body>";
            text = text.replace("#0;", "#000;");
            holder.binding.wvQuestion.loadDataWithBaseURL(
                "file:///android_asset/", text, "text/html; charset=utf-8", "UTF-8", "");
          } else {
            String cleanQuestion =
                AppUtils.formatText(AppUtils2.toSpanned(post.getMainQuestion()).toString());
            holder.binding.tvQuestion.setText(cleanQuestion);
            holder.binding.tvQuestion.setMovementMethod(LinkMovementMethod.getInstance());
            holder.binding.tvQuestion.setVisibility(View.VISIBLE);
            holder.binding.wvQuestion.setVisibility(View.GONE);
          }
        }
        holder.binding.answerSection.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(post.getPost())) {
          // Only "<img" routes the answer to a WebView. Answers with sub or sup tags but no image
          // go through the text path.
          if (post.getPost().contains("<img")) {
            String postAnswer =
                post.getPost()
                    .replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"")
                    .replace("<img src", "<img style=\"max-width: 100%\" src")
                    .replaceAll("\"", "\"");
            // Removes a fixed width rule that would narrow content inside the WebView.
            if (postAnswer.contains("calc")) {
              postAnswer = postAnswer.replace("width: calc(100% - 55px);", "");
            }
            holder.binding.wvAnswer.setWebViewClient(
                new WebViewClient() {
                  @Override
                  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    if (request.getUrl().toString().contains("learn.example")) {
                      AppUtils2.handleDeepLink(request.getUrl(), activity, "Question");
                      return true;
                    } else return !request.getUrl().toString().contains("links.example");
                  }

                  @Override
                  public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.contains("learn.example")) {
                      AppUtils2.handleDeepLink(Uri.parse(url), activity, "Question");
                      return true;
                    } else return !url.contains("links.example");
                  }
                });
            holder.binding.wvAnswer.loadUrl("about:blank");
            String text =
                "<link rel='stylesheet' type='text/css' href='solution.css' /><style> body {color: "
                    + textColorHex
                    + "; background-color: "
                    + backgroundColorHex
                    + ";}</style> <body style='margin: 0; padding: 0'>"
                    + postAnswer
                    + "</body>";
            text = text.replace("#0;", "#000;");
            holder.binding.wvAnswer.loadDataWithBaseURL(
                "file:///android_asset/", text, "text/html; charset=utf-8", "UTF-8", "");
            holder.binding.wvAnswer.setVisibility(View.VISIBLE);
            holder.binding.tvAnswer.setVisibility(View.GONE);
          } else {
            // Strips opening and closing div tags with a non-greedy regex before parsing, then
            // collapses each blank line ("\n\n") to a single newline in the displayed text.
            holder.binding.tvAnswer.setText(
                AppUtils2.toSpanned(post.getPost().replaceAll("</*div.*?>", ""))
                    .toString()
                    .replaceAll("\n\n", "\n"));
            holder.binding.tvAnswer.setMovementMethod(LinkMovementMethod.getInstance());
            holder.binding.tvAnswer.setVisibility(View.VISIBLE);
            holder.binding.wvAnswer.setVisibility(View.GONE);
          }
        }
        holder.binding.answerFooter.setVisibility(View.VISIBLE);
        break;
    }
    // The count is parsed only when non-empty and not "0". For example "3" shows "3 answers" and
    // "1" hides the count. A negative value matches neither branch and leaves visibility
    // unchanged.
    if (!TextUtils.isEmpty(post.getNumberOfAnswers())
        && !post.getNumberOfAnswers().equalsIgnoreCase("0")) {
      // Integer.parseInt throws NumberFormatException for non-numeric text, which would abort the
      // bind.
      final int numberOfAnswers = Integer.parseInt(post.getNumberOfAnswers());
      if (numberOfAnswers == 1) {
        holder.binding.tvAnswerCount.setVisibility(View.GONE);
      } else if (numberOfAnswers > 1) {
        holder.binding.tvAnswerCount.setVisibility(View.VISIBLE);
        holder.binding.tvAnswerCount.setText(numberOfAnswers + " answers");
      }
    } else {
      holder.binding.tvAnswerCount.setVisibility(View.GONE);
    }
    // A short tap on the web content acts like a click on the post
    holder.binding.wvQuestion.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
              lastTouchTime = System.currentTimeMillis();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
              long currentTime = System.currentTimeMillis();
              // A down-to-up interval within the system tap timeout plus 50 ms counts as a tap and
              // clicks the row container. For example, with a 100 ms timeout, a 140 ms touch
              // clicks and a 200 ms touch does not.
              if (currentTime - lastTouchTime <= (ViewConfiguration.getTapTimeout() + 50)) {
                {
                  holder.binding.postContainer.performClick();
                }
                return true;
              }
            }
            // Returning true for every event means the WebView's own touch handling, such as
            // scrolling or link taps, never receives these events.
            return true;
          }
        });
    holder.binding.tvQuestion.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            {
              holder.binding.postContainer.performClick();
            }
          }
        });
    holder.binding.wvAnswer.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
              lastTouchTime = System.currentTimeMillis();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
              long currentTime = System.currentTimeMillis();
              if (currentTime - lastTouchTime <= (ViewConfiguration.getTapTimeout() + 50)) {
                {
                  holder.binding.postContainer.performClick();
                }
                return true;
              }
            }
            return true;
          }
        });
    holder.binding.tvAnswer.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            {
              holder.binding.postContainer.performClick();
            }
          }
        });

    // The row click is the single entry point for sharing. The tap forwarders on the question and
    // answer views all end here.
    holder.binding.postContainer.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View work) {
            postToClass(post.getPostId());
          }
        });
    // Line measuring only applies when the question is in the TextView. WebView content is never
    // clamped, and its view-more button stays hidden.
    if (holder.binding.tvQuestion.getVisibility() == View.VISIBLE) {
      // Lifts any limit left by a previous bind so getLineCount in the layout pass reports the
      // full text length.
      holder.binding.tvQuestion.setMaxLines(Integer.MAX_VALUE);
      holder.binding
          .tvQuestion
          .getViewTreeObserver()
          .addOnGlobalLayoutListener(
              new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                  // The pending flag makes the measurement run once per bind, even if the layout
                  // pass fires again before the listener is removed.
                  if (holder.questionLinesPending) {
                    holder.questionLinesPending = false;
                    // More than 10 lines collapses the question to 8 at once (duration 0) and
                    // shows view more. Exactly 10 lines or fewer shows the full text.
                    if (holder.binding.tvQuestion.getLineCount() > 10) {
                      holder.binding.tvQuestionViewMore.setVisibility(View.VISIBLE);
                      ObjectAnimator.ofInt(holder.binding.tvQuestion, "maxLines", 8)
                          .setDuration(0)
                          .start();
                    } else {
                      holder.binding.tvQuestionViewMore.setVisibility(View.GONE);
                    }
                  }
                  // Removing the listener after its first call stops it from re-clamping the text
                  // after the user expands it.
                  holder
                      .binding
                      .tvQuestion
                      .getViewTreeObserver()
                      .removeOnGlobalLayoutListener(this);
                }
              });
      holder.binding.tvQuestionViewMore.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The first tap expands to 100 lines over 100 ms and hides the button. The else
              // branch collapses back to 8 lines and resets the label.
              if (holder.questionExpanded == false) {
                holder.questionExpanded = true;
                ObjectAnimator.ofInt(holder.binding.tvQuestion, "maxLines", 100)
                    .setDuration(100)
                    .start();
                holder.binding.tvQuestionViewMore.setVisibility(View.GONE);
              } else {
                holder.questionExpanded = false;
                ObjectAnimator.ofInt(holder.binding.tvQuestion, "maxLines", 8).setDuration(100).start();
                holder.binding.tvQuestionViewMore.setText(R.string.view_more_small);
              }
            }
          });
    } else {
      holder.binding.tvQuestionViewMore.setVisibility(View.GONE);
    }
    // The answer is only measured for type 3 rows whose answer is shown as text. Other rows just
    // hide the answer's view-more button.
    if (post.getType() == 3
        && !TextUtils.isEmpty(post.getPost())
        && holder.binding.tvAnswer.getVisibility() == View.VISIBLE) {
      holder.binding.tvAnswer.setMaxLines(Integer.MAX_VALUE);
      holder
          .binding
          .tvAnswer
          .getViewTreeObserver()
          .addOnGlobalLayoutListener(
              new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                  if (holder.postLinesPending) {
                    holder.postLinesPending = false;
                    // The answer threshold is stricter than the question's: more than 8 lines
                    // collapses to 8, so a 9-line answer already gets view more.
                    if (holder.binding.tvAnswer.getLineCount() > 8) {
                      holder.binding.tvAnswerViewMore.setVisibility(View.VISIBLE);
                      ObjectAnimator.ofInt(holder.binding.tvAnswer, "maxLines", 8).setDuration(0).start();
                    } else {
                      holder.binding.tvAnswerViewMore.setVisibility(View.GONE);
                    }
                  }
                  holder
                      .binding
                      .tvAnswer
                      .getViewTreeObserver()
                      .removeOnGlobalLayoutListener(this);
                }
              });
      holder.binding.tvAnswerViewMore.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (holder.postExpanded == false) {
                holder.postExpanded = true;
                ObjectAnimator.ofInt(holder.binding.tvAnswer, "maxLines", 100).setDuration(100).start();
                holder.binding.tvAnswerViewMore.setVisibility(View.GONE);
              } else {
                holder.postExpanded = false;
                ObjectAnimator.ofInt(holder.binding.tvAnswer, "maxLines", 8).setDuration(100).start();
                holder.binding.tvAnswerViewMore.setText(R.string.view_more_small);
              }
            }
          });
    } else {
      holder.binding.tvAnswerViewMore.setVisibility(View.GONE);
    }

    // Rebuilds the card's layout params on every bind with 8 dp side margins and 5 dp top and
    // bottom margins, replacing whatever the inflated layout set.
    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.setMargins(
        AppUtils.dpToPxSystem(8),
        AppUtils.dpToPxSystem(5),
        AppUtils.dpToPxSystem(8),
        AppUtils.dpToPxSystem(5));

    holder.binding.postCard.setLayoutParams(layoutParams);
  }

  @Override
  public int getItemCount() {
    // A null list is treated as empty instead of throwing.
    return posts == null ? 0 : posts.size();
  }

  /**
   * Wraps the generated view binding and four per-row flags that the bind code and its listeners
   * share across layout passes and clicks.
   */
  static class ForumViewHolder extends RecyclerView.ViewHolder {
    private final ForumPostBinding binding;
    /**
     * True until the question's first layout measurement runs. Reset on each bind.
     */
    boolean questionLinesPending;
    boolean questionExpanded;
    boolean postLinesPending;
    boolean postExpanded;

    public ForumViewHolder(ForumPostBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
