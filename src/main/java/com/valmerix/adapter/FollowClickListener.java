/*
 * Click handler for a row's follow button. Users with a verified mobile send a follow/unfollow
 * request for the row's person, and everyone else goes to the unverified-user handling.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.View;

import com.valmerix.activity.SearchResultActivity;
import com.valmerix.datamodels.Person;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CacheUtils;
import com.valmerix.util.DebugLog;
import com.google.firebase.analytics.FirebaseAnalytics;

class FollowClickListener implements View.OnClickListener {
    final PeopleAdapter2 adapter;
    final Person person;
    final PeopleAdapter2.PeopleViewHolder holder;

    FollowClickListener(PeopleAdapter2 ad, Person p, PeopleAdapter2.PeopleViewHolder holder) {
        adapter = ad;
        person = p;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The Search_Screen_Follow event name is passed to analytics only when the adapter's
        // context is SearchResultActivity.
        if (adapter.context instanceof SearchResultActivity) {
            FirebaseAnalytics.getInstance(adapter.context).logEvent("Search_Screen_Follow", null);
        }
        UserData user = adapter.session.getUserData();
        // A null user or an unverified mobile skips the request. The context is cast to Activity
        // in both branches, so the adapter must be built from an Activity.
        if (user != null && user.isMobileVerified()) {
            CommonParams commonParams = new CommonParams.Builder()
                    .add("apiKey", "YOUR_API_KEY")
                    .add("token", adapter.session.getToken())
                    .add("PeopleUserId", person.getUserId())
                    .build();
            DebugLog.log("PeopleUserId", "" + person.getUserId());
            // The resolver keeps this listener so its success handler can update the same holder's
            // button and read the same person.
            RestClient.getNewApiInterface()
                    .followUnFollow(commonParams.getMap())
                    .enqueue(new FollowResponseResolver(this, (Activity) adapter.context, true, true, "FollowUnFollow", commonParams.toString()));
        } else {
            CacheUtils.handleUnverifiedUser((Activity) adapter.context, "");
        }
    }

}
