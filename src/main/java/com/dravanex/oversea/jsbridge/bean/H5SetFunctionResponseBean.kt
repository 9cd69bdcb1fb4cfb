/*
 * Carries the result of a set-function call as an immutable data class, with Gson mapping each
 * property to its snake_case JSON key; resultStatus is read from "result_state".
 */
package com.dravanex.oversea.jsbridge.bean

import com.google.gson.annotations.SerializedName

data class H5SetFunctionResponseBean(
    @SerializedName("device_type")
    val deviceType: String,
    @SerializedName("scale_name")
    val scaleName: String,
     @SerializedName("internal_model")
    val internalModel: String,
     @SerializedName("mac")
    val mac: String,
    @SerializedName("category")
    val category: Int,
    @SerializedName("function_type")
    val functionType: String,
    @SerializedName("result_state")
    val resultStatus: Int
)
