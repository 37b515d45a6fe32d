/*
 * Lists sub-courses as chapter cards, each holding a nested vertical list of its contents shown by
 * a new ContentListAdapter2. The analytics, course, bundle, category and subscription values given
 * to the constructor are passed unchanged to every nested adapter. Before the nested adapter is
 * built, every content in the sub-course is marked enabled. This changes the Content objects
 * themselves, not copies, so anything else holding them sees the change.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.CourseSelectCallback;
import com.valmerix.databinding.ChapterwiseParentItemBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.SubCourse;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class SubCourseAdapter extends RecyclerView.Adapter<SubCourseAdapter.SubCourseViewHolder> {

    boolean loaded = false;
    private final boolean flag = false;
    private boolean isSubscribed = false;
    Context context;
    List<SubCourse> subCourses;
    CourseSelectCallback clickListener;
    LinearLayoutManager layoutManager;
    private String courseId;
    String catName, catId;
    int bundleId;
    boolean docOnly;
    FirebaseAnalytics analytics;

    public SubCourseAdapter(FirebaseAnalytics analytics, boolean docOnly, Context context, List<SubCourse> subCourses, CourseSelectCallback clickListener, String courseid, int bundleId, String catId, String catName, boolean isSubscribed) {
        this.context = context;
        this.subCourses = subCourses;
        this.clickListener = clickListener;
        this.courseId = courseid;
        this.bundleId = bundleId;
        this.catId = catId;
        this.catName = catName;
        this.docOnly = docOnly;
        this.analytics = analytics;
        this.isSubscribed = isSubscribed;
    }

    @NonNull
    @Override
    public SubCourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChapterwiseParentItemBinding binding = ChapterwiseParentItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new SubCourseViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull SubCourseViewHolder holder, int position) {
        final SubCourse subCourse = subCourses.get(position);
        holder.binding.chapterTitleText.setText(subCourses.get(position).getTitle());
        // A fresh layout manager is made on each bind because a layout manager can be attached to
        // only one RecyclerView. The field keeps only the most recent one.
        layoutManager = new LinearLayoutManager(context);
        holder.binding.contentList.setLayoutManager(layoutManager);
        // The rows listed here belong to an enrolled course, so each one opens.
        for (Content content : subCourse.getConList()) content.setEnabled(true);
        // A new nested adapter is created on every bind, replacing the one a recycled card held.
        holder.binding.contentList.setAdapter(new ContentListAdapter2(analytics,docOnly,context, subCourses.get(position).getConList(), courseId, bundleId, catId, catName, isSubscribed));
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes whenever the list shifts.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, unlike the null-guarded counts in the other adapters.
        return subCourses.size();
    }


    class SubCourseViewHolder extends RecyclerView.ViewHolder {


        private ChapterwiseParentItemBinding binding;

        public SubCourseViewHolder(ChapterwiseParentItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
