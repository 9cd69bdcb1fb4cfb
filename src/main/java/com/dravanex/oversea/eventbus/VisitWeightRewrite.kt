/*
 * Writes a measured weight back to a slim scale for the user slot named in a visit result. It then
 * logs the weight and whether the write succeeded under the receiver's tag.
 */
package com.dravanex.oversea.eventbus

import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.user.bean.MeasureDataBean
import com.dravanex.scale.wsp.model.recieve.UserVisitResult
import com.dravanex.struct.slimscale.SlimScaleManager
import com.dravanex.struct.slimscale.model.SlimScaleDevice

private class VisitWeightRewrite(
    private val bean: MeasureDataBean,
    private val result: UserVisitResult,
    private val device: SlimScaleDevice,
    private val receiver: GlobalLocalBroadcastReceiver
) {
    suspend fun rewrite() {
        // Unlike the registration path, no delay comes before this write-back.
        val r = SlimScaleManager.getInstance()
            .identifyWeight(bean.weight, result.userIndex, device)
        LogInterceptor.logAndWriteBle(
            receiver.TAG,
            "访问秤端用户-->体重反写, weight: ${bean.weight}, result: ${r.isSuccess}"
        )
    }
}
