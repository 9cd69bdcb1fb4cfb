package lib.ui.bar.status.helper

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar

/** The status bar of a screen, set through ImmersionBar: colour (a colour value), fitting and dark text. */
class StatusBarHelper private constructor(activity: Activity) {

    /**
     * Settings collect on the ImmersionBar and show only after init.
     */
    private val bar = ImmersionBar.with(activity)

    fun statusBarColor(color: Int): StatusBarHelper = apply { bar.statusBarColorInt(color) }

    fun fitsSystemWindows(fits: Boolean): StatusBarHelper = apply { bar.fitsSystemWindows(fits) }

    fun darkStatusBarText(dark: Boolean): StatusBarHelper = apply { bar.statusBarDarkFont(dark) }

    /**
     * Applies every setting chained so far.
     */
    fun init() = bar.init()

    companion object {
        @JvmStatic
        fun with(activity: Activity): StatusBarHelper = StatusBarHelper(activity)
    }
}
