/*
 * Lists students from a ClassTestDetails as rows of image, name, rank and score, choosing between
 * its top-scorer, most-accurate and low-performing lists by sortType and darkMode. getItemCount
 * picks a list to size the view, and onBindViewHolder picks a list again for each position; both
 * read fields set once by the constructor. Images load through Glide into reused rows, with a
 * placeholder shown while they load.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.databinding.ItemClassTopListBinding;
import com.valmerix.datamodels.ClassTestDetails;

public class ClassTestDetailsAdapter extends RecyclerView.Adapter<ClassTestDetailsAdapter.ClassTestDetailsViewHolder> {

	private ClassTestDetails classTestDetails;
	private Activity activity;
	/**
	 * Compared by exact, case-sensitive text against "Marks", "Accuracy" and "Percentage", and
	 * must be non-null because equals is called on it.
	 */
	private String sortType;
	private boolean darkMode;

	public ClassTestDetailsAdapter(Activity activity, ClassTestDetails classTestDetails, String sortType, boolean darkMode) {
		this.activity = activity;
		this.classTestDetails = classTestDetails;
		this.sortType = sortType;
		this.darkMode = darkMode;
	}

	@Override
	public void onBindViewHolder(final ClassTestDetailsViewHolder viewHolder, final int i) {

		if (classTestDetails != null) {

			// With darkMode, "Marks" reads the top-scorer list and shows its score. The index i
			// comes from the count in getItemCount, so it must lie inside whichever list is read
			// here.
			if ((darkMode) && sortType.equals("Marks") && classTestDetails.getTopScorer() != null && classTestDetails.getTopScorer().size() != 0) {

				ClassTestDetails.TopScorerBean test = classTestDetails.getTopScorer().get(i);
				// Spaces in the image URL become "+" before loading, so "a b.png" is requested as
				// "a+b.png". A null or empty URL starts no load and leaves the ImageView as it is.
				if (activity != null && !TextUtils.isEmpty(test.getUserImg()))
					Glide.with(activity).load(test.getUserImg().replace(" ", "+")).placeholder(R.mipmap.user_icon_placeholder).into(viewHolder.binding.userImage);
				viewHolder.binding.userNameText.setText(test.getUserName());
				viewHolder.binding.rankText.setText(String.valueOf(test.getRank()));
				viewHolder.binding.scoreText.setText(String.valueOf(test.getScore()));

			} else if ((darkMode) && sortType.equals("Accuracy") && classTestDetails.getMostAcurate() != null && classTestDetails.getMostAcurate().size() != 0) {

				// The score column here shows the accuracy value, not the score.
				ClassTestDetails.MostAcurateBean test = classTestDetails.getMostAcurate().get(i);
				if (activity != null && !TextUtils.isEmpty(test.getUserImg()))
					Glide.with(activity).load(test.getUserImg().replace(" ", "+")).placeholder(R.mipmap.user_icon_placeholder).into(viewHolder.binding.userImage);
				viewHolder.binding.userNameText.setText(test.getUserName());
				viewHolder.binding.rankText.setText(String.valueOf(test.getRank()));
				viewHolder.binding.scoreText.setText(String.valueOf(test.getAccuracy()));

			} else if (!darkMode && sortType.equals("Marks") && classTestDetails.getLowPerformingStudents() != null && classTestDetails.getLowPerformingStudents().size() != 0) {

				// Without darkMode, "Marks" reads the low-performer list. If no branch matches,
				// the row's views are not touched.
				ClassTestDetails.LowPerformingStudentsBean test = classTestDetails.getLowPerformingStudents().get(i);
				if (activity != null && !TextUtils.isEmpty(test.getUserImg()))
					Glide.with(activity).load(test.getUserImg().replace(" ", "+")).placeholder(R.mipmap.user_icon_placeholder).into(viewHolder.binding.userImage);
				viewHolder.binding.userNameText.setText(test.getUserName());
				viewHolder.binding.rankText.setText(String.valueOf(test.getRank()));
				viewHolder.binding.scoreText.setText(String.valueOf(test.getScore()));
			}
		}
	}

	@Override
	public ClassTestDetailsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

		ItemClassTopListBinding binding = ItemClassTopListBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
		return new ClassTestDetailsViewHolder(binding);
	}

	@Override
	public int getItemCount() {

		// "Percentage", and "Marks" in darkMode, count top scorers and "Accuracy" counts the most
		// accurate. Anything else, or a null or empty list, falls through to low performers, and 0
		// if that is also empty.
		if ((sortType.equals("Percentage") || (darkMode && sortType.equals("Marks"))) && classTestDetails.getTopScorer() != null && classTestDetails.getTopScorer().size() != 0) {
			return classTestDetails.getTopScorer().size();
		}
		else if (sortType.equals("Accuracy") && classTestDetails.getMostAcurate() != null && classTestDetails.getMostAcurate().size() != 0) {
			return classTestDetails.getMostAcurate().size();
		}
		else if(classTestDetails.getLowPerformingStudents() != null && classTestDetails.getLowPerformingStudents().size() != 0) {
			return classTestDetails.getLowPerformingStudents().size();
		}

		return 0;
	}

	@Override
	public long getItemId(int i) {
		// Item ids equal positions.
		return i;
	}

	/**
	 * Keeps the generated binding so the bind step reaches the row's views directly.
	 */
	public static class ClassTestDetailsViewHolder extends RecyclerView.ViewHolder {
		private ItemClassTopListBinding binding;

		public ClassTestDetailsViewHolder(ItemClassTopListBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}
}
