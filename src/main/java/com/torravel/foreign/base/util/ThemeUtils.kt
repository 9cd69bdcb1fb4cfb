package com.torravel.foreign.base.util

import android.content.Context
import com.dravanex.welmenix.R
import com.torravel.foreign.base.config.AppConstants
import com.torravel.foreign.base.util.sp.SpHelper

/** The user's theme colour (key theme_color) and the dialog style TF's dialogs use. */
object ThemeUtils {

    /**
     * Reads the user-independent row (user id 0L), so every account on the phone shares one theme
     * colour. The context is not used.
     */
    @JvmStatic
    fun getThemeColor(context: Context): Int = SpHelper.getInt("theme_color", AppConstants.DEFAULT_THEME_COLOR, 0L)

    /** The colour of a dialog's button words: the theme colour. */
    @JvmStatic
    fun getButtonColor(context: Context): Int = getThemeColor(context)

    /**
     * Always the same style, whatever the theme colour or context.
     */
    @JvmStatic
    fun getDialogStyle(context: Context): Int = R.style.myDialogTheme
}
