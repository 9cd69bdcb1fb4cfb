package app.common.core.band.alarm

import android.content.Context
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.wrist.bean.AlarmClockBean

/**
 * The stored alarms ("wrist_band_alarm_<index>", as AlarmClockBean.saveModel writes them:
 * index;hour;minute;status;time;alarmName;weekFlag), in index order.
 */
object AlarmListHelper {
    private const val MAX_ALARMS = 10

    /**
     * Refills models from slots 0 to 9. A missing slot, or a record not of exactly seven fields,
     * is skipped. A number field that won't parse throws.
     */
    fun arrange(context: Context, models: MutableList<AlarmClockBean>) {
        models.clear()
        for (i in 0 until MAX_ALARMS) {
            val s = SpHelper.getInstance().getString("wrist_band_alarm_$i", null) ?: continue
            val f = s.split(";")
            // A name or time holding ';' splits into more than seven fields, so that alarm is
            // dropped.
            if (f.size != 7) continue
            models += AlarmClockBean().apply {
                index = f[0].toInt()
                hour = f[1].toInt()
                minute = f[2].toInt()
                status = f[3].toBoolean()
                time = f[4]
                alarmName = f[5]
                weekFlag = f[6].toInt()
            }
        }
        // Sorted by the stored index, which need not match the slot.
        models.sortBy { it.index }
    }
}
