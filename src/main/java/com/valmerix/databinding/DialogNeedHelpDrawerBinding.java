/*
 * Binds the dialog_need_help_drawer layout to typed references: one ImageView and five TextViews
 * beneath a RelativeLayout root. inflate creates the tree from the layout resource and hands the
 * root to bind. bind finds each view by ID in a fixed order and builds the binding through the
 * private constructor. The first ID not found stops binding with a NullPointerException whose
 * message carries that ID's resource name, so no binding exists with an absent view.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class DialogNeedHelpDrawerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvFaqs;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvScheduleCall;

  @NonNull
  public final TextView tvType;

  /**
   * Stores references only. Five TextView parameters sit in a row, so a reordering at the call in
   * bind would still compile but attach fields to the wrong views.
   */
  private DialogNeedHelpDrawerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivImage,
      @NonNull TextView tvFaqs, @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvReport,
      @NonNull TextView tvScheduleCall, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvFaqs = tvFaqs;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvReport = tvReport;
    this.tvScheduleCall = tvScheduleCall;
    this.tvType = tvType;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNeedHelpDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNeedHelpDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is the layout root. It is added to parent only
    // when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_need_help_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNeedHelpDrawerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // The order of checks decides which ID is reported: with tvReport and tvType both absent, the
    // break happens at tvReport and id holds R.id.tvReport.
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvFaqs;
      TextView tvFaqs = rootView.findViewById(id);
      if (tvFaqs == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = rootView.findViewById(id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = rootView.findViewById(id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tvScheduleCall;
      TextView tvScheduleCall = rootView.findViewById(id);
      if (tvScheduleCall == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a RelativeLayout; otherwise a
      // ClassCastException is thrown instead of the missing-view error.
      return new DialogNeedHelpDrawerBinding((RelativeLayout) rootView, ivImage, tvFaqs,
          tvPrivacyPolicy, tvReport, tvScheduleCall, tvType);
    }
    // Converts the last assigned id into its package:id/entry name for the message, so the report
    // shows the view's ID name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
