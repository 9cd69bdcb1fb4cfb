/*
 * Records log messages through a process-wide singleton. recordLog puts category and message pairs
 * on a concurrent queue, and one background thread started by init polls them and passes them to
 * the Logger picked by impl. Entries queued before init, or after release, stay in the queue until
 * a thread runs again. d and e only mirror text to Logcat when isShowLog is set. uploadLogFile
 * runs on the IO scheduler: it copies extra files, names a zip, asks the logger to zip the
 * category folder, then hands the upload to QNLogUploader and delivers results on the main thread.
 */
package com.dravanex.base.qnlogutils

import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.qiniu.android.common.Zone
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue

object QNLoggerUtils {
    const val LOGGER_IMPL_1 = 1
    const val LOGGER_IMPL_2 = 2
    const val TAG = "QNLoggerUtils"

    var isShowLog = true

    var rootPath = ""

    @JvmField
    var USER_LOGO = ""

    @JvmField
    var APP_NAME = ""

    @JvmField
    var APP_VERSION = ""

    @JvmField
    var PHONE_MODEL = Build.BRAND + "_" + Build.MODEL

    var mDeleteSourceFiles = false
        private set
    @Volatile
    private var logger: Logger? = null
    @Volatile
    private var needThreadRun = true
    private var thread: Thread? = null

    /**
     * The value type is Any because recordLog stores its whole String array, while the error paths
     * store a single String.
     */
    private val queue: ConcurrentLinkedQueue<Pair<String, Any>> by lazy { ConcurrentLinkedQueue<Pair<String, Any>>() }

    private fun createThread() {
        val t = Thread {
            if (isShowLog) Log.e(TAG, "日志线程开启")
            // Waits 10 ms while the queue is empty, until release() clears needThreadRun.
            while (needThreadRun) {
                try {
                    if (queue.isEmpty()) Thread.sleep(10) else {
                        queue.poll()?.let {
                            logger?.recordLog(it.first, it.second)
                        }
                    }
                } catch (e: Exception) {
                    // runCatching keeps a logger that fails again while reporting the error from
                    // ending the loop and its thread.
                    runCatching { logger?.recordLog(TAG, "线程记录日志异常：$e") }
                }
            }
            if (isShowLog) Log.e(TAG, "日志线程结束")
        }
        thread = t
        t.start()
    }

    fun cleanLog(category: String = "") {
        try {
            logger?.cleanLog(category)
        } catch (e: Exception) {
            // The failure is queued as a log entry under the category "cleanLog", so the logger
            // thread writes it later.
            queue.add(Pair("cleanLog", "清除日志失败： $e"))
        }
    }

    fun d(tag: String, vararg msg: Any) {
        if (isShowLog)
            Log.d(tag, getString(msg))
    }

    fun e(tag: String, vararg msg: Any) {
        if (isShowLog)
            Log.e(tag, getString(msg))
    }

    /**
     * 获取记录日志的字符串
     */
    fun getString(messages: Array<out Any>): String {
        val sb = StringBuilder()
        messages.forEach {
            // Only one level of nesting is flattened, and every item gets a trailing space: ("a",
            // arrayOf(1, 2)) gives "a 1 2 ".
            if (it is Array<*>) {
                it.forEach { a ->
                    sb.append(a.toString())
                    sb.append(' ')
                }
            } else {
                sb.append(it.toString())
                sb.append(' ')
            }
        }
        return sb.toString()
    }

