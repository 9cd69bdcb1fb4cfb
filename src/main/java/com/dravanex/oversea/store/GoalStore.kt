/*
 * Exposes the goal endpoints of GoalService. It can fetch a user's goal list by id. Its two write
 * calls both wrap the given GoalBean list under a "goals" key, turn it into JSON with JsonUtils
 * and send it as a JSON body that returns a BaseStateResult.
 */
package com.dravanex.oversea.store

import com.dravanex.oversea.base.net.ApiManager
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.base.net.entry.GoalListData
import com.dravanex.oversea.store.service.GoalService
import com.dravanex.oversea.user.bean.GoalBean
import com.dravanex.base.utils.JsonUtils
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * @类描述：新的目标模块
 */
class GoalStore : ApiManager<GoalService>() {

    override val createService: () -> GoalService = {
        this.retrofit.create(GoalService::class.java)
    }

    fun getGoalList(userId: String): Observable<GoalListData> {
        return service.getGoalList(userId)
            .standardPreThread()
    }

    /**
     * Builds the same payload as setupGoal; only the service endpoint it is posted to differs.
     */
    fun reachGoal(goalList: ArrayList<GoalBean>)
    : Observable<BaseStateResult> {
        val map = HashMap<String, Any>()
        map["goals"] = goalList
        val json = JsonUtils.toJson(map)
        val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), json)
        // The state-only response goes through preStateThread rather than standardPreThread.
        return service.reachGoal(body)
            .preStateThread()
    }

    fun setupGoal(goalList: ArrayList<GoalBean>)
    : Observable<BaseStateResult> {
        val map = HashMap<String, Any>()
        map["goals"] = goalList
        val json = JsonUtils.toJson(map)
        val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), json)
        return service.setupGoal(body)
            .preStateThread()
    }

}
