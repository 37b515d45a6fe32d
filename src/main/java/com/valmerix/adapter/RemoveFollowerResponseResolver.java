/*
 * Drops the row from the adapter's people list after a successful RemoveMyFollower reply, using
 * the holder kept by RemoveFollowerClickListener. The reply text itself is not read.
 */
package com.valmerix.adapter;

import android.app.Activity;

import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

class RemoveFollowerResponseResolver extends ResponseResolver<String> {
    final RemoveFollowerClickListener clickListener;

    RemoveFollowerResponseResolver(RemoveFollowerClickListener rfc, Activity mActivity, boolean showErrorToast, boolean showError, String apiName, String parameters) {
        super(mActivity, showErrorToast, showError, apiName, parameters);
        clickListener = rfc;
    }

    @Override
    public void success(String task) {
        // Nothing is removed when the holder's getAdapterPosition() is -1.
        int position = clickListener.holder.getAdapterPosition();
        if (position != -1) {
            clickListener.adapter.people.remove(position);
            clickListener.adapter.notifyItemRemoved(position);
            clickListener.adapter.notifyItemRangeChanged(position, clickListener.adapter.people.size());
        }
    }

    @Override
    public void failure(APIError ber) {

    }

}
