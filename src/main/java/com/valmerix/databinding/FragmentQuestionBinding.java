/*
 * Collects the views of the fragment_question layout, including two nested bindings, into one
 * object with final fields. The inflate overloads inflate the layout and delegate to bind. bind
 * resolves each child by id in a fixed order and throws a NullPointerException naming the first
 * absent view. The nodataView and watermark children are checked for presence as plain views and
 * then wrapped by LayoutNoDataBinding and WatermarkBinding. Callers reach the inner views of those
 * sections through the nested bindings, not through direct fields.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentQuestionBinding {
    private final RelativeLayout root;

    public final FloatingActionButton fab;

    public final HorizontalScrollView filterScroll;

    public final LinearLayout headerLayout;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Wraps the view with id nodataView; this is a separate lookup from noDataLayout, which is
     * found by rlNoData.
     */
    public final LayoutNoDataBinding noDataBinding;

    public final RelativeLayout noDataLayout;

    public final RelativeLayout listLayout;

    public final TextView answeredText;

    public final TextView askedText;

    public final TextView nameText;

    public final TextView upVotedText;

    /**
     * Wraps the view with id watermark through WatermarkBinding.bind.
     */
    public final WatermarkBinding watermarkBinding;

    /**
     * Called only from bind after every direct lookup has yielded a non-null view.
     */
    private FragmentQuestionBinding(RelativeLayout root, FloatingActionButton fab,
            HorizontalScrollView filterScroll, LinearLayout headerLayout,
            RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh,
            LayoutNoDataBinding noDataBinding, RelativeLayout noDataLayout,
            RelativeLayout listLayout, TextView answeredText, TextView askedText, TextView nameText,
            TextView upVotedText, WatermarkBinding watermarkBinding) {
        this.root = root;
        this.fab = fab;
        this.filterScroll = filterScroll;
        this.headerLayout = headerLayout;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.noDataBinding = noDataBinding;
        this.noDataLayout = noDataLayout;
        this.listLayout = listLayout;
        this.answeredText = answeredText;
        this.askedText = askedText;
        this.nameText = nameText;
        this.upVotedText = upVotedText;
        this.watermarkBinding = watermarkBinding;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static FragmentQuestionBinding inflate(LayoutInflater inflater) {
        // No parent, so no layout params are derived and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static FragmentQuestionBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches here, so attachment happens at most once, through addView
        // below. That call needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a RelativeLayout; a different type passes every lookup and then fails with
     * ClassCastException at construction.
     */
    public static FragmentQuestionBinding bind(View rootView) {
        // Leaving the block early keeps in id the view that could not be found.
        int id;
        missingId: {
            id = R.id.fab;
            FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.hsvFilter;
            HorizontalScrollView filterScroll = (HorizontalScrollView) rootView.findViewById(id);
            if (filterScroll == null) {
                break missingId;
            }

            id = R.id.llHeader;
            LinearLayout headerLayout = (LinearLayout) rootView.findViewById(id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.mRecyclerView;
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.mSwipeRefreshLayout;
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.nodataView;
            // Only presence is checked at this step; the typed wrapping happens in
            // LayoutNoDataBinding.bind next.
            View nodataView = rootView.findViewById(id);
            if (nodataView == null) {
                break missingId;
            }
            // The nested bind runs before rlNoData and the text views are looked up, so anything
            // it throws surfaces ahead of those checks.
            LayoutNoDataBinding noDataBinding = LayoutNoDataBinding.bind(nodataView);

            id = R.id.rlNoData;
            RelativeLayout noDataLayout = (RelativeLayout) rootView.findViewById(id);
            if (noDataLayout == null) {
                break missingId;
            }

            id = R.id.rllist;
            RelativeLayout listLayout = (RelativeLayout) rootView.findViewById(id);
            if (listLayout == null) {
                break missingId;
            }

            id = R.id.tvAnswered;
            TextView answeredText = (TextView) rootView.findViewById(id);
            if (answeredText == null) {
                break missingId;
            }

            id = R.id.tvAsked;
            TextView askedText = (TextView) rootView.findViewById(id);
            if (askedText == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView nameText = (TextView) rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.tvUpVoted;
            TextView upVotedText = (TextView) rootView.findViewById(id);
            if (upVotedText == null) {
                break missingId;
            }

            id = R.id.watermark;
            // Last lookup in the order, so a missing watermark is reported only when every earlier
            // view was found.
            View watermark = rootView.findViewById(id);
            if (watermark == null) {
                break missingId;
            }
            WatermarkBinding watermarkBinding = WatermarkBinding.bind(watermark);

            return new FragmentQuestionBinding((RelativeLayout) rootView, fab, filterScroll,
                    headerLayout, recyclerView, swipeRefresh, noDataBinding, noDataLayout,
                    listLayout, answeredText, askedText, nameText, upVotedText, watermarkBinding);
        }
        // id is whatever was assigned just before the break. For example, a missing tvAsked leaves
        // id at R.id.tvAsked even though tvName and later ids were never tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
