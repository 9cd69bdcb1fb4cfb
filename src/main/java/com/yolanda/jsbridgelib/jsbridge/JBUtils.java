package com.yolanda.jsbridgelib.jsbridge;

import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.yolanda.jsbridgelib.jsbridge.module.JBArrayImpl;
import com.yolanda.jsbridgelib.jsbridge.module.JBMapImpl;
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod;
import com.yolanda.jsbridgelib.jsbridge.module.JsModule;
import com.yolanda.jsbridgelib.jsbridge.module.JsObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Conversions between the page's JSON values and Java, method discovery and calls into the page.
 */
public final class JBUtils {

    /** A page function inside an object argument arrives as this prefix plus its callback id. */
    public static final String CALLBACK_MARK = "@callback:";

    private JBUtils() {
    }

    /**
     * The methods of module that carry @JSBridgeMethod (of either bridge package), by the name the
     * page calls: the annotation's methodName, else the Java name.
     */
    public static Map<String, JsMethod> getAllMethod(JsModule module, Class<?> clazz, String protocol) {
        Map<String, JsMethod> methods = new LinkedHashMap<>();
        // getMethods lists only public methods, inherited ones included, in no fixed order. When
        // two methods share a page name, whichever comes later replaces the earlier one.
        for (Method method : clazz.getMethods()) {
            String name;
            JSBridgeMethod annotation = method.getAnnotation(JSBridgeMethod.class);
            com.apkfuns.jsbridge.module.JSBridgeMethod old = method.getAnnotation(com.apkfuns.jsbridge.module.JSBridgeMethod.class);
            // A method carrying both annotations takes its name from this package's annotation.
            if (annotation != null) {
                name = annotation.methodName();
            } else if (old != null) {
                name = old.methodName();
            } else {
                continue;
            }
            if (name.isEmpty()) {
                name = method.getName();
            }
            methods.put(name, new JsMethod(module, method, name, protocol));
        }
        return methods;
    }

    /** Calls the page function methodName (e.g. "QNBridge.page.onResume") with args. */
    public static void callJsMethod(String methodName, final WebView webView, Object... args) {
        StringBuilder js = new StringBuilder(methodName).append('(');
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (i > 0) js.append(',');
                js.append(toJsValue(args[i]));
            }
        }
        final String code = js.append(");").toString();
        // WebView must be driven from the main thread, so calls made on any other thread are
        // posted to it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(code, null);
        } else {
            webView.post(() -> webView.evaluateJavascript(code, null));
        }
    }

    /** Script text for a Java value: strings quoted, JSON kinds as objects, others through Gson. */
    public static String toJsValue(Object value) {
        if (value == null) return "null";
        // quote escapes quotes, backslashes and control characters, so a string cannot end the
        // call text early.
        if (value instanceof String) return JSONObject.quote((String) value);
        if (value instanceof Number || value instanceof Boolean) return String.valueOf(value);
        if (value instanceof JsObject) return ((JsObject) value).convertJS();
        if (value instanceof JSONObject || value instanceof JSONArray || value instanceof JsonElement) {
            return value.toString();
        }
        return new Gson().toJson(value);
    }

    /** A parsed JSON value as the bridge hands it on: maps, arrays, callbacks or plain values. */
    public static Object fromJson(Object value, WebView webView) {
        if (value instanceof JSONObject) return JBMapImpl.fromJson((JSONObject) value, webView);
        if (value instanceof JSONArray) return JBArrayImpl.fromJson((JSONArray) value, webView);
        // Any string with this prefix becomes a callback, including a plain string value the page
        // happens to start with it.
        if (value instanceof String && ((String) value).startsWith(CALLBACK_MARK)) {
            return new JBCallbackImpl(webView, ((String) value).substring(CALLBACK_MARK.length()));
        }
        return value == JSONObject.NULL ? null : value;
    }

    /** JSON form of a bridge value; a callback becomes its marker string. */
    public static Object toJson(Object value) {
        try {
            // JSONObject.put throws a checked JSONException (for example on a non-finite number);
            // it is rethrown unchecked.
            if (value instanceof JBMapImpl) {
                JSONObject json = new JSONObject();
                for (String key : ((JBMapImpl) value).keySet()) {
                    json.put(key, toJson(((JBMapImpl) value).get(key)));
                }
                return json;
            }
            if (value instanceof JBArrayImpl) {
                JSONArray json = new JSONArray();
                for (int i = 0; i < ((JBArrayImpl) value).size(); i++) {
                    json.put(toJson(((JBArrayImpl) value).get(i)));
                }
                return json;
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // This is the inverse of fromJson: a callback goes back to the marker it was read from.
        if (value instanceof JBCallbackImpl) return CALLBACK_MARK + ((JBCallbackImpl) value).getId();
        // Java null becomes JSONObject.NULL because putting null into a JSONObject would drop the
        // key instead of writing null.
        return value == null ? JSONObject.NULL : value;
    }

    public static boolean toBoolean(Object value) {
        if (value instanceof Boolean) return (Boolean) value;
        // Any non-zero number is true, NaN included; for example 0.5 gives true.
        if (value instanceof Number) return ((Number) value).doubleValue() != 0;
        // Only "true" in any case and "1" count as true. Other strings, null and other types are
        // false.
        return value instanceof String && ("true".equalsIgnoreCase((String) value) || "1".equals(value));
    }

    public static Number toNumber(Object value) {
        if (value instanceof Number) return (Number) value;
        // true gives 1 and false gives 0. A string is parsed as a Double ("12" gives 12.0); an
        // unparseable string, null or any other type gives 0.
        if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
        if (value instanceof String) {
            try {
                return Double.parseDouble((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }

    public static String toStringValue(Object value) {
        if (value == null) return null;
        if (value instanceof JsObject) return ((JsObject) value).convertJS();
        // Whole doubles print without ".0": 3.0 gives "3", while 2.5, NaN and the infinities print
        // as they are.
        if (value instanceof Double && (Double) value == Math.rint((Double) value) && !Double.isInfinite((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }
}
