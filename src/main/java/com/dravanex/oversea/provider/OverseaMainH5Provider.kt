/*
 * Implements the main web bridge hooks. These cover page navigation, resolving the local server
 * address, translation lookup, a relaunch to the welcome page, back navigation through the
 * activity stack, restoring the main tab, sync and context-switch triggers, and rewriting
 * hot-reload URLs. Navigation and back handling rely on the activity lists kept by BaseApplication
 * and QNUtils. proxyNavigateBack walks these from the newest activity down, finishes everything
 * above the matching page and then hands that page the return parameters. Most other methods
 * forward directly to a helper, the repository or the event bus.
 */
package com.dravanex.oversea.provider

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonObject
import com.dravanex.base.qnbaselibrary.QNUtils
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.MainActivity
import com.dravanex.oversea.base.BaseApplication
import com.dravanex.oversea.constant.H5Const
import com.dravanex.oversea.eventbus.BusMsgModel
import com.dravanex.oversea.eventbus.EventBusHelper
import com.dravanex.oversea.hotfix.HotReloading
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.mvp.activity.HtmlActivity
import com.dravanex.oversea.mvp.activity.listener.HtmlActivityListener
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.ui.camera.HtmlCameraActivity
import com.dravanex.oversea.util.SyncUtils
import com.dravanex.oversea.util.TranslationUtil
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.provider.main.JsMainH5Provider
import com.yolanda.jsbridgelib.ui.JsBridgeActivity

/**
 * 主要的H5功能都在这里实现
 */
@Route(path = "/oversea/provider/mainH5", group = "oversea")
class OverseaMainH5Provider : JsMainH5Provider {

    /**
     * 初始化
     */
    override fun init(context: Context?) {
    }

    /**
     * 导航到Native界面，如果有其他设置是需要修改的，比如NavigationTitleColor
     */
    override fun navigateMainH5(context: Context, jsonObject: JsonObject) {
        // Only an Activity context is handled, because replace needs finish(); any other context
        // is just logged.
        if(context is Activity) {
            // url must be present, because get returns null for a missing key and asString cannot
            // be read from it.
            val url = jsonObject.get("url").asString ?: ""
            val contextValue = if(jsonObject.has("context")) {
                jsonObject.get("context").asString ?: ""
            } else {
                ""
            }
            val navigateBean = NavigateBean()
            navigateBean.url = url
            // When a key is missing, replace defaults to 0, orientation to portrait and
            // isKeyboardResize to 0.
            navigateBean.replace = if(jsonObject.has("replace")){
                jsonObject.get("replace").asInt
            } else {
                0
            }

            navigateBean.orientation = if(jsonObject.has("orientation")){
                jsonObject.get("orientation").asString ?: "portrait"
            }else{
                "portrait"
            }

            navigateBean.isKeyboardResize = if(jsonObject.has("isKeyboardResize")){
                jsonObject.get("isKeyboardResize").asInt
            }else{
                0
            }
            // Only the food photo context opens the camera page with the full bean. Every other
            // context opens HtmlActivity with only the last path segment, e.g. "/a/b/index.html"
            // gives "index.html", so orientation and keyboard settings reach only the camera page.
            when(contextValue){
                "oversea_food_takePhote" ->{
                    val intent = Intent(context, HtmlCameraActivity::class.java)
                    intent.putExtra("bean",navigateBean)
                    context.startActivity(intent)
                }
                else -> {
                    context.startActivity(HtmlActivity.getCallIntent(context, url.split("/").last()))
                }
            }
            // finish runs after startActivity, so the new page has already been launched when this
            // one closes.
            if(navigateBean.replace == 1){
                //需要关闭原界面
                context.finish()
            }
        } else {
            LogInterceptor.logAndWriteBle(this::class.java.simpleName,"无法进行内部跳转")
        }
    }

    /**
     * 获取完整的H5内网地址，传参是"/xxx/xx/index.html"，返回"http://127.0.0.1:7200/xxx/xx/index.html"
     */
    override fun getCompletePath(url: String): String {
        val ip = StorageRepositoryImpl.getStringValue("local_started_address","127.0.0.1")
        val port = StorageRepositoryImpl.getIntValue("localServerPort",7200)
        return "http://${ip}:${port}$url"
    }

