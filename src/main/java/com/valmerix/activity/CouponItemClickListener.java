/*
 * Hands each clicked position, its view and the items list captured at construction to
 * onListItemClick of the SubscriptionPaymentItemHandler it was built for.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;

import java.util.ArrayList;

public final class CouponItemClickListener implements ItemClickCallback {
	public final SubscriptionPaymentActivity.SubscriptionPaymentItemHandler owner;
	public final ArrayList items;

	public CouponItemClickListener(SubscriptionPaymentActivity.SubscriptionPaymentItemHandler owner, ArrayList items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public final void onItemClick(View view, int position) {
		owner.onListItemClick(items, view, position);
	}
}
