/*
 * Supplies one page per banner to a ViewPager. instantiateItem inflates a slide, loads the banner
 * image into it with Glide, wires tap and long press to the shared callback, and adds the page to
 * the container. It returns the view itself as the page key, which is why isViewFromObject
 * compares by identity and destroyItem can remove that same view when the pager drops the page. A
 * null banner list counts as zero pages.
 */
package com.valmerix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.RequestBuilder;
import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.BannerAd;

import java.util.ArrayList;

public class BannerAdPagerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<BannerAd> banners;
    private ItemClickCallback listener;

    public BannerAdPagerAdapter(Context context, ArrayList<BannerAd> banners, ItemClickCallback listener) {
        this.context = context;
        this.banners = banners;
        this.listener = listener;
    }

    /**
     * Passes the tapped view and the page index to the host callback, which must be non-null
     * because it is called without a check.
     */
    private void onSlideClick(int position, View view) {
        this.listener.onItemClick(view, position);
    }

    /**
     * Called by the host after a long press has paused its auto-advance. The pages hold no
     * long-press state of their own, so there is nothing to change here.
     */
    public void onItemLongPressed() {
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return banners == null ? 0 : banners.size();
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.slide_item_container, container, false);
        ImageView slideImage = view.findViewById(R.id.imageSlide);
        // The pager passes a position between 0 and getCount() - 1, so the list is non-null here.
        BannerAd bannerAd = banners.get(position);
        // Without an image the slide keeps what the layout provides. If the load fails, the
        // fallback drawable is shown instead.
        if (bannerAd.getImage() != null)
            ((RequestBuilder) com.bumptech.glide.Glide.with(context).load(bannerAd.getImage()).error(R.drawable.background_drawable)).into(slideImage);
        // Each lambda captures its own position, so each slide reports its own index.
        slideImage.setOnClickListener(v -> onSlideClick(position, v));
        slideImage.setLongClickable(true);
        slideImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClick();
                // Returning false leaves the long press unconsumed, so the framework can still
                // deliver the ordinary click when the finger lifts.
                return false;
            }
        });
        container.addView(view);
        return view;
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
