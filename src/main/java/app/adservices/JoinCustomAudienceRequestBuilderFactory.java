package app.adservices;

import android.adservices.customaudience.JoinCustomAudienceRequest;

/**
 * Factory class to create {@link JoinCustomAudienceRequest.Builder} instances through method calls.
 */
public final class JoinCustomAudienceRequestBuilderFactory {
    /**
     * Creates a new {@link JoinCustomAudienceRequest.Builder} instance.
     */
    public static JoinCustomAudienceRequest.Builder newBuilder() {
        // Each call returns a new request builder that is not shared with earlier callers.
        return new JoinCustomAudienceRequest.Builder();
    }
}