    /**
     * 初始化，这里可以设置日志文件的个数
     * maxCacheNum ： 日志文件个数
     * rootPath ： 日志路径
     * deleteSourceFiles ： 是否生成zip文件后删除原日志文件
     * password ： zip包加密的密码
     * impl ： 默认使用LOGGER_IMPL_1， 也可以选择LOGGER_IMPL_2
     */
    fun init(
        maxCacheNum: Int,
        rootPath: String,
        deleteSourceFiles: Boolean = false,
        password: String = "",
        impl: Int = LOGGER_IMPL_1
    ) {
        // One consumer thread drains the queue; a later init only swaps the logger.
        needThreadRun = true
        this.rootPath = rootPath
        // Any impl value other than the two constants falls back to LoggerImpl.
        logger = when (impl) {
            LOGGER_IMPL_1 -> LoggerImpl(maxCacheNum, rootPath, password)
            LOGGER_IMPL_2 -> LoggerImpl2(maxCacheNum, rootPath, password)
            else -> LoggerImpl(maxCacheNum, rootPath, password)
        }
        // Copied once here, so changing isShowLog after init does not reach the logger.
        logger?.isShowLog = isShowLog
        mDeleteSourceFiles = deleteSourceFiles
        // The check covers both cases: no thread yet, and a thread that already ended after
        // release.
        if (thread?.isAlive != true) createThread()
    }

    fun moveZipToPath(path: String, category: String = "", complete: (Boolean) -> Unit) {
        logger?.moveZipToPath(path, category, complete)
    }

    /**
     * 记录日志，category:日志分类，可选，默认 Default
     * msg： 需要保存的日志
     *
     */
    fun recordLog(category: String = "Default", vararg msg: String) {
        // msg goes in as an Array<String>. The logger thread later receives it as the Any half of
        // the pair.
        queue.add(Pair(category, msg))
    }

    fun release() {
        // This only ends the loop at its next check. Anything still queued stays there until a
        // later init starts a new thread.
        needThreadRun = false
    }

    /**
     * 设置用户信息，后续获取数据时会使用这个来作为压缩包的命名的一部分
     */
    fun setUserInfo(userLogo: String, appName: String, appVersion: String = "") {
        USER_LOGO = userLogo
        APP_NAME = appName
        APP_VERSION = appVersion
    }

    /**
     * 上传日志文件
     * 如果只需要上传一部分日志，可传入category，默认上传所有日志
     * 上传文件如果需要自定义名称，传入fileName，fileName要包含 .后缀
     */
    fun uploadLogFile(
        category: String? = "",
        fileName: String = "",
        nameSpace : String = QNLogConstant.NAME_SPACE,
        zone: Zone? = null,
        token: String? = null,
        extraLogFileProvider: List<File>? = null
    ): Observable<String> {
        return Observable.just("")
            .subscribeOn(Schedulers.io())
            .flatMap {
                // With rootPath "/r" and category "net" this gives "/r/logger/net", and the zip
                // goes to its parent "/r/logger". With no category the zip lands in "/r".
                val path =
                    (if (!category.isNullOrEmpty()) "$rootPath/logger/$category" else "$rootPath/logger")
                try {
                    val folder = QNLogFileUtils.creatFolder("$path/ext")
                    extraLogFileProvider?.forEach { file ->
                        QNLogFileUtils.copy(file, folder)
                    }
                } catch (e: Exception) {
                    // A failed copy is only printed, and the upload still goes ahead without the
                    // extra files.
                    e.printStackTrace()
                }
                val time = SimpleDateFormat("yyyy-MM-dd-HH_mm_ss", Locale.CHINA).format(Date())
                val zipName =
                    if (fileName == "") {
                        val sb = StringBuilder()
                        if(!TextUtils.isEmpty(USER_LOGO)) sb.append("$USER_LOGO-")
                        if(!TextUtils.isEmpty(APP_NAME)) sb.append("$APP_NAME-")
                        if(!TextUtils.isEmpty(APP_VERSION)) sb.append("$APP_VERSION-")
                        // With USER_LOGO "u1" and APP_NAME and APP_VERSION empty, this gives "u1-"
                        // followed by the brand and model, the timestamp and ".zip".
                        sb.append("$PHONE_MODEL-$time.zip").toString()
                    }
                    else fileName

                val outZip = "${File(path).parent}/$zipName"
                // The completion callback is ignored, so the upload below starts as soon as this
                // call returns.
                moveZipToPath(outZip, category ?: "") { }
                return@flatMap QNLogUploader.uploadLogFile(
                    path,
                    outZip,
                    nameSpace,
                    zone,
                    token
                )
            }.observeOn(AndroidSchedulers.mainThread())
    }
}
