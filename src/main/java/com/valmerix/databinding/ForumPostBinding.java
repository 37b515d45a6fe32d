/*
 * Inflates R.layout.forum_post and holds its views as typed fields for ForumPostAdapter. inflate
 * builds the tree and passes it to bind; bind looks up each view by ID and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;

/**
 * Holds the views of one forum_post tree. The constructor is private, so instances come only from
 * bind, and bind finds each field by ID and checks it is non-null before it builds the object.
 */
public final class ForumPostBinding {
  @NonNull
  public final TextView answerFooter;

  @NonNull
  public final LinearLayout answerSection;

  @NonNull
  public final LinearLayout extraFooterView;

  @NonNull
  public final LinearLayout extraHeaderView;

  @NonNull
  public final ImageView ivAnswererImage;

  @NonNull
  public final ImageView ivAskerImage;

  @NonNull
  public final CardView postCard;

  @NonNull
  public final LinearLayout postContainer;

  /**
   * The outer LinearLayout that bind was given. Unlike the other fields, callers reach it through
   * getRoot rather than reading it directly.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvAnswerCount;

  @NonNull
  public final TextView tvAnsweredDate;

  @NonNull
  public final TextView tvAnswererName;

  @NonNull
  public final TextView tvAnswerViewMore;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvQuestionViewMore;

  /**
   * wvAnswer and wvQuestion are the last two IDs that bind looks up. A layout missing either of
   * them fails only after every earlier view has been found.
   */
  @NonNull
  public final WebView wvAnswer;

  @NonNull
  public final WebView wvQuestion;

  /**
   * This constructor only stores references and makes no lookups or checks of its own. The rule
   * that no field is null comes entirely from bind.
   */
  private ForumPostBinding(@NonNull LinearLayout rootView, @NonNull TextView answerFooter,
      @NonNull LinearLayout answerSection, @NonNull LinearLayout extraFooterView,
      @NonNull LinearLayout extraHeaderView, @NonNull ImageView ivAnswererImage,
      @NonNull ImageView ivAskerImage, @NonNull CardView postCard,
      @NonNull LinearLayout postContainer, @NonNull TextView tvAnswer,
      @NonNull TextView tvAnswerCount, @NonNull TextView tvAnsweredDate,
      @NonNull TextView tvAnswererName, @NonNull TextView tvAnswerViewMore,
      @NonNull TextView tvHeader, @NonNull TextView tvQuestion,
      @NonNull TextView tvQuestionViewMore, @NonNull WebView wvAnswer,
      @NonNull WebView wvQuestion) {
    this.rootView = rootView;
    this.answerFooter = answerFooter;
    this.answerSection = answerSection;
    this.extraFooterView = extraFooterView;
    this.extraHeaderView = extraHeaderView;
    this.ivAnswererImage = ivAnswererImage;
    this.ivAskerImage = ivAskerImage;
    this.postCard = postCard;
    this.postContainer = postContainer;
    this.tvAnswer = tvAnswer;
    this.tvAnswerCount = tvAnswerCount;
    this.tvAnsweredDate = tvAnsweredDate;
    this.tvAnswererName = tvAnswererName;
    this.tvAnswerViewMore = tvAnswerViewMore;
    this.tvHeader = tvHeader;
    this.tvQuestion = tvQuestion;
    this.tvQuestionViewMore = tvQuestionViewMore;
    this.wvAnswer = wvAnswer;
    this.wvQuestion = wvQuestion;
  }

  @NonNull
  public LinearLayout getRoot() {
    // Returns the view passed to bind. On the inflate path this is the newly inflated tree, and it
    // has a parent only when attachToParent was true.
    return rootView;
  }

