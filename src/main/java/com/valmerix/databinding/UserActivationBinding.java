/*
 * Inflates R.layout.user_activation and holds its views as typed fields for LearnFragmentBinding.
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
import androidx.cardview.widget.CardView;

/**
 * Holds nineteen required views from R.layout.user_activation plus the root, each set once by the
 * private constructor after bind has found all of them.
 */
public final class UserActivationBinding {
  @NonNull
  public final TextView actionText;

  @NonNull
  public final LinearLayout container;

  /**
   * doneIcon1 to doneIcon5 are five separate fields, not an array, so code that picks one by step
   * index must map the number to a field itself.
   */
  @NonNull
  public final ImageView doneIcon1;

  @NonNull
  public final ImageView doneIcon2;

  @NonNull
  public final ImageView doneIcon3;

  @NonNull
  public final ImageView doneIcon4;

  @NonNull
  public final ImageView doneIcon5;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout llActivationComplete;

  @NonNull
  private final LinearLayout rootView;

  /**
   * stepNumber1 to stepNumber5 follow the same pattern as the done icons; each is looked up and
   * checked on its own.
   */
  @NonNull
  public final TextView stepNumber1;

  @NonNull
  public final TextView stepNumber2;

  @NonNull
  public final TextView stepNumber3;

  @NonNull
  public final TextView stepNumber4;

  @NonNull
  public final TextView stepNumber5;

  @NonNull
  public final TextView tvGetStarted;

  /**
   * cvContent, cvTest and tvGo follow tvGetStarted rather than sorting with the other fields; the
   * constructor parameters and the lookups in bind use this same order.
   */
  @NonNull
  public final CardView cvContent;

  @NonNull
  public final CardView cvTest;

  @NonNull
  public final TextView tvGo;

  /**
   * Twenty parameters, root first; runs of same-typed ones such as doneIcon1 to doneIcon5 mean a
   * swapped argument compiles without error.
   */
  private UserActivationBinding(@NonNull LinearLayout rootView, @NonNull TextView actionText,
      @NonNull LinearLayout container, @NonNull ImageView doneIcon1, @NonNull ImageView doneIcon2,
      @NonNull ImageView doneIcon3, @NonNull ImageView doneIcon4, @NonNull ImageView doneIcon5,
      @NonNull TextView headline, @NonNull ImageView icon,
      @NonNull LinearLayout llActivationComplete, @NonNull TextView stepNumber1,
      @NonNull TextView stepNumber2, @NonNull TextView stepNumber3, @NonNull TextView stepNumber4,
      @NonNull TextView stepNumber5, @NonNull TextView tvGetStarted,
      @NonNull CardView cvContent,
      @NonNull CardView cvTest, @NonNull TextView tvGo) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.container = container;
    this.doneIcon1 = doneIcon1;
    this.doneIcon2 = doneIcon2;
    this.doneIcon3 = doneIcon3;
    this.doneIcon4 = doneIcon4;
    this.doneIcon5 = doneIcon5;
    this.headline = headline;
    this.icon = icon;
    this.llActivationComplete = llActivationComplete;
    this.stepNumber1 = stepNumber1;
    this.stepNumber2 = stepNumber2;
    this.stepNumber3 = stepNumber3;
    this.stepNumber4 = stepNumber4;
    this.stepNumber5 = stepNumber5;
    this.tvGetStarted = tvGetStarted;
    this.cvContent = cvContent;
    this.cvTest = cvTest;
    this.tvGo = tvGo;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root keeps no parent-derived layout parameters until a caller attaches it.
   */
  @NonNull
  public static UserActivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.user_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true and bind then throws, the tree stays added to the parent.
    return bind(root);
  }

  @NonNull
  public static UserActivationBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Every break in this block jumps to the code after it; leaving the block without a break
    // cannot happen because it ends with a return.
    missingId: {
      // Lookups go in declaration order, so with both actionText and tvGo missing the message
      // names actionText.
      id = R.id.actionText;
      TextView actionText = (TextView) rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      // findViewById checks the root itself before its descendants, so this returns the root if
      // the root carries R.id.container.
      id = R.id.container;
      LinearLayout container = (LinearLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // A missing doneIcon3, for example, leaves id at R.id.doneIcon3 after doneIcon1 and
      // doneIcon2 were found, and that name is reported.
      id = R.id.doneIcon1;
      ImageView doneIcon1 = (ImageView) rootView.findViewById(id);
      if (doneIcon1 == null) {
        break missingId;
      }

      id = R.id.doneIcon2;
      ImageView doneIcon2 = (ImageView) rootView.findViewById(id);
      if (doneIcon2 == null) {
        break missingId;
      }

      id = R.id.doneIcon3;
      ImageView doneIcon3 = (ImageView) rootView.findViewById(id);
      if (doneIcon3 == null) {
        break missingId;
      }

      id = R.id.doneIcon4;
      ImageView doneIcon4 = (ImageView) rootView.findViewById(id);
      if (doneIcon4 == null) {
        break missingId;
      }

      id = R.id.doneIcon5;
      ImageView doneIcon5 = (ImageView) rootView.findViewById(id);
      if (doneIcon5 == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = (TextView) rootView.findViewById(id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.llActivationComplete;
      LinearLayout llActivationComplete = (LinearLayout) rootView.findViewById(id);
      if (llActivationComplete == null) {
        break missingId;
      }

      id = R.id.stepNumber1;
      TextView stepNumber1 = (TextView) rootView.findViewById(id);
      if (stepNumber1 == null) {
        break missingId;
      }

      id = R.id.stepNumber2;
      TextView stepNumber2 = (TextView) rootView.findViewById(id);
      if (stepNumber2 == null) {
        break missingId;
      }

      id = R.id.stepNumber3;
      TextView stepNumber3 = (TextView) rootView.findViewById(id);
      if (stepNumber3 == null) {
        break missingId;
      }

      id = R.id.stepNumber4;
      TextView stepNumber4 = (TextView) rootView.findViewById(id);
      if (stepNumber4 == null) {
        break missingId;
      }

      id = R.id.stepNumber5;
      TextView stepNumber5 = (TextView) rootView.findViewById(id);
      if (stepNumber5 == null) {
        break missingId;
      }

      id = R.id.tvGetStarted;
      TextView tvGetStarted = (TextView) rootView.findViewById(id);
      if (tvGetStarted == null) {
        break missingId;
      }

      // The cast is to androidx CardView; any other view class carrying this ID throws
      // ClassCastException here.
      id = R.id.cvContent;
      CardView cvContent = (CardView) rootView.findViewById(id);
      if (cvContent == null) {
        break missingId;
      }

      id = R.id.cvTest;
      CardView cvTest = (CardView) rootView.findViewById(id);
      if (cvTest == null) {
        break missingId;
      }

      // Checked last, so its absence is reported only when all eighteen earlier views were found.
      id = R.id.tvGo;
      TextView tvGo = (TextView) rootView.findViewById(id);
      if (tvGo == null) {
        break missingId;
      }
      // Arguments follow the constructor order exactly, ending with cvContent, cvTest and tvGo.
      return new UserActivationBinding((LinearLayout) rootView, actionText, container, doneIcon1,
          doneIcon2, doneIcon3, doneIcon4, doneIcon5, headline, icon, llActivationComplete,
          stepNumber1, stepNumber2, stepNumber3, stepNumber4, stepNumber5, tvGetStarted, cvContent, cvTest, tvGo);
    }
    // Builds the readable name from the integer ID held at the break, in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // String.concat appends the name to the fixed prefix; the exception stops the caller before
    // any field of a half-built binding could be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
