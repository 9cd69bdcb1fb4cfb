/*
 * Serves the user-related HTTP endpoints of the local AndServer bridge. Each handler asks a
 * JsUserProvider to do the work and wraps the outcome in a BaseRespondResult, which it returns
 * serialized as a JSON string. The three write endpoints parse a JSON body, reject it when a
 * required key is missing, then turn the provider's callback into a synchronous answer by blocking
 * on a SingleSubject. The four read endpoints call the provider directly. The provider is looked
 * up again on every request, and the class keeps no state apart from TAG.
 */
package com.yolanda.jsbridgelib.server.controller

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dravanex.base.ProviderManager
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.base.utils.JsonUtils
import com.dravanex.config.ConfigManager
import com.yanzhenjie.andserver.annotation.GetMapping
import com.yanzhenjie.andserver.annotation.RequestMapping
import com.yanzhenjie.andserver.annotation.RequestMethod
import com.yanzhenjie.andserver.annotation.RequestParam
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.http.RequestBody
import com.yolanda.jsbridgelib.log.JsLog
import com.yolanda.jsbridgelib.provider.environment.JsUserProvider
import com.yolanda.jsbridgelib.server.BaseRespondResult
import io.reactivex.subjects.SingleSubject

/**
 * Handler paths are joined to this prefix, so the update handler answers at
 * /api/micro/v1/user/update_user_info.
 */
@RequestMapping(path = ["/api/micro/v1/user"])
class JsUserController {

    private val TAG: String = "JsUserController"


