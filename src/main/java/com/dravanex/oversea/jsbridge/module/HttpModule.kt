/*
 * Lets web pages make HTTP calls through the JS bridge. sendHttpReq reads the method, path and
 * params from the page and may answer early, either for a fixed tourist user id or when the device
 * has no network. Otherwise it runs a version check or sends the request through the presenter,
 * then reports the JSON result to resolve or the error to reject. Feedback requests also start a
 * log-archive upload, and sign-up or sign-in failures are recorded to Firebase. sendHttpReqLocal
 * blocks the caller on a direct server request, passes the parsed response to a callback and also
 * returns the raw string.
 */
package com.dravanex.oversea.jsbridge.module

import android.annotation.SuppressLint
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.oversea.R
import com.dravanex.oversea.base.BaseApplication
import com.dravanex.oversea.base.net.entry.EmptyRespondResult
import com.dravanex.oversea.base.net.errors.ApiException
import com.dravanex.oversea.constant.SystemConst
import com.dravanex.oversea.firebase.FirebaseManager
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.mvp.contact.H5Contact
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.store.UserSettingStore
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.util.QNZoneMapper
import com.dravanex.oversea.util.SystemUtils
import com.dravanex.oversea.util.VersionHelper
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.interceptor.web.ServerRequest
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

class HttpModule(val presenter: H5Contact) : BaseJsModule() {
    /**
     * Matches the path by substring, so both the user and third-account endpoints count. When
     * there is no throwable, the params text (the server's msg on the success path) is wrapped in
     * an exception so the failure is still recorded.
     */
    private fun checkHttpException(path: String, params: Any, e: Throwable?) {
        if (path.contains("users/sign_up") || path.contains("third_accounts/sign_up")) {
            FirebaseManager.recordException(
                "reportEmailRegisterFail",
                if (e == null) Exception(Throwable(params.toString())) else Exception(e)
            )
        }

        if (path.contains("users/sign_in") || path.contains("third_accounts/sign_in")) {
            FirebaseManager.recordException(
                "reportEmailLoginFail",
                if (e == null) Exception(Throwable(params.toString())) else Exception(e)
            )
        }
    }


    @SuppressLint("CheckResult")
    private fun doCheckFeedback(path: String, params: Any?) {
        // Only feedback-create requests pass this check. Their params must parse as a JSON object
        // string, otherwise parsing throws out to sendHttpReq.
        if (!path.contains("feedbacks/create_feedback")) return

        if (params == null) return
        val jsonObject = JsonParser().parse(params.toString()).asJsonObject
        // 不允许上传日志
        if (jsonObject.has("allow_upload_log_flag") && jsonObject.get("allow_upload_log_flag").asInt == 0) {
            LogInterceptor.e(HttpModule::class.java.simpleName, "allow_upload_log_flag : 0")
            return
        }
        //反馈日志上传
        val email = if (jsonObject.has("email")) jsonObject.get("email")
            .asString else "Welmenix"
        // Without an email the file name starts with "Welmenix", for example
        // "Welmenix-2024-01-31-09_05_00.zip".
        val fileName = email + "-" + SimpleDateFormat(
            "yyyy-MM-dd-HH_mm_ss",
            Locale.CHINA
        ).format(Date()) + ".zip"
        // The archive upload runs asynchronously and its subscription is not kept. On success, the
        // upload result is forwarded with the stored user id to UserSettingStore.uploadLog.
        QNLoggerUtils.uploadLogFile(
            null,
            fileName,
            "oversea-debug",
            QNZoneMapper.get("northAmerica"),
            null,
            SystemConst.getExtLogFiles()
        ).subscribe(
            {
                LogInterceptor.e(this@HttpModule.javaClass.simpleName, "反馈日志上传成功：${it}")
                //反馈日志上传成功  静默上传日志
                val userId = StorageRepositoryImpl.getStringValue("login_userId", "")
                // Without a stored login user id, the server is not told about the uploaded
                // archive.
                if (TextUtils.isEmpty(userId)) return@subscribe
                UserSettingStore().uploadLog(userId, it)
                    .subscribe({
                        LogInterceptor.d("静默上传日志给服务器 成功")
                    }, {
                        LogInterceptor.d("静默上传日志给服务器 失败")
                    })

            }, {
                LogInterceptor.e(this@HttpModule.javaClass.simpleName, "反馈日志上传失败：${it}")
            })
    }

