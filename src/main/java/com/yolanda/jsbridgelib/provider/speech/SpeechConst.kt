/*
 * Names the Intent actions and their paired extra keys for speech-state and recognised-content
 * broadcasts.
 */
package com.yolanda.jsbridgelib.provider.speech

object SpeechConst {

    // 播放状态回调
    const val ACTION_TTS_SPEAK_STATE = "ACTION_TTS_SPEAK_STATE"
    const val EXTRA_TTS_SPEAK_STATE = "EXTRA_TTS_SPEAK_STATE"

    // 语音识别内容回调
    const val ACTION_VOIVE_RECOGNIZE_CONTENT = "ACTION_VOIVE_RECOGNIZE_CONTENT"
    const val EXTRA_VOIVE_RECOGNIZE_CONTENT = "EXTRA_VOIVE_RECOGNIZE_CONTENT"



}
