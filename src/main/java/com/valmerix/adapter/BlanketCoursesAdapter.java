/*
 * Shows bundle categories as a list of selectable labels. The row whose position equals
 * selectedPosition is drawn selected, and tapping a label passes the view and row position to the
 * ItemClickCallback. The adapter never changes the selection on a tap; the caller sets it through
 * setSelectedPosition.
 */
package com.valmerix.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.SubscriptionPaymentData;

import java.util.List;

public class BlanketCoursesAdapter extends RecyclerView.Adapter<BlanketCoursesAdapter.CategoryViewHolder> {

    private final List<SubscriptionPaymentData.BundleWiseCourses> categories;
    /**
     * Index of the highlighted category. A value outside the list range leaves every row
     * unselected.
     */
    private int selectedPosition;
    private ItemClickCallback listener;

    public BlanketCoursesAdapter(List<SubscriptionPaymentData.BundleWiseCourses> categories, int selectedPosition, ItemClickCallback listener) {
        this.categories = categories;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        final TextView categoryText;
        LinearLayout categoryLayout;

        CategoryViewHolder(View itemView) {
            super(itemView);
            categoryText = itemView.findViewById(R.id.tvCourseCategory);
            categoryLayout = itemView.findViewById(R.id.llCourseCategory);
        }
    }

    /**
     * Reads the position from holder.getAdapterPosition() when the tap happens and drops the tap when it is
     * negative, such as -1, so the callback only receives positions of 0 or more.
     */
    private void onCategoryClick(CategoryViewHolder holder, View v) {
        int pos = holder.getAdapterPosition();
        if (pos > -1) {
            listener.onItemClick(v, pos);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        SubscriptionPaymentData.BundleWiseCourses countryData = categories.get(position);
        holder.categoryText.setText(countryData.getCatName());
        // The listener sits on the text view rather than the whole row and is reassigned on every
        // bind.
        holder.categoryText.setOnClickListener(v -> onCategoryClick(holder, v));
        holder.categoryText.setSelected(position == selectedPosition);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_course_category, parent, false);
        return new CategoryViewHolder(v);
    }

    /**
     * Only stores the value; rows already on screen keep their old selected state until they are
     * bound again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return (categories == null ? 0 : categories.size());
    }

}
