/*
 * Holds the numeric error codes reported to H5 pages. Each code is an open val, so a subclass can
 * override single values and inherit the rest.
 */
package com.yolanda.jsbridgelib.jsbridge.error

open class H5ErrorCodeDefault {

    open val ERROR_LOCATION_PERMISSIONS_CLOSE = 1001//位置权限关闭
    open val ERROR_BLUETOOTH_CLOSE = 1002//蓝牙开关关闭
    open val ERROR_BLUETOOTH_UNKNOWN_STATE = 1003//蓝牙状态未知
    open val ERROR_BLUETOOTH_NO_PERMISSIONS = 1004//缺少蓝牙权限
    open val ERROR_STOP_SCAN = 1005//停止扫描失败
    open val ERROR_DISCONNECT_DEVICE = 1006//断开连接失败
    open val ERROR_NO_CHARACTERISTIC_VALE = 1007//特征值为空
    open val ERROR_START_SCAN = 1008//开始扫描蓝牙设备失败
    open val ERROR_CONNECT_DEVICE = 1009
    /**
     * The illegal-argument code is 1100, outside the 1001–1012 Bluetooth and location run. The
     * 1200s cover authorization and login, and 1301 covers upload.
     */
    open val ERROR_ARGUMENT_ILLEGAL = 1100//请求参数非法
    open val ERROR_POSITION_CLOSE = 1010//位置信息关闭
    open val ERROR_BLUETOOTH_SYSTEM = 1011//蓝牙系统错误
    open val ERROR_CONNECT_TIMEOUT = 1012//连接超时
    open val ERROR_UNKNOWN_ERROR = 1053//未知错误
    open val USER_CANCAL_AUTHORIZATION = 1200//用户取消授权
    open val PHOTO_AUTHORIZE_FAILED = 1201//相册授权失败
    open val CAMERA_AUTHORIZE_FAILED = 1202//相机授权失败
    open val WECHAT_AUTHORIZE_FAILED = 1203//微信授权失败
    open val APPLE_AUTHORIZE_FAIL = 1204//apple授权失败
    open val ERROR_ONE_KEY_LOGIN_TOKEN_ERROR = 1205//一键登录事件，获取token失败
    open val ERROR_UPLOAD_FAIL = 1301//上传失败

}
