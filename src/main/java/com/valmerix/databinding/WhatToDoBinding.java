/*
 * Inflates R.layout.what_to_do and holds its views as typed fields for LearnFragmentBinding.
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

public final class WhatToDoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvWhatToDo;

  @NonNull
  public final LinearLayout whatToDoList;

  @NonNull
  public final ImageView ivReadDoc;

  @NonNull
  public final ImageView ivTakeTest;

  @NonNull
  public final ImageView ivCheckCourse;

  private WhatToDoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvWhatToDo,
      @NonNull LinearLayout whatToDoList, @NonNull ImageView ivReadDoc,
      @NonNull ImageView ivTakeTest, @NonNull ImageView ivCheckCourse) {
    this.rootView = rootView;
    this.tvWhatToDo = tvWhatToDo;
    this.whatToDoList = whatToDoList;
    this.ivReadDoc = ivReadDoc;
    this.ivTakeTest = ivTakeTest;
    this.ivCheckCourse = ivCheckCourse;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatToDoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhatToDoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.what_to_do, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatToDoBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvWhatToDo;
      TextView tvWhatToDo = (TextView) rootView.findViewById(id);
      if (tvWhatToDo == null) {
        break missingId;
      }

      id = R.id.whatToDoList;
      LinearLayout whatToDoList = (LinearLayout) rootView.findViewById(id);
      if (whatToDoList == null) {
        break missingId;
      }

      id = R.id.ivReadDoc;
      ImageView ivReadDoc = (ImageView) rootView.findViewById(id);
      if (ivReadDoc == null) {
        break missingId;
      }

      id = R.id.ivTakeTest;
      ImageView ivTakeTest = (ImageView) rootView.findViewById(id);
      if (ivTakeTest == null) {
        break missingId;
      }

      id = R.id.ivCheckCourse;
      ImageView ivCheckCourse = (ImageView) rootView.findViewById(id);
      if (ivCheckCourse == null) {
        break missingId;
      }

      return new WhatToDoBinding((LinearLayout) rootView, tvWhatToDo, whatToDoList, ivReadDoc, ivTakeTest,
          ivCheckCourse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
