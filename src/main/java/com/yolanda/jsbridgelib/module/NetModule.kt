/*
 * Exposes network operations to JavaScript through the bridge: file download, HTTP requests, a
 * local request route and a batch file upload. Each bridge method reads its arguments from the
 * JBMap and hands the work to a collaborator. Downloads and HTTP requests go to a JsNetProvider
 * looked up through ARouter, local routes go to ServerRequest, and uploads go to QnUploadHelper.
 * Results return asynchronously through the success callback, usually wrapped in a map with one
 * key, while bad input or a failed lookup goes to the fail callback. The methods share no state of
 * their own besides the log tag.
 */
package com.yolanda.jsbridgelib.module

import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.common.JsLibrary
import com.yolanda.jsbridgelib.common.QnUploadHelper
import com.yolanda.jsbridgelib.jsbridge.interceptor.web.ServerRequest
import com.yolanda.jsbridgelib.jsbridge.module.JBArray
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.provider.net.JsNetProvider
import java.io.File

class NetModule : BaseJsModule() {

    private val TAG = "JsBridge"

    @JSBridgeMethod
    fun downloadFile(params: JBMap, successCallback: JBCallback, failCallback: JBCallback) {
        // Both url and filename are required; if either is missing, the call fails at once, before
        // any provider lookup.
        if (!params.hasKey("url") || !params.hasKey("filename")) {
            responseError(failCallback)
            return
        }
        val url: String = params.getString("url")
        val filename: String = params.getString("filename")
        // A zero overtime is replaced by 10, so the provider never receives zero.
        var overtime: Int = params.getInt("overtime")
        if (overtime == 0) {
            overtime = 10
        }
        // The provider is resolved again on each call from the route and group in the app config.
        // A missing or wrongly typed implementation is logged, and the safe cast below then turns
        // it into a failure.
        val navigated = ARouter.getInstance()
            .build(ConfigManager.appConfig.PROVIDER_NET, ConfigManager.appConfig.GROUP_APP)
            .navigation()
        if (navigated !is JsNetProvider) {
            QNLoggerUtils.recordLog(
                TAG,
                "请提供 ${JsNetProvider::class.java.simpleName} 的具体实现类！！！"
            )
        }
        val provider: JsNetProvider? = navigated as? JsNetProvider
        if (provider == null) {
            responseError(failCallback)
        } else {
            provider.downloadFile(url, filename, overtime) { result ->
                val resultMap: HashMap<String, Any> = hashMapOf()
                // The provider's result reaches JavaScript as the file_path entry of the success
                // map.
                resultMap["file_path"] = result
                responseSuccess(successCallback, resultMap)
            }
        }
    }

    @JSBridgeMethod
    fun sendHttpReq(params: JBMap, successCallback: JBCallback, failCallback: JBCallback) {
        // method, path and data are required. resource is optional and is passed on as the host,
        // with an empty string when it is absent.
        if (!params.hasKey("method") || !params.hasKey("path") || !params.hasKey("data")) {
            responseError(failCallback)
            return
        }
        val method = params.getString("method")
        val path = params.getString("path")
        val data = params.getString("data")
        val host = params.getString("resource") ?: ""

        val navigated = ARouter.getInstance()
            .build(ConfigManager.appConfig.PROVIDER_NET, ConfigManager.appConfig.GROUP_APP)
            .navigation()
        if (navigated !is JsNetProvider) {
            QNLoggerUtils.recordLog(
                TAG,
                "请提供 ${JsNetProvider::class.java.simpleName} 的具体实现类！！！"
            )
        }
        val provider: JsNetProvider? = navigated as? JsNetProvider
        if (provider == null) {
            responseError(failCallback)
        } else {
            // The returned stream is subscribed here: its value goes back unwrapped as an object,
            // and any error is reported through the fail callback.
            provider.sendHttpReq(method, path, data, host)
                .subscribe({ result ->
                    responseSuccessObj(successCallback, result)
                }) {
                    responseError(failCallback)
                }
        }
    }

    /**
     * 本地请求路由
     * @param params JBMap
     * @param successCallback JBCallback
     * @param failCallback JBCallback
     */
    @JSBridgeMethod
    fun sendHttpReqLocal(params: JBMap, successCallback: JBCallback, failCallback: JBCallback) {
        val method = params.getString("method")
        val path = params.getString("path")
        val data = params.getString("data")
        // data is parsed as a JSON object, or as an empty object when it is null. Its top-level
        // entries are then copied into the map that ServerRequest takes.
        val obj = JsonParser.parseString(data ?: "{}").asJsonObject
        val map: HashMap<String, JsonElement> = HashMap()
        for ((key, value) in obj.entrySet()) {
            map[key] = value
        }
        // The request runs on a new thread, so both callbacks are invoked from that thread. A null
        // result counts as failure; otherwise the result is passed straight to the success
        // callback without a wrapping map.
        Thread {
            val result = ServerRequest.request(method, Uri.parse(path), map)
            if (result == null) {
                responseError(failCallback)
            } else {
                successCallback.apply(result)
            }
        }.start()
    }
    

    /** 上传文件获取七牛路径 */
    @JSBridgeMethod
    fun uploadQiniuSource(params: JBMap, success: JBCallback, error: JBCallback) {
        val scope: String? = params.getString("scope")
        val zone: String? = params.getString("zone")
        val token: String? = params.getString("token")
        val list: ArrayList<String> = arrayListOf()
        QNLoggerUtils.e("向七牛云上传资源","scope=${scope}, zone=${zone}")
        // scope, zone, token and sourceList must all be present; if any is missing, the call fails
        // through the error callback.
        if (scope != null && zone != null && token != null && params.hasKey("sourceList")) {
            val paths: JBArray? = params.getJBArray("sourceList")
            if (paths != null && paths.size() > 0) {
                for (index in (0 until paths.size() )) {
                    // An entry that exists as a file is used as given. Otherwise it is resolved
                    // against JsLibrary.libraryServerPath, so a/b.png becomes
                    // libraryServerPath/a/b.png, and that resolved path is not checked for
                    // existence.
                    val curPath = paths.get(index).toString()
                    if (File(curPath).exists()) {
                        list.add(curPath)
                    } else {
                        val file = File(JsLibrary.libraryServerPath, curPath)
                        list.add(file.absolutePath)
                    }
                }
            }
            // The upload still runs with an empty list when sourceList is empty. The helper's
            // result goes back under urlList.
            QnUploadHelper.uploadMoreFile(list, zone, token, scope) { result ->
                val resultMap: HashMap<String, Any> = hashMapOf()
                resultMap["urlList"] = result
                responseSuccess(success, resultMap)
            }
        } else {
            responseError(error)
        }
    }
}
