/*
 * Exposes two JS bridge calls that let a web page report a third-party sign-in result or a
 * sign-out to the shared ThirdLoginHolder listener. Each call answers the page, then posts the
 * local broadcast "broadcast_h5_finish".
 */
package com.torravel.foreign.h5.module

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.main.ui.login.holder.ThirdLoginHolder
import com.apkfuns.jsbridge.module.JBCallback
import com.apkfuns.jsbridge.module.JBMap
import com.apkfuns.jsbridge.module.JSBridgeMethod
import com.apkfuns.jsbridge.module.JsStaticModule

/**
 * desc: 第三方账号登录H5
 */
class ThirdAccountModule(private val mContext: Context) : JsStaticModule() {

    @JSBridgeMethod
    fun webThirdLogin(params: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            val exception = params.getString("err") ?: ""
            // A non-empty "err" value goes to onError, and a missing or empty one is treated as a
            // sign-in result.
            if (exception.length > 0) {
                ThirdLoginHolder.manager.loginListener?.onError(exception)
            } else {
                val third_party = params.getString("third_party") ?: ""   //google
                val third_openid = params.getString("third_openid") ?: ""
                val social_image = params.getString("social_image")
                val name = params.getString("name")
                val email = params.getString("email") ?: ""
                // Only "google" reaches onLogin, with openid and email, and any other value still
                // replies OK without notifying the listener.
                when (third_party) {
                    "google" -> {
                        ThirdLoginHolder.manager.loginListener?.onLogin(third_openid, email)
                    }
                    else -> {

                    }
                }
            }
            responseOK(resolve)
        } catch (e: Exception) {
            e.printStackTrace()
            ThirdLoginHolder.manager.loginListener?.onError(e.localizedMessage)
            // Failures reply with code 1003 through resolve, not reject.
            responseError(resolve, 1003)
        }
        // This sits after the try/catch, so it is sent on both success and failure.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_h5_finish"))
    }

    @JSBridgeMethod
    fun webThirdLogout(params: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            val exception = params.getString("err") ?: ""
            // onLogout is called whatever "err" holds.
            ThirdLoginHolder.manager.loginListener?.onLogout()
            responseOK(resolve)
        } catch (e: Exception) {
            e.printStackTrace()
            responseError(resolve, 1003)
        }
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_h5_finish"))
    }

    companion object {
        private const val TAG = "ThirdAccountModule"
    }

}
