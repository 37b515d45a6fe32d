/*
 * Lists content pages in a RecyclerView with a title and a thumbnail chosen by content type, using
 * a dark color scheme in compact mode and a light one otherwise. Clicks go to a shared callback
 * with the row's position. setAutoClickPending triggers a full rebind, during which one row fires
 * an automatic click that reports position 0; after that the flag is cleared and clicks report
 * real positions again.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.util.AppUtils2;

import java.util.ArrayList;

public class ContentPageAdapter extends RecyclerView.Adapter<ContentPageAdapter.ContentPageViewHolder> {

    private final Activity activity;
    private final ArrayList<ContentPageList> contentPages;
    private final ItemClickCallback callback;
    /**
     * Returned as the view type in compact mode; otherwise the default type 0 is used, and both
     * types inflate the same layout.
     */
    private final int defaultViewType = 1;
    /**
     * Shared by every row's listener, so whichever listener handles the automatic click clears it
     * for all rows.
     */
    private boolean autoClickPending = false;
    private boolean compactMode = false;

    public ContentPageAdapter(Activity activity, boolean compactMode, ArrayList<ContentPageList> contentPages, ItemClickCallback callback) {

        this.compactMode = compactMode;
        this.activity = activity;
        this.contentPages = contentPages;
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        if (compactMode) return defaultViewType;
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public ContentPageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_content_page, parent, false);
        return new ContentPageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ContentPageViewHolder holder, int position) {
        ContentPageList contentPage = contentPages.get(position);
        holder.titleView.setText(contentPage.getTitle());
        // Reset on every bind because holders are recycled; only video rows with an icon link or
        // path turn it back on.
        holder.videoIconLayout.setVisibility(View.GONE);
        if (compactMode) {
            holder.itemLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.pure_black_only));
            holder.titleView.setTextColor(ContextCompat.getColor(activity,R.color.text_color_white));
        } else {
            holder.itemLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.text_color_white));
            holder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.almost_black_only));
        }
        if (TextUtils.isEmpty(contentPage.getContentType())) {
            // Cancels any image load still pending for this recycled view, so that load cannot
            // overwrite the placeholder set next.
            Glide.with(activity).clear(holder.thumbnailView);
            holder.thumbnailView.setImageResource(R.drawable.ic_doc_new_content_big);
        } else {
            // Type matching ignores case. "c" and "q" get fixed drawables, while "v", "p" and "t"
            // load a thumbnail from the icon path and link. Any other code leaves the image from
            // the view's previous use.
            if (contentPage.getContentType().equalsIgnoreCase("v")) {
                if(contentPage.getIconLink() != null || contentPage.getIconPath() != null)
                    holder.videoIconLayout.setVisibility(View.VISIBLE);
                AppUtils2.loadThumbnail(activity, holder.thumbnailView, contentPage.getIconPath(), contentPage.getIconLink(), "v", true);
            }
            else if (contentPage.getContentType().equalsIgnoreCase("c")) {
                Glide.with(activity).clear(holder.thumbnailView);
                holder.thumbnailView.setImageResource(R.drawable.icon_vimeo_video);
            } else if (contentPage.getContentType().equalsIgnoreCase("p") || contentPage.getContentType().equalsIgnoreCase("t")) {
                AppUtils2.loadThumbnail(activity, holder.thumbnailView, contentPage.getIconPath(), contentPage.getIconLink(), contentPage.getContentType(), true);
            } else if (contentPage.getContentType().equalsIgnoreCase("q")) {
                Glide.with(activity).clear(holder.thumbnailView);
                holder.thumbnailView.setImageResource(R.drawable.ic_recom_tests);
            }
        }
        // This runs before the new listener is set, so performClick triggers the listener left
        // from this holder's earlier bind, and a freshly created holder has none and does nothing.
        // That earlier listener sees the flag set, reports position 0 and clears the flag.
        if (autoClickPending) holder.itemLayout.performClick();
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (autoClickPending) {
                    callback.onItemClick(view, 0);
                    autoClickPending = false;
                } else {
                    callback.onItemClick(view, holder.getBindingAdapterPosition());
                }
            }
        });
    }

    /**
     * Changes colors and view type only for rows bound afterwards, since no change is notified.
     */
    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }

    /**
     * Rebinds every visible row so that the pending automatic click can fire.
     */
    public void setAutoClickPending(boolean autoClickPending) {
        this.autoClickPending = autoClickPending;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return contentPages == null ? 0 : contentPages.size();
    }

    static class ContentPageViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemLayout;
        TextView titleView;
        ImageView thumbnailView;
        RelativeLayout videoIconLayout;

        ContentPageViewHolder(View view) {
            super(view);
            videoIconLayout = view.findViewById(R.id.rlVidIcon);
            itemLayout = view.findViewById(R.id.llItem);
            titleView = view.findViewById(R.id.tvContentTitle);
            thumbnailView = view.findViewById(R.id.ivContentImage);

        }
    }
}
