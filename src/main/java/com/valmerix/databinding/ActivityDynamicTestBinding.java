/*
 * Holds direct references to the views of the activity_dynamic_test layout so callers can reach
 * them without repeated lookups. Both inflate overloads end in bind, which is the only path to an
 * instance. bind looks up every required child by id in a fixed order and stops at the first one
 * that is absent. The toolbar child is wrapped in its own ToolbarBinding rather than kept as a
 * bare view. All fields are final and set once by the private constructor, so a binding stays tied
 * to the view tree it was built from.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.util.ExpandableHeightGridView;

public final class ActivityDynamicTestBinding {
    /**
     * Private and exposed only through getRoot; it is the same object that was passed to bind,
     * cast to RelativeLayout.
     */
    private final RelativeLayout root;

    public final CardView infinityCard;

    public final ExpandableHeightGridView gridView;

    public final LinearLayout infinityLayout;

    public final LinearLayout startQuizLayout;

    public final RecyclerView difficultyRecycler;

    /**
     * Nested binding over the view with id toolbar, produced by ToolbarBinding.bind; reach the
     * toolbar's inner views through it.
     */
    public final ToolbarBinding toolbarBinding;

    public final TextView createTestText;

    public final TextView valmeRixInfinityText;

    public final TextView levelHeaderText;

    public final TextView listHeaderText;

    public final TextView testCountText;

    public final TextView startQuizText;

    public final TextView testNameText;

    /**
     * Called only from bind, and only after every looked-up view was found non-null.
     */
    private ActivityDynamicTestBinding(RelativeLayout root, CardView infinityCard,
            ExpandableHeightGridView gridView, LinearLayout infinityLayout,
            LinearLayout startQuizLayout, RecyclerView difficultyRecycler,
            ToolbarBinding toolbarBinding, TextView createTestText, TextView valmeRixInfinityText,
            TextView levelHeaderText, TextView listHeaderText, TextView testCountText,
            TextView startQuizText, TextView testNameText) {
        this.root = root;
        this.infinityCard = infinityCard;
        this.gridView = gridView;
        this.infinityLayout = infinityLayout;
        this.startQuizLayout = startQuizLayout;
        this.difficultyRecycler = difficultyRecycler;
        this.toolbarBinding = toolbarBinding;
        this.createTestText = createTestText;
        this.valmeRixInfinityText = valmeRixInfinityText;
        this.levelHeaderText = levelHeaderText;
        this.listHeaderText = listHeaderText;
        this.testCountText = testCountText;
        this.startQuizText = startQuizText;
        this.testNameText = testNameText;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static ActivityDynamicTestBinding inflate(LayoutInflater inflater) {
        // Without a parent the inflated root gets no layout params from a container and is never
        // attached.
        return inflate(inflater, null, false);
    }

    public static ActivityDynamicTestBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view while it still uses parent,
        // when given, to build layout params; attachment is then decided by attachToParent alone.
        // parent must be non-null whenever attachToParent is true, or addView is called on null.
        View root = inflater.inflate(R.layout.activity_dynamic_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A missing view raises NullPointerException naming that view's resource; a root that is not a
     * RelativeLayout fails with ClassCastException only at the final cast.
     */
    public static ActivityDynamicTestBinding bind(View rootView) {
        // Leaving the block early keeps in id the view that could not be found.
        int id;
        missingId: {
            id = R.id.cvValmeRixInfinity;
            CardView infinityCard = (CardView) rootView.findViewById(id);
            if (infinityCard == null) {
                break missingId;
            }

            id = R.id.gridView;
            ExpandableHeightGridView gridView = (ExpandableHeightGridView) rootView.findViewById(id);
            if (gridView == null) {
                break missingId;
            }

            id = R.id.llInfinity;
            LinearLayout infinityLayout = (LinearLayout) rootView.findViewById(id);
            if (infinityLayout == null) {
                break missingId;
            }

            id = R.id.llStartQuiz;
            LinearLayout startQuizLayout = (LinearLayout) rootView.findViewById(id);
            if (startQuizLayout == null) {
                break missingId;
            }

            id = R.id.rvDifficultyLevel;
            RecyclerView difficultyRecycler = (RecyclerView) rootView.findViewById(id);
            if (difficultyRecycler == null) {
                break missingId;
            }

            // The toolbar is fetched as a plain View and handed to ToolbarBinding.bind only after
            // its presence is confirmed.
            id = R.id.toolbar;
            View toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            // This nested bind runs before the remaining text views are checked, so any failure it
            // raises comes ahead of those lookups.
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

            id = R.id.tvCreateTest;
            TextView createTestText = (TextView) rootView.findViewById(id);
            if (createTestText == null) {
                break missingId;
            }

            id = R.id.tvValmeRixInfinity;
            TextView valmeRixInfinityText = (TextView) rootView.findViewById(id);
            if (valmeRixInfinityText == null) {
                break missingId;
            }

            id = R.id.tvLevelHeader;
            TextView levelHeaderText = (TextView) rootView.findViewById(id);
            if (levelHeaderText == null) {
                break missingId;
            }

            id = R.id.tvListHeader;
            TextView listHeaderText = (TextView) rootView.findViewById(id);
            if (listHeaderText == null) {
                break missingId;
            }

            id = R.id.tvNumberOfTests;
            TextView testCountText = (TextView) rootView.findViewById(id);
            if (testCountText == null) {
                break missingId;
            }

            id = R.id.tvStartQuiz;
            TextView startQuizText = (TextView) rootView.findViewById(id);
            if (startQuizText == null) {
                break missingId;
            }

            id = R.id.tvTestName;
            TextView testNameText = (TextView) rootView.findViewById(id);
            if (testNameText == null) {
                break missingId;
            }

            // Reached only when every lookup above succeeded.
            return new ActivityDynamicTestBinding((RelativeLayout) rootView, infinityCard,
                    gridView, infinityLayout, startQuizLayout, difficultyRecycler, toolbarBinding,
                    createTestText, valmeRixInfinityText, levelHeaderText, listHeaderText, testCountText,
                    startQuizText, testNameText);
        }
        // id still holds the last value assigned before the break. For example, if tvLevelHeader
        // is absent, the earlier lookups succeeded and id was last set to R.id.tvLevelHeader, so
        // the message carries that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
