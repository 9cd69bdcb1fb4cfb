/*
 * Builds a notification whose tap returns to MainActivity when a running task has it at its base
 * or top, and otherwise starts the app afresh through LauncherActivity. build picks the target
 * intent, wraps it in a PendingIntent, registers the channel, then fills a channel-bound builder,
 * so the channel exists before its id is used. Both routes carry the value 3, either as a
 * getCallIntent argument or as the extra_from_type extra.
 */
package com.dravanex.oversea.util

import android.app.Activity
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.dravanex.oversea.MainActivity
import com.dravanex.oversea.R
import com.dravanex.oversea.launcher.LauncherActivity

class NotificationBuilder(context: Context) : ContextWrapper(context) {

    fun build(title: String, content: String, ticker: String, remindType: String): Notification {
        var intent: Intent
        if (isActivityInBackStack(this, MainActivity::class.java)) {
            intent = MainActivity.getCallIntent(this, 3, remindType)
            intent.component = ComponentName(this, MainActivity::class.java)
        } else {
            intent = LauncherActivity.getCallIntent(this)
            intent.component = ComponentName(this, LauncherActivity::class.java)
            intent.putExtra("extra_from_type", 3)
            // MAIN with LAUNCHER and NEW_TASK makes the tap act like a launcher start, and
            // CLEAR_TOP drops any activities above an existing LauncherActivity.
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        // The request code is always 0. Intents that differ only in extras therefore resolve to
        // one PendingIntent, and FLAG_UPDATE_CURRENT gives earlier notifications the newest extras
        // too, such as remindType.
        val pendingIntent = PendingIntent.getActivity(
            this,
            REQUEST_CODE,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        createNotificationChannel()
        val builder = getChannelNotification(title, content, ticker)
        builder.setContentIntent(pendingIntent)
        return builder.build()
    }

    fun createNotificationChannel() {
        val description = getString(R.string.app_name)
        val importance = NotificationManager.IMPORTANCE_HIGH
        // Registering the same id again reuses the existing channel, and IMPORTANCE_HIGH allows
        // heads-up display.
        val notificationChannel = NotificationChannel(ID, NAME, importance)
        notificationChannel.description = description
        notificationChannel.importance = importance
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun getChannelNotification(title: String, content: String, ticker: String): Notification.Builder {
        // The channel id ID must match the channel created above. The app icon serves as the small
        // icon, and tapping dismisses the notification.
        return Notification.Builder(applicationContext, ID).setContentTitle(title)
            .setContentText(content).setTicker(ticker).setSmallIcon(applicationInfo.icon)
            .setAutoCancel(true)
    }

    fun getNotification_25(
        title: String,
        content: String,
        ticker: String
    ): NotificationCompat.Builder {
        return NotificationCompat.Builder(applicationContext).setContentTitle(title)
            .setContentText(content).setTicker(ticker).setSmallIcon(applicationInfo.icon)
            .setAutoCancel(true)
    }

    fun isActivityInBackStack(context: Context, activityClass: Class<out Activity?>): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // On newer Android, getRunningTasks returns only the caller's own tasks. Only base and top
        // activities are compared, so an activity in the middle of a stack is not found.
        for (info in am.getRunningTasks(Int.MAX_VALUE)) { // MAX_VALUE表示想要返回的最大任务数
            if (info.baseActivity?.className == activityClass.name || info.topActivity?.className == activityClass.name) {
                return true
            }
        }
        return false
    }

    companion object {
        const val ID = "channel_1"
        const val NAME = "channel_name_1"

        const val NOTIFICATION_ID = 1
        const val REQUEST_CODE = 0
    }
}
