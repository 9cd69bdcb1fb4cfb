/*
 * Handles Firebase Cloud Messaging callbacks. Each data payload is logged and routed by push_type
 * to PushUtils, then shown as a notification when one is attached. Refreshed tokens are registered
 * only when Google services are available. Messages without push_type stop at once.
 */
package com.dravanex.oversea.firebase

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.oversea.R
import com.dravanex.oversea.util.FireBaseHelper
import com.dravanex.oversea.util.NewGoogleFit
import com.dravanex.oversea.util.PushUtils

/**
 * 接收推送消息的消息接收器service
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        remoteMessage.data.let {
            QNLoggerUtils.d(
                TAG,
                "收到推送的内容为: $it"
            )
            val pushType = it["push_type"]
            if (pushType.isNullOrEmpty()) {
                //没有推送类型的 直接返回 不做任何操作了
                return
            }

            // Decoding runs before the ble_debug check, so debug pushes are still processed but
            // never displayed.
            PushUtils.decoderPushData(this, pushType, it["push_code"])

            if (pushType == "ble_debug") {
                // 测试的不做任何通知提示
                return
            }

            // sendNotification receives the app name, the notification's title and body, and the
            // remindType data value, which may be null.
            val notification = remoteMessage.notification
            if (null != notification) {
                val title = notification.title
                val body = notification.body
                QNLoggerUtils.d(
                    TAG,
                    "通知标题为: $title  通知内容为:  $body"
                )
                PushUtils.sendNotification(
                    this,
                    getString(R.string.app_name),
                    title,
                    body,
                    it["remindType"]
                )

            }

        }
    }

    /**
     * 刷新token在回调函数中监听。
     * 刷新token时需要设置推送token到后台。
     */
    override fun onNewToken(token: String) {
        // Without Google services, the new token is not registered.
        if (NewGoogleFit.hasGoogleService(this)) {
            FireBaseHelper.registerFcmToken(token)
        }
    }

    companion object {

        private const val TAG = "MyFirebaseMessagingService"
    }
}
