/*
 * Keeps one nullable status listener and the enable and disable codes it receives.
 */
package com.dravanex.oversea.util

object ThirdUploadManager {

    const val STATUS_DISABLE = 0

    const val STATUS_ENABLE = 1

    var statusListener: StatusListener? = null

    fun clearStatusListener() {
        statusListener = null
    }

    interface StatusListener {

        fun onStatus(status: Int)
    }
}
