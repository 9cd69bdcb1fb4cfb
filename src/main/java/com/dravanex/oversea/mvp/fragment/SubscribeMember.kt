/*
 * Suspends while BillingManager subscribes the member; function is passed through to receive its
 * integer results.
 */
package com.dravanex.oversea.mvp.fragment

import androidx.fragment.app.FragmentActivity
import com.dravanex.oversea.util.billing.BillingManager
import com.dravanex.oversea.util.billing.Member

/**
 * 会员订阅
 */
internal suspend fun subscribeMember(
    activity: FragmentActivity,
    member: Member,
    function: (Int) -> Unit
) {
    BillingManager.subscribe(activity, member, function)
}
