package app.shared.module.measure.height.bind

import android.content.Context
import com.torravel.foreign.base.config.AppConstants
import com.torravel.foreign.base.util.sp.SpHelper

/** The height-device bind screen as its presenter drives it. */
interface BindHeightDeviceView {
    /**
     * This must be a LifecycleOwner for scanning to start. It also registers the receiver and
     * drives the scanner.
     */
    val context: Context

    /** The colour the step pictures are drawn in: the user's theme colour. */
    val replaceColor: Int
        get() = SpHelper.getInt("theme_color", AppConstants.DEFAULT_THEME_COLOR, 0L)

    /** A height device was found and bound: show the result. */
    fun startFirstScan()

    /** The scan found none: show the failure, from which the user may search again. */
    fun startRescan()
}
