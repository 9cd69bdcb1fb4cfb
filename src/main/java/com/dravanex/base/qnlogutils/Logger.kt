package com.dravanex.base.qnlogutils

/** Writes the queued lines of QNLoggerUtils to files, one folder per category. */
interface Logger {
    /**
     * True by default in LoggerImpl, which then also sends each line to logcat.
     */
    var isShowLog: Boolean

    /** msg: a String or the String array that recordLog queued. */
    fun recordLog(category: String, msg: Any)

    /** Deletes the log files of category, or all of them when category is empty. */
    fun cleanLog(category: String)

    /** Zips the logs of category (all when empty) into the file path, then calls complete. */
    fun moveZipToPath(path: String, category: String, complete: (Boolean) -> Unit)
}
