/*
 * Declares the host-app environment values that the JS bridge reads, such as language, theme, date
 * and decimal formats, region, app id and local server port. Some of these have defaults.
 */
package com.yolanda.jsbridgelib.provider.environment

import com.alibaba.android.arouter.facade.template.IProvider

interface JsUAPropertyProvider : IProvider {
    // 语言
    fun fetchMainProjectLanguage(): String
    // 主题
    fun fetchMainProjectThemeColor(): String
    // 日期格式
    fun fetchMainProjectDateFormat(): String

    // 注册地区域码
    fun fetchMainRegisterAreaCode(): String

    // 当前是否为鸿蒙
    fun isHarmonyOS(): Boolean {
        // Finds the class and its getOsBrand method by reflection. Any exception, including a
        // missing class, leaves the result false.
        var isHarmony = false
        try {
            val c = Class.forName("com.huawei.system.BuildEx")
            val invoke = c.getMethod("getOsBrand")
            val ib = c.classLoader
            if (ib != null && ib.parent==null) {
                isHarmony = "harmony" == invoke.invoke(c)
            }
        } catch (e: Exception) {
        }
        return isHarmony
    }

    // 小数点符号
    fun fetchMainProjectDecimalSymbol(): String = "."
    // 能量单元
    fun fetchMainProjectHeatUnit(): Int = 1

    // AppId
    fun fetchMainProjectAppId(): String = ""

    fun fetchMainProjectLocalServerPort(): Int
}
