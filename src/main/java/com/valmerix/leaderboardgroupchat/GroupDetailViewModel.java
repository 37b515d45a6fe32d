/*
 * Runs the admin requests for one class group: adding an admin, deleting or renaming the class,
 * leaving it, removing or unblocking a member, and fetching the member list. Each public method
 * builds a CommonParams map from the API key, the session token, and its own ids, then enqueues
 * the matching RestClient call. The token comes from a fresh UserSession built on the given
 * Activity. Each method returns its own MutableLiveData field at once, and a successful response
 * is later set into that field, while a failure is only logged. The operations share nothing but
 * the session field, which every call replaces.
 */
package com.valmerix.leaderboardgroupchat;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valmerix.datamodels.ClassGroupUsers;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSession;
import com.valmerix.util.DebugLog;

public class GroupDetailViewModel extends AndroidViewModel {

    private Application application;
    /**
     * Replaced on every request by a UserSession built on that request's Activity, so the token
     * always comes from the screen that made the latest call.
     */
    private UserSession session;

    public GroupDetailViewModel(Application application) {
        super(application);
        this.application=application;
    }

    /**
     * One holder per operation, and addAdmin returns this same instance on every call. An observer
     * therefore sees the latest result, and because LiveData replays its last value, a new
     * observer attached after a repeated call first receives the previous result.
     */
    MutableLiveData<StatusMessage> addAdminResult = new MutableLiveData<>();

    /**
     * Asks the server to make user id an admin of class classId. The holder is returned before any
     * response arrives and changes only when the asynchronous call succeeds, so callers must
     * observe it rather than read its value.
     */
    public LiveData<StatusMessage> addAdmin(int classId, Activity activity, int id)
    {
        session =new UserSession(activity);

        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token",session.getToken())
                .add("adminUserId",id)
                .add("classId",classId)
                .build();

        // enqueue returns immediately, and the ResponseResolver callbacks run later with either
        // the parsed result or an APIError.
        RestClient.getNewApiInterface()
                .addAsAdmin(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(activity,true,true,"Class_AddAdmin",commonParams.toString()) {
                    @Override
                    public void success(StatusMessage result) {

                        // setValue, which LiveData requires on the main thread, notifies the
                        // active observers of addAdminResult.
                        addAdminResult.setValue(result);
                    }

                    // A failure is only logged, so addAdminResult keeps its earlier value and its
                    // observers get no callback.
                    @Override
                    public void failure(APIError error) {DebugLog.log("GroupDetailViewModel",error.getMessage());

                    }

                });

        return addAdminResult;

    }

    MutableLiveData<StatusMessage> deleteClassResult = new MutableLiveData<>();

