/*
 * Binds Content items into cards in a RecyclerView and picks one of two layouts per item. Items
 * with content type 1 use a content layout whose labels and thumbnail depend on a one-letter type
 * code. All other items use a test layout that shows time and question count. Each bind hides the
 * video icon again and sets both layouts' visibility, because holders are recycled. Tapping a card
 * logs one of two analytics events, chosen by the search flag, then opens either the content page
 * with the item's id and type or the quiz through ForumNavigator.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.databinding.ContentItemBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.ForumNavigator;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class ContentListAdapter3 extends RecyclerView.Adapter<ContentListAdapter3.ContentViewHolder> {
    Context context;
    /**
     * Read by position on every bind and for the item count. The list is kept as passed, not
     * copied, so a caller that changes it must notify the adapter afterwards.
     */
    List<Content> contents;
    /**
     * Only decides which analytics event name a card tap logs.
     */
    boolean fromSearch;
    FirebaseAnalytics analytics;

    public ContentListAdapter3(Context context, List<Content> contents, FirebaseAnalytics analytics, boolean fromSearch){
        this.context = context;
        this.contents = contents;
        this.analytics = analytics;
        this.fromSearch = fromSearch;
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {

        ContentItemBinding binding;

        public ContentViewHolder(ContentItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, since RecyclerView adds the row itself.
        ContentItemBinding binding = ContentItemBinding.inflate(LayoutInflater.from(context),parent,false);
        return new ContentViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        Content content = contents.get(position);
        holder.binding.tvQuizTitle.setText(content.getTitle());
        // Hidden at the start of every bind because holders are recycled; only the "v" branch
        // turns it back on.
        holder.binding.rlVidIcon.setVisibility(View.GONE);
        String type = content.getType();
        // Content type 1 uses the content layout, keyed by the one-letter type. Any other value is
        // treated as a test and uses the test layout.
        if(content.getContentType() == 1){
            holder.binding.testLayout.setVisibility(View.GONE);
            holder.binding.contentLayout.setVisibility(View.VISIBLE);
            holder.binding.ivTest.setVisibility(View.VISIBLE);
            holder.binding.infoLayout.setVisibility(View.VISIBLE);

            // A type outside these four cases matches no branch, so for it only the title, layouts
            // and image visibility are set.
            switch (type){
                case "t": {
                    setDocDetails(holder, content);
                    break;
                }
                case "p": {
                    // The icon request runs first and the thumbnail helper gets the link and icon
                    // link next. setDocDetails runs last: it sets the Doc labels and makes its own
                    // image request into the same view.
                    Glide.with(context).load(content.getIconLink()).placeholder(R.drawable.ic_doc_new_content).centerCrop().dontAnimate().into(holder.binding.ivTest);
                    AppUtils2.loadThumbnail(context, holder.binding.ivTest, content.getLink(), content.getIconLink(), "p", true);
                    setDocDetails(holder, content);
                    break;
                }
                case "v": {
                    holder.binding.rlVidIcon.setVisibility(View.VISIBLE);
                    holder.binding.tvTotalQuestion.setText("Video");
                    holder.binding.tvTotalTime.setText(content.getPagesAndDuration());

                    // With neither a link nor an icon link, the video icon layout made visible
                    // just above is hidden again.
                    if (TextUtils.isEmpty(content.getLink()) && TextUtils.isEmpty(content.getIconLink()))
                        holder.binding.rlVidIcon.setVisibility(View.GONE);

                    AppUtils2.loadThumbnail(context, holder.binding.ivTest, content.getLink(), content.getIconLink(), "v", true);
                    break;
                }
                // Uses the "v" thumbnail mode but keeps the video icon hidden. The info row is
                // made INVISIBLE, so it keeps its space while its text is not shown.
                case "c": {
                    AppUtils2.loadThumbnail(context, holder.binding.ivTest, content.getLink(), content.getIconLink(), "v", true);
                    holder.binding.rlVidIcon.setVisibility(View.GONE);
                    holder.binding.tvTotalQuestion.setText("Video");
                    holder.binding.infoLayout.setVisibility(View.INVISIBLE);
                    break;
                }
            }

        } else {
            holder.binding.testLayout.setVisibility(View.VISIBLE);
            holder.binding.contentLayout.setVisibility(View.GONE);
            // A null time leaves the field empty instead of showing "null min"; a time of 20 shows
            // "20 min".
            if(content.getTime() != null) holder.binding.tvTotalTime.setText(content.getTime()+" min");
            else holder.binding.tvTotalTime.setText("");
            // The question count is appended as is, e.g. 15 gives "15 Ques".
            holder.binding.tvTotalQuestion.setText(content.getQues()+ " Ques");
            // Tests always show the same bundled drawable, loaded through Glide with the larger
            // document placeholder.
            Glide.with(context).load(context.getResources().getDrawable(R.drawable.ic_recom_tests)).placeholder(R.drawable.ic_doc_new_content_big).centerCrop().into(holder.binding.ivTest);
        }

        // The listener is replaced on each bind and captures this bind's Content, so a recycled
        // card opens its current item.
        holder.binding.cvRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromSearch)
                    analytics.logEvent("StudyScr_search_result_click", null);
                else
                    analytics.logEvent("StudyScr_content_click", null);

                // Routes on the same content type test as the binding. Type 1 opens
                // ContentPageActivity with the id under "conId" and the type code under
                // "contentType". Others open the quiz with its id as text, the guid and "-1".
                if(content.getContentType() == 1){
                    Bundle bundle=new Bundle();
                    bundle.putLong("conId", content.getConId());
                    bundle.putString("contentType", content.getType());
                    Intent intent = new Intent(context, ContentPageActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else
                    ForumNavigator.openQuiz(context, String.valueOf(content.getQuizId()), content.getGuid(),"-1");
            }
        });
    }

    /**
     * Sets the Doc label and the page count, e.g. pages "12" shows "12 pages". The image is the
     * bundled document drawable when there is no context or no icon link, otherwise the icon
     * loaded via Glide with a no-image placeholder.
     */
    void setDocDetails(@NonNull ContentListAdapter3.ContentViewHolder holder, Content content){
        holder.binding.tvTotalQuestion.setText("Doc");
        holder.binding.tvTotalTime.setText(content.getPagesAndDuration()+ " pages");

        if(context == null || TextUtils.isEmpty(content.getIconLink())){
            holder.binding.ivTest.setImageResource(R.drawable.ic_doc_new_content_big);
        } else {
            Glide.with(context).load(content.getIconLink()).placeholder(R.mipmap.no_image_icon).centerCrop().dontAnimate().into(holder.binding.ivTest);
        }
    }

    @Override
    public int getItemCount() {
        // Equals the list size, which bounds the positions passed to onBindViewHolder.
        return contents.size();
    }
}
