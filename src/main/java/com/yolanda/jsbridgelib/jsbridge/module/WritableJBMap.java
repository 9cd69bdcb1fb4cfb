/*
 * Keyed writer for JBMap, with one put method per value kind, mirroring the typed getters on
 * JBMap.
 */
package com.yolanda.jsbridgelib.jsbridge.module;

public interface WritableJBMap extends JBMap {

    void putNull(String key);

    void putBoolean(String key, boolean value);

    void putDouble(String key, double value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putString(String key, String value);

    void putArray(String key, WritableJBArray value);

    void putMap(String key, WritableJBMap value);

    void putCallback(String key, JBCallback value);

    /**
     * An empty subclass that gives JBMapImpl a name nested inside the writable interface.
     */
    class Create extends JBMapImpl {

    }

}
