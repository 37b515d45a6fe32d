/*
 * Shows courses as tiles with a title, an image and, only inside SubscriptionPaymentActivity, a
 * "by owner" line. Taps go to the ItemClickCallback with the view and the holder's getAdapterPosition()
 * rather than a captured index. The reported count is stored apart from the list and can be
 * replaced through setItemCount.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.databinding.ItemViewTopClassesBinding;
import com.valmerix.datamodels.Course;

import java.util.ArrayList;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseItemViewHolder> {

    private final ArrayList<Course> courses;
    /**
     * Starts as the list size, or 0 for a null list, and is what getItemCount reports. Callers of
     * setItemCount must keep it at or below courses.size(), since onBindViewHolder calls
     * courses.get for every position below it.
     */
    private int itemCount;
    private final ItemClickCallback callback;
    private final Context context;

    public CourseAdapter(Context context, ArrayList<Course> courses, ItemClickCallback callback) {
        this.context = context;
        this.courses = courses;
        this.itemCount = (courses == null) ? 0 : courses.size();
        this.callback = callback;
    }

    @Override
    public CourseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewTopClassesBinding binding = ItemViewTopClassesBinding.inflate(LayoutInflater.from(context), parent, false);
        CourseItemViewHolder holder = new CourseItemViewHolder(binding);
        // The listener is attached once per created holder, not per bind, so it consults the
        // holder at click time instead of capturing a position.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onItemClick(view, holder.getAdapterPosition());
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(CourseItemViewHolder holder, int position) {
        Course course = courses.get(position);
        holder.binding.tvTitle.setText(course.getTitle());
        // Image loading is skipped when the context is null, is not an Activity, or is a finishing
        // or destroyed Activity; the ImageView then keeps whatever it last showed.
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
            com.bumptech.glide.Glide.with(context)
                    .load(course.getImage())
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.mipmap.no_image_icon)
                    .into(holder.binding.ivImage);
        }

        // For example, inside SubscriptionPaymentActivity a course owner of "Team" makes the price
        // view read "by Team". With no owner, or on any other screen, the view is hidden.
        if (context instanceof SubscriptionPaymentActivity) {
            if (!TextUtils.isEmpty(course.getCourseOwner())) {
                holder.binding.tvPrice.setText(String.format("by %s", course.getCourseOwner()));
                holder.binding.tvPrice.setVisibility(View.VISIBLE);
            } else {
                holder.binding.tvPrice.setVisibility(View.GONE);
            }
        } else {
            holder.binding.tvPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Only changes the stored count. Nothing here notifies the RecyclerView, so the caller must do
     * that for the change to appear.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    static class CourseItemViewHolder extends RecyclerView.ViewHolder {
        private final ItemViewTopClassesBinding binding;

        public CourseItemViewHolder(ItemViewTopClassesBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
