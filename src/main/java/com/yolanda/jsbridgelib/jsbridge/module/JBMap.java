package com.yolanda.jsbridgelib.jsbridge.module;

import java.util.Set;

/**
 * Read-only keyed object passed between JavaScript and Java; check hasKey or isNull before a typed
 * getter.
 */
public interface JBMap extends JsObject{

    /**
     * @return true if the map is empty
     */
    boolean isEmpty();

    /**
     * @param name
     * @return true if the matching key is a null value
     */
    boolean isNull(String name);

    /**
     * @param name
     * @return true if the map contains a key matching {@code name}
     */
    boolean hasKey(String name);

    /**
     * Returns the untyped value stored under the given name.
     * @return the raw value
     */
    Object get(String name);

    /**
     * Gets a boolean with the given name.
     * @param name
     * @return the boolean value
     */
    boolean getBoolean(String name);

    /**
     * Gets a double with the given name.
     * @param name
     * @return the double value
     */
    double getDouble(String name);

    /**
     * Gets an int with the given name.
     * @param name
     * @return the integer
     */
    int getInt(String name);

    /**
     * Gets a long with the given name.
     * @param name
     * @return the long
     */
    long getLong(String name);

    /**
     * Gets a String with the given name.
     * @param name
     * @return the String
     */
    String getString(String name);

    /**
     * Gets a JBArray with the given name.
     * @param name
     * @return JBArray
     */
    JBArray getJBArray(String name);

    /**
     * Gets a JBMap with the given name.
     * @param name
     * @return JBMap
     */
    JBMap getJBMap(String name);

    /**
     * Returns the value under name as a callback that calls back into JavaScript.
     */
    JBCallback getCallback(String name);

    /**
     * @return the set of keys of this map
     */
    Set<String> keySet();
}
