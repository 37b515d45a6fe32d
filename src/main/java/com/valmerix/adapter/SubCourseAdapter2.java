/*
 * Lists the sub courses (chapters) of a course on its content tab, one named row each. A tap
 * opens SubCourseActivity for that sub course as a sub topic, with the base course, the
 * enrolment flag, the bundle and whether the bundle is an Infinity one.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.SubCourseActivity;
import com.valmerix.databinding.CourseItemBinding;
import com.valmerix.datamodels.Course;

import java.util.ArrayList;

/**
 * Every launch from this list gets the same base course, enrolment flag, bundle id and Infinity
 * flag, which are fixed in the constructor. Only the sub course id and position change from row to
 * row.
 */
public class SubCourseAdapter2 extends RecyclerView.Adapter<SubCourseAdapter2.SubCourseViewHolder> {

    private final Activity activity;
    private final ArrayList<Course> subCourses;
    private final boolean isEnrolled;
    private final String baseCourseId;
    private final int bundleId;
    private final boolean isInfinity;

    public SubCourseAdapter2(Activity activity, ArrayList<Course> subCourses, boolean isEnrolled, String baseCourseId, int bundleId, boolean isInfinity) {
        this.activity = activity;
        this.subCourses = subCourses;
        this.isEnrolled = isEnrolled;
        this.baseCourseId = baseCourseId;
        this.bundleId = bundleId;
        this.isInfinity = isInfinity;
    }

    @NonNull
    @Override
    public SubCourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CourseItemBinding binding = CourseItemBinding.inflate(LayoutInflater.from(activity), parent, false);
        final SubCourseViewHolder holder = new SubCourseViewHolder(binding);
        // The listener is attached once per holder, not once per bind. The position is read when
        // the tap happens, so it matches the row's current place after inserts or removals.
        binding.courseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getBindingAdapterPosition();
                // NO_POSITION is -1 while the row is being removed or a data change is not yet
                // laid out. Returning here avoids subCourses.get(-1) throwing.
                if (position == RecyclerView.NO_POSITION)
                    return;
                Bundle bundle = new Bundle();
                bundle.putString("courseId", subCourses.get(position).getCourseId());
                bundle.putString("baseCourseId", baseCourseId);
                bundle.putBoolean("isEnrolled", isEnrolled);
                // Rows map one to one onto list items, so this adapter position is also the sub
                // course's index in subCourses.
                bundle.putInt("itemPosition", position);
                // This adapter always opens its rows as sub topics.
                bundle.putBoolean("isSubTopic", true);
                bundle.putInt("bundleId", bundleId);
                bundle.putBoolean("isInfinity", isInfinity);
                // The activity passed to the constructor starts the screen, so that activity must
                // still be alive when a row is tapped.
                Intent intent = new Intent(activity, SubCourseActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SubCourseViewHolder holder, int position) {
        // Only the title is bound; all other views of the course item keep their layout defaults.
        holder.binding.courseName.setText(subCourses.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // A null list shows no sub courses.
        return subCourses == null ? 0 : subCourses.size();
    }

    static class SubCourseViewHolder extends RecyclerView.ViewHolder {
        private final CourseItemBinding binding;

        SubCourseViewHolder(CourseItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
