package com.dravanex.healthconnect.const_

/** What HealthConnect.initClient found: the client can be used, can't, or needs the provider app updated. */
enum class SdkStatus {
    AVAILABLE,
    UNAVAILABLE,
    /**
     * The client can't be used until the provider app is updated.
     */
    UNAVAILABLE_PROVIDER_UPDATE_REQUIRED
}
