/*
 * Gathers AndServer mapping adapters into an in-process router that answers calls by method name
 * and URI. init passes this object to each register, whose adapters reach addAdapter. addAdapter
 * reads each adapter's controller by reflection, builds GET and POST entry lists from its mapping
 * annotations, and stores them in registration order. request walks the stored controllers in that
 * order and returns the first non-null result, so init must run before any request can match.
 */
package com.yolanda.jsbridgelib.jsbridge.interceptor.web

import android.net.Uri

import com.google.gson.JsonElement
import com.yanzhenjie.andserver.annotation.GetMapping
import com.yanzhenjie.andserver.annotation.RequestMapping
import com.yanzhenjie.andserver.annotation.RequestMethod
import com.yanzhenjie.andserver.framework.handler.HandlerAdapter
import com.yanzhenjie.andserver.framework.handler.MappingAdapter
import com.yanzhenjie.andserver.http.HttpMethod
import com.yanzhenjie.andserver.register.OnRegister
import com.yolanda.jsbridgelib.common.JsLibrary
import com.yolanda.jsbridgelib.log.JsLog

import java.util.ArrayList

object ServerRequest : RegisterAdapter() {
   /**
    * Grows in step with apiControllers, since both are appended together at the end of addAdapter.
    */
   private val adapters: MutableList<MappingAdapter> = ArrayList()
   private val TAG = javaClass.simpleName
   private val apiControllers: MutableList<Controller> = ArrayList()

   override fun addAdapter(handlerAdapter: HandlerAdapter) {
      // Adapters of any other type are ignored and leave no record.
      if (handlerAdapter is MappingAdapter) {
         // The controller instance is not exposed by MappingAdapter, so it is read via reflection
         val m = MappingAdapter::class.java.getDeclaredMethod("getHost")
         m.isAccessible = true
         // Stops quietly when the adapter has no controller, so nothing is stored for it.
         val host = m.invoke(handlerAdapter) ?: return
         val hostKlass = host.javaClass
         // Joins the class annotation's path and value arrays. For example, path ["/a"] plus value
         // ["/b"] gives two URIs. The result is null when the class has no RequestMapping.
         val hostUri: List<Uri>? = hostKlass.getAnnotation(RequestMapping::class.java)
             ?.let { it.path + it.value }
             ?.map { Uri.parse(it) }
         val getControllers = hostKlass.declaredMethods
             .filter { it.getAnnotation(GetMapping::class.java) != null }
             .filter { it.getAnnotation(GetMapping::class.java).path != null }
             .map {
                Api.Get(controller = host,
                    uris = it.getAnnotation(GetMapping::class.java)
                        .let { it.path + it.value }.map { Uri.parse(it) },
                    method = it)
             } + hostKlass.declaredMethods
             // A RequestMapping method is filed under each method its annotation names (of GET and
             // POST, the two this router answers); over GET it is handed its request objects as over POST.
             .filter { it.getAnnotation(RequestMapping::class.java)?.method?.contains(RequestMethod.GET) == true }
             .map {
                Api.Post(controller = host,
                    uris = it.getAnnotation(RequestMapping::class.java)
                        .let { it.path + it.value }.map { Uri.parse(it) },
                    method = it)
             }
         // A method whose RequestMapping lists both GET and POST ends up in both the GET and POST
         // lists.
         val postControllers = hostKlass.declaredMethods
             .filter { it.getAnnotation(RequestMapping::class.java)?.method?.contains(RequestMethod.POST) == true }
             .filter { it.getAnnotation(RequestMapping::class.java).path != null }
             .map {
                Api.Post(controller = host,
                     uris = it.getAnnotation(RequestMapping::class.java)
                         .let { it.path + it.value }.map { Uri.parse(it) },
                     method = it)
             }
         adapters.add(handlerAdapter)
         apiControllers.add(Controller(host, hostUri, ArrayList(getControllers), ArrayList(postControllers)))
      }
   }

   /**
    * Returns the live list in registration order, not a copy.
    */
   fun getAdapters(): List<MappingAdapter> = adapters

   /**
    * If the registers hand over the same adapters again, their controllers are stored a second
    * time and lookups meet them again in order.
    */
   fun init(vararg registers: OnRegister) {
      registers.forEach { it.onRegister(JsLibrary.appContext, "", this) }
   }


    fun request(method:String, uri: Uri, params: Map<String, JsonElement>) :String? {
       // Converts the method name before matching; this step runs outside the try block below.
       val httpMethod = HttpMethod.reverse(method)
       apiControllers.forEach {
          try {
             // A controller that matches but yields null does not end the search, and the next
             // controller is tried.
             val result = it.matchApi(httpMethod, uri)?.invoke(params)
             result?.let {
                return it
             }
          }catch (e:Exception) {
             e.printStackTrace()
             JsLog.logAndWrite(TAG,"本地服务器接口执行失败：${uri}，${e.localizedMessage}")
             return null
          }
       }
       // Reached when no controller returned a non-null result, including when init was never
       // called.
       JsLog.logAndWrite(TAG,"未匹配到本地服务器接口：${uri}")
       return null
    }

}
