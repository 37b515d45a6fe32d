/*
 * Inflates R.layout.package_item and holds its views as typed fields for PackageListAdapter.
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
 * Gives callers direct, typed references to seven views of the package_item layout and its
 * LinearLayout root, so they need no lookups of their own. Both inflate overloads build the tree
 * unattached, add it to the parent only when asked, and pass that same root to bind; bind also
 * accepts a tree built elsewhere. bind checks the seven IDs in a fixed order and stops at the
 * first one that is absent. Only when all are present does it call the private constructor, which
 * is the only way to get an instance. An instance holds nothing beyond these final references.
 */
public final class PackageItemBinding {
  @NonNull
  public final ImageView bundleImage;

  @NonNull
  public final TextView bundleTitle;

  @NonNull
  public final ImageView infinityIcon;

  @NonNull
  public final LinearLayout infinityLayout;

  @NonNull
  public final TextView infinitySubtitle;

  @NonNull
  public final TextView infinityTitle;

  @NonNull
  public final LinearLayout packageLayout;

  @NonNull
  private final LinearLayout rootView;

  private PackageItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView bundleImage,
      @NonNull TextView bundleTitle, @NonNull ImageView infinityIcon,
      @NonNull LinearLayout infinityLayout, @NonNull TextView infinitySubtitle,
      @NonNull TextView infinityTitle, @NonNull LinearLayout packageLayout) {
    this.rootView = rootView;
    this.bundleImage = bundleImage;
    this.bundleTitle = bundleTitle;
    this.infinityIcon = infinityIcon;
    this.infinityLayout = infinityLayout;
    this.infinitySubtitle = infinitySubtitle;
    this.infinityTitle = infinityTitle;
    this.packageLayout = packageLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.package_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because inflate was told not to attach, it returned the layout's own top view rather than
    // the parent, which is why root and not parent goes to bind.
    return bind(root);
  }

  @NonNull
  public static PackageItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The order of the checks decides the report: if both infinityIcon and packageLayout are
      // absent, the chain breaks at infinityIcon first, so that ID is named.
      id = R.id.bundleImage;
      ImageView bundleImage = (ImageView) rootView.findViewById(id);
      if (bundleImage == null) {
        break missingId;
      }

      id = R.id.bundleTitle;
      TextView bundleTitle = (TextView) rootView.findViewById(id);
      if (bundleTitle == null) {
        break missingId;
      }

      id = R.id.infinityIcon;
      ImageView infinityIcon = (ImageView) rootView.findViewById(id);
      if (infinityIcon == null) {
        break missingId;
      }

      id = R.id.infinityLayout;
      // Casting to LinearLayout means a view of another class under infinityLayout throws
      // ClassCastException here instead of the missing-ID error.
      LinearLayout infinityLayout = (LinearLayout) rootView.findViewById(id);
      if (infinityLayout == null) {
        break missingId;
      }

      id = R.id.infinitySubtitle;
      TextView infinitySubtitle = (TextView) rootView.findViewById(id);
      if (infinitySubtitle == null) {
        break missingId;
      }

      id = R.id.infinityTitle;
      TextView infinityTitle = (TextView) rootView.findViewById(id);
      if (infinityTitle == null) {
        break missingId;
      }

      id = R.id.packageLayout;
      LinearLayout packageLayout = (LinearLayout) rootView.findViewById(id);
      if (packageLayout == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups pass, so a root that is not a LinearLayout
      // fails here with ClassCastException, not with a missing-ID message.
      return new PackageItemBinding((LinearLayout) rootView, bundleImage, bundleTitle, infinityIcon,
          infinityLayout, infinitySubtitle, infinityTitle, packageLayout);
    }
    // Reached only by a break, so id still holds the ID of the lookup that failed; getResourceName
    // turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
