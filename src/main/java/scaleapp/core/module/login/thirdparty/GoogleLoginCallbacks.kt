package scaleapp.core.module.login.thirdparty

import scaleapp.core.module.login.listener.GoogleLoginListener

/**
 * Where a Google sign-in's answer goes: the one listener the screen that started it set (the
 * helper's result arrives in that screen's onActivityResult). Screens clear it when they close.
 */
object GoogleLoginCallbacks {
    /**
     * Volatile, so a listener set on one thread is seen by the thread that reads it.
     */
    @Volatile
    private var current: GoogleLoginListener? = null

    val listener: GoogleLoginListener? get() = current

    fun setListener(listener: GoogleLoginListener?) {
        current = listener
    }

    /**
     * Only one listener is held, and each set replaces the previous one. The three clearing
     * methods below all just set null.
     */
    fun setCallback(listener: GoogleLoginListener?) = setListener(listener)

    fun setGoogleListener(listener: GoogleLoginListener?) = setListener(listener)

    fun clearListener() = setListener(null)

    fun clear() = setListener(null)

    fun release() = setListener(null)
}
