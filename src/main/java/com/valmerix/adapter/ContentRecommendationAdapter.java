/*
 * Recommended or trending documents and videos as rows: a thumbnail, the title, the type with its
 * page count or duration, and who uploaded it. Priced items carry the unlock label unless the
 * user is subscribed. Taps go to the ItemClickCallback with the row's position; the caller opens
 * the content page.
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
import com.valmerix.databinding.ItemViewNewContentBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.util.AppUtils2;

import java.util.List;

/**
 * Each row is one ItemViewNewContentBinding held by its view holder. The list is kept as passed
 * in, not copied, so the caller must notify the adapter after changing it.
 */
public class ContentRecommendationAdapter extends RecyclerView.Adapter<ContentRecommendationAdapter.ContentViewHolder> {

    private final Context context;
    private final List<Content> contents;
    /**
     * Fixed when the adapter is built, so a later change in subscription affects the unlock label
     * only through a new adapter.
     */
    private final boolean isSubscribed;
    /**
     * May be null; taps are then dropped by the check in onClick.
     */
    private final ItemClickCallback callback;

    public ContentRecommendationAdapter(Context context, List<Content> contents, boolean isSubscribed, ItemClickCallback callback) {
        this.context = context;
        this.contents = contents;
        this.isSubscribed = isSubscribed;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context, so creating rows never touches the stored context,
        // which only the image loads use.
        ItemViewNewContentBinding binding = ItemViewNewContentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ContentViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final ContentViewHolder holder, int position) {
        // Every view in the row is set or hidden on each bind because holders are reused for other
        // items.
        Content content = contents.get(position);
        holder.binding.contentTitle.setText(content.getTitle());

        // The uploader line shows only when the item names one.
        if (!TextUtils.isEmpty(content.getUserName())) {
            holder.binding.uploaderText.setVisibility(View.VISIBLE);
            holder.binding.uploaderText.setText(content.getUserName());
        } else {
            holder.binding.uploaderText.setVisibility(View.GONE);
        }

        // Reset for recycled rows; only "v" with something to take a thumbnail from shows it.
        holder.binding.videoIconLayout.setVisibility(View.GONE);
        // A null type becomes the empty string, because a switch on a null String throws
        // NullPointerException.
        String type = content.getType() == null ? "" : content.getType();
        switch (type) {
            case "p":
            case "t":
                // Glide.with needs a non-null context, so without one, or without an icon link,
                // the bundled document image is used instead.
                if (context != null && !TextUtils.isEmpty(content.getIconLink())) {
                    Glide.with(context).load(content.getIconLink()).placeholder(R.mipmap.no_image_icon).centerCrop().dontAnimate().into(holder.binding.iconImage);
                } else {
                    holder.binding.iconImage.setImageResource(R.drawable.ic_doc_new_content_big);
                }
                holder.binding.contentType.setText(R.string.doc);
                break;
            case "c":
                holder.binding.iconImage.setImageResource(R.drawable.icon_vimeo_video);
                holder.binding.contentType.setText(R.string.video);
                break;
            case "v":
                // Both the link and the icon link are handed over as thumbnail sources. The play
                // badge appears if either is non-empty: an empty link with icon link "a.jpg" still
                // shows it.
                AppUtils2.loadThumbnail(context, holder.binding.iconImage, content.getLink(), content.getIconLink(), "v", true);
                if (!TextUtils.isEmpty(content.getLink()) || !TextUtils.isEmpty(content.getIconLink()))
                    holder.binding.videoIconLayout.setVisibility(View.VISIBLE);
                holder.binding.contentType.setText(R.string.video);
                break;
        }
        // The pages-and-duration text is shown exactly as stored and hidden when it is null or
        // empty.
        if (!TextUtils.isEmpty(content.getPagesAndDuration())) {
            holder.binding.pageCount.setVisibility(View.VISIBLE);
            holder.binding.pageCount.setText(content.getPagesAndDuration());
        } else {
            holder.binding.pageCount.setVisibility(View.GONE);
        }

        // A price above zero marks the item for unlocking, e.g. "49" unsubscribed; "0" or an
        // empty price does not.
        boolean priced = !TextUtils.isEmpty(content.getPrice()) && Double.parseDouble(content.getPrice()) > 0;
        // The label needs both a price above zero and no subscription: price "49" while subscribed
        // stays hidden.
        holder.binding.unlockText.setVisibility(priced && !isSubscribed ? View.VISIBLE : View.GONE);

        // Each bind installs a new listener in place of the one left by the previous item in this
        // holder.
        holder.binding.rootCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than captured at bind time. It is
                // NO_POSITION while the row is being removed or the adapter is waiting for a
                // layout, and the check skips those taps.
                int pos = holder.getAdapterPosition();
                if (callback != null && pos != RecyclerView.NO_POSITION)
                    callback.onItemClick(view, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never indexes into it.
        return contents == null ? 0 : contents.size();
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        private final ItemViewNewContentBinding binding;

        ContentViewHolder(ItemViewNewContentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
