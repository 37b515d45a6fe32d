/*
 * Inflates R.layout.correct_answer and holds its views as typed fields for
 * FragmentQuizScoreBinding, LearnFragmentBinding. inflate builds the tree and passes it to bind;
 * bind looks up each view by ID and throws a NullPointerException naming the first ID it cannot
 * find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;

public final class CorrectAnswerBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CardView cvCorrectAnswer;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout llCorrectQuestions;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCorrectAnswer;

  @NonNull
  public final TextView tvCorrectQuestions;

  private CorrectAnswerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull CardView cvCorrectAnswer, @NonNull TextView label,
      @NonNull LinearLayout llCorrectQuestions, @NonNull TextView tvCorrectAnswer,
      @NonNull TextView tvCorrectQuestions) {
    this.rootView = rootView;
    this.container = container;
    this.cvCorrectAnswer = cvCorrectAnswer;
    this.label = label;
    this.llCorrectQuestions = llCorrectQuestions;
    this.tvCorrectAnswer = tvCorrectAnswer;
    this.tvCorrectQuestions = tvCorrectQuestions;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CorrectAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CorrectAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.correct_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CorrectAnswerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = (LinearLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.cvCorrectAnswer;
      CardView cvCorrectAnswer = (CardView) rootView.findViewById(id);
      if (cvCorrectAnswer == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = (TextView) rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.llCorrectQuestions;
      LinearLayout llCorrectQuestions = (LinearLayout) rootView.findViewById(id);
      if (llCorrectQuestions == null) {
        break missingId;
      }

      id = R.id.tvCorrectAnswer;
      TextView tvCorrectAnswer = (TextView) rootView.findViewById(id);
      if (tvCorrectAnswer == null) {
        break missingId;
      }

      id = R.id.tvCorrectQuestions;
      TextView tvCorrectQuestions = (TextView) rootView.findViewById(id);
      if (tvCorrectQuestions == null) {
        break missingId;
      }

      return new CorrectAnswerBinding((LinearLayout) rootView, container, cvCorrectAnswer, label,
          llCorrectQuestions, tvCorrectAnswer, tvCorrectQuestions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
