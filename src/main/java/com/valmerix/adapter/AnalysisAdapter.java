/*
 * A course's stats (CourseAnalysisActivity) as name / value rows in a ListView, e.g. "Tests
 * attempted" and "4/10". The caller sizes the ListView to all rows after setting the adapter.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valmerix.databinding.ItemAnalysisRowBinding;
import com.valmerix.datamodels.userInfo.Analysis;

import java.util.ArrayList;

public class AnalysisAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * The list is held as given; a null list counts as empty here, and the other methods index
     * into it only for positions below getCount.
     */
    private final ArrayList<Analysis> analysisList;

    public AnalysisAdapter(Activity activity, ArrayList<Analysis> analysisList) {
        this.activity = activity;
        this.analysisList = analysisList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows rather than an exception.
        return analysisList == null ? 0 : analysisList.size();
    }

    @Override
    public Object getItem(int position) {
        return analysisList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it carries no identity of the Analysis item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemAnalysisRowBinding binding;
        // A new row is inflated once and its binding stored as the view's tag, so recycled rows
        // skip inflation and view lookups.
        if (convertView == null) {
            binding = ItemAnalysisRowBinding.inflate(LayoutInflater.from(activity), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            // This cast holds because every row view passed back here was created above with its
            // binding as tag.
            binding = (ItemAnalysisRowBinding) convertView.getTag();
        }
        Analysis analysis = analysisList.get(position);
        binding.tvAnalysisName.setText(analysis.getName());
        binding.tvAnalysisValue.setText(analysis.getValue());
        return convertView;
    }
}
