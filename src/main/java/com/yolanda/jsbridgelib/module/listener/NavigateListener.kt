/*
 * Callbacks the host supplies for back-press handling, status-bar font theme, and two forms of
 * page navigation from an Activity.
 */
package com.yolanda.jsbridgelib.module.listener

import android.app.Activity
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback

interface NavigateListener {

    fun onPageBackOperate(supportBack: Boolean, backListener: JBCallback?)

    fun setStatusBarTheme(isDarkFont: Boolean)

    fun navigateTo(activity: Activity, bean: NavigateBean)

    fun navigateAndClear(activity: Activity, bean: NavigateBean)

}
