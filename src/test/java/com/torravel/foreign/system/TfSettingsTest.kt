/*
 * Tests the settings screens one by one under Robolectric. Each screen opens through its intent
 * factory and takes clicks, touches or typed values. The test then checks what was stored, which
 * screen was started, or which toast or dialog appeared. Taps on ButterKnife-bound views go
 * through a helper that runs the main looper so the shared tap debounce reopens, and the debounce
 * is forced open before every test. The signed-in user, the preference store and the local data
 * persist between tests, so tests that change them restore the values later tests expect. Work
 * finishing off the main thread, such as the version check against the local server, is awaited by
 * polling the looper.
 */
package com.torravel.foreign.system

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.UnitConverter
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.other.widget.dialog.CommonDialog
import com.torravel.foreign.other.widget.slidebar.Country
import com.torravel.foreign.other.widget.switchbutton.SwitchButton
import com.torravel.foreign.system.view.activity.AccessLocationDescActivity
import com.torravel.foreign.system.view.activity.BodyCompositionActivity
import com.torravel.foreign.system.view.activity.CupTypeSelectActivity
import com.torravel.foreign.system.view.activity.DeviceLockActivity
import com.torravel.foreign.system.view.activity.PickCountryActivity
import com.torravel.foreign.system.view.activity.SHealthActivity
import com.torravel.foreign.system.view.activity.SettingResistanceActivity
import com.torravel.foreign.system.view.activity.UnitShiftActivity
import com.torravel.foreign.system.view.activity.UnitShiftSelectActivity
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.user.model.UserModel
import app.base.core.health.water.WaterTargetManager
import com.torravel.foreign.main.model.VersionData
import com.torravel.foreign.system.view.activity.NewSystemActivity
import com.torravel.foreign.system.view.activity.UpgradeActivity
import com.torravel.foreign.system.view.activity.WaterGoalSetActivity
import com.torravel.foreign.system.view.activity.DevicePassWordActivity
import com.torravel.foreign.system.view.widget.PhotoViewActivity
import lib.common.app.water.cup.CupCapacityUtil
import android.view.ViewGroup
import android.widget.NumberPicker
import cloud.CloudServer
import cloud.TfAppVersionCloud
import com.dravanex.oversea.base.net.Api
import com.dravanex.oversea.repository.RemindRepositoryImpl
import com.torravel.foreign.base.config.AppConfig
import com.torravel.foreign.other.widget.datapicker.HeightPickerDialog
import com.torravel.foreign.system.view.activity.AboutActivity
import com.torravel.foreign.system.view.activity.WeighRemindActivity
import com.torravel.foreign.system.view.activity.LanguageChooseActivity
import com.torravel.foreign.system.view.activity.ThemeColorActivity
import com.torravel.foreign.system.view.activity.WeightChangePromptActivity
import com.torravel.foreign.system.view.activity.SettingH5UrlActivity
import com.torravel.foreign.main.view.activity.LauncherActivity
import com.torravel.foreign.main.view.activity.MainActivity
import com.torravel.foreign.base.BaseApplication
import app.common.config.h5.store.H5UrlStore
import org.robolectric.shadows.ShadowProcess
import com.torravel.foreign.system.view.activity.SetGoalActivity
import com.torravel.foreign.system.view.widget.RulerView
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.user.bean.MeasureDataBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** TF's settings screens, each opened by its own intent factory from the app's start. */
@RunWith(RobolectricTestRunner::class)
class TfSettingsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().get()

    /** A tap on a ButterKnife-bound view: its debouncing listener takes one tap until the main looper runs again. */
    private fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** ButterKnife's tap debounce is static: a tap of an earlier test whose looper never ran again leaves it shut. */
    @Before
    fun openTapDebounce() {
        // Sets the listener class's private static enabled flag by reflection; passing null as the
        // receiver is how a static field is set.
        Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
    }

    /**
     * Sends a real down and up touch at (10, 10), for views that act on touch events rather than
     * on performClick, then runs what the touch posted.
     */
    private fun tap(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The user family keeps the signed-in user in memory across tests: forgotten after each. */
    @After
    fun forgetUser() = UserManager.setCurrentUser(null)

    private fun signIn(): UserModel {
        UserManager.saveLogin("tf@example.com", com.google.gson.JsonParser.parseString("""{"user":{"user_id":"4242","account_name":"tf"},"token":"token"}""").asJsonObject)
        // !! fails if saveLogin did not make user 4242 the current user.
        return UserManager.getCurrentUser()!!
    }

    @Test
    fun theChosenWeightUnitIsStored() {
        val select = open(UnitShiftSelectActivity::class.java, UnitShiftSelectActivity.createIntent(app))
        // Opens the weight unit list, whose start is read from the shadow and then built as a real
        // activity.
        select.findViewById<View>(R.id.rl_weight_unit_shift).performClick()
        val units = open(UnitShiftActivity::class.java, shadowOf(select).nextStartedActivity)
        units.findViewById<LinearLayout>(R.id.unitListLl).getChildAt(1).performClick() // lb
        // Picking a unit closes the list at once.
        assertTrue(units.isFinishing)
        assertTrue(UnitConverter.isLb())
        SpHelper.put("unit_weight", 1, 0L, 1) // the app's store outlives this test: kg again for the tests after it
    }

    @Test
    fun tenImpedanceValuesAreKept() {
        // The ten fields in the order of the values typed into them, 400 to 409.
        val ids = intArrayOf(R.id.lh20et, R.id.lf20et, R.id.rh20et, R.id.rf20et, R.id.t20et, R.id.lh100et, R.id.lf100et, R.id.rh100et, R.id.rf100et, R.id.t100et)
        val screen = open(SettingResistanceActivity::class.java, SettingResistanceActivity.createIntent(app))
        ids.forEachIndexed { i, id -> screen.findViewById<EditText>(id).setText("${400 + i}") }
        screen.findViewById<Button>(R.id.saveBtn).performClick()
        assertTrue(screen.isFinishing)
        val again = open(SettingResistanceActivity::class.java, SettingResistanceActivity.createIntent(app))
        // The reopened screen shows 400 as 400.0, so the values are kept as numbers, not as the
        // typed text.
        ids.forEachIndexed { i, id -> assertEquals("${400 + i}.0", again.findViewById<EditText>(id).text.toString()) }
    }

    @Test
    fun samsungHealthDoesNotConnectHereSoTheSwitchGoesBackOff() {
        val screen = open(SHealthActivity::class.java, SHealthActivity.createIntent(app))
        tap(screen.switchBtn)
        // The touch cannot leave the switch on, because no connection is made under the test, so
        // it reads off again.
        assertFalse(screen.switchBtn.checkStatus)
        // The read's default is true, so a false result proves that false was stored.
        assertFalse(SpHelper.getBoolean("sHealth_switch", true))
    }

    @Test
    fun cupSizesAreSavedPerUserAndOutOfRangeOnesRefused() {
        val user = signIn()
        val screen = open(CupTypeSelectActivity::class.java, CupTypeSelectActivity.newIntent(app))
        // 500 is the big cup's starting size for a user with no sizes stored.
        assertEquals("500", screen.findViewById<EditText>(R.id.bigCupValueEt).text.toString())
        screen.findViewById<EditText>(R.id.smallCupValueEt).setText("250")
        // 6000 is over the allowed capacity: a toast says so and the screen stays open.
        screen.findViewById<EditText>(R.id.bigCupValueEt).setText("6000")
        screen.findViewById<View>(R.id.cupTypeSureBtn).performClick()
        assertEquals(app.getString(R.string.capacity_too_big), ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
        screen.findViewById<EditText>(R.id.bigCupValueEt).setText("600")
        screen.findViewById<View>(R.id.cupTypeSureBtn).performClick()
        // 600 is accepted and the screen closes.
        assertTrue(screen.isFinishing)
        // Capacities are kept under the user's server id, the small cup in slot 0 and the big cup
        // in slot 2.
        assertEquals(250, CupCapacityUtil.getCapacity(user.serverId, 0))
        assertEquals(600, CupCapacityUtil.getCapacity(user.serverId, 2))
    }

    @Test
    fun anEmptyCupSizeIsRefusedWithItsMessage() {
        signIn()
        val screen = open(CupTypeSelectActivity::class.java, CupTypeSelectActivity.newIntent(app))
        // An empty field is refused with the too-small message rather than being read as a number.
        screen.findViewById<EditText>(R.id.smallCupValueEt).setText("")
        screen.findViewById<View>(R.id.cupTypeSureBtn).performClick()
        assertEquals(app.getString(R.string.capacity_too_small), ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun anEmptyImpedanceFieldIsNotStored() {
        val screen = open(SettingResistanceActivity::class.java, SettingResistanceActivity.createIntent(app))
        screen.findViewById<EditText>(R.id.lh20et).setText("")
        screen.findViewById<Button>(R.id.saveBtn).performClick()
        // A single empty field is enough to keep the screen from closing.
        assertFalse(screen.isFinishing)
    }

    @Test
    fun bodyCompositionSwitchesAreKept() {
        signIn()
        val screen = open(BodyCompositionActivity::class.java, BodyCompositionActivity.createIntent(app))
        tap(screen.findViewById(R.id.bodyTypeSwitchButton)) // both start on; body type goes off
        // The stored index_extension value after body type goes off; age stays on.
        assertEquals(0x4000, SpHelper.getInt("index_extension", 0))
        val again = open(BodyCompositionActivity::class.java, BodyCompositionActivity.createIntent(app))
        // A new screen shows both switches as they were left, so their state comes back from the
        // store.
        assertFalse(again.findViewById<SwitchButton>(R.id.bodyTypeSwitchButton).checkStatus)
        assertTrue(again.findViewById<SwitchButton>(R.id.ageSwitchButton).checkStatus)
    }

    @Test
    fun theLocationPageOpensTheLocationSettings() {
        val screen = open(AccessLocationDescActivity::class.java, AccessLocationDescActivity.newIntent(app))
        screen.findViewById<View>(R.id.agreeBtn).performClick()
        // Agreeing starts the system's location source settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).nextStartedActivity.action)
    }

    @Test
    fun forgettingTheLockPasswordAsksThenLogsOut() {
        var loggedOut = false
        // Registered on the local broadcast manager, the same channel the logout is sent on.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { loggedOut = true }
        }, IntentFilter("kit_new_action_user_logout"))
        val lock = Robolectric.buildActivity(DeviceLockActivity::class.java).setup().get()
        lock.findViewById<View>(R.id.forgetTextView).performClick()
        val dialog = ShadowDialog.getLatestDialog() as CommonDialog
        assertEquals(app.getString(R.string.MyViewController_doLogOut), dialog.findViewById<TextView>(R.id.dialogMessageTv).text.toString())
        val buttons = dialog.findViewById<LinearLayout>(R.id.dialog_btn_bar)
        assertEquals(2, buttons.childCount) // cancel and sure
        // Child 1 is the confirming button.
        buttons.getChildAt(1).performClick()
        assertFalse(dialog.isShowing)
        // Local broadcasts are delivered from a handler on the main looper, so the receiver runs
        // only after this idle.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(loggedOut)
    }

    @Test
    fun aCountryIsPickedFromTheFilteredList() {
        val screen = open(PickCountryActivity::class.java, Intent(app, PickCountryActivity::class.java))
        screen.findViewById<EditText>(R.id.et_search).setText("germany")
        val list = screen.findViewById<RecyclerView>(R.id.rv_pick)
        // measure(0, 0) is an unspecified measure; the layout that follows creates the view
        // holders the position lookup needs.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // row 0 is the letter G
        // The picked country comes back as the activity's result under "country".
        val picked = shadowOf(screen).resultIntent.getParcelableExtra<Country>("country")!!
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("+49", picked.code)
    }

    @Test
    fun theWaterGoalIsSavedWithinItsRange() {
        signIn()
        val screen = open(WaterGoalSetActivity::class.java, WaterGoalSetActivity.createIntent(app))
        // 2000 is the starting goal.
        assertEquals("2000", screen.findViewById<EditText>(R.id.waterGoalValueEt).text.toString())
        screen.findViewById<EditText>(R.id.waterGoalValueEt).setText("300")
        screen.findViewById<View>(R.id.waterSureBtn).performClick()
        // 300 is below the allowed range and is refused with a toast.
        assertEquals(app.getString(R.string.target_too_small), ShadowToast.getTextOfLatestToast())
        screen.findViewById<EditText>(R.id.waterGoalValueEt).setText("2500")
        screen.findViewById<View>(R.id.waterSureBtn).performClick()
        assertTrue(screen.isFinishing)
        // The accepted goal is read back through WaterTargetManager.
        assertEquals(2500, WaterTargetManager.getWaterTarget())
    }

    @Test
    fun anUpdateNotTakenNowIsNotOfferedAgain() {
        // A version marked as available, so the screen has an update to offer.
        val version = VersionData().apply { versionName = "3.0.0"; updateAvailable = true }
        val screen = open(UpgradeActivity::class.java, UpgradeActivity.createIntent(app, version))
        assertEquals("3.0.0", screen.findViewById<TextView>(R.id.contentTv).text.toString())
        screen.findViewById<View>(R.id.cancelBtn).performClick()
        assertTrue(screen.isFinishing)
        // Cancelling records the update as declined, so hasUpdate now reports none.
        assertFalse(version.hasUpdate())
        SpHelper.putBoolean(VersionData.NEW_VERSION_KEY, false) // the app's store outlives this test: later ones start undeclined
    }

    @Test
    fun picturesOpenLargeWithTheirCount() {
        // Two small PNG files in the cache, written as real images so the viewer can load them.
        val files = (1..2).map { java.io.File(app.cacheDir, "p$it.png").apply {
            outputStream().use { out -> android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out) }
        }.absolutePath }
        // Opened at index 1, the second picture; the counter shows positions counted from 1.
        val screen = open(PhotoViewActivity::class.java, PhotoViewActivity.newIntentForUrls(app, ArrayList(files), 1))
        assertEquals("2", screen.findViewById<TextView>(R.id.position).text.toString())
        assertEquals("2", screen.findViewById<TextView>(R.id.sum).text.toString())
    }

    @Test
    fun theSettingsScreenOpensEachSetting() {
        val screen = open(NewSystemActivity::class.java, Intent(app, NewSystemActivity::class.java))
        // Every row of the settings list is cast to TextView, and the password row is found by its
        // label.
        val rows = screen.findViewById<LinearLayout>(R.id.settingsLl)
        (0 until rows.childCount).map { rows.getChildAt(it) as TextView }
            .first { it.text == app.getString(R.string.SystemViewController_password) }.performClick()
        assertEquals(DevicePassWordActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    /**
     * Depth-first collection of every NumberPicker under a view, in layout order; the time and
     * height dialogs are read through it.
     */
    private fun pickers(view: View): List<NumberPicker> = when (view) {
        is NumberPicker -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { pickers(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun idleUntil(done: () -> Boolean) {
        // Polls up to 400 times, 25 ms apart, about ten seconds in all; on timeout it returns
        // quietly and the caller's assertion then fails.
        for (i in 1..400) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(25) }
    }

    @Test
    fun threeWeighRemindersAreSetThroughTheTimePicker() {
        // Exact alarms must be allowed for the reminders to be scheduled.
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val screen = open(WeighRemindActivity::class.java, WeighRemindActivity.intentFor(app))
        // Each row opens a time dialog whose first two pickers are the hour and the minute.
        listOf(R.id.onClickOne, R.id.onClickTwo, R.id.onClickThree).forEachIndexed { i, row ->
            click(screen.findViewById(row))
            val dialog = ShadowDialog.getLatestDialog()
            val (hour, minute) = pickers(dialog.window!!.decorView)
            // Row i gets hour 6 + i and minute 15 × i, which gives 6:00, 7:15 and 8:30.
            hour.value = 6 + i; minute.value = 15 * i
            click(dialog.findViewById(R.id.confirmBtn))
        }
        listOf(1, 2, 3).forEach { id ->
            val remind = RemindRepositoryImpl.fetchRemind(id)!!
            // Reminder ids start at 1, so id has hour 5 + id and minute 15 × (id − 1); id 3 gives
            // 8 and 30. Hour and minute are stored as text and the enable flag as 1.
            assertEquals(listOf("${5 + id}", "${15 * (id - 1)}", 1), listOf(remind.remindHour, remind.remindMinute, remind.enableFlag))
        }
        assertTrue(screen.findViewById<SwitchButton>(R.id.switchButton3).checkStatus)
        // One alarm per reminder.
        assertEquals(3, shadowOf(app.getSystemService(android.app.AlarmManager::class.java)).scheduledAlarms.size)
    }

    @Test
    fun theChosenHeightComesBackToItsCaller() {
        val host = open(NewSystemActivity::class.java, Intent(app, NewSystemActivity::class.java))
        var chosen = 0
        // The builder starts the picker at 170 cm, and the listener ignores its second argument.
        HeightPickerDialog.Builder().setListener { value, _ -> chosen = value }.setCm(170).setUnit("cm")
            .setContext(host).build().show()
        val dialog = ShadowDialog.getLatestDialog()
        // The first picker holds the centimetres.
        pickers(dialog.window!!.decorView)[0].value = 182
        click(dialog.findViewById(R.id.confirmBtn))
        assertEquals(182, chosen)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aboutShowsTheVersionAndOpensTheUpgradeForANewerOne() {
        val cloud = CloudServer(Api.SERVER_URL).start()
        try {
            // The local server offers 99.0.0, newer than the version the screen shows.
            cloud.upgradeAndMember.appReleases.releases.add(TfAppVersionCloud.Release("99.0.0", "http://localhost/app.apk"))
            val screen = open(AboutActivity::class.java, AboutActivity.getStartIntent(app))
            assertEquals(AppConfig.VERSION_NAME, screen.findViewById<TextView>(R.id.versionTv).text.toString())
            click(screen.findViewById(R.id.newVersionLy))
            var next: Intent? = null
            // nextStartedActivity consumes the intent, so the one found is kept in next when the
            // poll ends.
            idleUntil { shadowOf(screen).nextStartedActivity?.also { next = it } != null }
            assertEquals(UpgradeActivity::class.java.name, next!!.component!!.className)
        } finally {
            cloud.stop()
        }
    }
    @Test
    fun aChosenLanguageIsStoredAndTheLauncherRestarted() {
        val screen = open(LanguageChooseActivity::class.java, LanguageChooseActivity.getStartIntent(app))
        val list = screen.findViewById<RecyclerView>(R.id.languageRly)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick() // row 0 follows the system; 2 is en_GB
        var next: Intent? = null
        idleUntil { shadowOf(screen).nextStartedActivity?.also { next = it } != null }
        assertEquals(LauncherActivity::class.java.name, next!!.component!!.className)
        // The launcher starts with CLEAR_TASK set, so it comes up in a fresh task.
        assertTrue(next!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // The stored choice: the language code, its place in the language list, its region and the
        // chosen flag.
        assertEquals(listOf("en_GB", 1, "GB", true), listOf(SpHelper.getString("sp_key_language", ""), SpHelper.getInt("sp_key_locale", 0),
            SpHelper.getString("sp_key_language_area", ""), SpHelper.getBoolean("is_setting_language", false)))
        SpHelper.put("is_setting_language", false, 0L, 1); SpHelper.put("sp_key_language", "", 0L, 1) // the app's store outlives this test
    }

    @Test
    fun aChosenThemeColourIsStoredAndAppliedByTheApp() {
        val screen = open(ThemeColorActivity::class.java, ThemeColorActivity.createIntent(app))
        val list = screen.findViewById<RecyclerView>(R.id.themeColorRecyclerView)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick() // 0xFF6F91
        // The colour is stored as a signed int, so the ARGB constant is converted with toInt().
        assertEquals(0xFFFF6F91.toInt(), SpHelper.getInt("theme_color", 0))
        // The inverse colour is 255 minus each channel: 0xFF, 0x6F and 0x91 give 0x00, 0x90 and
        // 0x6E.
        assertEquals(android.graphics.Color.rgb(0x00, 0x90, 0x6E), (app as BaseApplication).themeInverseColor)
        // Restores the default colour, and updateThemeColor recomputes the app's held colours from
        // it for later tests.
        SpHelper.put("theme_color", com.torravel.foreign.base.config.AppConstants.DEFAULT_THEME_COLOR, 0L, 1)
        (app as BaseApplication).updateThemeColor()
    }

    @Test
    fun theWeightChangePromptOpensTheMeasureTab() {
        val screen = open(WeightChangePromptActivity::class.java, WeightChangePromptActivity.createIntent(app))
        screen.findViewById<View>(R.id.toMeasure).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // Tab index 0 is the measure tab the prompt sends the user to.
        assertEquals(0, next.getIntExtra("key_tab_index", -1))
    }

    @Test
    fun aChosenH5AddressIsKeptOnThisMachineAndTheAppRestarts() {
        val screen = open(SettingH5UrlActivity::class.java, SettingH5UrlActivity.newIntent(app))
        val exits = mutableListOf<Int>()
        System.setSecurityManager(object : SecurityManager() { // the restart ends the process with System.exit: kept from ending the test JVM
            // Left empty so that setSecurityManager(null) in the finally block is allowed.
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(status: Int) { exits += status; throw SecurityException("exit") }
        })
        // The tapped row saves its choice and restarts, which ends in System.exit; that call
        // surfaces here as the thrown SecurityException.
        try { screen.findViewById<View>(R.id.jw_url).performClick() } catch (e: SecurityException) { } finally { System.setSecurityManager(null) }
        // Exactly one exit call, with status 0.
        assertEquals(listOf(0), exits)
        // Before exiting, the restart kills the process and starts the launcher.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()))
        assertEquals(LauncherActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        val again = open(SettingH5UrlActivity::class.java, SettingH5UrlActivity.newIntent(app))
        // A new screen shows the address the tapped row chose, so it was stored.
        assertEquals("http://localhost:4040", again.findViewById<TextView>(R.id.test_h5_url).text.toString())
        // Clears the stored address for later tests.
        H5UrlStore.saveH5Url("")
    }

    /** Signs in a man of 170 cm whose last measurement is 70 kg. */
    private fun signInAt70Kg() = signIn().apply { height = 170; gender = 1 }.also {
        UserManager.saveUser(it)
        // The measurement belongs to user 4242, the id signIn gives.
        MeasureDataRepositoryImpl.saveMeasureData(MeasureDataBean().apply { userId = "4242"; setTimeStamp(1_700_000_000); weight = 70.0 })
    }

    @Test
    fun theWeightGoalPickedOnTheRulerIsKeptWithTheBodyFatGoal() {
        val user = signInAt70Kg()
        val screen = open(SetGoalActivity::class.java, Intent(app, SetGoalActivity::class.java))
        // The rulers are drawn on this offscreen canvas before confirming, so they settle on the
        // values they show.
        val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1000, 300, android.graphics.Bitmap.Config.ARGB_8888))
        val ruler = screen.findViewById<RulerView>(R.id.rulerView) // offers the standard weight, 63 kg at 170 cm
        // partitionWidth is one mark's width in pixels, read by reflection so that a drag of two
        // marks moves the value by exactly two kg.
        val step = RulerView::class.java.getDeclaredField("partitionWidth").apply { isAccessible = true }.getFloat(ruler)
        val t = SystemClock.uptimeMillis()
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500f, 10f, 0))
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 500f - 2 * step, 10f, 0)) // two kg up
        ruler.draw(canvas); screen.findViewById<RulerView>(R.id.bodyfatRulerView).draw(canvas)
        click(screen.findViewById(R.id.sureBtn))
        assertTrue(screen.isFinishing)
        // 63 kg plus 2 is 65, and the body fat goal is held as the text "16.0".
        assertEquals(listOf(65f, "16.0"), listOf(user.goalWeight, user.bodyfatGoal))
        // Read back from the store, not only from the in-memory user.
        assertEquals(65f, UserManager.findById(4242)!!.goalWeight)
        MeasureDataRepositoryImpl.deleteMeasureData("4242") // the app's store outlives this test
    }

    @Test
    fun theWeightGoalTheRulerShowsIsKeptOnceTheScreenIsDrawn() {
        signInAt70Kg()
        val screen = open(SetGoalActivity::class.java, Intent(app, SetGoalActivity::class.java))
        val window = screen.window.decorView // offers the standard weight, 63 kg at 170 cm
        // Draws the whole window at its own size, so the ruler settles on the 63 kg it offers
        // before the confirm.
        window.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.width, window.height, android.graphics.Bitmap.Config.ARGB_8888)))
        click(screen.findViewById(R.id.sureBtn))
        assertEquals(63f, UserManager.findById(4242)!!.goalWeight)
        MeasureDataRepositoryImpl.deleteMeasureData("4242") // the app's store outlives this test
    }

    @Test
    fun aStoredWeightGoalConfirmedWithoutMovingTheRulerIsKept() {
        // A stored goal of 70 kg and no drawing: the confirm must keep 70 rather than the ruler's
        // standard 63.
        val user = signIn().apply { height = 170; gender = 1; goalWeight = 70f }
        UserManager.saveUser(user)
        MeasureDataRepositoryImpl.saveMeasureData(MeasureDataBean().apply { userId = "4242"; setTimeStamp(1_700_000_000); weight = 70.0 })
        val screen = open(SetGoalActivity::class.java, Intent(app, SetGoalActivity::class.java))
        click(screen.findViewById(R.id.sureBtn))
        assertEquals(70f, UserManager.findById(4242)!!.goalWeight)
        MeasureDataRepositoryImpl.deleteMeasureData("4242") // the app's store outlives this test
        // Sets the goal back to 0, so later tests start without a stored goal.
        UserManager.saveUser(user.apply { goalWeight = 0f })
    }
}
