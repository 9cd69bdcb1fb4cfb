/*
 * Reads JSON bundled in the app's assets. One helper checks whether a name appears in an assets
 * directory listing, and the other reads a whole asset file as text and parses it with Gson.
 * Parsing runs inside the map of an RxJava Observable, so the file is opened only on subscription,
 * on the thread that subscription runs on. Read and parse failures are logged and end as JsonNull,
 * so subscribers receive a value instead of onError.
 */
package com.dravanex.oversea.util

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.dravanex.oversea.log.LogInterceptor
import io.reactivex.Observable
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

object JsonFileUtils {
    /**
     * 判断某个目录下的某个文件是否存在于assets目录中
     *
     * @param path: 文件目录
     * @param fileName: 文件名
     */
    fun assetsFileExist(context: Context, path: String = "", fileName: String): Boolean {
        val assetManager = context.resources.assets
        try {
            // Only the direct entries of path are compared, by exact name, so files in subfolders
            // are not found.
            assetManager.list(path)?.forEach {
                    //找到文件，直接返回
                    if (it == fileName) return true
                }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun parseFile(context: Context, fileName: String): Observable<JsonElement?> {
        return Observable.just("")
            .map {
                val stringBuilder = StringBuilder()
                var inputStream: InputStream? = null
                var inputStreamReader: InputStreamReader? = null
                var bufferedReader: BufferedReader? = null
                try {
                    inputStream = context.resources.assets.open(fileName)
                    inputStreamReader = InputStreamReader(inputStream)
                    bufferedReader = BufferedReader(inputStreamReader)
                    var line: String? = null
                    // readLine strips line endings and each line is re-added with "\n", so CRLF
                    // files come out with LF endings only.
                    while (bufferedReader.readLine().also { line = it } != null) {
                        stringBuilder.append(line)
                        stringBuilder.append("\n")
                    }
                } catch (e: Exception) {
                    LogInterceptor.logAndWriteH5("json文件读取出错: $fileName, ${e.message}")
                    e.printStackTrace()
                } finally {
                    // Each close has its own try, so a failure closing one stream does not skip
                    // the others.
                    try {
                        inputStream?.close()
                    } catch (e: Exception) {
                    }
                    try {
                        inputStreamReader?.close()
                    } catch (e: Exception) {
                    }
                    try {
                        bufferedReader?.close()
                    } catch (e: Exception) {
                    }
                }
                var json: JsonElement? = null
                try {
                    // Empty text parses to null, and bad JSON is caught, so the emitted value can
                    // be JsonNull rather than an error.
                    json = Gson().fromJson(stringBuilder.toString(), JsonElement::class.java)
                } catch (e: Exception) {
                    LogInterceptor.logAndWriteH5("json文件解析出错: $fileName, ${e.message}")
                    e.printStackTrace()
                }
                // RxJava 2 does not allow map to return null, so a missing result is replaced with
                // JsonNull.
                json ?: JsonNull.INSTANCE
            }
    }

}
