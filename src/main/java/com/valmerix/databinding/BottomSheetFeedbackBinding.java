/*
 * Inflates R.layout.bottom_sheet_feedback and holds its views as typed fields for AppRater,
 * QuizResultFragment, RatingBarListener. inflate builds the tree and passes it to bind; bind looks
 * up each view by ID and throws a NullPointerException naming the first ID it cannot find.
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
import com.valmerix.util.CustomRatingBar;

/**
 * Instances come only from bind, since the constructor is private; the binding keeps no state
 * beyond these final view references.
 */
public final class BottomSheetFeedbackBinding {
  @NonNull
  public final TextView closeButton;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final EditText feedbackEditText;

  @NonNull
  public final LinearLayout feedbackLayout;

  @NonNull
  public final LinearLayout initialHiddenLayout;

  @NonNull
  public final LinearLayout llRating;

  @NonNull
  public final CustomRatingBar ratingBar;

  @NonNull
  public final LinearLayout ratingLayout;

  /**
   * Kept private and exposed only through getRoot, unlike the other views, which callers read
   * directly.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final LinearLayout submittedLayout;

  @NonNull
  public final TextView tvFeedbackMessage;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Six parameters are LinearLayouts and four are TextViews, so reordering any of them compiles
   * silently but binds the wrong views; keep this order in step with the call in bind.
   */
  private BottomSheetFeedbackBinding(@NonNull LinearLayout rootView, @NonNull TextView closeButton,
      @NonNull EditText etComment, @NonNull EditText feedbackEditText,
      @NonNull LinearLayout feedbackLayout, @NonNull LinearLayout initialHiddenLayout,
      @NonNull LinearLayout llRating, @NonNull CustomRatingBar ratingBar,
      @NonNull LinearLayout ratingLayout, @NonNull TextView submitButton,
      @NonNull LinearLayout submittedLayout, @NonNull TextView tvFeedbackMessage,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.etComment = etComment;
    this.feedbackEditText = feedbackEditText;
    this.feedbackLayout = feedbackLayout;
    this.initialHiddenLayout = initialHiddenLayout;
    this.llRating = llRating;
    this.ratingBar = ratingBar;
    this.ratingLayout = ratingLayout;
    this.submitButton = submitButton;
    this.submittedLayout = submittedLayout;
    this.tvFeedbackMessage = tvFeedbackMessage;
    this.tvSubmit = tvSubmit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, giving a detached root whose layout attributes
   * are not resolved against any container.
   */
  @NonNull
  public static BottomSheetFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_feedback, parent, false);
    // Because the inflate call passed false, root is the layout's own root view rather than the
    // parent, so bind searches from the layout's root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Lookups run in a fixed order and stop at the first failure, so when several views are
    // missing only the earliest is reported. With both etComment and tvSubmit absent, the message
    // names etComment.
    missingId: {
      id = R.id.closeButton;
      TextView closeButton = (TextView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // findViewById searches the root and its descendants and returns the first match, so if an
      // ID occurs more than once, the first view found in that search is the one bound.
      id = R.id.etComment;
      EditText etComment = (EditText) rootView.findViewById(id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.feedbackEditText;
      EditText feedbackEditText = (EditText) rootView.findViewById(id);
      if (feedbackEditText == null) {
        break missingId;
      }

      id = R.id.feedbackLayout;
      LinearLayout feedbackLayout = (LinearLayout) rootView.findViewById(id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.initialHiddenLayout;
      LinearLayout initialHiddenLayout = (LinearLayout) rootView.findViewById(id);
      if (initialHiddenLayout == null) {
        break missingId;
      }

      id = R.id.llRating;
      LinearLayout llRating = (LinearLayout) rootView.findViewById(id);
      if (llRating == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      // CustomRatingBar comes from this program's util package; a view with this ID of any other
      // class makes the cast throw ClassCastException instead of taking the missing-view path.
      CustomRatingBar ratingBar = (CustomRatingBar) rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingLayout;
      LinearLayout ratingLayout = (LinearLayout) rootView.findViewById(id);
      if (ratingLayout == null) {
        break missingId;
      }

      id = R.id.submitButton;
      TextView submitButton = (TextView) rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.submittedLayout;
      LinearLayout submittedLayout = (LinearLayout) rootView.findViewById(id);
      if (submittedLayout == null) {
        break missingId;
      }

      id = R.id.tvFeedbackMessage;
      TextView tvFeedbackMessage = (TextView) rootView.findViewById(id);
      if (tvFeedbackMessage == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = (TextView) rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the root cast happens last, so a root that
      // is not a LinearLayout fails here with ClassCastException.
      return new BottomSheetFeedbackBinding((LinearLayout) rootView, closeButton, etComment,
          feedbackEditText, feedbackLayout, initialHiddenLayout, llRating, ratingBar, ratingLayout,
          submitButton, submittedLayout, tvFeedbackMessage, tvSubmit);
    }
    // The resource name is looked up only on the failure path, so a successful bind does no
    // resource access beyond the view searches.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is thrown rather than returned as null, so callers get either a binding with every
    // field filled or no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
