/*
 * Inflates R.layout.item_analysis_row and holds its views as typed fields for AnalysisAdapter and
 * AnalysisListAdapter. inflate builds the tree and passes it to bind; bind treats the root as
 * llAnalysisRow, looks up the two texts by ID and throws a NullPointerException naming the first
 * ID it cannot find.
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

public final class ItemAnalysisRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAnalysisRow;

  @NonNull
  public final TextView tvAnalysisName;

  @NonNull
  public final TextView tvAnalysisValue;

  private ItemAnalysisRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAnalysisRow,
      @NonNull TextView tvAnalysisName, @NonNull TextView tvAnalysisValue) {
    this.rootView = rootView;
    this.llAnalysisRow = llAnalysisRow;
    this.tvAnalysisName = tvAnalysisName;
    this.tvAnalysisValue = tvAnalysisValue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnalysisRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_analysis_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnalysisRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      LinearLayout llAnalysisRow = (LinearLayout) rootView;

      id = R.id.tvAnalysisName;
      TextView tvAnalysisName = (TextView) rootView.findViewById(id);
      if (tvAnalysisName == null) {
        break missingId;
      }

      id = R.id.tvAnalysisValue;
      TextView tvAnalysisValue = (TextView) rootView.findViewById(id);
      if (tvAnalysisValue == null) {
        break missingId;
      }

      return new ItemAnalysisRowBinding((LinearLayout) rootView, llAnalysisRow, tvAnalysisName,
          tvAnalysisValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
