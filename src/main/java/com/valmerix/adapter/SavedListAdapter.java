/*
 * Shows a list of saved entries as rows, and picks each row's thumbnail and tap destination from
 * the entry's save-list type: 1 is content, 2 is a course and 3 is a test. Each row's close icon
 * gets a RemoveClickListener that holds this adapter, the entry and its position. That listener
 * passes control to RemoveMenuItemListener and then RemoveResponseResolver, which removes the
 * entry from savedLists and calls the OnListEmptyListener once nothing is left. The adapter stores
 * the caller's list reference as is, so a removal made here also shows in the caller's list.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.datamodels.SavedList;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.ForumNavigator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SavedListAdapter extends BaseAdapter {

    /**
     * These fields are package-private so that RemoveClickListener, RemoveMenuItemListener and
     * RemoveResponseResolver can read the activity, the list and the listener directly.
     */
    Activity activity;
    ArrayList<SavedList> savedLists;
    /**
     * May be null. Only RemoveResponseResolver calls it, after a successful removal leaves the
     * list empty, and it checks for null first.
     */
    SavedListAdapter.OnListEmptyListener listener;

    public SavedListAdapter(Activity activity, ArrayList<SavedList> savedLists, SavedListAdapter.OnListEmptyListener listener) {
        this.activity=activity;
        this.savedLists=savedLists;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return savedLists.size();
    }

    @Override
    public Object getItem(int position) {
        return savedLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift down by one for every row after a removed
        // entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled view to reuse. All the lookups and
        // bindings below run on either kind.
        if(convertView==null)
            convertView = LinearLayout.inflate(activity, R.layout.item_view_saved_list,null);
        FrameLayout llISV=convertView.findViewById(R.id.cvSavedItem);
        ImageView ivClose=convertView.findViewById(R.id.ivClose);
        ImageView image=convertView.findViewById(R.id.ivCourseImage);
        TextView title=convertView.findViewById(R.id.tvTitle);
        SavedList savedList=savedLists.get(position);
        if(!TextUtils.isEmpty(savedList.getTitle()))
            title.setText(savedList.getTitle());
        // Any type other than 1, 2 or 3 leaves the image view as the recycled row had it.
        switch (savedList.getSaveListType())
        {
            case 1:
                // Clears any padding a recycled course row may have applied before the content
                // thumbnail is drawn.
                image.setPadding(0,0,0,0);
                // "p", "v" and "t" load a thumbnail from the link and icon link, and "c" uses a
                // fixed drawable. Any other type string sets no image.
                switch (savedList.getType()){
                    case "p":
                        AppUtils2.loadThumbnail(activity, image, savedList.getLink(), savedList.getIconLink(), savedList.getType(), false);
                        break;
                    case "v":
                        AppUtils2.loadThumbnail(activity, image, savedList.getLink(), savedList.getIconLink(), "v", false);
                        break;
                    case "c":
                        image.setImageResource(R.drawable.icon_vimeo_video);
                        break;
                    case "t":
                        AppUtils2.loadThumbnail(activity, image, savedList.getLink(), savedList.getIconLink(), savedList.getType(), false);
                        break;
                }
                break;

            // Both blocks run under the same non-empty image check, so a course row always ends
            // with the image loaded, a 90dp square size and zero padding.
            case 2:
                if (!TextUtils.isEmpty(savedList.getImage())) {
                    Picasso.get().load(savedList.getImage()).placeholder(R.mipmap.no_image_icon).into(image);
                    int padding = AppUtils.dpToPxSystem(5);
                    image.setPadding(padding, padding, padding, padding);
                }
                if (!TextUtils.isEmpty(savedList.getImage())) {
                    Picasso.get().load(savedList.getImage()).into(image);
                    image.getLayoutParams().width = AppUtils.dpToPx(activity, 90);
                    image.getLayoutParams().height = AppUtils.dpToPx(activity, 90);
                    image.setPaddingRelative(0, 0, 0, 0);
                }
                break;

            case 3:
                image.setImageResource(R.drawable.icon_test_new);
                break;
        }

        // Tap handling uses the same type codes. Type 1 opens ContentPageActivity with the content
        // id, content type and source extras, then logs a view event. Type 2 opens the course by
        // couId. Type 3 opens the test with conId as a string, an empty string and couId.
        llISV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(savedList.getSaveListType()==1){
                    Bundle bundle = new Bundle();
                    bundle.putLong("conId", savedList.getConId());
                    bundle.putString("contentType", savedList.getType());
                    bundle.putString("click_src", "My Saved List");
                    bundle.putString("click_src_name", "My Saved List");
                    Intent intent = new Intent(activity, ContentPageActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    AppUtils2.logDocViewEvent(activity, "My Saved List", savedList.getType());
                }
                else if(savedList.getSaveListType()==2){
                    ForumNavigator.openCourse(activity, savedList.getCouId());
                }
                else if(savedList.getSaveListType()==3){
                    ForumNavigator.openTest(activity, String.valueOf(savedList.getConId()), "", savedList.getCouId());
                }
            }
        });

        // A new listener is built on every bind, so a recycled row always carries the entry and
        // position it currently shows.
        ivClose.setOnClickListener(new RemoveClickListener(SavedListAdapter.this, ivClose, savedList, position));
        return convertView;
    }


    /**
     * Implemented by the host to learn that the last saved entry has been removed.
     */
    public interface OnListEmptyListener {
        void onListEmpty();
    }
}
