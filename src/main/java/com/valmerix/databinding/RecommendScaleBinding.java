/*
 * Inflates R.layout.recommend_scale for LearnFragmentBinding. The callers use only its root, so
 * bind looks nothing up and only casts the root.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;
import android.widget.EditText;

public final class RecommendScaleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final LinearLayout ratingOptionsLayout;

  private RecommendScaleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commentLayout,
      @NonNull EditText etComment,
      @NonNull LinearLayout ratingOptionsLayout) {
    this.rootView = rootView;
    this.commentLayout = commentLayout;
    this.etComment = etComment;
    this.ratingOptionsLayout = ratingOptionsLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendScaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.recommend_scale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendScaleBinding bind(@NonNull View rootView) {
    // The callers use only the root, so there is nothing to look up and no missing ID to report.
    int id;
    missingId: {
      id = R.id.commentLayout;
      LinearLayout commentLayout = (LinearLayout) rootView.findViewById(id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.etComment;
      EditText etComment = (EditText) rootView.findViewById(id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.ratingOptionsLayout;
      LinearLayout ratingOptionsLayout = (LinearLayout) rootView.findViewById(id);
      if (ratingOptionsLayout == null) {
        break missingId;
      }
      return new RecommendScaleBinding((LinearLayout) rootView, commentLayout, etComment, ratingOptionsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
