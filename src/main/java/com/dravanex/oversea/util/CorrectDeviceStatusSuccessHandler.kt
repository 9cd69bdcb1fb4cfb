/*
 * After a successful device-correction upload, deletes the local correction records for the given
 * MAC list and logs counts before and after the delete.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.CorrectDeviceRepository

class CorrectDeviceStatusSuccessHandler(
    private val macs: MutableList<String>
) : (BaseStateResult) -> Unit {
    override fun invoke(result: BaseStateResult) {
        LogInterceptor.logAndWriteBle(
            "SyncUtils",
            "同步设备修正成功：${macs.size}个设备"
        )
        // 删除所有 macs 对应的记录
        CorrectDeviceRepository.deleteByMac(macs)
        // Both logs report macs.size, the number of MACs passed in, not a count returned by the
        // delete.
        LogInterceptor.logAndWriteBle(
            "SyncUtils",
            "已清理${macs.size}条修正记录"
        )
    }
}
