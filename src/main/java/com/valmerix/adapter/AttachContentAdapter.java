/*
 * Lists content search results on the attach-document screen (a ListView), one row per Content
 * with its title, author, views, rating and type icon. Tapping a row attaches that content to the
 * answer being written: its study link is sent in a local "content_attached" broadcast, which
 * QuestionActivity puts into the answer box, and the search screen closes.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.R;
import com.valmerix.databinding.ItemClassContentBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.util.AppUtils2;

import java.util.ArrayList;

public class AttachContentAdapter extends ArrayAdapter<Content> {

    private final Activity activity;
    private final ArrayList<Content> contents;

    public AttachContentAdapter(Activity activity, ArrayList<Content> contents) {
        super(activity, R.layout.item_class_content, contents);
        this.activity = activity;
        this.contents = contents;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ItemClassContentBinding binding;
        if (convertView == null) {
            binding = ItemClassContentBinding.inflate(LayoutInflater.from(activity), parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (ItemClassContentBinding) convertView.getTag();
        }

        final Content content = contents.get(position);
        binding.tvTitle.setText(content.getTitle());
        if (!TextUtils.isEmpty(content.getUserName())) {
            binding.tvAuthor.setText(String.format("by %s", content.getUserName()));
            binding.tvAuthor.setVisibility(View.VISIBLE);
        } else {
            binding.tvAuthor.setVisibility(View.GONE);
        }
        // Set in both branches because rows are reused.
        if (content.getViews() > 0) {
            binding.tvViews.setText(String.format("%s views", AppUtils2.formatCount(content.getViews())));
            binding.tvViews.setVisibility(View.VISIBLE);
        } else {
            binding.tvViews.setVisibility(View.GONE);
        }
        if (content.getAvgRating() > 0) {
            binding.tvRating.setText(String.format("%s stars", content.getAvgRating()));
            binding.tvRating.setVisibility(View.VISIBLE);
        } else {
            binding.tvRating.setVisibility(View.GONE);
        }
        // "v" shows the video thumbnail, "c" the Vimeo icon, anything else the document icon.
        String type = content.getType() == null ? "" : content.getType();
        if (type.equals("v")) {
            AppUtils2.loadThumbnail(activity, binding.ivVideoThumbnail, content.getLink(), content.getIconLink(), "v", true);
            binding.videoLayout.setVisibility(View.VISIBLE);
            binding.ivIcon.setVisibility(View.GONE);
        } else {
            binding.ivIcon.setImageResource(type.equals("c") ? R.drawable.icon_vimeo_video : R.drawable.icon_doc_new);
            binding.ivIcon.setVisibility(View.VISIBLE);
            binding.videoLayout.setVisibility(View.GONE);
        }

        binding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link has the form AppUtils2.parseDeepLinkIntent opens as a content page.
                Intent intent = new Intent("content_attached");
                intent.putExtra("link", "https://studyhub.example/study/" + content.getConId());
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                activity.finish();
            }
        });
        return binding.getRoot();
    }
}
