/*
 * Shared holder of the active error codes; assign a subclass to impl to change them.
 */
package com.yolanda.jsbridgelib.jsbridge.error

/**
 * H5错误码管理类
 */
object H5ErrorCodeManager {
    var impl: H5ErrorCodeDefault = H5ErrorCodeDefault()
}
