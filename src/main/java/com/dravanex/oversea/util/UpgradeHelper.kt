/*
 * Downloads an update archive over HTTP into the app's files directory on a background thread and
 * compares dotted version strings. The public downLoad builds the target path with
 * getUpdateFilePath and wraps the caller's UpdateCallback in a ProgressResponseListener that turns
 * byte counts into a percentage. The private downLoad then streams the response body to disk in
 * 1024-byte chunks. Progress is reported from the worker thread, while failures are posted to the
 * main looper.
 */
package com.dravanex.oversea.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.dravanex.qnble.utils.QNLogUtils
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

object UpgradeHelper {
    private val TAG = UpgradeHelper::class.java.getName()
    /**
     * onResponseProgress receives a whole percentage on the download thread, and onFailure is
     * called on the main thread.
     */
    interface UpdateCallback {
        fun onResponseProgress(progress: Int)
        fun onFailure()
    }

    /**
     * 下载更新包
     */
    fun downLoad(
        context: Context,
        downloadUrl: String,
        fileName: String,
        mCallback: UpdateCallback? = null
    ) {
        downLoad(
            downloadUrl,
            getUpdateFilePath(context, fileName),
            object : ProgressResponseListener {

                override fun onFailure(error: Throwable?) {
                    mCallback?.onFailure()
                }

                override fun onResponseProgress(
                    bytesRead: Long,
                    contentLength: Long,
                    done: Boolean
                ) {
                    // The value is multiplied before dividing so integer division keeps precision:
                    // 512 of 2048 bytes gives 51200/2048 = 25. An unknown length (-1) yields 0.
                    val progress = if (contentLength > 0) String.format("%d", 100 * bytesRead / contentLength).toInt() else 0
                    QNLogUtils.log(
                        TAG,
                        "$bytesRead----$contentLength----$done----$progress"
                    )
                    mCallback?.onResponseProgress(progress)
                }
            }
        )
    }

    /**
     * An empty fileName maps to filesDir/dist.zip, and "patch" maps to filesDir/patch.zip.
     */
    fun getUpdateFilePath(context:Context, fileName: String = ""): String {
        return if (fileName.isNotEmpty()) {
            context.filesDir.absolutePath + File.separator + fileName + ".zip"
        } else {
            context.filesDir.absolutePath + File.separator + "dist.zip"
        }
    }

    /**
     * The sign is the reverse of compareTo: it returns 1 when v1 is lower, -1 when v1 is higher, 0
     * when the strings are identical, and -5 when a segment is not an integer. For "1.2" against
     * "1.2.1", v1 is padded to 1.2.0, and 0 < 1 gives 1.
     */
    fun compareVersion(v1: String, v2: String): Int {
        var result: Int = -5
        try {
            // Strings that differ but are numerically equal, such as "1.0" against "1", find no
            // differing segment and keep -5.
            result = if (v1 == v2) 0 else -5
            val v1Array = v1.split(".").toMutableList()
            val v2Array = v2.split(".").toMutableList()
            // A positive difference pads v1 with zeros and a negative one pads v2, so the loop
            // below sees equal lengths.
            val arrSup = v2Array.size - v1Array.size
            for (i in 0 until arrSup) {
                v1Array.add("0")
            }
            for (i in 0 until -arrSup) {
                v2Array.add("0")
            }
            for (i in 0 until v1Array.size) {
                if (v1Array[i].toInt() < v2Array[i].toInt()) {
                    // v1 < v2
                    result = 1
                    break;
                } else if (v1Array[i].toInt() > v2Array[i].toInt()) {
                    // v1 > v2
                    result = -1
                    break;
                }
            }
        } catch (ignored: Throwable) {

        }
        // -5 is the error marker, so this branch logs either the ordering or the failure.
        if (result != -5) {
            when (result) {
                -1 -> {
                    QNLogUtils.logAndWrite("版本比较 $v1 > $v2")
                }
                0 -> {
                    QNLogUtils.logAndWrite("版本比较 $v1 = $v2")
                }
                1 -> {
                    QNLogUtils.logAndWrite("版本比较 $v1 < $v2")
                }
            }
        } else {
            QNLogUtils.logAndWrite("版本比较出错 版本一$v1 版本二$v2")
        }
        return result
    }

    private fun downLoad(
        url: String,
        filePath: String,
        progressListener: ProgressResponseListener?
    ) {
        // The whole transfer runs on a new, unreferenced thread, so the call returns immediately.
        Thread {
            val mainHandler = Handler(Looper.getMainLooper())
            try {
                val mUrl: URL = URL(url)
                val conn: HttpURLConnection =
                    FirebasePerfUrlConnection.instrument(mUrl.openConnection()) as HttpURLConnection
                conn.readTimeout = (5 * 1000)
                conn.connectTimeout = (5 * 1000)
                conn.setRequestProperty("Charset", "UTF-8")
                conn.requestMethod = "GET"
                // Only status 200 is written to disk; any other code reports onFailure(null).
                if (conn.responseCode == 200) {
                    val file = File(filePath)
                    val parentFile = file.parentFile
                    if (parentFile != null && !parentFile.exists()) {
                        parentFile.mkdirs()
                    }
                    if (file.exists()) {
                        file.delete()
                    }
                    val inputStream: InputStream? = conn.inputStream
                    if (inputStream != null) {
                        // 存储
                        val fop = FileOutputStream(File(filePath))

                        var len: Int
                        val buffer: ByteArray = ByteArray(1024)
                        var total: Long = 0
                        len = inputStream.read(buffer)
                        while (len != -1) {
                            fop.write(buffer, 0, len)

                            total += len.toLong()
                            // A blocking read inside the loop returns at least one byte, so done
                            // is false on every call here.
                            progressListener?.onResponseProgress(
                                total,
                                conn.contentLength.toLong(),
                                len <= 0
                            )
                            len = inputStream.read(buffer)
                        }
                        fop.flush()
                        fop.close()
                        // Without a Content-Length, every earlier percentage was 0, so this final
                        // total/total call reports 100 with done true.
                        if (conn.contentLength <= 0) {
                            progressListener?.onResponseProgress(total, total, true)
                        }
                    }
                } else {
                    mainHandler.post {
                        progressListener?.onFailure(null)
                    }
                }
            } catch (ignored: Exception) {
                // Any exception, including one raised mid-stream after some bytes were written,
                // ends here.
                ignored.printStackTrace()
                // The failure is posted to the main looper, unlike the progress calls above.
                mainHandler.post {
                    progressListener?.onFailure(ignored)
                }
            }
        }.start()
    }
}
