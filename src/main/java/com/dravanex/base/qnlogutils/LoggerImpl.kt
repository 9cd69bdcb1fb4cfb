package com.dravanex.base.qnlogutils

import android.util.Log
import java.io.File
import java.io.FileWriter
import java.io.Writer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One file a day per category under "<rootPath>/logger/<category>", at most maxCacheNum files per
 * category (the oldest is removed when a new day's file starts). Each line is opened, appended and
 * closed.
 */
open class LoggerImpl(
    private val maxCacheNum: Int,
    private val rootPath: String,
    private val password: String
) : Logger {
    override var isShowLog = true

    /**
     * An empty category means the root logger folder, which holds every category's folder, so
     * clean and zip then cover all.
     */
    protected fun folder(category: String) =
        if (category.isEmpty()) "$rootPath/logger" else "$rootPath/logger/$category"

    /** Today's file of category; a new day's file goes through QNLogFileUtils.createLogFile. */
    protected fun logFile(category: String): File {
        val date = Date()
        val path = folder(category)
        // A fixed locale keeps the file name's digits and form the same whatever the device
        // locale.
        val file = File(path, SimpleDateFormat(QNLogConstant.FORMAT_SHORT, Locale.CHINA).format(date) + ".txt")
        if (file.exists()) return file
        QNLogFileUtils.creatFolder(path)
        return QNLogFileUtils.createLogFile(path, date, maxCacheNum)
    }

    protected fun line(msg: Any): String =
        SimpleDateFormat(QNLogConstant.FORMAT_LONG, Locale.CHINA).format(Date()) + " " +
                QNLoggerUtils.getString(arrayOf(msg)).trimEnd() + "\n"

    protected open fun writer(category: String): Writer = FileWriter(logFile(category), true)

    override fun recordLog(category: String, msg: Any) {
        val text = line(msg)
        if (isShowLog) Log.i(category, text)
        // use {} closes the writer even when write throws; logcat has the line already.
        writer(category).use { it.write(text) }
    }

    override fun cleanLog(category: String) {
        QNLogFileUtils.deleteFile(File(folder(category)))
    }

    override fun moveZipToPath(path: String, category: String, complete: (Boolean) -> Unit) {
        val ok = try {
            File(path).parentFile?.mkdirs()
            QNLogZipUtils.zip(folder(category), path, password)
            // Success means the zip file exists afterwards; any exception reports false, and
            // complete always runs on this thread.
            File(path).exists()
        } catch (e: Exception) {
            if (isShowLog) Log.e(QNLoggerUtils.TAG, "zip failed: $e")
            false
        }
        complete(ok)
    }
}
