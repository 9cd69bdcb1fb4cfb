package com.apkfuns.jsbridge.module;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

/**
 * Type of the older bridge API (com.apkfuns.jsbridge) that the TF and QN-base modules name; the
 * engine in com.yolanda.jsbridgelib.jsbridge serves it. Its modules answer with the app's reply
 * shape: the data plus "error_code" (0 on success).
 */
public abstract class JsStaticModule extends com.yolanda.jsbridgelib.jsbridge.module.JsStaticModule {

    @Override
    public void onRelease() {
    }

    protected void responseOK(com.yolanda.jsbridgelib.jsbridge.module.JBCallback callback) {
        // A reply with no data still carries error_code 0.
        responseOK(callback, new JsonObject());
    }

    protected void responseOK(com.yolanda.jsbridgelib.jsbridge.module.JBCallback callback, JSONObject data) {
        // Converts org.json to Gson by printing and reparsing, so data must be a JSON object;
        // later edits to data do not reach the reply.
        responseOK(callback, JsonParser.parseString(data.toString()).getAsJsonObject());
    }

    protected void responseOK(com.yolanda.jsbridgelib.jsbridge.module.JBCallback callback, JsonObject data) {
        // Writes into the caller's object: an existing error_code key in data is overwritten.
        data.addProperty("error_code", 0);
        callback.apply(data);
    }

    protected void responseError(com.yolanda.jsbridgelib.jsbridge.module.JBCallback callback, int errorCode) {
        JsonObject data = new JsonObject();
        data.addProperty("error_code", errorCode);
        // Error replies carry only the code and an empty msg, no data.
        data.addProperty("msg", "");
        callback.apply(data);
    }
}
