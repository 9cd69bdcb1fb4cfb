/*
 * Talks to PayService for membership, custom scenario and subscription calls. As a Kotlin object,
 * PayStore has one shared instance, and unlike the other stores it builds its service from
 * payRetrofit rather than retrofit. The reads pass the user id straight through, while
 * saveSubscription posts its four values as one JSON object.
 */
package com.dravanex.oversea.store

import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.base.net.ApiManager
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.base.net.entry.MemberRecord
import com.dravanex.oversea.base.net.entry.Subscription
import com.dravanex.oversea.store.service.PayService

import io.reactivex.Observable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

object PayStore : ApiManager<PayService>() {
    override val createService: () -> PayService
        get() = {
            payRetrofit.create(PayService::class.java)
        }

    fun checkMemberRecord(userId: String): Observable<MemberRecord> {
        return service.checkMemberRecord(userId)
            .standardPreThread()
    }

    fun listCustomScenarios(userId: String): Observable<BaseSingleList<String>> {
        return service.listCustomScenarios(userId)
            .standardPreThread<BaseSingleList<String>>()
    }

    /**
     * googleAccountId has a default, so callers may omit it; the google_account_id key is still
     * sent in the body, carrying that default value.
     */
    fun saveSubscription(
        googleAccountId: String = "",
        subscriptionId: String,
        purchaseToken: String,
        eventType: String
    ): Observable<Subscription> {
        val map = mapOf(
            "google_account_id" to googleAccountId,
            "subscription_id" to subscriptionId,
            "purchase_token" to purchaseToken,
            "event_type" to eventType
        )
        val body =
            RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), JsonUtils.toJson(map))
        return service.saveSubscription(body)
            .standardPreThread<Subscription>()
    }
}
