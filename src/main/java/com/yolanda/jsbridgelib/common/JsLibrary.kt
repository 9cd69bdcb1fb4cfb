/*
 * Holds global library state. init resets the server cache path, then stores the context and debug
 * flag, and libraryServerPath derives from that stored context.
 */
package com.yolanda.jsbridgelib.common

import android.content.Context
import com.yolanda.jsbridgelib.server.ServerHelper

object JsLibrary {

    /**
     * 是否是debug包
     */
    var isDebug = false

    const val AROUTER_JS_GROUP = "jsbridge"
    const val AROUTER_JS_PATH = "/module/js"
    const val AROUTER_JS_KEY = "arouter_js_key"

    /**
     * Must be set by init before libraryServerPath is read, since reading an unset lateinit
     * property throws UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context

    /** js库的 服务地址 */
    val libraryServerPath get() = ServerHelper.getServerFilePath(appContext)


    /**
     * 初始化
     * [isDebug] 是否是debug包
     */
    fun init(context: Context, isDebug: Boolean = false) {
        ServerHelper.resetCachePath(context)
        this.appContext = context
        this.isDebug = isDebug
    }

    /**
     * 根据传入的文件名称 重新组合成jsBridge当前的Image文件路径
     * @param fileName 为空时将使用默认名称
     */
    fun getImageFilePath(fileName: String = ""): String {
        // For an empty name, a time-based name is used, so jsLibrary_123.jpeg becomes
        // /cache/jsLibrary_123.jpeg.
        val defaultName = "jsLibrary_${System.currentTimeMillis()}.jpeg"
        val screenName = if (fileName.isNotEmpty()) fileName else defaultName
        return "/cache/${screenName}"
    }
}
