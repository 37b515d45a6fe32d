/*
 * Binds the views of the item_view_more_plans layout, whose root must be a LinearLayout, to public
 * final fields. inflate creates the tree and hands its root to bind. bind searches for each
 * required child id in turn and either returns a holder with every reference set or throws an
 * exception naming the first missing id. The root is stored both as the private root behind
 * getRoot and as the public llRoot; the two are the same object.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmerix.R;

public final class PlanItemBinding {
    private final LinearLayout root;

    public final ImageView ivCheckPlan;
    public final ImageView ivPlanBestValue;
    public final LinearLayout llRoot;
    public final LinearLayout llPlan;
    public final LinearLayout llPlanCost;
    public final RelativeLayout rlPlan;
    public final TextView tvPlanCostPrice;
    public final TextView tvPlanMessage;
    public final TextView tvPlanPerMonth;
    public final TextView tvPlanPrice;
    public final TextView tvPlanShortMessage;
    public final TextView tvPopular;

    public final LinearLayout planLayout;

    public final TextView tvTypeMessage;

    private PlanItemBinding(LinearLayout root, ImageView ivCheckPlan,
                             ImageView ivPlanBestValue, LinearLayout llRoot,
                             LinearLayout llPlan, LinearLayout llPlanCost,
                             RelativeLayout rlPlan, TextView tvPlanCostPrice,
                             TextView tvPlanMessage, TextView tvPlanPerMonth,
                             TextView tvPlanPrice, TextView tvPlanShortMessage,
                             TextView tvPopular,
                             LinearLayout planLayout,
                             TextView tvTypeMessage) {
        this.root = root;
        this.ivCheckPlan = ivCheckPlan;
        this.ivPlanBestValue = ivPlanBestValue;
        this.llRoot = llRoot;
        this.llPlan = llPlan;
        this.llPlanCost = llPlanCost;
        this.rlPlan = rlPlan;
        this.tvPlanCostPrice = tvPlanCostPrice;
        this.tvPlanMessage = tvPlanMessage;
        this.tvPlanPerMonth = tvPlanPerMonth;
        this.tvPlanPrice = tvPlanPrice;
        this.tvPlanShortMessage = tvPlanShortMessage;
        this.tvPopular = tvPopular;
        this.planLayout = planLayout;
        this.tvTypeMessage = tvTypeMessage;
    }

    /**
     * Every lookup searches the whole subtree under rootView, so ids nested inside rlPlan or
     * llPlan are still found. The id variable is set before each search so that the code after the
     * labeled block can report which one failed.
     */
    public static PlanItemBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.ivCheckPlan;
            ImageView ivCheckPlan = rootView.findViewById(id);
            if (ivCheckPlan == null) break missingId;

            id = R.id.ivPlanBestValue;
            ImageView ivPlanBestValue = rootView.findViewById(id);
            if (ivPlanBestValue == null) break missingId;

            // The cast happens after ivCheckPlan and ivPlanBestValue are found but before llPlan
            // is checked. With those two present, a root of any other type throws
            // ClassCastException before the remaining ids are checked.
            LinearLayout llRoot = (LinearLayout) rootView;

            id = R.id.llPlan;
            LinearLayout llPlan = rootView.findViewById(id);
            if (llPlan == null) break missingId;

            id = R.id.llPlanCost;
            LinearLayout llPlanCost = rootView.findViewById(id);
            if (llPlanCost == null) break missingId;

            id = R.id.rlPlan;
            RelativeLayout rlPlan = rootView.findViewById(id);
            if (rlPlan == null) break missingId;

            id = R.id.tvPlanCostPrice;
            TextView tvPlanCostPrice = rootView.findViewById(id);
            if (tvPlanCostPrice == null) break missingId;

            id = R.id.tvPlanMessage;
            TextView tvPlanMessage = rootView.findViewById(id);
            if (tvPlanMessage == null) break missingId;

            id = R.id.tvPlanPerMonth;
            TextView tvPlanPerMonth = rootView.findViewById(id);
            if (tvPlanPerMonth == null) break missingId;

            id = R.id.tvPlanPrice;
            TextView tvPlanPrice = rootView.findViewById(id);
            if (tvPlanPrice == null) break missingId;

            id = R.id.tvPlanShortMessage;
            TextView tvPlanShortMessage = rootView.findViewById(id);
            if (tvPlanShortMessage == null) break missingId;

            id = R.id.tvPopular;
            TextView tvPopular = rootView.findViewById(id);
            if (tvPopular == null) break missingId;

            id = R.id.planLayout;
            LinearLayout planLayout = rootView.findViewById(id);
            if (planLayout == null) break missingId;

            id = R.id.tvTypeMessage;
            TextView tvTypeMessage = rootView.findViewById(id);
            if (tvTypeMessage == null) break missingId;
            // llRoot is passed twice: once as the root that getRoot returns and once as the public
            // llRoot field.
            return new PlanItemBinding(llRoot, ivCheckPlan,
                    ivPlanBestValue, llRoot, llPlan, llPlanCost,
                    rlPlan, tvPlanCostPrice, tvPlanMessage, tvPlanPerMonth,
                    tvPlanPrice, tvPlanShortMessage, tvPopular, planLayout, tvTypeMessage);
        }
        // Runs only after a break. The message carries the resource name of the id that was being
        // searched for when the lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PlanItemBinding inflate(LayoutInflater inflater,
                                           ViewGroup parent, boolean attachToParent) {
        // The view is always inflated detached, so bind receives the layout root rather than the
        // parent. A true attachToParent then adds it by hand and requires a non-null parent.
        View root = inflater.inflate(R.layout.item_view_more_plans, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
