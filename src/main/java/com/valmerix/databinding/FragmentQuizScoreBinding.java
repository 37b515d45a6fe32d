/*
 * Wraps the view tree of one quiz-score layout so callers reach its widgets through typed final
 * fields instead of repeated lookups. Control enters through inflate, which builds the tree from
 * R.layout.fragment_quiz_score and hands its top view to bind, or through bind directly when a
 * tree already exists. bind walks a fixed list of ids in order, casting each found view to its
 * field type and passing six included sub-trees to the bind methods of their own binding classes.
 * Only after every lookup succeeds does it call the private constructor that stores all
 * references. The first id not found ends the walk and raises a NullPointerException naming that
 * id, so no instance is ever built from a tree missing a required view.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;

/**
 * Holds every reference as an immutable public field. The constructor is private, so the two
 * static factories below are the only way to obtain an instance, and neither returns one with a
 * lookup missing.
 */
public final class FragmentQuizScoreBinding {
  /**
   * Top of the bound tree: the same view passed to bind, cast to RelativeLayout there. It is kept
   * private and exposed read-only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvAnalysis;

  @NonNull
  public final CardView cvChallenge;

  @NonNull
  public final CardView cvIncorrectQuestionsTest;

  @NonNull
  public final CardView cvViewAll;

  @NonNull
  public final CardView cvViewSolutions;

  /**
   * Typed as plain View, so bind stores whatever view carries this id without any cast. Any widget
   * class in the layout satisfies it, unlike the other fields, whose class must match their cast.
   */
  @NonNull
  public final View emptySpace;

  @NonNull
  public final EditText etComment;

  /**
   * Not a View but the object returned by InfinityAdAltBinding.bind for the sub-tree with id
   * infinityOld. Widgets inside that sub-tree are reached through this object, not through fields
   * of this class.
   */
  @NonNull
  public final InfinityAdAltBinding infinityOld;

  @NonNull
  public final ImageView ivAccuracy;

  @NonNull
  public final ImageView ivAdImage;

  @NonNull
  public final ImageView ivPercentage;

  @NonNull
  public final ImageView ivPercentile;

  @NonNull
  public final ImageView ivRankImage;

  @NonNull
  public final ImageView ivSuggestionIcon;

  @NonNull
  public final ImageView ivTimeTaken;

  @NonNull
  public final ImageView ivWatermark;

  @NonNull
  public final LinearLayout llAttemptAgain;

  @NonNull
  public final LinearLayout llComment;

  /**
   * Despite the ll prefix this holds a CorrectAnswerBinding, built in bind from the view with id
   * llCorrectAnswer. Code expecting a LinearLayout here must go through this binding object
   * instead.
   */
  @NonNull
  public final CorrectAnswerBinding llCorrectAnswer;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llFriendLeaderBoard;

  /**
   * Another nested binding, of type InfinityAdBinding, separate from the InfinityAdAltBinding in
   * infinityOld. Each is bound from its own id, so both sub-trees must exist in the layout for
   * bind to succeed.
   */
  @NonNull
  public final InfinityAdBinding llInfinityBanner;

  @NonNull
  public final LinearLayout llLeaderBoard;

  @NonNull
  public final LinearLayout llNext;

  /**
   * Nested ShareBinding built from the view with id llShare; like llCorrectAnswer, it is a binding
   * object rather than a LinearLayout despite its prefix.
   */
  @NonNull
  public final ShareBinding llShare;

  @NonNull
  public final NestedScrollView mScroll;

  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  @NonNull
  public final ProgressBar pbPercentage;

  /**
   * Nested PlaceholderBinding created from the view with id placeholder, in the same way as the
   * other included sub-trees.
   */
  @NonNull
  public final PlaceholderBinding placeholder;

  /**
   * A RatingBinding bound from the view with id rating; in this class it has no link to rgRating
   * below, which bind looks up by a separate id.
   */
  @NonNull
  public final RatingBinding rating;

