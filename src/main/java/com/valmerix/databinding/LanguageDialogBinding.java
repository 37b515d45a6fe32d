/*
 * Inflates R.layout.language_dialog and holds its views as typed fields for EditProfileActivity.
 * inflate builds the tree and passes it to bind; bind looks up each view by ID and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class LanguageDialogBinding {
  @NonNull
  public final RadioButton rbEnglish;

  @NonNull
  public final RadioButton rbHindi;

  @NonNull
  public final RadioGroup rgLanguage;

  @NonNull
  private final LinearLayout rootView;

  private LanguageDialogBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbEnglish,
      @NonNull RadioButton rbHindi, @NonNull RadioGroup rgLanguage) {
    this.rootView = rootView;
    this.rbEnglish = rbEnglish;
    this.rbHindi = rbHindi;
    this.rgLanguage = rgLanguage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.language_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rbEnglish;
      RadioButton rbEnglish = (RadioButton) rootView.findViewById(id);
      if (rbEnglish == null) {
        break missingId;
      }

      id = R.id.rbHindi;
      RadioButton rbHindi = (RadioButton) rootView.findViewById(id);
      if (rbHindi == null) {
        break missingId;
      }

      id = R.id.rgLanguage;
      RadioGroup rgLanguage = (RadioGroup) rootView.findViewById(id);
      if (rgLanguage == null) {
        break missingId;
      }

      return new LanguageDialogBinding((LinearLayout) rootView, rbEnglish, rbHindi, rgLanguage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
