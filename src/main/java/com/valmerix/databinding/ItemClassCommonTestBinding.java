/*
 * Wraps one card-shaped list item showing a quiz icon, title, duration, score and question count,
 * so the fields can be filled without repeated tree searches. Only the three-argument inflate
 * exists, so callers always supply the parent choice. It inflates item_class_common_test and
 * passes the root to bind, which collects the children or throws naming the first missing one.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;

public final class ItemClassCommonTestBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivIconImage;

  /**
   * Same object as getRoot(): bind assigns the cast root here rather than searching for a child.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvQuizTitle;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTotalQuestion;

  private ItemClassCommonTestBinding(@NonNull CardView rootView, @NonNull ImageView ivIconImage,
      @NonNull CardView cardView, @NonNull TextView tvDuration, @NonNull TextView tvQuizTitle,
      @NonNull TextView tvScore, @NonNull TextView tvTotalQuestion) {
    this.rootView = rootView;
    this.ivIconImage = ivIconImage;
    this.cardView = cardView;
    this.tvDuration = tvDuration;
    this.tvQuizTitle = tvQuizTitle;
    this.tvScore = tvScore;
    this.tvTotalQuestion = tvTotalQuestion;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClassCommonTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the item the parent's layout parameters without adding
    // it. With true, the item is added here through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_class_common_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClassCommonTestBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.ivIconImage;
      ImageView ivIconImage = rootView.findViewById(id);
      if (ivIconImage == null) {
        break missingId;
      }

      // This is a cast only and is never null. A root that is not a CardView throws
      // ClassCastException here, after ivIconImage has already been found.
      CardView cardView = (CardView) rootView;

      id = R.id.tvDuration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvQuizTitle;
      TextView tvQuizTitle = rootView.findViewById(id);
      if (tvQuizTitle == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tvTotalQuestion;
      TextView tvTotalQuestion = rootView.findViewById(id);
      if (tvTotalQuestion == null) {
        break missingId;
      }

      return new ItemClassCommonTestBinding((CardView) rootView, ivIconImage, cardView, tvDuration,
          tvQuizTitle, tvScore, tvTotalQuestion);
    }
    // Example: if tvScore is missing, ivIconImage, tvDuration and tvQuizTitle were found, id is
    // R.id.tvScore, and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
