package com.yolanda.jsbridgelib.jsbridge.module;

import android.webkit.WebView;

import com.yolanda.jsbridgelib.jsbridge.JBUtils;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keyed object of a bridge call: parsed from the page's JSON, or filled by native code and handed
 * to JavaScript. Typed getters give null, 0 or false for a missing key.
 */
public class JBMapImpl implements WritableJBMap, com.apkfuns.jsbridge.module.JBMap {

    /**
     * Keeps the order keys were put in, and convertJS writes them in that order.
     */
    final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * Builds the map from a JSON object; nested objects, arrays and callback markers keep webView
     * so that their callbacks can answer the page.
     */
    public static JBMapImpl fromJson(JSONObject json, WebView webView) {
        JBMapImpl map = new JBMapImpl();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.values.put(key, JBUtils.fromJson(json.opt(key), webView));
        }
        return map;
    }

    @Override
    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public boolean isNull(String name) {
        // True both for a missing key and for a stored null; hasKey tells the two apart.
        return values.get(name) == null;
    }

    @Override
    public boolean hasKey(String name) {
        return values.containsKey(name);
    }

    @Override
    public Object get(String name) {
        return values.get(name);
    }

    @Override
    public boolean getBoolean(String name) {
        // A missing key gives false here, 0 from the number getters and null from getString.
        return JBUtils.toBoolean(values.get(name));
    }

    @Override
    public double getDouble(String name) {
        return JBUtils.toNumber(values.get(name)).doubleValue();
    }

    @Override
    public int getInt(String name) {
        return JBUtils.toNumber(values.get(name)).intValue();
    }

    @Override
    public long getLong(String name) {
        return JBUtils.toNumber(values.get(name)).longValue();
    }

    @Override
    public String getString(String name) {
        return JBUtils.toStringValue(values.get(name));
    }

    @Override
    public JBArrayImpl getJBArray(String name) {
        Object value = values.get(name);
        // A missing key or a value of another kind gives null.
        return value instanceof JBArrayImpl ? (JBArrayImpl) value : null;
    }

    @Override
    public JBMapImpl getJBMap(String name) {
        Object value = values.get(name);
        return value instanceof JBMapImpl ? (JBMapImpl) value : null;
    }

    @Override
    public com.apkfuns.jsbridge.module.JBCallback getCallback(String name) {
        Object value = values.get(name);
        return value instanceof com.apkfuns.jsbridge.module.JBCallback ? (com.apkfuns.jsbridge.module.JBCallback) value : null;
    }

    @Override
    public Set<String> keySet() {
        // This is the live key view: removing a key from it removes the entry from the map.
        return values.keySet();
    }

    @Override
    public void putNull(String key) {
        // The key is kept, so convertJS writes it with a JSON null.
        values.put(key, null);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        values.put(key, value);
    }

    @Override
    public void putLong(String key, long value) {
        values.put(key, value);
    }

    @Override
    public void putString(String key, String value) {
        values.put(key, value);
    }

    @Override
    public void putArray(String key, WritableJBArray value) {
        // Stored by reference; later changes to the array show up in this map.
        values.put(key, value);
    }

    @Override
    public void putMap(String key, WritableJBMap value) {
        values.put(key, value);
    }

    @Override
    public void putCallback(String key, JBCallback value) {
        values.put(key, value);
    }

    /**
     * JSON text of the map; a callback is written as its marker string.
     */
    @Override
    public String convertJS() {
        return JBUtils.toJson(this).toString();
    }

    @Override
    public String toString() {
        return convertJS();
    }
}
