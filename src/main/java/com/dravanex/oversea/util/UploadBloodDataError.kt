/*
 * Logs a failed blood-data upload and passes null to the optional callback, which tells callers
 * the upload failed.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.user.bean.BloodDataBean

internal class UploadBloodDataError(private val callback: ((List<BloodDataBean>?) -> Unit)?) :
    (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWrite("SyncUtils", "uploadBloodData: \u8840\u538b\u8ba1\u6570\u636e\u4e0a\u4f20\u51fa\u9519${e.localizedMessage}")
        callback?.invoke(null)
    }
}
