package com.yolanda.jsbridgelib.jsbridge.module;

/**
 * Read-only array passed between JavaScript and Java; index must lie within 0 to size() minus one.
 */
public interface JBArray extends JsObject{

    /**
     *
     * @return the number of elements of the array.
     */
    int size();

    /**
     *
     * @return true if the array is empty
     */
    boolean isEmpty();

    /**
     * Gets the element at the given index.
     * @param index The position of the item within the array.
     */
    Object get(int index);

    /**
     * Returns true if the value at the given index is null.
     * @param index The position of the item within the array.
     */
    boolean isNull(int index);

    /**
     * Gets a boolean at the given index.
     * @param index The position of the item within the array.
     */
    boolean getBoolean(int index);

    /**
     * Gets a double at the given index.
     * @param index The position of the item within the array.
     */
    double getDouble(int index);

    /**
     * Gets an int at the given index.
     * @param index The position of the item within the array.
     */
    int getInt(int index);

    /**
     * Gets a long at the given index.
     * @param index The position of the item within the array.
     */
    long getLong(int index);

    /**
     * Gets a String at the given index.
     * @param index The position of the item within the array.
     */
    String getString(int index);

    /**
     * Gets a JBArray at the given index.
     * @param index The position of the item within the array.
     */
    JBArray getArray(int index);

    /**
     * Gets a JBMap at the given index.
     * @param index The position of the item within the array.
     */
    JBMap getMap(int index);

    /**
     * @param index The position of the item within the array.
     * @return the object at {@code index} as a {@link JBCallback}
     */
    JBCallback getCallback(int index);

    /**
     * Reports the kind of value stored at index, for callers that must branch before picking a
     * typed getter.
     */
    int getType(int index);
}
