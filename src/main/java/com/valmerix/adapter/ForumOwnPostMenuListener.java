/*
 * Handles the popup menu on the current user's own post, offering edit or delete. Edit chooses
 * between two adapter editors depending on a marker in the post text. Delete asks the adapter to
 * delete the post, then trims the local list, refreshes the adapter and broadcasts the deletion.
 */
package com.valmerix.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.R;

class ForumOwnPostMenuListener implements PopupMenu.OnMenuItemClickListener {
    final ForumPostClickListener clickListener;

    ForumOwnPostMenuListener(ForumPostClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Posts whose text contains "forumsepratorstart" go to editPostDetails. Empty posts and
        // posts without the marker go to the simple edit dialog.
        if (itemId == R.id.action_edit) {
            if (!TextUtils.isEmpty(clickListener.post.getPost()) && clickListener.post.getPost().contains("forumsepratorstart")) {
                clickListener.forumAdapter.editPostDetails(clickListener.post);
            } else {
                clickListener.forumAdapter.showEditDialog(clickListener.post);
            }
            return true;
        } else if (itemId != R.id.action_delete) {
            return false;
        }
        else {
            clickListener.forumAdapter.deletePost(clickListener.post, false);

            // The local list changes only when position is above 0 and within the list. Otherwise
            // the delete request is still made, but the list, count and broadcast are skipped.
            if (clickListener.position > 0 && clickListener.position < clickListener.forumAdapter.forumPosts.size()) {
                clickListener.forumAdapter.forumPosts.remove(clickListener.position);

                // The count is synced to the new size before notifyDataSetChanged so the adapter
                // reports the shortened list.
                clickListener.forumAdapter.setItemCount(clickListener.forumAdapter.forumPosts.size());
                clickListener.forumAdapter.notifyDataSetChanged();

                // Other components can listen for the local "answer_deleted" broadcast to react to
                // the removal.
                Intent intent = new Intent("answer_deleted");
                LocalBroadcastManager.getInstance(clickListener.forumAdapter.activity).sendBroadcast(intent);
            }
        }
        return true;
    }
}
