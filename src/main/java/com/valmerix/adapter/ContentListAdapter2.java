/*
 * Shows a flat list of content rows and opens either a payment screen or the content page when a
 * row is tapped. Each row shows a title, an icon, a type label, page or duration text and an
 * unlock marker. The constructor fixes the course, bundle and category values and the subscription
 * flag, and these travel unchanged into the payment screen's extras. The unlock marker's
 * visibility is set during binding from price and subscription, then read back in the click
 * handler, so that marker alone decides whether a tap leads to payment.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.databinding.ItemViewNewContentBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.util.AppUtils2;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class ContentListAdapter2 extends RecyclerView.Adapter<ContentListAdapter2.ContentViewHolder> {
    List<Content> contents;
    Context context;
    private final boolean flag = false;
    /**
     * When true, no row shows the unlock marker and every tap opens the content page.
     */
    private boolean isSubscribed = false;
    private String courseId;
    int bundleId;
    String catName, catId;
    /**
     * Only chooses which analytics event a tap logs.
     */
    boolean docOnly;
    FirebaseAnalytics analytics;

    public ContentListAdapter2(FirebaseAnalytics analytics,
                               boolean docOnly,
                               Context context,
                               List<Content> contents,
                               String courseid,
                               int bundleId,
                               String catId,
                               String catName,
                               boolean isSubscribed) {
        this.contents = contents;
        this.context = context;
        this.courseId = courseid;
        this.isSubscribed = isSubscribed;
        this.bundleId = bundleId;
        this.catId = catId;
        this.catName = catName;
        this.docOnly = docOnly;
        this.analytics = analytics;
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {


        private ItemViewNewContentBinding binding;

        public ContentViewHolder(ItemViewNewContentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewNewContentBinding binding = ItemViewNewContentBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ContentViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        final Content content = contents.get(position);
        String darkMode = AppUtils2.getDarkMode(context);
        // Masks uiMode down to its night bits, so the comparison sees only the NO, YES or
        // UNDEFINED value.
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // A disabled item is greyed and made unclickable only when the stored preference is
        // "dark_mode_no" or the system is in light mode. Otherwise it stays enabled with no
        // overlay. Example: a disabled item with preference "dark_mode_yes" and system night mode
        // YES takes the else branch. The preference string must be non-null.
        if (!content.isEnabled() && (darkMode.equalsIgnoreCase("dark_mode_no") || currentNightMode == Configuration.UI_MODE_NIGHT_NO)) {
            holder.binding.rootCard.setEnabled(false);
            holder.binding.rootCard.setForeground(ContextCompat.getDrawable(context, R.drawable.ic_white_gradient));
        } else {
            // Both branches set the foreground and the enabled state explicitly, because a
            // recycled holder keeps the previous row's values.
            holder.binding.rootCard.setForeground(null);
            holder.binding.rootCard.setEnabled(true);
        }
        holder.binding.contentTitle.setText(content.getTitle());
        holder.binding.rootCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(docOnly){
                    analytics.logEvent("LearnScr_headerDocVid_alldoc_click",null);
                }else{
                    analytics.logEvent("LearnScr_headerDocVid_allvid_click",null);
                }
                // Binding shows the marker only for a positive price without a subscription, so
                // this branch sends exactly those locked rows to payment.
                if (holder.binding.unlockText.getVisibility() == View.VISIBLE && !isSubscribed) {
                    Bundle bundle = new Bundle();
                    AppUtils2.logInfinityScreenView(context, "AllDocVid");
                    bundle.putString("courseId", courseId);
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    bundle.putString("source", "Paid Content");
                    bundle.putInt("bundleId", bundleId);
                    bundle.putBoolean("isInfinity", content.isInfinity());
                    // Joins a fixed key with the content id. For example, conId 42 gives "did=42".
                    bundle.putString("id", "did" + "=" + content.getConId());
                    // Types p and t get the document loader text; every other type gets the video
                    // text.
                    if (content.getType().equalsIgnoreCase("p") || content.getType().equalsIgnoreCase("t")) {
                        bundle.putString("loader", "Locked Document \nPart of StudyApp Infinity Package");
                    } else {
                        bundle.putString("loader", "Locked Video \nPart of StudyApp Infinity Package");
                    }
                    Intent intent = new Intent(context, SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    // Rows without the unlock marker pass only the content id and the type code to
                    // the content page.
                    Intent intent = new Intent(context, ContentPageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("conId", content.getConId());
                    bundle.putString("contentType", content.getType());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });

        // Reset before the switch, so that only a v row with a link or an icon link ends up
        // showing the overlay.
        holder.binding.videoIconLayout.setVisibility(View.GONE);

        // A type outside p, t, c and v matches no case, leaving the icon, type label and page text
        // as the recycled view had them.
        switch (content.getType()) {

            case "p":
            case "t":
                // With an icon link, Glide loads it center-cropped without animation, showing the
                // placeholder meanwhile. Otherwise a fixed drawable is used.
                if (context != null && !TextUtils.isEmpty(content.getIconLink())) {
                    ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(content.getIconLink()).placeholder(R.mipmap.no_image_icon)).centerCrop()).dontAnimate()).into(holder.binding.iconImage);
                } else {
                    holder.binding.iconImage.setImageResource(R.drawable.ic_doc_new_content_big);
                }
                holder.binding.contentType.setText(R.string.doc);
                if (!TextUtils.isEmpty(content.getPagesAndDuration())) {
                    holder.binding.pageCount.setVisibility(View.VISIBLE);
                    holder.binding.pageCount.setText(content.getPagesAndDuration());
                } else {
                    holder.binding.pageCount.setVisibility(View.GONE);
                }
                break;
            case "c":
                holder.binding.videoIconLayout.setVisibility(View.GONE);
                holder.binding.iconImage.setImageResource(R.drawable.icon_vimeo_video);
                holder.binding.contentType.setText(R.string.video);
                if (!TextUtils.isEmpty(content.getPagesAndDuration())) {
                    holder.binding.pageCount.setVisibility(View.VISIBLE);
                    holder.binding.pageCount.setText(content.getPagesAndDuration());
                } else {
                    holder.binding.pageCount.setVisibility(View.GONE);
                }
                break;
            case "v":
                // The helper gets both the link and the icon link; the overlay below is shown if
                // either one is non-empty.
                AppUtils2.loadThumbnail(context, holder.binding.iconImage, content.getLink(), content.getIconLink(), "v", true);
                if (TextUtils.isEmpty(content.getLink()) && TextUtils.isEmpty(content.getIconLink())) {
                    holder.binding.videoIconLayout.setVisibility(View.GONE);
                } else {
                    holder.binding.videoIconLayout.setVisibility(View.VISIBLE);
                }
                holder.binding.contentType.setText(R.string.video);
                if (!TextUtils.isEmpty(content.getPagesAndDuration())) {
                    holder.binding.pageCount.setVisibility(View.VISIBLE);
                    holder.binding.pageCount.setText(content.getPagesAndDuration());
                } else {
                    holder.binding.pageCount.setVisibility(View.GONE);
                }
                break;
        }

        // Short-circuiting means parseDouble runs only on a non-empty price, so "0" or "0.00"
        // counts as free. A non-numeric price throws NumberFormatException here.
        if (!TextUtils.isEmpty(content.getPrice()) && Double.parseDouble(content.getPrice()) > 0 && !isSubscribed) {
            holder.binding.unlockText.setVisibility(View.VISIBLE);
        } else {
            holder.binding.unlockText.setVisibility(View.GONE);
        }

        // Hidden on every bind, so the uploader line never appears in this list.
        holder.binding.uploaderText.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }
}
