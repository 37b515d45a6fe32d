/*
 * Shows course cards with an image and a title, plus a join-course prompt for courses the user has
 * not joined. Clicks go out through ItemClickCallback with the clicked view and the holder's getAdapterPosition()
 * value, which the callback owner maps back to a course. The holder looks up many more views of
 * item_view_course2_new than binding fills; only the image, title and let's-start views are
 * touched here.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Course;

import java.util.ArrayList;

public class CourseListAdapter4 extends RecyclerView.Adapter<CourseListAdapter4.CourseCardViewHolder> {

    /**
     * True hides the let's-start layout on every card; false keeps it and sets its text to the
     * join-course string.
     */
    private final boolean isEnrolled;
    /**
     * Kept as given: getItemCount treats null as empty, and binding reads the list by position.
     */
    private final ArrayList<Course> courses;
    private final ItemClickCallback callback;
    private final Context context;

    public CourseListAdapter4(Context context, boolean isEnrolled, ArrayList<Course> courses, ItemClickCallback callback) {
        this.isEnrolled = isEnrolled;
        this.courses = courses;
        this.callback = callback;
        this.context = context;
    }

    /**
     * Shared by every row's listener. It reads the holder at click time, because no item is bound
     * yet when the listener is created in onCreateViewHolder.
     */
    private void onItemClick(CourseCardViewHolder holder, View view) {
        callback.onItemClick(view, holder.getAdapterPosition());
    }

    @Override
    public CourseCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_course2_new, parent, false);
        CourseCardViewHolder holder = new CourseCardViewHolder(layoutView);
        // Set once per created view, so a recycled holder keeps the same listener.
        layoutView.setOnClickListener(view -> {
            onItemClick(holder, view);
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(CourseCardViewHolder holder, int position) {
        Course course = courses.get(position);
        // With an image URL, the image loads with the no-image icon passed into the load chain.
        // With no URL, the icon is set directly, so a recycled card does not keep the previous
        // course's picture.
        if (!TextUtils.isEmpty(course.getImage())) {
            com.bumptech.glide.Glide.with(context)
                    .load(course.getImage())
                    .placeholder(R.mipmap.no_image_icon)
                    .into(holder.courseImage);
        } else {
            com.bumptech.glide.Glide.with(context).clear(holder.courseImage);
            holder.courseImage.setImageResource(R.mipmap.no_image_icon);
        }
        holder.titleText.setText(course.getTitle());

        // Enrolled hides the layout. Not enrolled changes only the text and leaves the layout's
        // visibility as it is.
        if (isEnrolled) {
            holder.letsStartLayout.setVisibility(View.GONE);
        } else {
            holder.letsStartText.setText(R.string.join_course);
        }
    }

    @Override
    public int getItemCount() {
        if (courses == null)
            return 0;
        return courses.size();
    }


    /**
     * View references for one card, found once when the holder is created.
     */
    static class CourseCardViewHolder extends RecyclerView.ViewHolder {
        TextView addButton;
        TextView titleText;
        TextView progressText;
        TextView contentCountText;
        TextView videoCountText;
        TextView quizCountText;
        TextView enrolledCountText;
        TextView uploadedByText;
        ProgressBar progressBar;

        LinearLayout progressLayout;
        LinearLayout countLayout;
        ImageView courseImage;
        TextView letsStartText;
        LinearLayout letsStartLayout;
        LottieAnimationView handAnimation;

        CourseCardViewHolder(View view) {
            super(view);
            addButton = view.findViewById(R.id.tvAdd);
            titleText = view.findViewById(R.id.tvTitle);
            progressText = view.findViewById(R.id.tvProgress);
            contentCountText = view.findViewById(R.id.tvContentCount);
            videoCountText = view.findViewById(R.id.tvVideoCount);
            quizCountText = view.findViewById(R.id.tvQuizCount);
            enrolledCountText = view.findViewById(R.id.tvEnrolledCount);
            uploadedByText = view.findViewById(R.id.tvUploadedBy);

            progressBar = view.findViewById(R.id.pbCourseProgress);
            progressLayout = view.findViewById(R.id.llProgressLayout);
            countLayout = view.findViewById(R.id.llCountLayout);
            courseImage = view.findViewById(R.id.ivCourseImage);
            letsStartText = view.findViewById(R.id.tvLetsStart);
            letsStartLayout = view.findViewById(R.id.llLetsStart);
            handAnimation = view.findViewById(R.id.handAnimationView);
        }
    }
}
