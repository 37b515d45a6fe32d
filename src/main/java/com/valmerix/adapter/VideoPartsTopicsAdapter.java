/*
 * Lists a video's topics with mm:ss start times and titles, highlighting one topic through a bold
 * flag stored on the topic objects themselves. Until a topic has been found, each bind scans all
 * topics for the last one starting at or before currentPosition and marks it bold. Clicking a row
 * reports it, moves the bold flag to that row's topic and rebinds every row so the old highlight
 * is cleared.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.databinding.VideoPartsItemBinding;
import com.valmerix.datamodels.ContentPageResponse;

import java.util.ArrayList;

public class VideoPartsTopicsAdapter extends RecyclerView.Adapter<VideoPartsTopicsAdapter.VideoPartsViewHolder> {

	private Context context;
	private final ArrayList<ContentPageResponse.VideopartsTopicsList> topics;
	private ItemClickCallback clickListener;
	private boolean topicHighlighted;
	private int currentPosition;
	private boolean darkMode;

	public VideoPartsTopicsAdapter(Context context, ArrayList<ContentPageResponse.VideopartsTopicsList> videopartsTopicsList, ItemClickCallback itemClickCallback, boolean isDarkMode, int currentPosition) {
		this.context = context;
		this.clickListener = itemClickCallback;
		this.darkMode = isDarkMode;
		this.topics=videopartsTopicsList;
		this.currentPosition=currentPosition;
	}

	@Override
	public void onBindViewHolder(final VideoPartsViewHolder holder, final int position) {
		ContentPageResponse.VideopartsTopicsList topic = topics.get(position);
		// Example: a start of 125 s gives minu 2 and sec 5, shown as "02:05"; 6000 s gives
		// "100:00", since only values under 10 are padded.
		int minu = topic.getStartTime() / 60;
		int sec = topic.getStartTime() % 60;
		String sminu = minu < 10 ? "0" + minu : minu + "";
		String ssec = sec < 10 ? "0" + sec : sec + "";
		holder.binding.tvTime.setText(sminu + ":" + ssec);
		if(!topicHighlighted) {
			// Start times are in seconds, the current position in milliseconds
			ContentPageResponse.VideopartsTopicsList currentTopic = null;
			for (ContentPageResponse.VideopartsTopicsList topicsList : topics) {
				if (currentPosition >= topicsList.getStartTime() * 1000)
					currentTopic = topicsList;
			}
			if (currentTopic != null) {
				topicHighlighted = true;
				currentTopic.setBold(true);
				holder.binding.tvTime.setBackground(ContextCompat.getDrawable(context, R.drawable.button_rounded_light_blue));
			}
		}
		holder.binding.tvTopic.setText(topic.getTopic());
		// The background is set or cleared on every bind because recycled rows keep the last
		// drawable they had.
		if(topic.isBold()) {
			holder.binding.tvTime.setBackground(ContextCompat.getDrawable(context, R.drawable.button_rounded_light_blue));
		}
		else
			holder.binding.tvTime.setBackground(null);
		if(darkMode) {
			holder.binding.tvTime.setTextColor(ContextCompat.getColor(context, R.color.blue_dark_mode));
			holder.binding.tvTopic.setTextColor(ContextCompat.getColor(context, R.color.text_color_white));
		}
		else{
			holder.binding.tvTime.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryOnly));
			holder.binding.tvTopic.setTextColor(ContextCompat.getColor(context, R.color.almost_black_only));
		}

		holder.binding.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// topic is the item bound to this row, so the bold flag moves to it even though
				// the listener is replaced on each bind.
				clickListener.onItemClick(holder.binding.itemLayout, holder.getAdapterPosition());
				for (ContentPageResponse.VideopartsTopicsList topic : topics) {
					topic.setBold(false);
				}
				topic.setBold(true);
				// Rebinds all rows so the previously bold topic loses its background.
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public VideoPartsTopicsAdapter.VideoPartsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		VideoPartsItemBinding binding= VideoPartsItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
		return new VideoPartsViewHolder(binding);
	}

	@Override
	public int getItemCount() {
		if(topics==null)
			return 0;
		return topics.size();
	}

	static class VideoPartsViewHolder extends RecyclerView.ViewHolder {

		VideoPartsItemBinding binding;

		VideoPartsViewHolder(VideoPartsItemBinding binding) {
			super(binding.getRoot());
			this.binding=binding;
		}
	}
}
