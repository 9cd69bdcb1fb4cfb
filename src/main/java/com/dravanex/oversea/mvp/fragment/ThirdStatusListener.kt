/*
 * Tells a callback, for each status received, whether that status equals the expected value.
 */
package com.dravanex.oversea.mvp.fragment

import com.dravanex.oversea.util.ThirdUploadManager

internal class ThirdStatusListener(
    val callback: (Boolean) -> Unit,
    val expected: Int,
) : ThirdUploadManager.StatusListener {
    override fun onStatus(status: Int) {
        callback.invoke(status == expected)
    }
}
