/*
 * Serves two HTTP endpoints through AndServer: an upload endpoint that decodes a base64 image,
 * writes it into the server cache folder and answers with a JSON string holding code, err and the
 * saved file path, and a test GET that returns fixed text.
 */
package com.yolanda.jsbridgelib.server.controller

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.yanzhenjie.andserver.annotation.GetMapping
import com.yanzhenjie.andserver.annotation.RequestMapping
import com.yanzhenjie.andserver.annotation.RequestMethod
import com.yanzhenjie.andserver.annotation.RequestParam
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yolanda.health.qingniuplus.server.utils.ImageBase64Util
import com.yolanda.jsbridgelib.common.JsLibrary
import com.yolanda.jsbridgelib.server.ServerHelper

import java.io.File
import java.io.IOException
import java.util.UUID

@RequestMapping
class JsApiController {

    private val TAG = "JsApiController"


    private val mGson: Gson = Gson()

    ////////////////////////////////////// 文件上传 //////////////////////////
    @RequestMapping(path = ["/api/v1/file/upload"],
            produces= ["multipart/form-data"],
            method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE])
    /**
     * Accepts every listed method; an empty content answers code 30001 without touching disk.
     */
    fun saveImage(request: HttpRequest?, response: HttpResponse?,
                  @RequestParam(defaultValue = "", name = "fileName", required = false) fileName: String,
                  @RequestParam(defaultValue = "", name = "content") content: String
    ): String {
        val jsonObject = JsonObject()
        if (content.isEmpty()) {
            jsonObject.addProperty("code", 30001)
            jsonObject.addProperty("err", "empty params")
        } else {
            try {
                // 只取文件名部分，避免写到缓存目录之外
                val fileNameRes = if (fileName.isEmpty()) "${UUID.randomUUID()}${System.currentTimeMillis()}.png" else File(fileName).name
                // Target folder is the server root plus CACHE_PATH, the same folder resetCachePath
                // clears and recreates.
                val saveFilePath = ServerHelper.getServerFilePath(JsLibrary.appContext) +
                        File.separator +
                        ServerHelper.CACHE_PATH
                val bitmap = ImageBase64Util.base64ToBitmap(content)
                val file = File(saveFilePath)
                val saveFile = File(saveFilePath, fileNameRes)
                if (!file.exists()) {
                    file.mkdirs()
                }
                if (!saveFile.exists()) {
                    saveFile.createNewFile()
                }
                // If decoding yielded null, the !! throws and the catch below reports it like any
                // other failure.
                ImageBase64Util.saveImage(saveFile.absolutePath, bitmap!!)
                jsonObject.addProperty("code", 20000)
                jsonObject.addProperty("err", "")
                val dataJson = JsonObject()
                val dataJsonPath = saveFile.absolutePath
                dataJson.addProperty("filePath",dataJsonPath)
                jsonObject.add("data",dataJson)
            } catch (e: Exception) {
                // Any exception from decoding, creating or writing the file ends here with code
                // 30003, and no data key is added.
                jsonObject.addProperty("code", 30003)
                jsonObject.addProperty("err", "save failed")
            }

        }
        return jsonObject.toString()
    }

    /////////////////////////////////////////// 测试 Api  ////////////
    @GetMapping(path = ["/api/v1/test"])
    @Throws(IOException::class)
    fun testGet(): String {
        // Returns fixed text and does no other work.
        return "this is test message"
    }
}