  /**
   * The three radio buttons and rgRating are each found from the root by their own ids. bind does
   * not check that the buttons are children of the group, only that each id exists somewhere in
   * the tree.
   */
  @NonNull
  public final RadioButton rbAverage;

  @NonNull
  public final RadioButton rbExcellent;

  @NonNull
  public final RadioButton rbPoor;

  @NonNull
  public final RadioGroup rgRating;

  /**
   * These five RelativeLayout fields are children found by id, separate from rootView, which is
   * also a RelativeLayout. getRoot returns rootView, never one of these.
   */
  @NonNull
  public final RelativeLayout rlAccuracy;

  @NonNull
  public final RelativeLayout rlPercentage;

  @NonNull
  public final RelativeLayout rlPercentile;

  @NonNull
  public final RelativeLayout rlRank;

  @NonNull
  public final RelativeLayout rlTimeTaken;

  /**
   * The four RecyclerView fields are only located here. Nothing in this class attaches an adapter
   * or layout manager to them.
   */
  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvFriendLeaderBoard;

  @NonNull
  public final RecyclerView rvLeaderBoard;

  @NonNull
  public final RecyclerView rvSections;

  /**
   * Cast in bind to the appcompat SwitchCompat class, so the view with this id must be a
   * SwitchCompat or a subclass for the cast to pass.
   */
  @NonNull
  public final SwitchCompat swResultPrivate;

  @NonNull
  public final TextView tvAccuracy;

  @NonNull
  public final TextView tvAdSubTitle;

  @NonNull
  public final TextView tvAdTitle;

  @NonNull
  public final TextView tvAnalysis;

  @NonNull
  public final TextView tvAverageAccuracy;

  @NonNull
  public final TextView tvAveragePercentage;

  @NonNull
  public final TextView tvAveragePercentile;

  @NonNull
  public final TextView tvAverageTimeTaken;

  @NonNull
  public final TextView tvChallenge;

  @NonNull
  public final TextView tvCorrectPercentage;

  @NonNull
  public final TextView tvValmeRixInfinity;

  @NonNull
  public final TextView tvIncorrectPercentage;

  @NonNull
  public final TextView tvLabelAccuracy;

  @NonNull
  public final TextView tvLabelPercentage;

  @NonNull
  public final TextView tvLabelPercentile;

  @NonNull
  public final TextView tvLabelRank;

  @NonNull
  public final TextView tvLabelTimeTaken;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPercentage;

  @NonNull
  public final TextView tvPercentile;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvShareScore;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvSuggestionHeader;

  @NonNull
  public final TextView tvSuggestionText;

  @NonNull
  public final TextView tvTimeTaken;

  @NonNull
  public final TextView tvTotalScore;

  @NonNull
  public final TextView tvUnattemptedPercentage;

  @NonNull
  public final TextView tvViewAll;

  /**
   * tvViewSolution and tvViewSolutions carry different ids and are both required. Each has its own
   * lookup in bind, and either one missing stops the walk at that lookup.
   */
  @NonNull
  public final TextView tvViewSolution;

  @NonNull
  public final TextView tvViewSolutions;

  @NonNull
  public final TextView tvViewSolutionsLabel;

