package app.adservices;

import android.adservices.customaudience.CustomAudience;

/**
 * Factory class to create {@link CustomAudience.Builder} instances through method calls.
 */
public final class CustomAudienceBuilderFactory {
    /**
     * Creates a new {@link CustomAudience.Builder} instance.
     */
    public static CustomAudience.Builder newBuilder() {
        // Returns a separate new builder per call. No state is kept between calls.
        return new CustomAudience.Builder();
    }
}
