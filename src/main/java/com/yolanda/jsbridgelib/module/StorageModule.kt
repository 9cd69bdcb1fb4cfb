/*
 * Gives the web page two kinds of key-value storage. The first is persistent entries held by an
 * app-supplied JsStorageProvider, scoped by user_id. The second is an in-memory map shared by
 * every instance for the life of the process. Each bridge method rejects an empty key first, the
 * persistent methods also fail when no provider was found, and errors go through responseError
 * with no specific code.
 */
package com.yolanda.jsbridgelib.module

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.provider.storage.JsStorageProvider

import java.util.HashMap

import org.apache.httpcore.util.TextUtils

class StorageModule : BaseJsModule() {

    /**
     * 获取本地存储的实例
     */
    private val jsStorageProvider: JsStorageProvider? by lazy {
        // Looked up on first use only; a route that does not yield a JsStorageProvider is logged
        // and the null is kept, so every persistent call afterwards answers with an error.
        val provier = ARouter.getInstance().build(ConfigManager.appConfig.PROVIDER_STORAGE, ConfigManager.appConfig.GROUP_APP).navigation()
        if (provier !is JsStorageProvider) {
            QNLoggerUtils.recordLog("JsBridge", "请提供 " + JsStorageProvider::class.java.simpleName + " 的具体实现类！！！")
        }
        provier as? JsStorageProvider
    }

    /**
     * 本地存储
     * @param params {key, value, user_id}
     */
    @JSBridgeMethod
    fun setStorage(params: JBMap, success: JBCallback, error: JBCallback): String {
        val key = params.getString("key")
        // A missing user_id becomes an empty string, which is still passed on to the provider.
        val userid = params.getString("user_id") ?: ""
        val value = params.getString("value")
        val uploadFlag = params.getInt("upload_flag")
        // An empty value is accepted but a missing one is not: {key:"a", value:""} is stored,
        // while {key:"a"} is rejected.
        return if (TextUtils.isEmpty(key) || value == null) {
            responseError(error)
        } else {
            if (jsStorageProvider == null) {
                responseError(error)
            } else {
                jsStorageProvider?.setStorage(key, userid, value, uploadFlag);
                responseSuccess(success)
            }
        }
    }

    /**
     * 获取本地存储
     * @param params {key, user_id}
     */
    @JSBridgeMethod
    fun getStorage(params: JBMap, success: JBCallback, error: JBCallback): String {
        val key = params.getString("key")
        val userid = params.getString("user_id") ?: ""
        return if (TextUtils.isEmpty(key)) {
            responseError(error)
        } else {
            if (jsStorageProvider == null) {
                responseError(error)
            } else {
                val keyValues = jsStorageProvider?.getStorage(key, userid)
                // A null result from the provider is reported as an error, not as an empty
                // success.
                return if (keyValues != null) {
                    responseSuccess(success, keyValues)
                } else {
                    responseError(error)
                }
            }
        }
    }

    @JSBridgeMethod
    fun clearStorage(params: JBMap, success: JBCallback, error: JBCallback): String {
        val key = params.getString("key")
        val userId = params.getString("user_id") ?: ""
        if (TextUtils.isEmpty(key)) {
            return responseError(error)
        }

        if (jsStorageProvider == null) {
            return responseError(error)
        } else {
            jsStorageProvider?.clearStorage(key, userId)
            return responseSuccess(success)
        }
    }

    companion object {
        /**
         * Lives in the companion object, so every StorageModule instance reads and writes the same
         * entries, which are never persisted and last until the process ends.
         */
        val GLOBAL_DATA_MAP: HashMap<String, String> = HashMap()
    }

    @JSBridgeMethod
    fun setGlobalData(params: JBMap, success: JBCallback, error: JBCallback): String {
        val key = params.getString("key")
        val value = params.getString("value")

        if (TextUtils.isEmpty(key) || value == null) {
            return responseError(error)
        }

        // A second call with the same key overwrites the earlier value.
        StorageModule.GLOBAL_DATA_MAP.put(key, value)

        return responseSuccess(success)
    }

    @JSBridgeMethod
    fun getGlobalData(params: JBMap, success: JBCallback, error: JBCallback): String {
        val key = params.getString("key")
        if (TextUtils.isEmpty(key)) {
            return responseError(error)
        }

        // A key that was never set yields {"value": ""} rather than an error, so the page cannot
        // tell it from a stored empty string.
        val value = if (StorageModule.GLOBAL_DATA_MAP[key] != null) StorageModule.GLOBAL_DATA_MAP[key] else ""
        val successParams = JsonObject()
        successParams.addProperty("value", value)
        return responseSuccessObj(success, successParams)
    }

}
