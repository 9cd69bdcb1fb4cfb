package lib.ui.base.statusbar.immersive

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar

/** A screen's status bar style, set through ImmersionBar and applied by [commit]. */
class StatusBarStyle private constructor(activity: Activity) {

    private val bar = ImmersionBar.with(activity)

    fun reset(): StatusBarStyle = apply { bar.reset() }

    fun statusBarColor(color: Int): StatusBarStyle = apply { bar.statusBarColorInt(color) }

    fun darkFont(dark: Boolean): StatusBarStyle = apply { bar.statusBarDarkFont(dark) }

    fun fitsSystemWindows(fits: Boolean): StatusBarStyle = apply { bar.fitsSystemWindows(fits) }

    fun keyboardEnabled(enabled: Boolean): StatusBarStyle = apply { bar.keyboardEnable(enabled) }

    fun commit() = bar.init()

    companion object {
        @JvmStatic
        fun with(activity: Activity): StatusBarStyle = StatusBarStyle(activity)
    }
}
