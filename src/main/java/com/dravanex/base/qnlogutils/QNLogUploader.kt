/*
 * Uploads one log zip to Qiniu cloud storage and reports the stored key through an RxJava
 * Observable. uploadLogFile stores the file and its name, which becomes the storage key, in object
 * fields, picks the zone, and wraps the upload built by createObservable. buildToken signs a put
 * policy when the caller gives no token. After a successful upload the zip is deleted, and the
 * source path too when QNLoggerUtils.mDeleteSourceFiles is set.
 */
package com.dravanex.base.qnlogutils

import com.qiniu.android.common.FixedZone
import com.qiniu.android.common.Zone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.json.JSONException
import org.json.JSONObject

object QNLogUploader {
    internal const val TAG = "UploadUtils"
    private const val ONE_DAY_SECOND: Long = 24 * 60 * 60
    private var mPath: String = ""
    internal var mFile: File? = null
    /**
     * The default manager is built once on first use and shared by every upload with no zone.
     */
    private val mUploadManager by lazy { UploadManager(Configuration.Builder().build()) }

    private fun createObservable(nameSpace: String, zone: Zone?, token: String?): Observable<String> {
        // File and path are read when the Observable is built, not when it is subscribed, so a
        // later uploadLogFile call that replaces mFile does not change this upload.
        val file = mFile
        val path = mPath
        val observable = Observable.create<String> { emitter ->
            file?.let {
                if (it.exists()) {
                    val uploadManager = when (zone) {
                        null -> {
                            QNLoggerUtils.d(TAG, "上传地区: 未指定")
                            mUploadManager
                        }
                        else -> {
                            QNLoggerUtils.d(TAG, "上传地区: $zone")
                            // A zone gets a new manager per upload; HTTPS is used only when no
                            // custom upload host is configured.
                            UploadManager(Configuration.Builder().zone(zone).useHttps(QNLogConstant.UPLOAD_HOST == null).build())
                        }
                    }
                    // The key is the file name, and a supplied token takes precedence over one
                    // built from nameSpace.
                    uploadManager.put(file, path, token ?: buildToken(nameSpace), { s, info, response ->
                        QNLoggerUtils.d(TAG, "info:$info    response:$response")
                        // Success emits the key field of the response JSON; every failure,
                        // including missing info or response, becomes LogUploadException.
                        if (info == null || response == null) {
                            emitter.onError(LogUploadException())
                        } else {
                            if (info.isOK) {
                                emitter.onNext(response.getString("key"))
                            } else {
                                when (info.statusCode) {
                                    401 -> {
                                        //鉴权不成功
                                        emitter.onError(LogUploadException())
                                    }
                                    else -> {
                                        emitter.onError(LogUploadException())
                                    }
                                }
                            }
                        }
                    }, null)
                } else {
                    // A file that no longer exists fails the stream at once.
                    emitter.onError(LogUploadException())
                }
            } ?: kotlin.run {
                emitter.onError(LogUploadException())
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        return observable
            .doOnNext {
                QNLoggerUtils.d(TAG, "上传日志成功")
            }
            .doOnError {
                LogUploadException()
            }
    }


    /**
     * 构建 uploadToken 配置参数
     * @param nameSpace  对应空间 bucket 名称
     */
    fun buildToken(nameSpace: String): String {
        var token = ""
        try {
            val json = JSONObject()
            json.put("scope", nameSpace)
            // The policy expires seven days after now, in Unix seconds: now 1,000,000 gives
            // deadline 1,604,800.
            json.put("deadline", System.currentTimeMillis() / 1000 + 7 * ONE_DAY_SECOND)
            val value = json.toString()
            val putPolicy = value.trim();
            QNLoggerUtils.d(TAG, "json:$putPolicy")
            val encodedPutPolicy = QNLogStringUtils.buildBase64Str(putPolicy);
            QNLoggerUtils.d(TAG, "encodedPutPolicy:$encodedPutPolicy")
            val hmacValue = QNLogStringUtils.genHMAC(encodedPutPolicy, QNLogConstant.SECRET_KEY)!!
            // The token joins the access key, genHMAC's result over the Base64 policy keyed with
            // the configured secret, and the encoded policy, separated by colons.
            token = QNLogConstant.ACCESS_KEY + ":" + hmacValue + ":" + encodedPutPolicy
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A null signature throws inside the try, so it, like any other exception, yields the
        // empty token.
        return token
    }

    /**
     * 上传log日志
     * @param  srcPath      原始路径
     * @param  relativePath 压缩后路径
     * @param  nameSpace    存储 空间名称
     * @param  token        上传七牛云的token
     * @return Observable  <String>   返回上传状态结果
     */
    fun uploadLogFile(srcPath: String, relativePath: String, nameSpace: String, zone: Zone? = null, token: String? = null): Observable<String> {
        val file = File(relativePath)
        mFile = file
        // Only the file name becomes the storage key, so /x/y/log.zip is stored as log.zip.
        mPath = mFile?.name ?: ""
        QNLoggerUtils.d("地址是", "压缩前路径:$srcPath" + "    压缩后路径:$relativePath")
        // The upload host setting, when set, takes the place of the zone's hosts.
        val upZone = QNLogConstant.UPLOAD_HOST?.let { FixedZone(arrayOf(it)) } ?: zone
        // Deletion runs in doOnNext, so files are removed only after a key is emitted, which needs
        // a subscriber.
        return createObservable(nameSpace, upZone, token).doOnNext {
            //上传完删除文件
            file.let {
                QNLogFileUtils.deleteFile(it)
            }
            // deleteFile removes the source recursively when it is a folder.
            if (QNLoggerUtils.mDeleteSourceFiles) {
                QNLogFileUtils.deleteFile(File(srcPath))
            }
        }

    }

    /**
     * Raised for every upload failure, with no message or cause.
     */
    class LogUploadException : RuntimeException()
}
