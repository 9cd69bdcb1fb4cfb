package com.dravanex.oversea.server

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dravanex.oversea.eventbus.EventBusHelper
import com.dravanex.oversea.hotfix.HotReloading
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.StorageRepositoryImpl
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import java.io.File

object LocalServerManager {
    private val localServerLock = Semaphore(1)
    private const val TAG = "LocalServerManager"
    /**
     * All start work runs on this single named thread instead of the caller's dispatcher.
     */
    private val localServerContext: ExecutorCoroutineDispatcher =
        newSingleThreadContext("local-server")

    fun getFilenameFromUrl(url: String): String? {
        // Returns the text after the last slash of the URL path, or null when the path is missing
        // or ends in a slash. A path of /a/b.png gives b.png, while /a/ gives null.
        val path = Uri.parse(url).path ?: return null
        val lastSlashIndex = path.lastIndexOf("/")
        return if (lastSlashIndex != -1 && lastSlashIndex < path.length - 1) {
            path.substring(lastSlashIndex + 1)
        } else null
    }

    fun getLocalUrlFromFile(type: String, file: File): String {
        return "http://127.0.0.1:${
            StorageRepositoryImpl.getIntValue(
                "localServerPort",
                7200
            )
        }/${type}/${file.name}"
    }

    suspend fun startServer(context: Context) {
        // The permit is released on every path, so an exception here does not block later
        // starts.
        if (!localServerLock.tryAcquire()) return
        try {
            delay(1000L)
            localServerContext.let { ctx ->
                withContext(ctx) {
                    // The H5 bundles' loaders (hot updates fetched earlier), before the pages load again.
                    HotReloading.applyHotFixLoader(context)
                    StorageRepositoryImpl.saveValue("localServerPort", 7200, "")
                    // 127.0.0.1
                    StorageRepositoryImpl.saveValue("local_started_address", "127.0.0.1", "")
                    EventBusHelper.post("action_and_server_started")
                    LogInterceptor.logAndWriteH5(TAG, "发出重新加载h5页面广播!")
                    context.sendBroadcast(Intent("action_update_view_h5"))
                }
            }
        } finally {
            localServerLock.release()
        }
    }
}
