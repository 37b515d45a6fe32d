/*
 * Binds a list of courses to cards that show an image, a title and an added or not-added state,
 * and reports taps to a callback. The click listener is attached once per holder in
 * onCreateViewHolder and reads the holder's adapter position at click time, not a position
 * captured at bind time. Binding touches only the image, title, background, title drawable and
 * start section. Most other views looked up in the holder keep their layout defaults.
 */
package com.valmerix.adapter;

import static android.view.View.GONE;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.RequestBuilder;
import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Course;

import java.util.ArrayList;

public class CourseEnrollAdapter extends RecyclerView.Adapter<CourseEnrollAdapter.CourseEnrollViewHolder> {

    private final ArrayList<Course> courses;
    private final boolean hideStart;
    private final ItemClickCallback listener;

    private final Context context;

    public CourseEnrollAdapter(Context context, boolean hideStart, ArrayList<Course> courses, ItemClickCallback listener) {
        this.hideStart = hideStart;
        this.courses = courses;
        this.listener = listener;
        this.context = context;
    }

    /**
     * getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the item is gone by the time of
     * the tap, and that value is passed on unchanged.
     */
    private void onCourseClick(CourseEnrollViewHolder holder, View v) {
        listener.onItemClick(v, holder.getAdapterPosition());
    }


    @Override
    public void onBindViewHolder(@NonNull CourseEnrollViewHolder holder, int position) {
        Course course = courses.get(position);

        if (!TextUtils.isEmpty(course.getImage())) {
            ((RequestBuilder) com.bumptech.glide.Glide.with(context).load(course.getImage()).placeholder(R.mipmap.no_image_icon)).into(holder.courseImage);
        } else {
            // Clearing cancels any pending Glide request on this recycled ImageView, so an earlier
            // load cannot overwrite the placeholder set next.
            com.bumptech.glide.Glide.with(context).clear(holder.courseImage);
            holder.courseImage.setImageResource(R.mipmap.no_image_icon);
        }

        holder.title.setText(course.getTitle());

        // Added courses get the rounded blue background and a checkmark at the title's end; others
        // get no background and a grey add icon. Both branches set both values, so recycled
        // holders never keep the old state.
        if (course.isAdded()) {
            holder.parentLayout.setBackground(context.getResources().getDrawable(R.drawable.rect_round_blue_8radius));
            holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checkmark_25dp, 0);
        } else {
            holder.parentLayout.setBackground(null);
            holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_add_grey, 0);
        }

        // hideStart is final, so every row in one adapter takes the same branch, and a hidden
        // start section is never shown again.
        if (hideStart) {
            holder.letsStartLayout.setVisibility(GONE);
        } else {
            holder.letsStartText.setText(R.string.join_course);
        }
    }

    @NonNull
    @Override
    public CourseEnrollViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context, not the stored one.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_enroll_item, parent, false);
        CourseEnrollViewHolder holder = new CourseEnrollViewHolder(view);
        view.setOnClickListener(v -> onCourseClick(holder, v));
        return holder;
    }

    @Override
    public int getItemCount() {
        return courses == null ? 0 : courses.size();
    }

    /**
     * Looks up every view once per holder, so binding does no findViewById calls.
     */
    static class CourseEnrollViewHolder extends RecyclerView.ViewHolder {
        ImageView courseImage;
        TextView addButton, title, progress, contentCount, videoCount, quizCount, enrolledCount, uploadedBy;
        ProgressBar progressBar;
        FrameLayout parentLayout;
        LinearLayout progressLayout;
        LinearLayout mainLayout;
        TextView letsStartText;
        LinearLayout letsStartLayout;
        LottieAnimationView handAnimation;

        CourseEnrollViewHolder(View itemView) {
            super(itemView);
            addButton = itemView.findViewById(R.id.tvAdd);
            title = itemView.findViewById(R.id.tvTitle);
            progress = itemView.findViewById(R.id.tvProgress);
            contentCount = itemView.findViewById(R.id.tvContentCount);
            videoCount = itemView.findViewById(R.id.tvVideoCount);
            quizCount = itemView.findViewById(R.id.tvQuizCount);
            enrolledCount = itemView.findViewById(R.id.tvEnrolledCount);
            uploadedBy = itemView.findViewById(R.id.tvUploadedBy);
            progressBar = itemView.findViewById(R.id.pbCourseProgress);
            progressLayout = itemView.findViewById(R.id.llProgressLayout);
            mainLayout = itemView.findViewById(R.id.llMain);
            parentLayout = itemView.findViewById(R.id.rlParent);
            courseImage = itemView.findViewById(R.id.ivCourseImage);
            letsStartText = itemView.findViewById(R.id.tvLetsStart);
            letsStartLayout = itemView.findViewById(R.id.llLetsStart);
            handAnimation = itemView.findViewById(R.id.handAnimationView);
        }
    }
}
