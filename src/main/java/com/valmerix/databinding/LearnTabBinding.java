/*
 * Inflates R.layout.learn_tab and holds its views as typed fields for LearnTestFragment. The
 * included layouts under newInfinityAd, oldInfinityAd, placeholder are wrapped in their own
 * binding. inflate builds the tree and passes it to bind; bind looks up each view by ID and throws
 * a NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class LearnTabBinding {
  @NonNull
  public final ExpandableListView elvUnattemptedTests;

  @NonNull
  public final ListView lvCourses;

  @NonNull
  public final InfinityAdBinding newInfinityAd;

  @NonNull
  public final InfinityAdAltBinding oldInfinityAd;

  @NonNull
  public final PlaceholderBinding placeholder;

  @NonNull
  private final RelativeLayout rootView;

  private LearnTabBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpandableListView elvUnattemptedTests, @NonNull ListView lvCourses,
      @NonNull InfinityAdBinding newInfinityAd, @NonNull InfinityAdAltBinding oldInfinityAd,
      @NonNull PlaceholderBinding placeholder) {
    this.rootView = rootView;
    this.elvUnattemptedTests = elvUnattemptedTests;
    this.lvCourses = lvCourses;
    this.newInfinityAd = newInfinityAd;
    this.oldInfinityAd = oldInfinityAd;
    this.placeholder = placeholder;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LearnTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LearnTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.learn_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LearnTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.elvUnattemptedTests;
      ExpandableListView elvUnattemptedTests = (ExpandableListView) rootView.findViewById(id);
      if (elvUnattemptedTests == null) {
        break missingId;
      }

      id = R.id.lvCourses;
      ListView lvCourses = (ListView) rootView.findViewById(id);
      if (lvCourses == null) {
        break missingId;
      }

      id = R.id.newInfinityAd;
      View newInfinityAd = rootView.findViewById(id);
      if (newInfinityAd == null) {
        break missingId;
      }
      InfinityAdBinding binding_newInfinityAd = InfinityAdBinding.bind(newInfinityAd);

      id = R.id.oldInfinityAd;
      View oldInfinityAd = rootView.findViewById(id);
      if (oldInfinityAd == null) {
        break missingId;
      }
      InfinityAdAltBinding binding_oldInfinityAd = InfinityAdAltBinding.bind(oldInfinityAd);

      id = R.id.placeholder;
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }
      PlaceholderBinding binding_placeholder = PlaceholderBinding.bind(placeholder);

      return new LearnTabBinding((RelativeLayout) rootView, elvUnattemptedTests, lvCourses,
          binding_newInfinityAd, binding_oldInfinityAd, binding_placeholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