    override fun getTranslation(context: Context, module: String, key: String, defValue: String,): String {
        return TranslationUtil.getModuleValue(context,module,key,defValue)
    }


    override fun reLaunch(context: android.content.Context, path: String,) {
        //只处理login的跳转
        if (path == "login") {
            val intent = HtmlActivity.getCallIntent(context,H5Const.WELCOME, H5Const.WELCOME)
            // CLEAR_TASK together with NEW_TASK removes the existing activities before the welcome
            // page shows; the stored login_userId that listDeviceBind reads is emptied first.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            StorageRepositoryImpl.saveValue("login_userId", "", "", 0, 0, 0)
            context.startActivity(intent)
        }
    }

    override fun proxyNavigateBack(
        url: String?,
        params: String?,
        tab: String?
    ): Boolean {
        if (url.isNullOrBlank()) {
            return false
        }
        //这里处理API返回到指定页面的功能，简化版。
        val tempDeleteList = mutableListOf<Activity>()
        var targetActivity: Activity? = null
        // Walks from newest to oldest and queues each non-matching activity to be finished.
        // MainActivity is tested first and matches only when the url ends with its tag; HTML pages
        // match when their url contains the given url, and bridge pages when their url starts with
        // it. If nothing matches, every listed activity is finished and true is still returned.
        for (itemActivity in BaseApplication.activityList.asReversed()) {
            if (itemActivity is MainActivity) {
                if (url.endsWith(itemActivity.fetchTag())) {
                    targetActivity = itemActivity
                    break
                }
            } else if (itemActivity is HtmlActivityListener) {
                if (itemActivity.fetchUrl().contains(url)) {
                    //说明这就是目标页面
                    targetActivity = itemActivity
                    break
                }
            } else if (itemActivity is JsBridgeActivity) {
                if (itemActivity.navigateBean?.url?.startsWith(url) == true) {
                    //说明这就是目标页面
                    targetActivity = itemActivity
                    break
                }
            }
            tempDeleteList.add(itemActivity)
        }
        for (deleteActivity in tempDeleteList) {
            deleteActivity.finish()
        }
        if (targetActivity is HtmlActivityListener) {
            //回传参数给目标页面
            if (params != null) {
                // params is parsed from a JSON string; null params leave the page unchanged, but a
                // MainActivity target still gets its tab set.
                targetActivity.onNavigateBackResume(JsonUtils.toJsonObj(params))
            }
            if (targetActivity is MainActivity) {
                targetActivity.setResumeTab(tab)
            }
        } else if (targetActivity is JsBridgeActivity) {
            // Bridge pages get the raw params string, null included, through their web view's
            // lifecycle module.
            targetActivity.mFragment.webView.lifeCycleModule?.resumeParams = params
        }
        return true
    }

    override fun setMainResumeTab(tab: String) {
        //设置 MainActivity 恢复时显示的tab
        val mainActivity =
            QNUtils.getInstance().activityList.find { it is MainActivity }
        // Uses the QNUtils activity list, not BaseApplication's; nothing happens when no
        // MainActivity is open.
        mainActivity?.let {
            (it as MainActivity).setResumeTab(tab)
        }
    }

    override fun syncFooditUserSetting() {
        SyncUtils.syncSubModuleSetting()
    }

    override fun switchContext(viewType: String): Boolean {
        // Always returns true; the view switch is left to whoever handles the switchContext bus
        // message.
        EventBusHelper.post(BusMsgModel("switchContext", JsonObject().apply {
            addProperty("viewType", viewType)
        }))
        return true
    }

    override fun hotfixUrl(url: String): String {
        // Rope and kitchen-scale module URLs are rewritten by HotReloading under the keys rope and
        // kitchen; all other URLs go to the interface's default implementation.
        return if (url.contains("/modules/rope-module/")) {
            HotReloading.hotfixUrl("rope", url)
        } else if (url.contains("/modules/kitchen-scale-module/")) {
            HotReloading.hotfixUrl("kitchen", url)
        } else {
            super.hotfixUrl(url)
        }
    }

    override fun onReceivedError(callAfterRestart: () -> Unit) {
    }

}
