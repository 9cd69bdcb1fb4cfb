/*
 * Gives JS bridge modules helpers that answer a JS call. Each helper builds a success or error
 * payload, hands it to the JBCallback and returns that payload as a JSON string. onRelease does
 * nothing here, so subclasses override it when they hold resources.
 */
package com.yolanda.jsbridgelib.base

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JsStaticModule
import org.json.JSONObject

open class BaseJsModule : JsStaticModule() {
    override fun onRelease() {

    }

    fun responseError(resolve: JBCallback, code: Int = 1001): String {
         return JsonObject().run {
             addProperty("errorCode", code)
             resolve.apply(this)
             this.toString()
        }
    }

    fun responseSuccess(resolve: JBCallback, data: Map<String, Any> = hashMapOf()): String {
        // Gson serializes the map, so the empty default map is sent as "{}".
        val dataStr = Gson().toJson(data)
        resolve.apply(dataStr)
        return dataStr
    }

    fun responseSuccessObj(resolve: JBCallback, data: JsonObject = JsonObject()): String {
        // The caller's object is changed in place: error_code 0 is added before it is sent and
        // serialized.
        data.addProperty("error_code", 0)
        resolve.apply(data.toString())
        return data.toString()
    }
    /**
     *操作结果成功回调
     */
    fun responseSuccess(resolve: JBCallback, data: JSONObject): String {
        resolve.apply(data)
        return data.toString()
    }

    fun responseError(resolve: JBCallback, errorCode:Int, errorMsg:String?): String {
        return JsonObject().run {
            addProperty("error_code", errorCode)
            addProperty("error_msg", errorMsg)
            addProperty("msg", errorMsg)
            resolve.apply(this)
            this.toString()
        }
    }
}
