/*
 * Wraps the views of a success screen whose root is a NestedScrollView. Only bind is offered, so
 * the caller must inflate or otherwise obtain the view tree first. bind looks up each required
 * child by id in a fixed order and throws a NullPointerException naming the first absent one. The
 * rootScroll field is the root itself, cast once in the middle of the lookups.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class PackageSuccessBinding {
    /**
     * Returned by getRoot; it is the same instance as rootScroll.
     */
    private final NestedScrollView root;

    public final Button continueButton;

    public final RoundedImageView successImage;

    public final LinearLayout includedInPackageLayout;

    /**
     * Same object as root, obtained by casting rootView instead of by an id lookup.
     */
    public final NestedScrollView rootScroll;

    public final LinearLayout packageLayout;

    public final RecyclerView includedRecycler;

    public final TextView courseNameText;

    public final TextView packageDescriptionText;

    public final TextView successAmountText;

    public final TextView successStatementText;

    public final TextView successTitleText;

    public final TextView txnIdText;

    /**
     * Called only from bind once every id lookup has produced a non-null view.
     */
    private PackageSuccessBinding(NestedScrollView root, Button continueButton,
            RoundedImageView successImage, LinearLayout includedInPackageLayout,
            NestedScrollView rootScroll, LinearLayout packageLayout, RecyclerView includedRecycler,
            TextView courseNameText, TextView packageDescriptionText, TextView successAmountText,
            TextView successStatementText, TextView successTitleText, TextView txnIdText) {
        this.root = root;
        this.continueButton = continueButton;
        this.successImage = successImage;
        this.includedInPackageLayout = includedInPackageLayout;
        this.rootScroll = rootScroll;
        this.packageLayout = packageLayout;
        this.includedRecycler = includedRecycler;
        this.courseNameText = courseNameText;
        this.packageDescriptionText = packageDescriptionText;
        this.successAmountText = successAmountText;
        this.successStatementText = successStatementText;
        this.successTitleText = successTitleText;
        this.txnIdText = txnIdText;
    }

    public NestedScrollView getRoot() {
        return root;
    }

    /**
     * rootView must be a NestedScrollView; otherwise the rootScroll cast throws ClassCastException
     * after only three lookups have run.
     */
    public static PackageSuccessBinding bind(View rootView) {
        // Leaving the block early keeps in id the view that could not be found.
        int id;
        missingId: {
            id = R.id.btnContinue;
            Button continueButton = (Button) rootView.findViewById(id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.ivSuccessImage;
            RoundedImageView successImage = (RoundedImageView) rootView.findViewById(id);
            if (successImage == null) {
                break missingId;
            }

            id = R.id.llIncludedInPackage;
            LinearLayout includedInPackageLayout = (LinearLayout) rootView.findViewById(id);
            if (includedInPackageLayout == null) {
                break missingId;
            }

            // This step assigns no id, so a later missing view still reports its own id, not this
            // one.
            NestedScrollView rootScroll = (NestedScrollView) rootView;

            // The field name packageLayout maps to the llPackageView id; renaming either side
            // means updating this lookup.
            id = R.id.llPackageView;
            LinearLayout packageLayout = (LinearLayout) rootView.findViewById(id);
            if (packageLayout == null) {
                break missingId;
            }

            id = R.id.rvIncludedInPackage;
            RecyclerView includedRecycler = (RecyclerView) rootView.findViewById(id);
            if (includedRecycler == null) {
                break missingId;
            }

            id = R.id.tvCourseName;
            TextView courseNameText = (TextView) rootView.findViewById(id);
            if (courseNameText == null) {
                break missingId;
            }

            id = R.id.tvPackageDescription;
            TextView packageDescriptionText = (TextView) rootView.findViewById(id);
            if (packageDescriptionText == null) {
                break missingId;
            }

            id = R.id.tvSuccessAmount;
            TextView successAmountText = (TextView) rootView.findViewById(id);
            if (successAmountText == null) {
                break missingId;
            }

            id = R.id.tvSuccessStatement;
            TextView successStatementText = (TextView) rootView.findViewById(id);
            if (successStatementText == null) {
                break missingId;
            }

            id = R.id.tvSuccessTitle;
            TextView successTitleText = (TextView) rootView.findViewById(id);
            if (successTitleText == null) {
                break missingId;
            }

            // The field is txnIdText but the id looked up is tvSuccessTxnId, the last check before
            // construction.
            id = R.id.tvSuccessTxnId;
            TextView txnIdText = (TextView) rootView.findViewById(id);
            if (txnIdText == null) {
                break missingId;
            }

            // Casting rootView again repeats the earlier rootScroll cast, which has already
            // confirmed the root type.
            return new PackageSuccessBinding((NestedScrollView) rootView, continueButton,
                    successImage, includedInPackageLayout, rootScroll, packageLayout,
                    includedRecycler, courseNameText, packageDescriptionText, successAmountText,
                    successStatementText, successTitleText, txnIdText);
        }
        // id holds the last id assigned before the break. For example, if rvIncludedInPackage is
        // absent, the four earlier ids were found and id equals R.id.rvIncludedInPackage, so that
        // name appears in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
