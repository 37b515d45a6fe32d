/*
 * Forwards each list item click to LearnFragment's activation-popup selection handler. Along with
 * the clicked view and position, it passes the item list that was captured when this listener was
 * constructed.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;

import java.util.ArrayList;

public final class LearnListClickListener2 implements ItemClickCallback {
    public final LearnFragment fragment;
    public final ArrayList items;

    public LearnListClickListener2(LearnFragment fragment, ArrayList items) {
        super();
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void onItemClick(View view, int position) {
        fragment.onActivationPopupItemSelected(items, view, position);
    }
}
