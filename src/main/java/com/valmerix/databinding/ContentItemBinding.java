/*
 * Binds the views of the item_childstudy layout, whose root must be a CardView, to final fields so
 * callers reach them without repeating lookups. inflate builds the view tree and passes its root
 * to bind. bind looks up each required child by id in a fixed order, then either builds the holder
 * or throws an exception naming the first id it did not find. The root is held twice, as the
 * private root returned by getRoot and as the public cvRoot, and both refer to the same object.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.LatoRegularText;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ContentItemBinding {
    private final CardView root;

    public final RoundedImageView ivTest;
    public final ImageView ivTestIcon;
    public final LinearLayout llUnAttempted;
    public final CardView cvRoot;
    public final RelativeLayout rlImgIcon;
    public final RelativeLayout rlVidIcon;
    public final TextView tvQuizTitle;
    public final LatoRegularText tvTotalQuestion;
    public final LatoRegularText tvTotalTime;
    public final View vDivider;

    public final LinearLayout contentLayout;

    public final LinearLayout infoLayout;

    public final LinearLayout testLayout;

    private ContentItemBinding(CardView root, RoundedImageView ivTest,
                               ImageView ivTestIcon, LinearLayout llUnAttempted,
                               CardView cvRoot, RelativeLayout rlImgIcon,
                               RelativeLayout rlVidIcon, TextView tvQuizTitle,
                               LatoRegularText tvTotalQuestion, LatoRegularText tvTotalTime,
                               View vDivider,
                               LinearLayout contentLayout,
                               LinearLayout infoLayout,
                               LinearLayout testLayout) {
        this.root = root;
        this.ivTest = ivTest;
        this.ivTestIcon = ivTestIcon;
        this.llUnAttempted = llUnAttempted;
        this.cvRoot = cvRoot;
        this.rlImgIcon = rlImgIcon;
        this.rlVidIcon = rlVidIcon;
        this.tvQuizTitle = tvQuizTitle;
        this.tvTotalQuestion = tvTotalQuestion;
        this.tvTotalTime = tvTotalTime;
        this.vDivider = vDivider;
        this.contentLayout = contentLayout;
        this.infoLayout = infoLayout;
        this.testLayout = testLayout;
    }

    /**
     * Each step stores the id in the variable id before searching, so a break out of the labeled
     * block leaves the failing id there for the message below. Searches run in field order, so if
     * both ivTest and tvTotalTime are missing, the error names ivTest.
     */
    public static ContentItemBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.ivTest;
            RoundedImageView ivTest = rootView.findViewById(id);
            if (ivTest == null) break missingId;

            id = R.id.ivTestIcon;
            ImageView ivTestIcon = rootView.findViewById(id);
            if (ivTestIcon == null) break missingId;

            id = R.id.llUnAttempted;
            LinearLayout llUnAttempted = rootView.findViewById(id);
            if (llUnAttempted == null) break missingId;

            // The root is cast only after the first three lookups succeed. A root that is not a
            // CardView raises ClassCastException only when ivTest, ivTestIcon and llUnAttempted
            // were all found; otherwise the missing-id NullPointerException is thrown first.
            CardView cvRoot = (CardView) rootView;

            id = R.id.rlImgIcon;
            RelativeLayout rlImgIcon = rootView.findViewById(id);
            if (rlImgIcon == null) break missingId;

            id = R.id.rlVidIcon;
            RelativeLayout rlVidIcon = rootView.findViewById(id);
            if (rlVidIcon == null) break missingId;

            id = R.id.tvQuizTitle;
            TextView tvQuizTitle = rootView.findViewById(id);
            if (tvQuizTitle == null) break missingId;

            id = R.id.tvTotalQuestion;
            LatoRegularText tvTotalQuestion = rootView.findViewById(id);
            if (tvTotalQuestion == null) break missingId;

            id = R.id.tvTotalTime;
            LatoRegularText tvTotalTime = rootView.findViewById(id);
            if (tvTotalTime == null) break missingId;

            id = R.id.vDivider;
            View vDivider = rootView.findViewById(id);
            if (vDivider == null) break missingId;

            id = R.id.contentLayout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) break missingId;

            id = R.id.infoLayout;
            LinearLayout infoLayout = rootView.findViewById(id);
            if (infoLayout == null) break missingId;

            id = R.id.testLayout;
            LinearLayout testLayout = rootView.findViewById(id);
            if (testLayout == null) break missingId;
            return new ContentItemBinding(cvRoot, ivTest, ivTestIcon,
                    llUnAttempted, cvRoot, rlImgIcon, rlVidIcon, tvQuizTitle,
                    tvTotalQuestion, tvTotalTime, vDivider, contentLayout, infoLayout, testLayout);
        }
        // Reached only through a break. getResourceName turns the numeric id into a name of the
        // form package:id/entry, so the message ends with something like id/vDivider.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ContentItemBinding inflate(LayoutInflater inflater,
                                              ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false always returns the layout's own root, which bind
        // needs, while the parent still supplies layout params. Attaching is done by hand
        // afterwards, so attachToParent true with a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.item_childstudy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public CardView getRoot() {
        return root;
    }
}
