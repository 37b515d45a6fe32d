/*
 * Feeds a ListView with people, showing each person's avatar and name plus either a
 * pending-request icon or a date. The row count comes from a separate count field rather than from
 * the list. The constructor sets it to the list size, and setCount can lower it so fewer rows are
 * shown than the list holds.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.datamodels.PeopleList;
import com.valmerix.util.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PeopleListAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<PeopleList> people;
    /**
     * Must not exceed people.size(), because getItem and getView index the list directly. A null
     * list starts at zero.
     */
    private int count;

    public PeopleListAdapter(Activity activity, ArrayList<PeopleList> people) {
        this.activity = activity;
        this.people = people;
        count = people == null ? 0 : people.size();
    }

    /**
     * Does not notify the view; the caller must call notifyDataSetChanged for the new count to
     * take effect.
     */
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return people.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused, and inflation happens only when none is given. Each
        // child view is looked up again on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_view_contact_list, parent, false);
        }
        ImageView userImage = convertView.findViewById(R.id.ivUserImage);
        TextView userNameText = convertView.findViewById(R.id.tvUserName);
        TextView dateText = convertView.findViewById(R.id.tvLastMessageDate);
        ImageView requestImage = convertView.findViewById(R.id.ivRequest);

        final PeopleList peopleList = people.get(position);
        // Spaces in the URL become '+'. Without an image, any pending load on the reused view is
        // cancelled so it cannot replace the placeholder.
        if (!TextUtils.isEmpty(peopleList.getImage()))
            Picasso.get().load(peopleList.getImage().replace(" ", "+")).fit().centerCrop().transform(new CircleTransform())
                    .placeholder(R.mipmap.user_icon_placeholder).into(userImage);
        else {
            Picasso.get().cancelRequest(userImage);
            userImage.setImageResource(R.mipmap.user_icon_placeholder);
        }
        userNameText.setText(peopleList.getName());
        // A pending request replaces the date with the request icon
        if (!TextUtils.isEmpty(peopleList.getRequestReceived()) && peopleList.getRequestReceived().equals("1")) {
            requestImage.setVisibility(View.VISIBLE);
            dateText.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(peopleList.getDate())) {
            dateText.setText(peopleList.getDate());
            requestImage.setVisibility(View.GONE);
            dateText.setVisibility(View.VISIBLE);
        } else {
            requestImage.setVisibility(View.GONE);
            dateText.setText("");
            dateText.setVisibility(View.GONE);
        }

        return convertView;
    }
}
