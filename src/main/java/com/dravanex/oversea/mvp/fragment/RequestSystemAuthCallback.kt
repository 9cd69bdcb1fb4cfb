/*
 * Permission request callback that ignores the result code it receives.
 */
package com.dravanex.oversea.mvp.fragment

/**
 * 申请系统权限回调
 */
internal object RequestSystemAuthCallback : (Int) -> Unit {
    override fun invoke(result: Int) {
        // 无需处理结果
    }

}
