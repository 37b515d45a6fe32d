/*
 * The Learn tab's recommended documents and videos as tiles in a horizontal grid. The caller
 * appends one empty Content as the last entry; it is drawn as a "See all" tile. Taps on any tile,
 * the last one included, go to the ItemClickCallback with the position.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.databinding.FeaturedContentItemBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.util.AppUtils2;

import java.util.List;

public class ContentRecyclerAdapter extends RecyclerView.Adapter<ContentRecyclerAdapter.TileViewHolder> {

    private final Context context;
    private final List<Content> contents;
    private final ItemClickCallback callback;

    public ContentRecyclerAdapter(Context context, List<Content> contents, ItemClickCallback callback) {
        this.context = context;
        this.contents = contents;
        this.callback = callback;
    }

    @NonNull
    @Override
    public TileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FeaturedContentItemBinding binding = FeaturedContentItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TileViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final TileViewHolder holder, int position) {
        if (position == contents.size() - 1) {
            // The appended empty entry: the tile that opens the full list.
            holder.binding.title.setText(R.string.see_all);
            holder.binding.iconImage.setImageResource(R.drawable.ic_arrow_next_grey);
        } else {
            Content content = contents.get(position);
            holder.binding.title.setText(content.getTitle());
            bindThumbnail(context, holder.binding, content);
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

    /**
     * Documents ("p", "t") show their icon or the bundled doc image, "c" the Vimeo icon and "v" a
     * thumbnail taken from the link or icon link.
     */
    static void bindThumbnail(Context context, FeaturedContentItemBinding binding, Content content) {
        String type = content.getType() == null ? "" : content.getType();
        switch (type) {
            case "v":
                AppUtils2.loadThumbnail(context, binding.iconImage, content.getLink(), content.getIconLink(), "v", true);
                break;
            case "c":
                binding.iconImage.setImageResource(R.drawable.icon_vimeo_video);
                break;
            default:
                if (context != null && !TextUtils.isEmpty(content.getIconLink())) {
                    Glide.with(context).load(content.getIconLink()).placeholder(R.mipmap.no_image_icon).centerCrop().dontAnimate().into(binding.iconImage);
                } else {
                    binding.iconImage.setImageResource(R.drawable.ic_doc_new_content_big);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return contents == null ? 0 : contents.size();
    }

    static class TileViewHolder extends RecyclerView.ViewHolder {
        final FeaturedContentItemBinding binding;

        TileViewHolder(FeaturedContentItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
