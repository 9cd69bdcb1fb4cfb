package com.torravel.foreign.wrist.service

import android.content.Context
import android.content.Intent
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import app.core.common.device.cmd.WristBandCmdSender
import com.torravel.foreign.base.util.log.LogUtils
import vendor.sdk.core.notify.sdk.intercept.InterceptManager

/**
 * The notification listener: a notification of an app whose smart reminder is on goes to the
 * wristband as a message (command 2006, as the main screen sends an SMS).
 */
class InterceptService : NotificationListenerService() {

    companion object {
        private const val TAG = "InterceptService"
        const val CMD_MESSAGE = 2006

        @JvmStatic
        fun start(context: Context) {
            context.startService(Intent(context, InterceptService::class.java))
        }
    }

    /**
     * Built on the first notification, not when the service is created.
     */
    private val interceptManager: InterceptManager by lazy(InterceptServiceFactory)

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        // A null from intercept means this notification is not sent to the band.
        val msg = interceptManager.intercept(sbn) ?: return
        LogUtils.d(TAG, "notification of " + sbn.packageName + " to the band")
        WristBandCmdSender.send(this, CMD_MESSAGE, msg)
    }
}
