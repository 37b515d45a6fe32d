/*
 * Adapts ItemClickCallback to an ItemHandler. Each item click is passed on together
 * with the items list fixed at construction. Attaching registers this listener through
 * CallbackUtils.
 */
package com.valmerix.adapter;

import android.view.View;

import com.valmerix.callback.CallbackUtils;
import com.valmerix.callback.ItemClickCallback;

import java.util.ArrayList;

public final class ForwardingClickListener implements ItemClickCallback {

    public final ItemHandler handler;
    public final ArrayList items;

    public ForwardingClickListener(ItemHandler handler, ArrayList items) {
        this.handler = handler;
        this.items   = items;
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
