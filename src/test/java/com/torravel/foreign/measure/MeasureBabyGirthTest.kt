/*
 * Opens the girth, guest-measuring, chart, scale-user and baby screens one at a time from their
 * own intents under Robolectric, and checks what each shows, stores and starts. Each test seeds
 * its own rows through the app's repositories, UserManager and SpHelper, using a separate id from
 * 5101 to 5107, and removes them in a finally block because these stores outlive a test.
 * Navigation is checked by reading the intent that a screen started from its shadow. Where a test
 * carries on, it builds the next screen from that same intent so the extras pass through
 * unchanged.
 */
package com.torravel.foreign.measure

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.base.core.measure.ui.fragment.MeasureFragment
import app.chart.view.trend.data.fragment.NewChartFragment
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.girth.view.activity.GirthGoalActivity
import com.torravel.foreign.girth.view.activity.GirthMeasureActivity
import com.torravel.foreign.measure.model.MeasuredDataModel
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.user.model.UserModel
import com.torravel.foreign.user.view.activity.FriendChartActivity
import com.torravel.foreign.user.view.activity.LocalMeasureActivity
import lib.common.core.dialog.view.LocalUserMaskDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import android.view.KeyEvent
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.greendao.table.ScaleUser
import com.dravanex.oversea.repository.ScaleUserInfoRepositoryImpl
import com.torravel.foreign.measure.view.view.TemporaryActivity
import com.torravel.foreign.system.model.ble.ScanDevice
import com.torravel.foreign.user.view.activity.ManageScaleUserActivity
import com.torravel.foreign.user.view.activity.ScaleUserInsufficientActivity
import android.widget.LinearLayout
import com.torravel.foreign.base.util.UnitConverter
import com.torravel.foreign.user.view.activity.BabyAddExplainActivity
import com.torravel.foreign.user.view.activity.BabyHomePageActivity
import com.torravel.foreign.user.view.activity.BabyMeasureActivity
import com.torravel.foreign.user.view.activity.BabyOneselfMeasureActivity
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.GrowthRecordDataRepositoryImpl
import com.dravanex.oversea.user.bean.GrowthRecordDataBean
import com.torravel.foreign.measure.view.view.AddBindDeviceActivity
import com.torravel.foreign.user.view.activity.BabyDetailActivity

