package lib.shared.common.theme.color

import android.content.Context
import com.torravel.foreign.base.util.ThemeUtils

/** Colours taken from the user's theme colour: the status bar is painted in it. */
object ThemeColors {
    /**
     * The same value as ThemeUtils.getThemeColor, under the name status bar callers use.
     */
    @JvmStatic
    fun statusBarColor(context: Context): Int = ThemeUtils.getThemeColor(context)
}
