/*
 * Inflates R.layout.item_weak_topic and holds its views as typed fields for WeakTopicAdapter.
 * inflate builds the tree and passes it to bind; bind treats the root as llWeakTopic, looks up the
 * other views by ID and throws a NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class ItemWeakTopicBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llWeakTopic;

  @NonNull
  public final TextView tvAnswerCounts;

  @NonNull
  public final TextView tvContentCounts;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvTopicName;

  private ItemWeakTopicBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llWeakTopic,
      @NonNull TextView tvAnswerCounts, @NonNull TextView tvContentCounts,
      @NonNull TextView tvCourseName, @NonNull TextView tvTopicName) {
    this.rootView = rootView;
    this.llWeakTopic = llWeakTopic;
    this.tvAnswerCounts = tvAnswerCounts;
    this.tvContentCounts = tvContentCounts;
    this.tvCourseName = tvCourseName;
    this.tvTopicName = tvTopicName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeakTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_weak_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeakTopicBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      LinearLayout llWeakTopic = (LinearLayout) rootView;

      id = R.id.tvAnswerCounts;
      TextView tvAnswerCounts = (TextView) rootView.findViewById(id);
      if (tvAnswerCounts == null) {
        break missingId;
      }

      id = R.id.tvContentCounts;
      TextView tvContentCounts = (TextView) rootView.findViewById(id);
      if (tvContentCounts == null) {
        break missingId;
      }

      id = R.id.tvCourseName;
      TextView tvCourseName = (TextView) rootView.findViewById(id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tvTopicName;
      TextView tvTopicName = (TextView) rootView.findViewById(id);
      if (tvTopicName == null) {
        break missingId;
      }

      return new ItemWeakTopicBinding((LinearLayout) rootView, llWeakTopic, tvAnswerCounts,
          tvContentCounts, tvCourseName, tvTopicName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