    /**
     * The same handler is registered for OPTIONS, POST, GET, PUT and DELETE, so the HTTP method
     * never changes what it does.
     */
    @RequestMapping(method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE], produces = ["application/json"], path = ["/update_user_info"], consumes = ["application/json"])
    fun updateUserInfo(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        val result: BaseRespondResult<Any> = BaseRespondResult()
        val json = requestBody.string()
        val jsonObj = JsonUtils.strToJsonObj(json)
        // A non-null result means validation failed; it is appended to the log line and the
        // request ends with an argument error before the provider is looked up.
        val checkParams = JsonUtils.checkParams(jsonObj, arrayOf("user_id"))

        if (checkParams != null) {
            JsLog.logAndWrite(TAG, "updateUserInfo 参数中没有" + checkParams)
            result.setArgumentError()
            return JsonUtils.toJson(result)
        }

        // If no provider is found, the return inside run exits updateUserInfo itself, so the
        // caller gets the no-implementation result with its message.
        val userProvider: JsUserProvider = fetchUserProvider()
                ?: run {
                    result.setNoImplError()
                    result.errMessage = "请提供 JsUserProvider 具体实现类"
                    return JsonUtils.toJson(result)
                }

        // The subject turns the provider's callback into a blocking call. blockingGet below waits
        // until the callback has fired either onSuccess or onError.
        val subject: SingleSubject<JsonObject> = SingleSubject.create<JsonObject>()
        var errorCode: Int = 1000
        // A null userInfo counts as failure whatever the code is. For example, a callback of
        // (null, 40001) produces setFailure(40001).
        userProvider.updateUserInfo(jsonObj) { userInfo, code ->
            if (userInfo != null) {
                subject.onSuccess(userInfo)
            } else {
                // The code is stored before onError. The waiting thread can wake as soon as
                // onError fires, and then the catch block reads errorCode.
                errorCode = code
                subject.onError(Exception())
            }
        }

        try {
            // onError makes blockingGet throw; the catch below turns that into a failure result
            // carrying the code the provider reported.
            val userData = subject.blockingGet()
            result.setSuccess()
            result.data = userData
        } catch (e: Exception) {
            result.setFailure(errorCode)
        }

        return JsonUtils.toJson(result)
    }

    @RequestMapping(method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE], produces = ["application/json"], path = ["/update_user_sort"], consumes = ["application/json"])
    fun updateUserSort(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        val result: BaseRespondResult<Any> = BaseRespondResult()
        val json = requestBody.string()
        val jsonObj = JsonUtils.strToJsonObj(json)
        val checkParams = JsonUtils.checkParams(jsonObj, arrayOf("users"))

        if (checkParams != null) {
            JsLog.logAndWrite(TAG, "updateUserInfo 参数中没有" + checkParams)
            result.setArgumentError()
            return JsonUtils.toJson(result)
        }

        val userProvider: JsUserProvider = fetchUserProvider()
                ?: run {
                    result.setNoImplError()
                    result.errMessage = "请提供 JsUserProvider 具体实现类"
                    return JsonUtils.toJson(result)
                }

        val subject: SingleSubject<JsonObject> = SingleSubject.create<JsonObject>()
        var errorCode: Int = 1000
        userProvider.updateUserSort(jsonObj) { code ->
            if (20000 == code) {
                subject.onSuccess(JsonObject())
            } else {
                errorCode = code
                subject.onError(Exception())
            }
        }

        try {
            val userData = subject.blockingGet()
            result.setSuccess()
            result.data = userData
        } catch (e: Exception) {
            result.setFailure(errorCode)
        }

        return JsonUtils.toJson(result)
    }

    @RequestMapping(method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE], produces = ["application/json"], path = ["/delete_subuser"], consumes = ["application/json"])
    fun deleteSubUser(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        val result: BaseRespondResult<Any> = BaseRespondResult()
        val json = requestBody.string()
        val jsonObj = JsonUtils.strToJsonObj(json)
        // Deleting a sub-user uses the same pattern as the sort update: a body with user_id, and a
        // callback where only 20000 means success.
        val checkParams = JsonUtils.checkParams(jsonObj, arrayOf("user_id"))

        if (checkParams != null) {
            JsLog.logAndWrite(TAG, "updateUserInfo 参数中没有" + checkParams)
            result.setArgumentError()
            return JsonUtils.toJson(result)
        }

        val userProvider: JsUserProvider = fetchUserProvider()
                ?: run {
                    result.setNoImplError()
                    result.errMessage = "请提供 JsUserProvider 具体实现类"
                    return JsonUtils.toJson(result)
                }

        val subject: SingleSubject<JsonObject> = SingleSubject.create<JsonObject>()
        var errorCode: Int = 1000
        userProvider.deleteSubUser(jsonObj) { code ->
            if (20000 == code) {
                subject.onSuccess(JsonObject())
            } else {
                errorCode = code
                subject.onError(Exception())
            }
        }

        try {
            val userData = subject.blockingGet()
            result.setSuccess()
            result.data = userData
        } catch (e: Exception) {
            result.setFailure(errorCode)
        }

        return JsonUtils.toJson(result)
    }

    @GetMapping(path = ["/local_user_main"])
    fun getLocalUserMainPageInfo(@RequestParam(name = "user_id", required = false, defaultValue = "") userId: String): String {
        val result: BaseRespondResult<Any> = BaseRespondResult()
        val userProvider: JsUserProvider = fetchUserProvider()
                ?: run {
                    result.setNoImplError()
                    result.errMessage = "请提供 JsUserProvider 具体实现类"
                    return JsonUtils.toJson(result)
                }

        val userInfo: JsonObject? = userProvider.getLocalUserMainPageInfo(userId)
        result.setSuccess()
        // A null from the provider still gives a success result, with an empty JSON object as
        // data.
        result.data = userInfo ?: JsonObject()
        QNLoggerUtils.d(TAG, "获取从用户主页数据展示信息结果：" + result)
        return JsonUtils.toJson(result)
    }

    @GetMapping(path = ["/info"])
    fun userInfo(@RequestParam(name = "user_id", required = false, defaultValue = "") userId: String): String {
        val result: BaseRespondResult<Any> = BaseRespondResult()
        val userProvider: JsUserProvider = fetchUserProvider()
                ?: run {
                    result.setNoImplError()
                    result.errMessage = "请提供 JsUserProvider 具体实现类"
                    return JsonUtils.toJson(result)
                }

        // Same lookup pattern as the main-page endpoint: the user_id string is passed through, and
        // a null reply becomes an empty object with success.
        val userInfo: JsonObject? = userProvider.fetchUserInfo(userId)
        result.setSuccess()
        result.data = userInfo ?: JsonObject()
        QNLoggerUtils.d(TAG, "获取指定用户信息结果：" + result)
        return JsonUtils.toJson(result)
    }

    @GetMapping(path = ["/list"])
    fun userList(): String {
        val result: BaseRespondResult<Any> = BaseRespondResult()
        val userProvider: JsUserProvider = fetchUserProvider()
                ?: run {
                    result.setNoImplError()
                    result.errMessage = "请提供 JsUserProvider 具体实现类"
                    return JsonUtils.toJson(result)
                }

        // The declared JsonArray type is non-null, so the list is placed into the result as it is,
        // with no empty fallback.
        val userList: JsonArray = userProvider.fetchUserList()
        result.setSuccess()
        result.data = userList
        QNLoggerUtils.d(TAG, "获取指定用户列表结果：" + result)
        return JsonUtils.toJson(result)
    }

    @GetMapping(path = ["/main"])
    fun userMain(): String {
        val result: BaseRespondResult<Any> = BaseRespondResult()
        val userProvider: JsUserProvider = fetchUserProvider()
                ?: run {
                    result.setNoImplError()
                    result.errMessage = "请提供 JsUserProvider 具体实现类"
                    return JsonUtils.toJson(result)
                }

        val userInfo = userProvider.fetchMainUserInfo()
        // Unlike /info and /local_user_main, a missing main user is reported as a failure with an
        // explanatory message, not as an empty success.
        if (userInfo == null) {
            result.setFailure()
            result.errMessage = "userInfo is null"
            return JsonUtils.toJson(result)
        }

        result.setSuccess()
        result.data = userInfo
        QNLoggerUtils.d(TAG, "获取主用户信息结果：" + result)
        return JsonUtils.toJson(result)
    }

    /**
     * Looks up the instance registered under the user-info provider key and the app group from
     * ConfigManager.appConfig. Any result that is not a JsUserProvider, including null, is logged
     * and returned as null, which each handler turns into its no-implementation response.
     */
    private fun fetchUserProvider(): JsUserProvider? {
        val instance = ProviderManager.getProviderInstance(
                ConfigManager.appConfig.PROVIDER_USER_INFO,
                ConfigManager.appConfig.GROUP_APP
        )

        return if (instance is JsUserProvider) instance else {
            QNLoggerUtils.recordLog("JsBridge", "请提供 ${JsUserProvider::class.java.simpleName} 的具体实现类！！！")
            null
        }
    }
}
