/*
 * Inflates R.layout.test_solutions and holds its views as typed fields for TestSolutionsFragment.
 * The included layout under loadingLayout is wrapped in its own binding. inflate builds the tree
 * and passes it to bind; bind looks up each view by ID and throws a NullPointerException naming the
 * first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;

/**
 * Instances exist only through bind, since the constructor is private, so every public field is
 * final and refers to a view found in the same tree as the root.
 */
public final class TestSolutionsBinding {
  @NonNull
  public final CardView cvFilterBySection;

  @NonNull
  public final ExpandableListView elvSolutions;

  /**
   * Holds a PlaceholderBinding rather than a View: bind wraps the included view found under
   * R.id.loadingLayout, so its inner views are reached through this field's own members.
   */
  @NonNull
  public final PlaceholderBinding loadingLayout;

  /**
   * Each radio button, including the ones whose names end in 2, has its own ID and is looked up on
   * its own, so a layout that drops any one of the eight makes bind throw.
   */
  @NonNull
  public final RadioButton rbAll;

  @NonNull
  public final RadioButton rbAll2;

  @NonNull
  public final RadioButton rbCorrect;

  @NonNull
  public final RadioButton rbCorrect2;

  @NonNull
  public final RadioButton rbIncorrect;

  @NonNull
  public final RadioButton rbIncorrect2;

  @NonNull
  public final RadioButton rbUnattempted;

  @NonNull
  public final RadioButton rbUnattempted2;

  /**
   * rgFilter and rgFilter2 are separate required groups; bind finds both by ID from the root, not
   * through each other.
   */
  @NonNull
  public final RadioGroup rgFilter;

  @NonNull
  public final RadioGroup rgFilter2;

  /**
   * Private so callers reach it only through getRoot; it is the same object that was passed to
   * bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout sectionFilterLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvSection;

  /**
   * Receives the views in the order bind passes them; eight RadioButton parameters sit side by
   * side, so swapping two arguments would compile and put views in the wrong fields.
   */
  private TestSolutionsBinding(@NonNull LinearLayout rootView, @NonNull CardView cvFilterBySection,
      @NonNull ExpandableListView elvSolutions, @NonNull PlaceholderBinding loadingLayout,
      @NonNull RadioButton rbAll, @NonNull RadioButton rbAll2, @NonNull RadioButton rbCorrect, @NonNull RadioButton rbCorrect2,
      @NonNull RadioButton rbIncorrect, @NonNull RadioButton rbIncorrect2,
      @NonNull RadioButton rbUnattempted, @NonNull RadioButton rbUnattempted2,
      @NonNull RadioGroup rgFilter, @NonNull RadioGroup rgFilter2,
      @NonNull LinearLayout sectionFilterLayout, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvSection) {
    this.rootView = rootView;
    this.cvFilterBySection = cvFilterBySection;
    this.elvSolutions = elvSolutions;
    this.loadingLayout = loadingLayout;
    this.rbAll = rbAll;
    this.rbAll2 = rbAll2;
    this.rbCorrect = rbCorrect;
    this.rbCorrect2 = rbCorrect2;
    this.rbIncorrect = rbIncorrect;
    this.rbIncorrect2 = rbIncorrect2;
    this.rbUnattempted = rbUnattempted;
    this.rbUnattempted2 = rbUnattempted2;
    this.rgFilter = rgFilter;
    this.rgFilter2 = rgFilter2;
    this.sectionFilterLayout = sectionFilterLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvSection = tvSection;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is built without a parent's layout parameters and
   * stays detached.
   */
  @NonNull
  public static TestSolutionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSolutionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.test_solutions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when a required view is missing the inflated tree is already
    // attached to the parent when the exception leaves.
    return bind(root);
  }

  @NonNull
  public static TestSolutionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The block ends in a return, so the statements after it run only when a break fires with id
    // set to the failing lookup.
    missingId: {
      // id is written before each lookup; for example, if cvFilterBySection is found but
      // elvSolutions is not, the break leaves id equal to R.id.elvSolutions and that name goes
      // into the message.
      id = R.id.cvFilterBySection;
      // findViewById searches the root and all its descendants; the cast throws
      // ClassCastException, not the missing-ID exception, when a view with this ID exists but has
      // another type.
      CardView cvFilterBySection = (CardView) rootView.findViewById(id);
      if (cvFilterBySection == null) {
        break missingId;
      }

      id = R.id.elvSolutions;
      ExpandableListView elvSolutions = (ExpandableListView) rootView.findViewById(id);
      if (elvSolutions == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      View loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an exception from PlaceholderBinding.bind about an
      // ID inside the include surfaces first and the radio buttons are never checked.
      PlaceholderBinding binding_loadingLayout = PlaceholderBinding.bind(loadingLayout);

      id = R.id.rbAll;
      RadioButton rbAll = (RadioButton) rootView.findViewById(id);
      if (rbAll == null) {
        break missingId;
      }

      id = R.id.rbAll2;
      RadioButton rbAll2 = (RadioButton) rootView.findViewById(id);
      if (rbAll2 == null) {
        break missingId;
      }

      id = R.id.rbCorrect;
      RadioButton rbCorrect = (RadioButton) rootView.findViewById(id);
      if (rbCorrect == null) {
        break missingId;
      }

      id = R.id.rbCorrect2;
      RadioButton rbCorrect2 = (RadioButton) rootView.findViewById(id);
      if (rbCorrect2 == null) {
        break missingId;
      }

      id = R.id.rbIncorrect;
      RadioButton rbIncorrect = (RadioButton) rootView.findViewById(id);
      if (rbIncorrect == null) {
        break missingId;
      }

      id = R.id.rbIncorrect2;
      RadioButton rbIncorrect2 = (RadioButton) rootView.findViewById(id);
      if (rbIncorrect2 == null) {
        break missingId;
      }

      id = R.id.rbUnattempted;
      RadioButton rbUnattempted = (RadioButton) rootView.findViewById(id);
      if (rbUnattempted == null) {
        break missingId;
      }

      id = R.id.rbUnattempted2;
      RadioButton rbUnattempted2 = (RadioButton) rootView.findViewById(id);
      if (rbUnattempted2 == null) {
        break missingId;
      }

      id = R.id.rgFilter;
      RadioGroup rgFilter = (RadioGroup) rootView.findViewById(id);
      if (rgFilter == null) {
        break missingId;
      }

      id = R.id.rgFilter2;
      RadioGroup rgFilter2 = (RadioGroup) rootView.findViewById(id);
      if (rgFilter2 == null) {
        break missingId;
      }

      id = R.id.sectionFilterLayout;
      LinearLayout sectionFilterLayout = (LinearLayout) rootView.findViewById(id);
      if (sectionFilterLayout == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvSection;
      TextView tvSection = (TextView) rootView.findViewById(id);
      if (tvSection == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list, with the wrapped
      // binding_loadingLayout in place of the raw included view.
      return new TestSolutionsBinding((LinearLayout) rootView, cvFilterBySection, elvSolutions,
          binding_loadingLayout, rbAll, rbAll2, rbCorrect, rbCorrect2, rbIncorrect, rbIncorrect2,
          rbUnattempted, rbUnattempted2, rgFilter, rgFilter2, sectionFilterLayout,
          swipeRefreshLayout, tvSection);
    }
    // getResourceName turns the integer ID into a package:type/name string for the message; it
    // throws Resources.NotFoundException if the ID has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull return contract: bind never returns a partly filled binding
    // or null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
