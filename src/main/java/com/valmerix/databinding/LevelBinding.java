/*
 * Inflates R.layout.level and holds its views as typed fields for LevelActivity. The included
 * layouts under badgesLayout, placeholderLayout, toolbar are wrapped in their own binding. inflate
 * builds the tree and passes it to bind; bind looks up each view by ID and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;

/**
 * Only bind constructs one; three fields hold nested bindings rather than views, each built from
 * the root view of an included layout and giving typed access to that layout's own children.
 */
public final class LevelBinding {
  @NonNull
  public final LinearLayout adLayout;

  /**
   * Holds the nested binding built from the view with ID badgesLayout, not a View.
   */
  @NonNull
  public final LatestAchievementsBinding badgesLayout;

  @NonNull
  public final PlaceholderBinding placeholderLayout;

  @NonNull
  public final RelativeLayout rlCorrectAnswer;

  @NonNull
  public final RelativeLayout rlJoiningBonus;

  @NonNull
  public final RelativeLayout rlLearning;

  @NonNull
  public final RelativeLayout rlUpvotes;

  /**
   * Private; getRoot returns it as the LinearLayout that bind cast it to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout subscribedLayout;

  /**
   * Typed as the AndroidX SwipeRefreshLayout, so the cast in bind needs that class or a subclass
   * in the layout at this ID.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvCorrectAnswerDesc;

  @NonNull
  public final TextView tvCorrectAnswerPoints;

  @NonNull
  public final TextView tvJoiningBonus;

  @NonNull
  public final TextView tvLearningDesc;

  @NonNull
  public final TextView tvLearningPoints;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvUpvotesDesc;

  @NonNull
  public final TextView tvUpvotesPoints;

  /**
   * Copies each argument into its field unchecked; nulls are ruled out by bind before it calls
   * here.
   */
  private LevelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adLayout,
      @NonNull LatestAchievementsBinding badgesLayout,
      @NonNull PlaceholderBinding placeholderLayout, @NonNull RelativeLayout rlCorrectAnswer,
      @NonNull RelativeLayout rlJoiningBonus, @NonNull RelativeLayout rlLearning,
      @NonNull RelativeLayout rlUpvotes, @NonNull LinearLayout subscribedLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ToolbarBinding toolbar,
      @NonNull TextView tvCorrectAnswerDesc, @NonNull TextView tvCorrectAnswerPoints,
      @NonNull TextView tvJoiningBonus, @NonNull TextView tvLearningDesc,
      @NonNull TextView tvLearningPoints, @NonNull TextView tvLevel,
      @NonNull TextView tvUpvotesDesc, @NonNull TextView tvUpvotesPoints) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.badgesLayout = badgesLayout;
    this.placeholderLayout = placeholderLayout;
    this.rlCorrectAnswer = rlCorrectAnswer;
    this.rlJoiningBonus = rlJoiningBonus;
    this.rlLearning = rlLearning;
    this.rlUpvotes = rlUpvotes;
    this.subscribedLayout = subscribedLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.tvCorrectAnswerDesc = tvCorrectAnswerDesc;
    this.tvCorrectAnswerPoints = tvCorrectAnswerPoints;
    this.tvJoiningBonus = tvJoiningBonus;
    this.tvLearningDesc = tvLearningDesc;
    this.tvLearningPoints = tvLearningPoints;
    this.tvLevel = tvLevel;
    this.tvUpvotesDesc = tvUpvotesDesc;
    this.tvUpvotesPoints = tvUpvotesPoints;
  }

  /**
   * Returns the same object bind received, so the binding and the caller share one view tree.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, leaving the root without layout parameters from a
   * container.
   */
  @NonNull
  public static LevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.level, parent, false);
    // Attaching after inflation rather than inside inflate keeps root pointing at the inflated
    // layout itself, which is what bind needs; inflating with attach set would return the parent
    // instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Every path through the block either returns a binding or breaks out, so the code after it
    // runs only on a missing view, with id still set to the ID that failed.
    missingId: {
      id = R.id.adLayout;
      // A view found under this ID but of another class makes the cast throw ClassCastException
      // before the null check is reached.
      LinearLayout adLayout = (LinearLayout) rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.badgesLayout;
      // Fetched as a plain View without a cast, since it is only passed on to the nested binding's
      // bind.
      View badgesLayout = rootView.findViewById(id);
      if (badgesLayout == null) {
        break missingId;
      }
      // The nested binding is built at once, before later IDs such as placeholderLayout are
      // searched, so anything its bind throws comes out ahead of a missing-view error for those
      // later IDs.
      LatestAchievementsBinding binding_badgesLayout = LatestAchievementsBinding.bind(badgesLayout);

      id = R.id.placeholderLayout;
      View placeholderLayout = rootView.findViewById(id);
      if (placeholderLayout == null) {
        break missingId;
      }
      PlaceholderBinding binding_placeholderLayout = PlaceholderBinding.bind(placeholderLayout);

      id = R.id.rlCorrectAnswer;
      RelativeLayout rlCorrectAnswer = (RelativeLayout) rootView.findViewById(id);
      if (rlCorrectAnswer == null) {
        break missingId;
      }

      id = R.id.rlJoiningBonus;
      RelativeLayout rlJoiningBonus = (RelativeLayout) rootView.findViewById(id);
      if (rlJoiningBonus == null) {
        break missingId;
      }

      id = R.id.rlLearning;
      RelativeLayout rlLearning = (RelativeLayout) rootView.findViewById(id);
      if (rlLearning == null) {
        break missingId;
      }

      id = R.id.rlUpvotes;
      RelativeLayout rlUpvotes = (RelativeLayout) rootView.findViewById(id);
      if (rlUpvotes == null) {
        break missingId;
      }

      id = R.id.subscribedLayout;
      LinearLayout subscribedLayout = (LinearLayout) rootView.findViewById(id);
      if (subscribedLayout == null) {
        break missingId;
      }

      // Lookups follow field order, which fixes the reported ID: with both swipeRefreshLayout and
      // tvLevel absent, the message names swipeRefreshLayout and tvLevel is never searched.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Like the other two includes, the found view is wrapped immediately and only the wrapper is
      // passed to the constructor.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvCorrectAnswerDesc;
      TextView tvCorrectAnswerDesc = (TextView) rootView.findViewById(id);
      if (tvCorrectAnswerDesc == null) {
        break missingId;
      }

      id = R.id.tvCorrectAnswerPoints;
      TextView tvCorrectAnswerPoints = (TextView) rootView.findViewById(id);
      if (tvCorrectAnswerPoints == null) {
        break missingId;
      }

      id = R.id.tvJoiningBonus;
      TextView tvJoiningBonus = (TextView) rootView.findViewById(id);
      if (tvJoiningBonus == null) {
        break missingId;
      }

      id = R.id.tvLearningDesc;
      TextView tvLearningDesc = (TextView) rootView.findViewById(id);
      if (tvLearningDesc == null) {
        break missingId;
      }

      id = R.id.tvLearningPoints;
      TextView tvLearningPoints = (TextView) rootView.findViewById(id);
      if (tvLearningPoints == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = (TextView) rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvUpvotesDesc;
      TextView tvUpvotesDesc = (TextView) rootView.findViewById(id);
      if (tvUpvotesDesc == null) {
        break missingId;
      }

      id = R.id.tvUpvotesPoints;
      TextView tvUpvotesPoints = (TextView) rootView.findViewById(id);
      if (tvUpvotesPoints == null) {
        break missingId;
      }

      // The root is cast only after all eighteen lookups succeed, so a root that is not a
      // LinearLayout throws ClassCastException even when every ID is present.
      return new LevelBinding((LinearLayout) rootView, adLayout, binding_badgesLayout,
          binding_placeholderLayout, rlCorrectAnswer, rlJoiningBonus, rlLearning, rlUpvotes,
          subscribedLayout, swipeRefreshLayout, binding_toolbar, tvCorrectAnswerDesc,
          tvCorrectAnswerPoints, tvJoiningBonus, tvLearningDesc, tvLearningPoints, tvLevel,
          tvUpvotesDesc, tvUpvotesPoints);
    }
    // The int constant becomes a resource name of the form package:id/entry; a missing toolbar,
    // for instance, yields a message ending in :id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown on purpose for an absent required ID; no null is dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
