package com.torravel.foreign.base.util.log

import android.content.Context
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.torravel.foreign.base.LogConfig
import com.torravel.foreign.base.LogDeviceManager
import com.torravel.foreign.base.LogLevel

/**
 * TF's logger: every level goes to the app's QN logger (QNLoggerUtils), debug-like levels as d,
 * error levels as e; levels below [logLevel] are dropped.
 */
object LogUtils {
    /** Debug builds only: the release app logs no debug detail (DFU logs, WebView debugging). */
    @JvmField val DEBUG = false

    /** The lowest level logged (TF's start sets it). */
    @JvmField var logLevel: LogLevel = LogLevel.VERBOSE

    /** Where the lines go (LogConfig.DEFAULT: the log files too). */
    @JvmField var config: LogConfig = LogConfig.DEFAULT

    /**
     * Only init(context) reads this, to describe the phone.
     */
    private var deviceManager: LogDeviceManager = LogDeviceManager.DEFAULT

    /**
     * The level is checked here, before the arguments are turned into texts.
     */
    @JvmStatic fun d(tag: String, vararg msg: Any?) { if (logs(LogLevel.DEBUG)) QNLoggerUtils.d(tag, *texts(msg)) }
    /**
     * INFO goes to QNLoggerUtils.d; only ERROR reaches e.
     */
    @JvmStatic fun i(tag: String, vararg msg: Any?) { if (logs(LogLevel.INFO)) QNLoggerUtils.d(tag, *texts(msg)) }
    /**
     * WARN also goes to QNLoggerUtils.d.
     */
    @JvmStatic fun w(tag: String, vararg msg: Any?) { if (logs(LogLevel.WARN)) QNLoggerUtils.d(tag, *texts(msg)) }
    @JvmStatic fun e(tag: String, vararg msg: Any?) { if (logs(LogLevel.ERROR)) QNLoggerUtils.e(tag, *texts(msg)) }
    @JvmStatic fun debug(tag: String, vararg msg: Any?) = d(tag, *msg)
    /**
     * info checks the DEBUG level, not INFO, since it goes through d.
     */
    @JvmStatic fun info(tag: String, vararg msg: Any?) = d(tag, *msg)
    @JvmStatic fun error(tag: String, vararg msg: Any?) = e(tag, *msg)
    @JvmStatic fun log(tag: String, vararg msg: Any?) = d(tag, *msg)
    @JvmStatic fun send(tag: String, vararg msg: Any?) = d(tag, *msg)
    @JvmStatic fun logDebug(tag: String, vararg msg: Any?) = d(tag, *msg)
    @JvmStatic fun logError(tag: String, vararg msg: Any?) = e(tag, *msg)

    /** The one-argument form logs under TF's own tag. */
    @JvmStatic fun logInfo(msg: Any?) = d("TF", msg)

    /**
     * Null arguments become the text "null", so the spread array holds no nulls.
     */
    private fun texts(msg: Array<out Any?>): Array<Any> = Array(msg.size) { msg[it] ?: "null" }

    /** The QN logger's files: kept [days] days in [dir]; [upload] sends them on. */
    fun init(days: Int, dir: String, upload: Boolean) = QNLoggerUtils.init(days, dir, upload)

    /** Writes the phone's description at the head of this run's log. */
    @JvmStatic fun init(context: Context) = d("LogUtils", context.packageName + " on " + deviceManager.describe())

    /** false: only from the set level up (the default); true: every level. */
    fun setOpenLogAllLevel(open: Boolean) {
        // false leaves the level as it was; it does not restore a higher one.
        if (open) logLevel = LogLevel.VERBOSE
    }

    @JvmStatic fun setConfig(config: LogConfig) {
        this.config = config
    }

    @JvmStatic fun setLevel(level: LogLevel) {
        logLevel = level
    }

    @JvmStatic fun setDeviceManager(manager: LogDeviceManager) {
        deviceManager = manager
    }

    /**
     * Compares declaration order, so a higher logLevel drops every level declared before it.
     */
    private fun logs(level: LogLevel) = level.ordinal >= logLevel.ordinal
}
