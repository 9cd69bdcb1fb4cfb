package com.dravanex.base.qnlogutils

import java.io.File
import java.io.FileWriter
import java.io.Writer

/**
 * The same files as LoggerImpl, but each category keeps its writer open (flushed after each line)
 * until the day's file changes or its logs are zipped or cleaned.
 */
class LoggerImpl2(maxCacheNum: Int, rootPath: String, password: String) :
    LoggerImpl(maxCacheNum, rootPath, password) {

    private val open = HashMap<String, Pair<File, Writer>>()

    /**
     * Synchronized so two threads never open separate writers for one category.
     */
    @Synchronized
    override fun writer(category: String): Writer {
        val file = logFile(category)
        // Reused only while it points at today's file; on a new day the old writer is closed
        // first.
        val w = open[category]?.takeIf { it.first == file }?.second ?: run {
            open.remove(category)?.second?.close()
            FileWriter(file, true).also { open[category] = file to it }
        }
        // The caller's use {} closes this view only: the file stays open, flushed.
        return object : Writer() {
            override fun write(cbuf: CharArray, off: Int, len: Int) = w.write(cbuf, off, len)
            override fun flush() = w.flush()
            override fun close() = w.flush()
        }
    }

    @Synchronized
    private fun closeAll() {
        open.values.forEach { runCatching { it.second.close() } }
        open.clear()
    }

    override fun cleanLog(category: String) {
        // Open writers are closed first so the files are deleted or zipped whole.
        closeAll()
        super.cleanLog(category)
    }

    override fun moveZipToPath(path: String, category: String, complete: (Boolean) -> Unit) {
        closeAll()
        super.moveZipToPath(path, category, complete)
    }
}
