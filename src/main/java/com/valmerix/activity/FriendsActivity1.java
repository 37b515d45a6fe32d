/*
 * Links the app user with their Facebook friends. onCreate clicks the Facebook button itself, so
 * login starts straight away. onClick logs out any current Facebook session and calls
 * loginWithFacebook. The login result comes back through onActivityResult into callbackManager,
 * which fires a Graph request for the user's friends. Their ids are joined and sent by
 * uploadContacts. Matching users from the reply are listed in a dialog, and a failure offers a
 * retry that reuses the stored friendIds.
 */
package com.valmerix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.adapter.PeopleAdapter;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.datamodels.FacebookContactsResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.LoginStateChecker;
import com.valmerix.util.UserSession;
import com.valmerix.util.AppUtils2;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendsActivity1 extends BaseActivity implements View.OnClickListener {

    private UserSession userSession;
    /**
     * Created once in onCreate. The login callback is registered on it and onActivityResult
     * forwards to it, so both must use this same instance.
     */
    private CallbackManager callbackManager;
    private TextView facebookButton;
    /**
     * Lets the retry in uploadContacts' failure dialog resend the last list. It stays null until a
     * Graph response has been parsed.
     */
    private String friendIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);
        setContentView(R.layout.activity_friends1);
        ((TextView) findViewById(R.id.tvTitle)).setText("Find your Friends");
        ImageView ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        userSession = new UserSession(this);
        callbackManager = CallbackManager.Factory.create();
        facebookButton = (TextView) findViewById(R.id.tvFacebookButton);
        facebookButton.setOnClickListener(this);
        // Fires onClick immediately, so login begins without a tap when the user is signed in to
        // the app.
        facebookButton.performClick();
    }

    private void loginWithFacebook() {
        try {
            // Only the user_friends read permission is requested. The callback is registered right
            // after the login starts; the result arrives later through onActivityResult, by which
            // time the callback is already in place.
            LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("user_friends"));
            LoginManager.getInstance().registerCallback(callbackManager,
                    new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(final LoginResult loginResult) {
                            GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                                @Override
                                public void onCompleted(JSONObject object, GraphResponse response) {
                                    // On a Graph error only a log line is written and nothing is
                                    // uploaded.
                                    if (response.getError() != null) {
                                        Log.e("FB ERROR", "");
                                    } else {
                                        Log.i("FB Success", "");
                                        try {
                                            ArrayList<String> friendIdList = new ArrayList<>();
                                            // A missing friends field or an empty data array
                                            // leaves the list empty, and that still gets uploaded
                                            // as an empty string.
                                            if (object.has("friends")) {
                                                JSONObject innerObject = object.getJSONObject("friends");
                                                JSONArray data = innerObject.getJSONArray("data");
                                                if (data.length() != 0) {
                                                    for (int i = 0; i < data.length(); i++) {
                                                        JSONObject friend = data.getJSONObject(i);
                                                        friendIdList.add(friend.getString("id"));
                                                    }
                                                }
                                            }
                                            // The ids are comma-joined; for example, friends with
                                            // ids 12 and 34 give "12,34".
                                            friendIds = TextUtils.join(",", friendIdList);
                                            uploadContacts(friendIds);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                            // The me request asks only for the friends field, which the parser
                            // above reads as friends.data[].id.
                            Bundle parameters = new Bundle();
                            parameters.putString("fields", "friends");
                            request.setParameters(parameters);
                            request.executeAsync();
                        }

                        @Override
                        public void onError(FacebookException exception) {
                            Toast.makeText(FriendsActivity1.this, "Login unsuccessful!", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onCancel() {
                            Toast.makeText(FriendsActivity1.this, "Login failed!", Toast.LENGTH_LONG).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the comma-separated ids as contacts. Only a status of 200 is acted on: a non-empty
     * users list appears in a dialog and an empty one gets a notice. Any other status shows
     * nothing.
     */
    private void uploadContacts(String friendList) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("contacts", friendList)
                .build();
        RestClient.getNewApiInterface().saveFacebookContacts(commonParams.getMap())
                .enqueue(new ResponseResolver<FacebookContactsResponse>(this, true, "SaveFacebookContacts", commonParams.toString()) {
                    @Override
                    public void success(FacebookContactsResponse data) {
                        if (data.getStatus() == 200) {
                            if (data.getUsers().size() != 0) {
                                Toast.makeText(FriendsActivity1.this, "Great, you are now connected to your friends from Facebook", Toast.LENGTH_SHORT).show();
                                // PeopleAdapter lists the users, and tapping one does nothing.
                                // Cancel is off, so the dialog can only be closed with its button.
                                AlertDialog alertDialog = new AlertDialog.Builder(FriendsActivity1.this)
                                        .setTitle("Your friends from Facebook")
                                        .setAdapter(new PeopleAdapter(FriendsActivity1.this, data.getUsers()), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .setPositiveButton(R.string.okay_got_it, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setCancelable(false).create();
                                // The dialog is not shown if the activity is already finishing,
                                // since the reply can arrive after the user has left.
                                if (!isFinishing())
                                    alertDialog.show();
                            } else {
                                CommonDialog.getInstance(FriendsActivity1.this)
                                        .showDialog(null,
                                                "Sorry, you don't have any friends from Facebook on StudyNest",
                                                "OK", false, new CommonDialog.DialogCallback() {
                                            @Override
                                            public void onOkClick() {
                                            }
                                        });
                            }
                        }
                    }

                    @Override
                    public void failure(final APIError error) {
                        CommonDialog2.getInstance(FriendsActivity1.this)
                                .showDialog(getString(R.string.error),
                                        error.getMessage(),
                                        getString(R.string.retry),
                                        getString(R.string.cancel),
                                        false, new CommonDialog2.ConfirmDialogListener() {
                                            @Override
                                            public void onNegativeClick() {
                                            }

                                            @Override
                                            public void onPositiveClick() {
                                                // Retry resends friendIds, the list from the last
                                                // parsed Graph response.
                                                uploadContacts(friendIds);
                                            }
                                        });
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward the Facebook login callback never fires.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvFacebookButton) {
            // Nothing happens unless the user is signed in to the app. Any current Facebook token
            // is logged out first, so every click runs a fresh login.
            if (LoginStateChecker.getInstance(FriendsActivity1.this).isLoggedIn()) {
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();
                }
                loginWithFacebook();
            }
        }
    }
}
