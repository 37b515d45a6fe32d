/*
 * Inflates R.layout.item_feed_ask and holds its views as typed fields for FeedAdapter2. inflate
 * builds the tree and passes it to bind; bind looks up each view by ID and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class ItemFeedAskBinding {
  @NonNull
  public final ImageView ivUserImage;

  @NonNull
  public final LinearLayout llCreatePost;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCreatePost;

  private ItemFeedAskBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivUserImage,
      @NonNull LinearLayout llCreatePost, @NonNull TextView tvCreatePost) {
    this.rootView = rootView;
    this.ivUserImage = ivUserImage;
    this.llCreatePost = llCreatePost;
    this.tvCreatePost = tvCreatePost;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedAskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedAskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_feed_ask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedAskBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivUserImage;
      ImageView ivUserImage = (ImageView) rootView.findViewById(id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.llCreatePost;
      LinearLayout llCreatePost = (LinearLayout) rootView.findViewById(id);
      if (llCreatePost == null) {
        break missingId;
      }

      id = R.id.tvCreatePost;
      TextView tvCreatePost = (TextView) rootView.findViewById(id);
      if (tvCreatePost == null) {
        break missingId;
      }

      return new ItemFeedAskBinding((LinearLayout) rootView, ivUserImage, llCreatePost,
          tvCreatePost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
