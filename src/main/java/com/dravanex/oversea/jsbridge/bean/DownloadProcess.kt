/*
 * Builds JSON status strings for a download: success reports process 1.0, fail reports 0.0, and
 * downloading passes the caller's value through, each with down_state set to the matching word.
 */
package com.dravanex.oversea.jsbridge.bean

import com.google.gson.annotations.SerializedName
import com.dravanex.base.utils.JsonUtils

/**
 * 下载状态播报
 */
class DownloadProcess(
        @SerializedName("process") val process: Double,
        @SerializedName("down_state") val down_state: String) {
    companion object {
        fun success(): String {
            return JsonUtils.toJson(DownloadProcess(1.0, "success"))
        }

        fun fail(): String {
            return JsonUtils.toJson(DownloadProcess(0.0, "fail"))
        }

        fun downloading(process: Double): String {
            return JsonUtils.toJson(DownloadProcess(process, "downloading"))
        }
    }


}
