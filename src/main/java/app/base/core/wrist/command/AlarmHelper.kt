package app.base.core.wrist.command

import android.content.Context
import app.common.core.band.alarm.AlarmListHelper
import com.torravel.foreign.wrist.bean.AlarmClockBean

/**
 * The band's alarm clocks as the wristband sync sends them (command 2005): the stored alarms,
 * and their day flags packed into the alarm's week byte.
 */
object AlarmHelper {

    /** Fills [lists] with the stored alarms, in slot order. */
    fun loadAlarms(context: Context, lists: MutableList<AlarmClockBean>) {
        AlarmListHelper.arrange(context, lists)
    }

    /**
     * Day flags (0/1) to the week byte: the n-th flag goes to bit n + 1; bit 0 stays clear for
     * the alarm's on/off state (WristAlarm adds it).
     */
    fun toRepeatFlag(flags: List<Int>): Int {
        var flag = 0
        // Any non-zero flag counts as on. For example, [1, 0, 1] sets bits 1 and 3, giving 2 + 8 =
        // 10.
        flags.forEachIndexed { i, on -> if (on != 0) flag = flag or (1 shl (i + 1)) }
        return flag
    }
}
