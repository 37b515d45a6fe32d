/*
 * Binds the dialog_email_verify_info layout, a RelativeLayout root holding two required TextViews,
 * tvOkay and tvSubTitle. inflate builds the tree and hands it to bind, which looks up both ids and
 * throws an exception naming the first one missing.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmerix.R;

public final class DialogEmailVerifyInfoBinding {
    private final RelativeLayout root;

    public final TextView tvOkay;
    public final TextView tvSubTitle;

    private DialogEmailVerifyInfoBinding(RelativeLayout root, TextView tvOkay,
                                          TextView tvSubTitle) {
        this.root = root;
        this.tvOkay = tvOkay;
        this.tvSubTitle = tvSubTitle;
    }

    public static DialogEmailVerifyInfoBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.tvOkay;
            TextView tvOkay = rootView.findViewById(id);
            if (tvOkay == null) break missingId;

            id = R.id.tvSubTitle;
            TextView tvSubTitle = rootView.findViewById(id);
            if (tvSubTitle == null) break missingId;

            // The root is cast only after both lookups succeed. If tvOkay is missing, the error
            // names tvOkay even when tvSubTitle is also absent or the root has the wrong type.
            return new DialogEmailVerifyInfoBinding((RelativeLayout) rootView, tvOkay, tvSubTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DialogEmailVerifyInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogEmailVerifyInfoBinding inflate(LayoutInflater inflater,
                                                        ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that bind gets the layout root. Attaching is done manually and
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_email_verify_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
