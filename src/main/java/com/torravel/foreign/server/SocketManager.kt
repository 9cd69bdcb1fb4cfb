package com.torravel.foreign.server

/**
 * The local server's side at the app's exit: the server (OV's LocalServerManager, in process)
 * holds no socket of its own to close, so closing has nothing to release.
 */
object SocketManager {
    /**
     * Does nothing, so any number of calls leave no effect.
     */
    fun close() {
    }
}
