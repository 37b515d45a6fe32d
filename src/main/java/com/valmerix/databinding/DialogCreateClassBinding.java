/*
 * Inflates R.layout.dialog_create_class and holds its views as typed fields for TopAnswersFragment.
 * inflate builds the tree and passes it to bind; bind looks up each view by ID and throws a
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

import com.valmerix.R;

public final class DialogCreateClassBinding {
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView createButton;

  @NonNull
  public final EditText etClassName;

  @NonNull
  private final LinearLayout rootView;

  private DialogCreateClassBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
      @NonNull TextView createButton, @NonNull EditText etClassName) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.createButton = createButton;
    this.etClassName = etClassName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_create_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateClassBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = (TextView) rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.createButton;
      TextView createButton = (TextView) rootView.findViewById(id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.etClassName;
      EditText etClassName = (EditText) rootView.findViewById(id);
      if (etClassName == null) {
        break missingId;
      }

      return new DialogCreateClassBinding((LinearLayout) rootView, cancelButton, createButton,
          etClassName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
