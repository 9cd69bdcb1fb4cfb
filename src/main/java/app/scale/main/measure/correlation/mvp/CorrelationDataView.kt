package app.scale.main.measure.correlation.mvp

import android.content.Context
import com.torravel.foreign.base.config.AppConstants
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.measure.model.CorrelationDataModel

/** The screen that lets the user pick two measurements to compare, as its presenter drives it. */
interface CorrelationDataView {
    val ctx: Context

    /** The colour of what is chosen and of the enabled button: the user's theme colour. */
    val highlightColor: Int
        get() = SpHelper.getInt("theme_color", AppConstants.DEFAULT_THEME_COLOR, 0L)

    /** Nothing chosen yet. */
    fun resetState() {}

    /**
     * The view gets one row per measurement, each with its time already formatted.
     */
    fun showCorrelationDatas(list: List<CorrelationDataModel>)
}