/** The guest weighing, a user's chart and the girth goal, each screen opened by its own intent. */
@RunWith(RobolectricTestRunner::class)
class MeasureBabyGirthTest {
    /**
     * The Robolectric application serves as the context for intents, broadcasts and string
     * lookups.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun girthMenuOpensTheGoalScreenWhichStoresTheGoal() {
        try {
            val measure = Robolectric.buildActivity(GirthMeasureActivity::class.java, GirthMeasureActivity.newIntent(app)).setup().get()
            // The title bar's right text opens a popup menu, and idleMainLooper runs the work that
            // shows it.
            measure.titleBar()!!.rightTv.performClick()
            ShadowLooper.idleMainLooper()
            assertTrue(measure.popupController().isShowing)
            measure.popupController().contentView.findViewById<TextView>(R.id.girthGoalTv).performClick()
            // Tapping the menu item must close the popup as well as start the goal screen.
            assertFalse(measure.popupController().isShowing)
            val toGoal = shadowOf(measure).nextStartedActivity
            assertEquals(GirthGoalActivity::class.java.name, toGoal.component!!.className)
            // The goal screen is built from the captured intent, so it receives exactly the extras
            // that the girth screen sent.
            val goal = Robolectric.buildActivity(GirthGoalActivity::class.java, toGoal).setup().get()
            // The empty start depends on no goal being stored, which the finally block keeps true
            // for later runs.
            assertEquals("", goal.findViewById<TextView>(R.id.girthGoalTv).text.toString())
            goal.findViewById<EditText>(R.id.girthGoalEt).setText("72.5")
            goal.findViewById<Button>(R.id.girthGoalSaveBtn).performClick()
            assertEquals("72.5", goal.findViewById<TextView>(R.id.girthGoalTv).text.toString())
            // The goal is stored as the text typed, "72.5", not as a number.
            assertEquals("72.5", SpHelper.getString(GirthGoalActivity.KEY_GIRTH_GOAL, ""))
        } finally {
            SpHelper.remove(GirthGoalActivity.KEY_GIRTH_GOAL)
        }
    }

    @Test
    fun guestMeasuringShowsTheMeasurePageUnderAOneTimeMaskAndAnnouncesTheUserChangeOnLeaving() {
        val guest = UserModel().apply { serverId = 5101L; nickName = "Guest" }
        // Counts how many action_change_user broadcasts arrive. The check on leaving expects
        // exactly one.
        var changed = 0
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) { changed++ }
        }
        // The receiver is local to the app and is unregistered in finally, so it cannot count
        // broadcasts sent by later tests.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter("action_change_user"))
        try {
            val controller = Robolectric.buildActivity(LocalMeasureActivity::class.java, LocalMeasureActivity.newIntent(app, guest)).setup()
            val screen = controller.get()
            assertTrue(screen.supportFragmentManager.findFragmentByTag("measureFragment") is MeasureFragment)
            // is_local_measure is true while the guest screen is open, and the guest, 5101,
            // becomes the current user.
            assertTrue(SpHelper.getBoolean("is_local_measure", false))
            assertEquals(5101L, UserManager.getCurrentUser()!!.serverId)
            // The screen shows a LocalUserMaskDialog over the measure page as soon as it opens.
            val mask = ShadowDialog.getLatestDialog()
            assertTrue(mask is LocalUserMaskDialog && mask.isShowing)
            // Tapping the mask's root dismisses it and stores is_show_local_user_mask as false, so
            // the mask is shown only once.
            mask.findViewById<android.view.View>(R.id.localUserMaskRoot).performClick()
            ShadowLooper.idleMainLooper()
            assertFalse(mask.isShowing)
            assertFalse(SpHelper.getBoolean("is_show_local_user_mask", true))
            // Destroying the screen must clear is_local_measure and send exactly one user-change
            // broadcast.
            controller.pause().stop().destroy()
            ShadowLooper.idleMainLooper()
            assertFalse(SpHelper.getBoolean("is_local_measure", true))
            assertEquals(1, changed)
        } finally {
            LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver)
            SpHelper.remove("is_show_local_user_mask")
            SpHelper.remove("is_local_measure")
            // Clears the guest as current user so later tests do not start with 5101 signed in.
            UserManager.setCurrentUser(null)
        }
    }

    @Test
    fun aUsersChartDrawsTheirWeights() {
        val friend = UserModel().apply { serverId = 5102L; nickName = "Friend" }
        // Two weights for 5102, recorded 100,000,000 ms apart, about 28 hours, with the older one
        // first.
        listOf(1_700_000_000_000L to 70.0, 1_700_100_000_000L to 68.5).forEach { (time, kg) ->
            MeasuredDataModel.source().save(MeasuredDataModel().apply { userId = 5102L; timeStamp = time; weight = kg })
        }
        try {
            val screen = Robolectric.buildActivity(FriendChartActivity::class.java, FriendChartActivity.newIntent(app, friend)).setup().get()
            val chart = screen.supportFragmentManager.findFragmentByTag("chartFragment") as NewChartFragment
            // The first data set's y values must come out in time order as floats: 70 and then
            // 68.5.
            assertEquals(listOf(70f, 68.5f), chart.chart.data!!.dataSets[0].values.map { it.y })
        } finally {
            // Measurements are deleted by the user id given as a string.
            MeasureDataRepositoryImpl.deleteMeasureData("5102")
        }
    }

    @Test
    fun aFullScaleOffersTemporaryUseAndItsUsersToUnbindWhichClosesBothScreens() {
        val mac = "C4:00:00:00:17:0B"
        val mom = UserModel().apply { serverId = 5103L; nickName = "Mom" }
        // Mom is stored as a user so that the manage list can show her name. User 5104 has a scale
        // slot but no stored user.
        UserManager.saveUser(mom)
        // Two users hold slots 1 and 2 on the same scale, which is what makes the scale count as
        // full here.
        listOf("5103" to 1, "5104" to 2).forEach { (id, slot) ->
            ScaleUserInfoRepositoryImpl.saveScaleUser(ScaleUser().apply { this.mac = mac; userId = id; index = slot })
        }
        var temporary: ScanDevice? = null
        val receiver = object : BroadcastReceiver() {
            // Keeps the ScanDevice that the temporary-use broadcast carries, so the check below
            // can compare its mac.
            override fun onReceive(context: Context?, intent: Intent?) { temporary = intent!!.getParcelableExtra("broadcast_temporary_use_data") }
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter("broadcast_temporary_use"))
        try {
            val full = Robolectric.buildActivity(ScaleUserInsufficientActivity::class.java,
                ScaleUserInsufficientActivity.newIntent(app, 2, ScanDevice(mac))).setup().get()
            // Temporary use must both broadcast the device and start TemporaryActivity.
            full.findViewById<Button>(R.id.temporaryUseBtn).performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(mac, temporary!!.mac)
            assertEquals(TemporaryActivity::class.java.name, shadowOf(full).nextStartedActivity.component!!.className)
            full.findViewById<Button>(R.id.scaleManageBtn).performClick()
            // The manage screen is built from the intent that the full-scale screen started.
            val manage = Robolectric.buildActivity(ManageScaleUserActivity::class.java, shadowOf(full).nextStartedActivity).setup().get()
            val list = manage.findViewById<RecyclerView>(R.id.manage_scale_user_Rv)
            // An explicit measure and layout at 1080 by 1920 px makes the list bind its rows, so
            // findViewHolderForAdapterPosition does not return null.
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            // Row 0 is Mom, whose id 5103 holds slot 1.
            val first = list.findViewHolderForAdapterPosition(0)!!.itemView
            assertEquals("Mom", first.findViewById<TextView>(R.id.scaleUserNameTv).text.toString())
            assertEquals(2, list.adapter!!.itemCount)
            // Unbinding must show the success toast, drop her row (2 rows become 1) and delete her
            // scale entry, leaving only 5104.
            first.findViewById<Button>(R.id.scaleUserUnbindBtn).performClick()
            assertEquals(app.getString(R.string.cancel_bind_success), ShadowToast.getTextOfLatestToast())
            assertEquals(1, list.adapter!!.itemCount)
            assertEquals(listOf("5104"), ScaleUserInfoRepositoryImpl.fetchScaleUsers(mac).map { it.userId })
            // The back key is sent through onKeyDown. Leaving the manage screen must finish both
            // it and the full-scale screen.
            manage.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            ShadowLooper.idleMainLooper()
            assertTrue(manage.isFinishing)
            assertTrue(full.isFinishing)
        } finally {
            LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver)
            // Removes both scale users by mac and deletes Mom, so the next run finds an empty
            // scale.
            ScaleUserInfoRepositoryImpl.deleteScaleUsers(mac, false)
            UserManager.deleteUser(5103L)
        }
    }

    @Test
    fun aBabyWeighedAloneIsMeasuredOnlyAfterTheAgreementIsTicked() {
        // With weighingMode 1, confirming on the explain screen leads to
        // BabyOneselfMeasureActivity.
        val baby = UserModel().apply { serverId = 5106L; nickName = "Noah"; weighingMode = 1 }
        val explain = Robolectric.buildActivity(BabyAddExplainActivity::class.java, BabyAddExplainActivity.newIntent(app, baby)).setup().get()
        val confirm = explain.findViewById<Button>(R.id.confirmBtn)
        // The confirm button stays disabled until the agreement row has been tapped.
        assertFalse(confirm.isEnabled)
        explain.findViewById<LinearLayout>(R.id.agreedLLy).performClick()
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        val toMeasure = shadowOf(explain).nextStartedActivity
        assertEquals(BabyOneselfMeasureActivity::class.java.name, toMeasure.component!!.className)
        // The baby's id travels under EXTRA_BABY_ID. The default of 0L would show that it is
        // missing.
        assertEquals(5106L, toMeasure.getLongExtra(BabyMeasureActivity.EXTRA_BABY_ID, 0L))
    }

    @Test
    fun theBabyHomePageShowsTheLatestWeightItsChangeAndOpensTheChartAndTheWeighing() {
        val baby = UserModel().apply { serverId = 5105L; nickName = "Lily" }
        // The baby is stored so the home page can find 5105 by the id in its intent.
        UserManager.saveUser(baby)
        listOf(1_700_000_000_000L to 6.0, 1_700_100_000_000L to 6.5).forEach { (time, kg) ->
            MeasuredDataModel.source().save(MeasuredDataModel().apply { userId = 5105L; timeStamp = time; weight = kg })
        }
        // Kilograms are set so the texts below end in "kg".
        SpHelper.putInt("unit_weight", UnitConverter.UNIT_KG)
        try {
            val home = Robolectric.buildActivity(BabyHomePageActivity::class.java, BabyHomePageActivity.newIntent(app, 5105L)).setup().get()
            assertEquals("Lily", home.titleBar()!!.titleTv.text.toString())
            // The latest weight is 6.5 kg. The change is shown with its sign: 6.5 - 6.0 gives
            // "+0.5kg".
            assertEquals("6.5kg", home.findViewById<TextView>(R.id.babyWeightTv).text.toString())
            assertEquals("+0.5kg", home.findViewById<TextView>(R.id.babyCompareWeightTv).text.toString())
            home.findViewById<Button>(R.id.measuringBtn).performClick()
            val toMeasure = shadowOf(home).nextStartedActivity
            assertEquals(BabyMeasureActivity::class.java.name, toMeasure.component!!.className)
            assertEquals(5105L, toMeasure.getLongExtra(BabyMeasureActivity.EXTRA_BABY_ID, 0L))
            home.titleBar()!!.rightIv.performClick()
            // The title bar's right icon opens a popup, which the application-wide shadow records
            // as its latest popup window.
            val menu = shadowOf(app).latestPopupWindow!!.contentView as android.view.ViewGroup
            // The menu's items are found by their text, since the chart entry has no id of its
            // own.
            val charts = (0 until menu.childCount).map { menu.getChildAt(it) as TextView }.first { it.text == app.getString(R.string.TabBar_charts) }
            charts.performClick()
            val toChart = shadowOf(home).nextStartedActivity
            assertEquals(FriendChartActivity::class.java.name, toChart.component!!.className)
        } finally {
            SpHelper.remove("unit_weight")
            MeasureDataRepositoryImpl.deleteMeasureData("5105")
            UserManager.deleteUser(5105L)
            UserManager.setCurrentUser(null)
        }
    }

    @Test
    fun theBabyDetailShowsTheBabyAndItsRecordsDeletesAConfirmedRecordAndSendsAWeighingWithoutAScaleToAddingOne() {
        val baby = UserModel().apply {
            serverId = 5107L; nickName = "Mia"
            // The birthday is ten days back, and the screen is expected to show it as "11 days".
            birthday = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_YEAR, -10) }.time
        }
        // Growth records take timestamps in seconds, unlike the milliseconds used by
        // MeasuredDataModel. The second record is one day, 86,400 s, after the first.
        listOf(1_716_000_000L to 6.0, 1_716_086_400L to 6.5).forEach { (time, kg) ->
            GrowthRecordDataRepositoryImpl.saveGrowthRecord(GrowthRecordDataBean().apply { userId = "5107"; timestamp = time; weight = kg })
        }
        // With no bound device, asking to weigh the baby leads to the add-scale dialog.
        BindDeviceRepositoryImpl.deleteAll()
        try {
            val detail = Robolectric.buildActivity(BabyDetailActivity::class.java, BabyDetailActivity.newIntent(app, baby)).setup().get()
            assertEquals("Mia", detail.findViewById<TextView>(R.id.babyNameTv).text.toString())
            assertEquals("11 days", detail.findViewById<TextView>(R.id.babyBirthdayTv).text.toString())
            val list = detail.findViewById<RecyclerView>(R.id.babyMeasureDataRv)
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            assertEquals(4, list.adapter!!.itemCount) // a day heading and its record, twice (newest first)
            // Position 1 is the newest record, placed under the first day heading.
            val newest = list.findViewHolderForAdapterPosition(1)!!.itemView
            assertEquals("Weight 6.5kg +0.5kg", newest.findViewById<TextView>(R.id.babyDetailWeightTv).text.toString())
            newest.findViewById<Button>(R.id.babyDetailDeleteBtn).performClick()
            val confirm = ShadowDialog.getLatestDialog()
            // The second child of the dialog's button bar confirms the delete.
            confirm.findViewById<LinearLayout>(R.id.dialog_btn_bar).getChildAt(1).performClick()
            // The list goes from 4 rows to 2, because the record goes and so does its day heading.
            assertEquals(2, list.adapter!!.itemCount)
            assertEquals(listOf(6.0), GrowthRecordDataRepositoryImpl.fetchGrowthRecordList("5107").map { it.weight })
            detail.findViewById<TextView>(R.id.babyMeasureWeightTv).performClick()
            val addScale = ShadowDialog.getLatestDialog()
            // Checking !== confirm makes sure this is a new dialog and not the delete confirmation
            // still reported as the latest.
            assertTrue(addScale.isShowing && addScale !== confirm)
            addScale.findViewById<LinearLayout>(R.id.dialog_btn_bar).getChildAt(1).performClick()
            val toAdd = shadowOf(detail).nextStartedActivity
            assertEquals(AddBindDeviceActivity::class.java.name, toAdd.component!!.className)
            // The add-device screen is opened with form type 1.
            assertEquals(1, toAdd.getIntExtra("bind_device_form_type", 0))
        } finally {
            // Both records are deleted by id and timestamp in case the test failed before its own
            // delete ran.
            listOf(1_716_000_000L, 1_716_086_400L).forEach { GrowthRecordDataRepositoryImpl.deleteGrowthRecord("5107", null, it) }
        }
    }
}
