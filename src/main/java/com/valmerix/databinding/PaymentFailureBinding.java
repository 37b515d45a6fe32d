/*
 * Binds the views of a payment-failure layout whose root must be a NestedScrollView, keeping the
 * retry button, images, package container and text fields as public final references. No inflate
 * method exists here, so the caller must pass an already inflated tree to bind. bind checks each
 * id in order and either builds the holder or throws an exception naming the first id it did not
 * find. root and rootScroll refer to the same scroll view.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.valmerix.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class PaymentFailureBinding {
    private final NestedScrollView root;

    public final Button btnRetry;
    public final RoundedImageView ivFailureImage;
    public final ImageView ivPlaceholder;
    public final NestedScrollView rootScroll;
    public final LinearLayout llPackageView;
    public final TextView tvCall2;
    public final TextView tvFailureAmount;
    public final TextView tvFailureStatement;
    public final TextView tvFailureTitle;
    public final TextView tvFailureTxnId;
    public final TextView tvWhatsApp2;

    private PaymentFailureBinding(NestedScrollView root, Button btnRetry,
                                   RoundedImageView ivFailureImage, ImageView ivPlaceholder,
                                   NestedScrollView rootScroll, LinearLayout llPackageView,
                                   TextView tvCall2, TextView tvFailureAmount,
                                   TextView tvFailureStatement, TextView tvFailureTitle,
                                   TextView tvFailureTxnId, TextView tvWhatsApp2) {
        this.root = root;
        this.btnRetry = btnRetry;
        this.ivFailureImage = ivFailureImage;
        this.ivPlaceholder = ivPlaceholder;
        this.rootScroll = rootScroll;
        this.llPackageView = llPackageView;
        this.tvCall2 = tvCall2;
        this.tvFailureAmount = tvFailureAmount;
        this.tvFailureStatement = tvFailureStatement;
        this.tvFailureTitle = tvFailureTitle;
        this.tvFailureTxnId = tvFailureTxnId;
        this.tvWhatsApp2 = tvWhatsApp2;
    }

    /**
     * id is assigned before every search, so when a search returns null, breaking out of the block
     * leaves that id ready for the error message. Ids are checked in field order, starting with
     * btnRetry.
     */
    public static PaymentFailureBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.btnRetry;
            Button btnRetry = rootView.findViewById(id);
            if (btnRetry == null) break missingId;

            id = R.id.ivFailureImage;
            RoundedImageView ivFailureImage = rootView.findViewById(id);
            if (ivFailureImage == null) break missingId;

            id = R.id.ivPlaceholder;
            ImageView ivPlaceholder = rootView.findViewById(id);
            if (ivPlaceholder == null) break missingId;

            // Cast after btnRetry, ivFailureImage and ivPlaceholder are found. If one of those is
            // missing, the missing-id error is thrown instead of a ClassCastException for a wrong
            // root type.
            NestedScrollView rootScroll = (NestedScrollView) rootView;

            id = R.id.llPackageView;
            LinearLayout llPackageView = rootView.findViewById(id);
            if (llPackageView == null) break missingId;

            id = R.id.tvCall2;
            TextView tvCall2 = rootView.findViewById(id);
            if (tvCall2 == null) break missingId;

            id = R.id.tvFailureAmount;
            TextView tvFailureAmount = rootView.findViewById(id);
            if (tvFailureAmount == null) break missingId;

            id = R.id.tvFailureStatement;
            TextView tvFailureStatement = rootView.findViewById(id);
            if (tvFailureStatement == null) break missingId;

            id = R.id.tvFailureTitle;
            TextView tvFailureTitle = rootView.findViewById(id);
            if (tvFailureTitle == null) break missingId;

            id = R.id.tvFailureTxnId;
            TextView tvFailureTxnId = rootView.findViewById(id);
            if (tvFailureTxnId == null) break missingId;

            id = R.id.tvWhatsApp2;
            TextView tvWhatsApp2 = rootView.findViewById(id);
            if (tvWhatsApp2 == null) break missingId;

            // rootScroll appears twice: as the private root that getRoot returns and as the public
            // rootScroll field.
            return new PaymentFailureBinding(rootScroll, btnRetry,
                    ivFailureImage, ivPlaceholder, rootScroll,
                    llPackageView, tvCall2, tvFailureAmount, tvFailureStatement,
                    tvFailureTitle, tvFailureTxnId, tvWhatsApp2);
        }
        // The numeric id is turned into its resource name, so the NullPointerException text names
        // the view, for example tvWhatsApp2, rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public NestedScrollView getRoot() {
        return root;
    }
}
