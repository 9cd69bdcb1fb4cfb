/*
 * Keeps dated plain-text log files in a folder on external storage and forwards SDK log lines to
 * the app logger. onExternalLog passes each non-null line to QNLoggerUtils, while newOnlyWrite
 * appends timestamped lines to the file for the current day. deleteFile trims that folder to the
 * newest maxFileSave entries and records its progress through newOnlyWrite into the same folder.
 * deleteSpareZip scans the storage root separately and shares no state with the others.
 */
package com.dravanex.oversea.util

import android.os.Environment
import com.dravanex.base.qnlogutils.QNLogConstant
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNExternalLogListener
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ExternalLogImpl : QNExternalLogListener {

    companion object {
        /**
         * Root folder shared by newOnlyWrite and deleteFile; each call rebuilds neither this path
         * nor the directory unless it is missing.
         */
        val filePath: String =
            Environment.getExternalStorageDirectory().absolutePath + File.separator + "qnpBleSdk"
    }

    /**
     * One log file per calendar day, named like yyyy-MM-dd.txt, so every line written on the same
     * date goes to the same file.
     */
    private val logFileNameFormat =
        SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    private val FORMAT_LONG = "yyyy-MM-dd HH:mm:ss"
    private val LOG_FILE_SUFFIX = ".txt"

    //只写日志
    private fun newOnlyWrite(str: String?) {
        // A null message writes nothing; only IOException is caught below, so other exceptions
        // reach the caller.
        if (str == null) return
        try {
            val current = Date()
            val fileName: String = logFileNameFormat.format(current)
            val file = File(filePath)
            if (!file.exists()) {
                file.mkdirs()
            }

            val logFile = File(filePath, "$fileName$LOG_FILE_SUFFIX")
            val simpleDateFormat = SimpleDateFormat(FORMAT_LONG, Locale.CHINA)
            val format: String = simpleDateFormat.format(current)
            val fw = FileWriter(
                logFile, true
            )
            // Each entry reads "yyyy-MM-dd HH:mm:ss:message"; the writer opens in append mode and
            // is closed after every line.
            fw.write("$format:${str}\n")
            fw.flush()
            fw.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun onExternalLog(log: String?) {
        if (log != null) {
            // Null log lines are dropped rather than recorded.
            QNLoggerUtils.recordLog(QNLogConstant.TAG_BLE, log)
        }
    }

    fun deleteFile() {
        try {

            val oldFile = File(filePath)
            if (oldFile.exists() && oldFile.isDirectory) {
                // The listing is taken once before the loop, so a day file that newOnlyWrite
                // creates during this pass is not counted until the next call.
                val files: Array<File> = oldFile.listFiles()
                val fileCount: Int = files.size
                val fileSaveCount = maxFileSave()
                // With 10 entries and a limit of 7, the times are sorted ascending and the first
                // 10 - 7 = 3, the oldest, are deleted.
                if (fileCount > fileSaveCount) {
                    val timeMap = HashMap<Long, File>()
                    val fileTimeList = ArrayList<Long>()
                    for (file in files) {
                        try {
                            val lastModified = file.lastModified()
                            // Logging here goes through newOnlyWrite into the folder being
                            // trimmed.
                            newOnlyWrite("文件最后修改时间：$lastModified")
                            timeMap[lastModified] = file
                            fileTimeList.add(lastModified)
                        } catch (e: Exception) {
                            newOnlyWrite("文件最后修改时间时失败：$e")
                        }
                    }
                    fileTimeList.sort()
                    val toBeDeletedFileCount = fileCount - fileSaveCount
                    for (i in 0 until toBeDeletedFileCount) {
                        val oldFile = timeMap[fileTimeList[i]]
                        if (oldFile != null && oldFile.exists()) {
                            oldFile.delete()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            newOnlyWrite("删除文件过程时失败异常：$e")
        }
    }

    fun deleteSpareZip() {

        try {
            // Only top-level entries of external storage are scanned; zips with "DravaNexPlus" in
            // the name are removed, and any failure is ignored.
            val zipFiles = Environment.getExternalStorageDirectory().listFiles()
            zipFiles?.forEach {
                val name = it.name
                if (name.contains("DravaNexPlus") && name.endsWith(".zip")) {
                    QNLoggerUtils.recordLog(QNLogConstant.TAG_BLE, "多余日志压缩包存在", name)
                    it.delete()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The number of newest entries deleteFile keeps.
     */
    fun maxFileSave(): Int {
        return 7;
    }


}
