/*
 * Append-only writer for JBArray, with one push method per value kind.
 */
package com.yolanda.jsbridgelib.jsbridge.module;

public interface WritableJBArray extends JBArray {
    void pushNull();

    void pushInt(int value);

    void pushLong(long value);

    void pushDouble(double value);

    void pushBoolean(boolean value);

    void pushString(String value);

    void pushArray(WritableJBArray array);

    void pushMap(WritableJBMap map);

    void pushCallback(JBCallback value);

    /**
     * Adds nothing to JBArrayImpl and only exposes it under this interface's name.
     */
    class Create extends JBArrayImpl {

    }
}
