/*
 * Connects web-page speech calls to an app-supplied JsSpeechProvier, found once through ARouter,
 * and sends local speech broadcasts back through that provider. Each bridge method checks its
 * parameters, calls the provider if one exists, and answers through the success or error callback.
 * Any thrown exception becomes ERROR_ARGUMENT_ILLEGAL. setContext registers the broadcast receiver
 * once a non-null context arrives, and onRelease unregisters it, so the two calls must be paired
 * for each module instance.
 */
package com.yolanda.jsbridgelib.module

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.error.H5ErrorCodeManager
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.provider.speech.JsSpeechProvier

import java.util.HashMap

class SpeechModule : BaseJsModule() {

    /**
     * 语音识别的播报--注册数据的广播
     */
    private val mSpeechReceiver = object : BroadcastReceiver() {
        // Passes the whole intent and the module's web view to the provider, which works out from
        // the action what to do; a null intent or a missing provider turns the broadcast into a
        // no-op.
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                jsSpeechProvider?.handleReceiver(getWebView2(), intent)
            }
        }
    }

    /**
     * 注册广播
     * @param context
     */
    private fun registerReceiver(context: Context) {
        // Only these four action strings reach mSpeechReceiver, and only when they are sent
        // through LocalBroadcastManager inside this process.
        val broadReceiverIntentFilter = IntentFilter()
        broadReceiverIntentFilter.addAction("ACTION_TTS_SPEAK_STATE")
        broadReceiverIntentFilter.addAction("EXTRA_TTS_SPEAK_STATE")
        broadReceiverIntentFilter.addAction("ACTION_VOIVE_RECOGNIZE_CONTENT")
        broadReceiverIntentFilter.addAction("EXTRA_VOIVE_RECOGNIZE_CONTENT")
        LocalBroadcastManager.getInstance(context).registerReceiver(mSpeechReceiver, broadReceiverIntentFilter)
    }

    /**
     * 取消广播
     * @param context
     */
    private fun unregisterReceiver(context: Context) {
        // Must be the same receiver object that registerReceiver added, or speech broadcasts keep
        // reaching the provider after release.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mSpeechReceiver)
    }

    /**
     * 获取TTS语言播报的实例
     */
    private val jsSpeechProvider: JsSpeechProvier? by lazy {
        // Computed on first access only; if the route does not yield a JsSpeechProvier, the
        // failure is logged and null is cached, so later calls never retry the lookup and every
        // method takes its no-provider branch.
        val provier = ARouter.getInstance().build(ConfigManager.appConfig.PROVIDER_SPEECH, ConfigManager.appConfig.GROUP_APP).navigation()
        if (provier !is JsSpeechProvier) {
            QNLoggerUtils.recordLog("JsBridge", "请提供 " + JsSpeechProvier::class.java.simpleName + " 的具体实现类！！！")
        }
        provier as? JsSpeechProvier
    }

    /**
     * 判断系统是否支持语音识别
     */
    @JSBridgeMethod
    fun isSupportSpeechRecognition(params: JBMap, success: JBCallback, error: JBCallback): String {
        return try {
            // Without a provider this reports status 0, the same as a provider that says
            // recognition is unsupported; the page gets {"status": 1} only when a provider exists
            // and returns true.
            val isSupportSpeechRecognition = if (jsSpeechProvider != null) jsSpeechProvider!!.isSupportSpeechRecognition() else false
            val successParams = HashMap<String, Any>()
            successParams["status"] = if (isSupportSpeechRecognition) 1 else 0
            responseSuccess(success, successParams)
        } catch (e: Exception) {
            e.printStackTrace()
            responseError(error, H5ErrorCodeManager.impl.ERROR_ARGUMENT_ILLEGAL)
        }
    }

    /**
     * 发送播报消息
     */
    @JSBridgeMethod
    fun voiceInteractionBroadcast(params: JBMap, success: JBCallback, error: JBCallback): String {
        return try {
            // A missing content entry becomes an empty string, so absent and empty content are
            // both rejected before the provider is touched.
            val content = params.getString("content") ?: ""
            if (content.isEmpty()) {
                responseError(error, H5ErrorCodeManager.impl.ERROR_ARGUMENT_ILLEGAL)
            } else {
                if (jsSpeechProvider != null) {
                    jsSpeechProvider!!.voiceInteractionBroadcast(content)
                }
                // Success is reported even when there is no provider and nothing was spoken.
                responseSuccess(success)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            responseError(error, H5ErrorCodeManager.impl.ERROR_ARGUMENT_ILLEGAL)
        }
    }

    /**
     * 停止播报消息
     */
    @JSBridgeMethod
    fun stopVoiceInteractionBroadcast(params: JBMap, success: JBCallback, error: JBCallback): String {
        return try {
            if (jsSpeechProvider != null) {
                jsSpeechProvider!!.stopVoiceInteractionBroadcast()
            }
            responseSuccess(success)
        } catch (e: Exception) {
            e.printStackTrace()
            responseError(error, H5ErrorCodeManager.impl.ERROR_ARGUMENT_ILLEGAL)
        }
    }

    /**
     * 设置语音播报状态的回调
     * @param params 回调监听
     */
    @JSBridgeMethod
    fun setVoiceInteractionBroadcastListener(params: JBMap, success: JBCallback, error: JBCallback): String {
        return try {
            // The page's callback is passed straight to the provider; success means only that it
            // was handed over, or that there was no provider to take it.
            val callback = params.getCallback("callback")
            if (jsSpeechProvider != null) {
                jsSpeechProvider!!.setVoiceInteractionBroadcastListener(callback)
            }
            responseSuccess(success)
        } catch (e: Exception) {
            e.printStackTrace()
            responseError(error, H5ErrorCodeManager.impl.ERROR_ARGUMENT_ILLEGAL)
        }
    }

    /**
     * 设置语音识别状态的回调
     * @param params 回调监听
     */
    @JSBridgeMethod
    fun setVoiceInteractionContentListener(params: JBMap, success: JBCallback, error: JBCallback): String {
        return try {
            val callback = params.getCallback("callback")
            if (jsSpeechProvider != null) {
                jsSpeechProvider!!.setVoiceInteractionContentListener(callback)
            }
            responseSuccess(success)
        } catch (e: Exception) {
            e.printStackTrace()
            responseError(error, H5ErrorCodeManager.impl.ERROR_ARGUMENT_ILLEGAL)
        }
    }

    /**
     * 通知语音交互状态变化
     */
    @JSBridgeMethod
    fun voiceInteractionStatusChange(params: JBMap, success: JBCallback, error: JBCallback): String {
        return try {
            val status = params.getString("status") ?: ""
            if (status.isEmpty()) {
                responseError(error, H5ErrorCodeManager.impl.ERROR_ARGUMENT_ILLEGAL)
            } else {
                // The provider call needs an Activity, so a module whose context is not an
                // Activity always answers with an error here, as does a missing provider.
                val hasResume = if (mContext is Activity) {
                    if (jsSpeechProvider != null) {
                        jsSpeechProvider!!.voiceInteractionStatusChange(mContext as Activity, status)
                    } else {
                        false
                    }
                } else {
                    false
                }
                // The provider's boolean decides the outcome: true answers through
                // responseSuccessObj and false through ERROR_ARGUMENT_ILLEGAL, so the page cannot
                // tell a rejected status from a bad argument.
                return if (hasResume) responseSuccessObj(success) else responseError(error, H5ErrorCodeManager.impl.ERROR_ARGUMENT_ILLEGAL)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            responseError(error, H5ErrorCodeManager.impl.ERROR_ARGUMENT_ILLEGAL)
        }
    }

    override fun setContext(context: Context?) {
        super.setContext(context)
        // A null context leaves the receiver unregistered, so no speech broadcasts reach the page
        // until a real context is set.
        if (context != null) {
            registerReceiver(context)
        }
    }

    override fun onRelease() {
        // Removes the receiver so broadcasts sent after release no longer reach the provider or
        // the web view.
        unregisterReceiver(context)
    }

}
