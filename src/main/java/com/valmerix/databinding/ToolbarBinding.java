/*
 * Inflates R.layout.toolbar and holds its views as typed fields for ActivityAttachContentBinding,
 * ActivityAttachQuestionBinding, ActivityAttachTestBinding, ActivityClassAttachSearchBinding,
 * ActivityCreateCourseBinding, ActivityDynamicTestBinding, ActivityGroupChatBinding,
 * ActivityJoinNewCourse2Binding, ActivityPopularTestBinding, ActivityStreakDetailNewBinding,
 * ActivityTestCourseBinding, ActivityWebViewBinding, ChangeAddRemoveClassBinding, ForumBinding,
 * GroupDetailBinding, LevelBinding, MarkedForReviewBinding, PaymentOptionBinding,
 * SearchResultBinding. inflate builds the tree and passes it to bind; bind looks up each view by ID
 * and throws a NullPointerException naming the first ID it cannot find.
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
 * Holds fifteen required views from R.layout.toolbar plus the root; bind either fills every field
 * or throws, so no field is null after construction.
 */
public final class ToolbarBinding {
  /**
   * Declared as a TextView, while ivBack and ivBackButton are ImageViews; the casts in bind
   * enforce these types, so changing a widget's type in the layout needs a matching change here.
   */
  @NonNull
  public final TextView backButton;

  /**
   * endView and toolbarExtraView are LinearLayout containers; bind checks only that both exist,
   * not what they contain.
   */
  @NonNull
  public final LinearLayout endView;

  @NonNull
  public final TextView infoButton;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView searchButton;

  @NonNull
  public final TextView titleContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout toolbarExtraView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameter order matches the argument list in bind; six ImageViews run consecutively from
   * ivBack to rightIcon, so a swap there would still compile.
   */
  private ToolbarBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton,
      @NonNull LinearLayout endView, @NonNull TextView infoButton, @NonNull ImageView ivBack,
      @NonNull ImageView ivBackButton, @NonNull ImageView ivInfo, @NonNull ImageView ivMore,
      @NonNull ImageView ivSearch, @NonNull ImageView rightIcon, @NonNull TextView searchButton,
      @NonNull TextView titleContainer, @NonNull TextView titleText, @NonNull TextView titleView,
      @NonNull LinearLayout toolbarExtraView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.endView = endView;
    this.infoButton = infoButton;
    this.ivBack = ivBack;
    this.ivBackButton = ivBackButton;
    this.ivInfo = ivInfo;
    this.ivMore = ivMore;
    this.ivSearch = ivSearch;
    this.rightIcon = rightIcon;
    this.searchButton = searchButton;
    this.titleContainer = titleContainer;
    this.titleText = titleText;
    this.titleView = titleView;
    this.toolbarExtraView = toolbarExtraView;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the view given to bind, which is the view addView attached when inflate was called
   * with attachToParent true.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Labelled block used as a single exit for all fifteen checks: each break skips to the
    // message-building code below.
    missingId: {
      // Checks run in the order listed, so when several IDs are missing only the first one here,
      // backButton, is reported.
      id = R.id.backButton;
      // findViewById returns the first matching view in the subtree, including the root itself; if
      // a view with this ID has another type, the cast throws ClassCastException instead of
      // reaching the missing-ID path.
      TextView backButton = (TextView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.endView;
      LinearLayout endView = (LinearLayout) rootView.findViewById(id);
      if (endView == null) {
        break missingId;
      }

      id = R.id.infoButton;
      TextView infoButton = (TextView) rootView.findViewById(id);
      if (infoButton == null) {
        break missingId;
      }

      // ivBack and ivBackButton are both required; a layout supplying only one of them fails here
      // or at the next check.
      id = R.id.ivBack;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView ivBackButton = (ImageView) rootView.findViewById(id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      ImageView ivInfo = (ImageView) rootView.findViewById(id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = (ImageView) rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = (ImageView) rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = (ImageView) rootView.findViewById(id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.searchButton;
      TextView searchButton = (TextView) rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      TextView titleContainer = (TextView) rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = (TextView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toolbarExtraView;
      LinearLayout toolbarExtraView = (LinearLayout) rootView.findViewById(id);
      if (toolbarExtraView == null) {
        break missingId;
      }

      // R.id values are shared by name across the app's layouts, so this lookup only finds a
      // tvTitle inside this toolbar tree, not one from another layout elsewhere on screen.
      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the root is cast to LinearLayout, which
      // throws ClassCastException if the layout's top element is of another type.
      return new ToolbarBinding((LinearLayout) rootView, backButton, endView, infoButton, ivBack,
          ivBackButton, ivInfo, ivMore, ivSearch, rightIcon, searchButton, titleContainer,
          titleText, titleView, toolbarExtraView, tvTitle);
    }
    // id still holds the value set before the failed lookup, and getResourceName converts it to
    // its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carries the missing name so a mismatch between layout and binding
    // shows at bind time rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
