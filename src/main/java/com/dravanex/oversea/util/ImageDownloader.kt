/*
 * Fetches a URL with a blocking OkHttp call traced through Firebase Performance and writes the
 * whole response body to a local file. It returns true only when that write happens.
 */
package com.dravanex.oversea.util

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object ImageDownloader {

    /**
     * 下载图片
     * @param url 图片url
     * @param file 图片本地文件
     */
    fun downloadImage(url: String, file: File): Boolean {
        // Any exception from the request, the body read or the file write is swallowed and
        // reported as false.
        try {
            val client = OkHttpClient()
            val request: Request = Request.Builder().url(url).build()
            val response: Response = FirebasePerfOkHttpClient.execute(client.newCall(request))
            if (response.isSuccessful) {
                // The body is read fully into memory before anything is written.
                val bytes = response.body?.bytes()
                if (bytes != null) {
                    //确保保存文件的直接父文件夹存在
                    file.parentFile?.let {
                        if (!it.exists()) {
                            file.parentFile?.mkdirs()
                        }
                    }
                    //保存图片
                    file.writeBytes(bytes)
                    return true
                }
            }
        } catch (e: Exception) {
        }
        return false
    }
}
