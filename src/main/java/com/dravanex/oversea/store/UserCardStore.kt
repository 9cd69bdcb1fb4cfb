/*
 * Saves and reads the user's card configuration through UserCardService on the shared retrofit.
 * saveUserCard posts the list as a JSON body, and showUserCard fetches it back as a
 * BaseSingleList.
 */
package com.dravanex.oversea.store

import com.dravanex.oversea.base.net.ApiManager
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.store.service.UserCardService
import com.dravanex.oversea.user.bean.CardConfigBean
import com.dravanex.base.utils.JsonUtils

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class UserCardStore : ApiManager<UserCardService>() {
    override val createService: () -> UserCardService
        get() = { retrofit.create(UserCardService::class.java) }

    fun saveUserCard(cardConfigBean: List<CardConfigBean>): Observable<BaseStateResult> {
        val map = HashMap<String, Any>()
        map["cards"] = cardConfigBean
        // The list is nested under the cards key, so the body is a JSON object with one array
        // field, not a bare array.
        val localSettingsBean = JsonUtils.toJson(map)
        // OkHttp encodes the string with the charset named in the media type, here UTF-8.
        val requestBody = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), localSettingsBean)
        return service.saveUserCard(requestBody).preStateThread()
    }

    fun showUserCard(): Observable<BaseSingleList<CardConfigBean>> {
        return service.showUserCard().standardPreThread()
    }
}
