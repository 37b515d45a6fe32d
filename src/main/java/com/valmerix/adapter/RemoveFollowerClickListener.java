/*
 * Click handler for a row's remove button. For a user with a verified mobile, it sends
 * RemoveMyFollower with the row's user id as RemoveUserId, and RemoveFollowerResponseResolver
 * drops the row on success.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.View;

import com.valmerix.datamodels.Person;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CacheUtils;

class RemoveFollowerClickListener implements View.OnClickListener {
    final PeopleAdapter2 adapter;
    final Person person;
    final PeopleAdapter2.PeopleViewHolder holder;

    RemoveFollowerClickListener(PeopleAdapter2 ad, Person p, PeopleAdapter2.PeopleViewHolder holder) {
        adapter = ad;
        person = p;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        UserData user = adapter.session.getUserData();
        // Uses the same gate as the follow button: a null user or an unverified mobile goes to the
        // unverified-user handling. The adapter context is cast to Activity in both branches.
        if (user != null && user.isMobileVerified()) {
            CommonParams commonParams = new CommonParams.Builder()
                    .add("apiKey", "YOUR_API_KEY")
                    .add("token", adapter.session.getToken())
                    .add("RemoveUserId", person.getUserId())
                    .build();
            RestClient.getNewApiInterface()
                    .RemoveMyFollower(commonParams.getMap())
                    .enqueue(new RemoveFollowerResponseResolver(this, (Activity) adapter.context, true, true, "RemoveMyFollower", commonParams.toString()));
        } else {
            CacheUtils.handleUnverifiedUser((Activity) adapter.context, "");
        }
    }

}
