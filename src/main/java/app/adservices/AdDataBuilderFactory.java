package app.adservices;

import android.adservices.common.AdData;

/**
 * Factory class to create {@link AdData.Builder} instances through method calls.
 */
public final class AdDataBuilderFactory {
    /**
     * Creates a new {@link AdData.Builder} instance.
     */
    public static AdData.Builder newBuilder() {
        // Each call returns a fresh, unshared builder, so callers can configure it independently.
        return new AdData.Builder();
    }
}
