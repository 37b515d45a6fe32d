/*
 * A second item-click binding for ContentPageActivity: it forwards the captured items, the view
 * and the position to onListSelect rather than to onListAction.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;

import java.util.ArrayList;

public final class ContentPageSecondaryItemListener implements ItemClickCallback {
	public final ContentPageActivity activity;
	public final ArrayList items;

	public ContentPageSecondaryItemListener(ContentPageActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final void onItemClick(View view, int position) {
		activity.onListSelect(items, view, position);
	}
}
