/*
 * Uploads local files to Qiniu storage. uploadMoreFile starts one upload per path and pairs each
 * returned key with the path's list index. When every upload has succeeded, it sorts by index and
 * passes the keys on in input order. uploadFile builds an HTTPS configuration with 10-second
 * timeouts, a zone chosen from the name, and a key derived from the file name.
 */
package com.yolanda.jsbridgelib.common

import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.qiniu.android.common.FixedZone
import com.qiniu.android.common.Zone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import java.io.File

/**
 * <p>
 *  七牛文件上传helper类
 */
object QnUploadHelper {

    /**
     * Unknown names return null, leaving the configuration's default zone.
     */
    private fun get(zone: String): Zone? {
        return when (zone) {
            "northChina" -> FixedZone.zone1
            "eastChina" -> FixedZone.zone0
            "southChina" -> FixedZone.zone2
            "northAmerica" -> FixedZone.zoneNa0
            else -> {
                return null
            }
        }
    }

    fun uploadMoreFile(filePath: ArrayList<String>, zone: String, token: String, scope: String, callback: (List<String>) -> Unit) {
        val fileMap = ArrayList<Pair<Int, String>>()
        filePath.forEach { filePath1 ->
            uploadFile(filePath1, zone, token, scope,{ keyFile ->
                fileMap.add(Pair(filePath.indexOf(filePath1), keyFile))

                // Fires only after all uploads succeed, since a failed upload never adds a pair.
                if (fileMap.size == filePath.size) {
                    if(fileMap.size > 1) {
                        fileMap.sortBy { it.first }
                    }

                    callback(fileMap.map { it.second })
                }
            }) {
                // Each failing file calls callback with an empty list, so several failures give
                // several calls.
                callback(emptyList())
            }
        }
    }

    private fun uploadFile(filePath: String, zone: String, token: String, scope: String, success: (String) -> Unit, uploadFailed: (() -> Unit)?) {
        QNLoggerUtils.e("QnUploadHelper", "上传文件到七牛， filePath = $filePath,   zone = $zone")
        val config = Configuration.Builder().useHttps(true)
            .connectTimeout(10).responseTimeout(10)

        if (get(zone) != null) config.zone(get(zone)!!)
        val image = File(filePath)
        val uploadManager = UploadManager(config.build())
        var key = image.name
        // Example: scope a/user-food-images with file x.jpg gives key a/user-food-images/x.jpg,
        // while other scopes use just x.jpg.
        val scopeTemp = if (scope.contains("user-food-images")) "$scope/${key}" else key

        QNLoggerUtils.e("QnUploadHelper", "key = $scopeTemp")
        QNLoggerUtils.e("QnUploadHelper", "scope = $scope")

        uploadManager.put(image, scopeTemp, token, { key, info, response ->
            QNLoggerUtils.e("QnUploadHelper", "上传文件到七牛， info = $info    result = $response")
            // A null info calls neither callback.
            info?.let {
                if (it.isOK) {
                    val keyFile = response?.getString("key") ?: (response?.getString("hash") ?: "")
                    success(keyFile)

                } else {
                    uploadFailed?.invoke()
                }
            }
        }, null)

    }
}
