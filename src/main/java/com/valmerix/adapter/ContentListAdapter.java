/*
 * Shows a plain list of strings, one per row, and reports taps through ItemClickCallback with the
 * tapped view and the value of holder.getAdapterPosition().
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;

import java.util.ArrayList;

public class ContentListAdapter extends RecyclerView.Adapter<ContentListAdapter.SimpleViewHolder> {
    private Context context;
    private ArrayList<String> items;
    private ItemClickCallback listener;

    public ContentListAdapter(Context context, ArrayList<String> items, ItemClickCallback listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's. The click listener is
        // set once per holder here, so binds only update the text.
        View v = LayoutInflater.from(context).inflate(R.layout.item_view_simple_list, parent, false);
        SimpleViewHolder holder = new SimpleViewHolder(v);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, final int position) {
        // Binding relies on items being non-null whenever rows exist, since getItemCount returns 0
        // for a null list.
        String text = items.get(position);
        holder.textView.setText(text);
    }

    @Override
    public int getItemCount() {
        return (items == null ? 0 : items.size());
    }

    static class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text1);
        }
    }
}
