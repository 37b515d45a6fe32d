/*
 * Lists study packages and opens SubscriptionPaymentActivity for the one chosen. Each bind reads
 * the category id and name from the default shared preferences and shows either an
 * infinity-package banner or a bundle row. It then sets click listeners on both layouts, and only
 * the visible one can be tapped. Both listeners pass the category id and name, a bundle id and a
 * course id of "0" as extras, so the payment screen receives the category read at bind time.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.databinding.PackageItemBinding;
import com.valmerix.datamodels.Package;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class PackageListAdapter extends RecyclerView.Adapter<PackageListAdapter.PackageViewHolder> {

    private final ArrayList<Package> packages;
    private final Activity activity;
    private boolean showInfinityPackage;

    public PackageListAdapter(Activity activity, ArrayList<Package> packages, boolean showInfinityPackage) {
        this.activity = activity;
        this.packages = packages;
        this.showInfinityPackage = showInfinityPackage;
    }

    @Override
    public void onBindViewHolder(final PackageViewHolder holder, final int position) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        // Missing keys default to "0", so the banner text can end in "0". Both values are captured
        // by the listeners below when the row is bound, so a later preference change shows up only
        // after a rebind.
        final String catId = preferences.getString("catId", "0");
        final String catName = preferences.getString("catName", "0");

        final Package aPackage = this.packages.get(position);

        // With showInfinityPackage set, row 0 shows the infinity banner in place of the first
        // package. The package at index 0 is still read, but none of its fields are shown. The
        // title and subtitle get identical text, with catName at the end.
        if (position == 0 && showInfinityPackage) {
            holder.binding.infinityLayout.setVisibility(View.VISIBLE);
            holder.binding.packageLayout.setVisibility(View.GONE);

            holder.binding.infinityTitle.setText(String.format("ValmeRix Infinity Package for %s", catName));
            holder.binding.infinitySubtitle.setText(String.format("ValmeRix Infinity Package for %s", catName));
            holder.binding.infinityIcon.setImageResource(R.mipmap.ic_infinity_newer);

        } else {
            // Each branch sets both visibilities, so a reused row switches fully between banner
            // and bundle.
            holder.binding.infinityLayout.setVisibility(View.GONE);
            holder.binding.packageLayout.setVisibility(View.VISIBLE);
            holder.binding.bundleTitle.setText(aPackage.getBundleTitle());

            // The image is loaded only while the activity is alive, because Glide rejects a
            // destroyed one. The title is set either way.
            if (this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                Glide.with(this.activity)
                        .load(aPackage.getBundleImage())
                        .centerCrop()
                        .dontAnimate()
                        .placeholder(R.mipmap.no_image_icon)
                        .into(holder.binding.bundleImage);
            }
        }

        holder.binding.packageLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(PackageListAdapter.this.activity);
                // The event name depends on the host screen: Sub_StudyPackage_click inside
                // SubscriptionPaymentActivity and pt_StudyPackage_click everywhere else.
                if (PackageListAdapter.this.activity instanceof SubscriptionPaymentActivity) {
                    analytics.logEvent("Sub_StudyPackage_click", null);
                } else {
                    analytics.logEvent("pt_StudyPackage_click", null);
                }

                // The package is looked up when the click happens rather than taken from the
                // bind-time aPackage.
                Package pack = packages.get(holder.getAdapterPosition());
                Bundle b = new Bundle();
                b.putString("catId", catId);
                b.putString("catName", catName);
                b.putInt("bundleId", pack.getBundleId());
                b.putString("courseId", "0");

                Intent i = new Intent(activity, SubscriptionPaymentActivity.class);
                i.putExtras(b);
                activity.startActivity(i);
            }
        });

        holder.binding.infinityLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FirebaseAnalytics.getInstance(PackageListAdapter.this.activity).logEvent("pt_package_infinity", null);
                Bundle b = new Bundle();
                b.putString("catId", catId);
                b.putString("catName", catName);
                // The infinity banner sends bundle id 0 instead of a package's own id.
                b.putInt("bundleId", 0);
                b.putString("courseId", "0");

                Intent i = new Intent(activity, SubscriptionPaymentActivity.class);
                i.putExtras(b);
                activity.startActivity(i);
            }
        });
    }

    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PackageItemBinding binding = PackageItemBinding.inflate(LayoutInflater.from(this.activity), parent, false);
        return new PackageViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return (this.packages == null) ? 0 : this.packages.size();
    }

    static class PackageViewHolder extends RecyclerView.ViewHolder {
        private final PackageItemBinding binding;

        public PackageViewHolder(PackageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
