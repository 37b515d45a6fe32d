/*
 * Applies a successful removal response to the adapter. It drops the entry the request was made for,
 * refreshes the list, and reports when the list has become empty.
 */
package com.valmerix.adapter;

import android.app.Activity;

import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

class RemoveResponseResolver extends ResponseResolver<StatusMessage> {
    final RemoveMenuItemListener menuItemListener;

    RemoveResponseResolver(RemoveMenuItemListener menuItemListener,
                           Activity activity, boolean b1, boolean b2, String method, String postParam) {
        super(activity, b1, b2, method, postParam);
        this.menuItemListener = menuItemListener;
    }

    @Override
    public void success(StatusMessage result) {

        // Removes the entry whose id the request sent, and skips the removal when that entry is no
        // longer in the list.
        if (menuItemListener.clickListener.adapter.savedLists.remove(menuItemListener.clickListener.savedList)) {
            // Refreshing makes the list rebind its rows, so the remaining entries get their new
            // positions and new remove listeners.
            menuItemListener.clickListener.adapter.notifyDataSetChanged();
            // The empty callback fires only when this removal empties the list and a listener was
            // supplied.
            if (menuItemListener.clickListener.adapter.savedLists.size() == 0 && menuItemListener.clickListener.adapter.listener != null)
                menuItemListener.clickListener.adapter.listener.onListEmpty();
        }
    }

    /**
     * On failure the list and the adapter are left unchanged.
     */
    @Override
    public void failure(APIError error) {

    }
}