    /**
     * Deletes class classId for the session user, using the same request and result pattern as
     * addAdmin, with the outcome held in deleteClassResult.
     */
    public LiveData<StatusMessage> deleteClass(int classId,Activity activity) {
        session =new UserSession(activity);
        CommonParams commonParams =
                new CommonParams.Builder()
                        .add("apiKey", "YOUR_API_KEY")
                        .add("token", session.getToken())
                        .add("classId",classId)
                        .build()
                ;

        RestClient.getNewApiInterface()
                .deleteClassGroup(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(activity, true, true, "Class_DeleteClass", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage result) {

                        deleteClassResult.setValue(result);
                    }

                    @Override
                    public void failure(APIError error) {DebugLog.log("GroupDetailViewModel",error.getMessage());
                    }
                });
        return deleteClassResult;
    }
    
    MutableLiveData<ClassGroupUsers> groupUsers = new MutableLiveData<>();

    /**
     * Fetches the members of class classId into groupUsers. Unlike every other request in this
     * class, it passes false as the first ResponseResolver flag.
     */
    public LiveData<ClassGroupUsers> getGroupUsers(int classId, Activity activity)
    {
        session =new UserSession(activity);

        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .add("classId",classId)
                .build();

        DebugLog.log("GroupDetailViewModel",String.valueOf(classId));

        RestClient.getNewApiInterface()
                .getClassGroupUsers(commonParams.getMap())
                .enqueue(new ResponseResolver<ClassGroupUsers>(activity,false,true,"Class_GetGroupUsers",commonParams.toString()) {
                    @Override
                    public void success(ClassGroupUsers result) {

                        groupUsers.setValue(result);
                    }

                    @Override
                    public void failure(APIError error) {DebugLog.log("GroupDetailViewModel",error.getMessage());

                    }

                });

        return groupUsers;

    }

    MutableLiveData<StatusMessage> updateNameResult = new MutableLiveData<>();

    /**
     * Sends the new className for classId, and the server's StatusMessage lands in
     * updateNameResult.
     */
    public LiveData<StatusMessage> updateClassName(int classId, String className, Activity activity) {
        session =new UserSession(activity);
        CommonParams commonParams =
                new CommonParams.Builder()
                        .add("apiKey", "YOUR_API_KEY")
                        .add("token", session.getToken())
                        .add("classId",classId)
                        .add("className",className)
                        .build()
                ;

        RestClient.getNewApiInterface()
                .updateClassName(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(activity, true, true, "Class_UpdateClassName", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage result) {

                        updateNameResult.setValue(result);
                    }

                    @Override
                    public void failure(APIError error) {DebugLog.log("GroupDetailViewModel",error.getMessage());
                    }
                });
        return updateNameResult;
    }

    MutableLiveData<StatusMessage> leaveClassResult = new MutableLiveData<>();

    /**
     * Sends classId together with userType, under the key classUserType, so the session user
     * leaves the class. The result goes to leaveClassResult.
     */
    public LiveData<StatusMessage> leaveClass(int classId,Activity activity, String userType) {
        session =new UserSession(activity);
        CommonParams commonParams =
                new CommonParams.Builder()
                        .add("apiKey", "YOUR_API_KEY")
                        .add("token", session.getToken())
                        .add("classId",classId)
                        .add("classUserType",userType)
                        .build()
                ;

        RestClient.getNewApiInterface()
                .leaveClassGroup(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(activity, true, true, "Class_LeaveClass", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage result) {

                        leaveClassResult.setValue(result);
                    }

                    @Override
                    public void failure(APIError error) {DebugLog.log("GroupDetailViewModel",error.getMessage());
                    }
                });
        return leaveClassResult;
    }

    MutableLiveData<StatusMessage> removeUserResult = new MutableLiveData<>();

    /**
     * Removes tappedUserId from classId, sending the caller's userType as classUserType, and the
     * outcome is set into removeUserResult.
     */
    public LiveData<StatusMessage> removeUserFromClass(int classId,Activity activity, String userType, int tappedUserId)
    {
        session =new UserSession(activity);

        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token",session.getToken())
                .add("classId",classId)
                .add("userId",tappedUserId)
                .add("classUserType",userType)
                .build();

        RestClient.getNewApiInterface()
                .removeUsersFromClassGroup(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(activity,true,true,"Class_RemoveUserFromClass",commonParams.toString()) {
                    @Override
                    public void success(StatusMessage result) {

                        removeUserResult.setValue(result);
                    }

                    @Override
                    public void failure(APIError error) {DebugLog.log("GroupDetailViewModel",error.getMessage());

                    }

                });

        return removeUserResult;

    }

    MutableLiveData<String> stringResult = new MutableLiveData<>();


    /**
     * Unblocks tappedUserId in classId and reports through unblockUserResult. That field is
     * declared below this method, but Java runs every field initializer while the object is
     * constructed, so it is non-null before any call.
     */
    public LiveData<StatusMessage> unblockUser(int classId,int tappedUserId, Activity activity) {
        session = new UserSession(activity);

        CommonParams commonParams =
                new CommonParams.Builder()
                        .add("apiKey", "YOUR_API_KEY")
                        .add("token", session.getToken())
                        .add("classId", classId)
                        .add("userId", tappedUserId)
                        .build()
                ;

        RestClient.getNewApiInterface()
                .unblockClassGroup(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(activity, true, true, "Class_UnblockUserFromClass", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage result) {
                        Log.e("GroupDetailViewModel","calling unblock from viewmodel");
                        unblockUserResult.setValue(result);
                    }

                    @Override
                    public void failure(APIError error) {
                        DebugLog.log("GroupDetailViewModel",error.getMessage());
                    }
                });

        return unblockUserResult;
    }

    MutableLiveData<StatusMessage> unblockUserResult = new MutableLiveData<>();

}
