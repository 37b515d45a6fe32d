/*
 * Shows each Content as a row with its title, an author line, a view count and a rating, each
 * hidden when empty, plus an icon or video thumbnail chosen by the content's type. Tapping a row
 * sends a class message with postType 2 that carries that content's id for the classId given at
 * construction. Only when the server reports success does the hosting activity receive RESULT_OK
 * and finish. The same activity serves thumbnail loading, the session token lookup and the success
 * callback.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.databinding.ItemClassContentBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class ContentListAdapter4 extends RecyclerView.Adapter<ContentListAdapter4.ContentViewHolder> {
  /**
   * Read by position in onBindViewHolder; a null list makes getItemCount return 0, so no row is
   * ever bound.
   */
  private final ArrayList<Content> contents;
  private Activity activity;
  /**
   * Sent as "classId" with every message this adapter posts.
   */
  private int classId;
  private FirebaseAnalytics analytics;
  private String label;

  public ContentListAdapter4(Activity activity, ArrayList<Content> contents, int classId, String label) {
    this.activity = activity;
    this.classId = classId;
    this.contents = contents;
    this.label = label;
    analytics = FirebaseAnalytics.getInstance(activity);
  }

  /**
   * Builds the request from the session token, the fixed classId, an empty message text, postType
   * 2 and the tapped content's id, then sends it asynchronously; the row's click listener is the
   * only caller.
   */
  private void postClassMessage(long contentId) {

    CommonParams commonParams = new CommonParams.Builder()
      .add("token", UserSession.getInstance(activity).getToken())
      .add("apiKey", "YOUR_API_KEY")
      .add("classId", classId)
      .add("message", "")
      .add("postType", 2)
      .add("contentId", contentId)
      .build();

    // The parameters' toString is handed to ResponseResolver together with a tag string, alongside
    // the map that is actually sent.
    RestClient.getNewApiInterface().saveClassMessage(commonParams.getMap())
      .enqueue(new ResponseResolver<StatusMessage>(activity, true, true,
        "Class_SaveClassMessage", commonParams.toString()) {
        // Nothing is done on failure, so the activity stays open and the user can tap again.
        @Override
        public void failure(APIError error) {

        }

        @Override
        public void success(StatusMessage response) {
          // The result is set before finish so the caller that started this activity for a result
          // receives RESULT_OK.
          activity.setResult(Activity.RESULT_OK);
          activity.finish();
        }
      });
  }

  @Override
  public void onBindViewHolder(ContentViewHolder holder, int position) {
    Content content = contents.get(position);
    holder.binding.tvTitle.setText(content.getTitle());
    // TextUtils.isEmpty covers both null and "", so either hides the author line. A name such as
    // "Ann" shows as "by Ann".
    if (!TextUtils.isEmpty(content.getUserName())) {
      holder.binding.tvAuthor.setText(String.format("by %s", content.getUserName()));
      holder.binding.tvAuthor.setVisibility(View.VISIBLE);
    } else {
      holder.binding.tvAuthor.setVisibility(View.GONE);
    }

    // Zero or negative counts hide the row; positive counts go through AppUtils2.formatCount
    // before " views" is appended.
    if (content.getViews() > 0) {
      holder.binding.tvViews.setText(String.format("%s views", AppUtils2.formatCount(content.getViews())));
      holder.binding.tvViews.setVisibility(View.VISIBLE);
    } else {
      holder.binding.tvViews.setVisibility(View.GONE);
    }
    // The rating is inserted with %s, so 4.5 is shown as "4.5 stars"; 0 or below hides it.
    if (content.getAvgRating() > 0) {
      holder.binding.tvRating.setText(String.format("%s stars", content.getAvgRating()));
      holder.binding.tvRating.setVisibility(View.VISIBLE);
    } else {
      holder.binding.tvRating.setVisibility(View.GONE);
    }
    // getType must not be null, because a switch on a null String throws NullPointerException.
    switch (content.getType()) {
      case "p":
      case "t":
        // Documents ("p" and "t") get a loaded thumbnail only when the activity exists and the
        // link is non-empty; otherwise the static document icon is used.
        if (activity != null && content.getLink() != null && !content.getLink().equalsIgnoreCase("")) {
          AppUtils2.loadThumbnail(activity, holder.binding.ivIcon, content.getLink(), content.getIconLink(), "v", true);
        } else {
          holder.binding.ivIcon.setImageResource(R.drawable.icon_doc_new);
        }
        holder.binding.ivIcon.setVisibility(View.VISIBLE);
        // Each case sets both ivIcon and videoLayout, because a recycled holder may still show
        // whichever one the previous row used.
        holder.binding.videoLayout.setVisibility(View.GONE);
        break;
      case "v":
        if (activity != null)
          AppUtils2.loadThumbnail(activity, holder.binding.ivVideoThumbnail, content.getLink(), content.getIconLink(), "v", true);
        holder.binding.videoLayout.setVisibility(View.VISIBLE);
        holder.binding.ivIcon.setVisibility(View.GONE);
        break;
      case "c":
        holder.binding.ivIcon.setImageResource(R.drawable.icon_vimeo_video);
        holder.binding.ivIcon.setVisibility(View.VISIBLE);
        holder.binding.videoLayout.setVisibility(View.GONE);
        break;
      default:
    }

    // A new listener is attached on every bind so that it captures this position's content rather
    // than the one the recycled holder showed before.
    holder.binding.contentLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        postClassMessage(content.getConId());
      }
    });
  }

  @Override
  public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ItemClassContentBinding binding = ItemClassContentBinding.inflate(
      LayoutInflater.from(parent.getContext()), parent, false);
    return new ContentViewHolder(binding);
  }

  @Override
  public int getItemCount() {
    return contents == null ? 0 : contents.size();
  }

  /**
   * Keeps the inflated item binding so that binds reach its views without findViewById.
   */
  static class ContentViewHolder extends RecyclerView.ViewHolder {
    private ItemClassContentBinding binding;

    ContentViewHolder(ItemClassContentBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
