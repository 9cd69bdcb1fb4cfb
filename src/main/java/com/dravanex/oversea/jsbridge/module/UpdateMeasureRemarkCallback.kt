/*
 * Lets a Boolean callback be used where a BaseStateResult handler is expected, forwarding
 * isSuccess.
 */
package com.dravanex.oversea.jsbridge.module

import com.dravanex.oversea.base.net.entry.BaseStateResult

internal class UpdateMeasureRemarkCallback(private val callback: (Boolean) -> Unit) : (BaseStateResult) -> Unit {

    override fun invoke(baseStateResult: BaseStateResult) {
        callback(baseStateResult.isSuccess)
    }

}
