/*
 * Manages the local server's files under the app's files directory: getServerFilePath resolves and
 * creates the root folder, resetCachePath empties and recreates its cache subfolder, and
 * deleteFile removes trees recursively; toJson serializes with a fresh Gson.
 */
package com.yolanda.jsbridgelib.server

import android.content.Context

import com.google.gson.Gson

import java.io.File

object ServerHelper {

    // Server 根路径，相对于 Context.getFilesDir()
    var SERVER_ROOT_PATH = "dist"

    // 文件缓存路径，相对于 Context.getFilesDir() + SERVER_ROOT_PATH
    const val CACHE_PATH = "cache"

    // 获取 Server 的根路径
    fun getServerFilePath(context: Context?): String {
        // A null context leaves the parent null, so the path resolves as the relative
        // SERVER_ROOT_PATH.
        val distDirectory = File(context?.filesDir, SERVER_ROOT_PATH)
        if (!distDirectory.exists()) {
            distDirectory.mkdirs()
        }
        return distDirectory.absolutePath
    }

    // 重置图片等资源缓存路径
    fun resetCachePath(context: Context?) {
        val cacheDirectory = File(getServerFilePath(context), CACHE_PATH)
        if (cacheDirectory.exists()) {
            deleteFile(cacheDirectory)
        }
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs()
        }
    }

    /**
     *  删除文件
     */
    fun deleteFile(file: File) {
        if (!file.exists()) return
        // Children are removed first because a directory can only be deleted once it is empty.
        if (file.isDirectory) {
            file.listFiles().forEach {
                deleteFile(it)
            }
            file.delete()
        } else if (file.isFile) {
            file.delete()
        }
    }

    // 转 json 对象
    fun toJson(obj: Any): String {
        return Gson().toJson(obj)
    }
}
