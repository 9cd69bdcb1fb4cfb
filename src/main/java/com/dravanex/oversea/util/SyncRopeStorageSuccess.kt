/*
 * After a storage upload completes, it clears the provider's stored data and logs success. It does
 * this without checking the result's success flag.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.log.LogInterceptor
import com.yolanda.jsbridgelib.provider.data.JsRopeDataProvider

class SyncRopeStorageSuccess(
    private val provider: JsRopeDataProvider
) : (BaseStateResult) -> Unit {
    override fun invoke(it: BaseStateResult) {
        provider.clearStorageData()
        LogInterceptor.logAndWriteBle("SyncUtils", "上传存储数据 成功")
    }
}
