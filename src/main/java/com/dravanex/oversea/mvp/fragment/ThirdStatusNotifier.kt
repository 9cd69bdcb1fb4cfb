/*
 * Converts a boolean into the enable or disable status and passes it to the current status
 * listener, if one is set.
 */
package com.dravanex.oversea.mvp.fragment

import com.dravanex.oversea.util.ThirdUploadManager

internal object ThirdStatusNotifier : (Boolean) -> Unit {
    override fun invoke(status: Boolean) {
        ThirdUploadManager.statusListener?.onStatus(if (status) ThirdUploadManager.STATUS_ENABLE else ThirdUploadManager.STATUS_DISABLE)
    }
}
