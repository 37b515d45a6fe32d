/*
 * Inflates R.layout.dialog_confirm and holds its views as typed fields for
 * ScheduleCallBackActivity. inflate builds the tree and passes it to bind; bind looks up each view
 * by ID and throws a NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class DialogConfirmBinding {
  @NonNull
  public final TextView btnClose;

  @NonNull
  private final LinearLayout rootView;

  private DialogConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose) {
    this.rootView = rootView;
    this.btnClose = btnClose;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = (TextView) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      return new DialogConfirmBinding((LinearLayout) rootView, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
