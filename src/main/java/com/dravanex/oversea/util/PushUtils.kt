/*
 * Handles push setup and local notifications. init decides whether Google services are present,
 * and that flag gates whether stopPush and resumePush delete or register the FCM token through
 * FireBaseHelper. decoderPushData reacts to incoming push data by starting a data sync.
 * sendNotification creates the notification channel and posts one notification that opens
 * MainActivity when tapped.
 */
package com.dravanex.oversea.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.oversea.MainActivity
import com.dravanex.oversea.R

object PushUtils {
    const val TAG = "PushUtils"
    /**
     * This stays false until init runs, so stopPush and resumePush leave the FCM token alone if
     * they are called earlier.
     */
    private var googleService = false
    const val NOTIFICATION_ID = 10001
    const val REQUEST_CODE = 1111
    const val UNKNOWN_MEASUREMENT = "unknown_measurement"

    const val PUSHTYPE_MESSAGE = "message"
    const val WIFI_API = "wifi_api"
    const val MEASUREMENT = "measurement"
    const val BLE_DEBUG = "ble_debug"
    const val UPLOAD_DEBUG_LOG = "upload_debug_log"

    const val PUSHCODE_MESSAGE = "message"
    const val USER = "request_or_response_user"

    const val USER_REQUEST = "request"
    const val USER_RESPONSE = "response"

    fun stopPush(context: Context) {
        if (googleService) {
            FireBaseHelper.deleteFcmToken()
        }
    }

    fun init(context: Context) {
        googleService = NewGoogleFit.hasGoogleService(context)
        QNLoggerUtils.d(TAG, "是否有谷歌服务------$googleService")
    }

    /**
     * 处理推送数据
     */
    fun decoderPushData(context: Context, pushType: String, pushCode: String?) {
        // A null or empty code stops processing whatever the type is. Only WIFI_API does anything,
        // and every other type, message and measurement included, is silently ignored.
        if (null == pushCode || pushCode.isEmpty()) {
            return
        }
        when (pushType) {
            WIFI_API -> {
                SyncUtils.syncData()
            }
        }
    }

    fun sendNotification(
        context: Context,
        channelString: String,
        messageTitle: String?,
        messageBody: String?,
        remindType: String?

    ) {
        // NOTIFICATION_ID is reused as the request code together with FLAG_UPDATE_CURRENT, so for
        // an equal intent the existing pending intent gets its extras refreshed instead of a new
        // one being added.
        val contentIntent = PendingIntent.getActivity(
            context, NOTIFICATION_ID, MainActivity.getCallIntent(
                context, 3, remindType
            ), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // The app name doubles as the channel ID, so every notification shares one channel;
        // channelString only supplies that channel's visible name.
        val channelId: String = context.resources.getString(R.string.app_name)
        val notificationBuilder = NotificationCompat.Builder(
            context, channelId
        ).setSmallIcon(R.mipmap.ic_launcher).setLargeIcon(
            BitmapFactory.decodeResource(
                context.resources, R.mipmap.ic_launcher
            )
        ).setContentTitle(messageTitle).setContentText(messageBody).setAutoCancel(true)
            .setDefaults(Notification.DEFAULT_ALL).setContentIntent(contentIntent)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannel(
            channelId, channelString, NotificationManager.IMPORTANCE_DEFAULT
        )
        // The channel is created again on every call, which happens before notify so the channel
        // ID exists when the notification is posted.
        notificationManager.createNotificationChannel(channel)
        // Because the ID is fixed, each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(
            NOTIFICATION_ID, notificationBuilder.build()
        )
    }

    fun resumePush(context: Context) {
        if (googleService) {
            FireBaseHelper.registerFcmToken()
        }
    }
}
