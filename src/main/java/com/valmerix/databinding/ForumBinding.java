/*
 * Inflates R.layout.forum and holds its views as typed fields for ForumActivity2. The included
 * layout under toolbar is wrapped in its own binding. inflate builds the tree and passes it to
 * bind; bind looks up each view by ID and throws a NullPointerException naming the first ID it
 * cannot find.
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

public final class ForumBinding {
  @NonNull
  public final ListView lvGroups;

  @NonNull
  public final View privateDivider;

  @NonNull
  public final TextView privateLabel;

  @NonNull
  public final View privateOption;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding toolbar;

  private ForumBinding(@NonNull LinearLayout rootView, @NonNull ListView lvGroups,
      @NonNull View privateDivider, @NonNull TextView privateLabel, @NonNull View privateOption,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.lvGroups = lvGroups;
    this.privateDivider = privateDivider;
    this.privateLabel = privateLabel;
    this.privateOption = privateOption;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.forum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.lvGroups;
      ListView lvGroups = (ListView) rootView.findViewById(id);
      if (lvGroups == null) {
        break missingId;
      }

      id = R.id.privateDivider;
      View privateDivider = rootView.findViewById(id);
      if (privateDivider == null) {
        break missingId;
      }

      id = R.id.privateLabel;
      TextView privateLabel = (TextView) rootView.findViewById(id);
      if (privateLabel == null) {
        break missingId;
      }

      id = R.id.privateOption;
      View privateOption = rootView.findViewById(id);
      if (privateOption == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ForumBinding((LinearLayout) rootView, lvGroups, privateDivider, privateLabel,
          privateOption, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