  @NonNull
  public static ForumPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the tree is built without a parent. The caller must add
    // getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.forum_post, parent, false);
    // Attaching here, after inflation, keeps bind working on the forum_post root itself. Inflating
    // with attach set to true would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumPostBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in a fixed order, which decides the ID the exception names. For example,
      // if tvHeader and wvQuestion were both absent, the message would name tvHeader, because it
      // is checked fifteenth and wvQuestion eighteenth.
      id = R.id.answerFooter;
      // findViewById searches rootView and all its descendants, so these views may sit at any
      // depth under the root. If a view with this ID has another type, the cast throws
      // ClassCastException rather than giving null.
      TextView answerFooter = (TextView) rootView.findViewById(id);
      if (answerFooter == null) {
        break missingId;
      }

      id = R.id.answerSection;
      LinearLayout answerSection = (LinearLayout) rootView.findViewById(id);
      if (answerSection == null) {
        break missingId;
      }

      id = R.id.extraFooterView;
      LinearLayout extraFooterView = (LinearLayout) rootView.findViewById(id);
      if (extraFooterView == null) {
        break missingId;
      }

      id = R.id.extraHeaderView;
      LinearLayout extraHeaderView = (LinearLayout) rootView.findViewById(id);
      if (extraHeaderView == null) {
        break missingId;
      }

      id = R.id.ivAnswererImage;
      ImageView ivAnswererImage = (ImageView) rootView.findViewById(id);
      if (ivAnswererImage == null) {
        break missingId;
      }

      id = R.id.ivAskerImage;
      ImageView ivAskerImage = (ImageView) rootView.findViewById(id);
      if (ivAskerImage == null) {
        break missingId;
      }

      id = R.id.postCard;
      // CardView is the AndroidX class, so the element with ID postCard must be that class or a
      // subclass of it.
      CardView postCard = (CardView) rootView.findViewById(id);
      if (postCard == null) {
        break missingId;
      }

      id = R.id.postContainer;
      LinearLayout postContainer = (LinearLayout) rootView.findViewById(id);
      if (postContainer == null) {
        break missingId;
      }

      id = R.id.tvAnswer;
      TextView tvAnswer = (TextView) rootView.findViewById(id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tvAnswerCount;
      TextView tvAnswerCount = (TextView) rootView.findViewById(id);
      if (tvAnswerCount == null) {
        break missingId;
      }

      id = R.id.tvAnsweredDate;
      TextView tvAnsweredDate = (TextView) rootView.findViewById(id);
      if (tvAnsweredDate == null) {
        break missingId;
      }

      id = R.id.tvAnswererName;
      TextView tvAnswererName = (TextView) rootView.findViewById(id);
      if (tvAnswererName == null) {
        break missingId;
      }

      id = R.id.tvAnswerViewMore;
      TextView tvAnswerViewMore = (TextView) rootView.findViewById(id);
      if (tvAnswerViewMore == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = (TextView) rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = (TextView) rootView.findViewById(id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvQuestionViewMore;
      TextView tvQuestionViewMore = (TextView) rootView.findViewById(id);
      if (tvQuestionViewMore == null) {
        break missingId;
      }

      id = R.id.wvAnswer;
      WebView wvAnswer = (WebView) rootView.findViewById(id);
      if (wvAnswer == null) {
        break missingId;
      }

      id = R.id.wvQuestion;
      WebView wvQuestion = (WebView) rootView.findViewById(id);
      if (wvQuestion == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all eighteen lookups succeed. A root of
      // another type therefore fails with ClassCastException, not with the missing-view message.
      // The arguments must follow the constructor's parameter order. Many of them are TextView, so
      // swapping two would still compile and bind the wrong views.
      return new ForumPostBinding((LinearLayout) rootView, answerFooter, answerSection,
          extraFooterView, extraHeaderView, ivAnswererImage, ivAskerImage, postCard, postContainer,
          tvAnswer, tvAnswerCount, tvAnsweredDate, tvAnswererName, tvAnswerViewMore, tvHeader,
          tvQuestion, tvQuestionViewMore, wvAnswer, wvQuestion);
    }
    // This line is reached only through a break, when id holds the first missing ID.
    // getResourceName turns that ID into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
