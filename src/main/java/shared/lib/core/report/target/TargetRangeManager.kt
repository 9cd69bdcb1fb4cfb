package shared.lib.core.report.target

import com.torravel.foreign.base.util.sp.SpHelper
import shared.lib.core.common.model.MeasuredData

/**
 * Which band of an indicator's boundaries counts as its target: type 2 (standard, the default) is the
 * band between boundaries 0 and 1, type 1 the band between 1 and 2; kept under "target_type".
 */
object TargetRangeManager {
    /**
     * Used when nothing is stored under "target_type". Any other stored value is returned
     * unchanged.
     */
    const val TYPE_STANDARD = 2

    fun getTargetType(): Int = SpHelper.getInt("target_type", TYPE_STANDARD, 0L)

    /** A measurement's indicators carry a range of their own (boundaries 0 and 1 are the target) when one was kept for it; none is in this build. */
    fun isCustomRange(measurement: MeasuredData?): Boolean = false
}
