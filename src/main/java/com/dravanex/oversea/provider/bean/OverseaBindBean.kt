package com.dravanex.oversea.provider.bean

import com.google.gson.annotations.SerializedName

/**
 * The bound-device list that OverseaDeviceBindProviderImpl hands to the H5 page, with the keys of
 * the bind API (user_id, ble_name, internal_model, created_at, device_type).
 */
class OverseaBindBean {
    /**
     * Stays empty when the key is absent, since Gson builds the bean with its no-argument
     * constructor.
     */
    @SerializedName("device_binds")
    var deviceBinds: List<BindBean> = emptyList()

    class BindBean {
        @SerializedName("user_id")
        var userId: String? = null
        @SerializedName("mac")
        var mac: String? = null
        @SerializedName("ble_name")
        var bleName: String? = null
        @SerializedName("internal_model")
        var internalModel: String? = null
        // The JSON key is created_at while the Kotlin name is createAt, so renaming the property
        // must keep this annotation.
        @SerializedName("created_at")
        var createAt: Long = 0
        @SerializedName("standby_time")
        var standbyTime: Int = 0
        @SerializedName("standby_time_type")
        var standbyTimeType: Int = 0
        @SerializedName("device_type")
        var deviceType: String? = null
    }
}
