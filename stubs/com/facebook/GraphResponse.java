/*
 * Stand-in for the Facebook SDK's Graph API response (see FacebookSdk): only its error.
 */
package com.facebook;

public class GraphResponse {
    private final FacebookRequestError error;

    public GraphResponse(FacebookRequestError error) { this.error = error; }

    public FacebookRequestError getError() { return error; }
}
