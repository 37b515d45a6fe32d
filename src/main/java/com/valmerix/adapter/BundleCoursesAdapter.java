/*
 * Lists the courses of a package as cards, each showing title, first speciality, author, weekly
 * learner count, a cover image and, when present, a nested vertical list of speciality chips. A
 * tap on a card looks up its course when the tap happens, passes the course id as a string to
 * ForumNavigator.onCourseSelected and logs a PackageScr_courses_click event. The activity passed
 * in is used for inflation, image loading, navigation and analytics.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.databinding.PackageCourseItemBinding;
import com.valmerix.datamodels.PackageDetails;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.ForumNavigator;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class BundleCoursesAdapter extends RecyclerView.Adapter<BundleCoursesAdapter.CourseViewHolder> {

    private final Activity activity;
    /**
     * Held by reference, not copied; a null list is allowed and gives zero rows through
     * getItemCount.
     */
    private final ArrayList<PackageDetails.CoursesDetail> courses;

    public BundleCoursesAdapter(Activity activity, ArrayList<PackageDetails.CoursesDetail> courses) {
        this.activity = activity;
        this.courses = courses;
    }

    /**
     * Uses the value of holder.getAdapterPosition() as the index into courses at tap time, so the single listener
     * set in onCreateViewHolder stays correct after the holder is rebound to another course.
     */
    private void openCourse(CourseViewHolder holder, View view) {
        int pos = holder.getAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) return;
        PackageDetails.CoursesDetail coursesDetail = courses.get(pos);
        ForumNavigator.onCourseSelected(activity, String.valueOf(coursesDetail.getCourseId()));
        FirebaseAnalytics.getInstance(activity).logEvent("PackageScr_courses_click", null);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
        // Guard for a null or empty list; getItemCount already returns 0 in both cases.
        if (courses == null || courses.size() == 0) return;

        PackageDetails.CoursesDetail c = courses.get(position);
        holder.binding.titleText.setText(c.getTitle());

        // Only the first entry of the speciality list is written into specialityText.
        if (c.getSpeciality() != null && c.getSpeciality().size() != 0) {
            holder.binding.specialityText.setText(c.getSpeciality().get(0));
        } else {
            holder.binding.specialityText.setText("");
        }
        AppUtils2.setExpandableText(holder.binding.specialityText, 4, "...more", true, false);
        holder.binding.authorText.setText(String.format("by %s", c.getUserName()));
        holder.binding.studentsText.setText(String.format("%s students learning this week", c.getUsersCount()));

        // Glide rejects a destroyed activity, so the cover image is skipped once the activity is
        // finishing or destroyed, and the bind does not fail.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            Glide.with(activity).load(c.getImage()).centerCrop().placeholder(R.mipmap.no_image_icon).into(holder.binding.courseImage);
        }

        // A new SpecialityChipAdapter and LinearLayoutManager are built on every bind; rows with a
        // null or empty speciality_new list hide the whole container.
        if (c.getSpeciality_new() != null && !c.getSpeciality_new().isEmpty()) {
            holder.binding.specialityContainer.setVisibility(View.VISIBLE);
            SpecialityChipAdapter specialityChipAdapter = new SpecialityChipAdapter(activity, c.getSpeciality_new());
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            holder.binding.specialityList.setLayoutManager(layoutManager);
            holder.binding.specialityList.setAdapter(specialityChipAdapter);
        } else {
            holder.binding.specialityContainer.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The click listener is attached once per holder here, not on every bind.
        PackageCourseItemBinding binding = PackageCourseItemBinding.inflate(LayoutInflater.from(activity), parent, false);
        CourseViewHolder holder = new CourseViewHolder(binding);
        holder.binding.getRoot().setOnClickListener(v -> openCourse(holder, v));
        return holder;
    }

    @Override
    public int getItemCount() {
        return (courses == null ? 0 : courses.size());
    }

    static class CourseViewHolder extends RecyclerView.ViewHolder {
        private final PackageCourseItemBinding binding;

        public CourseViewHolder(PackageCourseItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
