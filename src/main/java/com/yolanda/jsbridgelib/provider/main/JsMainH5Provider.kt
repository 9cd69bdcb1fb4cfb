package com.yolanda.jsbridgelib.provider.main

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonObject

/**
 * 主H5能力接口
 */
interface JsMainH5Provider : IProvider {

    /**
     * 获取多语言的翻译
     */
    fun getTranslation(context: Context, module: String, key: String, defValue: String): String {
        // Returns an empty string rather than defValue, so an implementation that does not
        // override this yields "" and the caller's default is not applied.
        return ""
    }

    /**
     * navigateMainH5的接口调用逻辑
     * @param context 页面的context
     * @param jsonObject 页面跳转的参数
     */
    fun navigateMainH5(context: Context, jsonObject: JsonObject)

    /**
     * 获取需要展示的链接的完整地址
     * @param url
     * @return 链接地址
     */
    fun getCompletePath(url: String): String

    /**
     * reLaunch的接口逻辑
     * @param context 页面的context
     * @param path 需要展示的页面路径
     */
    fun reLaunch(context: Context, path: String)

    /**
     * 同步Foodiet相关的设置  -> 如果有其他业务，需要同步设置项可以继承该类后进行设置后覆盖
     */
    fun syncFooditUserSetting() {}

    /**
     * 主页面resume时的主tab校对
     */
    fun setMainResumeTab(tab: String) {}

    /**
     * 主页面是否需要 switchContext
     */
    fun switchContext(viewType: String): Boolean {
        // Defaults to true, so every view type triggers a context switch unless an implementation
        // overrides this.
        return true
    }

    /**
     * 主页面调用goBack，需要拦截时使用
     */
    fun proxyNavigateBack(url: String?, params: String?, tab: String?): Boolean {
        // Returning false means the goBack call is not intercepted; an override returns true only
        // when it has handled the navigation itself.
        return false
    }

    /**
     * H5处理webViewClient#onReceivedError，用来作进一步处理
    */
    fun onReceivedError(callAfterRestart: () -> Unit)

    /**
     * 修正H5的链接地址，默认原样返回
     */
    fun hotfixUrl(url: String): String {
        // Identity by default, so URLs pass through unchanged unless an implementation rewrites
        // them.
        return url
    }
}
