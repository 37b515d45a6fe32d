/*
 * Item click callback bound to an ItemHandler and a list. Each click passes the list, the clicked
 * view and the position to handleItemClick, and long clicks go to CallbackUtils with the listener
 * itself.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.adapter.ItemHandler;
import com.valmerix.callback.CallbackUtils;
import com.valmerix.callback.ItemClickCallback;

import java.util.ArrayList;

public final class LearnListClickListener implements ItemClickCallback {

    public final ItemHandler handler;
    /**
     * Held by reference, so the handler sees the list's contents as they are at click time.
     */
    public final ArrayList items;

    public LearnListClickListener(ItemHandler handler, ArrayList items) {
        this.handler = handler;
        this.items = items;
    }

    @Override
    public final void onItemClick(View view, int position) {
        this.handler.handleItemClick(this.items, view, position);
    }

    @Override
    public void onItemLongClick() {
        CallbackUtils.onItemLongClick(this);
    }
}
