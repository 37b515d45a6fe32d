/*
 * Inflates R.layout.layout_no_data and holds its views as typed fields for AskedQuestionsBinding,
 * FragmentAnalysisNewBinding, FragmentAnsweredBinding, FragmentAttemptedTestsBinding,
 * FragmentDocVidBinding, FragmentGroupChatBinding, FragmentQuestionBinding,
 * FragmentSavedContentBinding, FragmentViewedContentBinding, ProfileDocVideoBinding,
 * TimelineBinding. inflate builds the tree and passes it to bind; bind looks up each view by ID and
 * throws a NullPointerException naming the first ID it cannot find.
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
 * Instances come only from bind, through the private constructor, so a caller holding one has
 * passed every lookup and can read any field without a null check. Each call to bind or inflate
 * yields a new object, and nothing is cached or shared between instances.
 */
public final class LayoutNoDataBinding {
  /**
   * The public fields are final view references set once in the constructor; the views themselves
   * stay mutable, so their text, images and visibility can still be changed through them.
   */
  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView emptyAction;

  @NonNull
  public final LinearLayout emptyActionView;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivEmptyImage;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivNoData;

  @NonNull
  public final TextView messageText;

  /**
   * Kept private and reached only through getRoot, which hands back the same LinearLayout that
   * bind was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEmptyAction;

  @NonNull
  public final TextView tvEmptyTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNoDataAction;

  @NonNull
  public final TextView tvNoDataMessage;

  /**
   * Stores the arguments as given without checking them; bind is its only caller and has already
   * rejected every null.
   */
  private LayoutNoDataBinding(@NonNull LinearLayout rootView, @NonNull TextView actionButton,
      @NonNull TextView emptyAction, @NonNull LinearLayout emptyActionView,
      @NonNull ImageView emptyImage, @NonNull LinearLayout emptyLayout,
      @NonNull TextView emptyTitle, @NonNull ImageView icon, @NonNull ImageView ivEmpty,
      @NonNull ImageView ivEmptyImage, @NonNull ImageView ivIcon, @NonNull ImageView ivNoData,
      @NonNull TextView messageText, @NonNull TextView tvAction, @NonNull TextView tvEmpty,
      @NonNull TextView tvEmptyAction, @NonNull TextView tvEmptyTitle, @NonNull TextView tvMessage,
      @NonNull TextView tvNoDataAction, @NonNull TextView tvNoDataMessage) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.emptyAction = emptyAction;
    this.emptyActionView = emptyActionView;
    this.emptyImage = emptyImage;
    this.emptyLayout = emptyLayout;
    this.emptyTitle = emptyTitle;
    this.icon = icon;
    this.ivEmpty = ivEmpty;
    this.ivEmptyImage = ivEmptyImage;
    this.ivIcon = ivIcon;
    this.ivNoData = ivNoData;
    this.messageText = messageText;
    this.tvAction = tvAction;
    this.tvEmpty = tvEmpty;
    this.tvEmptyAction = tvEmptyAction;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvMessage = tvMessage;
    this.tvNoDataAction = tvNoDataAction;
    this.tvNoDataMessage = tvNoDataMessage;
  }

  /**
   * Returns the root typed as LinearLayout, the type bind cast it to, so callers need no cast of
   * their own.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the inflater has no container to build
   * layout parameters from, so the XML root's layout_ attributes are dropped and the view is left
   * unattached.
   */
  @NonNull
  public static LayoutNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_no_data, parent, false);
    // When true, the view is appended as the parent's last child after inflation and only then
    // bound, so bind sees the same tree either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The block's last statement returns, so reaching the lines after it means a break happened;
    // id then still holds the constant assigned just before the failed lookup.
    missingId: {
      id = R.id.actionButton;
      // findViewById searches rootView and its descendants; the cast runs before the null check,
      // so a view with this ID but of another class throws ClassCastException instead of the
      // missing-view error.
      TextView actionButton = (TextView) rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.emptyAction;
      TextView emptyAction = (TextView) rootView.findViewById(id);
      if (emptyAction == null) {
        break missingId;
      }

      id = R.id.emptyActionView;
      LinearLayout emptyActionView = (LinearLayout) rootView.findViewById(id);
      if (emptyActionView == null) {
        break missingId;
      }

      // Lookups run in field order, and that order decides which ID is reported: if emptyImage and
      // tvMessage are both absent, the message names emptyImage and tvMessage is never searched.
      id = R.id.emptyImage;
      ImageView emptyImage = (ImageView) rootView.findViewById(id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      LinearLayout emptyLayout = (LinearLayout) rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.emptyTitle;
      TextView emptyTitle = (TextView) rootView.findViewById(id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      ImageView ivEmpty = (ImageView) rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.ivEmptyImage;
      ImageView ivEmptyImage = (ImageView) rootView.findViewById(id);
      if (ivEmptyImage == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = (ImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivNoData;
      ImageView ivNoData = (ImageView) rootView.findViewById(id);
      if (ivNoData == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = (TextView) rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = (TextView) rootView.findViewById(id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = (TextView) rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvEmptyAction;
      TextView tvEmptyAction = (TextView) rootView.findViewById(id);
      if (tvEmptyAction == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TextView tvEmptyTitle = (TextView) rootView.findViewById(id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvNoDataAction;
      TextView tvNoDataAction = (TextView) rootView.findViewById(id);
      if (tvNoDataAction == null) {
        break missingId;
      }

      id = R.id.tvNoDataMessage;
      TextView tvNoDataMessage = (TextView) rootView.findViewById(id);
      if (tvNoDataMessage == null) {
        break missingId;
      }

      // The root is cast only after all nineteen lookups succeed, so a root that is not a
      // LinearLayout fails here with ClassCastException even when every ID is present.
      return new LayoutNoDataBinding((LinearLayout) rootView, actionButton, emptyAction,
          emptyActionView, emptyImage, emptyLayout, emptyTitle, icon, ivEmpty, ivEmptyImage, ivIcon,
          ivNoData, messageText, tvAction, tvEmpty, tvEmptyAction, tvEmptyTitle, tvMessage,
          tvNoDataAction, tvNoDataMessage);
    }
    // getResourceName turns the int constant into a readable name of the form package:id/entry, so
    // a missing tvMessage yields a message ending in :id/tvMessage.
    String missingId = rootView.getResources().getResourceName(id);
    // This NullPointerException is thrown deliberately for a layout that lacks a required ID, not
    // from dereferencing a null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
