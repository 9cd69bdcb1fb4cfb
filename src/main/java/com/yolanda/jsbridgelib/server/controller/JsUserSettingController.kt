/*
 * Serves the web page's user-setting HTTP endpoints under /api/micro/v1 by passing each request to
 * a JsUserSettingProvider found through ARouter. Each handler wraps the outcome in a
 * BaseRespondResult and returns it serialized as a JSON string. Every handler first resolves the
 * provider and returns a no-implementation error if none is registered. The three GET handlers
 * read data synchronously and report failure when the provider returns null. The two update
 * handlers parse the request body, hand it to the provider with a callback, and block on a
 * SingleSubject until that callback reports a status code.
 */
package com.yolanda.jsbridgelib.server.controller

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.base.utils.JsonUtils
import com.dravanex.config.ConfigManager
import com.yanzhenjie.andserver.annotation.GetMapping
import com.yanzhenjie.andserver.annotation.RequestMapping
import com.yanzhenjie.andserver.annotation.RequestMethod
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.http.RequestBody
import com.yolanda.jsbridgelib.provider.environment.JsUserSettingProvider
import com.yolanda.jsbridgelib.server.BaseRespondResult
import io.reactivex.subjects.SingleSubject
import java.io.IOException

/**
 * Js 用户配置 Controller
 */
@RequestMapping(path = ["/api/micro/v1"])
class JsUserSettingController {
    private val TAG = JsUserSettingController::class.java.simpleName

    /**
     * Looks the provider up by the path and group from ConfigManager.appConfig on every call, with
     * no caching; any result that is not a JsUserSettingProvider, including null, is logged and
     * turned into null so callers can report a no-implementation error.
     */
    private fun fetchUserSettingProvider(): JsUserSettingProvider? {
        val provider = ARouter.getInstance()
            .build(ConfigManager.appConfig.PROVIDER_USER_SETTING, ConfigManager.appConfig.GROUP_APP)
            .navigation()
        if (provider is JsUserSettingProvider) {
            return provider
        }
        QNLoggerUtils.recordLog("JsBridge", "请提供 ${JsUserSettingProvider::class.java.simpleName} 的具体实现类！！！")
        return null
    }

    /**
     * 获取主用户预算热量结果
     */
    @GetMapping(path = ["/foodiet/show_forecast_calorie"])
    fun fetchMainUserForecastCalorie(): String {
        val result = BaseRespondResult<JsonObject>()
        val userSettingProvider = fetchUserSettingProvider()
        // A missing provider ends the request with the no-implementation state; the same three
        // outcomes (no provider, null data, success) repeat in the other GET handlers.
        if (userSettingProvider == null) {
            result.setNoImplError()
            result.errMessage = "请提供 JsUserProvider 具体实现类"
            return JsonUtils.toJson(result)
        }

        val userSetting = userSettingProvider.fetchMainUserForecastCalorie()
        // A null from the provider is reported as a failure rather than as success with empty
        // data.
        if (userSetting == null) {
            result.setFailure()
            result.errMessage = "userSetting is null"
            return JsonUtils.toJson(result)
        }

        result.setSuccess()
        result.data = userSetting
        QNLoggerUtils.d(TAG, "获取主用户预算热量结果：$result")
        return JsonUtils.toJson(result)
    }

    /**
     * 获取主用户指标排序结果
     */
    @GetMapping(path = ["/indicators/list"])
    fun fetchUserIndicators(): String {
        val result = BaseRespondResult<JsonArray>()
        val userSettingProvider = fetchUserSettingProvider()
        if (userSettingProvider == null) {
            result.setNoImplError()
            result.errMessage = "请提供 JsUserProvider 具体实现类"
            return JsonUtils.toJson(result)
        }

        // The JsonArray is returned in the order the provider gives it; this handler does not
        // reorder it.
        val indicators = userSettingProvider.fetchUserIndicators()
        if (indicators == null) {
            result.setFailure()
            result.errMessage = "indicators is null"
            return JsonUtils.toJson(result)
        }

        result.setSuccess()
        result.data = indicators
        QNLoggerUtils.d(TAG, "获取主用户指标排序结果：$result")
        return JsonUtils.toJson(result)
    }