    @JSBridgeMethod
    @SuppressLint("CheckResult")
    fun sendHttpReq(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        // isShowErr and cancelRequestInTourist are compared only against 1 and 0 later, so any
        // other value behaves like the opposite case.
        val method = jbMap.getString("method")
        var path = jbMap.getString("path")
        val requestParams = jbMap["params"]
        val isShowErr = jbMap.getInt("isShowErr")
        val cancelRequestInTourist = jbMap.getInt("cancelRequestInTourist")
        // Only one leading slash is removed, so "/users/sign_in" becomes "users/sign_in" before
        // the substring checks and the presenter call.
        if (path.startsWith("/")) {
            path = path.substring(1)
        }

        // 游客模式，直接返回成功
        val userId = StorageRepositoryImpl.getStringValue("login_userId", "")
        // For the tourist id with cancelRequestInTourist 0, the page gets an empty success result
        // and no request is made.
        if (userId == "Tourist001" && cancelRequestInTourist == 0) {
            resolve.apply(JsonUtils.toJsonObj(EmptyRespondResult.getInstance()))
            return
        }

        //没有网络，终止请求
        val application = BaseApplication.instance
        // Being offline is rejected with code 1303 before any observable is built.
        if (!SystemUtils.hasNetwork(application!!)) {
            responseError(reject, 1303)
            return
        }
        var observable: Observable<JsonObject>
        // With isUpgrade 1, any path except hot_reloadings/check_version runs the full version
        // check, and the params are ignored.
        if (jbMap.hasKey("isUpgrade") && jbMap.getInt("isUpgrade") == 1) {
            observable = if (!path.contains("hot_reloadings/check_version")) {
                // 全量检查版本
                VersionHelper.h5CheckVersion()
            } else {
                // An incremental check needs params that form a JSON object with last_release_at.
                // If the field is missing or cannot be read as an int, the page is rejected with
                // the same 1303 code used for being offline.
                val dataMap = JsonParser.parseString(requestParams.toString()).asJsonObject
                if(dataMap.has("last_release_at")){
                    // 增量检查版本逻辑
                    val lastReleaseValue = dataMap.get("last_release_at")
                    val allID = try {
                        lastReleaseValue.asInt
                    } catch (ex: Exception) {
                        LogInterceptor.e("CheckVersion", "last_release_at 不是有效整数: $lastReleaseValue")
                        responseError(reject, 1303)
                        return
                    }
                    VersionHelper.h5CheckVersionIncrement(allID)
                }else{
                    LogInterceptor.d("CheckVersion", "缺少字段 last_release_at")
                    responseError(reject, 1303)
                    return
                }
            }
        } else {
            //反馈日志静默上传
            doCheckFeedback(path, requestParams)
            //正常请求
            observable = presenter.sendHttpReq(method, path, requestParams, false)
        }
        // resolve is always called with the whole object, even when its code is not "200". A
        // non-200 code only adds a Firebase record when the path matches a sign-up or sign-in
        // endpoint.
        observable
            .subscribe({ jsonObject: JsonObject ->
                QNLoggerUtils.d("sendHttpReq", jsonObject)
                responseSuccessObj(resolve, jsonObject)
                if (jsonObject.has("code")) {
                    // asString also accepts a numeric code, so a JSON value of 200 compares equal
                    // to "200".
                    val code = jsonObject["code"].asString

                    if (code != "200") {
                        val msg =
                            if (jsonObject.has("msg")) jsonObject["msg"].asString else ""
                        checkHttpException(path, msg, null)
                    }
                }
            }, { e: Throwable? ->
                responseError(reject, 1302, e?.localizedMessage)


                // The toast shows the ApiException display message when one exists. Otherwise it
                // falls back to the generic network error string.
                if(isShowErr==1){
                    val context = getContext()
                    if (context != null) {
                        val msg =
                            if (e is ApiException) e.displayMessage else null
                        Toast.makeText(
                            context,
                            msg ?: context.getString(R.string.network_exceptional),
                            Toast.LENGTH_LONG
                        ).show()

                    }

                }


                // On this path the throwable is passed, so it is recorded rather than the params
                // text.
                checkHttpException(path, requestParams, e)
            })
    }


    @JSBridgeMethod
    @Throws(InterruptedException::class)
    fun sendHttpReqLocal(
        params: JBMap,
        successCallback: JBCallback,
        failCallback: JBCallback
    ): String? {
        // res stays null unless the server request returns a body, and a null res leads to
        // failCallback.
        var res: String? = null
        val method = params.getString("method")
        val path = params.getString("path")
        val paramJson = params.getString("params")

        // params must be a JSON object string. Its entries are copied into a HashMap, which is the
        // map type ServerRequest.request takes.
        val paramsTemp = JsonParser.parseString(paramJson).asJsonObject

        val paramsMap = HashMap<String, JsonElement>()

        paramsTemp.entrySet().forEach {
            val key = it.key
            val value = it.value
            paramsMap[key] = value
        }

        // runBlocking holds the calling thread until the IO-dispatched request finishes, so the
        // result is ready before the callbacks run.
        runBlocking {
            withContext(Dispatchers.IO){
                res = ServerRequest.request(method, Uri.parse(path), paramsMap)
            }
        }

        if(res==null){
            responseError(failCallback)
        }else{
            // A non-null response must itself parse as a JSON object before it is passed to
            // successCallback.
            val resJson = JsonParser.parseString(res).asJsonObject
            responseSuccessObj(successCallback, resJson)
        }

        // The raw string is returned as well as being sent through a callback, so a synchronous
        // bridge caller can read it directly.
        return res
    }


    /**
     * The module holds no resources of its own, so there is nothing to release here.
     */
    override fun onRelease() {

    }
}
