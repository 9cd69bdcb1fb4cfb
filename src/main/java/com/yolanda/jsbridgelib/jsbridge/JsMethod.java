package com.yolanda.jsbridgelib.jsbridge;

import android.webkit.WebView;

import com.yolanda.jsbridgelib.jsbridge.common.JBArgumentErrorException;
import com.yolanda.jsbridgelib.jsbridge.module.JsModule;
import com.yolanda.jsbridgelib.jsbridge.module.JsStaticModule;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * One @JSBridgeMethod of a module: the script that exposes it and the call with the page's
 * arguments, each sent as {"type": typeof value, "value": value} ("object" values as JSON text,
 * "function" values as {"id": callback id}).
 */
public class JsMethod {

    private final JsModule module;
    private final Method javaMethod;
    private final String methodName;
    private final String protocol;

    public JsMethod(JsModule module, Method javaMethod, String methodName, String protocol) {
        this.module = module;
        this.javaMethod = javaMethod;
        this.methodName = methodName;
        this.protocol = protocol;
    }

    public JsModule getModule() {
        return module;
    }

    public String getMethodName() {
        return methodName;
    }

    /** Script that puts this method on the bridge object: static modules' methods at its top. */
    public String getInjectJs() {
        String moduleName = module.getModuleName();
        // The whole arguments object is passed on, so the method receives every argument the page
        // gave.
        String call = "function(){return " + protocol + ".__invoke(" + JSONObject.quote(moduleName) + ","
                + JSONObject.quote(methodName) + ",arguments);};";
        // Methods of static modules share the top level of the bridge object, so a name used by
        // two of them keeps the one injected last.
        if (module instanceof JsStaticModule) {
            return protocol + "[" + JSONObject.quote(methodName) + "]=" + call;
        }
        String target = protocol + "[" + JSONObject.quote(moduleName) + "]";
        // The "||" keeps methods already placed on the same module object.
        return target + "=" + target + "||{};" + target + "[" + JSONObject.quote(methodName) + "]=" + call;
    }

    /**
     * Calls the method with the page's arguments converted to its parameter types; missing
     * arguments are null (0 or false for primitives).
     */
    public Object invoke(WebView webView, JSONArray args) throws Exception {
        Class<?>[] types = javaMethod.getParameterTypes();
        Object[] params = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            // A missing argument becomes null, which converts to the primitive default; arguments
            // beyond the parameter count are ignored.
            JSONObject arg = args.optJSONObject(i);
            Object value = arg == null ? null : arg.opt("value");
            params[i] = convert(types[i], arg == null ? "" : arg.optString("type"),
                    value == JSONObject.NULL ? null : value, webView, i);
        }
        try {
            return javaMethod.invoke(module, params);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof Exception ? (Exception) cause : e;
        }
    }

    private Object convert(Class<?> type, String jsType, Object value, WebView webView, int index) throws Exception {
        if (value == null) {
            // A one-element array of the primitive type holds its default: 0, false or '\0'.
            return type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0) : null;
        }
        Object result;
        if ("function".equals(jsType)) {
            result = new JBCallbackImpl(webView, new JSONObject(String.valueOf(value)).getString("id"));
        } else if ("object".equals(jsType)) {
            // Object values arrive as JSON text; nextValue parses it into a JSONObject or
            // JSONArray.
            Object json = value instanceof String ? new JSONTokener((String) value).nextValue() : value;
            // A String parameter receives the JSON text itself, not a parsed map.
            if (type == String.class) return json.toString();
            // A JSONObject or JSONArray parameter receives the parsed value without conversion.
            if (type.isInstance(json)) return json;
            result = JBUtils.fromJson(json, webView);
        } else if (type == String.class) {
            return JBUtils.toStringValue(value);
        } else if (type == int.class || type == Integer.class) {
            // intValue truncates, so 2.9 gives 2 and an unparseable string gives 0.
            return JBUtils.toNumber(value).intValue();
        } else if (type == long.class || type == Long.class) {
            return JBUtils.toNumber(value).longValue();
        } else if (type == double.class || type == Double.class) {
            return JBUtils.toNumber(value).doubleValue();
        } else if (type == float.class || type == Float.class) {
            return JBUtils.toNumber(value).floatValue();
        } else if (type == boolean.class || type == Boolean.class) {
            return JBUtils.toBoolean(value);
        } else {
            result = value;
        }
        // Only function, object and otherwise unconverted values reach this point. For example, a
        // number passed to a map parameter fails here.
        if (!type.isInstance(result)) {
            throw new JBArgumentErrorException("argument " + index + " of " + methodName + " must be "
                    + type.getSimpleName() + ", got " + jsType);
        }
        return result;
    }
}
