/*
 * Inflates R.layout.item_class_content and holds its views as typed fields for ContentListAdapter4.
 * inflate builds the tree and passes it to bind; bind looks up each view by ID and throws a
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

/**
 * Every field is final and set only by the private constructor, so an instance can come only from
 * inflate or bind, and it always holds all eight child views plus the root, none of them null.
 */
public final class ItemClassContentBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivVideoThumbnail;

  /**
   * Kept private and reached through getRoot; its type is LinearLayout because bind casts the root
   * view to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViews;

  @NonNull
  public final LinearLayout videoLayout;

  private ItemClassContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView ivIcon,
      @NonNull ImageView ivVideoThumbnail, @NonNull TextView tvAuthor, @NonNull TextView tvRating,
      @NonNull TextView tvTitle, @NonNull TextView tvViews, @NonNull LinearLayout videoLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivIcon = ivIcon;
    this.ivVideoThumbnail = ivVideoThumbnail;
    this.tvAuthor = tvAuthor;
    this.tvRating = tvRating;
    this.tvTitle = tvTitle;
    this.tvViews = tvViews;
    this.videoLayout = videoLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout parameters from, so the
   * root's own layout_ attributes are not applied until some parent assigns parameters when the
   * view is added.
   */
  @NonNull
  public static ItemClassContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClassContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_class_content, parent, false);
    if (attachToParent) {
      // addView places the root after any children the parent already has.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClassContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The lookups run in this fixed order, and id keeps the last value assigned before the break;
    // if both ivIcon and tvViews are absent, id is R.id.ivIcon when the block exits, so the
    // message names ivIcon.
    missingId: {
      id = R.id.contentLayout;
      // findViewById searches the root and all its descendants; a view found under this ID but of
      // another class makes the cast throw ClassCastException rather than the NullPointerException
      // below.
      LinearLayout contentLayout = (LinearLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = (ImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivVideoThumbnail;
      ImageView ivVideoThumbnail = (ImageView) rootView.findViewById(id);
      if (ivVideoThumbnail == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = (TextView) rootView.findViewById(id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = (TextView) rootView.findViewById(id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvViews;
      TextView tvViews = (TextView) rootView.findViewById(id);
      if (tvViews == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      LinearLayout videoLayout = (LinearLayout) rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed, so a layout whose root is not a
      // LinearLayout fails here with ClassCastException even though every child was found.
      return new ItemClassContentBinding((LinearLayout) rootView, contentLayout, ivIcon,
          ivVideoThumbnail, tvAuthor, tvRating, tvTitle, tvViews, videoLayout);
    }
    // getResourceName gives the ID's full name in package:type/entry form, and that name is what
    // the message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
