/*
 * Shows the content section of the all-results search page: documents and videos with title,
 * views, rating and a type icon or video thumbnail. With more than five results only five are
 * shown and a sixth row is the view-all entry; with five or fewer the last position is the
 * view-all entry. Taps report the view and the holder's position at click time through the
 * ItemClickCallback, which maps view-all positions to the content tab.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.databinding.ItemClassContentBinding;
import com.valmerix.datamodels.SubCourseContent;
import com.valmerix.util.AppUtils2;

import java.util.ArrayList;

public class ContentSearchAdapter extends RecyclerView.Adapter<ContentSearchAdapter.ContentViewHolder> {

    /**
     * Rows shown before the view-all entry when there are more results.
     */
    private static final int MAX_SHOWN = 5;

    private final Activity activity;
    private final ArrayList<SubCourseContent> contents;
    private final ItemClickCallback callback;

    public ContentSearchAdapter(Activity activity, ArrayList<SubCourseContent> contents, ItemClickCallback callback) {
        this.activity = activity;
        this.contents = contents;
        this.callback = callback;
    }

    private boolean isViewAll(int position) {
        if (contents.size() > MAX_SHOWN)
            return position == MAX_SHOWN;
        return position == contents.size() - 1;
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemClassContentBinding binding = ItemClassContentBinding.inflate(LayoutInflater.from(activity), parent, false);
        final ContentViewHolder holder = new ContentViewHolder(binding);
        binding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onItemClick(view, holder.getBindingAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        if (isViewAll(position)) {
            holder.binding.tvTitle.setText(R.string.view_all);
            holder.binding.tvAuthor.setVisibility(View.GONE);
            holder.binding.tvViews.setVisibility(View.GONE);
            holder.binding.tvRating.setVisibility(View.GONE);
            holder.binding.ivIcon.setVisibility(View.GONE);
            holder.binding.videoLayout.setVisibility(View.GONE);
            return;
        }
        SubCourseContent content = contents.get(position);
        holder.binding.tvTitle.setText(content.getTitle());
        // The category name stands in the author line of these rows.
        if (content.getCatName() != null && !content.getCatName().isEmpty()) {
            holder.binding.tvAuthor.setText(content.getCatName());
            holder.binding.tvAuthor.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvAuthor.setVisibility(View.GONE);
        }
        if (content.getViews() > 0) {
            holder.binding.tvViews.setText(String.format("%s views", AppUtils2.formatCount(content.getViews())));
            holder.binding.tvViews.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvViews.setVisibility(View.GONE);
        }
        if (content.getAvgRating() > 0) {
            holder.binding.tvRating.setText(String.format("%s stars", content.getAvgRating()));
            holder.binding.tvRating.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvRating.setVisibility(View.GONE);
        }
        // "v" shows the video thumbnail, "c" the Vimeo icon, anything else the document icon.
        String type = content.getType() == null ? "" : content.getType();
        if (type.equals("v")) {
            AppUtils2.loadThumbnail(activity, holder.binding.ivVideoThumbnail, content.getLink(), content.getIconLink(), "v", true);
            holder.binding.videoLayout.setVisibility(View.VISIBLE);
            holder.binding.ivIcon.setVisibility(View.GONE);
        } else {
            holder.binding.ivIcon.setImageResource(type.equals("c") ? R.drawable.icon_vimeo_video : R.drawable.icon_doc_new);
            holder.binding.ivIcon.setVisibility(View.VISIBLE);
            holder.binding.videoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if (contents == null)
            return 0;
        // Five results and the view-all entry when there are more than five.
        return contents.size() > MAX_SHOWN ? MAX_SHOWN + 1 : contents.size();
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        private final ItemClassContentBinding binding;

        ContentViewHolder(ItemClassContentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
