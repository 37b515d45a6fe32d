/*
 * Receives a list tap together with the list the adapter was showing, so the handler reads the
 * tapped item from that exact list. ForwardingClickListener and LearnListClickListener pass their
 * clicks here.
 */
package com.valmerix.adapter;

import android.view.View;

import java.util.ArrayList;

public interface ItemHandler {

    void handleItemClick(ArrayList items, View view, int position);
}
