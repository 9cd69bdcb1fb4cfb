package app.core.theme.util

import android.content.Context
import android.graphics.Color

/** The colours of the wristband's setting bars: the bar's track and its value texts. */
object SeekBarColors {
    /**
     * Fixed colours; the context does not change them.
     */
    fun bgColor(context: Context): Int = Color.parseColor("#dddddd")

    fun textColor(context: Context): Int = Color.parseColor("#333333")
}
