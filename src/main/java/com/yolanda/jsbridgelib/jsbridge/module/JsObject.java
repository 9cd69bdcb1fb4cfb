/*
 * Shared parent of JBArray and JBMap, each reporting a String form through convertJS.
 */
package com.yolanda.jsbridgelib.jsbridge.module;

public interface JsObject {

    String convertJS();

}
