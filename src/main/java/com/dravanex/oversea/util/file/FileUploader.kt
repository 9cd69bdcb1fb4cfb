/*
 * Uploads a local file to Qiniu storage and reports the stored key through callbacks. Each call
 * signs a new token for the bucket, then sends the file through a shared, lazily built
 * UploadManager, or through one built for the given zone.
 */
package com.dravanex.oversea.util.file

import android.util.Log
import com.qiniu.android.common.Zone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.qiniu.util.Auth
import java.io.File

object FileUploader {
    /**
     *  功能：七牛云上传文件，上传完成后返回文件key
     */

    const val TAG = "FileUploader"
    /**
     * Built on first use and reused by every upload that passes no zone, with connect and response
     * timeouts both set to 10.
     */
    private val mUploadManager by lazy {
        val configuration = Configuration.Builder()
            .connectTimeout(10)
            .responseTimeout(10)
            .build()
        UploadManager(configuration)
    }

    //获取token
    private fun getToken(bucket: String): String {
        val auth = Auth.create("YOUR_QINIU_ACCESS_KEY", "YOUR_QINIU_SECRET_KEY")
        return auth.uploadToken(bucket)
    }

    /**
     * @param bucket 空间名称
     * @param filePath 文件地址
     */
    fun uploadFile(
        bucket: String,
        filePath: String,
        zone: Zone? = null,
        onSuccess: (key: String) -> Unit,
        failed: (() -> Unit)? = null,
    ) {
        val token = getToken(bucket)
        val localFile = File(filePath)
        Log.e(TAG, "地址$filePath")
        // A missing file ends the call silently, so neither onSuccess nor failed runs.
        if (!localFile.exists()) return
        // A zone-specific manager is built anew on each such call and does not get the timeouts
        // set above.
        val uploadManager = zone?.let {
            val configuration = Configuration.Builder().zone(it).build()
            UploadManager(configuration)
        } ?: run { mUploadManager }
        // The local file path itself is passed as the storage key.
        uploadManager.put(localFile, filePath, token, { key, info, response ->
            //response包含hash、key等信息，具体字段取决于上传策略的设置
            Log.e(TAG, "地址$info")
            // When info is null, neither callback is invoked.
            info?.let {
                if (info.isOK) {
                    // A response without a key yields an empty string, which still goes to
                    // onSuccess.
                    val mKey = response?.getString("key") ?: ""
                    Log.e(TAG, "地址$mKey")
                    onSuccess(mKey)
                } else {
                    Log.e(TAG, "地址:failed")
                    failed?.invoke()
                }
            }
        }, null)
    }
}
