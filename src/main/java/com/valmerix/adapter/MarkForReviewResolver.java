/*
 * Handles the reply to a mark-for-review request. On status 200 it removes the question from the
 * adapter's list and notifies the removal; any other status, and any failure, leave the list
 * unchanged.
 */
package com.valmerix.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

class MarkForReviewResolver extends ResponseResolver<StatusMessage> {
    @NonNull
    final MarkForReviewClickListener clickListener;

    MarkForReviewResolver(@NonNull MarkForReviewClickListener clickListener, Activity activity, String apiName, String areaItemId) {
        super(activity, apiName, areaItemId);
        this.clickListener = clickListener;
    }

    @Override
    public void success(StatusMessage s) {
        if (s.getStatus() == 200) {
            // The index is looked up when the reply arrives, not taken from the bind position,
            // since earlier removals may have shifted the list. If the question is no longer in
            // the list, indexOf gives -1 and nothing is removed.
            int index = clickListener.adapter.questions.indexOf(clickListener.question);
            if (index >= 0) {
                // Removing by object and notifying that same index keeps the list and RecyclerView
                // in step without rebinding the other rows.
                clickListener.adapter.questions.remove(clickListener.question);
                clickListener.adapter.notifyItemRemoved(index);
            }
        }
    }

    @Override
    public void failure(APIError error) {

    }
}
