/*
 * Always reports zero items, so a RecyclerView using this adapter shows nothing and never asks it
 * to create or bind a row.
 */
package com.valmerix.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class BannerSliderAdapter extends RecyclerView.Adapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
