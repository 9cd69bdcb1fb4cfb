/*
 * Stand-in for the Facebook SDK's Graph API request (see FacebookSdk): Facebook's servers are not
 * reached from here, so a request completes with no object and an error.
 */
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * Unlike the SDK's executeAsync, which sends the request in the background and calls back later,
 * this one calls the callback at once on the calling thread, and it ignores the token and
 * parameters.
 */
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

    public Bundle getParameters() { return parameters; }

    public void setParameters(Bundle parameters) { this.parameters = parameters; }

    public void executeAsync() {
        if (callback != null) {
            callback.onCompleted(null, new GraphResponse(new FacebookRequestError("Facebook Graph API is not reachable")));
        }
    }
}
