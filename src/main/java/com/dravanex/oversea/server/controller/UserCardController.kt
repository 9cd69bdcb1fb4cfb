/*
 * Stores and returns per-user card configurations over HTTP. saveUserCard parses the cards array
 * from a JSON body, stamps each entry with the request's user_id and an isUpload of 0, and saves
 * them all in one repository call. showUserCard returns whatever the repository holds for a
 * user_id under the cards key. Both reply with a serialized BaseRespondResult.
 */
package com.dravanex.oversea.server.controller

import com.google.gson.reflect.TypeToken
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.CardConfigRepositoryImpl
import com.dravanex.oversea.user.bean.CardConfigBean
import com.dravanex.oversea.util.checkParams
import com.yanzhenjie.andserver.annotation.GetMapping
import com.yanzhenjie.andserver.annotation.RequestMapping
import com.yanzhenjie.andserver.annotation.RequestMethod
import com.yanzhenjie.andserver.annotation.RequestParam
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.http.RequestBody
import java.io.IOException

/**
 * 卡片保存与获取
 */
@RequestMapping(path = ["/api/v1/user_cards"])
class UserCardController {
    private val TAG: String = UserCardController::class.java.simpleName

    /**
     * Accepts five HTTP methods on one route. It requires user_id and cards and answers an
     * argument error if either is missing.
     */
    @RequestMapping(method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE],
            path = ["/save_user_card"],
            consumes = ["application/json"],
            produces = ["application/json"])
    @Throws(IOException::class)
    fun saveUserCard(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        val result = BaseRespondResult<Any>()
        val body: String = requestBody.string()
        val jsonBody = JsonUtils.strToJsonObj(body)

        val errorParamName = jsonBody.checkParams(arrayOf("user_id", "cards"))
        if (null != errorParamName) {
            LogInterceptor.logAndWriteBle(TAG, "saveUserCard 参数中没有${errorParamName}")
            result.setArgumentError()
            return JsonUtils.toJson(result)
        }
        // 请求参数
        val userId = jsonBody.get("user_id").asString
        val cardJson = jsonBody.get("cards")
        // cards is parsed from its JSON text through a TypeToken so that Gson builds
        // CardConfigBean objects. apply changes each entry in place, so the mapped list holds the
        // same objects.
        val cardList = JsonUtils.mGson.fromJson<List<CardConfigBean>>(cardJson.toString(),
                object : TypeToken<List<CardConfigBean?>?>() {}.type).map {
            it.apply {
                this.userId = userId
                // Every saved card gets isUpload 0, whatever value the client sent.
                this.isUpload = 0
            }
        }
        // save
        CardConfigRepositoryImpl.save(*cardList.toTypedArray())

        result.setSuccess()
        return JsonUtils.toJson(result)
    }

    /**
     * user_id is declared required. The result lists the cards stored for that id under the cards
     * key.
     */
    @GetMapping(path = ["/show_user_card"], produces = ["application/json;charset=UTF-8"])
    fun showUserCard(@RequestParam(value = "user_id", required = true) userId: String): String {
        val result = BaseRespondResult<Any>()
        val data: MutableMap<String, Any> = HashMap()
        data["cards"] = CardConfigRepositoryImpl.fetchByUserId(userId)
        result.setData(data)
        result.setSuccess()
        return JsonUtils.toJson(result)
    }


}
