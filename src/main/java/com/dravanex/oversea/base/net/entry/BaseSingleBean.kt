/*
 * Wraps one value that Gson reads from either of two JSON keys.
 */
package com.dravanex.oversea.base.net.entry

import com.google.gson.annotations.SerializedName

data class BaseSingleBean<T>(
    @SerializedName(
        value = "foodiet_module_settings",
        alternate = ["fitbit_token"]
    ) var bean: T
)
