/*
 * Drives reminders through the remind/create route and checks what they cause. In the first test
 * that is an exact alarm at the requested minute, which posts the app's notification when fired.
 * In the second it is a drink recorded while an intelligent drink reminder exists. Parameter maps
 * become Gson primitives: numbers as numbers, everything else as strings.
 */
package com.dravanex.oversea.util.alarm

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Looper
import com.dravanex.oversea.R
import com.google.gson.JsonPrimitive
import com.yolanda.jsbridgelib.jsbridge.interceptor.web.ServerRequest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import java.util.Calendar
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ReminderTest {

    @Test
    fun aReminderSetThroughItsRouteFiresAtItsTimeAndPostsItsNotification() {
        val app = RuntimeEnvironment.getApplication()
        ShadowAlarmManager.setCanScheduleExactAlarms(true) // the user allows exact alarms (the manifest asks for them)
        // Two minutes ahead with seconds and milliseconds zeroed, so a reminder set at 10:15:40 is
        // due at exactly 10:17:00.
        val at = Calendar.getInstance().apply { add(Calendar.MINUTE, 2); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        // The hour and minute are sent as strings, the rest as numbers, through the mapValues
        // below.
        val remind = mapOf("time_stamp" to 1_700_000_123, "remind_hour" to "${at[Calendar.HOUR_OF_DAY]}", "remind_minute" to "${at[Calendar.MINUTE]}",
            "repeat_status" to 0x7f, "enable_flag" to 1, "remind_type" to "weight", "remind_key" to "remind_weight_1")
        ServerRequest.request("POST", Uri.parse("/api/v1/remind/create"), remind.mapValues { (_, v) ->
            if (v is Int) JsonPrimitive(v) else JsonPrimitive(v.toString()) })

        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // Exactly one alarm must be scheduled; single() fails on none or several.
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(at.timeInMillis, alarm.triggerAtMs)
        alarms.fireAlarm(alarm)
        // Runs whatever the fired alarm posted to the main thread before the notification is read.
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one notification, titled with the app's name.
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals(app.getString(R.string.app_name), posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(3, shadowOf(posted.contentIntent).savedIntent.getIntExtra("extra_from_type", 0)) // a tap opens the app from the reminder
    }

    @Test
    fun aDrinkIsRecordedWhileAnIntelligentDrinkReminderHasNoInterval() {
        // Hour and minute "0" with remind_method 1: the drink reminder has no interval of its own.
        val remind = mapOf("time_stamp" to 1_700_000_456, "remind_hour" to "0", "remind_minute" to "0", "repeat_status" to 0x7f,
            "enable_flag" to 1, "remind_type" to "drink", "remind_key" to "remind_drink_1", "remind_method" to 1)
        ServerRequest.request("POST", Uri.parse("/api/v1/remind/create"), remind.mapValues { (_, v) ->
            if (v is Int) JsonPrimitive(v) else JsonPrimitive(v.toString()) })
        // The timestamp is in seconds; the Number check also catches that Long, so it stays
        // numeric.
        val drink = mapOf("user_id" to "U9", "drink_water_id" to "d1", "time_stamp" to System.currentTimeMillis() / 1000, "water_weight" to 250,
            "capacity_unit" to 0, "drink_type" to 1, "water_percentage" to 100).mapValues { (_, v) -> if (v is Number) JsonPrimitive(v) else JsonPrimitive("$v") }
        // Sent off the test thread and awaited at most 20 s, like the local helper in the route
        // tests.
        val answer = CompletableFuture.supplyAsync { ServerRequest.request("POST", Uri.parse("/api/v1/capacity/create"), drink) }
        assertEquals(20000, JSONObject(answer.get(20, TimeUnit.SECONDS)!!).getInt("code"))
    }
}
