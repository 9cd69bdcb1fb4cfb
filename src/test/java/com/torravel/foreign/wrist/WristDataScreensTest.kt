package com.torravel.foreign.wrist

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cloud.CloudServer
import cloud.TfWristCloud
import com.dravanex.oversea.base.net.Api
import com.dravanex.welmenix.R
import com.google.gson.JsonParser
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.titlebar.TitleBar
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.user.model.UserModel
import com.torravel.foreign.wrist.ui.activity.BraceletActiveActivity
import com.torravel.foreign.wrist.ui.activity.BraceletActiveStatisticalActivity
import com.torravel.foreign.wrist.ui.activity.BraceletHeartActivity
import com.torravel.foreign.wrist.ui.activity.BraceletHeartDetailActivity
import com.torravel.foreign.wrist.ui.activity.BraceletSleepActivity
import com.torravel.foreign.wrist.ui.activity.BraceletSleepStatisticalActivity
import com.torravel.foreign.wrist.widget.numprogress.NumberProgressBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The wristband's data screens show the user's steps, sleep and heart rate from the cloud's wristband history. */
@RunWith(RobolectricTestRunner::class)
class WristDataScreensTest {
    /**
     * Every record below is filed under user 7001, the serverId of the user set up here, so the
     * screens find it as that user's history.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var cloud: CloudServer

    private fun day(kind: String, json: String) {
        TfWristCloud.days += TfWristCloud.Day(7001L, kind, JsonParser.parseString(json).asJsonObject)
    }

    @Before
    fun user() {
        val user = UserModel().apply { serverId = 7001L }
        UserManager.saveUser(user)
        UserManager.setCurrentUser(user)
        // A goal of 10000 gives the 80% share for 8000 steps. 150 is the stored maximum heart
        // rate, in place while the heart detail splits samples into zones.
        SpHelper.getInstance().edit().putInt("key_wrist_sport_goal", 10000).putInt("key_define_heart_rate_interval_value", 150).commit()
        cloud = CloudServer(Api.SERVER_URL).start()
        // Rows go: header 2024-05, then 05-07, 05-06 and 05-01, then header 2024-04 at position 4,
        // then 04-30. Only 05-06 shares the week of 05-07; 05-01 is in the month but not the week;
        // 04-30 is in neither.
        day("active_data", """{"date":"2024-05-07","walk_step":8000,"distance":5600,"burn_calories":320,"total_active_time":70}""")
        day("active_data", """{"date":"2024-05-06","walk_step":6000,"distance":4200,"burn_calories":250,"total_active_time":50}""")
        day("active_data", """{"date":"2024-05-01","walk_step":3000,"distance":2100,"burn_calories":120,"total_active_time":25}""")
        day("active_data", """{"date":"2024-04-30","walk_step":5000,"distance":3500,"burn_calories":200,"total_active_time":40}""")
        // Asleep counts deep plus light only: 120 + 240 = 360 min shows as "6h 0min". The week
        // adds 90 + 300 = 390, so 750 min, "12h 30min". Awake minutes stay out of both.
        day("sleep_data", """{"date":"2024-05-07","deep_sleep_time":120,"light_sleep_time":240,"conscious_sleep_time":30}""")
        day("sleep_data", """{"date":"2024-05-06","deep_sleep_time":90,"light_sleep_time":300,"conscious_sleep_time":20}""")
        // Pairs are separated by ";", and the second value is the rate. That gives five samples
        // with a highest of 140, each 20% of the samples.
        day("heart_data", """{"date":"2024-05-07","average_heart_rate":109,"rest_heart_rate":62,"heart_rate_record":"480,70;540,95;600,110;660,130;720,140"}""")
    }

    @After
    fun clean() {
        // TfWristCloud.days outlives the test, so it is cleared here or the next test would see
        // these days too.
        cloud.stop()
        TfWristCloud.days.clear()
        UserManager.deleteUser(7001L)
        UserManager.setCurrentUser(null)
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().get()

    private fun <T> waitFor(what: () -> T?): T {
        repeat(500) {
            // Cloud replies arrive off the main thread. Idling runs what they posted to the main
            // looper, and 500 tries of 10 ms cap the wait near five seconds.
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(10)
        }
        error("nothing came")
    }

    /** The text of view [id] in row [i] of [list], once the list has that row. */
    private fun text(list: RecyclerView, i: Int, id: Int): String = waitFor {
        // Robolectric lays nothing out by itself, so the list is measured at 1080 x 1920 before
        // view holders exist. This repeats on every poll, since rows appear only after the data
        // arrives.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(i)?.itemView?.findViewById<TextView>(id)?.text?.toString()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The statistics' text [id] once it shows something other than [before]. */
    private fun Activity.textAfter(id: Int, before: String): String = waitFor { text(id).takeIf { it != before } }

    @Test
    fun stepsSleepAndHeartRateAreShownFromTheHistory() {
        // Steps: months newest first, each day with the goal's share; the chart's totals per day, week and month.
        val active = open(BraceletActiveActivity::class.java, BraceletActiveActivity.newIntent(app))
        val activeList = active.findViewById<RecyclerView>(R.id.active_rv)
        assertEquals("2024-05", text(activeList, 0, R.id.item_month_tv))
        assertEquals("8000 steps (80% of goal)", text(activeList, 1, R.id.item_active_step_tv))
        assertEquals("2024-04", text(activeList, 4, R.id.item_month_tv))
        active.findViewById<TitleBar>(R.id.titleBar).rightIv.performClick()
        val steps = open(BraceletActiveStatisticalActivity::class.java, shadowOf(active).nextStartedActivity)
        // The statistics screen shows a zero total first; waiting for a different text waits for
        // the fetched history.
        assertEquals("8000 steps", steps.textAfter(R.id.active_detail_total_tv, "0 steps"))
        steps.findViewById<View>(R.id.bracelet_week).performClick()
        // This is read without waiting: the week total, 8000 + 6000 = 14000, is expected from the
        // history already loaded.
        assertEquals("14000 steps", steps.text(R.id.active_detail_total_tv))
        steps.findViewById<View>(R.id.bracelet_month).performClick()
        // 8000 + 6000 + 3000 = 17000; 04-30 falls in the previous month.
        assertEquals("17000 steps", steps.text(R.id.active_detail_total_tv))

        // Sleep: nights newest first; the statistics of the last night, then of its week.
        val sleep = open(BraceletSleepActivity::class.java, BraceletSleepActivity.newIntent(app))
        assertEquals("6h 0min asleep", text(sleep.findViewById(R.id.sleep_rv), 0, R.id.item_sleep_total_tv))
        sleep.findViewById<TitleBar>(R.id.titleBar).rightIv.performClick()
        val sleepStats = open(BraceletSleepStatisticalActivity::class.java, shadowOf(sleep).nextStartedActivity)
        assertEquals("Deep 120 min · light 240 min · awake 30 min", sleepStats.textAfter(R.id.sleep_detail_stage_tv, "Deep 0 min · light 0 min · awake 0 min"))
        sleepStats.findViewById<View>(R.id.bracelet_week).performClick()
        assertEquals("12h 30min asleep", sleepStats.text(R.id.sleep_detail_total_tv))

        // Heart rate: the day, and its detail with each zone's share of the samples (one sample below the zones).
        val heart = open(BraceletHeartActivity::class.java, BraceletHeartActivity.newIntent(app))
        val heartList = heart.findViewById<RecyclerView>(R.id.heart_rv)
        // Highest is the largest sample, 140.
        assertEquals("Average 109 · resting 62 · highest 140 bpm", text(heartList, 0, R.id.item_heart_value_tv))
        heartList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = open(BraceletHeartDetailActivity::class.java, shadowOf(heart).nextStartedActivity)
        val zones = listOf(R.id.item_heart_warm_up_pb, R.id.item_heart_fat_burn_pb, R.id.item_heart_aerobic_pb, R.id.item_heart_anaerobic_pb, R.id.item_heart_limit_pb)
        // 70 lies below every zone, so the five shares sum to 80%, not 100%.
        assertEquals(listOf("0%", "20%", "20%", "20%", "20%"), zones.map { detail.findViewById<NumberProgressBar>(it).progressText })
    }
}
