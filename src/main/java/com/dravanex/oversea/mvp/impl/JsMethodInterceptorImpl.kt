/*
 * Lets secondary bridge modules add JavaScript methods to the main exposed modules, or replace the
 * methods those modules expose. buildFromModules must fill the sub-module map first, because an
 * instance made with the plain constructor injects nothing and replaces nothing. getInjectCode
 * then emits script only for static sub-module methods that their same-named exposed module lacks.
 * onReplaceMethod returns a sub-module method when the call's arguments carry an isOversea value
 * of "1".
 */
package com.dravanex.oversea.mvp.impl

import android.util.Log
import com.dravanex.base.utils.JsonUtils
import com.yolanda.jsbridgelib.jsbridge.JBUtils
import com.yolanda.jsbridgelib.jsbridge.JsMethod
import com.yolanda.jsbridgelib.jsbridge.interceptor.JsMethodInterceptor
import com.yolanda.jsbridgelib.jsbridge.module.JsModule
import com.yolanda.jsbridgelib.jsbridge.module.JsStaticModule

/**
 * 按子模块过滤并替换桥接方法
 */
class JsMethodInterceptorImpl : JsMethodInterceptor {
    private var subExposedMethods: HashMap<JsModule, Map<String, JsMethod>> = HashMap()

    /**
     * 重写父js
     */
    override fun getInjectCode(exposedMethods: Map<JsModule, Map<String, JsMethod>>): String {
        //注入父模块未暴露的子模块方法
        val buffer = StringBuilder()
        subExposedMethods.forEach { (module, methods) ->
            methods.forEach { (key, method) ->
                val exposedList = exposedMethods.filter { it.key.moduleName == module.moduleName }
                if (exposedList.isNotEmpty()) {
                    // Only the first exposed module with a matching name, in the map's iteration
                    // order, is checked for the method.
                    val exposedModule = exposedList.keys.toList()[0]
                    // A method the exposed module already defines is skipped so its script is not
                    // injected twice, and a non-static sub-module never adds script on any branch.
                    if (exposedMethods[exposedModule]?.containsKey(key) == true) {
                        Log.d("liu", "ignore module: ${module.moduleName}, method: ${method.methodName}")
                    } else if (module is JsStaticModule) {
                        buffer.append(method.injectJs)
                    }
                } else if (module is JsStaticModule) {
                    buffer.append(method.injectJs)
                }
            }
        }
        return buffer.toString()
    }

    override fun onReplaceMethod(
        moduleName: String,
        methodName: String,
        args: String
    ): JsMethod? {
        var isOversea = false
        // Each element is expected to be an object whose "value" holds JSON text, e.g.
        // {"value":"{\"isOversea\":\"1\"}"} sets the flag to true.
        val argsArray = JsonUtils.strToJsonArray(args).asJsonArray
        for (element in argsArray) {
            val obj = element.asJsonObject
            if (obj.has("value")) {
                val value = obj.get("value").asString
                val valueObj = JsonUtils.strToJsonObj(value)
                if (valueObj.has("isOversea")) {
                    // A later element overwrites an earlier result, so the last isOversea found
                    // decides.
                    isOversea = valueObj.get("isOversea").asString == "1"
                }
            }
        }
        if (isOversea) {
            Log.d("liu", "replace--> $moduleName, $methodName")
            // Returns the first sub-module method matching both names, and null when the flag is
            // off or nothing matches.
            subExposedMethods.forEach { (module, methods) ->
                if (module.moduleName == moduleName) {
                    methods[methodName]?.let {
                        return it
                    }
                }
            }
        }
        return null
    }

    companion object {
        fun buildFromModules(subModules: Array<JsModule>): JsMethodInterceptorImpl {
            val result = JsMethodInterceptorImpl()
            subModules.forEach { module ->
                if(module.moduleName.isNullOrEmpty()){
                    Log.d("liu", "ignore module: ${module.moduleName}")
                }else {
                    result.subExposedMethods[module] =
                        JBUtils.getAllMethod(module, module.javaClass, "QNBridge")
                }
            }
            return result
        }
    }
}
