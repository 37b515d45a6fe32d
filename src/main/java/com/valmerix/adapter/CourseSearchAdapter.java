/*
 * Shows the results of a search inside one course: each row is a content item with a type icon
 * and its title. A tap opens the content page for that item, passing along the course and bundle
 * the search screen was opened for. The list is the screen's own, refilled in place.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.datamodels.CourseActivitySearchResult;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * Opening a result starts ContentPageActivity directly from the stored activity instead of
 * reporting back to the screen.
 */
public class CourseSearchAdapter extends RecyclerView.Adapter<CourseSearchAdapter.ResultViewHolder> {

    private final Activity activity;
    private final ArrayList<CourseActivitySearchResult> results;
    /**
     * Both values are fixed for the adapter's lifetime and sent with every click, so all results
     * open within the same course and bundle.
     */
    private final int bundleId;
    private final String courseId;

    public CourseSearchAdapter(Activity activity, ArrayList<CourseActivitySearchResult> results, int bundleId, String courseId) {
        this.activity = activity;
        this.results = results;
        this.bundleId = bundleId;
        this.courseId = courseId;
    }

    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the stored activity and attached to the parent only by the RecyclerView,
        // hence false.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_view_course_search, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {
        // The listener captures this result, and each rebind sets a new listener, so a click
        // always opens the item last bound to the row.
        final CourseActivitySearchResult result = results.get(position);
        holder.titleText.setText(result.getTitle());
        // "v" (video) and "c" (Vimeo video) get the video icon, anything else the document icon.
        String type = result.getType() == null ? "" : result.getType();
        if (type.equals("v") || type.equals("c"))
            holder.iconImage.setImageResource(R.drawable.icon_vimeo_video);
        else
            holder.iconImage.setImageResource(R.drawable.icon_doc_new);

        holder.resultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event carries no parameters and is logged before the page is
                // started.
                FirebaseAnalytics.getInstance(activity).logEvent("Search_Course_Result_Click", null);
                Bundle bundle = new Bundle();
                // contentType below is the type exactly as stored, which may be null, not the
                // normalized value used for the icon.
                bundle.putLong("conId", result.getConId());
                bundle.putString("contentType", result.getType());
                bundle.putString("courseId", courseId);
                bundle.putInt("bundleId", bundleId);
                // These two fixed labels name this search screen as the source of the click.
                bundle.putString("click_src", "Search Course");
                bundle.putString("click_src_name", "Search");
                Intent intent = new Intent(activity, ContentPageActivity.class);
                intent.putExtras(bundle);
                // Started from an Activity, so the new page joins the current task without extra
                // intent flags.
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return results == null ? 0 : results.size();
    }

    static class ResultViewHolder extends RecyclerView.ViewHolder {

        final LinearLayout resultLayout;
        final ImageView iconImage;
        final TextView titleText;

        ResultViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so each bind only sets the text, the icon
            // and the listener.
            resultLayout = itemView.findViewById(R.id.llResult);
            iconImage = itemView.findViewById(R.id.ivIcon);
            titleText = itemView.findViewById(R.id.tvTitle);
        }
    }
}
