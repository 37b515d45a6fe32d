/*
 * Inflates R.layout.item_discuss_header and holds its views as typed fields for FeedAdapter2.
 * inflate builds the tree and passes it to bind; bind looks up each view by ID and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class ItemDiscussHeaderBinding {
  @NonNull
  public final ListView lvGroups;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvAsk;

  @NonNull
  public final TextView tvMyActivity;

  @NonNull
  public final TextView tvViewAllGroups;

  private ItemDiscussHeaderBinding(@NonNull LinearLayout rootView, @NonNull ListView lvGroups,
      @NonNull TextView tvAnswer, @NonNull TextView tvAsk, @NonNull TextView tvMyActivity,
      @NonNull TextView tvViewAllGroups) {
    this.rootView = rootView;
    this.lvGroups = lvGroups;
    this.tvAnswer = tvAnswer;
    this.tvAsk = tvAsk;
    this.tvMyActivity = tvMyActivity;
    this.tvViewAllGroups = tvViewAllGroups;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscussHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscussHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_discuss_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscussHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.lvGroups;
      ListView lvGroups = (ListView) rootView.findViewById(id);
      if (lvGroups == null) {
        break missingId;
      }

      id = R.id.tvAnswer;
      TextView tvAnswer = (TextView) rootView.findViewById(id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tvAsk;
      TextView tvAsk = (TextView) rootView.findViewById(id);
      if (tvAsk == null) {
        break missingId;
      }

      id = R.id.tvMyActivity;
      TextView tvMyActivity = (TextView) rootView.findViewById(id);
      if (tvMyActivity == null) {
        break missingId;
      }

      id = R.id.tvViewAllGroups;
      TextView tvViewAllGroups = (TextView) rootView.findViewById(id);
      if (tvViewAllGroups == null) {
        break missingId;
      }

      return new ItemDiscussHeaderBinding((LinearLayout) rootView, lvGroups, tvAnswer, tvAsk,
          tvMyActivity, tvViewAllGroups);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
