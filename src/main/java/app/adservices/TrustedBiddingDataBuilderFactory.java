package app.adservices;

import android.adservices.customaudience.TrustedBiddingData;

/**
 * Factory class to create {@link TrustedBiddingData.Builder} instances through method calls.
 */
public final class TrustedBiddingDataBuilderFactory {
    /**
     * Creates a new {@link TrustedBiddingData.Builder} instance.
     */
    public static TrustedBiddingData.Builder newBuilder() {
        // Each call returns a new builder. Callers fill it in and build it themselves.
        return new TrustedBiddingData.Builder();
    }
}
