/*
 * Schedules and cancels exact AlarmManager broadcasts to AlarmReceiver for reminders, keying each
 * alarm by the reminder's timeStamp. That key is both the PendingIntent request code and the extra
 * the receiver uses to load the reminder. launchRemind and relaunchDrinkReminds first cancel the
 * existing alarm. They then pick either a fixed daily time (launchCommonRemind) or, for drink
 * reminders, an interval schedule worked out from the last drink record (launchIntelligentRemind).
 * Only the next occurrence is set: AlarmReceiver reschedules after each firing, and launchReminds
 * rebuilds all alarms. getInstance must be called before setAlarm or cancelAlarm, which otherwise
 * do nothing.
 */
package com.dravanex.oversea.util.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.DrinkDataRepositoryImpl
import com.dravanex.oversea.repository.RemindRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.user.bean.RemindBean
import java.util.Calendar
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AlarmHelper {
    /** The context of the callers that use the helper as AlarmHelper.getInstance(context).setAlarm(id, time) (TF's weigh reminders). */
    private var appContext: Context? = null

    @JvmStatic
    fun getInstance(context: Context): AlarmHelper = apply { appContext = context.applicationContext }

    /** An alarm at [time] (ms) for the reminder kept under time stamp [id]. */
    fun setAlarm(id: Int, time: Long) {
        // The same id is both request code and extra, so a later setAlarm or cancelAlarm with that
        // id replaces or removes this alarm.
        appContext?.let { openAlarm(it, id, id, time) }
    }

    fun cancelAlarm(id: Int) {
        appContext?.let { closeAlarm(it, id) }
    }

    /**
     * Picks the next time inside today's window, from remindHour:remindMinute to
     * remindEndHour:remindEndMinute, stepping by intervalMillis(). Once the window has passed it
     * falls back to tomorrow's window start. lastTimeStamp (ms) is the last drink; when it falls
     * on today, the steps start from the later of that drink and the window start.
     */
    private fun launchIntelligentRemind(
        context: Context,
        remindBean: RemindBean,
        lastTimeStamp: Long
    ) {
        val nowCalendar = Calendar.getInstance()
        val nowMillis = nowCalendar.timeInMillis
        val thisYear = nowCalendar.get(Calendar.YEAR)
        val thisMonth = nowCalendar.get(Calendar.MONTH)
        val thisDay = nowCalendar.get(Calendar.DATE)

        nowCalendar.timeInMillis = lastTimeStamp
        val lastYear = nowCalendar.get(Calendar.YEAR)
        val lastMonth = nowCalendar.get(Calendar.MONTH)
        val lastDay = nowCalendar.get(Calendar.DATE)
        // Compares calendar dates in the device time zone; a lastTimeStamp of 0 (no drink record)
        // lies in 1970 and so takes the else branch.
        if (thisYear == lastYear && thisMonth == lastMonth && thisDay == lastDay) {
            LogInterceptor.d("今天提醒过")
            //当天有饮水记录，需要考虑上次饮水时间后的饮水间隔时间
            nowCalendar.timeInMillis = lastTimeStamp
            nowCalendar.set(Calendar.SECOND, 0)
            nowCalendar.set(Calendar.MILLISECOND, 0)
            val lastAlarmMillis = nowCalendar.timeInMillis
            //今日起始提醒时间
            nowCalendar.timeInMillis = nowMillis
            nowCalendar.set(Calendar.HOUR_OF_DAY, remindBean.remindHour.toInt())
            nowCalendar.set(Calendar.MINUTE, remindBean.remindMinute.toInt())
            val firstAlarmMillis = nowCalendar.timeInMillis

            //下一次提醒的时间，需要提醒时间提前
            var thisAlarmMillis = max(lastAlarmMillis, firstAlarmMillis)
            // Loops forever if intervalMillis() is zero or negative. launchRemind and
            // relaunchDrinkReminds only reach this path when intervalMillis() > 0.
            while (thisAlarmMillis <= nowMillis) {
                // Example: window 08:00-22:00, interval 1 h, last drink 09:30, now 10:05: the
                // start is max(09:30, 08:00) = 09:30, one step gives 10:30, which is before 22:00
                // and is scheduled.
                thisAlarmMillis += remindBean.intervalMillis()
            }
            //今天提醒结束时间
            nowCalendar.set(Calendar.HOUR_OF_DAY, remindBean.remindEndHour.toInt())
            nowCalendar.set(Calendar.MINUTE, remindBean.remindEndMinute.toInt())
            // A step at or before today's window end is kept; anything later moves the alarm to
            // tomorrow's window start.
            if (thisAlarmMillis <= nowCalendar.timeInMillis) {
                LogInterceptor.d("设置下次智能提醒时间")
                openAlarm(context, remindBean.timeStamp, remindBean.timeStamp, thisAlarmMillis)
                nowCalendar.timeInMillis = thisAlarmMillis
                LogInterceptor.logAndWriteBle(
                    "开启闹钟提醒: ${nowCalendar.get(Calendar.HOUR_OF_DAY)}:${nowCalendar.get(Calendar.MINUTE)}" +
                            " in ${remindBean.remindHour}:${remindBean.remindMinute}-${remindBean.remindEndHour}:${remindBean.remindEndMinute}" +
                            ", timestamp: $thisAlarmMillis"
                )
            } else {
                //设置下次明天智能提醒的开始时间
                LogInterceptor.d("设置明天智能提醒开始时间")
                nowCalendar.timeInMillis = firstAlarmMillis
                // DAY_OF_YEAR + 1 relies on Calendar's default lenient mode to roll into the next
                // month or year, so 31 Dec becomes 1 Jan.
                nowCalendar.set(Calendar.DAY_OF_YEAR, nowCalendar.get(Calendar.DAY_OF_YEAR) + 1)
                openAlarm(
                    context,
                    remindBean.timeStamp,
                    remindBean.timeStamp,
                    nowCalendar.timeInMillis
                )
                LogInterceptor.logAndWriteBle(
                    "开启闹钟提醒: ${remindBean.remindHour}:${remindBean.remindMinute}" +
                            " in ${remindBean.remindHour}:${remindBean.remindMinute}-${remindBean.remindEndHour}:${remindBean.remindEndMinute}" +
                            ", timestamp: ${nowCalendar.timeInMillis}"
                )
            }
        } else {
            LogInterceptor.d("今天没有提醒过")
            nowCalendar.timeInMillis = nowMillis
            nowCalendar.set(Calendar.HOUR_OF_DAY, remindBean.remindHour.toInt())
            nowCalendar.set(Calendar.MINUTE, remindBean.remindMinute.toInt())
            nowCalendar.set(Calendar.SECOND, 0)
            nowCalendar.set(Calendar.MILLISECOND, 0)
            val firstAlarmMillis = nowCalendar.timeInMillis
            // Before today's window opens, the first alarm is the window start itself.
            if (nowMillis < firstAlarmMillis) {
                LogInterceptor.d("当前时间还没到智能提醒开始时间")
                openAlarm(
                    context,
                    remindBean.timeStamp,
                    remindBean.timeStamp,
                    nowCalendar.timeInMillis
                )
                LogInterceptor.logAndWriteBle(
                    "开启闹钟提醒: ${nowCalendar.get(Calendar.HOUR_OF_DAY)}:${nowCalendar.get(Calendar.MINUTE)}" +
                            " in ${remindBean.remindHour}:${remindBean.remindMinute}-${remindBean.remindEndHour}:${remindBean.remindEndMinute}" +
                            ", timestamp: ${nowCalendar.timeInMillis}"
                )
            } else {
                //计算下次开始时间
                var thisAlarmMillis = firstAlarmMillis
                while (thisAlarmMillis <= nowMillis) {
                    // Example: window 08:00-22:00, interval 90 min. The steps run 09:30, 11:00 …
                    // 20:00, 21:30, 23:00. At now 21:00 the loop stops at 21:30, which is not
                    // after 22:00 and is scheduled. At now 21:40 it reaches 23:00, past the end,
                    // so tomorrow's 08:00 is set.
                    thisAlarmMillis += remindBean.intervalMillis()
                }
                // The end time is taken on the window-start date, which is today.
                nowCalendar.timeInMillis = firstAlarmMillis

                //今天提醒结束时间
                nowCalendar.set(Calendar.HOUR_OF_DAY, remindBean.remindEndHour.toInt())
                nowCalendar.set(Calendar.MINUTE, remindBean.remindEndMinute.toInt())
                if (thisAlarmMillis <= nowCalendar.timeInMillis) {
                    LogInterceptor.d("下次提醒时间没到今天智能提醒结束时间")
                    openAlarm(context, remindBean.timeStamp, remindBean.timeStamp, thisAlarmMillis)
                    nowCalendar.timeInMillis = thisAlarmMillis
                    LogInterceptor.logAndWriteBle(
                        "开启闹钟提醒: ${nowCalendar.get(Calendar.HOUR_OF_DAY)}:${nowCalendar.get(Calendar.MINUTE)}" +
                                " in ${remindBean.remindHour}:${remindBean.remindMinute}-${remindBean.remindEndHour}:${remindBean.remindEndMinute}" +
                                ", timestamp: $thisAlarmMillis"
                    )
                } else {
                    LogInterceptor.d("设置明天智能提醒开始时间")
                    nowCalendar.timeInMillis = firstAlarmMillis
                    nowCalendar.set(Calendar.DAY_OF_YEAR, nowCalendar.get(Calendar.DAY_OF_YEAR) + 1)
                    openAlarm(
                        context,
                        remindBean.timeStamp,
                        remindBean.timeStamp,
                        nowCalendar.timeInMillis
                    )
                    LogInterceptor.logAndWriteBle(
                        "开启闹钟提醒: ${nowCalendar.get(Calendar.HOUR_OF_DAY)}:${nowCalendar.get(Calendar.MINUTE)}" +
                                " in ${remindBean.remindHour}:${remindBean.remindMinute}-${remindBean.remindEndHour}:${remindBean.remindEndMinute}" +
                                ", timestamp: ${nowCalendar.timeInMillis}"
                    )
                }
            }
        }
    }

    /**
     * FLAG_IMMUTABLE is required for PendingIntents when targeting API 31 and later. The extras do
     * not take part in PendingIntent matching, so FLAG_UPDATE_CURRENT puts this call's extras into
     * the PendingIntent with the same id (closeAlarm makes one without them), and a new call with
     * the same id replaces the earlier alarm.
     */
    private fun openAlarm(context: Context, id: Int, timeStamp: Int, time: Long) {
        val manager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        val intent = Intent(context, AlarmReceiver::class.java)
        intent.putExtra(AlarmReceiver.EXTRA_TIMESTAMP, timeStamp)
        // The id becomes the request code that closeAlarm later uses to find this alarm.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            id,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // From Android 12 (S), an exact alarm is set only when canScheduleExactAlarms() is true;
        // otherwise this call schedules nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (manager?.canScheduleExactAlarms() == true) {
                //精确的闹钟提醒
                manager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    time,
                    pendingIntent
                )
            }
        } else {
            //精确的闹钟提醒
            manager?.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                time,
                pendingIntent
            )
        }
    }

    /**
     * Cancels by the reminder's timeStamp, the same key openAlarm used, and logs the reminder's
     * time.
     */
    fun closeAlarm(context: Context, remindBean: RemindBean) {
        closeAlarm(context, remindBean.timeStamp)
        LogInterceptor.logAndWriteBle("关闭闹钟提醒：${remindBean.remindHour}:${remindBean.remindMinute}")
    }

    fun launchCommonRemind(context: Context, remindBean: RemindBean) {
        val nowCalendar = Calendar.getInstance()
        nowCalendar.set(Calendar.HOUR_OF_DAY, remindBean.remindHour.toInt())
        nowCalendar.set(Calendar.MINUTE, remindBean.remindMinute.toInt())
        nowCalendar.set(Calendar.SECOND, 0)
        nowCalendar.set(Calendar.MILLISECOND, 0)
        // If today's time has already passed, the alarm moves to the same time tomorrow, e.g.
        // 07:30 asked for at 09:00 gives tomorrow's 07:30; DATE + 1 rolls over month ends through
        // lenient Calendar.
        if (nowCalendar.timeInMillis < System.currentTimeMillis()) {
            nowCalendar.set(Calendar.DATE, nowCalendar.get(Calendar.DATE) + 1)
        }
        openAlarm(context, remindBean.timeStamp, remindBean.timeStamp, nowCalendar.timeInMillis)
        LogInterceptor.logAndWriteBle(
            "开启闹钟提醒: ${remindBean.remindHour}:${remindBean.remindMinute}" +
                    ", timestamp: ${nowCalendar.timeInMillis}"
        )
    }

    fun launchIntelligentDrinkRemind(context: Context, remindBean: RemindBean) {
        // Reads the logged-in user's drink record through fetchFirst; its timestamp is in seconds,
        // hence the × 1000, and a missing record passes 0.
        val userId = StorageRepositoryImpl.getStringValue("login_userId", "")
        val lastDrinkRecord = DrinkDataRepositoryImpl.fetchFirst(userId)
        launchIntelligentRemind(context, remindBean, (lastDrinkRecord?.timestamp ?: 0L) * 1000L)
    }

    fun launchRemind(context: Context, remindBean: RemindBean) {
        // Cancels first, so a reminder that fails valid() ends up with no alarm at all.
        closeAlarm(context, remindBean)
        if (!remindBean.valid()) {
            return
        }
        if (remindBean.remindMethod == 0) {
            launchCommonRemind(context, remindBean)
        } else {
            //仅饮水有智能提醒
            if (remindBean.intervalMillis() > 0 && remindBean.remindType == "drink") {
                // Any non-zero remindMethod counts as interval mode here. A positive interval is
                // required because the stepping loops in launchIntelligentRemind would not advance
                // otherwise.
                launchIntelligentDrinkRemind(context, remindBean)
            }
        }
    }

    suspend fun launchReminds(context: Context) {
        // Repository reads run on the IO dispatcher; each reminder is cancelled and set again
        // through launchRemind.
        withContext(Dispatchers.IO) {
            val remindBeans = RemindRepositoryImpl.fetchReminds()
            for (remindBean in remindBeans) {
                launchRemind(context, remindBean)
            }
        }
    }

    fun relaunchDrinkReminds(context: Context) {
        val remindBeans = RemindRepositoryImpl.fetchDrinkReminds()
        for (remindBean in remindBeans) {
            closeAlarm(context, remindBean)
            if (!remindBean.valid()) continue
            if (remindBean.remindMethod == 0) {
                launchCommonRemind(context, remindBean)
            } else if (remindBean.remindMethod == 1 && remindBean.intervalMillis() > 0) {
                // Unlike launchRemind, only remindMethod 1 selects interval mode here; any other
                // non-zero method is left with no alarm after the cancel above.
                launchIntelligentDrinkRemind(context, remindBean)
            }
        }

    }

    private fun closeAlarm(context: Context, id: Int) {
        val intent = Intent(context, AlarmReceiver::class.java)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        // Rebuilds a matching PendingIntent from the id alone, since extras do not affect
        // matching, so cancel removes whatever alarm openAlarm set under that id.
        val pendingIntent = PendingIntent.getBroadcast(
            context, id, intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        if (pendingIntent != null && alarmManager != null) {
            alarmManager.cancel(pendingIntent)
        }
    }
}
