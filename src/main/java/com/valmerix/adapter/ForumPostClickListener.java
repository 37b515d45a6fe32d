/*
 * Click handler for a forum post that chooses which popup menu to show. It compares the post's
 * user id with the session user id, ignoring case. The owner gets the edit and delete menu handled
 * by ForumOwnPostMenuListener. Other users get the follow and report menu handled by
 * ForumAnswerMenuListener, and this listener passes them the post, its list position and the
 * adapter.
 */
package com.valmerix.adapter;

import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.valmerix.R;
import com.valmerix.datamodels.ForumPost;

class ForumPostClickListener implements View.OnClickListener {
    final ForumPost post;
    final int position;
    final ForumAdapter forumAdapter;

    ForumPostClickListener(ForumAdapter forumAdapter, ForumPost post, int i) {
        this.forumAdapter = forumAdapter;
        this.post = post;
        position = i;
    }

    @Override
    public void onClick(View view) {
        boolean isSameUser = this.post.getUserId().equalsIgnoreCase(String.valueOf(forumAdapter.session.getUserId()));
        if (isSameUser) {
            PopupMenu popup = new PopupMenu(forumAdapter.activity, view);
            popup.getMenuInflater().inflate(R.menu.menu_forum, popup.getMenu());
            popup.setOnMenuItemClickListener(new ForumOwnPostMenuListener(this));
            MenuItem editMenu = popup.getMenu().findItem(R.id.action_edit);
            // Edit is hidden only when the post text contains "<img" and lacks
            // "forumsepratorstart". For example, an image post without the marker cannot be
            // edited, but one with the marker can.
            editMenu.setVisible(!(!TextUtils.isEmpty(this.post.getPost()) && this.post.getPost().contains("<img")
                    && !this.post.getPost().contains("forumsepratorstart")));
            popup.show();
        } else {
            PopupMenu popup = new PopupMenu(forumAdapter.activity, view);
            popup.getMenuInflater().inflate(R.menu.menu_forum_answer, popup.getMenu());
            // The follow entry is taken by index, so it must stay the first item in
            // menu_forum_answer.
            MenuItem follow = popup.getMenu().getItem(0);
            boolean isFollowing = post.isFollow();
            String firstName = "";
            // A name of several words gives its first word, and a one-word name is used whole. An
            // empty or null name leaves firstName as "", so the title reads just "Follow " or
            // "UnFollow ".
            if (!TextUtils.isEmpty(this.post.getName())) {
                if (this.post.getName().split(" ").length > 1) {
                    firstName = this.post.getName().split(" ")[0];
                } else {
                    firstName = this.post.getName();
                }
            }
            if (isFollowing) {
                follow.setTitle("UnFollow " + firstName);
            } else {
                follow.setTitle("Follow " + firstName);
            }
            popup.setOnMenuItemClickListener(new ForumAnswerMenuListener(this, isFollowing));
            popup.show();
        }
    }
}
