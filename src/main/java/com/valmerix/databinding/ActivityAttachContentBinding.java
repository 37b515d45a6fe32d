/*
 * Inflates R.layout.activity_attach_content and holds its views as typed fields for
 * AttachContentActivity. The included layout under toolbar is wrapped in its own binding. inflate
 * builds the tree and passes it to bind; bind looks up each view by ID and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valmerix.R;

public final class ActivityAttachContentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView searchButton;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final ViewPager viewPager;

  private ActivityAttachContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView searchButton, @NonNull EditText searchEditText,
      @NonNull TabLayout tabLayout, @NonNull ToolbarBinding toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.searchButton = searchButton;
    this.searchEditText = searchEditText;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAttachContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttachContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_attach_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttachContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.searchButton;
      TextView searchButton = (TextView) rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = (EditText) rootView.findViewById(id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.viewPager;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityAttachContentBinding((LinearLayout) rootView, searchButton, searchEditText,
          tabLayout, binding_toolbar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
