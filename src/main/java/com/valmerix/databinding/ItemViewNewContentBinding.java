/*
 * Exposes the views of the item_view_new_content layout, whose root is a CardView, as final
 * fields. A single inflate overload that takes a parent delegates to bind. bind resolves the
 * children by id in a fixed order and throws on the first missing one. The rootCard field is not
 * looked up; it is the root itself. root and rootCard therefore always refer to the same object.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemViewNewContentBinding {
    private final CardView root;

    public final RoundedImageView iconImage;

    public final LinearLayout contentStats;

    /**
     * Same object as root, obtained by casting rootView rather than by an id lookup.
     */
    public final CardView rootCard;

    public final LinearLayout courseItem;

    public final FrameLayout parentFrame;

    public final RelativeLayout videoIconLayout;

    public final TextView contentTitle;

    public final TextView contentType;

    public final TextView pageCount;

    public final TextView premiumText;

    public final TextView totalTime;

    public final TextView unlockText;

    public final TextView uploaderText;

    /**
     * Reached only from bind after every id lookup returned a non-null view.
     */
    private ItemViewNewContentBinding(CardView root, RoundedImageView iconImage,
            LinearLayout contentStats, CardView rootCard, LinearLayout courseItem,
            FrameLayout parentFrame, RelativeLayout videoIconLayout, TextView contentTitle,
            TextView contentType, TextView pageCount, TextView premiumText, TextView totalTime,
            TextView unlockText, TextView uploaderText) {
        this.root = root;
        this.iconImage = iconImage;
        this.contentStats = contentStats;
        this.rootCard = rootCard;
        this.courseItem = courseItem;
        this.parentFrame = parentFrame;
        this.videoIconLayout = videoIconLayout;
        this.contentTitle = contentTitle;
        this.contentType = contentType;
        this.pageCount = pageCount;
        this.premiumText = premiumText;
        this.totalTime = totalTime;
        this.unlockText = unlockText;
        this.uploaderText = uploaderText;
    }

    public CardView getRoot() {
        return root;
    }

    public static ItemViewNewContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater does not attach the view; it is attached at most once by addView, which
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_view_new_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A root that is not a CardView throws ClassCastException at the rootCard cast, which sits
     * partway through the lookups.
     */
    public static ItemViewNewContentBinding bind(View rootView) {
        // Leaving the block early keeps in id the view that could not be found.
        int id;
        missingId: {
            id = R.id.ivIconImage;
            RoundedImageView iconImage = (RoundedImageView) rootView.findViewById(id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.llContentStats;
            LinearLayout contentStats = (LinearLayout) rootView.findViewById(id);
            if (contentStats == null) {
                break missingId;
            }

            // There is no id check here, so a wrong root type surfaces as ClassCastException
            // rather than through the missing-id path. The last id assigned is still
            // R.id.llContentStats, but it is unused unless a later lookup breaks.
            CardView rootCard = (CardView) rootView;

            id = R.id.rlCourseItem;
            // Typed as LinearLayout although its id is rlCourseItem; the cast follows the declared
            // type, so the layout must hold a LinearLayout at that id.
            LinearLayout courseItem = (LinearLayout) rootView.findViewById(id);
            if (courseItem == null) {
                break missingId;
            }

            id = R.id.rlParent;
            FrameLayout parentFrame = (FrameLayout) rootView.findViewById(id);
            if (parentFrame == null) {
                break missingId;
            }

            id = R.id.rlVidIcon;
            RelativeLayout videoIconLayout = (RelativeLayout) rootView.findViewById(id);
            if (videoIconLayout == null) {
                break missingId;
            }

            id = R.id.tvContentTitle;
            TextView contentTitle = (TextView) rootView.findViewById(id);
            if (contentTitle == null) {
                break missingId;
            }

            id = R.id.tvContentType;
            TextView contentType = (TextView) rootView.findViewById(id);
            if (contentType == null) {
                break missingId;
            }

            id = R.id.tvPageCount;
            TextView pageCount = (TextView) rootView.findViewById(id);
            if (pageCount == null) {
                break missingId;
            }

            id = R.id.tvPremium;
            TextView premiumText = (TextView) rootView.findViewById(id);
            if (premiumText == null) {
                break missingId;
            }

            id = R.id.tvTotalTime;
            TextView totalTime = (TextView) rootView.findViewById(id);
            if (totalTime == null) {
                break missingId;
            }

            id = R.id.tvUnlock;
            TextView unlockText = (TextView) rootView.findViewById(id);
            if (unlockText == null) {
                break missingId;
            }

            id = R.id.tvUploadedBy;
            TextView uploaderText = (TextView) rootView.findViewById(id);
            if (uploaderText == null) {
                break missingId;
            }

            // The root is cast a second time here; the rootCard cast earlier has already
            // guaranteed it succeeds.
            return new ItemViewNewContentBinding((CardView) rootView, iconImage, contentStats,
                    rootCard, courseItem, parentFrame, videoIconLayout, contentTitle, contentType,
                    pageCount, premiumText, totalTime, unlockText, uploaderText);
        }
        // For example, if tvPremium is missing, id was last set to R.id.tvPremium. The rootCard
        // step never changed id, so the message names tvPremium.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
