package app.base.core.wrist.observer

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler

/** Watches the phone's messages; a new one has the main screen's handler read it (message 100) for the band. */
class SmsObserver(context: Context, private val handler: Handler) : ContentObserver(handler) {

    init {
        // A failure to register is swallowed, and onChange then never fires.
        runCatching { context.contentResolver.registerContentObserver(Uri.parse("content://sms"), true, this) }
    }

    override fun onChange(selfChange: Boolean) {
        // Each change sends its own message, so several changes send several messages.
        handler.sendEmptyMessage(MSG_NEW_SMS)
    }

    companion object {
        const val MSG_NEW_SMS = 100
    }
}
