/*
 * Stand-in for the Facebook SDK's access token (see FacebookSdk): no one is logged in to Facebook
 * here, so there is never a current token.
 */
package com.facebook;

public final class AccessToken {
    private final String token;
    private final String userId;

    /**
     * The SDK's constructor also takes the app id, permissions and expiry dates; this one keeps
     * only a token and a user id.
     */
    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() { return token; }

    public String getUserId() { return userId; }

    public static AccessToken getCurrentAccessToken() { return null; }

    public static boolean isCurrentAccessTokenActive() { return getCurrentAccessToken() != null; }
}
