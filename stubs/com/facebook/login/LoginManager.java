/*
 * Stand-in for the Facebook SDK's LoginManager (see com.facebook.FacebookSdk): no Facebook app or
 * login page is available here, so a login attempt ends in the registered callback's onError.
 */
package com.facebook.login;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;
    private String authType = "rerequest";

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public String getAuthType() { return authType; }

    public LoginManager setAuthType(String authType) {
        this.authType = authType;
        return this;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        if (callback != null) callback.onError(new FacebookException("Facebook login is not available"));
    }

    public void logInWithReadPermissions(android.app.Activity activity, Collection<String> permissions) {
        if (callback != null) callback.onError(new FacebookException("Facebook login is not available"));
    }

    /**
     * Does nothing, unlike the SDK, which clears the current access token and profile.
     */
    public void logOut() {}
}
