/*
 * Gives typed access to the title, exit text and button views of the dialog_slider_back layout.
 * Callers either inflate the layout through one of the inflate overloads or pass an existing root
 * to bind. Both routes end in bind, which checks the four children in order and throws on the
 * first one that is missing.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valmerix.R;

public final class DialogSliderBackBinding {
    private final LinearLayout root;

    public final CardView googleButtonCard;

    public final TextView googleButtonText;

    public final TextView dialogTitle;

    public final TextView exitText;

    /**
     * Reached only through bind once all four lookups returned non-null views.
     */
    private DialogSliderBackBinding(LinearLayout root, CardView googleButtonCard,
            TextView googleButtonText, TextView dialogTitle, TextView exitText) {
        this.root = root;
        this.googleButtonCard = googleButtonCard;
        this.googleButtonText = googleButtonText;
        this.dialogTitle = dialogTitle;
        this.exitText = exitText;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static DialogSliderBackBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root is detached and has no container layout params.
        return inflate(inflater, null, false);
    }

    public static DialogSliderBackBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attachment is done by hand below rather than by the inflater. A true attachToParent with
        // a null parent fails at addView.
        View root = inflater.inflate(R.layout.dialog_slider_back, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires rootView to be a LinearLayout; any other root type throws ClassCastException after
     * all lookups pass.
     */
    public static DialogSliderBackBinding bind(View rootView) {
        // Leaving the block early keeps in id the view that could not be found.
        int id;
        missingId: {
            id = R.id.cvDialogGoogleButton;
            CardView googleButtonCard = (CardView) rootView.findViewById(id);
            if (googleButtonCard == null) {
                break missingId;
            }

            id = R.id.tvDialogGoogleButton;
            TextView googleButtonText = (TextView) rootView.findViewById(id);
            if (googleButtonText == null) {
                break missingId;
            }

            id = R.id.tvDialogTitle;
            TextView dialogTitle = (TextView) rootView.findViewById(id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.tvExit;
            TextView exitText = (TextView) rootView.findViewById(id);
            if (exitText == null) {
                break missingId;
            }

            return new DialogSliderBackBinding((LinearLayout) rootView, googleButtonCard,
                    googleButtonText, dialogTitle, exitText);
        }
        // Because each step assigns id before its lookup, a missing tvExit leaves id equal to
        // R.id.tvExit, and that resource name ends up in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
