/*
 * Shows course names from a list of CoursesBean in rows built with CourseItemBinding, and reports
 * which course was tapped. onBindViewHolder sets the name and puts a click listener on the row
 * layout. That listener passes the holder, the bound course and the view to onCourseClick, which
 * calls the CourseClickListener given at construction.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.databinding.CourseItemBinding;
import com.valmerix.datamodels.DynamicTestAndCourseModel;

import java.util.ArrayList;

public class CourseListAdapter2 extends RecyclerView.Adapter<CourseListAdapter2.CourseViewHolder> {

    private ArrayList<DynamicTestAndCourseModel.CoursesBean> courses;
    private CourseClickListener listener;
    private Activity activity;

    public CourseListAdapter2(Activity activity, ArrayList<DynamicTestAndCourseModel.CoursesBean> courses, CourseClickListener courseClickListener) {
        this.activity = activity;
        this.courses = courses;
        this.listener = courseClickListener;
    }

    @Override
    public void onBindViewHolder(final CourseViewHolder holder, int position) {
        // Returns without binding when the list is null or empty. getItemCount already reports 0
        // in that case.
        if(courses == null || courses.size() == 0)
            return;
        final DynamicTestAndCourseModel.CoursesBean course = courses.get(position);
        holder.binding.courseName.setText(course.getCourseName());

        holder.binding.courseLayout.setOnClickListener(v -> onCourseClick(holder, course, v));
    }

    private void onCourseClick(CourseViewHolder holder, DynamicTestAndCourseModel.CoursesBean course, View view) {
            // The course's id and name are passed in the subId and subName parameters of
            // onCourseSelected. The course is the one captured at bind time.
            listener.onCourseSelected(holder.getAdapterPosition(), course.getCourseId(), course.getCourseName());
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CourseItemBinding binding = CourseItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CourseViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return (courses == null)? 0 : courses.size();
    }

    public static class CourseViewHolder extends RecyclerView.ViewHolder {

        private final CourseItemBinding binding;

        public CourseViewHolder(final CourseItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    public interface CourseClickListener {
        void onCourseSelected(int position, int subId, String subName);
    }

    @Override
    public long getItemId(int position){
        return position;
    }
}
