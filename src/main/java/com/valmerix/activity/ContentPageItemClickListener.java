/*
 * Binds a list to ContentPageActivity.onListAction: each click forwards the captured items along
 * with the clicked view and position, so the handler knows which list the position indexes.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;

import java.util.ArrayList;

public final class ContentPageItemClickListener implements ItemClickCallback {
	public final ContentPageActivity activity;
	public final ArrayList items;

	public ContentPageItemClickListener(ContentPageActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final void onItemClick(View view, int position) {
		activity.onListAction(items, view, position);
	}
}
