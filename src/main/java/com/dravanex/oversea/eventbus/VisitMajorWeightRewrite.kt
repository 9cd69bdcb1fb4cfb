/*
 * Writes a measured weight back to a major scale for the user slot named in a visit result. It
 * then logs the weight and the success flag under the receiver's tag.
 */
package com.dravanex.oversea.eventbus

import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.user.bean.MeasureDataBean
import com.dravanex.scale.wsp.model.recieve.UserVisitResult
import com.dravanex.struct.majorscale.MajorScaleManager
import com.dravanex.struct.majorscale.model.MajorScaleDevice

private class VisitMajorWeightRewrite(
    private val bean: MeasureDataBean,
    private val result: UserVisitResult,
    private val device: MajorScaleDevice,
    private val receiver: GlobalLocalBroadcastReceiver
) {
    suspend fun rewrite() {
        val r = MajorScaleManager.getInstance()
            .identifyWeight(bean.weight, result.userIndex, device)
        LogInterceptor.logAndWriteBle(
            receiver.TAG,
            "访问秤端用户-->体重反写, weight: ${bean.weight}, result: ${r.isSuccess}"
        )
    }
}
