/*
 * Wraps BloodService for uploading blood readings, paging through a user's readings and listing
 * blood users for a given mac. Each call is returned through standardPreThread.
 */
package com.dravanex.oversea.store

import com.dravanex.oversea.base.net.ApiManager
import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.store.service.BloodService
import com.dravanex.oversea.user.bean.BloodDataBean
import com.dravanex.oversea.user.bean.BloodUserBean

import io.reactivex.Observable

import okhttp3.RequestBody

class BloodStore : ApiManager<BloodService>() {
    override val createService: () -> BloodService = {
        retrofit.create(BloodService::class.java)
    }

    //------------------------------Blood Data Service--------------------------------

    fun uploadBloodData(bloodData: RequestBody): Observable<BaseSingleList<BloodDataBean>> {
        // The body is sent exactly as given: unlike the stores that build JSON themselves, this
        // method leaves encoding and media type to the caller.
        return service.uploadBloodData(bloodData).standardPreThread()
    }

    fun getBloodDataList(lastUpdatedAt: Long, lastId: String, userId: String): Observable<BaseLastDataResult<BloodDataBean>> {
        // lastUpdatedAt, lastId and userId reach the service unchanged, and the result comes
        // wrapped in BaseLastDataResult rather than BaseSingleList.
        return service.getBloodDataList(lastUpdatedAt, lastId, userId).standardPreThread()
    }

    fun getBloodUserList(mac: String): Observable<BaseSingleList<BloodUserBean>> {
        return service.getBloodUserList(mac).standardPreThread()
    }
}
