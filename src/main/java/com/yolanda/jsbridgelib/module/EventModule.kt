/*
 * Lets JS pages, and native code, exchange named events through LocalBroadcastManager.
 * eventChannelOn stores one JS callback per event name in this instance. eventChannelEmit or
 * outSideEventChannelEmit broadcasts the name and the data. Each registered EventModule's receiver
 * then looks up its own map and invokes the matching callback. The receiver is registered only
 * when setContext gets a non-null context and is unregistered in onRelease, so events sent before
 * setContext are not seen by this instance.
 */
package com.yolanda.jsbridgelib.module

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.common.JsLibrary
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import org.json.JSONException
import org.json.JSONObject

class EventModule : BaseJsModule() {

	/**
	 * Holds one callback per event name. Calling eventChannelOn again with the same name replaces
	 * the earlier callback.
	 */
	private val eventListeners: HashMap<String, JBCallback> = hashMapOf()

	/**
	 * LocalBroadcastManager delivers to this receiver on the main thread.
	 */
	private val eventReceiver: BroadcastReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			try {
				val eventName = intent.getStringExtra(EXTRA_JSBRIDGE_EVENT_NAME)
				val eventListener = eventListeners[eventName]
				// Events that have no listener in this instance are dropped silently.
				if (eventListener == null) {
					return
				}
				val eventData = intent.getStringExtra(EXTRA_JSBRIDGE_EVENT_DATA)
				// Without data, the callback gets no arguments. With data, the text must be a JSON
				// object: "[1]" throws JSONException, which is logged below, and the listener is
				// not called.
				if (eventData == null) {
					eventListener.apply()
				} else {
					eventListener.apply(JSONObject(eventData))
				}
			} catch (e: JSONException) {
				e.printStackTrace()
				Log.e("EventModule", e.toString())
			}
		}
	}

	private fun registerReceiver(context: Context) {
		val intentFilter = IntentFilter()
		intentFilter.addAction(ACTION_JSBRIDGE_EVENT)
		LocalBroadcastManager.getInstance(context).registerReceiver(eventReceiver, intentFilter)
	}

	private fun unregisterReceiver(context: Context) {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(eventReceiver)
	}

	@JSBridgeMethod
	fun eventChannelEmit(params: JBMap, success: JBCallback, error: JBCallback) {
		val eventName: String? = params.getString("event_name")
		val eventData: String? = params.getString("data")
		if (eventName != null && eventData != null) {
			val intent = Intent(ACTION_JSBRIDGE_EVENT)
			intent.putExtra(EXTRA_JSBRIDGE_EVENT_DATA, eventData)
			intent.putExtra(EXTRA_JSBRIDGE_EVENT_NAME, eventName)
			// The broadcast reaches every registered EventModule, including this one if it has a
			// listener for the name.
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
		} else {
			responseError(error)
		}
	}

	@JSBridgeMethod
	fun eventChannelOff(params: JBMap, success: JBCallback, error: JBCallback) {
		val eventName = params.getString("event_name")
		if (!eventName.isNullOrEmpty()) {
			// Removing a name that was never registered still reports success.
			eventListeners.remove(eventName)
			responseSuccess(success)
		} else {
			responseError(error)
		}
	}

	@JSBridgeMethod
	fun eventChannelOn(params: JBMap, success: JBCallback, error: JBCallback) {
		val eventName: String? = params.getString("event_name")
		val eventListener: JBCallback? = params.getCallback("fn")
		// Both the name and the "fn" callback must be present. Otherwise nothing is stored.
		if (eventName != null && eventListener != null) {
			eventListeners[eventName] = eventListener
			responseSuccess(success)
		} else {
			responseError(error)
		}
	}

	override fun onRelease() {
		// Pairs with the registration in setContext.
		unregisterReceiver(context)
	}

	override fun setContext(context: Context?) {
		super.setContext(context)
		// A null context leaves the receiver unregistered, so this instance gets no events.
		context?.let {
			registerReceiver(it)
		}
	}

	companion object {

		const val ACTION_JSBRIDGE_EVENT = "com.dravanex.qntaste.action_jsbridge_event"

		const val EXTRA_JSBRIDGE_EVENT_NAME = "com.dravanex.qntaste.extra_jsbridge_event_name"

		const val EXTRA_JSBRIDGE_EVENT_DATA = "com.dravanex.qntaste.extra_jsbridge_event_data"

		/**
		 * Uses the application context, so native code can emit events without a module instance.
		 * JS listeners receive them exactly as events emitted from JS.
		 */
		fun outSideEventChannelEmit(eventName: String, data: String) {
			val intent = Intent(ACTION_JSBRIDGE_EVENT)
			intent.putExtra(EXTRA_JSBRIDGE_EVENT_DATA, data)
			intent.putExtra(EXTRA_JSBRIDGE_EVENT_NAME, eventName)
			LocalBroadcastManager.getInstance(JsLibrary.appContext).sendBroadcast(intent)
		}
	}
}
