/*
 * Binds the activity_payment_option layout, whose root is a RelativeLayout, to references for two
 * payment cards, their radio buttons and labels, three list views, a scroll view, a continue label
 * and an included toolbar. The inflate overloads build the tree and pass its root to bind. bind
 * checks sixteen ids in a fixed order and either returns a fully populated holder or throws an
 * exception naming the first id it did not find. The included toolbar is exposed through a nested
 * ToolbarBinding rather than as a raw view.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valmerix.R;

public final class PaymentOptionBinding {
    private final RelativeLayout root;

    public final CardView cvIndian;
    public final CardView cvPayPal;
    public final LinearLayout llInternational;
    public final LinearLayout llPaypalOthers;
    public final LinearLayout llRazorPayOthers;
    public final ListView lvPaymentOptions;
    public final ListView lvPaymentOptions2;
    public final ListView lvWallets;
    public final ScrollView mScroll;
    public final RadioButton rbPaypal;
    public final RadioButton rbRazorPay;
    public final RelativeLayout rlPayment;
    public final ToolbarBinding toolbarBinding;
    public final TextView tvContinue;
    public final TextView tvPaypal;
    public final TextView tvRazorPay;

    private PaymentOptionBinding(RelativeLayout root, CardView cvIndian,
                                  CardView cvPayPal, LinearLayout llInternational,
                                  LinearLayout llPaypalOthers, LinearLayout llRazorPayOthers,
                                  ListView lvPaymentOptions, ListView lvPaymentOptions2,
                                  ListView lvWallets, ScrollView mScroll,
                                  RadioButton rbPaypal, RadioButton rbRazorPay,
                                  RelativeLayout rlPayment, ToolbarBinding toolbarBinding,
                                  TextView tvContinue, TextView tvPaypal, TextView tvRazorPay) {
        this.root = root;
        this.cvIndian = cvIndian;
        this.cvPayPal = cvPayPal;
        this.llInternational = llInternational;
        this.llPaypalOthers = llPaypalOthers;
        this.llRazorPayOthers = llRazorPayOthers;
        this.lvPaymentOptions = lvPaymentOptions;
        this.lvPaymentOptions2 = lvPaymentOptions2;
        this.lvWallets = lvWallets;
        this.mScroll = mScroll;
        this.rbPaypal = rbPaypal;
        this.rbRazorPay = rbRazorPay;
        this.rlPayment = rlPayment;
        this.toolbarBinding = toolbarBinding;
        this.tvContinue = tvContinue;
        this.tvPaypal = tvPaypal;
        this.tvRazorPay = tvRazorPay;
    }

    /**
     * Each findViewById searches the whole subtree, so views nested inside mScroll, cvIndian or
     * cvPayPal are found from the root. id is assigned before each search so that a break leaves
     * the failing id for the message.
     */
    public static PaymentOptionBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.cvIndian;
            CardView cvIndian = rootView.findViewById(id);
            if (cvIndian == null) break missingId;

            id = R.id.cvPayPal;
            CardView cvPayPal = rootView.findViewById(id);
            if (cvPayPal == null) break missingId;

            id = R.id.llInternational;
            LinearLayout llInternational = rootView.findViewById(id);
            if (llInternational == null) break missingId;

            id = R.id.llPaypalOthers;
            LinearLayout llPaypalOthers = rootView.findViewById(id);
            if (llPaypalOthers == null) break missingId;

            id = R.id.llRazorPayOthers;
            LinearLayout llRazorPayOthers = rootView.findViewById(id);
            if (llRazorPayOthers == null) break missingId;

            id = R.id.lvPaymentOptions;
            ListView lvPaymentOptions = rootView.findViewById(id);
            if (lvPaymentOptions == null) break missingId;

            id = R.id.lvPaymentOptions2;
            ListView lvPaymentOptions2 = rootView.findViewById(id);
            if (lvPaymentOptions2 == null) break missingId;

            id = R.id.lvWallets;
            ListView lvWallets = rootView.findViewById(id);
            if (lvWallets == null) break missingId;

            id = R.id.mScroll;
            ScrollView mScroll = rootView.findViewById(id);
            if (mScroll == null) break missingId;

            id = R.id.rbPaypal;
            RadioButton rbPaypal = rootView.findViewById(id);
            if (rbPaypal == null) break missingId;

            id = R.id.rbRazorPay;
            RadioButton rbRazorPay = rootView.findViewById(id);
            if (rbRazorPay == null) break missingId;

            id = R.id.rlPayment;
            RelativeLayout rlPayment = rootView.findViewById(id);
            if (rlPayment == null) break missingId;

            // The toolbar is located by id like any other view, and the break fires if it is
            // absent. Only after it is found is the view handed to ToolbarBinding.bind, which
            // handles the views inside it.
            id = R.id.toolbar;
            View toolbar = rootView.findViewById(id);
            if (toolbar == null) break missingId;
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

            // The lookups after the toolbar continue in the same order; if tvContinue and
            // tvRazorPay are both missing, tvContinue is the one reported.
            id = R.id.tvContinue;
            TextView tvContinue = rootView.findViewById(id);
            if (tvContinue == null) break missingId;

            id = R.id.tvPaypal;
            TextView tvPaypal = rootView.findViewById(id);
            if (tvPaypal == null) break missingId;

            id = R.id.tvRazorPay;
            TextView tvRazorPay = rootView.findViewById(id);
            if (tvRazorPay == null) break missingId;

            // The root is cast to RelativeLayout only here, after all sixteen lookups. A wrong
            // root type therefore raises ClassCastException only when every child id was present.
            return new PaymentOptionBinding((RelativeLayout) rootView, cvIndian, cvPayPal,
                    llInternational, llPaypalOthers, llRazorPayOthers, lvPaymentOptions,
                    lvPaymentOptions2, lvWallets, mScroll, rbPaypal, rbRazorPay, rlPayment,
                    toolbarBinding, tvContinue, tvPaypal, tvRazorPay);
        }
        // Reached only through a break. The message contains the resource name of the last id
        // assigned, which is the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Uses a null parent and no attachment, so the result is a detached tree whose root has no
     * parent layout params.
     */
    public static PaymentOptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PaymentOptionBinding inflate(LayoutInflater inflater,
                                                ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching, so the layout's own root comes back and can be bound.
        // A true attachToParent adds it afterwards and needs a non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.activity_payment_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
