/*
 * Callback contract through which the bridge reports finished or failed JS method calls, asks to
 * inject scripts again for a URL, and forwards console messages.
 */
package com.yolanda.jsbridgelib.module.listener;

import com.yolanda.jsbridgelib.jsbridge.JsMethod;
import com.yolanda.jsbridgelib.jsbridge.QNJsbridge;

public interface JsApiCallback {

     void onInvokeComplete(JsMethod method, String cb, Object object);

     void onInvokeError(JsMethod method, String msg, Exception e);

     void onReInjectJS(String url);

     void onConsoleMessage(String message, String sourceID, int lineNumber, QNJsbridge.MsgLevel msgLevel);
}
