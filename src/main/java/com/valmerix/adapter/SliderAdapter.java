/*
 * The intro pages of SliderActivity: each page shows a Slider's picture, main text and sub text.
 * The screen turns the pages on a timer; while a finger is on a page the Listener pauses that
 * timer, and lifting it resumes it. Each page's root view is also the key object that
 * isViewFromObject compares against.
 */
package com.valmerix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.valmerix.R;
import com.valmerix.datamodels.Slider;

import java.util.ArrayList;

public class SliderAdapter extends PagerAdapter {

    public interface Listener {
        void pauseAutoSlide();

        void resumeAutoSlide();
    }

    private final Context context;
    private final ArrayList<Slider> sliders;
    private final Listener listener;

    public SliderAdapter(Context context, ArrayList<Slider> sliders, Listener listener) {
        this.context = context;
        this.sliders = sliders;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return sliders == null ? 0 : sliders.size();
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_slider, container, false);
        ImageView slideImage = view.findViewById(R.id.ivSlideImage);
        TextView mainText = view.findViewById(R.id.tvSlideMainText);
        TextView subText = view.findViewById(R.id.tvSlideSubText);
        Slider slider = sliders.get(position);
        slideImage.setImageResource(slider.getImageResource());
        mainText.setText(slider.getMainText());
        subText.setText(slider.getSubText());

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (listener != null) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            listener.pauseAutoSlide();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            listener.resumeAutoSlide();
                            break;
                    }
                }
                // Not consumed, so the ViewPager still gets the swipe.
                return false;
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
