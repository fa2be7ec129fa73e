// Stand-in for the Facebook SDK's com.facebook.GraphRequest for this project (no Facebook servers
// here): the "me" request answers the stand-in account (StandInAccount) of the access token,
// with the fields asked for in the "fields" parameter that the account has (id, name,
// first_name, last_name, and email when the "email" permission was granted; by default id and
// name). The callback runs on the main thread, as with the real executeAsync.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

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

    public final void setParameters(Bundle parameters) {
        this.parameters = parameters == null ? new Bundle() : parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = execute();
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }

    private GraphResponse execute() {
        if (accessToken == null || !StandInAccount.ID.equals(accessToken.getUserId())) {
            return new GraphResponse(null, "An active access token must be used to query information about the current user.");
        }
        String fields = parameters.getString("fields", "id,name");
        JSONObject me = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                switch (field.trim()) {
                    case "id":
                        me.put("id", StandInAccount.ID);
                        break;
                    case "name":
                        me.put("name", StandInAccount.NAME);
                        break;
                    case "first_name":
                        me.put("first_name", StandInAccount.FIRST_NAME);
                        break;
                    case "last_name":
                        me.put("last_name", StandInAccount.LAST_NAME);
                        break;
                    case "email":
                        if (accessToken.getPermissions().contains("email")) {
                            me.put("email", StandInAccount.EMAIL);
                        }
                        break;
                    default:
                        // The stand-in account has nothing else (no link, no picture).
                        break;
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(null, e.toString());
        }
        return new GraphResponse(me, null);
    }
}
