/*
 * Row taps of the app's lists: adapters report the tapped view and its position through
 * onItemClick. A long press (BannerAdPagerAdapter) goes to onItemLongClick, which by default does
 * what CallbackUtils.onItemLongClick does, so listeners only override it when they need it.
 */
package com.valmerix.callback;

import android.view.View;

public interface ItemClickCallback {

    void onItemClick(View view, int position);

    default void onItemLongClick() {
        CallbackUtils.onItemLongClick(this);
    }
}
