/*
 * Shows a teacher's bundles as a horizontal row of tiles with title and cover image. A tap opens
 * the payment screen for that bundle, with the stored category and course id "0", as the other
 * bundle tiles of the app do.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.databinding.ItemViewTopClassesBinding;
import com.valmerix.datamodels.TeacherCreatedCourses;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

/**
 * Each tile's click listener is attached once, when its holder is created. It looks up the bundle
 * position at tap time, so a recycled or moved tile opens the bundle it currently shows.
 */
public class TeacherBundleAdapter extends RecyclerView.Adapter<TeacherBundleAdapter.BundleViewHolder> {

    private final Activity activity;
    private final List<TeacherCreatedCourses.Bundle> bundles;

    public TeacherBundleAdapter(Activity activity, List<TeacherCreatedCourses.Bundle> bundles) {
        this.activity = activity;
        this.bundles = bundles;
    }

    @NonNull
    @Override
    public BundleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewTopClassesBinding binding = ItemViewTopClassesBinding.inflate(LayoutInflater.from(activity), parent, false);
        final BundleViewHolder holder = new BundleViewHolder(binding);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getBindingAdapterPosition();
                // The guard returns early in two cases. NO_POSITION comes while the holder is
                // being removed or a layout is pending. A position at or past the list size means
                // the list shrank before the adapter was notified. Without it, bundles.get would
                // throw.
                if (position == RecyclerView.NO_POSITION || position >= bundles.size())
                    return;
                FirebaseAnalytics.getInstance(activity).logEvent("TeacherProfile_Bundle", null);
                // catId and catName are whatever was last stored in the default preferences. When
                // a key is absent, the fallback "0" is sent.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                Bundle bundle = new Bundle();
                bundle.putString("catId", prefs.getString("catId", "0"));
                bundle.putString("catName", prefs.getString("catName", "0"));
                // Only bundleId is passed as an int; the other extras are strings.
                bundle.putInt("bundleId", bundles.get(position).getBundleId());
                bundle.putString("courseId", "0");
                Intent intent = new Intent(activity, SubscriptionPaymentActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BundleViewHolder holder, int position) {
        TeacherCreatedCourses.Bundle item = bundles.get(position);
        holder.binding.tvTitle.setText(item.getTitle());
        // The tile layout also has stats and price views. They are hidden again on every bind
        // because recycled tiles come back in whatever state they were in.
        holder.binding.llCourseStats.setVisibility(View.GONE);
        holder.binding.tvPrice.setVisibility(View.GONE);
        // When the activity is finishing or destroyed, no load starts. A recycled tile may then
        // keep the previous bundle's image.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            Glide.with(activity).load(item.getImage()).centerCrop().placeholder(R.mipmap.no_image_icon).into(holder.binding.ivImage);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero tiles, so no holder exists and the click handler never calls
        // bundles.size() on null.
        return bundles == null ? 0 : bundles.size();
    }

    static class BundleViewHolder extends RecyclerView.ViewHolder {
        private final ItemViewTopClassesBinding binding;

        BundleViewHolder(ItemViewTopClassesBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
