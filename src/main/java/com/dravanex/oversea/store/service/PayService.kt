/*
 * Declares member endpoints under the absolute "/member" path: two GET lookups keyed by a user_id
 * query, one returning a plain list of scenario strings and one a MemberRecord, and a JSON POST to
 * the google_pay_billings save endpoint that returns the stored Subscription.
 */
package com.dravanex.oversea.store.service

import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.base.net.entry.MemberRecord
import com.dravanex.oversea.base.net.entry.Subscription
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface PayService {

    @GET("/member/api/v4/custom_scenarios/list_scenarios")
    fun listCustomScenarios(@Query("user_id") userId: String): Observable<BaseRespondResult<BaseSingleList<String>>>

    @GET("/member/api/v4/member_centers/check_member_record")
    fun checkMemberRecord(@Query("user_id") userId: String): Observable<BaseRespondResult<MemberRecord>>

    @POST("/member/api/v4/google_pay_billings/save_subscription")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun saveSubscription(
        @Body body: RequestBody
    ): Observable<BaseRespondResult<Subscription>>

}
