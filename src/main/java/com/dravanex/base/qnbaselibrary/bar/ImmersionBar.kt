package com.dravanex.base.qnbaselibrary.bar

import android.app.Activity
import androidx.annotation.ColorRes
import com.gyf.immersionbar.ImmersionBar as ServedBar

/** Bar parts to hide: the served library's values. */
typealias BarHide = com.gyf.immersionbar.BarHide

/**
 * The base library's status and navigation bar helper, in the call forms its users make, done by
 * the served ImmersionBar (com.geyifeng.immersionbar). That one releases a bar together with its
 * activity, so destroy() has nothing left to do.
 */
class ImmersionBar private constructor(activity: Activity) {
    /**
     * Lazy: the served bar is fetched for the activity on the first call, not in with().
     */
    private val bar by lazy { ServedBar.with(activity) }

    fun reset() = apply { bar.reset() }
    fun hideBar(barHide: BarHide) = apply { bar.hideBar(barHide) }
    fun statusBarDarkFont(isDarkFont: Boolean, statusAlpha: Float = 0f) = apply { bar.statusBarDarkFont(isDarkFont, statusAlpha) }
    fun transparentStatusBar() = apply { bar.transparentStatusBar() }
    fun transparentBar() = apply { bar.transparentBar() }
    fun statusBarAlpha(alpha: Float) = apply { bar.statusBarAlpha(alpha) }
    fun barColor(@ColorRes color: Int) = apply { bar.barColor(color) }
    fun fitsSystemWindows(fits: Boolean) = apply { bar.fitsSystemWindows(fits) }
    fun keyboardEnable(enable: Boolean) = apply { bar.keyboardEnable(enable) }

    fun init() {
        // The settings chained above take effect only when init() runs.
        bar.init()
    }

    fun destroy() {}

    companion object {
        @JvmStatic
        fun with(activity: Activity) = ImmersionBar(activity)

        @JvmStatic
        fun getStatusBarHeight(activity: Activity) = ServedBar.getStatusBarHeight(activity)
    }
}
