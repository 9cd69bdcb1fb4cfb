package com.torravel.foreign.base.util

import android.content.res.Resources
import android.util.TypedValue

/** dp/sp to pixels with the system display metrics (the app has one screen density). */
object DensityUtils {
    /**
     * A getter, so the system metrics are read again on each call rather than cached.
     */
    private val metrics get() = Resources.getSystem().displayMetrics

    /**
     * toInt() truncates. 1.5 dp at density 2.75 gives 4.125, which becomes 4 px, and anything
     * under 1 px becomes 0.
     */
    @JvmStatic fun dpToPx(dp: Float): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics).toInt()
    @JvmStatic fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())
    @JvmStatic fun dp2px(dp: Float): Int = dpToPx(dp)
    @JvmStatic fun dp2px(dp: Int): Int = dpToPx(dp.toFloat())
    @JvmStatic fun dp(dp: Float): Int = dpToPx(dp)
    @JvmStatic fun dp(dp: Int): Int = dpToPx(dp.toFloat())
    @JvmStatic fun toPx(dp: Float): Int = dpToPx(dp)
    /**
     * Scaled sp also applies the user's font size setting.
     */
    @JvmStatic fun spToPx(sp: Float): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics).toInt()
    @JvmStatic fun sp2px(sp: Float): Int = spToPx(sp)
    @JvmStatic fun sp2px(sp: Int): Int = spToPx(sp.toFloat())
    @JvmStatic fun sp(sp: Float): Int = spToPx(sp)
    @JvmStatic fun sp(sp: Int): Int = spToPx(sp.toFloat())
}
