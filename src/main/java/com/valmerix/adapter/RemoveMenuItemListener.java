/*
 * Sends the request that removes an entry from the saved list when a popup item is chosen. It
 * picks which id to send from the entry's type, posts the request with the session token, and
 * passes the asynchronous response to RemoveResponseResolver.
 */
package com.valmerix.adapter;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSession;

class RemoveMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final RemoveClickListener clickListener;

    RemoveMenuItemListener(RemoveClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // For type 1 the content id is sent as a string (conId 42 becomes "42"), for type 2 the
        // course id, and for type 3 the entry's own id. For any other type, contentId stays null.
        String contentId = null;
        switch (clickListener.savedList.getSaveListType()){
            case 1: contentId=String.valueOf(clickListener.savedList.getConId());
                break;
            case 2: contentId=clickListener.savedList.getCouId();
                break;
            case 3: contentId=clickListener.savedList.getId();
                break;
        }
        CommonParams.Builder builder = new CommonParams.Builder();
        // The token comes from the session bound to the adapter's activity. Type is sent alongside
        // the id so each kind of id is read under its own type.
        builder.add("token", UserSession.getInstance(clickListener.adapter.activity).getToken());
        builder.add("apiKey", "YOUR_API_KEY");
        builder.add("ContentId", contentId);
        builder.add("Type", clickListener.savedList.getSaveListType());
        CommonParams commonParams = builder.build();
        // enqueue returns at once, so this method returns before the server replies. The list
        // changes only later, in RemoveResponseResolver.success.
        RestClient.getNewApiInterface().removeFromSavedList(commonParams.getMap())
                .enqueue(new RemoveResponseResolver(this, clickListener.adapter.activity, true,
                        true, "RemoveFromUsersSavedList", commonParams.toString()));
        // Returning true marks the menu click as handled.
        return true;
    }
}
