package com.dravanex.oversea.jsbridge.bean

import com.google.gson.annotations.SerializedName
import com.dravanex.oversea.util.H5JsonDecoderUtils

/**
 * 下载状态播报
 */
class DownloadProcess(
        @SerializedName("process") val process: Double,
        @SerializedName("down_state") val down_state: String) {
    companion object {
        fun success(): String {
            return H5JsonDecoderUtils.toJson(DownloadProcess(1.0, "success"))
        }

        fun fail(): String {
            return H5JsonDecoderUtils.toJson(DownloadProcess(0.0, "fail"))
        }

        /**
         * Sends the given progress unchanged; success() always reports 1.0 and fail() always
         * reports 0.0.
         */
        fun downloading(process: Double): String {
            return H5JsonDecoderUtils.toJson(DownloadProcess(process, "downloading"))
        }
    }


}
