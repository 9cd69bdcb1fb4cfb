/*
 * Lets page script register callbacks for page resume, pause and stop, and fires them when the
 * observer base class passes a matching event string to update. Registration only appends to three
 * lists, and update walks the list named by the event, so callbacks registered after an event miss
 * it.
 */
package com.yolanda.jsbridgelib.module

import android.util.Log

import com.yolanda.jsbridgelib.base.ObserverModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod

class LifeCycleModule : ObserverModule() {

    /**
     * Nothing here removes entries, so a callback registered twice runs twice for each event.
     */
    private val pauseListeners = arrayListOf<JBCallback>()
    private val resumeListeners = arrayListOf<JBCallback>()
    private val stopListeners = arrayListOf<JBCallback>()

    var resumeParams: String? = null

    @JSBridgeMethod
    fun registerPageLifeCycleEvent(params: JBMap, success: JBCallback, error: JBCallback) {
        // Any of the three keys may be absent; only the callbacks present are stored, and success
        // is answered even when none are.
        val onResume: JBCallback? = params.getCallback("onResume")
        val onPause: JBCallback? = params.getCallback("onPause")
        val onStop: JBCallback? = params.getCallback("onStop")

        onResume?.let {
            resumeListeners.add(it)
        }
        onPause?.let {
            pauseListeners.add(it)
        }
        onStop?.let {
            stopListeners.add(it)
        }

        responseSuccess(success)
    }

    /**
     * Event strings other than the three handled ones are ignored.
     */
    override fun update(type: String, data: Any?) {
        when (type) {
            "onResume" -> {
                Log.e("mira", "LifeCycleModule($context) ON_RESUME")
                // resumeParams is one-shot: the next resume passes it to every resume listener and
                // then clears it, so later resumes call them with no argument.
                if (resumeParams != null) {
                    resumeListeners.forEach {
                        it.apply(resumeParams)
                    }

                    //回调完后即销毁
                    resumeParams = null
                } else {
                    resumeListeners.forEach {
                        it.apply()
                    }
                }
            }
            "onPause" -> {
                Log.e("mira", "LifeCycleModule($context) ON_PAUSE")
                pauseListeners.forEach {
                    it.apply()
                }
            }

            "onStop" -> {
                Log.e("mira", "LifeCycleModule($context) ON_STOP")
                stopListeners.forEach {
                    it.apply()
                }
            }
        }
    }
}
