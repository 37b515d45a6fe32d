/*
 * Shows courses as cards, each with a radio button, through a BaseAdapter, and at most one button
 * is checked at a time. The checked row is kept as an index. A card tap stores that index, redraws
 * the list and then tells the optional listener. Each getView call looks the row's views up again,
 * gives the first row its header and top margin, and loads the course image only while the hosting
 * Activity is alive.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.datamodels.Course;
import com.valmerix.util.AppUtils;

import java.util.ArrayList;

public class CourseRadioAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Course> courses;
    /**
     * -1 matches no row, so nothing is checked until the first tap.
     */
    private int selectedPosition = -1;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The clicked row becomes the checked one and the list redraws; the click is passed on only
     * when a listener has been set.
     */
    private void notifyItemClicked(int position, View view) {
        selectedPosition = position;
        notifyDataSetChanged();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position);
        }
    }

    public CourseRadioAdapter(Context context, ArrayList<Course> courses) {
        this.context = context;
        this.courses = courses;
    }

    @Override
    public Course getItem(int i) {
        return this.courses.get(i);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list changes.
        return position;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
        ArrayList<Course> arrayList = this.courses;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CardView cardView;
        View selectCourseHeader;
        ImageView imageView;
        // Reuses the recycled row when one is given. Its views are still looked up on every call
        // because no holder is kept.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_view_course_radio, viewGroup, false);
        }
        cardView = view.findViewById(R.id.mCardView);
        imageView = (ImageView)view.findViewById(R.id.ivCourseImage);
        selectCourseHeader = view.findViewById(R.id.tvSelectCourse);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are given in dp and converted to pixels for the context's density.
        int marginStartEnd = AppUtils.dpToPx(this.context, 5);
        int marginTopBottom = AppUtils.dpToPx(this.context, 8);
        // Only the first row shows the header view and gets a top margin. Later rows have none, so
        // the gap between cards is the previous card's 8dp bottom margin.
        if (position == 0) {
            layoutParams.setMargins(marginStartEnd, marginTopBottom, marginStartEnd, marginTopBottom);
            selectCourseHeader.setVisibility(View.VISIBLE);
        } else {
            layoutParams.setMargins(marginStartEnd, 0, marginStartEnd, marginTopBottom);
            selectCourseHeader.setVisibility(View.GONE);
        }
        cardView.setLayoutParams(layoutParams);

        RadioButton radioButton = (RadioButton) view.findViewById(R.id.rbOption);
        TextView textView = (TextView) view.findViewById(R.id.tvOption);

        Course course = getItem(position);

        textView.setText(course.getCourseName());
        // Set on every call so a recycled row doesn't keep another row's checked state.
        radioButton.setChecked(position == this.selectedPosition);
        Context context = this.context;
        // Glide starts only for an Activity context that is neither finishing nor destroyed;
        // otherwise the image view is left as it is.
        if (context != null && (context instanceof Activity)) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                Glide.with(this.context).load(course.getImage()).centerCrop().dontAnimate().placeholder(R.mipmap.no_image_icon).into(imageView);
            }
        }
        // The lambda captures this call's position, which notifyItemClicked then makes the
        // selected one.
        cardView.setOnClickListener(v -> notifyItemClicked(position, v));
        return view;
    }
}
