/*
 * Wraps one inflated chapter row layout, holding its root LinearLayout, a RecyclerView and a title
 * TextView so callers reach them as fields. inflate loads the layout and passes its root to bind,
 * which looks up each child by ID in a fixed order and fails on the first absent one. The
 * constructor is private, so bind is the only way to build an instance.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;

public final class ChapterwiseParentItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final TextView chapterTitleText;

  private ChapterwiseParentItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contentList, @NonNull TextView chapterTitleText) {
    this.rootView = rootView;
    this.contentList = contentList;
    this.chapterTitleText = chapterTitleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterwiseParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from it while still
    // returning the layout's own root, which bind needs; when attachToParent is true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.alldocvid_chapterwise_parent_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterwiseParentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvContnt;
      RecyclerView contentList = rootView.findViewById(id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.tvChapterTitle;
      TextView chapterTitleText = rootView.findViewById(id);
      if (chapterTitleText == null) {
        break missingId;
      }

      return new ChapterwiseParentItemBinding((LinearLayout) rootView, contentList,
          chapterTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
