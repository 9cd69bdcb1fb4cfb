/*
 * Checks the user's bound devices for firmware updates and downloads each firmware file into app
 * storage. checkOtaFirmware sends the devices to the OTA store at most once per day for each user.
 * It saves the returned info through DeviceOTARepository and then calls downloadOtaFirmware, which
 * also runs alone when today's check is already recorded. downloadOtaFirmware walks every saved
 * OTA entry and either reuses a local file whose MD5 matches or calls downloadFile. downloadFile
 * streams to a temporary file, verifies it with getFileMD5 and reports through onComplete. Every
 * resolved file path is written back with DeviceOTARepository.updateLocalPath.
 */
package com.dravanex.oversea.ota.helper

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.DeviceOTARepository
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.store.OTAStore
import com.dravanex.oversea.util.DateUtils

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.util.Date
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object OTAHelper {

    private const val TAG = "OTAHelper"
    private const val KEY_OTA_INFO_UPDATE = "key_ota_info_update"

    /**
     * Built on first use. SYNCHRONIZED means concurrent first callers share a single OTAStore
     * instance.
     */
    private val otaApi: OTAStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        OTAStore()
    }

    /**
     * One client shared by all downloads. Only the connect timeout is set; read and write timeouts
     * keep OkHttp's defaults.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * The Disposable returned by subscribe is not kept, so the request cannot be cancelled from
     * here.
     */
    @SuppressLint("CheckResult")
    fun checkOtaFirmware(context: Context) {
        // The user id gates the whole check and also scopes the stored daily marker to this user.
        val userId = StorageRepositoryImpl.getStringValue("login_userId", "")
        if (TextUtils.isEmpty(userId)) {
            LogInterceptor.logAndWriteOTA(TAG, "checkOtaFirmware user null")
            return
        }
        // The server is asked at most once a day per user; otherwise only the cached info is used
        val value = StorageRepositoryImpl.getStringValue(KEY_OTA_INFO_UPDATE, "", userId)
        val date = DateUtils.dateToString(Date())
        val bindDevices = BindDeviceRepositoryImpl.listBindDevice()
        // This comparison comes before the bound-device check, so on an already-checked day cached
        // firmware is still downloaded even if no devices are bound.
        if (value == date) {
            LogInterceptor.logAndWriteOTA(TAG, "checkOtaFirmware time $value, $date")
            downloadOtaFirmware(context)
            return
        }
        if (bindDevices.isEmpty()) {
            LogInterceptor.logAndWriteOTA(TAG, "checkOtaFirmware no bind")
            return
        }

        val bindDeviceArray = JsonArray()
        bindDevices.forEach {
            // Only devices with a positive hwBleVersion are reported. If every bound device has
            // version 0, the array stays empty and the method returns below without a request.
            if (it.hwBleVersion > 0) {
                val bindDeviceInfo = JsonObject()
                bindDeviceInfo.addProperty("internal_model", it.internalModel)
                bindDeviceInfo.addProperty("current_firmware_version", it.hwBleVersion)
                bindDeviceInfo.addProperty("mac", it.mac)
                bindDeviceArray.add(bindDeviceInfo)
            }
        }
        if (bindDeviceArray.isEmpty) {
            LogInterceptor.logAndWriteOTA(TAG, "bindDeviceArray empty")
            return
        }
        otaApi.checkOtaFirmware(bindDeviceArray)
            .subscribe({ otaInfo ->
                DeviceOTARepository.saveOTAInfo(otaInfo)
                // The date marker is saved only after a successful response, so a failed request
                // is retried on the next call the same day.
                StorageRepositoryImpl.saveValue(KEY_OTA_INFO_UPDATE, date, userId)
                downloadOtaFirmware(context)
            }, { e ->
                LogInterceptor.logAndWriteOTA(TAG, "checkOtaFirmware error: $e")
            })
    }

    /**
     * Returns the enqueued Call so a caller can cancel it. onComplete runs on OkHttp's callback
     * thread, not the caller's thread.
     */
    fun downloadFile(
        url: String,
        destinationFile: File,
        fileCheckCode: String,
        onProgress: (progress: Int) -> Unit,
        onComplete: (success: Boolean, file: File?, error: String?) -> Unit,
    ): Call {
        val request = Request.Builder()
            .url(url)
            .build()
        val call = client.newCall(request)
        // Wraps the call so Firebase Performance records network metrics, then enqueues it
        // asynchronously.
        FirebasePerfOkHttpClient.enqueue(call, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                onComplete(false, null, "下载失败: ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                // Any non-2xx status ends here, before the existing destination file is touched.
                if (!response.isSuccessful) {
                    onComplete(false, null, "HTTP 错误: ${response.code}")
                    return
                }
                val responseBody = response.body
                if (responseBody == null) {
                    onComplete(false, null, "响应体为空")
                    return
                }
                responseBody.contentLength()
                try {
                    destinationFile.parentFile?.let {
                        if (!it.exists()) {
                            it.mkdirs()
                        }
                    }
                    // The old destination is removed before streaming, so after a failed download
                    // neither the old nor the new firmware remains at that path.
                    if (destinationFile.exists()) {
                        destinationFile.delete()
                    }
                    // Download into a temporary file and only rename it once the checksum matches
                    val tempFile = File(destinationFile.parent, destinationFile.name + ".tmp")
                    if (tempFile.exists()) {
                        tempFile.delete()
                    }

                    responseBody.byteStream().use { inputStream ->
                        BufferedOutputStream(FileOutputStream(tempFile), 8192).use { outputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }

                    // getFileMD5 returns 32 lowercase hex characters, and the comparison ignores
                    // case, so an expected code in capitals still matches. If hashing fails the
                    // result is empty and the check fails.
                    val fileMd5 = getFileMD5(tempFile)
                    LogInterceptor.logAndWriteOTA("downloadFile", "fileCheckCode $fileCheckCode")
                    LogInterceptor.logAndWriteOTA("downloadFile", "tempFile $fileMd5")
                    val fileCheckSuccess = fileMd5.equals(fileCheckCode, ignoreCase = true)
                    if (tempFile.exists() && fileCheckSuccess) {
                        // If the rename fails, the .tmp file stays behind; the next download of
                        // the same file deletes it first.
                        if (tempFile.renameTo(destinationFile)) {
                            onComplete(true, destinationFile, null)
                        } else {
                            onComplete(false, null, "下载异常: 拷贝失败")
                        }
                    } else {
                        onComplete(false, null, "下载异常: 文件不存在或校验失败")
                    }
                } catch (e: Exception) {
                    onComplete(false, null, "下载异常: ${e.message}")
                }
            }
        })
        return call
    }

    fun downloadOtaFirmware(context: Context) {
        // Works only from the cached OTA info, so it can be called without a network check.
        val allOTAInfo = DeviceOTARepository.allOTAInfo()
        if (allOTAInfo.isNullOrEmpty()) {
            LogInterceptor.logAndWriteOTA("ota info empty")
            return
        }
        allOTAInfo.forEach { info ->
            val mac = info.mac
            val internalModel = info.internalModel
            val latestFirmwareVersion = info.latestFirmwareVersion
            val fileUrl = info.upgradeUrl
            val fileCheckCode = info.fileCheckCode
            // For a URL ending in /fw.bin, model M1 and version 12, the file goes to
            // filesDir/ota/M1/12/fw.bin.
            val fileName = fileUrl.substringAfterLast("/")
            val relativePath = "ota/$internalModel/$latestFirmwareVersion/$fileName"
            val destinationFile = File(context.filesDir, relativePath)
            // Model, version and file name come from server data; entries whose resolved path
            // would leave filesDir/ota are skipped, and return@forEach moves on to the next entry
            // only.
            if (!isInsideDir(File(context.filesDir, "ota"), destinationFile)) {
                LogInterceptor.logAndWriteOTA(
                    "downloadFile",
                    "invalid file path: $relativePath"
                )
                return@forEach
            }
            var isDownload = false
            if (destinationFile.exists()) {
                val md5 = getFileMD5(destinationFile)
                // Exact string comparison against getFileMD5's lowercase hex. Any mismatch,
                // including an empty digest after a read error, triggers a new download.
                if (md5 != fileCheckCode) {
                    isDownload = true
                    LogInterceptor.d(
                        "downloadFile",
                        "srcExists fileMD5:$md5   fileCheckCode:$fileCheckCode"
                    )
                }
            } else {
                isDownload = true
            }
            if (isDownload) {
                downloadFile(
                    fileUrl,
                    destinationFile,
                    fileCheckCode,
                    { progress ->
                        LogInterceptor.d(
                            "downloadFile",
                            "progress: $progress"
                        )
                    },
                    { isSuccess, file, error ->
                        if (isSuccess) {
                            file?.let {
                                LogInterceptor.logAndWriteOTA(
                                    "downloadFile",
                                    "file: ${it.path}"
                                )
                                // Updates the in-memory entry as well as the stored record, so
                                // both hold the new path.
                                info.localPath = it.path
                                DeviceOTARepository.updateLocalPath(mac, internalModel, it.path, latestFirmwareVersion)
                            }
                        } else {
                            LogInterceptor.logAndWriteOTA("downloadFile", "failure $error")
                            // An HTTP or empty-body failure returns before downloadFile deletes
                            // the destination, so a stale file with a wrong checksum is removed
                            // here.
                            if (destinationFile.exists()) {
                                val delete = destinationFile.delete()
                                LogInterceptor.logAndWriteOTA(
                                    "downloadFile",
                                    "删除文件: ${destinationFile.path}, 删除结果: $delete"
                                )
                            }
                        }
                    })
            } else {
                LogInterceptor.logAndWriteOTA(
                    "downloadFile",
                    "file exists: ${destinationFile.path}"
                )
                // A matching file is reused without network access; only its path is recorded.
                DeviceOTARepository.updateLocalPath(mac, internalModel, destinationFile.path, latestFirmwareVersion)
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks before the prefix check. The appended separator
     * stops a sibling such as ota2 from passing, and also rejects baseDir itself.
     */
    private fun isInsideDir(baseDir: File, file: File): Boolean {
        return try {
            val basePath = baseDir.canonicalPath + File.separator
            file.canonicalPath.startsWith(basePath)
        } catch (e: IOException) {
            // If a canonical path cannot be resolved, the path is treated as outside the
            // directory.
            false
        }
    }

    /**
     * Returns an empty string for null, a missing file or a directory, and also when reading
     * fails.
     */
    fun getFileMD5(file: File?): String {
        if (file != null && file.exists() && file.isFile) {
            val digest = MessageDigest.getInstance("MD5")
            // Reads in 8192-byte chunks so large firmware images are hashed without being held in
            // memory.
            val buffer = ByteArray(8192)
            try {
                var bytesRead: Int
                FileInputStream(file).use { fis ->
                    while (fis.read(buffer).also { bytesRead = it } != -1) {
                        digest.update(buffer, 0, bytesRead)
                    }
                }
                val hash = digest.digest()
                val hexString = StringBuilder()
                for (b in hash) {
                    // A Byte formatted with %02x is treated as unsigned, so -1 becomes "ff" and 5
                    // becomes "05", giving 32 characters for the 16-byte digest.
                    val hex = String.format("%02x", b)
                    hexString.append(hex)
                }
                return hexString.toString()
            } catch (e: Exception) {
                // The error is only printed; control falls through to the empty-string result.
                e.printStackTrace()
            }
        }
        return ""
    }
}
