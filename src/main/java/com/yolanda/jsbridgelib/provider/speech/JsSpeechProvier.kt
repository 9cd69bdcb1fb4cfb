/*
 * Declares the speech contract that a web bridge obtains as an ARouter service. Callers register
 * JBCallback listeners for spoken content and for recognised recording content, and pass received
 * Intents to handleReceiver along with their WebView. Native code can start or stop speaking,
 * report page playback status with an Activity, and check whether the device supports recognition.
 */
package com.yolanda.jsbridgelib.provider.speech

import android.app.Activity
import android.content.Intent
import android.webkit.WebView

import com.alibaba.android.arouter.facade.template.IProvider
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback

interface JsSpeechProvier : IProvider {

    /**
     * 播报内容广播方式回调
     */
    fun handleReceiver(webView: WebView, intent: Intent)

    /**
     * 语音交互设置，播报内容回调方式设置
     */
    fun setVoiceInteractionBroadcastListener(callback: JBCallback)

    /**
     * 语音交互设置，录音识别内容回调方式设置
     */
    fun setVoiceInteractionContentListener(callback: JBCallback)

    /**
     * native发送广播，用于主动停止播放广播中
     */
    fun stopVoiceInteractionBroadcast()

    /**
     * native发送广播，用于主动广播
     */
    fun voiceInteractionBroadcast(content: String): Boolean

    /**
     * 处理浏览器播放状态变化
     */
    fun voiceInteractionStatusChange(activity: Activity, status: String): Boolean

    /**
     * 设备是否支持语音识别能力
     */
    fun isSupportSpeechRecognition(): Boolean
}
