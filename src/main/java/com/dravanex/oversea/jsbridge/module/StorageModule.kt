/*
 * Serves a web page's JS bridge calls for key-value storage, image picking and cloud uploads. Each
 * method reads its arguments from a JBMap and answers through resolve or reject. Values go through
 * StorageRepositoryImpl, scoped by a user id that falls back to an empty string. The stored
 * "current_userId" entry is shared state: setStorage writes it for key login_userId, and
 * getStorage and pickImage read it. Picking and uploading are delegated to the Html5Listener, and
 * those methods answer later from its callbacks.
 */
package com.dravanex.oversea.jsbridge.module

import android.content.Intent
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.common.util.Base64Utils
import com.google.gson.JsonObject
import com.dravanex.oversea.base.BaseApplication
import com.dravanex.oversea.jsbridge.bean.PickImagebean
import com.dravanex.oversea.jsbridge.bean.UploadQiniuSourcebean
import com.dravanex.oversea.jsbridge.error.H5ErrorCodeOverSeaProject
import com.dravanex.oversea.jsbridge.listener.Html5Listener
import com.dravanex.oversea.jsbridge.model.ConfigBean
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.mvp.activity.HtmlActivity
import com.dravanex.oversea.mvp.activity.listener.HtmlActivityListener
import com.dravanex.oversea.provider.WeightProvider
import com.dravanex.oversea.repository.MaskMemberAreaRepository
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.util.QNZoneMapper
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod

class StorageModule(private val mHtml5Listener: Html5Listener) : BaseJsModule() {

    @JSBridgeMethod
    fun getStorage(params: JBMap, resolve: JBCallback, reject: JBCallback): String {
        val key = params.getString("key")
        var userId = params.getString("userId")
        if (TextUtils.isEmpty(key)) {
            return responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
        }

        // A null or empty user id is normalized to an empty string, so the first lookup always
        // gets a non-null id.
        if (TextUtils.isEmpty(userId)) {
            userId = ""
        }
        // 获取普通value
        var value = StorageRepositoryImpl.getStringValue(key, "", userId)
        // 如果获取不到，再取User的value
        val currentUserId = StorageRepositoryImpl.getStringValue("current_userId", "")
        // An empty result, including the "" default, triggers a second lookup under the stored
        // current user. For example, a key saved only for that user is still found when the page
        // passes no userId.
        if (value.isEmpty()) {
            value = StorageRepositoryImpl.getStringValue(key, "", currentUserId)
        }

        // For eu_area_code, both lookups are discarded and the value always comes from
        // MaskMemberAreaRepository for the current user.
        if (key == "eu_area_code") {
            value = MaskMemberAreaRepository.matchRecord(currentUserId)
        }

        // For calibration_weight, the value falls back to "5" only when neither lookup found
        // anything.
        if (key == "calibration_weight" && value.isEmpty()) {
            value = "5"
        }

        val jsonObject = JsonObject()
        jsonObject.addProperty("value", value)
        return responseSuccessObj(resolve, jsonObject)
    }

    override fun onRelease() {

    }

    @JSBridgeMethod
    fun pickImage(params: JBMap, resolve: JBCallback, reject: JBCallback) {
        val imageType = params.getString("imageType")
        val handleKey = params.getString("path")
        var maxNum = params.getInt("maxNum")
        // A maxNum of 0 is raised to 1. Negative values pass through unchanged.
        maxNum = if (maxNum == 0) {
            1
        } else {
            maxNum
        }
        mHtml5Listener.pickImage(imageType, maxNum) { imgList ->
            if (TextUtils.isEmpty(handleKey)) {
                responseSuccessObj(resolve, JsonUtils.toJsonObj(PickImagebean(imgList.toMutableList())))
            } else if (imgList.isEmpty()) {
                LogInterceptor.logAndWriteJSAPI("未选择图片返回")
                responseSuccess(resolve)
            } else {
                val imgBean = imgList[0]
                val url = imgBean.url
                // The first image's url and path are Base64-encoded before being appended to the
                // handle key.
                val encodeUrl = Base64Utils.encode(url.toByteArray())
                val path = imgBean.path
                val encodePath = Base64Utils.encode(path.toByteArray())
                val userId = StorageRepositoryImpl.getStringValue("current_userId", "")

                // Parameters are joined with "&" directly onto handleKey. For example, "page?a=1"
                // with user 42 gives "page?a=1&user_id=42&url=<b64>&path=<b64>".
                val handleUrl = handleKey + "&" +
                    "user_id" + "=" + userId + "&" +
                    "url" + "=" + encodeUrl + "&" +
                    "path" + "=" + encodePath
                // The !! throws if BaseApplication.instance is null.
                val intent: Intent = HtmlActivity.getCallIntent(
                    BaseApplication.instance!!, handleUrl, handleKey,
                    ConfigBean(statusBarType = 1, navigationType = 1), true
                )
                (context as? HtmlActivityListener)?.onWillPause(true)
                // The page is opened only when the module has an activity. Otherwise the call
                // rejects.
                activity?.run {
                    startActivity(intent)
                    responseSuccess(resolve) ?: responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
                } ?: responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
            }
        }
    }

