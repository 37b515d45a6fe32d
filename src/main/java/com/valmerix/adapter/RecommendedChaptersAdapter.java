/*
 * Shows recommended chapters as cards with title, image, a test count and a combined content count
 * with its label. The content label is picked from which of the video, doc and live-class counts
 * are zero or positive, and any part naming live classes is colored red with a span. The click
 * listener is attached once per holder at creation and reports the holder's position at click
 * time.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.databinding.RecommendedChapterItemBinding;
import com.valmerix.datamodels.RecommendedChaptersList;

import java.util.ArrayList;

public class RecommendedChaptersAdapter extends RecyclerView.Adapter<RecommendedChaptersAdapter.RecommendedChaptersViewHolder> {

	private final ArrayList<RecommendedChaptersList> chapters;
	private final ItemClickCallback clickListener;
	private final Context context;

	public RecommendedChaptersAdapter(Context context, ArrayList<RecommendedChaptersList> chapters, ItemClickCallback itemClickCallback) {
		this.context = context;
		this.chapters = chapters;
		this.clickListener = itemClickCallback;
	}

	@Override
	public void onBindViewHolder(final RecommendedChaptersViewHolder viewHolder, final int i) {

		// chapters is non-null here, since getItemCount returns 0 for a null list.
		RecommendedChaptersList selectedChapter = chapters.get(i);
		viewHolder.binding.tvTitle.setText(selectedChapter.getTitle());
		// A null context or an empty image URL shows a local drawable instead; otherwise Glide
		// crops to fill, skips its fade animation and shows a placeholder while loading.
		if (context != null && !TextUtils.isEmpty(selectedChapter.getImage())) {
			Glide.with(context).load(selectedChapter.getImage()).placeholder(R.mipmap.no_image_icon).centerCrop().dontAnimate().into(viewHolder.binding.ivImage);
		} else {
			viewHolder.binding.ivImage.setImageResource(R.drawable.ic_doc_new_content);
		}
		// The test line is hidden for zero or negative counts, and the singular label is used only
		// for exactly 1.
		if (selectedChapter.getTestCount() > 0) {
			viewHolder.binding.llTests.setVisibility(View.VISIBLE);
			viewHolder.binding.tvTestCount.setText(String.valueOf(selectedChapter.getTestCount()));
			viewHolder.binding.tvTestLabel.setText(selectedChapter.getTestCount() == 1 ? R.string.test : R.string.tests);
		} else {
			viewHolder.binding.llTests.setVisibility(View.GONE);
		}

		// Seven branches cover each mix of positive and zero counts; if all three are zero, or any
		// count is negative, the final else hides the content line. Example: videos 3, docs 2,
		// live 0 matches this branch and shows "5" with the videos-and-docs label.
		if (selectedChapter.getVideosCount() > 0 && selectedChapter.getDocsCount() > 0 && selectedChapter.getLiveClassCount() == 0) {
			viewHolder.binding.llContent.setVisibility(View.VISIBLE);
			viewHolder.binding.tvContentCount.setText(String.valueOf(selectedChapter.getVideosCount() + selectedChapter.getDocsCount()));
			viewHolder.binding.tvContentLabel.setText(R.string.videos_and_docs);
		} else if (selectedChapter.getVideosCount() > 0 && selectedChapter.getDocsCount() == 0 && selectedChapter.getLiveClassCount() == 0) {
			viewHolder.binding.llContent.setVisibility(View.VISIBLE);
			viewHolder.binding.tvContentCount.setText(String.valueOf(selectedChapter.getVideosCount()));
			viewHolder.binding.tvContentLabel.setText(selectedChapter.getVideosCount() == 1 ? R.string.video : R.string.videos);
		} else if (selectedChapter.getVideosCount() == 0 && selectedChapter.getDocsCount() > 0 && selectedChapter.getLiveClassCount() == 0) {
			viewHolder.binding.llContent.setVisibility(View.VISIBLE);
			viewHolder.binding.tvContentCount.setText(String.valueOf(selectedChapter.getDocsCount()));
			viewHolder.binding.tvContentLabel.setText(selectedChapter.getDocsCount() == 1 ? R.string.doc : R.string.docs);
		} else if (selectedChapter.getVideosCount() > 0 && selectedChapter.getDocsCount() > 0 && selectedChapter.getLiveClassCount() > 0) {
			viewHolder.binding.llContent.setVisibility(View.VISIBLE);
			viewHolder.binding.tvContentCount.setText(String.valueOf(selectedChapter.getVideosCount() + selectedChapter.getDocsCount() + selectedChapter.getLiveClassCount()));
			SpannableString label = new SpannableString("Videos & Docs + Live");
			// Characters 15 to 20 (end exclusive) are " Live", so only that part is red.
			label.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)), 15, 20, 0);
			viewHolder.binding.tvContentLabel.setText(label);
		} else if (selectedChapter.getVideosCount() > 0 && selectedChapter.getDocsCount() == 0 && selectedChapter.getLiveClassCount() > 0) {
			viewHolder.binding.llContent.setVisibility(View.VISIBLE);
			viewHolder.binding.tvContentCount.setText(String.valueOf(selectedChapter.getVideosCount() + selectedChapter.getLiveClassCount()));
			SpannableString label = new SpannableString("Videos + Live");
			// Characters 8 to 13 of "Videos + Live" are " Live".
			label.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)), 8, 13, 0);
			viewHolder.binding.tvContentLabel.setText(label);
		} else if (selectedChapter.getVideosCount() == 0 && selectedChapter.getDocsCount() > 0 && selectedChapter.getLiveClassCount() > 0) {
			viewHolder.binding.llContent.setVisibility(View.VISIBLE);
			viewHolder.binding.tvContentCount.setText(String.valueOf(selectedChapter.getDocsCount() + selectedChapter.getLiveClassCount()));
			SpannableString label = new SpannableString("Docs + Live");
			// Characters 6 to 11 of "Docs + Live" are " Live".
			label.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)), 6, 11, 0);
			viewHolder.binding.tvContentLabel.setText(label);
		} else if (selectedChapter.getVideosCount() == 0 && selectedChapter.getDocsCount() == 0 && selectedChapter.getLiveClassCount() > 0) {
			viewHolder.binding.llContent.setVisibility(View.VISIBLE);
			viewHolder.binding.tvContentCount.setText(String.valueOf(selectedChapter.getLiveClassCount()));
			String text;
			if (selectedChapter.getLiveClassCount() == 1)
				text = "Live class";
			else
				text = "Live classes";
			SpannableString label = new SpannableString(text);
			// indexOf("c") is 5 for both texts, so "Live " is red and "class" or "classes" is not.
			label.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)), 0, text.indexOf("c"), 0);
			viewHolder.binding.tvContentLabel.setText(label);
		} else {
			viewHolder.binding.llContent.setVisibility(View.GONE);
		}
	}

	@Override
	public RecommendedChaptersAdapter.RecommendedChaptersViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		RecommendedChapterItemBinding binding = RecommendedChapterItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
		View itemView = binding.getRoot();
		RecommendedChaptersViewHolder holder = new RecommendedChaptersViewHolder(binding);
		// Set once per holder; the position is read when the click happens, so it stays correct
		// after the row is rebound or moved.
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clickListener.onItemClick(view, holder.getAdapterPosition());
			}
		});
		return holder;
	}

	@Override
	public int getItemCount() {

		if(chapters == null) {
			return 0;
		}
		return chapters.size();
	}

	static class RecommendedChaptersViewHolder extends RecyclerView.ViewHolder {
		private final RecommendedChapterItemBinding binding;

		RecommendedChaptersViewHolder(RecommendedChapterItemBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}
}
