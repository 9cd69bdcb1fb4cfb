package com.yolanda.jsbridgelib.jsbridge.module;

import android.webkit.WebView;

import com.yolanda.jsbridgelib.jsbridge.JBUtils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Array of a bridge call, parsed from the page's JSON or filled by native code.
 */
public class JBArrayImpl implements WritableJBArray, com.apkfuns.jsbridge.module.JBArray {

    /** Kinds that getType reports. */
    public static final int TYPE_NULL = 0, TYPE_BOOLEAN = 1, TYPE_NUMBER = 2, TYPE_STRING = 3,
            TYPE_MAP = 4, TYPE_ARRAY = 5, TYPE_CALLBACK = 6;

    /**
     * May hold nulls. Values are appended in call order and never copied.
     */
    final List<Object> values = new ArrayList<>();

    public static JBArrayImpl fromJson(JSONArray json, WebView webView) {
        JBArrayImpl array = new JBArrayImpl();
        for (int i = 0; i < json.length(); i++) {
            array.values.add(JBUtils.fromJson(json.opt(i), webView));
        }
        return array;
    }

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public Object get(int index) {
        // Unlike the map's missing keys, an index out of range throws IndexOutOfBoundsException in
        // every getter.
        return values.get(index);
    }

    @Override
    public boolean isNull(int index) {
        return values.get(index) == null;
    }

    @Override
    public boolean getBoolean(int index) {
        // Coerced like the map's values: "1" gives true, and "abc" gives 0 in the number getters.
        return JBUtils.toBoolean(values.get(index));
    }

    @Override
    public double getDouble(int index) {
        return JBUtils.toNumber(values.get(index)).doubleValue();
    }

    @Override
    public int getInt(int index) {
        return JBUtils.toNumber(values.get(index)).intValue();
    }

    @Override
    public long getLong(int index) {
        return JBUtils.toNumber(values.get(index)).longValue();
    }

    @Override
    public String getString(int index) {
        return JBUtils.toStringValue(values.get(index));
    }

    @Override
    public JBArrayImpl getArray(int index) {
        Object value = values.get(index);
        // A value of another kind gives null rather than an exception.
        return value instanceof JBArrayImpl ? (JBArrayImpl) value : null;
    }

    @Override
    public JBMapImpl getMap(int index) {
        Object value = values.get(index);
        return value instanceof JBMapImpl ? (JBMapImpl) value : null;
    }

    @Override
    public com.apkfuns.jsbridge.module.JBCallback getCallback(int index) {
        Object value = values.get(index);
        return value instanceof com.apkfuns.jsbridge.module.JBCallback ? (com.apkfuns.jsbridge.module.JBCallback) value : null;
    }

    @Override
    public int getType(int index) {
        Object value = values.get(index);
        // Null is tested first. Anything not matched below, including other objects, reports
        // TYPE_STRING.
        if (value == null) return TYPE_NULL;
        if (value instanceof Boolean) return TYPE_BOOLEAN;
        if (value instanceof Number) return TYPE_NUMBER;
        if (value instanceof JBMap) return TYPE_MAP;
        if (value instanceof JBArray) return TYPE_ARRAY;
        if (value instanceof JBCallback) return TYPE_CALLBACK;
        return TYPE_STRING;
    }

    @Override
    public void pushNull() {
        values.add(null);
    }

    @Override
    public void pushInt(int value) {
        // The int is stored as an Integer and pushLong stores a Long; getType reports both as
        // TYPE_NUMBER.
        values.add(value);
    }

    @Override
    public void pushLong(long value) {
        values.add(value);
    }

    @Override
    public void pushDouble(double value) {
        values.add(value);
    }

    @Override
    public void pushBoolean(boolean value) {
        values.add(value);
    }

    @Override
    public void pushString(String value) {
        values.add(value);
    }

    @Override
    public void pushArray(WritableJBArray array) {
        // Stored by reference, so later changes to the pushed array show up in this one.
        values.add(array);
    }

    @Override
    public void pushMap(WritableJBMap map) {
        values.add(map);
    }

    @Override
    public void pushCallback(JBCallback value) {
        values.add(value);
    }

    @Override
    public String convertJS() {
        return JBUtils.toJson(this).toString();
    }

    @Override
    public String toString() {
        return convertJS();
    }
}
