/*
 * Binds the bottom_pdf_feedack_dialog layout, whose root must be a CardView, to references for a
 * comment field, two containers, a three-option radio group, a submit label and an included rating
 * view. inflate creates the tree and passes it to bind. bind casts the root first, then checks
 * each child id in order, delegating the rating view to RatingBinding.bind. rootView and rootCard
 * are the same CardView.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valmerix.R;

public final class BottomSheetRatingBinding {
    private final CardView rootView;

    public final CardView rootCard;

    public final android.widget.EditText etComment;

    public final LinearLayout llComment;

    public final LinearLayout llFeedback;

    public final RatingBinding ratingBinding;

    public final android.widget.RadioButton rbAverage;

    public final android.widget.RadioButton rbExcellent;

    public final android.widget.RadioButton rbPoor;

    public final android.widget.RadioGroup rgRating;

    public final TextView tvSubmit;

    private BottomSheetRatingBinding(CardView rootView, CardView rootCard,
            android.widget.EditText etComment, LinearLayout llComment,
            LinearLayout llFeedback, RatingBinding ratingBinding,
            android.widget.RadioButton rbAverage,
            android.widget.RadioButton rbExcellent,
            android.widget.RadioButton rbPoor,
            android.widget.RadioGroup rgRating,
            TextView tvSubmit) {
        this.rootView = rootView;
        this.rootCard = rootCard;
        this.etComment = etComment;
        this.llComment = llComment;
        this.llFeedback = llFeedback;
        this.ratingBinding = ratingBinding;
        this.rbAverage = rbAverage;
        this.rbExcellent = rbExcellent;
        this.rbPoor = rbPoor;
        this.rgRating = rgRating;
        this.tvSubmit = tvSubmit;
    }

    public CardView getRoot() {
        return rootView;
    }

    public static BottomSheetRatingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomSheetRatingBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The tree is inflated without attaching so that bind receives the CardView root itself.
        // When attachToParent is true, it is added to parent by hand, which must then be non-null.
        View root = inflater.inflate(R.layout.bottom_pdf_feedack_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetRatingBinding bind(View rootView) {
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a CardView always throws
            // ClassCastException, even when child ids are also missing.
            CardView rootCard = (CardView) rootView;

            // From here on, each id is stored before its search, so a break leaves the failing id
            // for the message after the block.
            id = R.id.etComment;
            android.widget.EditText etComment = rootView.findViewById(id);
            if (etComment == null) {
                break missingId;
            }

            id = R.id.llComment;
            LinearLayout llComment = rootView.findViewById(id);
            if (llComment == null) {
                break missingId;
            }

            id = R.id.llFeedback;
            LinearLayout llFeedback = rootView.findViewById(id);
            if (llFeedback == null) {
                break missingId;
            }

            // Only the existence of the view with the rating id is checked here. Binding its
            // contents is delegated to RatingBinding.bind, and the result is exposed as
            // ratingBinding.
            id = R.id.rating;
            View rating = rootView.findViewById(id);
            if (rating == null) {
                break missingId;
            }
            RatingBinding ratingBinding = RatingBinding.bind(rating);

            // The three radio buttons are checked in the order average, excellent, poor, followed
            // by the group that contains them. The first missing one among these is the one
            // reported.
            id = R.id.rbAverage;
            android.widget.RadioButton rbAverage = rootView.findViewById(id);
            if (rbAverage == null) {
                break missingId;
            }

            id = R.id.rbExcellent;
            android.widget.RadioButton rbExcellent = rootView.findViewById(id);
            if (rbExcellent == null) {
                break missingId;
            }

            id = R.id.rbPoor;
            android.widget.RadioButton rbPoor = rootView.findViewById(id);
            if (rbPoor == null) {
                break missingId;
            }

            id = R.id.rgRating;
            android.widget.RadioGroup rgRating = rootView.findViewById(id);
            if (rgRating == null) {
                break missingId;
            }

            id = R.id.tvSubmit;
            TextView tvSubmit = rootView.findViewById(id);
            if (tvSubmit == null) {
                break missingId;
            }

            // rootView is cast again here, but it is the same object already cast as rootCard, so
            // both fields refer to one CardView.
            return new BottomSheetRatingBinding((CardView) rootView, rootCard, etComment, llComment,
                    llFeedback, ratingBinding, rbAverage, rbExcellent, rbPoor, rgRating,
                    tvSubmit);
        }
        // getResourceName turns the stored id into a readable name for the NullPointerException
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
