/*
 * Success handler for saving the match result: it ignores the result's content and writes only a
 * fixed success message under the SyncUtils tag.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.log.LogInterceptor

internal object SaveMatchResultOnSuccess : (BaseStateResult) -> Unit {
    override fun invoke(result: BaseStateResult) {
        LogInterceptor.logAndWriteBle("SyncUtils", "同步配网结果 成功")
    }
}
