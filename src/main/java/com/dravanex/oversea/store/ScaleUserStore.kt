/*
 * Builds JSON request bodies for scale users and sends each one to the matching ScaleUserService
 * call from getService(). Create and update share one payload: ScaleUserMapper converts every
 * ScaleUser into a bean inside OnScaleUserBean. Delete sends only index and mac pairs, and listing
 * takes a MAC address.
 */
package com.dravanex.oversea.store

import com.dravanex.greendao.table.ObsoleteScaleUser
import com.dravanex.greendao.table.ScaleUser
import com.dravanex.oversea.base.net.ApiManager
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.repository.mapper.ScaleUserMapper
import com.dravanex.oversea.store.service.ScaleUserService
import com.dravanex.oversea.user.bean.OnScaleUserBean
import com.dravanex.base.utils.JsonUtils
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

internal class ScaleUserStore : ApiManager<ScaleUserService>() {

    fun createScaleUserList(params: List<ScaleUser>): Observable<BaseStateResult> {
        // Each entry of params maps one-to-one, in the same order, to an element of scaleUsers.
        val s = JsonUtils.toJson(OnScaleUserBean().also { dto ->
            dto.scaleUsers = params.map { ScaleUserMapper.toScaleUserBean(it) }
        })
        val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), s)
        return getService().createScaleUser(body)
            .preStateThread()
    }

    fun updateScaleUser(params: List<ScaleUser>): Observable<BaseStateResult> {
        // This builds the same body as createScaleUserList, and only the endpoint differs, so any
        // change to the payload shape must be made in both.
        val s = JsonUtils.toJson(OnScaleUserBean().also { dto ->
            dto.scaleUsers = params.map { ScaleUserMapper.toScaleUserBean(it) }
        })
        val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), s)
        return getService().updateScaleUser(body)
            .preStateThread()
    }

    fun fetchScaleUserList(mac: String): Observable<OnScaleUserBean> {
        return getService().listScaleUser(mac).standardPreThread()
    }

    fun deleteScaleUser(userList: List<ObsoleteScaleUser>): Observable<BaseStateResult> {
        // The payload is {"scale_users":[{"index":…,"mac":…}]}, with index taken from indexAlias;
        // these keys are written by hand rather than by the mapper.
        val s = JsonUtils.toJson(mapOf("scale_users" to userList.map { scaleUser ->
            mapOf(
                "index" to scaleUser.indexAlias,
                "mac" to scaleUser.mac,
            )
        }))
        val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), s)
        return getService().deleteScaleUser(body)
            .preStateThread()
    }

    /**
     * This is a getter, so each read returns a new lambda.
     */
    override val createService: () -> ScaleUserService
        get() = { retrofit.create(ScaleUserService::class.java) }
}
