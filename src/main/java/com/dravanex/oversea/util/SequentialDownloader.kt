/*
 * Keeps a first-in, first-out queue of download tasks and fetches them one at a time on a single
 * worker thread, which starts on the first addTask call. addTask adds a task and wakes the worker.
 * The worker takes a task, releases the lock, writes the HTTP response body to the task's path and
 * reports progress, completion or error through that task's callback. The queue also serves as the
 * lock shared by addTask, hasTask and the worker loop.
 */
package com.dravanex.oversea.util

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.LinkedList
import java.util.Queue

/**
 * Downloads queued tasks one after another on a single background thread.
 */
object SequentialDownloader {

    /**
     * Every method here is called on the worker thread, not on the thread that added the task.
     */
    interface DownloadCallback {
        fun onProgress(task: DownloadTask, count: Int, total: Int)
        fun onCompleted(task: DownloadTask)
        fun onError(task: DownloadTask, error: Throwable)
    }

    data class DownloadTask(
        val url: String,
        val downloadPath: String,
        val callback: DownloadCallback
    )

    private val tasks: Queue<DownloadTask> = LinkedList()
    private var downloadThread: DownloadThread? = null

    class DownloadThread : Thread() {
        /**
         * Stays set while its download runs, so hasTask treats an in-progress URL as already
         * present.
         */
        var task: DownloadTask? = null

        private fun download(task: DownloadTask) {
            val conn = FirebasePerfUrlConnection.instrument(URL(task.url).openConnection()) as HttpURLConnection
            conn.readTimeout = 5000
            conn.connectTimeout = 5000
            conn.requestMethod = "GET"
            conn.setRequestProperty("Charset", "UTF-8")
            // Only status 200 writes a file; any other final status goes to onError and leaves the
            // path untouched.
            if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                val downloadFile = File(task.downloadPath)
                downloadFile.parentFile?.let { parentFile ->
                    if (!parentFile.exists()) {
                        parentFile.mkdirs()
                    }
                }
                // Deletes any existing file first, so old content is never mixed with the new
                // download.
                if (downloadFile.exists()) {
                    downloadFile.delete()
                }
                conn.inputStream.use { inStream ->
                    FileOutputStream(downloadFile).use { outputStream ->
                        val buffer = ByteArray(1024)
                        var length: Int
                        var progress = 0
                        while (inStream.read(buffer).also { length = it } != -1) {
                            outputStream.write(buffer, 0, length)
                            progress += length
                            // Reports the running byte total after each read, for example 1024,
                            // 2048, then 2500. Total is -1 when the server sends no length, so
                            // callers must check it before dividing.
                            task.callback.onProgress(task, progress, conn.contentLength)
                        }
                        outputStream.flush()
                    }
                }
                task.callback.onCompleted(task)
            } else {
                task.callback.onError(task, Exception("connect response code: ${conn.responseCode}, msg: ${conn.responseMessage}"))
            }
        }

        override fun run() {
            while (true) {
                // Calling wait inside this block releases the lock so addTask can add a task.
                // After a notify the loop runs again with a null task, skips the download and
                // takes the new task on the next pass.
                synchronized(tasks) {
                    task = null
                    if (tasks.isNotEmpty()) {
                        task = tasks.poll()
                    }
                    if (task == null) {
                        // Sleep until addTask signals a new task
                        (tasks as Object).wait()
                    }
                }
                // Sends any exception from connecting or file I/O to that task's onError and keeps
                // looping, so one failed task does not stop the worker.
                runCatching {
                    task?.let { download(it) }
                }.onFailure { e ->
                    task?.let { it.callback.onError(it, e) }
                }
            }
        }
    }

    fun addTask(task: DownloadTask): Any = synchronized(tasks) {
        tasks.add(task)
        (tasks as Object).notifyAll()
        // Creates and starts the worker only on the first call. The null check runs under the
        // lock, so two callers cannot start two threads.
        downloadThread ?: DownloadThread().also { downloadThread = it }.start()
    }

    fun hasTask(url: String): Boolean = synchronized(tasks) {
        tasks.any { task -> task.url == url } || downloadThread?.task?.url == url
    }

}
