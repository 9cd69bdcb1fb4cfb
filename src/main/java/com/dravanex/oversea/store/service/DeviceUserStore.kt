/*
 * Wraps the DeviceUserService calls. It obtains the Retrofit service through ApiManager, unwraps
 * the list reply with standardPreThread, and turns a DeviceUser list into a JSON request body
 * before saving.
 */
package com.dravanex.oversea.store.service

import com.dravanex.greendao.table.DeviceUser
import com.dravanex.oversea.base.net.ApiManager
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.base.utils.JsonUtils

import io.reactivex.Observable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class DeviceUserStore : ApiManager<DeviceUserService>() {

    override val createService: () -> DeviceUserService = {
        retrofit.create(DeviceUserService::class.java)
    }


    fun fetchDeviceUserList(mac: String): Observable<BaseSingleList<DeviceUser>> {
        // standardPreThread strips the BaseRespondResult wrapper, so callers receive the
        // BaseSingleList directly.
        return getService().fetchDeviceUserList(mac).standardPreThread()
    }


    fun savaDeviceUserList(list: List<DeviceUser>): Observable<BaseStateResult> {
        // The list is nested under the single key device_users, so the body is a JSON object
        // rather than a bare array. An empty list is still sent.
        val map = mapOf("device_users" to list)
        val json = JsonUtils.toJson(map)
        val requestBody = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        return getService().savaDeviceUserList(requestBody).preStateThread()
    }

}
