package core.base.common.data.net.download

import android.content.Context
import android.os.Handler
import android.os.Looper
import core.base.common.data.net.download.http.progress.callback.DownloadCallback
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Fetches a file to a path over HTTP (OkHttp), reporting its progress on the main thread; a
 * download can be cancelled by its address.
 */
class Downloader private constructor(private val client: OkHttpClient) {

    private val calls = ConcurrentHashMap<String, Call>()
    private val main = Handler(Looper.getMainLooper())

    fun download(url: String, path: String, callback: DownloadCallback) {
        val call = client.newCall(Request.Builder().url(url).build())
        // The call is registered before the thread starts, so cancel(url) can reach it at once.
        calls[url] = call
        Thread {
            try {
                call.execute().use { response ->
                    if (!response.isSuccessful) throw java.io.IOException("HTTP " + response.code)
                    val body = response.body ?: throw java.io.IOException("no body")
                    val total = body.contentLength()
                    val file = File(path).apply { parentFile?.mkdirs() }
                    var read = 0L
                    body.byteStream().use { input ->
                        file.outputStream().use { out ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                out.write(buffer, 0, n)
                                read += n
                                val soFar = read
                                // soFar pins this chunk's count, so each posted update reports its
                                // own number. When the length is unknown (contentLength -1), total
                                // is reported as the bytes read so far.
                                main.post { callback.onProgress(soFar, if (total > 0) total else soFar, false) }
                            }
                        }
                    }
                    // done=true is posted once, after both streams have closed.
                    main.post { callback.onProgress(read, if (total > 0) total else read, true) }
                }
            } catch (e: Exception) {
                // Cancelling also makes the call throw; a cancelled download is not reported as an
                // error.
                if (!call.isCanceled()) main.post { callback.onError(e) }
            } finally {
                // Removed whether the download finished, failed or was cancelled.
                calls.remove(url)
            }
        }.start()
    }

    fun cancel(url: String) {
        calls.remove(url)?.cancel()
    }

    companion object {
        @JvmStatic
        fun create(context: Context, client: OkHttpClient?): Downloader = Downloader(client ?: OkHttpClient())
    }
}
