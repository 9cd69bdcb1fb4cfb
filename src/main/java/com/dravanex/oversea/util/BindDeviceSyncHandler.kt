/*
 * Routes the loaded local bind-device list: a non-empty list is pushed, while null or empty syncs
 * scale user and secret, then pulls remote bindings.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.user.bean.BindDeviceBean

/**
 * syncBindDevice: 本地绑定设备不为空 -> 推送；否则同步秤用户、秤密钥并拉取远端绑定设备。
 */
internal class BindDeviceSyncHandler(
    private val callback: ((Boolean) -> Unit)?
) : (ArrayList<BindDeviceBean>?) -> Unit {
    override fun invoke(list: ArrayList<BindDeviceBean>?) {
        if (!list.isNullOrEmpty()) {
            SyncUtils.pushLocalBindDevice(list, callback)
        } else {
            // Only the pull gets the callback, so it alone reports this branch's result.
            SyncUtils.syncScaleUser()
            SyncUtils.syncScaleSecret()
            SyncUtils.pullOriginBindDevice(callback)
        }
    }
}
