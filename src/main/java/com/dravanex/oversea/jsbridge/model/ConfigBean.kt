/*
 * Holds display settings for a page, with Int codes for most flags, and passes them between
 * Android components as a Parcel. The Parcel constructor must read fields in the same order and
 * types that writeToParcel writes them, and CREATOR builds objects through that constructor, so
 * the two lists must change together.
 */
package com.dravanex.oversea.jsbridge.model

import android.os.Parcel
import android.os.Parcelable

data class ConfigBean @JvmOverloads constructor(
    var immersion: Int = 1, //1 切换   2 开启  3 关闭
    var navColor: String = "",
    var isHidden: Int = 0, //0 显示  1隐藏
    var alpha: Double = 1.0,
    var replace: Int = 0, //0 不替换  1替换
    var isKeyboardResize: Int = 0, // 0 瀬出键盘  1 去掉键盘影响
    var isDarkFont: Boolean = true,//是否是深色
    var isHideLayoutBar: Int = 0, //是否隐藏导航栏占位区域 0 不隐藏 | 1 隐藏
    var openWithBrowser: Int = 0, // 0 不调用系统浏览器打开url | 1 调用系统浏览器打开url
    var forceShowNavBar: Boolean = false,
    var backIcon: Int = 0,
    var statusBarType: Int = 0,
    var navigationType: Int = 0
) : Parcelable {

    /**
     * A null navColor string becomes "", and each boolean is decoded from the encoding its write
     * used.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() == 1,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() == "1",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(immersion)
        dest.writeString(navColor)
        dest.writeInt(isHidden)
        dest.writeDouble(alpha)
        dest.writeInt(replace)
        dest.writeInt(isKeyboardResize)
        // For example, isDarkFont true writes 1 here and forceShowNavBar false writes "0" below.
        dest.writeInt(if (isDarkFont) 1 else 0)
        dest.writeInt(isHideLayoutBar)
        dest.writeInt(openWithBrowser)
        dest.writeString(if (forceShowNavBar) "1" else "0")
        dest.writeInt(backIcon)
        dest.writeInt(statusBarType)
        dest.writeInt(navigationType)
    }

    /**
     * Zero: no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigBean> = object : Parcelable.Creator<ConfigBean> {
            override fun createFromParcel(parcel: Parcel): ConfigBean {
                return ConfigBean(parcel)
            }

            override fun newArray(size: Int): Array<ConfigBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
