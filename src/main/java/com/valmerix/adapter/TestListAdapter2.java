/*
 * Lists the tests two compared users both attempted, in the comparison screen's ListView: title,
 * question count, time limit and both users' scores on a test card. Only the first visibleCount
 * tests are shown; the screen raises it to all of them for "View all".
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valmerix.R;
import com.valmerix.databinding.ItemClassCommonTestBinding;
import com.valmerix.datamodels.CommonTest;

import java.util.ArrayList;

public class TestListAdapter2 extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<CommonTest> tests;
    /**
     * Starts at the list size. A later setVisibleCount must stay within tests.size().
     */
    private int visibleCount;

    public TestListAdapter2(Activity activity, ArrayList<CommonTest> tests) {
        this.activity = activity;
        this.tests = tests;
        visibleCount = (tests == null) ? 0 : tests.size();
    }

    /**
     * Only stores the count; the caller notifies the list.
     */
    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    @Override
    public int getCount() {
        return visibleCount;
    }

    @Override
    public CommonTest getItem(int position) {
        return tests.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemClassCommonTestBinding binding;
        if (convertView == null) {
            binding = ItemClassCommonTestBinding.inflate(LayoutInflater.from(activity), parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (ItemClassCommonTestBinding) convertView.getTag();
        }
        CommonTest test = tests.get(position);
        binding.tvQuizTitle.setText(test.getTitle());
        binding.tvTotalQuestion.setText(String.format("%s Questions", test.getTotalQues()));
        // Like the other test rows, 518400 minutes or more counts as no limit.
        if (test.getTime() < 518400)
            binding.tvDuration.setText(String.format("%s mins", test.getTime()));
        else
            binding.tvDuration.setText(R.string.no_limit);
        binding.tvScore.setText(String.format("You: %s | Them: %s", test.getMyScore(), test.getOtherUserScore()));
        return binding.getRoot();
    }
}
