/*
 * Handles two broadcasts. On boot it rebuilds every alarm through AlarmHelper.launchReminds in a
 * coroutine. On an alarm it loads the reminder whose timeStamp came as the extra, and posts a
 * notification when today's weekday bit is set or the reminder is one-time. It then asks
 * AlarmHelper for the next alarm, because each alarm fires once.
 */
package com.dravanex.oversea.util.alarm

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dravanex.oversea.R
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.RemindRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.user.bean.RemindBean
import com.dravanex.oversea.util.NotificationBuilder
import com.dravanex.oversea.util.TranslationUtil
import java.util.Calendar
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AlarmReceiver : BroadcastReceiver() {

    companion object {
        const val EXTRA_TIMESTAMP = "time_stamp"
    }

    private fun sendNotify(context: Context?, remindBean: RemindBean) {
        context ?: return
        val language = StorageRepositoryImpl.getStringValue("language", "en")
        TranslationUtil.initTranslation(context, language)
        val list = remindBean.remindKey.split(",").filter { it.isNotEmpty() }
        // remindKey holds comma-separated translation keys with empty entries dropped; list.size *
        // random() lies in [0, size), so with 3 keys a draw of 0.7 gives 2.1 and index 2.
        val index = (list.size * Math.random()).toInt()
        val remindBody = list[index]
        val title = context.resources.getString(R.string.app_name)
        val remindUrtext = TranslationUtil.getValue(remindBody, "")
        val remindTitle = context.resources.getString(R.string.app_name)
        val notification = NotificationBuilder(context).build(
            title,
            remindUrtext,
            remindTitle,
            remindBean.remindType
        )
        val manager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // With the fixed id 1, each reminder replaces any earlier reminder notification still on
        // screen.
        manager.notify(1, notification)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        intent ?: return
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            context?.let {
                // GlobalScope lets the work outlive onReceive; launchReminds moves to the IO
                // dispatcher itself.
                GlobalScope.launch {
                    AlarmHelper.launchReminds(it)
                }
            }
            return
        }
        val remindId = intent.getIntExtra(EXTRA_TIMESTAMP, 0)
        // 0 is getIntExtra's default, returned when the extra is absent.
        if (remindId == 0) return
        val remindBean = RemindRepositoryImpl.fetchRemind(remindId) ?: return
        val nowCalendar = Calendar.getInstance()
        val hour = nowCalendar.get(Calendar.HOUR_OF_DAY)
        val minute = nowCalendar.get(Calendar.MINUTE)

        LogInterceptor.logAndWriteBle("收到定时提醒广播，时间是$hour:$minute")
        LogInterceptor.logAndWriteBle("设定定时提醒广播，时间是${remindBean.remindHour}:${remindBean.remindMinute}")
        LogInterceptor.logAndWriteBle("定时提醒的bean: $remindBean")
        if (remindBean.valid()) {
            val day =
                (nowCalendar.get(Calendar.DAY_OF_WEEK) + 5) % 7
            if ((remindBean.repeatStatus shr day) and 1 == 1) {
                LogInterceptor.logAndWriteBle("发送提醒通知")
                sendNotify(context, remindBean)
            } else if (remindBean.repeatStatus == 0) {
                LogInterceptor.logAndWriteBle("发送一次提醒通知")
                sendNotify(context, remindBean)
                remindBean.enableFlag = 0
                RemindRepositoryImpl.saveRemind(remindBean)
            }
            context?.let {
                // Schedules the next alarm after this one has fired.
                if (remindBean.remindMethod == 0) {
                    AlarmHelper.launchCommonRemind(it, remindBean)
                } else if (remindBean.remindType == "drink") {
                    //仅饮水有智能提醒
                    AlarmHelper.launchIntelligentDrinkRemind(it, remindBean)
                }
            }
        }
    }
}
