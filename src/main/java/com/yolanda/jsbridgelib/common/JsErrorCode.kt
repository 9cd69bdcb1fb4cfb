/*
 * Groups integer error codes as constants for reference elsewhere.
 */
package com.yolanda.jsbridgelib.common

object JsErrorCode {
    const val NO_IMPL = 1001;

    const val LACK_PARAM = 1001;

    /**
     * 当前无网络
     */
    const val NO_NETWORK = 1201;
}
