/*
 * Single-method callback through which a prompt result is confirmed with a string.
 */
package com.yolanda.jsbridgelib.jsbridge.common;

public interface IPromptResult {

    void confirm(String value);
}
