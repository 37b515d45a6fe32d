/*
 * Lists search-result content items and opens the page of the one that is tapped. Each row shows
 * the title, uploader, view count and average rating, with an icon chosen by the item's type code.
 * A count or rating of zero or less hides its text and the image beside it. Tapping a card logs an
 * analytics event, starts ContentPageActivity with the content id, type and click source, and then
 * logs a view event through AppUtils2. The FirebaseAnalytics instance is fetched once in the
 * constructor and shared by every row.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.datamodels.Content;
import com.valmerix.util.AppUtils2;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.DocumentViewHolder> {

    private Activity activity;
    private ArrayList<Content> contents;
    /**
     * Passed unchanged as both the click_src and the click_src_name extras, and to the view event
     * log.
     */
    private String clickSource;
    private FirebaseAnalytics analytics;

    public ContentAdapter(Activity activity, ArrayList<Content> contents, String clickSource){
        this.activity = activity;
        this.contents = contents;
        this.clickSource = clickSource;
        analytics = FirebaseAnalytics.getInstance(activity);
    }

    static class DocumentViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImage, contentImage, rateImage;
        TextView title, uploadedBy, views, rating;
        CardView cardView;
        DocumentViewHolder(View itemView) {
            super(itemView);
            iconImage = (ImageView) itemView.findViewById(R.id.ivIconImage);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            uploadedBy = (TextView) itemView.findViewById(R.id.tvUploadedBy);
            views = (TextView) itemView.findViewById(R.id.tvContentViews);
            rating = (TextView) itemView.findViewById(R.id.tvContentRating);
            contentImage = (ImageView) itemView.findViewById(R.id.imageViewContent);
            rateImage = (ImageView) itemView.findViewById(R.id.imageViewRate);
            cardView = (CardView) itemView.findViewById(R.id.mCardView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DocumentViewHolder holder, int position) {
        // Declared final so that the click listener below reads the same item this row was bound
        // to.
        final Content content = contents.get(position);
        holder.title.setText(content.getTitle());
        holder.uploadedBy.setText(String.format("by %s", content.getName()));

        // Only positive counts are shown. For example, 0 views hides both the count text and the
        // contentImage beside it.
        if(content.getViews() > 0) {
            holder.views.setText(AppUtils2.formatCount(content.getViews()));
            holder.contentImage.setVisibility(View.VISIBLE);
            holder.views.setVisibility(View.VISIBLE);
        } else {
            holder.contentImage.setVisibility(View.GONE);
            holder.views.setVisibility(View.GONE);
        }

        if(content.getAvgRating() > 0) {
            holder.rating.setText(String.valueOf(content.getAvgRating()));
            holder.rateImage.setVisibility(View.VISIBLE);
            holder.rating.setVisibility(View.VISIBLE);
        } else {
            holder.rateImage.setVisibility(View.GONE);
            holder.rating.setVisibility(View.GONE);
        }

        // The switch compares the type code exactly and with case, and a null type would throw
        // here. "p" and "t" load the item's icon link through Glide when there is an activity and
        // a link, and otherwise use a fixed document icon. "v" builds a thumbnail from the item's
        // link and icon link. "c" uses a fixed video icon.
        switch (content.getType()) {
            case "p":
            case "t":
                if(activity != null && !TextUtils.isEmpty(content.getIconLink())){
                    Glide.with(activity).load(content.getIconLink())
                            .placeholder(R.mipmap.no_image_icon)
                            .into(holder.iconImage);
                }else
                    holder.iconImage.setImageResource(R.drawable.icon_doc_new);
                break;
            case "v":
                AppUtils2.loadThumbnail(activity, holder.iconImage, content.getLink(), content.getIconLink(), "v", false);
                break;
            case "c":
                holder.iconImage.setImageResource(R.drawable.icon_vimeo_video);
                break;
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the switch above, this check ignores case, so a type of "P" is logged as
                // a document click.
                if(content.getType().equalsIgnoreCase("p") || content.getType().equalsIgnoreCase("t"))
                    analytics.logEvent("SearchScr_contentTab_doc_click", null);
                else
                    analytics.logEvent("SearchScr_contentTab_video_click", null);
                // Both source keys carry the same value, and conId is stored as a long.
                Bundle bundle = new Bundle();
                bundle.putLong("conId", content.getConId());
                bundle.putString("contentType", content.getType());
                bundle.putString("click_src", clickSource);
                bundle.putString("click_src_name", clickSource);

                Intent intent = new Intent(activity, ContentPageActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                // Logged after the new screen has been requested, using the same source and type
                // that were put in the extras.
                AppUtils2.logDocViewEvent(activity, clickSource, content.getType());
            }
        });
    }

    @NonNull
    @Override
    public DocumentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.item_view_search_document, parent,false);
        return new DocumentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return (contents == null) ? 0 : contents.size();
    }

}
