/*
 * Inflates R.layout.item_my_classes and holds its views as typed fields for FeedAdapter2. inflate
 * builds the tree and passes it to bind; bind looks up each view by ID and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class ItemMyClassesBinding {
  @NonNull
  public final ImageView ivAddClass;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final LinearLayout llNoClass;

  @NonNull
  public final ListView lvClasses;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMyClasses;

  @NonNull
  public final TextView tvViewAllClasses;

  private ItemMyClassesBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAddClass,
      @NonNull LinearLayout llFooter, @NonNull LinearLayout llNoClass, @NonNull ListView lvClasses,
      @NonNull TextView tvMyClasses, @NonNull TextView tvViewAllClasses) {
    this.rootView = rootView;
    this.ivAddClass = ivAddClass;
    this.llFooter = llFooter;
    this.llNoClass = llNoClass;
    this.lvClasses = lvClasses;
    this.tvMyClasses = tvMyClasses;
    this.tvViewAllClasses = tvViewAllClasses;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyClassesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyClassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_my_classes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyClassesBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivAddClass;
      ImageView ivAddClass = (ImageView) rootView.findViewById(id);
      if (ivAddClass == null) {
        break missingId;
      }

      id = R.id.llFooter;
      LinearLayout llFooter = (LinearLayout) rootView.findViewById(id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.llNoClass;
      LinearLayout llNoClass = (LinearLayout) rootView.findViewById(id);
      if (llNoClass == null) {
        break missingId;
      }

      id = R.id.lvClasses;
      ListView lvClasses = (ListView) rootView.findViewById(id);
      if (lvClasses == null) {
        break missingId;
      }

      id = R.id.tvMyClasses;
      TextView tvMyClasses = (TextView) rootView.findViewById(id);
      if (tvMyClasses == null) {
        break missingId;
      }

      id = R.id.tvViewAllClasses;
      TextView tvViewAllClasses = (TextView) rootView.findViewById(id);
      if (tvViewAllClasses == null) {
        break missingId;
      }

      return new ItemMyClassesBinding((LinearLayout) rootView, ivAddClass, llFooter, llNoClass,
          lvClasses, tvMyClasses, tvViewAllClasses);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
