/*
 * Registers and removes this device's Firebase Cloud Messaging token on the app's server through
 * PushStore, skipping both for the tourist user id. registerFcmToken uses a supplied token
 * directly or fetches one asynchronously from FirebaseMessaging, then hands it to
 * sendRegistrationToServer. Server results and errors are only logged; nothing is retried or
 * returned to the caller.
 */
package com.dravanex.oversea.util

import android.text.TextUtils
import com.google.firebase.messaging.FirebaseMessaging
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.store.PushStore

object FireBaseHelper {

    private const val TAG = "FireBaseHelper"

    /**
     * Created on first use and shared by registration and deletion.
     */
    private val mPushRepository: PushStore by lazy { PushStore() }

    private fun sendRegistrationToServer(token: String) {
        QNLoggerUtils.d(TAG, "token => $token")
        val observer = mPushRepository.registerFCMToken(token)
        // Response code 200 counts as success; any other code is logged with its message, and the
        // second lambda logs request errors.
        observer.subscribe({
            if (it.code == 200) {
                LogInterceptor.logAndWriteBle("同步firebase  token成功-----$it")
            } else {
                LogInterceptor.logAndWriteBle("同步firebase  token失败, code: ${it.code}, msg: ${it.msg}")
            }
        }, {
            LogInterceptor.logAndWriteBle("同步firebase  token失败-----${it?.localizedMessage}")
        })
    }

    fun deleteFcmToken() {
        // The stored user id defaults to an empty string, so a missing login still proceeds to the
        // delete request.
        if (StorageRepositoryImpl.getStringValue("login_userId", "") == "Tourist001") {
            return
        }
        mPushRepository.deleteFCMToken().subscribe({
            if (it.code == 200) {
                LogInterceptor.logAndWriteBle("删除firebase  token成功-----$it")
            } else {
                LogInterceptor.logAndWriteBle("删除firebase  token失败, code: ${it.code}, msg: ${it.msg}")
            }
        }, {
            LogInterceptor.logAndWriteBle("删除firebase  token失败-----${it.localizedMessage}")
        })
    }

    fun registerFcmToken(token: String? = null) {
        if (StorageRepositoryImpl.getStringValue("login_userId", "") == "Tourist001") {
            return
        }
        // TextUtils.isEmpty is true for both null and "", so either case fetches a token from
        // Firebase and registration happens later in the callback.
        if (TextUtils.isEmpty(token)) {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    QNLoggerUtils.d(
                        TAG,
                        "Fetching FCM registration token failed: ${task.exception}"
                    )
                    return@addOnCompleteListener
                }

                val fcmToken: String? = task.result
                // A successful task with a null or empty token is logged and not sent.
                if (fcmToken.isNullOrEmpty()) {
                    QNLoggerUtils.d(TAG, "Fetching FCM registration token 为 null")
                    return@addOnCompleteListener
                }
                sendRegistrationToServer(fcmToken)
            }
        } else {
            // Not null here, since TextUtils.isEmpty returned false for this token.
            sendRegistrationToServer(token!!)
        }
    }
}
