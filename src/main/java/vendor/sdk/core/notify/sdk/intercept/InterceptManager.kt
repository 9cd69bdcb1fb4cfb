package vendor.sdk.core.notify.sdk.intercept

import android.app.Notification
import android.service.notification.StatusBarNotification
import com.dravanex.wrist.model.WristMsg
import com.torravel.foreign.base.util.sp.SpHelper

/**
 * Which posted notifications go on to the wristband: those of the apps the smart-reminder screen
 * lists whose switch is on (setting "key_intelligent_reminder_" + the app's key, the form of the
 * SMS switch "key_intelligent_reminder_sms"); each becomes a WristMsg of the app's message type.
 * The app list and the message types (SMS 1, as the main screen sends it) are this project's choice.
 */
class InterceptManager {

    class App(val key: String, val packageName: String, val msgType: Int)

    companion object {
        const val KEY_PREFIX = "key_intelligent_reminder_"

        @JvmField
        val APPS = listOf(
            App("sms", "com.android.mms", 1),
            App("wechat", "com.tencent.mm", 2),
            App("qq", "com.tencent.mobileqq", 3),
            App("facebook", "com.facebook.katana", 4),
            App("twitter", "com.twitter.android", 5),
            App("whatsapp", "com.whatsapp", 6),
            App("line", "jp.naver.line.android", 7),
            App("instagram", "com.instagram.android", 8)
        )

        /**
         * A switch never saved counts as off, so a listed app forwards nothing until it is turned
         * on.
         */
        fun isOn(app: App): Boolean = SpHelper.getInstance().getBoolean(KEY_PREFIX + app.key, false)
    }

    /** The message for the band, or null when the notification's app is not listed or its switch is off. */
    fun intercept(sbn: StatusBarNotification): WristMsg? {
        // The first entry with the posting package wins, and unlisted packages return before any
        // setting is read.
        val app = APPS.firstOrNull { it.packageName == sbn.packageName } ?: return null
        if (!isOn(app)) return null
        // Missing extras, title or text become empty strings, never null.
        val extras = sbn.notification?.extras
        return WristMsg().apply {
            msgType = app.msgType
            notificationName = app.key
            notificationTitle = extras?.getCharSequence(Notification.EXTRA_TITLE)?.toString() ?: ""
            notificationText = extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString() ?: ""
        }
    }
}
