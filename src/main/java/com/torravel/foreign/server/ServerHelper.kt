package com.torravel.foreign.server

import android.content.Context
import com.dravanex.oversea.server.LocalServerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * TF's local server for its H5 pages: the app's one local server (OV's LocalServerManager), which
 * serves the pages and answers their local API.
 */
class ServerHelper {
    companion object {
        /** Starts the local server; [restart] is kept for the callers' form (LocalServerManager starts it once). */
        @JvmStatic
        fun init(context: Context, restart: Boolean) {
            val app = context.applicationContext
            // Starts on an IO thread, not the caller's. It takes the application context, so the
            // server holds no activity.
            CoroutineScope(Dispatchers.IO).launch { LocalServerManager.startServer(app) }
        }
    }
}
