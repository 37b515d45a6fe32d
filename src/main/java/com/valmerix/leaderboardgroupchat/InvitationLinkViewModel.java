/*
 * Fetches the invitation link of a class group. getInvitationLink builds a parameter map from the
 * API key, the class id, and the session token, which it takes from a UserSession on the given
 * Activity. It then enqueues the RestClient request and returns the invitationLink holder. That
 * holder is filled only when the response succeeds, and failures are only logged.
 */
package com.valmerix.leaderboardgroupchat;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valmerix.datamodels.ClassInvitationLinkModel;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSession;
import com.valmerix.util.DebugLog;

public class InvitationLinkViewModel extends AndroidViewModel {

    private Application application;
    private UserSession session;

    public InvitationLinkViewModel(Application application) {
        super(application);
        this.application=application;
    }


    /**
     * Every getInvitationLink call returns this same holder, so repeated calls share it and
     * observers see the most recent link.
     */
    MutableLiveData<ClassInvitationLinkModel> invitationLink = new MutableLiveData<>();
    MutableLiveData<String> stringResult = new MutableLiveData<>();

    public LiveData<ClassInvitationLinkModel> getInvitationLink(int classId, Activity activity)
    {
        session =new UserSession(activity);

        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .add("classId",classId)
                .build();

        // Logs under the GroupDetailViewModel tag, so filtering the log by that tag also shows
        // entries from this class.
        DebugLog.log("GroupDetailViewModel",String.valueOf(classId));

        RestClient.getNewApiInterface()
                .getClassGroupInvitationLink(commonParams.getMap())
                .enqueue(new ResponseResolver<ClassInvitationLinkModel>(activity,true,true,"Class_GetInvitationLink",commonParams.toString()) {
                    @Override
                    public void success(ClassInvitationLinkModel result) {

                        invitationLink.setValue(result);
                    }

                    @Override
                    public void failure(APIError error) {DebugLog.log("GroupDetailViewModel",error.getMessage());

                    }

                });

        return invitationLink;

    }
}
