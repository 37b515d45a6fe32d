/*
 * Gives typed access to the nineteen views of the fragment_timeline layout and to its root.
 * inflate builds the view tree and then calls bind, which finds each required view by id in a
 * fixed order, casts it to its widget type and passes them all to the private constructor. If any
 * lookup returns null, bind throws a NullPointerException naming that id, so a returned instance
 * always has every field set.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class TimelineBinding2 {
    /**
     * Outermost view of the layout; bind casts the bound root to RelativeLayout, and getRoot
     * exposes it.
     */
    private final RelativeLayout rootView;

    public final CardView cvFilter;

    public final CardView cvFilterByAnswer;

    public final CardView cvFilterByCourse;

    public final CardView cvFilterByDocVideo;

    public final CardView cvFilterByQuestion;

    public final CardView cvFilterByTest;

    /**
     * Material Components FloatingActionButton; the layout must declare that class or a subclass
     * at this id, or the cast in bind throws ClassCastException.
     */
    public final FloatingActionButton fab;

    public final HorizontalScrollView horizontalScrollView;

    public final LinearLayout llFilters;

    public final LinearLayout llJoiningDate;

    public final RecyclerView mRecyclerView;

    /**
     * Cast to the AndroidX SwipeRefreshLayout, so the layout needs that exact class or a subclass
     * at this id.
     */
    public final SwipeRefreshLayout mSwipeRefreshLayout;

    public final TextView tvFilter;

    public final TextView tvFilterByAnswer;

    public final TextView tvFilterByCourse;

    public final TextView tvFilterByDocVideo;

    public final TextView tvFilterByQuestion;

    public final TextView tvFilterByTest;

    public final TextView tvJoiningDate;

    /**
     * Only stores references that bind has already checked for null. The argument order matches
     * the fields, and there are six CardViews and seven TextViews, so a swap between two of the
     * same type would compile but misassign views.
     */
    private TimelineBinding2(RelativeLayout rootView, CardView cvFilter, CardView cvFilterByAnswer,
            CardView cvFilterByCourse, CardView cvFilterByDocVideo, CardView cvFilterByQuestion,
            CardView cvFilterByTest, FloatingActionButton fab,
            HorizontalScrollView horizontalScrollView, LinearLayout llFilters,
            LinearLayout llJoiningDate, RecyclerView mRecyclerView,
            SwipeRefreshLayout mSwipeRefreshLayout, TextView tvFilter, TextView tvFilterByAnswer,
            TextView tvFilterByCourse, TextView tvFilterByDocVideo, TextView tvFilterByQuestion,
            TextView tvFilterByTest, TextView tvJoiningDate) {
        this.rootView = rootView;
        this.cvFilter = cvFilter;
        this.cvFilterByAnswer = cvFilterByAnswer;
        this.cvFilterByCourse = cvFilterByCourse;
        this.cvFilterByDocVideo = cvFilterByDocVideo;
        this.cvFilterByQuestion = cvFilterByQuestion;
        this.cvFilterByTest = cvFilterByTest;
        this.fab = fab;
        this.horizontalScrollView = horizontalScrollView;
        this.llFilters = llFilters;
        this.llJoiningDate = llJoiningDate;
        this.mRecyclerView = mRecyclerView;
        this.mSwipeRefreshLayout = mSwipeRefreshLayout;
        this.tvFilter = tvFilter;
        this.tvFilterByAnswer = tvFilterByAnswer;
        this.tvFilterByCourse = tvFilterByCourse;
        this.tvFilterByDocVideo = tvFilterByDocVideo;
        this.tvFilterByQuestion = tvFilterByQuestion;
        this.tvFilterByTest = tvFilterByTest;
        this.tvJoiningDate = tvJoiningDate;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static TimelineBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates, optionally attaches, then binds; attachToParent true with a null parent throws
     * NullPointerException at addView.
     */
    public static TimelineBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the inflater returns the layout root rather than parent;
        // parent still supplies the LayoutParams type for the root's layout_ attributes.
        View root = inflater.inflate(R.layout.fragment_timeline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Builds the holder from an already inflated tree whose root must be a RelativeLayout,
     * otherwise the cast at construction throws ClassCastException.
     */
    public static TimelineBinding2 bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // A failed lookup breaks out of this block with id still set to the missing view's id;
        // only the final return leaves it normally.
        missingId: {
            // Checks run in this order, so when several views are missing, the first one listed
            // here is the one reported.
            id = R.id.cvFilter;
            CardView cvFilter = (CardView) rootView.findViewById(id);
            if (cvFilter == null) {
                break missingId;
            }

            id = R.id.cvFilterByAnswer;
            CardView cvFilterByAnswer = (CardView) rootView.findViewById(id);
            if (cvFilterByAnswer == null) {
                break missingId;
            }

            id = R.id.cvFilterByCourse;
            CardView cvFilterByCourse = (CardView) rootView.findViewById(id);
            if (cvFilterByCourse == null) {
                break missingId;
            }

            id = R.id.cvFilterByDocVideo;
            CardView cvFilterByDocVideo = (CardView) rootView.findViewById(id);
            if (cvFilterByDocVideo == null) {
                break missingId;
            }

            id = R.id.cvFilterByQuestion;
            CardView cvFilterByQuestion = (CardView) rootView.findViewById(id);
            if (cvFilterByQuestion == null) {
                break missingId;
            }

            id = R.id.cvFilterByTest;
            CardView cvFilterByTest = (CardView) rootView.findViewById(id);
            if (cvFilterByTest == null) {
                break missingId;
            }

            id = R.id.fab;
            FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.horizontalScrollView;
            HorizontalScrollView horizontalScrollView = (HorizontalScrollView) rootView.findViewById(id);
            if (horizontalScrollView == null) {
                break missingId;
            }

            id = R.id.llFilters;
            LinearLayout llFilters = (LinearLayout) rootView.findViewById(id);
            if (llFilters == null) {
                break missingId;
            }

            id = R.id.llJoiningDate;
            LinearLayout llJoiningDate = (LinearLayout) rootView.findViewById(id);
            if (llJoiningDate == null) {
                break missingId;
            }

            id = R.id.mRecyclerView;
            RecyclerView mRecyclerView = (RecyclerView) rootView.findViewById(id);
            if (mRecyclerView == null) {
                break missingId;
            }

            id = R.id.mSwipeRefreshLayout;
            SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
            if (mSwipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.tvFilter;
            TextView tvFilter = (TextView) rootView.findViewById(id);
            if (tvFilter == null) {
                break missingId;
            }

            id = R.id.tvFilterByAnswer;
            TextView tvFilterByAnswer = (TextView) rootView.findViewById(id);
            if (tvFilterByAnswer == null) {
                break missingId;
            }

            id = R.id.tvFilterByCourse;
            TextView tvFilterByCourse = (TextView) rootView.findViewById(id);
            if (tvFilterByCourse == null) {
                break missingId;
            }

            id = R.id.tvFilterByDocVideo;
            TextView tvFilterByDocVideo = (TextView) rootView.findViewById(id);
            if (tvFilterByDocVideo == null) {
                break missingId;
            }

            id = R.id.tvFilterByQuestion;
            TextView tvFilterByQuestion = (TextView) rootView.findViewById(id);
            if (tvFilterByQuestion == null) {
                break missingId;
            }

            id = R.id.tvFilterByTest;
            TextView tvFilterByTest = (TextView) rootView.findViewById(id);
            if (tvFilterByTest == null) {
                break missingId;
            }

            id = R.id.tvJoiningDate;
            TextView tvJoiningDate = (TextView) rootView.findViewById(id);
            if (tvJoiningDate == null) {
                break missingId;
            }

            // The root is cast only after all nineteen child lookups have succeeded.
            return new TimelineBinding2((RelativeLayout) rootView, cvFilter, cvFilterByAnswer,
                    cvFilterByCourse, cvFilterByDocVideo, cvFilterByQuestion, cvFilterByTest, fab,
                    horizontalScrollView, llFilters, llJoiningDate, mRecyclerView, mSwipeRefreshLayout,
                    tvFilter, tvFilterByAnswer, tvFilterByCourse, tvFilterByDocVideo,
                    tvFilterByQuestion, tvFilterByTest, tvJoiningDate);
        }
        // Converts the numeric id into its package:id/entry name for the message; this throws
        // Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        // Fails loudly instead of returning null, so a partly bound holder never reaches callers.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
