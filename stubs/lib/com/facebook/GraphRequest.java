/*
 * Stand-in for the Facebook SDK's GraphRequest (com.facebook.GraphRequest), for the "me" request. The
 * Graph can't be reached here: the stand-in answers for the user in the settings
 * (standin.facebook.*), with the fields the "fields" parameter names (id and name without it): id,
 * name, first_name, last_name, email, and friends ({"data": [{"id": ...}], "summary": {"total_count":
 * n}} from standin.facebook.friends); fields it has no value for are left out. A token other than
 * that user's gets error 190 and no JSON. As the SDK does, the callback runs on the main thread.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.StandInSettings;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters == null ? new Bundle() : parameters;
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void executeAsync() {
        GraphResponse response = execute();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onCompleted(response.getJSONObject(), response);
        });
    }

    private GraphResponse execute() {
        String token = StandInSettings.get("standin.facebook.token");
        if (accessToken == null || TextUtils.isEmpty(token) || !token.equals(accessToken.getToken())) {
            return new GraphResponse(null, new FacebookRequestError(190, "Invalid OAuth access token."));
        }
        String fields = parameters.getString("fields", "id,name");
        JSONObject me = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                String name = field.trim();
                int modifier = name.indexOf('.');
                if (modifier >= 0) name = name.substring(0, modifier);
                switch (name) {
                    case "id":
                        me.put("id", StandInSettings.get("standin.facebook.id"));
                        break;
                    case "name":
                        me.put("name", (StandInSettings.get("standin.facebook.firstName") + " "
                                + StandInSettings.get("standin.facebook.lastName")).trim());
                        break;
                    case "first_name":
                        me.put("first_name", StandInSettings.get("standin.facebook.firstName"));
                        break;
                    case "last_name":
                        me.put("last_name", StandInSettings.get("standin.facebook.lastName"));
                        break;
                    case "email":
                        if (accessToken.getPermissions().contains("email"))
                            me.put("email", StandInSettings.get("standin.facebook.email"));
                        break;
                    case "friends":
                        JSONArray data = new JSONArray();
                        for (String id : StandInSettings.get("standin.facebook.friends").split(",")) {
                            if (!id.trim().isEmpty()) data.put(new JSONObject().put("id", id.trim()));
                        }
                        me.put("friends", new JSONObject().put("data", data)
                                .put("summary", new JSONObject().put("total_count", data.length())));
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookRequestError(-1, e.getMessage()));
        }
        return new GraphResponse(me, null);
    }
}
