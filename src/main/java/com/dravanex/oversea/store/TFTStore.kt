/*
 * Loads and saves a user's custom sport modes through TFTService. The read takes a user id, and
 * the save wraps the whole list under fg_custom_patterns in a JSON body.
 */
package com.dravanex.oversea.store

import com.dravanex.oversea.base.net.ApiManager
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.store.service.TFTService
import com.dravanex.oversea.user.bean.FGCustomizeModeBean
import com.dravanex.base.utils.JsonUtils
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * 自定义运动模式
 */
internal class TFTStore : ApiManager<TFTService>() {

    /**
     * This is an initialized property, so a single lambda is kept for the store's lifetime instead
     * of being rebuilt on each read.
     */
    override val createService: () -> TFTService = { retrofit.create(TFTService::class.java) }

    /**
     * 获取自定义运动模式
     */
    fun getCustomPattern( userId:String):Observable<BaseSingleList<FGCustomizeModeBean>>{
        return getService().listCustomPattern(userId).standardPreThread()
    }

    /**
     * 保存自定义运动模式
     * @param data 自定义运动模式
     */
    fun saveCustomPattern(data: List<FGCustomizeModeBean>):Observable<BaseSingleList<FGCustomizeModeBean>>{
        // The body shape is {"fg_custom_patterns":[...]}, holding the full list passed in.
        val params = mutableMapOf<String, Any>(
            "fg_custom_patterns" to data
        )
        val s = JsonUtils.toJson(params)
        val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), s)
        // This uses preThread rather than the standardPreThread that getCustomPattern uses, even
        // though both return the same type.
        return getService().saveCustomPattern(body).preThread()
    }

}
