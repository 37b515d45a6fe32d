/*
 * Shows a list of strings as tappable rows and reports the tapped row's position to a listener
 * given at construction.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.databinding.ItemTextBinding;

import java.util.ArrayList;

public class TextListAdapter extends RecyclerView.Adapter<TextListAdapter.TextViewHolder> {
  private final Activity activity;
  private final ArrayList<String> items;
  private final OnRowClickListener listener;
  public TextListAdapter(Activity activity, ArrayList<String> items, OnRowClickListener listener) {
    this.activity = activity;
    this.items = items;
    this.listener = listener;
  }

  /**
   * The listener gets holder.getAdapterPosition() read at click time, not the position captured in
   * onBindViewHolder.
   */
  private void onRowClick(TextViewHolder holder, View view) {
    listener.onPositionSelected(holder.getAdapterPosition());
  }

  @Override
  public void onBindViewHolder(TextViewHolder holder, int position) {
    // The text and the click listener are set only when the list has items.
    if(items != null && items.size() != 0) {
      holder.binding.tvItem.setText(items.get(position));
      holder.binding.itemLayout.setOnClickListener(view -> onRowClick(holder, view));
    }
  }

  @Override
  public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ItemTextBinding binding = ItemTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    return new TextViewHolder(binding);
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so no row is bound.
    return items == null ? 0 : items.size();
  }

  /**
   * The value comes from getAdapterPosition at click time and can be RecyclerView.NO_POSITION (-1)
   * while the row is being removed.
   */
  public interface OnRowClickListener{
    void onPositionSelected(int absoluteAdapterPosition);
  }

  /**
   * Holds the inflated binding so that binds reach tvItem and itemLayout directly.
   */
  public static class TextViewHolder extends RecyclerView.ViewHolder{
    private final ItemTextBinding binding;
    public TextViewHolder(ItemTextBinding binding) {
      super(binding.getRoot());
      this.binding =binding;
    }
  }
}
