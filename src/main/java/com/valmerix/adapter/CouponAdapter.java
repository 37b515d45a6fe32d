/*
 * Shows a list of coupons, one row per Coupon, with its code, a discount line and an apply button.
 * onCreateViewHolder inflates the row and caches its views in CouponViewHolder. onBindViewHolder
 * fills those views from the coupons list held by reference and hands apply-button taps to the
 * ItemClickCallback given at construction, passing the tapped view and the bound position.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Coupon;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {
    private Context context;
    private ArrayList<Coupon> coupons;
    private ItemClickCallback listener;
    /**
     * Formats discount amounts with at most one decimal digit and no trailing zero, so 10.0
     * becomes "10" and 12.5 stays "12.5".
     */
    private DecimalFormat formatter = new DecimalFormat("#.#");

    public CouponAdapter(Context context, ArrayList<Coupon> coupons, ItemClickCallback itemClickCallback) {
        this.context = context;
        this.coupons = coupons;
        this.listener = itemClickCallback;
    }

    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, final int position) {
        holder.couponCode.setText(coupons.get(position).getCouponCode());
        // A percentage coupon with amount 10 reads "Save upto 10% off " with a trailing space,
        // because the doubled % prints a single percent sign. A fixed coupon with symbol "$" and
        // amount 50 reads "Save upto $50 off".
        if(coupons.get(position).isIsDiscountPercentage()) {
            holder.discountText.setText(String.format("Save upto %s%% off ", formatter.format(coupons.get(position).getFixedDiscountAmount())));
        }else {
            holder.discountText.setText(String.format("Save upto %s%s off", coupons.get(position).getShowCurrencySymbol(), formatter.format(coupons.get(position).getFixedDiscountAmount())));
        }
        // A non-empty description is appended to the same discount line, as in "... off and
        // <description>". The setText calls above run on every bind, so a recycled row does not
        // keep an earlier coupon's description.
        if(!TextUtils.isEmpty(coupons.get(position).getCouponDescription()))
            holder.discountText.append(" and " + coupons.get(position).getCouponDescription());
        holder.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when this row was bound. Each new bind replaces
                // this listener with one that holds the new position.
                listener.onItemClick(view, position);
            }
        });
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_coupon, viewGroup, false);
        return new CouponViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return coupons == null? 0 : coupons.size();
    }

    static class CouponViewHolder extends RecyclerView.ViewHolder {
        TextView couponCode, applyButton, discountText, descriptionText;
        CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            couponCode = itemView.findViewById(R.id.tvCouponCode);
            applyButton = itemView.findViewById(R.id.tvApplyCoupon);
            discountText = itemView.findViewById(R.id.tvCouponDiscount);
            descriptionText = itemView.findViewById(R.id.tvCouponDescription);
        }
    }
}
