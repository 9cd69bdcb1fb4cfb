/*
 * Handles a successful revoke by turning sync off and telling any status listener; the response
 * body is ignored and the stored tokens stay.
 */
package com.dravanex.oversea.util.fitbit

import com.google.gson.JsonObject
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.util.ThirdUploadManager

/**
 * 解除授权成功
 */
internal object FitBitRevokeSuccess : Function1<JsonObject, Unit> {
    override fun invoke(jsonObject: JsonObject) {
        StorageRepositoryImpl.saveValue("FIT_BIT_SWITCH", 0)
        ThirdUploadManager.statusListener?.onStatus(ThirdUploadManager.STATUS_DISABLE)
    }
}
