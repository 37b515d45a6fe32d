/*
 * Shows tests as radio-button rows of which at most one is checked, the one at selectedIndex.
 * Tapping a row or its button goes through selectTest, which stores the adapter position, reports
 * it to the callback and rebinds every row. The rebind lets onBindViewHolder uncheck the old row
 * and check the new one, since checked state is derived only from selectedIndex.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.databinding.ClassTestItemBinding;
import com.valmerix.datamodels.ClassTestList;

import java.util.ArrayList;

public class ClassTestListAdapter extends RecyclerView.Adapter<ClassTestListAdapter.ClassTestListViewHolder> {

	private Activity activity;
	private ArrayList<ClassTestList> tests;
	private int count, selectedIndex;
	private ItemClickCallback clickListener;

	public ClassTestListAdapter(Activity activity, ArrayList<ClassTestList> tests, int count, ItemClickCallback itemClickCallback) {
		this.activity = activity;
		this.tests = tests;
		// The argument named count is the index to check first; the count field is the list size.
		// An index of -1 or one outside the list leaves no row checked, since no i can equal it.
		this.selectedIndex = count;
		this.count = tests == null ? 0 : tests.size();
		clickListener=itemClickCallback;
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	private void selectTest(ClassTestListViewHolder holder, View v) {
		// The tapped row becomes the selected one, and the rows are bound again so only it stays checked.
		if (!holder.binding.rbTest.isChecked())
			holder.binding.rbTest.setChecked(true);
		// getAdapterPosition gives the holder's current place in the adapter, and RecyclerView
		// returns -1 for a holder no longer in it, which would clear the selection.
		selectedIndex = holder.getAdapterPosition();
		clickListener.onItemClick(v,holder.getAdapterPosition());
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(final ClassTestListViewHolder viewHolder, final int i) {
		if (!(tests == null || tests.size() == 0)) {
			ClassTestList test = tests.get(i);
			viewHolder.binding.rbTest.setText(test.getName());
			// Set on every bind because rows are recycled and would otherwise keep the check of
			// the test they showed before.
			viewHolder.binding.rbTest.setChecked(i == selectedIndex);
			viewHolder.binding.rbTest.setFocusableInTouchMode(true);
			viewHolder.binding.rbTest.setFocusable(true);
			// The listeners are replaced on every bind, so a recycled row reports its current
			// holder.
			viewHolder.binding.itemLayout.setOnClickListener(view -> selectTest(viewHolder, view));
			viewHolder.binding.rbTest.setOnClickListener(view -> selectTest(viewHolder, view));
		}
	}

	@Override
	public ClassTestListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		ClassTestItemBinding binding= ClassTestItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
		return new ClassTestListViewHolder(binding);
	}

	@Override
	public int getItemCount() {
		return tests == null ? 0 : tests.size();
	}

	public static class ClassTestListViewHolder extends RecyclerView.ViewHolder {
		private ClassTestItemBinding binding;

		public ClassTestListViewHolder(ClassTestItemBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}
}
