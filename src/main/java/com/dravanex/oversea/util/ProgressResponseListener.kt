package com.dravanex.oversea.util

/** Download progress of UpgradeHelper: bytes read so far of contentLength, or the failure. */
interface ProgressResponseListener {
    fun onResponseProgress(bytesRead: Long, contentLength: Long, done: Boolean)
    /**
     * Called instead of progress; the error may be null.
     */
    fun onFailure(error: Throwable?)
}
