/*
 * The Learn tab's recently viewed documents and videos in a horizontal row. The caller appends
 * one empty Content after the real items; it is drawn as a "View all" tile. Taps go to the
 * ItemClickCallback with the position, which opens the content or, for the last tile, the study
 * list.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.databinding.FeaturedContentItemBinding;
import com.valmerix.datamodels.Content;

import java.util.ArrayList;

public class RecentlyViewedContentAdapter extends RecyclerView.Adapter<ContentRecyclerAdapter.TileViewHolder> {

    private final ArrayList<Content> contents;
    private final Context context;
    private final ItemClickCallback callback;

    public RecentlyViewedContentAdapter(ArrayList<Content> contents, Context context, ItemClickCallback callback) {
        this.contents = contents;
        this.context = context;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ContentRecyclerAdapter.TileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FeaturedContentItemBinding binding = FeaturedContentItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ContentRecyclerAdapter.TileViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final ContentRecyclerAdapter.TileViewHolder holder, int position) {
        if (position == contents.size() - 1) {
            holder.binding.title.setText(R.string.view_all);
            holder.binding.iconImage.setImageResource(R.drawable.ic_arrow_next_grey);
        } else {
            Content content = contents.get(position);
            holder.binding.title.setText(content.getTitle());
            ContentRecyclerAdapter.bindThumbnail(context, holder.binding, content);
        }
        holder.binding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                if (callback != null && pos != RecyclerView.NO_POSITION)
                    callback.onItemClick(view, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contents == null ? 0 : contents.size();
    }
}
