/*
 * Inflates R.layout.educator_item and holds its views as typed fields for EducatorAdapter. inflate
 * builds the tree and passes it to bind; bind looks up each view by ID and throws a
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

public final class EducatorItemBinding {
  @NonNull
  public final TextView designationText;

  @NonNull
  public final ImageView educatorImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  private final LinearLayout rootView;

  private EducatorItemBinding(@NonNull LinearLayout rootView, @NonNull TextView designationText,
      @NonNull ImageView educatorImage, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.designationText = designationText;
    this.educatorImage = educatorImage;
    this.nameText = nameText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.educator_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducatorItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.designationText;
      TextView designationText = (TextView) rootView.findViewById(id);
      if (designationText == null) {
        break missingId;
      }

      id = R.id.educatorImage;
      ImageView educatorImage = (ImageView) rootView.findViewById(id);
      if (educatorImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = (TextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      return new EducatorItemBinding((LinearLayout) rootView, designationText, educatorImage,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
