/*
 * Declares a final class with no members, which cannot be subclassed.
 */
package com.yolanda.jsbridgelib.jsbridge;

public final class PlaceholderMarker {
}
