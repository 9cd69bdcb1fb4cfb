/*
 * Handles a card-config push result. When the server reports success, it marks the pushed configs
 * uploaded (1) and saves them again, and the callback gets true in both outcomes.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.repository.CardConfigRepositoryImpl
import com.dravanex.oversea.user.bean.CardConfigBean

internal class PushLocalCardConfigSuccess(
    private val cardConfigs: List<CardConfigBean>,
    private val callback: Function1<Boolean, Unit>?
) : Function1<BaseStateResult, Unit> {
    override fun invoke(baseStateResult: BaseStateResult) {
        if (baseStateResult.isSuccess()) {
            cardConfigs.forEach {
                it.isUpload = 1
            }
            CardConfigRepositoryImpl.save(*cardConfigs.toTypedArray())
            callback?.invoke(true)
        } else {
            callback?.invoke(true)
        }
    }
}
