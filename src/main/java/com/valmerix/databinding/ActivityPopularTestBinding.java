/*
 * Collects the views of the activity_dynamic_popular_test layout into one holder: a linear
 * container, a flow layout, two recycler lists, two title labels and an included toolbar wrapped
 * by ToolbarBinding. inflate creates the hierarchy and calls bind. bind looks up the children in
 * order, binds the toolbar sub-layout as soon as it is found, and either returns the full holder
 * or throws naming the first absent id.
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
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.wefika.flowlayout.FlowLayout;

public final class ActivityPopularTestBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llOr;

  /**
   * Found by R.id.lrpopulartest, whose spelling differs from this field name. Renaming either side
   * must keep the lookup in bind matched to the layout's id.
   */
  @NonNull
  public final FlowLayout lrPopularTest;

  @NonNull
  public final RecyclerView rvCourseTest;

  @NonNull
  public final RecyclerView rvPopularTests;

  /**
   * A nested holder built by ToolbarBinding.bind from the included view, not the view itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvCourseTitle;

  @NonNull
  public final TextView tvPopularTestTitle;

  @NonNull
  public final LinearLayout popularTestLayout;

  private ActivityPopularTestBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llOr,
      @NonNull FlowLayout lrPopularTest, @NonNull RecyclerView rvCourseTest,
      @NonNull RecyclerView rvPopularTests, @NonNull ToolbarBinding toolbar,
      @NonNull TextView tvCourseTitle, @NonNull TextView tvPopularTestTitle,
      @NonNull LinearLayout popularTestLayout) {
    this.rootView = rootView;
    this.llOr = llOr;
    this.lrPopularTest = lrPopularTest;
    this.rvCourseTest = rvCourseTest;
    this.rvPopularTests = rvPopularTests;
    this.toolbar = toolbar;
    this.tvCourseTitle = tvCourseTitle;
    this.tvPopularTestTitle = tvPopularTestTitle;
    this.popularTestLayout = popularTestLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPopularTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPopularTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is activity_dynamic_popular_test. The parent is used for layout
    // parameters and is attached only below.
    View root = inflater.inflate(R.layout.activity_dynamic_popular_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPopularTestBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.llOr;
      LinearLayout llOr = rootView.findViewById(id);
      if (llOr == null) {
        break missingId;
      }

      id = R.id.lrpopulartest;
      FlowLayout lrPopularTest = rootView.findViewById(id);
      if (lrPopularTest == null) {
        break missingId;
      }

      id = R.id.rvCourseTest;
      RecyclerView rvCourseTest = rootView.findViewById(id);
      if (rvCourseTest == null) {
        break missingId;
      }

      id = R.id.rvPopularTests;
      RecyclerView rvPopularTests = rootView.findViewById(id);
      if (rvPopularTests == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Searched as a plain View because the include has its own binding. If the toolbar id is
      // absent, the error names it here, before ToolbarBinding.bind runs.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception from ToolbarBinding.bind propagates out of this method, so an incomplete
      // toolbar layout fails even when the views before it were found.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvCourseTitle;
      TextView tvCourseTitle = rootView.findViewById(id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      id = R.id.tvPopularTestTitle;
      TextView tvPopularTestTitle = rootView.findViewById(id);
      if (tvPopularTestTitle == null) {
        break missingId;
      }

      id = R.id.popularTestLayout;
      LinearLayout popularTestLayout = (LinearLayout) rootView.findViewById(id);
      if (popularTestLayout == null) {
        break missingId;
      }
      return new ActivityPopularTestBinding((RelativeLayout) rootView, llOr, lrPopularTest,
          rvCourseTest, rvPopularTests, binding_toolbar, tvCourseTitle, tvPopularTestTitle, popularTestLayout);
    }
    // Example: with tvCourseTitle absent, the toolbar was already bound, id is R.id.tvCourseTitle,
    // and tvPopularTestTitle is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
