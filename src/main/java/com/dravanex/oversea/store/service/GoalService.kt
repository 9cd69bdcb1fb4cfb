/*
 * Declares goal endpoints: a GET that lists a user's goals as GoalListData, and two POSTs that set
 * up a goal or mark it reached from caller-built JSON. Each POST replies with only a
 * BaseStateResult.
 */
package com.dravanex.oversea.store.service

import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.base.net.entry.GoalListData

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface GoalService {

    @GET("/api/v4/goals/list_goal")
    fun getGoalList(
        @Query("user_id") userId: String
    ): Observable<BaseRespondResult<GoalListData>>

    /**
     * 设置目标
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/v4/goals/setup_goal")
    fun setupGoal(
        @Body body: RequestBody
    ): Observable<BaseStateResult>

    /**
     * 达成目标
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/v4/goals/reach_goal")
    fun reachGoal(
        @Body body: RequestBody
    ): Observable<BaseStateResult>
}
