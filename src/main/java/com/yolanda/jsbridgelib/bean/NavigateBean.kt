/*
 * Describes a page to open. @Parcelize generates the Parcel code for the four constructor
 * properties, while jsUrl is recomputed from url through JsH5Utils on each read.
 */
package com.yolanda.jsbridgelib.bean

import android.os.Parcelable
import com.yolanda.jsbridgelib.util.JsH5Utils
import kotlinx.parcelize.Parcelize

@Parcelize
data class NavigateBean(
    /**
     * 页面地址
     */
    var url: String = "",

    /**
     * 页面显示时的横竖屏方向
     */
    var orientation: String = "",

    /**
     * 是否是替换当前页面
     */
    var replace: Int = 0,

    /**
     * 键盘弹出时, 是否需要H5页面重置大小
     */
    var isKeyboardResize: Int = 0
) : Parcelable {

    /**
     * 获取当前路径 在js库中的地址
     */
    val jsUrl: String get() = JsH5Utils.getJsUrl(url)
}
