/*
 * Handles the server's reply to a heart rate push. It saves each returned heart rate record one at
 * a time, then pulls heart rates for the same user.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.repository.HeartRateRepository
import com.dravanex.oversea.user.bean.HeartRateBean

internal class HeartRatePushSuccess(
    private val userId: String,
    private val callback: Function1<Boolean, Unit>?
) : Function1<BaseSingleList<HeartRateBean>, Unit> {

    override fun invoke(list: BaseSingleList<HeartRateBean>) {
        val l: List<HeartRateBean>? = list.getList()
        // A null list skips saving, but the pull below still runs.
        if (l != null) {
            for (bean in l) {
                HeartRateRepository.saveHeartRate(bean)
            }
        }
        SyncUtils.pullOriginHeartRate(userId, callback)
    }
}
