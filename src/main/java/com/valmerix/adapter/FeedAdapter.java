/*
 * Shows Feed entries as rows with an icon and a title, both picked by the entry's numeric type.
 * Question-like types use the question title and a test icon, content types use the content title
 * with an icon chosen by content type, and types 7 and 1187 load their link as an image. A tap
 * logs an analytics event, then opens a content page, a question or a course, checked in that
 * order.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.databinding.FeaturedContentItemBinding;
import com.valmerix.datamodels.Feed;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.ForumNavigator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.FeedViewHolder> {
  private final Activity activity;
  private final ArrayList<Feed> feeds;

  public FeedAdapter(Activity activity, ArrayList<Feed> feeds) {
    this.activity = activity;
    this.feeds = feeds;
  }

  /**
   * The checks run in order: a non-empty content type always opens ContentPageActivity, even for
   * type 12 or 44. Only without one do types 12 and 44 open the question, and only after that does
   * a non-empty courseId open the course. If nothing matches, only the analytics event is logged.
   */
  private void onFeedClick(Feed feed, View view) {
    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
    analytics.logEvent("Discuss_category_update_click", null);
    if (!TextUtils.isEmpty(feed.getConType())) {
      // The bundle carries the content id, its type and "Discuss Tab" as the click source for
      // ContentPageActivity.
      Bundle bundle = new Bundle();
      bundle.putLong("conId", feed.getConId());
      bundle.putString("contentType", feed.getConType());
      bundle.putString("click_src", "Discuss Tab");
      bundle.putString("click_src_name", "Discuss Tab");
      Intent intent = new Intent(activity, ContentPageActivity.class);
      intent.putExtras(bundle);
      activity.startActivity(intent);
      AppUtils2.logDocViewEvent(activity, "Discuss Tab", feed.getConType());
    } else if (feed.getType() == 12 || feed.getType() == 44) {
      // The question is opened with an empty string as its third argument and the feed's courseId.
      ForumNavigator.openQuestion(activity, feed.getQId(), "", feed.getCourseId());
    } else if (!TextUtils.isEmpty(feed.getCourseId()) && feed.getType() != 12) {
      ForumNavigator.openCourse(activity, feed.getCourseId());
    }
  }


  @Override
  public void onBindViewHolder(FeedViewHolder holder, int position) {
    Feed feed = feeds.get(position);
    // Types not listed in any case set neither the title nor the icon; the click listener is still
    // attached below.
    switch (feed.getType()) {
      case 4:
      case 5:
      case 6:
      case 10:
      case 12:
      case 14:
      case 44:
      case 55:
        holder.binding.iconImage.setImageResource(R.drawable.icon_test_new);
        holder.binding.title.setText(feed.getQTitle());
        break;
      case 1:
      case 2:
      case 3:
      case 8:
      case 9:
      case 11:
      case 13:
      case 15:
      case 16:
      case 17:
      case 45:
        holder.binding.title.setText(feed.getTitle());
        // getConType must not be null for these types, because a switch on a null String throws
        // NullPointerException.
        switch (feed.getConType()) {
          case "c":
            holder.binding.iconImage.setImageResource(R.drawable.icon_vimeo_video);
            break;
          case "p":
          case "t":
            AppUtils2.loadThumbnail(activity, holder.binding.iconImage, feed.getLink(), feed.getIconLink(), "v", true);
            break;
          case "v":
            // Videos load their thumbnail the same way as "p" and "t", except that the last
            // argument is false.
            AppUtils2.loadThumbnail(activity, holder.binding.iconImage, feed.getLink(), feed.getIconLink(), "v", false);
            break;
        }
        break;
      case 7:
      case 1187:
        holder.binding.title.setText(feed.getTitle());
        // Picasso is called only when the link is non-empty, and the placeholder shows until the
        // image arrives.
        if (!TextUtils.isEmpty(feed.getLink()))
          Picasso.get().load(feed.getLink()).placeholder(R.mipmap.no_image_icon).into(holder.binding.iconImage);
        break;
    }

    // The listener captures this position's feed, so each bind replaces the handler left by the
    // previous row.
    holder.binding.container.setOnClickListener(view -> onFeedClick(feed, view));
  }

  @Override
  public FeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    FeaturedContentItemBinding binding = FeaturedContentItemBinding.inflate(LayoutInflater.from(activity), parent, false);
    return new FeedViewHolder(binding);
  }

  @Override
  public int getItemCount() {
    // A null list is treated as empty.
    return feeds == null ? 0 : feeds.size();
  }

  static class FeedViewHolder extends RecyclerView.ViewHolder {
    private final FeaturedContentItemBinding binding;

    public FeedViewHolder(FeaturedContentItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
