package lib.core.base.system.theme

import android.content.Context

/** The app's dialog look (the platform's light alert dialog). */
object ThemeUtils {
    /**
     * Ignores context: every caller gets the same platform style.
     */
    @JvmStatic
    fun getDialogStyle(context: Context): Int = android.R.style.Theme_DeviceDefault_Light_Dialog_Alert
}
