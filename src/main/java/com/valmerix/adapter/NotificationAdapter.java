/*
 * Shows the notification inbox: an icon, the title, the HTML description and the date of each
 * notification. The two fixed entries the screen adds carry a local icon resource; the others
 * load their image from the server. Unread notifications (readStatus "0") have a bold title. A
 * tap opens the notification's link through the app's deep-link routing.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.datamodels.ValmeRixNotification;
import com.valmerix.util.AppUtils2;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * Every row's click listener shares the one FirebaseAnalytics instance, which the constructor
 * fetches for the adapter's activity.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    private final Activity activity;
    private final ArrayList<ValmeRixNotification> notifications;
    private final FirebaseAnalytics analytics;

    public NotificationAdapter(Activity activity, ArrayList<ValmeRixNotification> notifications) {
        this.activity = activity;
        this.notifications = notifications;
        analytics = FirebaseAnalytics.getInstance(activity);
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_view_notification, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        // Declared final so the click listener below can capture it. The listener is set again on
        // each bind and replaces the last one, so a recycled row opens the link of the
        // notification bound to it most recently.
        final ValmeRixNotification notification = notifications.get(position);
        holder.titleText.setText(notification.getTitle());
        // "0".equals(...) works even when the read status is null, and then gives the normal
        // typeface. The typeface is set in both cases so a recycled row does not keep the bold of
        // an earlier unread item.
        holder.titleText.setTypeface(null, "0".equals(notification.getReadStatus()) ? Typeface.BOLD : Typeface.NORMAL);
        // An empty or null description clears the text so a reused row shows no old description.
        // FROM_HTML_MODE_LEGACY turns the server's HTML tags into styled text.
        if (!TextUtils.isEmpty(notification.getDescription()))
            holder.descriptionText.setText(Html.fromHtml(notification.getDescription(), Html.FROM_HTML_MODE_LEGACY));
        else
            holder.descriptionText.setText("");
        // A missing date hides the view with GONE, so the row takes no space for it. VISIBLE is
        // set again when a date is present because the holder may come from a dateless row.
        if (!TextUtils.isEmpty(notification.getDate())) {
            holder.dateText.setText(notification.getDate());
            holder.dateText.setVisibility(View.VISIBLE);
        } else {
            holder.dateText.setVisibility(View.GONE);
        }

        // The fixed entries have a local icon; server entries load their image.
        if (notification.getIconResource() != 0) {
            holder.iconImage.setImageResource(notification.getIconResource());
        } else if (!activity.isFinishing() && !activity.isDestroyed()) {
            Glide.with(activity).load(notification.getImage()).placeholder(R.mipmap.no_image_icon).into(holder.iconImage);
        }

        holder.notificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is logged before the link check, so taps on notifications without a link
                // are counted too.
                analytics.logEvent("Notification_click", null);
                // A notification without a link only logs the tap.
                if (!TextUtils.isEmpty(notification.getLink()))
                    AppUtils2.handleDeepLink(Uri.parse(notification.getLink()), activity, "Notifications");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return notifications == null ? 0 : notifications.size();
    }

    /**
     * The views are looked up once, when the row is inflated, and each bind reuses them.
     */
    static class NotificationViewHolder extends RecyclerView.ViewHolder {

        final LinearLayout notificationLayout;
        final ImageView iconImage;
        final TextView titleText, descriptionText, dateText;

        NotificationViewHolder(View itemView) {
            super(itemView);
            notificationLayout = itemView.findViewById(R.id.llNotification);
            iconImage = itemView.findViewById(R.id.ivIcon);
            titleText = itemView.findViewById(R.id.tvTitle);
            descriptionText = itemView.findViewById(R.id.tvDescription);
            dateText = itemView.findViewById(R.id.tvDate);
        }
    }
}