    /**
     * 获取用户设置结果
     */
    @GetMapping(path = ["/user_settings/show_user_setting"])
    fun fetchUserSetting(): String {
        val result = BaseRespondResult<JsonObject>()
        val userSettingProvider = fetchUserSettingProvider()
        if (userSettingProvider == null) {
            result.setNoImplError()
            result.errMessage = "请提供 JsUserProvider 具体实现类"
            return JsonUtils.toJson(result)
        }

        val userSetting = userSettingProvider.fetchUserSetting()
        if (userSetting == null) {
            result.setFailure()
            result.errMessage = "userSetting is null"
            return JsonUtils.toJson(result)
        }

        result.setSuccess()
        result.data = userSetting
        QNLoggerUtils.d(TAG, "获取用户设置结果：$result")
        return JsonUtils.toJson(result)
    }

    /**
     * 更新用户设置
     */
    @RequestMapping(
        path = ["/user_settings/update_user_setting"],
        method = [RequestMethod.POST, RequestMethod.GET, RequestMethod.OPTIONS, RequestMethod.PUT, RequestMethod.DELETE],
        consumes = ["application/json"],
        produces = ["application/json"]
    )
    @Throws(IOException::class)
    fun updateUserSetting(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        val result = BaseRespondResult<JsonObject>()

        // The body is read and parsed before the provider check, so it is consumed even when the
        // request ends in a no-implementation error.
        val param = JsonUtils.strToJsonObj(requestBody.string())
        val tempProvider = fetchUserSettingProvider()
        if (tempProvider == null) {
            result.setNoImplError()
            result.errMessage = "请提供 JsUserProvider 具体实现类"
            return JsonUtils.toJson(result)
        }

        // The subject lets this synchronous handler wait for the provider's callback: whichever
        // terminal event arrives first is what blockingGet returns or throws, and the subject
        // keeps it, so a callback fired before blockingGet is not lost.
        val subject = SingleSubject.create<JsonObject>()
        var failureCode = 1000 // 默认失败码
        tempProvider.updateUserSetting(param) { code ->
            if (20000 == code) {
                subject.onSuccess(JsonObject())
            } else {
                // failureCode is assigned before onError so the catch block below reads the
                // provider's code; for example, a callback code of 40001 yields setFailure(40001).
                failureCode = code
                subject.onError(Exception())
            }
        }
        try {
            // Blocks the request thread until the provider calls back.
            val jsonObject = subject.blockingGet()
            result.setSuccess()
            result.data = jsonObject
        } catch (ex: Exception) {
            // Any error from the subject maps to a failure with the captured code and no
            // errMessage.
            result.setFailure(failureCode)
        }

        return JsonUtils.toJson(result)
    }

    /**
     * 更新用户信息
     */
    @RequestMapping(
        path = ["/user/update_user_setting"],
        method = [RequestMethod.POST, RequestMethod.GET, RequestMethod.OPTIONS, RequestMethod.PUT, RequestMethod.DELETE],
        consumes = ["application/json"],
        produces = ["application/json"]
    )
    @Throws(IOException::class)
    fun updateUserSettingInfo(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        val result = BaseRespondResult<JsonObject>()

        // Same flow as updateUserSetting, but routed to the provider's updateUserSettingInfo.
        val param = JsonUtils.strToJsonObj(requestBody.string())
        val tempProvider = fetchUserSettingProvider()
        if (tempProvider == null) {
            result.setNoImplError()
            result.errMessage = "请提供 JsUserProvider 具体实现类"
            return JsonUtils.toJson(result)
        }

        val subject = SingleSubject.create<JsonObject>()
        var failureCode = 1000 // 默认失败码
        tempProvider.updateUserSettingInfo(param) { code ->
            if (20000 == code) {
                subject.onSuccess(JsonObject())
            } else {
                failureCode = code
                subject.onError(Exception())
            }
        }
        try {
            val jsonObject = subject.blockingGet()
            result.setSuccess()
            result.data = jsonObject
        } catch (ex: Exception) {
            result.setFailure(failureCode)
        }

        return JsonUtils.toJson(result)
    }
}
