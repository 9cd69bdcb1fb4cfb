/*
 * Lets H5 pages exchange named events through the app's LocalBroadcastManager. emitEvent
 * broadcasts an event name with optional JSON data. Once registerReceiver has run, eventReceiver
 * matches that name against the callbacks stored by addListener and passes the data on. Because
 * the broadcast reaches the whole process, any registered module instance with a listener for the
 * name receives it, including the sender's own. registerReceiver and unregisterReceiver bracket
 * the period in which events are delivered, and requestEvent sends a separate broadcast that this
 * receiver does not handle.
 */
package com.dravanex.jsbridge.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.apkfuns.jsbridge.module.JBCallback;
import com.apkfuns.jsbridge.module.JBMap;
import com.apkfuns.jsbridge.module.JSBridgeMethod;
import com.apkfuns.jsbridge.module.JsObject;
import com.apkfuns.jsbridge.module.JsStaticModule;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 事件发送模块
 */

public class EventModule extends JsStaticModule {


    public static final String ACTION_JSBRIDGE_EVENT = "com.dravanex.qnlus.action_jsbridge_event";
    public static final String EXTRA_JSBRIDGE_EVENT_NAME = "com.dravanex.qnlus.extra_jsbridge_event_name";
    public static final String EXTRA_JSBRIDGE_EVENT_DATA = "com.dravanex.qnlus.extra_jsbridge_event_data";


    private Context context;

    public EventModule(Context context) {
        this.context = context;
    }

    /**
     * 关联的 H5 页面监听事件列表
     */
    private Map<String, JBCallback> eventListeners = new HashMap<>();

    // JS 添加事件监听
    @JSBridgeMethod
    public void addListener(JBMap params, JBCallback resolve, JBCallback reject) {
        try{
            String eventName = params.getString("eventName");
            JBCallback fn = params.getCallback("fn");
            // If getString returns null here, isEmpty throws, and the catch below answers with the
            // same 1003 error.
            if (eventName.isEmpty() || fn == null) {
                responseError(resolve, 1003);
                return;
            }
            // Only one callback is kept per event name, so adding a listener for an existing name
            // replaces the earlier callback.
            eventListeners.put(eventName, fn);
            responseOK(resolve);
        }catch (Exception e){
            e.printStackTrace();
            responseError(resolve, 1003);
        }

    }


    // JS 触发本地事件
    @JSBridgeMethod
    public void emitEvent(JBMap params, JBCallback resolve, JBCallback reject) {
        String eventName = params.getString("eventName");
        JsObject data = params.getJBMap("data");
        if (TextUtils.isEmpty(eventName)) {
            responseError(resolve, 1003);
            return;
        }


        Intent intent = new Intent();
        intent.setAction(ACTION_JSBRIDGE_EVENT);
        intent.putExtra(EXTRA_JSBRIDGE_EVENT_NAME, eventName);
        // Data is optional. Without it, the receiver answers listeners with no payload.
        if (data != null) {
            intent.putExtra(EXTRA_JSBRIDGE_EVENT_DATA, data.convertJS());
        }
        // The intent goes to every receiver registered on this process's LocalBroadcastManager,
        // not only to this module.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        responseOK(resolve);
    }



    // JS 移除事件监听
    @JSBridgeMethod
    public void removeListener(JBMap params, JBCallback resolve, JBCallback reject) {
        String eventName = params.getString("eventName");
        if (eventName == null || eventName.isEmpty()) {
            responseError(resolve, 1003);
            return;
        }
        // Removing a name that was never added is not an error, and the page still gets an OK.
        eventListeners.remove(eventName);


        responseOK(resolve);
    }

    // JS 请求监听本地事件
    @JSBridgeMethod
    public void requestEvent(JBMap params, JBCallback resolve, JBCallback reject) {
        try {
            boolean isForbid = params.getBoolean("isForbid");
            // This broadcast uses its own action and extra names, so eventReceiver ignores it.
            // Only a receiver registered for action_request_event will see it.
            Intent intent = new Intent("action_request_event");
            intent.putExtra("extra_is_forbid", isForbid);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            responseOK(resolve);
        } catch (Exception e) {
            responseError(resolve, 1003);
        }
    }

    private BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String eventName = intent.getStringExtra(EXTRA_JSBRIDGE_EVENT_NAME);
                // Events with a name that no page has subscribed to in this module are dropped
                // silently.
                JBCallback callback = eventListeners.get(eventName);
                if (callback == null) {
                    return;
                }
                String jsonStr = intent.getStringExtra(EXTRA_JSBRIDGE_EVENT_DATA);
                // The payload travels as a JSON string and is parsed back into a JSONObject.
                // Malformed text throws and is only logged, and the listener is not called.
                if (jsonStr == null) {
                    responseOK(callback);
                } else {
                    JSONObject data = new JSONObject(jsonStr);
                    responseOK(callback, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("EventModule", e.toString());
            }
        }
    };

    //注册广播监听器，用于监听 页面的事件发送
    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_JSBRIDGE_EVENT);
        // This must run before emitted events can reach this module's listeners.
        LocalBroadcastManager.getInstance(context).registerReceiver(eventReceiver, intentFilter);
    }

    //取消广播监听器
    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(eventReceiver);
    }


}
