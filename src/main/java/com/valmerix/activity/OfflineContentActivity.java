/*
 * Shows the user's downloaded content as a list. onCreate sets up the header, a back control that
 * finishes the activity, and a ListView whose ContentAdapter holds the same contentList instance
 * as the activity, so entries the observer appends appear after notifyDataSetChanged. The observer
 * on ContentPageViewModel's downloaded contents reverses the delivered list. It turns each "t"
 * entry into a Content, and each "p" entry into one only when its document folder exists in one of
 * two places; other types are skipped. When nothing was added, a placeholder with instructions is
 * shown, and tapping a row opens ContentPageActivity for that item.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;

import com.valmerix.R;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;
import com.valmerix.viewmodels.ContentPageViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class OfflineContentActivity extends BaseActivity {

    /**
     * Backing list handed to the adapter by reference; only the observer appends to it, so the
     * adapter never needs a new list.
     */
    private ArrayList<Content> contentList;
    private OfflineContentActivity.ContentAdapter adapter;
    /**
     * Shown over the list when contentList is still empty after an update, hidden once it holds at
     * least one entry.
     */
    private RelativeLayout placeholderLayout;
    private TextView placeholderText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);
        setContentView(R.layout.activity_offline_content);
        // Created before the adapter so the adapter wraps this same instance.
        contentList = new ArrayList<>();

        TextView title = findViewById(R.id.tvTitle);

        title.setText(R.string.downloads);

        ImageView crossBtn = findViewById(R.id.ivBackButton);
        crossBtn.setVisibility(View.VISIBLE);
        crossBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = findViewById(R.id.lvOfflineContent);
        placeholderLayout = (RelativeLayout) findViewById(R.id.rlPlaceholder);
        placeholderText = findViewById(R.id.tvPlaceholder);
        adapter = new OfflineContentActivity.ContentAdapter(this, contentList);
        listView.setAdapter(adapter);


        // Runs before the observer is attached, so the logged size is always 0 here.
        DebugLog.debug("download", "filefolder" + contentList.size());

        ContentPageViewModel contentPageViewModel = new ContentPageViewModel(OfflineContentActivity.this, "");
        // Observing with the activity as lifecycle owner ties delivery to this screen's lifecycle,
        // and LiveData calls onChanged on the main thread, so the view updates inside need no
        // thread switch.
        contentPageViewModel.getDownloadedContents().observe(OfflineContentActivity.this, new Observer<ArrayList<ContentPageResponse>>() {
            @Override
            public void onChanged(ArrayList<ContentPageResponse> contentListTemp) {
                if(contentListTemp!=null) {
                    // Reverses the delivered list in place before appending, so entries are shown
                    // in the opposite order; for example [A, B, C] becomes rows C, B, A.
                    Collections.reverse(contentListTemp);
                    for (ContentPageResponse content : contentListTemp) {
                        if (content.getType().equalsIgnoreCase("t")) {
                            DebugLog.debug("download", "content response");
                            // A missing conId or views value becomes 0 and a non-numeric average
                            // rating becomes 0.0, which makes the adapter hide the views and
                            // rating rows for that item.
                            Content c = new Content(content.getTitle(), content.getType(), !TextUtils.isEmpty(content.getConId()) ? Long.parseLong(content.getConId()) : 0,
                                    content.getName(), !TextUtils.isEmpty(content.getViews()) ? Long.parseLong(content.getViews()) : 0,
                                    AppUtils2.isNumeric(content.getAvgRating()) ? Double.parseDouble(content.getAvgRating()) : 0.0);
                            contentList.add(c);
                        } else if (content.getType().equalsIgnoreCase("p")) {
                            DebugLog.debug("download", "filefolder");
                            // A downloaded document is kept in a hidden folder, either on external storage or in the app's downloads dir
                            File documentFolder = new File(Environment.getExternalStorageDirectory(), "/ValmeRix/." + AppUtils2.getFileName(content.getContent()).replace(".pdf", ""));
                            if (documentFolder.exists()) {
                                Content c = new Content(content.getTitle(), content.getType(), !TextUtils.isEmpty(content.getConId()) ? Long.parseLong(content.getConId()) : 0,
                                        content.getName(), !TextUtils.isEmpty(content.getViews()) ? Long.parseLong(content.getViews()) : 0,
                                        AppUtils2.isNumeric(content.getAvgRating()) ? Double.parseDouble(content.getAvgRating()) : 0.0);
                                contentList.add(c);
                            } else {
                                // Built from the app-specific external downloads directory; if
                                // this folder is missing too, the entry is dropped without any
                                // message.
                                documentFolder = new File( OfflineContentActivity.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)+"/ValmeRix/." + AppUtils2.getFileName(content.getContent()).replace(".pdf", ""));
                                if (documentFolder.exists()) {
                                    Content c = new Content(content.getTitle(), content.getType(), !TextUtils.isEmpty(content.getConId()) ? Long.parseLong(content.getConId()) : 0,
                                            content.getName(), !TextUtils.isEmpty(content.getViews()) ? Long.parseLong(content.getViews()) : 0,
                                            AppUtils2.isNumeric(content.getAvgRating()) ? Double.parseDouble(content.getAvgRating()) : 0.0);
                                    contentList.add(c);
                                }
                            }
                        }
                    }
                }

                // Checked even when the delivered list was null, so a null delivery with nothing
                // listed yet still shows the placeholder.
                if (contentList.size() != 0) {
                    placeholderLayout.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    placeholderLayout.setVisibility(View.VISIBLE);
                    placeholderText.setText(R.string.offline_instructions);
                }
            }
        });


    }


    /**
     * Inner adapter, so getView can use the enclosing activity for thumbnails and event logging;
     * it reads items directly, so it reflects whatever the activity has appended.
     */
    public class ContentAdapter extends BaseAdapter {
        private Activity activity;
        private ArrayList<Content> items;

        ContentAdapter(Activity activity, ArrayList<Content> items) {
            this.activity = activity;
            this.items = items;
        }

        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows.
            return items == null ? 0 : items.size();
        }

        public Content getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            // Position doubles as the id, so ids shift whenever items before a row change.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater lai = activity.getLayoutInflater();
            View view = convertView;
            // Inflates only when the ListView offers no recycled row; a recycled row keeps the
            // previous item's visibility and image until reset below.
            if (convertView == null)
                view = lai.inflate(R.layout.item_view_offline_document, parent, false);

            final ImageView iconImage = view.findViewById(R.id.ivIconImage);
            TextView textViewTitle = view.findViewById(R.id.tvTitle);
            TextView textViewTeacherName = view.findViewById(R.id.tvUploadedBy);

            TextView textViewContentViews = view.findViewById(R.id.tvContentViews);
            TextView textViewContentRating = view.findViewById(R.id.tvContentRating);
            final ImageView views_indicator = view.findViewById(R.id.imageViewContent);
            final ImageView rate_indicator = view.findViewById(R.id.imageViewRate);
            final CardView cardView = view.findViewById(R.id.mCardView);
            final TextView tvOfflineStatement = view.findViewById(R.id.tvOfflineStatement);


            final Content content = items.get(position);
            textViewTitle.setText(content.getTitle());
            textViewTeacherName.setText(String.format("by %s", content.getName()));
            // Both branches set visibility explicitly because a recycled row may come from an item
            // with the opposite state; a count of 0 hides the views row.
            if (content.getViews() > 0) {
                textViewContentViews.setText(AppUtils2.formatCount(content.getViews()));
                views_indicator.setVisibility(View.VISIBLE);
                textViewContentViews.setVisibility(View.VISIBLE);
            } else {
                views_indicator.setVisibility(View.GONE);
                textViewContentViews.setVisibility(View.GONE);
            }

            // Same pattern for rating: only a positive average shows it, so the 0.0 default hides
            // it.
            if (content.getAvgRating() > 0.0) {
                textViewContentRating.setText(String.valueOf(content.getAvgRating()));
                rate_indicator.setVisibility(View.VISIBLE);
                textViewContentRating.setVisibility(View.VISIBLE);
            } else {
                rate_indicator.setVisibility(View.GONE);
                textViewContentRating.setVisibility(View.GONE);
            }

            // "v" loads a thumbnail from the item's link and icon link, "p" and "t" share the
            // document icon, and "c" gets its own icon; any other type sets no image here.
            switch (content.getType()) {
                case "v":
                    AppUtils2.loadThumbnail(OfflineContentActivity.this, iconImage, content.getLink(), content.getIconLink(), "v", false);
                    break;
                case "p":
                case "t":
                    iconImage.setImageResource(R.drawable.icon_doc_new);
                    break;
                case "c":
                    iconImage.setImageResource(R.drawable.icon_vimeo_video);
                    break;
            }

            // A fresh listener is set on every bind so the captured content always matches the
            // item now shown in this row.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Extras carry the item's id and type, with both source fields set to "My
                    // Downloads", the same label passed to the event logged after the launch.
                    bundle.putLong("conId", content.getConId());
                    bundle.putString("contentType", content.getType());
                    bundle.putString("click_src", "My Downloads");
                    bundle.putString("click_src_name", "My Downloads");
                    Intent intent = new Intent(activity, ContentPageActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                    AppUtils2.logDocViewEvent(OfflineContentActivity.this, "My Downloads", content.getType());
                }
            });

            // Only the last row shows the offline statement; every other row hides it explicitly
            // because rows are recycled.
            if(position==items.size()-1){
                tvOfflineStatement.setVisibility(View.VISIBLE);
            }
            else{
                tvOfflineStatement.setVisibility(View.GONE);
            }

            return view;
        }
    }
}
