/*
 * Extends the default bridge error codes with values for server failure, unavailable network and
 * missing membership, and sets the location-permission-closed code to 1201.
 */
package com.dravanex.oversea.jsbridge.error

import com.yolanda.jsbridgelib.jsbridge.error.H5ErrorCodeDefault

/**
 * 海外项目错误码
 */
object H5ErrorCodeOverSeaProject : H5ErrorCodeDefault() {

    const val SERVER_EXCEPTION = 1302   //服务器异常。服务器或后台服务异常导致，非系统错误

    const val NETWORK_ERROR = 1303 //网络状态不可用

    const val NOT_SUPPORT_MEMBER_ERROR = 1304  //功能权限不足（非会员），无法使用会员功能或操作

    override val ERROR_LOCATION_PERMISSIONS_CLOSE: Int = 1201
}
