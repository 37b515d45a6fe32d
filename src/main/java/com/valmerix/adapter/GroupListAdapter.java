/*
 * ListView adapter that shows study groups with their name and weekly active-user count. Tapping a
 * row logs an analytics event and opens GroupChatActivity with the group's details in a Bundle.
 * The row count is held apart from the list: it starts at the list size (0 for a null list) and
 * setCount can change it. It must stay within groups.size(), because getItem and getView index the
 * list directly. Rows reuse convertView and are rebound on every call.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.activity.DiscussActivity;
import com.valmerix.activity.GroupChatActivity;
import com.valmerix.datamodels.GroupList;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class GroupListAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<GroupList> groups;
    /**
     * Row count reported to the ListView. It does not follow later changes to groups unless
     * setCount is called.
     */
    private int count;
    private FirebaseAnalytics analytics;

    public GroupListAdapter(Activity activity, ArrayList<GroupList> groups) {
        this.activity = activity;
        this.groups = groups;
        count = (groups == null) ? 0 : groups.size();
        analytics = FirebaseAnalytics.getInstance(activity);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public GroupList getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_view_group_list, parent, false);
        }

        TextView tvGroupName = convertView.findViewById(R.id.tvGroupName);
        TextView tvLastMessageDate = convertView.findViewById(R.id.tvLastMessageDate);
        LinearLayout llGroup = convertView.findViewById(R.id.llGroupChat);

        GroupList grp = groups.get(position);

        // For example, the name " Physics " becomes "Physics Group". An empty or null name clears
        // the field so a recycled row keeps no old text.
        if (!TextUtils.isEmpty(grp.getName()))
            tvGroupName.setText(String.format("%s Group", grp.getName().trim()));
        else
            tvGroupName.setText("");
        // For example, a count of 12 shows "12 students active this week".
        tvLastMessageDate.setText(grp.getTotalActiveUsers() + " students active this week");

        llGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event name depends on the hosting screen: one name for DiscussActivity and
                // another for any other activity.
                if (activity instanceof DiscussActivity) {
                    analytics.logEvent("MessagesScr_StudyGroup_click", null);
                } else {
                    analytics.logEvent("feed_group_click", null);
                }
                // Checks the index against the current list, which may have shrunk since the row
                // was bound.
                if (position > -1 && position < groups.size()) {
                    String grpId = groups.get(position).getId();
                    String grpName = groups.get(position).getName();
                    Bundle bundle = new Bundle();
                    bundle.putString("chat_group_id", grpId);
                    bundle.putString("chat_group_name", grpName);
                    // auName and othersJoined are read from the first group in the list, not from
                    // the tapped row's group.
                    bundle.putString("auName", groups.get(0).getAuName());
                    bundle.putString("othersJoined", groups.get(0).getUserJoined());
                    Intent chatIntent = new Intent(activity, GroupChatActivity.class);
                    chatIntent.putExtras(bundle);
                    activity.startActivity(chatIntent);
                }
            }
        });

        return convertView;
    }
}
