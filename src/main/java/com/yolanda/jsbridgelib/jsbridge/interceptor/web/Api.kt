/*
 * Wraps a reflected controller method as an endpoint bound to its controller instance and the uris
 * it serves. Callers pass a map of JSON params to invoke. Each subclass builds the argument list
 * by walking the method's parameter types in order, then calls the method reflectively and returns
 * its result only when it is a String. Get resolves every argument through parseParameter. Post
 * first supplies the app context and request, body and response adapters for those framework
 * types, and sends all other types to parseParameter.
 */
package com.yolanda.jsbridgelib.jsbridge.interceptor.web

import android.content.Context
import android.net.Uri
import com.google.gson.JsonElement
import com.yanzhenjie.andserver.annotation.RequestParam
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.http.RequestBody
import com.yolanda.jsbridgelib.common.JsLibrary
import com.yolanda.jsbridgelib.log.JsLog
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

sealed class Api(
    val controller: Any,
    val uris: List<Uri>,
    val method: Method
) {

    companion object {
        const val TAG = "Api"
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    abstract fun invoke(params: Map<String, JsonElement>): String?

    /**
     * Resolves a method argument from the request params by its [RequestParam] name (or value),
     * falling back to the annotation's default value.
     */
    fun parseParameter(
        type: Class<*>,
        annotations: Array<Annotation>,
        params: Map<String, JsonElement>,
    ): Any? {
        // The first RequestParam among the parameter's annotations supplies the key. A parameter
        // without one has no key and no default, so it always resolves to null.
        val requestParam = annotations.firstNotNullOfOrNull { it as? RequestParam }
        var key = requestParam?.name
        // name takes priority, and value is used only when name is null or empty.
        if (key.isNullOrEmpty()) {
            key = requestParam?.value
        }
        var result = if (key.isNullOrEmpty()) {
            null
        }else{
            val element = params[key]
            // Only primitive int, long, float, double and boolean, plus String, are converted;
            // boxed and other types become null. A key absent from params also gives null through
            // the safe call, e.g. an int parameter keyed "id" with params {"id": 5} gives 5.
            when (type) {
                Int::class.javaPrimitiveType -> element?.asInt
                Long::class.javaPrimitiveType -> element?.asLong
                Float::class.javaPrimitiveType -> element?.asFloat
                Double::class.javaPrimitiveType -> element?.asDouble
                String::class.java -> element?.asString
                Boolean::class.javaPrimitiveType -> element?.asBoolean
                else -> null
            }
        }
        // The default is used only when params produced nothing. For example, an int parameter
        // with defaultValue "10" and no matching key gives 10, while a non-numeric default gives
        // null through toIntOrNull.
        result = if (result == null){
            when (type) {
                Int::class.javaPrimitiveType -> requestParam?.defaultValue?.toIntOrNull()
                Long::class.javaPrimitiveType -> requestParam?.defaultValue?.toLongOrNull()
                Float::class.javaPrimitiveType -> requestParam?.defaultValue?.toFloatOrNull()
                Double::class.javaPrimitiveType -> requestParam?.defaultValue?.toDoubleOrNull()
                String::class.java -> requestParam?.defaultValue
                // toBoolean yields true only for "true", ignoring case; any other default is
                // false.
                Boolean::class.javaPrimitiveType -> requestParam?.defaultValue?.toBoolean()
                else -> null
            }
        }else{
            result
        }

        // A null result is still placed in the argument list and passed to the method as is.
        if (result != null) {
            return result
        }else{
            JsLog.logAndWrite(TAG, "未能解析的参数：$type")
            return null
        }
    }

    class Get(
        controller: Any,
        uris: List<Uri>,
        method: Method
    ) : Api(controller, uris, method) {

        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        override fun invoke(params: Map<String, JsonElement>): String? {
            // Arguments are built in declaration order so the spread array lines up with the
            // signature, and parameterAnnotations is indexed the same way.
            val parameters = method.parameterTypes.mapIndexed { index, it ->
                val annotations = method.parameterAnnotations[index]
                parseParameter(it, annotations, params)
            }

            // Any non-String return value, including a void method's result, becomes null.
            return method.invoke(controller, *parameters.toTypedArray()) as? String
        }

    }

    class Post(controller: Any, uris: List<Uri>, method: Method) : Api(controller, uris, method) {
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        override fun invoke(params: Map<String, JsonElement>): String? {
            // Framework types are matched by class equality, so a parameter declared as a subtype
            // of them goes to parseParameter instead.
            val parameters = method.parameterTypes.mapIndexed { index, it ->
                when (it) {
                    Context::class.java -> JsLibrary.appContext
                    HttpRequest::class.java -> HttpRequestAdapter
                    // Only the body adapter is given the request params.
                    RequestBody::class.java -> RequestBodyAdapter(params)
                    HttpResponse::class.java -> HttpResponseAdapter
                    else -> {
                        val annotations = method.parameterAnnotations[index]
                        parseParameter(it, annotations, params)
                    }
                }
            }

            return method.invoke(controller, *parameters.toTypedArray()) as? String
        }
    }
}
