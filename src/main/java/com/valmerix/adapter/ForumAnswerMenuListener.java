/*
 * Handles the popup menu on another user's forum post, offering to follow or unfollow the author
 * or to report the post. It reaches the adapter's session, activity and analytics through the
 * ForumPostClickListener that built the menu. The network reply for follow is handled by
 * FollowResponseResolver. It returns true for the two handled items and false for any other item.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.valmerix.R;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.CacheUtils;

class ForumAnswerMenuListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Whether the author was already followed when the menu opened, copied from post.isFollow() by
     * ForumPostClickListener.
     */
    final boolean follow;
    final ForumPostClickListener clickListener;

    ForumAnswerMenuListener(ForumPostClickListener clickListener, boolean follow) {
        this.clickListener = clickListener;
        this.follow = follow;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();

        if (itemId == R.id.action_follow) {
            UserData userData = clickListener.forumAdapter.session.getUserData();

            // Following needs a user with a verified mobile number. Otherwise the verification
            // dialog is shown and no request is sent.
            if (userData != null && userData.isMobileVerified()) {

                CommonParams commonParams = new CommonParams.Builder()
                        .add("apiKey", "YOUR_API_KEY")
                        .add("token", clickListener.forumAdapter.session.getToken())
                        .add("PeopleUserId", clickListener.post.getUserId()).build();
                // The same followUnFollow call serves both directions and sends only the author's
                // user id. The resolver also gets the name "FollowUnFollow" and the parameters'
                // string form.
                RestClient.getNewApiInterface().followUnFollow(commonParams.getMap())
                        .enqueue(new FollowResponseResolver(this, clickListener.forumAdapter.activity, true, true,
                                "FollowUnFollow", commonParams.toString()));
            } else {
                CacheUtils.showMobileVerificationDialog(clickListener.forumAdapter.activity, "");
            }
            return true;
        } else if (itemId == R.id.action_report) {
            clickListener.forumAdapter.analytics.logEvent("QuesScr_Answered_report_answer", null);
            SharedPreferences preferences = clickListener.forumAdapter.activity.getSharedPreferences("show_demo", Context.MODE_PRIVATE);

            // The "demo_report" flag in the "show_demo" preferences picks the dialog: the demo
            // report dialog while it is unset or false, and the plain report dialog once it is
            // true.
            if (!preferences.getBoolean("demo_report", false)) {
                AppUtils2.showDemoReportDialog(clickListener.forumAdapter.activity, false, clickListener.post.getPostId());
            } else {
                AppUtils2.showReportDialog(clickListener.forumAdapter.activity, false, clickListener.post.getPostId());
            }
            return true;
        }
        return false;
    }
}
