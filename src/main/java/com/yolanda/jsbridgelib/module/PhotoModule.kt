/*
 * Exposes JS bridge methods that let a web page take or pick photos, preview images and save an
 * image to the gallery. chooseImage sends camera results through an EasyPhotos SelectCallback and
 * album results through the share provider, and both feed handleImageCompressed. That method
 * either resizes each image by a ratio or copies it into the local server directory, then answers
 * the page once with an imageList of path and url pairs. Album picking and preview both depend on
 * the lazily resolved share provider and answer with an error when it is null.
 */
package com.yolanda.jsbridgelib.module

import android.graphics.BitmapFactory
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.base.ObserverModule
import com.yolanda.jsbridgelib.bean.ImageResult
import com.yolanda.jsbridgelib.common.JsLibrary
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.provider.share.JsShareProvider
import com.yolanda.jsbridgelib.util.CompressUtils
import com.yolanda.jsbridgelib.util.FileUtils
import com.yolanda.jsbridgelib.util.JsH5Utils
import com.yolanda.jsbridgelib.util.LogUtils
import com.yolanda.jsbridgelib.util.SystemUtils
import java.io.File

/**
 * 照片相关的方法
 */
class PhotoModule : ObserverModule() {

    /**
     * Resolved through ARouter on first access only; any routed object that is not a
     * JsShareProvider is logged and turned into null, so callers must null-check it.
     */
    private val jsShareProvider by lazy {
        ARouter.getInstance().build(
            ConfigManager.appConfig.PROVIDER_SHARE,
            ConfigManager.appConfig.GROUP_APP
        ).navigation().let {
            val isJsShareProvider = it is JsShareProvider
            if (!isJsShareProvider) {
                QNLoggerUtils.recordLog(
                    "JsBridge",
                    "请提供 ${JsShareProvider::class.java.simpleName} 的具体实现类！！！"
                )
            }
            if (isJsShareProvider) it as JsShareProvider else null
        }
    }

    companion object {
        /**
         * Results from every input image go into one shared list, and the page gets a single
         * response once the list is as long as objects; with an empty objects list the loop never
         * runs and no response is sent.
         */
        private fun handleImageCompressed(
            sizeType: String?, compression: Double, module: PhotoModule,
            callback: JBCallback, objects: List<JsonObject>
        ) {
            val results: MutableList<ImageResult> = ArrayList()
            if (sizeType == "compressed") {
                for (`object` in objects) {
                    //压缩图片
                    val options = BitmapFactory.Options()

                    // 设置为true只获取图片大小
                    options.inJustDecodeBounds = true

                    BitmapFactory.decodeFile(`object`.get("path").asString, options)
                    // The ratio scales both sides and toInt truncates, e.g. 4000x3000 with
                    // compression 0.5 gives 2000x1500, and 0.333 gives 1332x999.
                    val width = (options.outWidth * compression).toInt()
                    val height = (options.outHeight * compression).toInt()
                    CompressUtils.compressImage(
                        module.activity,
                        `object`.get("path").asString, width, height
                    ) { file, path ->
                        val result = ImageResult()
                        result.path = path
                        result.url = JsH5Utils.getLocalServerWithPort() + path
                        // Results are appended in whatever order the compress callbacks run, so
                        // imageList may not match the input order.
                        results.add(result)
                        LogUtils.d("print", JsH5Utils.getLocalServerWithPort() + path)
                        // Responds only when the callback for the last expected image has added
                        // its result.
                        if (results.size == objects.size) {
                            val map: MutableMap<String, Any> = HashMap()
                            map["imageList"] = results
                            module.responseSuccess(callback, map)
                        }
                    }
                }
            } else {
                for (`object` in objects) {
                    // targetFile is a relative path; the copy goes to it under libraryServerPath,
                    // while the url joins it to the local server address.
                    val targetFile = JsLibrary.getImageFilePath()
                    val serverFile = JsLibrary.libraryServerPath + targetFile
                    FileUtils.copy(
                        File(`object`.get("path").asString ?: ""),
                        File(serverFile)
                    )
                    val result = ImageResult()
                    result.path = targetFile
                    result.url = JsH5Utils.getLocalServerWithPort() + targetFile
                    results.add(result)
                    LogUtils.d("print", JsH5Utils.getLocalServerWithPort() + targetFile)
                    if (results.size == objects.size) {
                        val map: MutableMap<String, Any> = HashMap()
                        map["imageList"] = results
                        module.responseSuccess(callback, map)
                    }
                }
            }
        }
    }


    @JSBridgeMethod
    fun chooseImage(params: JBMap, success: JBCallback, error: JBCallback) {
        // sourceType is the only required key; without it the call fails before anything else is
        // read.
        if (!params.hasKey("sourceType")) {
            responseError(error)
            return
        }

        var count = params.getInt("count")
        // Zero or negative counts become 1; count is only passed on for album picking.
        count = if (count <= 0) 1 else count
        val sourceType = params.getString("sourceType")
        val sizeType = params.getString("sizeType")
        // compression only has an effect when sizeType is "compressed"; any other sizeType copies
        // the files unchanged.
        val compression = params.getDouble("compression")
        if (sourceType == "camera") {
            // The file provider authority is the app package name plus ".fileprovider".
            EasyPhotos.createCamera(activity, true)
                .setFileProviderAuthority(SystemUtils.getAppPackage(activity) + ".fileprovider")
                .start(object : SelectCallback() {
                    override fun onResult(photos: ArrayList<Photo>, isOriginal: Boolean) {
                        val list= mutableListOf<JsonObject>()
                        photos.forEach {
                            val obj=JsonObject()
                            // A null photo path is stored as an empty string.
                            obj.addProperty("path",it.path?:"")
                            list.add(obj)
                        }
                        handleImageCompressed(
                            sizeType,
                            compression,
                            this@PhotoModule,
                            success,
                            list
                        )
                    }

                    override fun onCancel() {
                        // Cancelling still reports success, but with an empty map and no imageList
                        // key.
                        responseSuccess(success, HashMap())
                    }
                })
        } else {
            // Album picking needs both the provider and an AppCompatActivity host; if either is
            // missing the call fails.
            if (jsShareProvider == null || activity !is AppCompatActivity) {
                responseError(error)
                return
            }

            jsShareProvider!!.chooseImageFromAlbum(activity as AppCompatActivity, count) {
                handleImageCompressed(
                    sizeType,
                    compression,
                    this@PhotoModule,
                    success,
                    it
                )
            }
        }
    }

    @JSBridgeMethod
    fun previewImage(params: JBMap, success: JBCallback, error: JBCallback): String {
        // The provider is checked before the parameters, so a missing provider fails even with
        // valid input.
        if (jsShareProvider == null) return responseError(error)
        if (!params.hasKey("image_list")) return responseError(error)

        val imageList = params.getJBArray("image_list")
        val index = params.getInt("index")
        // index is passed to the provider without a range check here.
        jsShareProvider?.previewImage(context, imageList, index)
        return responseSuccess(success)
    }

    @JSBridgeMethod
    fun saveImageToPhotosAlbum(params: JBMap, success: JBCallback, error: JBCallback): String {
        if (!params.hasKey("filePath")) {
            return responseError(error)
        }
        val filePath = params.getString("filePath")
        // Saving reports 1 on success and 0 on failure, and both outcomes go to the success
        // callback.
        val status = if (FileUtils.saveImageAlbum(filePath, context)) 1 else 0
        val map = HashMap<String, Any>()
        map["status"] = status
        return responseSuccess(success, map)
    }

}
