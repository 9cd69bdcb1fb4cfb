/*
 * Writes a measured weight back to a slim scale for the user slot that the scale reported when the
 * user registered. It then logs the weight and whether the scale accepted the write. rewrite
 * suspends, so it must be called from a coroutine.
 */
package com.dravanex.oversea.eventbus

import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.user.bean.MeasureDataBean
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult
import com.dravanex.struct.slimscale.SlimScaleManager
import com.dravanex.struct.slimscale.model.SlimScaleDevice

import kotlinx.coroutines.delay

private class RegisterWeightRewrite(
    private val bean: MeasureDataBean,
    private val result: UserRegisterResult,
    private val device: SlimScaleDevice,
    private val receiver: GlobalLocalBroadcastReceiver
) {
    suspend fun rewrite() {
        // Suspends for 200 ms before contacting the scale, without blocking the thread.
        delay(200)
        val r = SlimScaleManager.getInstance()
            .identifyWeight(bean.weight, result.userIndex, device)
        LogInterceptor.logAndWriteBle(
            receiver.TAG,
            "注册秤端用户-->体重反写, weight: ${bean.weight}, result: ${r.isSuccess}"
        )
    }
}
