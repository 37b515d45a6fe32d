/*
 * Pages through the images listed in the "image_list" extra, with a row of dots marking the
 * current page. ImagePagerAdapter builds one page per URL, loads it with Picasso, hides that
 * page's spinner on success and gives the image pinch-to-zoom up to 4x. A page-change listener
 * calls updateDots, which rebuilds the whole dot row each time.
 */
package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.customViews.pinchtozoom.PinchToZoomTouchListener;
import com.valmerix.databinding.ImageViewerBinding;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImageViewerActivity extends AppCompatActivity {

    /**
     * The gap after each dot: 5dp converted to pixels in onCreate, before any dots are drawn.
     */
    private int padding;
    private ArrayList<String> imageUrls;
    private ImageViewerBinding binding;

    /**
     * Rebuilds every dot on each call instead of recoloring, so the row always matches
     * imageUrls.size(). All dots start gray and currentPage is then set white; for example, 3
     * images on page 1 give gray, white, gray.
     */
    private void updateDots(int currentPage) {
        int count = imageUrls == null ? 0 : imageUrls.size();
        TextView[] dots = new TextView[count];
        binding.llDots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(AppUtils2.toSpanned("&#8226;"));
            dots[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            dots[i].setTextColor(ContextCompat.getColor(this, R.color.gray_dark));
            dots[i].setPadding(0, 0, padding, 0);
            binding.llDots.addView(dots[i]);
        }
        // Guards the index, so an empty list draws no dots and highlights nothing.
        if (count > 0)
            dots[currentPage].setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ImageViewerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        padding = AppUtils.dpToPx(this, 5);

        imageUrls = getIntent().getStringArrayListExtra("image_list");

        binding.ivClose.setOnClickListener(this::onBackClicked);
        binding.viewPager.setAdapter(new ImagePagerAdapter(this, imageUrls));
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                super.onPageSelected(pos);
                updateDots(pos);
            }
        });
        // The listener fires only on later page changes, so the first page is marked here.
        updateDots(0);
    }

    class ImagePagerAdapter extends PagerAdapter {
        private final Context context;
        private final ArrayList<String> images;

        public ImagePagerAdapter(Context context, ArrayList<String> images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so the view and the object
            // are compared by identity.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added to the container.
            container.removeView((View) object);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View imageLayout = LayoutInflater.from(ImageViewerActivity.this).inflate(R.layout.item_full_image, container, false);
            final ImageView imageView = imageLayout.findViewById(R.id.ivImage);
            final ProgressBar progressBar = imageLayout.findViewById(R.id.progress_bar);

            // The page is added to the container before it is returned, as PagerAdapter requires.
            container.addView(imageLayout);

            // If the load fails the spinner stays visible.
            Picasso.get().load(images.get(position)).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {

                }
            });

            // Any failure setting up touch handling is ignored, and the image is then shown
            // without zoom.
            try {
                PinchToZoomTouchListener pinchToZoomTouchListener = new PinchToZoomTouchListener(context);
                pinchToZoomTouchListener.setMaxZoom(4.0f);
                imageView.setOnTouchListener(pinchToZoomTouchListener);
            } catch (Exception ignored) {
            }

            return imageLayout;
        }
    }

    private void onBackClicked(View view) {
        finish();
    }
}
