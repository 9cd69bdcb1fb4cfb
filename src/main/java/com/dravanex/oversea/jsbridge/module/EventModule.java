/*
 * Lets web pages subscribe to and publish named events over an in-process LocalBroadcastManager
 * channel. emitEvent turns a name and optional JSON data into a broadcast. Every registered
 * EventModule receiver gets it, looks up its own callback for that name in eventListeners and
 * forwards the data. setContext registers the receiver, and onRelease clears the listeners and
 * unregisters it, so a module hears events only between those two calls. requestEvent sends a
 * separate broadcast with its own action, which this module does not listen for.
 */
package com.dravanex.oversea.jsbridge.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.dravanex.oversea.base.BaseApplication;
import com.dravanex.oversea.jsbridge.error.H5ErrorCodeOverSeaProject;
import com.yolanda.jsbridgelib.base.BaseJsModule;
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback;
import com.yolanda.jsbridgelib.jsbridge.module.JBMap;
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod;
import com.yolanda.jsbridgelib.jsbridge.module.JsObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 事件订阅与发布
 */
public class EventModule extends BaseJsModule {
    public static final String ACTION_JSBRIDGE_EVENT = "com.dravanex.qnlus.action_jsbridge_event";
    public static final String EXTRA_JSBRIDGE_EVENT_NAME = "com.dravanex.qnlus.extra_jsbridge_event_name";
    public static final String EXTRA_JSBRIDGE_EVENT_DATA = "com.dravanex.qnlus.extra_jsbridge_event_data";

    /**
     * Holds one callback per event name: adding a listener for a name that already has one
     * replaces it, and removeListener drops it.
     */
    private Map<String, JBCallback> eventListeners;
    private final BroadcastReceiver eventReceiver;

    public EventModule() {
        eventListeners = new HashMap<>();
        // Built once per module, so the same instance can be registered and later unregistered.
        eventReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String eventName = intent.getStringExtra(EventModule.EXTRA_JSBRIDGE_EVENT_NAME);
                    JBCallback callback = eventListeners.get(eventName);
                    // Events with no listener registered in this module are dropped silently.
                    if (callback == null) {
                        return;
                    }
                    String eventData = intent.getStringExtra(EventModule.EXTRA_JSBRIDGE_EVENT_DATA);
                    if (eventData == null) {
                        responseSuccessObj(callback, new JsonObject());
                    } else {
                        // The data string came from convertJS in emitEvent. If it is not a valid
                        // JSON object, the JSONException is caught below and only logged, so the
                        // listener is not called.
                        JSONObject jsonData = new JSONObject(eventData);
                        responseSuccess(callback, jsonData);
                    }
                    Log.d("EventModule", "onReceive: success");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("EventModule", e.toString());
                }
            }
        };
    }

    @JSBridgeMethod
    public void addListener(JBMap params, JBCallback successCall, JBCallback failCall) {
        try {
            String eventName = params.getString("eventName");
            JBCallback callback = params.getCallback("fn");
            // A missing eventName makes isEmpty throw, and the catch below answers with the same
            // illegal-argument error as an empty name or a missing fn.
            if (eventName.isEmpty() || callback == null) {
                responseError(successCall, H5ErrorCodeOverSeaProject.INSTANCE.getERROR_ARGUMENT_ILLEGAL());
                return;
            }
            eventListeners.put(eventName, callback);
            responseSuccessObj(successCall, new JsonObject());
        } catch (Exception e) {
            e.printStackTrace();
            responseError(successCall, H5ErrorCodeOverSeaProject.INSTANCE.getERROR_ARGUMENT_ILLEGAL());
        }
    }

    @JSBridgeMethod
    public void emitEvent(JBMap params, JBCallback successCall, JBCallback failCall) {
        String eventName = params.getString("eventName");
        // Data is optional: without it, no data extra is added and receivers answer their listener
        // with an empty object.
        JsObject eventData = params.getJBMap("data");
        if (TextUtils.isEmpty(eventName)) {
            responseError(successCall, H5ErrorCodeOverSeaProject.INSTANCE.getERROR_ARGUMENT_ILLEGAL());
            return;
        }
        Intent intent = new Intent();
        intent.setAction(ACTION_JSBRIDGE_EVENT);
        intent.putExtra(EXTRA_JSBRIDGE_EVENT_NAME, eventName);
        if (eventData != null) {
            String dataStr = eventData.convertJS();
            intent.putExtra(EXTRA_JSBRIDGE_EVENT_DATA, dataStr);
        }
        // Uses the application context, so senders and receivers on different screens share one
        // LocalBroadcastManager. The emitting module also receives the event if it has a listener
        // for that name.
        LocalBroadcastManager.getInstance(BaseApplication.Companion.getInstance()).sendBroadcast(intent);
        responseSuccessObj(successCall, new JsonObject());
    }

    @Override
    public void onRelease() {
        // After this call, a released module holds no page callbacks and receives no further
        // events.
        eventListeners.clear();
        unregisterReceiver();
    }

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_JSBRIDGE_EVENT);
        LocalBroadcastManager.getInstance(BaseApplication.Companion.getInstance()).registerReceiver(eventReceiver, filter);
    }

    @JSBridgeMethod
    public void removeListener(JBMap params, JBCallback successCall, JBCallback failCall) {
        String eventName = params.getString("eventName");
        if (eventName == null || eventName.isEmpty()) {
            responseError(successCall, H5ErrorCodeOverSeaProject.INSTANCE.getERROR_ARGUMENT_ILLEGAL());
            return;
        }
        eventListeners.remove(eventName);
        responseSuccessObj(successCall, new JsonObject());
    }

    @JSBridgeMethod
    public void requestEvent(JBMap params, JBCallback success, JBCallback fail) {
        try {
            boolean isNeedForbid = params.getBoolean("isForbid");
            // Goes out on the LocalBroadcastManager obtained from the module context, with the
            // flag in extra_is_forbid. EventModule's own receiver filters only
            // ACTION_JSBRIDGE_EVENT, so another component must handle this broadcast.
            Intent intent = new Intent("action_request_event");
            intent.putExtra("extra_is_forbid", isNeedForbid);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            responseSuccessObj(success, new JsonObject());
        } catch (Exception e) {
            responseError(success, H5ErrorCodeOverSeaProject.INSTANCE.getERROR_ARGUMENT_ILLEGAL());
        }

    }

    @Override
    public void setContext(Context context) {
        super.setContext(context);
        // The receiver starts listening only once a context is set; events emitted before that are
        // not delivered to this module.
        registerReceiver();
    }

    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(BaseApplication.Companion.getInstance()).unregisterReceiver(eventReceiver);
    }
}