    @JSBridgeMethod
    fun removeStorage(params: JBMap, resolve: JBCallback, reject: JBCallback): String {
        val key = params.getString("key")
        var userId = params.getString("user_id")
        if (TextUtils.isEmpty(key)) {
            return responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
        }

        if (TextUtils.isEmpty(userId)) {
            userId = ""
        }
        StorageRepositoryImpl.deleteValueByKey(key, userId)

        return responseSuccess(resolve)
    }

    @JSBridgeMethod
    fun setStorage(params: JBMap, resolve: JBCallback, reject: JBCallback) {
        val key = params.getString("key")
        val value = params.getString("value")
        // 用户heat_unit,保持数据一致，需要存入heatUnit
        var userId = params.getString("userId")
        // Only a missing or empty key, or a null value, is rejected. An empty value string is
        // stored.
        if (TextUtils.isEmpty(key) || value == null) {
            // 入参不一致，直接返回错误
            responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
            return
        }
        if (TextUtils.isEmpty(userId)) {
            userId = ""
        }
        val isLogoutCleanStr = params.getString("isLogoutClean") // 默认0
        // Absent or empty flags default to 0. A non-numeric string makes toInt throw
        // NumberFormatException.
        val isLogoutClean = if (isLogoutCleanStr.isNullOrEmpty()) 0 else isLogoutCleanStr.toInt()
        val isServerStr = params.getString("isServer") // 是否修改的是服务器端数据 0-否，1-是，默认0
        val isServer = if (isServerStr.isNullOrEmpty()) 0 else isServerStr.toInt()

        // weightUnit and heightUnit go through their own init methods with the same arguments.
        // Keys without a branch are saved under their own name.
        when (key){
            "weightUnit" -> {
                StorageRepositoryImpl.initWeightUnit(key, value, userId, isLogoutClean, isServer)
            }
            "heat_unit" -> {
                StorageRepositoryImpl.saveValue("heatUnit", value, userId, isLogoutClean, isServer)
            }
            "heightUnit" -> {
                StorageRepositoryImpl.initHeightUnit(key, value, userId, isLogoutClean, isServer)
            }
            else -> {
                StorageRepositoryImpl.saveValue(key, value, userId, isLogoutClean, isServer)
            }
        }
        // Mirroring login_userId into current_userId sets the fallback user for later getStorage
        // and pickImage calls.
        if (key == "login_userId") {
            StorageRepositoryImpl.saveValue("current_userId", value)
        }
        // A theme colour change sets a flag, sends a local broadcast, and refreshes the widget
        // after the value itself is saved.
        if (key == "current_theme_color") {
            StorageRepositoryImpl.saveValue("has_change_theme_color", 1)
            BaseApplication.instance?.baseContext?.run {
                LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(Intent("action_theme_color_change"))
            }
            WeightProvider.updateWidgetWidget()
        }
        responseSuccessObj(resolve)
    }

    @JSBridgeMethod
    fun uploadQiniuSource(params: JBMap, resolve: JBCallback, reject: JBCallback) {
        val scope = params.getString("scope")
        val zoneName = params.getString("zone")
        val images = arrayListOf<String>()
        val type = params.getString("type") ?: "images" // 默认上传图片

        // A missing images array leaves the list empty. Each element is added as its toString
        // form.
        params.getJBArray("images")?.also { jbArray ->
            if (jbArray.size() > 0) {
                for (index in 0 until jbArray.size()) {
                    images.add(jbArray.get(index).toString())
                }
            }
        }

        val qnZone = QNZoneMapper.get(zoneName)

        // Only "logFile" uploads logs and ignores images. Any other type, including the "images"
        // default, uploads the collected images.
        when (type) {
            "logFile" -> {
                // 日志文件上传
                mHtml5Listener.uploadLog(scope, qnZone) { urls ->
                    if (urls.isNotEmpty()) {
                        responseSuccessObj(resolve, JsonUtils.toJsonObj(UploadQiniuSourcebean(urls)))
                    } else {
                        responseError(reject, H5ErrorCodeOverSeaProject.ERROR_UPLOAD_FAIL)
                    }
                }
            }
            else -> {
                // 图片文件上传
                mHtml5Listener.uploadQiniuSource(scope, images, qnZone) { urls ->
                    if (urls.isNotEmpty()) {
                        responseSuccessObj(resolve, JsonUtils.toJsonObj(UploadQiniuSourcebean(urls)))
                    } else {
                        responseError(reject, H5ErrorCodeOverSeaProject.ERROR_UPLOAD_FAIL)
                    }
                }
            }
        }
    }
}
