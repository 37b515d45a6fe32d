/*
 * Renders search results that mix two kinds of rows, chosen by the content type. An empty type
 * marks a chapter or sub-course row with document, test and video counts; a non-empty type marks a
 * single content item with views, rating, an unlock label and a type-specific icon. Chapter rows
 * open SubCourseActivity with the sub-course and base course ids. Content rows log a document or
 * video click, open ContentPageActivity with the content id and type, then report the open through
 * AppUtils2.logDocViewEvent. Analytics and the user's data, including active subscriptions, are
 * fetched once in the constructor and reused for every row.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.SubCourseActivity;
import com.valmerix.datamodels.ActiveSubscription;
import com.valmerix.datamodels.SubCourseContent;
import com.valmerix.datamodels.UserData;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.ForumNavigator;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class SearchContentAdapter extends RecyclerView.Adapter<SearchContentAdapter.SearchViewHolder> {

    private final Activity activity;
    private final ArrayList<SubCourseContent> contents;
    private final FirebaseAnalytics analytics;
    /**
     * Read once at construction, so subscriptions gained later are not seen by this adapter; the
     * bind code tolerates null here.
     */
    private final UserData userData;

    public SearchContentAdapter(Activity activity, ArrayList<SubCourseContent> contents) {
        this.activity = activity;
        this.contents = contents;
        this.analytics = FirebaseAnalytics.getInstance(activity);
        this.userData = new UserSession(activity).getUserData();
    }

    /**
     * Calls ForumNavigator.onCourseSelected only when a base course id exists, but always starts
     * SubCourseActivity. The courseId extra carries the sub-course id, and baseCourseId may be
     * empty or null.
     */
    private void openSubCourse(SubCourseContent content, View v) {
        if (!TextUtils.isEmpty(content.getBaseCourseId())) {
            ForumNavigator.onCourseSelected(activity, content.getBaseCourseId());
        }
        Bundle bundle = new Bundle();
        bundle.putString("courseId", content.getSubCourseId());
        bundle.putString("baseCourseId", content.getBaseCourseId());
        Intent intent = new Intent(activity, SubCourseActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Attached only to rows whose type is non-empty, so getType() is not null here. Types p and t
     * are logged as document clicks; every other type, such as v or c, is logged as a video click.
     */
    private void openContent(SubCourseContent content, View v) {
        if (content.getType().equalsIgnoreCase("p") || content.getType().equalsIgnoreCase("t")) {
            analytics.logEvent("SearchScr_contentTab_doc_click", null);
        } else {
            analytics.logEvent("SearchScr_contentTab_video_click", null);
        }

        Bundle bundle = new Bundle();
        bundle.putLong("conId", content.getConId());
        bundle.putString("contentType", content.getType());
        bundle.putString("click_src", "Search Content");
        bundle.putString("click_src_name", "Search");
        bundle.putInt("sourceType", 6);
        Intent i = new Intent(activity, ContentPageActivity.class);
        i.putExtras(bundle);
        activity.startActivity(i);

        // Runs after startActivity returns, which only queues the launch, so tracking still
        // happens within the same tap.
        AppUtils2.logDocViewEvent(activity, "Search Content", content.getType());
    }

    @Override
    public void onBindViewHolder(@NonNull SearchContentAdapter.SearchViewHolder holder, int position) {
        SubCourseContent content = contents.get(position);
        // Reset on every bind because a recycled holder may still show the video badge from an
        // earlier v row; only the v case turns it back on.
        holder.videoIconLayout.setVisibility(View.GONE);

        // Example: title Algebra with category Maths shows the formatted title followed by " |
        // Maths"; without a category only the formatted title appears.
        if (!TextUtils.isEmpty(content.getCatName())) {
            holder.titleView.setText(AppUtils2.stripHtmlTags(content.getTitle()) + " | " + content.getCatName());
        } else {
            holder.titleView.setText(AppUtils2.stripHtmlTags(content.getTitle()));
        }

        // A null type and an empty type both select the chapter layout, because TextUtils.isEmpty
        // treats them the same.
        if (TextUtils.isEmpty(content.getType())) {
            holder.courseStatsLayout.setVisibility(View.VISIBLE);
            holder.ratingCommentLayout.setVisibility(View.GONE);
            holder.iconImage.setImageResource(R.drawable.ic_chapter);

            // Each count row is shown only for a positive count, with the singular label for
            // exactly 1. For example, docCount 3 shows 3 with R.string.docs, docCount 1 uses
            // R.string.doc, and docCount 0 hides the row.
            if (content.getDocCount() > 0) {
                holder.documentsLayout.setVisibility(View.VISIBLE);
                holder.documentCountView.setText(String.valueOf(content.getDocCount()));
                holder.documentLabelView.setText(content.getDocCount() == 1 ? R.string.doc : R.string.docs);
            } else {
                holder.documentsLayout.setVisibility(View.GONE);
            }

            if (content.getQuizCount() > 0) {
                holder.testsLayout.setVisibility(View.VISIBLE);
                holder.testCountView.setText(String.valueOf(content.getQuizCount()));
                holder.testLabelView.setText(content.getQuizCount() == 1 ? R.string.test : R.string.tests);
            } else {
                holder.testsLayout.setVisibility(View.GONE);
            }

            if (content.getVidCount() > 0) {
                holder.videosLayout.setVisibility(View.VISIBLE);
                holder.videoCountView.setText(String.valueOf(content.getVidCount()));
                holder.videoLabelView.setText(content.getVidCount() == 1 ? R.string.video : R.string.videos);
            } else {
                holder.videosLayout.setVisibility(View.GONE);
            }

            // Chapter rows open the sub-course screen; the lambda captures this row's content, so
            // the listener is replaced on each bind.
            holder.cardView.setOnClickListener(view -> openSubCourse(content, view));

            // When the videos row is hidden, the 10dp right margin built here goes to the
            // documents row if it is visible, otherwise to the tests row. With videos visible, no
            // params change. Example: docs 2, tests 0, videos 0 gives the documents row the
            // margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, AppUtils.dpToPx(activity, 10), 0);

            if (holder.videosLayout.getVisibility() == View.GONE) {
                if (holder.documentsLayout.getVisibility() == View.VISIBLE) {
                    holder.documentsLayout.setLayoutParams(params);
                } else if (holder.testsLayout.getVisibility() == View.VISIBLE) {
                    holder.testsLayout.setLayoutParams(params);
                }
            }
        } else {
            holder.courseStatsLayout.setVisibility(View.GONE);
            holder.ratingCommentLayout.setVisibility(View.VISIBLE);

            // A view count above zero is shown through AppUtils2.formatCount with a " views"
            // suffix; zero or less hides the text.
            if (content.getViews() > 0) {
                holder.viewsView.setVisibility(View.VISIBLE);
                holder.viewsView.setText(AppUtils2.formatCount(content.getViews()) + " views");
            } else {
                holder.viewsView.setVisibility(View.GONE);
            }

            // The rating is shown as the raw double, so 4.5 appears as 4.5; a rating of 0.0 or
            // less hides it.
            if (content.getAvgRating() > 0.0) {
                holder.ratingView.setVisibility(View.VISIBLE);
                holder.ratingView.setText(String.valueOf(content.getAvgRating()));
            } else {
                holder.ratingView.setVisibility(View.GONE);
            }

            // true when the user already subscribes to the content's base course
            boolean flag = false;
            // Compares the base course id with each subscription's course id turned into a string,
            // ignoring case, and stops at the first match. A null or empty base course id never
            // matches.
            if (userData != null && userData.getActiveSubscriptions() != null && userData.getActiveSubscriptions().size() != 0) {
                for (ActiveSubscription activeSubscription : userData.getActiveSubscriptions()) {
                    if (!TextUtils.isEmpty(content.getBaseCourseId()) && content.getBaseCourseId().equalsIgnoreCase(String.valueOf(activeSubscription.getCourseId()))) {
                        flag = true;
                        break;
                    }
                }
            }

            // The unlock label appears only for infinity content the user has no matching
            // subscription for. Infinity content with a matching subscription hides it.
            if (content.isInfinity() && !flag) {
                holder.unlockView.setVisibility(View.VISIBLE);
            } else {
                holder.unlockView.setVisibility(View.GONE);
            }

            // type is non-empty here, so the switch cannot receive a null string. Types other than
            // v, c, p and t leave the icon untouched.
            String type = content.getType();
            switch (type) {
                case "v":
                    if(activity != null){
                        holder.videoIconLayout.setVisibility(View.VISIBLE);
                    }
                    // Video rows pass the content link, then the icon link and true. Document and
                    // test rows below pass the icon link twice, with their own type and false.
                    AppUtils2.loadThumbnail(activity, holder.iconImage, content.getLink(), content.getIconLink(), "v", true);
                    break;

                case "c":
                    holder.iconImage.setImageResource(R.drawable.icon_vimeo_video);
                    break;

                case "p":
                case "t":
                    AppUtils2.loadThumbnail(activity, holder.iconImage, content.getIconLink(), content.getIconLink(), type, false);
                    break;
            }

            // Content rows open the content page; the listener is replaced on each bind so it
            // captures the current row's content.
            holder.cardView.setOnClickListener(view -> openContent(content, view));
        }
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_search_sub_course, parent, false);
        return new SearchViewHolder(v);
    }


    @Override
    public int getItemCount() {
        return (contents == null ? 0 : contents.size());
    }

    /**
     * Every child view is looked up once, when the holder is created, so binds do not repeat
     * findViewById.
     */
    static class SearchViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout videoIconLayout;
        private final CardView cardView;
        private final TextView titleView;
        private final TextView documentCountView;
        private final TextView documentLabelView;
        private final TextView videoCountView;
        private final TextView videoLabelView;
        private final TextView testCountView;
        private final TextView testLabelView;
        private final TextView viewsView;
        private final TextView ratingView;
        private final TextView unlockView;
        private final LinearLayout documentsLayout;
        private final LinearLayout testsLayout;
        private final LinearLayout videosLayout;
        private final LinearLayout courseStatsLayout;
        private final ImageView iconImage;
        private final LinearLayout ratingCommentLayout;

        SearchViewHolder(View itemView) {
            super(itemView);
            videoIconLayout = itemView.findViewById(R.id.rlVidIcon);
            cardView = itemView.findViewById(R.id.mCardView);
            titleView = itemView.findViewById(R.id.tvTitle);
            documentCountView = itemView.findViewById(R.id.tvDocumentCount);
            documentLabelView = itemView.findViewById(R.id.tvLabelDocuments);
            videoCountView = itemView.findViewById(R.id.tvVideoCount);
            videoLabelView = itemView.findViewById(R.id.tvLabelVideos);
            testCountView = itemView.findViewById(R.id.tvTestCount);
            testLabelView = itemView.findViewById(R.id.tvLabelTests);
            viewsView = itemView.findViewById(R.id.tvContentViews);
            ratingView = itemView.findViewById(R.id.tvContentRating);
            unlockView = itemView.findViewById(R.id.tvUnlock);
            documentsLayout = itemView.findViewById(R.id.llDocuments);
            testsLayout = itemView.findViewById(R.id.llTests);
            videosLayout = itemView.findViewById(R.id.llVideos);
            courseStatsLayout = itemView.findViewById(R.id.llCourseStats);
            iconImage = itemView.findViewById(R.id.ivIconImage);
            ratingCommentLayout = itemView.findViewById(R.id.llRatingCommentLayout);
        }
    }

}