  private FragmentQuizScoreBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvAnalysis,
      @NonNull CardView cvChallenge, @NonNull CardView cvIncorrectQuestionsTest,
      @NonNull CardView cvViewAll, @NonNull CardView cvViewSolutions, @NonNull View emptySpace,
      @NonNull EditText etComment, @NonNull InfinityAdAltBinding infinityOld,
      @NonNull ImageView ivAccuracy, @NonNull ImageView ivAdImage, @NonNull ImageView ivPercentage,
      @NonNull ImageView ivPercentile, @NonNull ImageView ivRankImage,
      @NonNull ImageView ivSuggestionIcon, @NonNull ImageView ivTimeTaken,
      @NonNull ImageView ivWatermark, @NonNull LinearLayout llAttemptAgain,
      @NonNull LinearLayout llComment, @NonNull CorrectAnswerBinding llCorrectAnswer,
      @NonNull LinearLayout llFeedback, @NonNull LinearLayout llFriendLeaderBoard,
      @NonNull InfinityAdBinding llInfinityBanner, @NonNull LinearLayout llLeaderBoard,
      @NonNull LinearLayout llNext, @NonNull ShareBinding llShare, @NonNull NestedScrollView mScroll,
      @NonNull SwipeRefreshLayout mSwipeRefreshLayout, @NonNull ProgressBar pbPercentage,
      @NonNull PlaceholderBinding placeholder, @NonNull RatingBinding rating,
      @NonNull RadioButton rbAverage, @NonNull RadioButton rbExcellent,
      @NonNull RadioButton rbPoor, @NonNull RadioGroup rgRating, @NonNull RelativeLayout rlAccuracy,
      @NonNull RelativeLayout rlPercentage, @NonNull RelativeLayout rlPercentile,
      @NonNull RelativeLayout rlRank, @NonNull RelativeLayout rlTimeTaken,
      @NonNull RecyclerView rvContent, @NonNull RecyclerView rvFriendLeaderBoard,
      @NonNull RecyclerView rvLeaderBoard, @NonNull RecyclerView rvSections,
      @NonNull SwitchCompat swResultPrivate, @NonNull TextView tvAccuracy,
      @NonNull TextView tvAdSubTitle, @NonNull TextView tvAdTitle, @NonNull TextView tvAnalysis,
      @NonNull TextView tvAverageAccuracy, @NonNull TextView tvAveragePercentage,
      @NonNull TextView tvAveragePercentile, @NonNull TextView tvAverageTimeTaken,
      @NonNull TextView tvChallenge, @NonNull TextView tvCorrectPercentage,
      @NonNull TextView tvValmeRixInfinity, @NonNull TextView tvIncorrectPercentage,
      @NonNull TextView tvLabelAccuracy, @NonNull TextView tvLabelPercentage,
      @NonNull TextView tvLabelPercentile, @NonNull TextView tvLabelRank,
      @NonNull TextView tvLabelTimeTaken, @NonNull TextView tvNext, @NonNull TextView tvPercentage,
      @NonNull TextView tvPercentile, @NonNull TextView tvRank, @NonNull TextView tvShareScore,
      @NonNull TextView tvSubmit, @NonNull TextView tvSuggestionHeader,
      @NonNull TextView tvSuggestionText, @NonNull TextView tvTimeTaken,
      @NonNull TextView tvTotalScore, @NonNull TextView tvUnattemptedPercentage,
      @NonNull TextView tvViewAll, @NonNull TextView tvViewSolution,
      @NonNull TextView tvViewSolutions, @NonNull TextView tvViewSolutionsLabel) {
    // Field-by-field assignment. All fields are final, so these are their only writes, and the
    // references stay fixed for the life of the instance.
    this.rootView = rootView;
    this.cvAnalysis = cvAnalysis;
    this.cvChallenge = cvChallenge;
    this.cvIncorrectQuestionsTest = cvIncorrectQuestionsTest;
    this.cvViewAll = cvViewAll;
    this.cvViewSolutions = cvViewSolutions;
    this.emptySpace = emptySpace;
    this.etComment = etComment;
    this.infinityOld = infinityOld;
    this.ivAccuracy = ivAccuracy;
    this.ivAdImage = ivAdImage;
    this.ivPercentage = ivPercentage;
    this.ivPercentile = ivPercentile;
    this.ivRankImage = ivRankImage;
    this.ivSuggestionIcon = ivSuggestionIcon;
    this.ivTimeTaken = ivTimeTaken;
    this.ivWatermark = ivWatermark;
    this.llAttemptAgain = llAttemptAgain;
    this.llComment = llComment;
    this.llCorrectAnswer = llCorrectAnswer;
    this.llFeedback = llFeedback;
    this.llFriendLeaderBoard = llFriendLeaderBoard;
    this.llInfinityBanner = llInfinityBanner;
    this.llLeaderBoard = llLeaderBoard;
    this.llNext = llNext;
    this.llShare = llShare;
    this.mScroll = mScroll;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.pbPercentage = pbPercentage;
    this.placeholder = placeholder;
    this.rating = rating;
    this.rbAverage = rbAverage;
    this.rbExcellent = rbExcellent;
    this.rbPoor = rbPoor;
    this.rgRating = rgRating;
    this.rlAccuracy = rlAccuracy;
    this.rlPercentage = rlPercentage;
    this.rlPercentile = rlPercentile;
    this.rlRank = rlRank;
    this.rlTimeTaken = rlTimeTaken;
    this.rvContent = rvContent;
    this.rvFriendLeaderBoard = rvFriendLeaderBoard;
    this.rvLeaderBoard = rvLeaderBoard;
    this.rvSections = rvSections;
    this.swResultPrivate = swResultPrivate;
    this.tvAccuracy = tvAccuracy;
    this.tvAdSubTitle = tvAdSubTitle;
    this.tvAdTitle = tvAdTitle;
    this.tvAnalysis = tvAnalysis;
    this.tvAverageAccuracy = tvAverageAccuracy;
    this.tvAveragePercentage = tvAveragePercentage;
    this.tvAveragePercentile = tvAveragePercentile;
    this.tvAverageTimeTaken = tvAverageTimeTaken;
    this.tvChallenge = tvChallenge;
    this.tvCorrectPercentage = tvCorrectPercentage;
    this.tvValmeRixInfinity = tvValmeRixInfinity;
    this.tvIncorrectPercentage = tvIncorrectPercentage;
    this.tvLabelAccuracy = tvLabelAccuracy;
    this.tvLabelPercentage = tvLabelPercentage;
    this.tvLabelPercentile = tvLabelPercentile;
    this.tvLabelRank = tvLabelRank;
    this.tvLabelTimeTaken = tvLabelTimeTaken;
    this.tvNext = tvNext;
    this.tvPercentage = tvPercentage;
    this.tvPercentile = tvPercentile;
    this.tvRank = tvRank;
    this.tvShareScore = tvShareScore;
    this.tvSubmit = tvSubmit;
    this.tvSuggestionHeader = tvSuggestionHeader;
    this.tvSuggestionText = tvSuggestionText;
    this.tvTimeTaken = tvTimeTaken;
    this.tvTotalScore = tvTotalScore;
    this.tvUnattemptedPercentage = tvUnattemptedPercentage;
    this.tvViewAll = tvViewAll;
    this.tvViewSolution = tvViewSolution;
    this.tvViewSolutions = tvViewSolutions;
    this.tvViewSolutionsLabel = tvViewSolutionsLabel;
  }

  /**
   * Returns the same RelativeLayout passed to bind, not a copy. For an instance made by inflate,
   * this is the freshly inflated top view, which is also the view added to parent when
   * attachToParent was true.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the score layout and binds it in one step. parent may be null only when
   * attachToParent is false. With attachToParent true and a null parent, the addView call throws
   * NullPointerException before any binding happens.
   */
  @NonNull
  public static FragmentQuizScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout's own top view.
    // With true, LayoutInflater would return parent instead, and bind would then search and cast
    // the wrong tree. parent is still passed so that LayoutInflater can build the top view's
    // layout parameters from it.
    View root = inflater.inflate(R.layout.fragment_quiz_score, parent, false);
    // Attaching by hand after inflating honours the caller's choice while root still points at the
    // inflated view rather than at parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If a required view is missing, the exception is thrown after the
    // tree has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any tree whose top view is a RelativeLayout containing every required id. Each lookup
   * calls findViewById on rootView, which searches rootView and its descendants. On the first id
   * not found, control leaves the labeled block and the method throws; it never returns a partly
   * filled binding.
   */
  @NonNull
  public static FragmentQuizScoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The labeled block lets any null lookup jump past the return straight to the error path with
    // break, with no nested ifs or flag. Its last statement returns, so the code after the block
    // is reached only through a break.
    missingId: {
      id = R.id.cvAnalysis;
      // Each cast is checked at run time. If a view with this id exists but is not a CardView, the
      // cast throws ClassCastException, which is not caught here, instead of producing the
      // missing-view message.
      CardView cvAnalysis = (CardView) rootView.findViewById(id);
      if (cvAnalysis == null) {
        break missingId;
      }

      id = R.id.cvChallenge;
      CardView cvChallenge = (CardView) rootView.findViewById(id);
      if (cvChallenge == null) {
        break missingId;
      }

      id = R.id.cvIncorrectQuestionsTest;
      CardView cvIncorrectQuestionsTest = (CardView) rootView.findViewById(id);
      if (cvIncorrectQuestionsTest == null) {
        break missingId;
      }

      id = R.id.cvViewAll;
      CardView cvViewAll = (CardView) rootView.findViewById(id);
      if (cvViewAll == null) {
        break missingId;
      }

      id = R.id.cvViewSolutions;
      CardView cvViewSolutions = (CardView) rootView.findViewById(id);
      if (cvViewSolutions == null) {
        break missingId;
      }

      id = R.id.emptySpace;
      View emptySpace = rootView.findViewById(id);
      if (emptySpace == null) {
        break missingId;
      }

      id = R.id.etComment;
      EditText etComment = (EditText) rootView.findViewById(id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.infinityOld;
      // Included sub-trees are first fetched as plain Views so the null check runs before the
      // nested binding is built. The nested bind is reached only with a non-null view.
      View infinityOld = rootView.findViewById(id);
      if (infinityOld == null) {
        break missingId;
      }
      // The nested binding is created at once, inside the walk. Any exception it throws propagates
      // out of this method before the remaining ids are checked.
      InfinityAdAltBinding binding_infinityOld = InfinityAdAltBinding.bind(infinityOld);

      id = R.id.ivAccuracy;
      ImageView ivAccuracy = (ImageView) rootView.findViewById(id);
      if (ivAccuracy == null) {
        break missingId;
      }

      id = R.id.ivAdImage;
      ImageView ivAdImage = (ImageView) rootView.findViewById(id);
      if (ivAdImage == null) {
        break missingId;
      }

      id = R.id.ivPercentage;
      ImageView ivPercentage = (ImageView) rootView.findViewById(id);
      if (ivPercentage == null) {
        break missingId;
      }

      id = R.id.ivPercentile;
      ImageView ivPercentile = (ImageView) rootView.findViewById(id);
      if (ivPercentile == null) {
        break missingId;
      }

      id = R.id.ivRankImage;
      ImageView ivRankImage = (ImageView) rootView.findViewById(id);
      if (ivRankImage == null) {
        break missingId;
      }

      id = R.id.ivSuggestionIcon;
      ImageView ivSuggestionIcon = (ImageView) rootView.findViewById(id);
      if (ivSuggestionIcon == null) {
        break missingId;
      }

      id = R.id.ivTimeTaken;
      ImageView ivTimeTaken = (ImageView) rootView.findViewById(id);
      if (ivTimeTaken == null) {
        break missingId;
      }

      id = R.id.ivWatermark;
      ImageView ivWatermark = (ImageView) rootView.findViewById(id);
      if (ivWatermark == null) {
        break missingId;
      }

      id = R.id.llAttemptAgain;
      LinearLayout llAttemptAgain = (LinearLayout) rootView.findViewById(id);
      if (llAttemptAgain == null) {
        break missingId;
      }

      id = R.id.llComment;
      LinearLayout llComment = (LinearLayout) rootView.findViewById(id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.llCorrectAnswer;
      View llCorrectAnswer = rootView.findViewById(id);
      if (llCorrectAnswer == null) {
        break missingId;
      }
      CorrectAnswerBinding binding_llCorrectAnswer = CorrectAnswerBinding.bind(llCorrectAnswer);

      id = R.id.llFeedback;
      LinearLayout llFeedback = (LinearLayout) rootView.findViewById(id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.llFriendLeaderBoard;
      LinearLayout llFriendLeaderBoard = (LinearLayout) rootView.findViewById(id);
      if (llFriendLeaderBoard == null) {
        break missingId;
      }

      id = R.id.llInfinityBanner;
      View llInfinityBanner = rootView.findViewById(id);
      if (llInfinityBanner == null) {
        break missingId;
      }
      // Same pattern as infinityOld, but with InfinityAdBinding. The two includes use different
      // binding classes, and each is handed only the view found under its own id.
      InfinityAdBinding binding_llInfinityBanner = InfinityAdBinding.bind(llInfinityBanner);

      id = R.id.llLeaderBoard;
      LinearLayout llLeaderBoard = (LinearLayout) rootView.findViewById(id);
      if (llLeaderBoard == null) {
        break missingId;
      }

      id = R.id.llNext;
      LinearLayout llNext = (LinearLayout) rootView.findViewById(id);
      if (llNext == null) {
        break missingId;
      }

      id = R.id.llShare;
      View llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }
      ShareBinding binding_llShare = ShareBinding.bind(llShare);

      id = R.id.mScroll;
      NestedScrollView mScroll = (NestedScrollView) rootView.findViewById(id);
      if (mScroll == null) {
        break missingId;
      }

      id = R.id.mSwipeRefreshLayout;
      SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (mSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.pbPercentage;
      ProgressBar pbPercentage = (ProgressBar) rootView.findViewById(id);
      if (pbPercentage == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }
      PlaceholderBinding binding_placeholder = PlaceholderBinding.bind(placeholder);

      id = R.id.rating;
      View rating = rootView.findViewById(id);
      if (rating == null) {
        break missingId;
      }
      RatingBinding binding_rating = RatingBinding.bind(rating);

      // Lookups run in the order written. Example: a layout that has rgRating but lacks rbPoor
      // stops at the rbPoor lookup, so id holds R.id.rbPoor and rgRating is never searched for.
      id = R.id.rbAverage;
      RadioButton rbAverage = (RadioButton) rootView.findViewById(id);
      if (rbAverage == null) {
        break missingId;
      }

      id = R.id.rbExcellent;
      RadioButton rbExcellent = (RadioButton) rootView.findViewById(id);
      if (rbExcellent == null) {
        break missingId;
      }

      id = R.id.rbPoor;
      RadioButton rbPoor = (RadioButton) rootView.findViewById(id);
      if (rbPoor == null) {
        break missingId;
      }

      id = R.id.rgRating;
      RadioGroup rgRating = (RadioGroup) rootView.findViewById(id);
      if (rgRating == null) {
        break missingId;
      }

      id = R.id.rlAccuracy;
      RelativeLayout rlAccuracy = (RelativeLayout) rootView.findViewById(id);
      if (rlAccuracy == null) {
        break missingId;
      }

      id = R.id.rlPercentage;
      RelativeLayout rlPercentage = (RelativeLayout) rootView.findViewById(id);
      if (rlPercentage == null) {
        break missingId;
      }

      id = R.id.rlPercentile;
      RelativeLayout rlPercentile = (RelativeLayout) rootView.findViewById(id);
      if (rlPercentile == null) {
        break missingId;
      }

      id = R.id.rlRank;
      RelativeLayout rlRank = (RelativeLayout) rootView.findViewById(id);
      if (rlRank == null) {
        break missingId;
      }

      id = R.id.rlTimeTaken;
      RelativeLayout rlTimeTaken = (RelativeLayout) rootView.findViewById(id);
      if (rlTimeTaken == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = (RecyclerView) rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.rvFriendLeaderBoard;
      RecyclerView rvFriendLeaderBoard = (RecyclerView) rootView.findViewById(id);
      if (rvFriendLeaderBoard == null) {
        break missingId;
      }

      id = R.id.rvLeaderBoard;
      RecyclerView rvLeaderBoard = (RecyclerView) rootView.findViewById(id);
      if (rvLeaderBoard == null) {
        break missingId;
      }

      id = R.id.rvSections;
      RecyclerView rvSections = (RecyclerView) rootView.findViewById(id);
      if (rvSections == null) {
        break missingId;
      }

      id = R.id.swResultPrivate;
      SwitchCompat swResultPrivate = (SwitchCompat) rootView.findViewById(id);
      if (swResultPrivate == null) {
        break missingId;
      }

      id = R.id.tvAccuracy;
      TextView tvAccuracy = (TextView) rootView.findViewById(id);
      if (tvAccuracy == null) {
        break missingId;
      }

      id = R.id.tvAdSubTitle;
      TextView tvAdSubTitle = (TextView) rootView.findViewById(id);
      if (tvAdSubTitle == null) {
        break missingId;
      }

      id = R.id.tvAdTitle;
      TextView tvAdTitle = (TextView) rootView.findViewById(id);
      if (tvAdTitle == null) {
        break missingId;
      }

      id = R.id.tvAnalysis;
      TextView tvAnalysis = (TextView) rootView.findViewById(id);
      if (tvAnalysis == null) {
        break missingId;
      }

      id = R.id.tvAverageAccuracy;
      TextView tvAverageAccuracy = (TextView) rootView.findViewById(id);
      if (tvAverageAccuracy == null) {
        break missingId;
      }

      id = R.id.tvAveragePercentage;
      TextView tvAveragePercentage = (TextView) rootView.findViewById(id);
      if (tvAveragePercentage == null) {
        break missingId;
      }

      id = R.id.tvAveragePercentile;
      TextView tvAveragePercentile = (TextView) rootView.findViewById(id);
      if (tvAveragePercentile == null) {
        break missingId;
      }

      id = R.id.tvAverageTimeTaken;
      TextView tvAverageTimeTaken = (TextView) rootView.findViewById(id);
      if (tvAverageTimeTaken == null) {
        break missingId;
      }

      id = R.id.tvChallenge;
      TextView tvChallenge = (TextView) rootView.findViewById(id);
      if (tvChallenge == null) {
        break missingId;
      }

      id = R.id.tvCorrectPercentage;
      TextView tvCorrectPercentage = (TextView) rootView.findViewById(id);
      if (tvCorrectPercentage == null) {
        break missingId;
      }

      id = R.id.tvValmeRixInfinity;
      TextView tvValmeRixInfinity = (TextView) rootView.findViewById(id);
      if (tvValmeRixInfinity == null) {
        break missingId;
      }

      id = R.id.tvIncorrectPercentage;
      TextView tvIncorrectPercentage = (TextView) rootView.findViewById(id);
      if (tvIncorrectPercentage == null) {
        break missingId;
      }

      id = R.id.tvLabelAccuracy;
      TextView tvLabelAccuracy = (TextView) rootView.findViewById(id);
      if (tvLabelAccuracy == null) {
        break missingId;
      }

      id = R.id.tvLabelPercentage;
      TextView tvLabelPercentage = (TextView) rootView.findViewById(id);
      if (tvLabelPercentage == null) {
        break missingId;
      }

      id = R.id.tvLabelPercentile;
      TextView tvLabelPercentile = (TextView) rootView.findViewById(id);
      if (tvLabelPercentile == null) {
        break missingId;
      }

      id = R.id.tvLabelRank;
      TextView tvLabelRank = (TextView) rootView.findViewById(id);
      if (tvLabelRank == null) {
        break missingId;
      }

      id = R.id.tvLabelTimeTaken;
      TextView tvLabelTimeTaken = (TextView) rootView.findViewById(id);
      if (tvLabelTimeTaken == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = (TextView) rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvPercentage;
      TextView tvPercentage = (TextView) rootView.findViewById(id);
      if (tvPercentage == null) {
        break missingId;
      }

      id = R.id.tvPercentile;
      TextView tvPercentile = (TextView) rootView.findViewById(id);
      if (tvPercentile == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextView tvRank = (TextView) rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tvShareScore;
      TextView tvShareScore = (TextView) rootView.findViewById(id);
      if (tvShareScore == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = (TextView) rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvSuggestionHeader;
      TextView tvSuggestionHeader = (TextView) rootView.findViewById(id);
      if (tvSuggestionHeader == null) {
        break missingId;
      }

      id = R.id.tvSuggestionText;
      TextView tvSuggestionText = (TextView) rootView.findViewById(id);
      if (tvSuggestionText == null) {
        break missingId;
      }

      id = R.id.tvTimeTaken;
      TextView tvTimeTaken = (TextView) rootView.findViewById(id);
      if (tvTimeTaken == null) {
        break missingId;
      }

      id = R.id.tvTotalScore;
      TextView tvTotalScore = (TextView) rootView.findViewById(id);
      if (tvTotalScore == null) {
        break missingId;
      }

      id = R.id.tvUnattemptedPercentage;
      TextView tvUnattemptedPercentage = (TextView) rootView.findViewById(id);
      if (tvUnattemptedPercentage == null) {
        break missingId;
      }

      id = R.id.tvViewAll;
      TextView tvViewAll = (TextView) rootView.findViewById(id);
      if (tvViewAll == null) {
        break missingId;
      }

      id = R.id.tvViewSolution;
      TextView tvViewSolution = (TextView) rootView.findViewById(id);
      if (tvViewSolution == null) {
        break missingId;
      }

      id = R.id.tvViewSolutions;
      TextView tvViewSolutions = (TextView) rootView.findViewById(id);
      if (tvViewSolutions == null) {
        break missingId;
      }

      // Last of the 76 lookups; reaching the return below means each of them found a view and each
      // nested bind returned normally.
      id = R.id.tvViewSolutionsLabel;
      TextView tvViewSolutionsLabel = (TextView) rootView.findViewById(id);
      if (tvViewSolutionsLabel == null) {
        break missingId;
      }

      // The cast of rootView happens here, after all lookups. A tree with the right ids but a top
      // view that is not a RelativeLayout therefore fails only at this point, with
      // ClassCastException. Nested bindings are passed in place of their raw views, in the slots
      // the constructor declares for them.
      return new FragmentQuizScoreBinding((RelativeLayout) rootView, cvAnalysis, cvChallenge,
          cvIncorrectQuestionsTest, cvViewAll, cvViewSolutions, emptySpace, etComment,
          binding_infinityOld, ivAccuracy, ivAdImage, ivPercentage, ivPercentile, ivRankImage,
          ivSuggestionIcon, ivTimeTaken, ivWatermark, llAttemptAgain, llComment,
          binding_llCorrectAnswer, llFeedback, llFriendLeaderBoard, binding_llInfinityBanner,
          llLeaderBoard, llNext, binding_llShare, mScroll, mSwipeRefreshLayout, pbPercentage,
          binding_placeholder, binding_rating, rbAverage, rbExcellent, rbPoor, rgRating,
          rlAccuracy, rlPercentage, rlPercentile, rlRank, rlTimeTaken, rvContent,
          rvFriendLeaderBoard, rvLeaderBoard, rvSections, swResultPrivate, tvAccuracy, tvAdSubTitle,
          tvAdTitle, tvAnalysis, tvAverageAccuracy, tvAveragePercentage, tvAveragePercentile,
          tvAverageTimeTaken, tvChallenge, tvCorrectPercentage, tvValmeRixInfinity,
          tvIncorrectPercentage, tvLabelAccuracy, tvLabelPercentage, tvLabelPercentile,
          tvLabelRank, tvLabelTimeTaken, tvNext, tvPercentage, tvPercentile, tvRank, tvShareScore,
          tvSubmit, tvSuggestionHeader, tvSuggestionText, tvTimeTaken, tvTotalScore,
          tvUnattemptedPercentage, tvViewAll, tvViewSolution, tvViewSolutions, tvViewSolutionsLabel);
    }
    // Reached only through break, with id equal to the value set by the failing lookup.
    // getResourceName returns the full package:type/entry form, so in the rbPoor example the name
    // ends in id/rbPoor.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an unset
    // field. Callers that need to tolerate a missing view must catch this exception around bind or
    // inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
