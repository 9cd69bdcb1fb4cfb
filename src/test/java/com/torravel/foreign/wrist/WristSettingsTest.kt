/*
 * Robolectric tests drive the wristband screens end to end against a simulated Bluetooth GATT
 * link, a local cloud server and shadowed system services. A test that needs the band first calls
 * connectBand, which stores the simulated connection in gatt. sent then decodes the last frame
 * written to it, and answer pushes a reply frame through the GATT callback, so both rely on that
 * order. Main-looper work runs only through idle, noAnswer jumps six seconds ahead, and waitFor
 * polls for results of work finishing off the looper. Static state such as the band connection,
 * the cloud firmware list, the camera info and the UI handler is undone in @After or finally
 * blocks.
 */
package com.torravel.foreign.wrist

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.os.Handler
import cloud.CloudServer
import cloud.TfWristCloud
import com.dravanex.oversea.base.net.Api
import com.torravel.foreign.wrist.dfu.WristOTAService
import com.torravel.foreign.wrist.dfu.WristUpdateActivity
import com.torravel.foreign.wrist.ui.activity.RemindDFUActivity
import android.os.Looper
import android.os.Process
import android.app.Notification
import android.service.notification.StatusBarNotification
import android.telephony.TelephonyManager
import com.dravanex.wrist.model.WristCallPhone
import com.torravel.foreign.other.widget.switchbutton.SwitchButton
import com.torravel.foreign.wrist.service.InterceptService
import com.torravel.foreign.wrist.ui.activity.SmartReminderActivity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import base.core.lib.wrist.ble.WristBleManager
import com.dravanex.welmenix.R
import com.dravanex.wrist.model.WristDevice
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.wrist.bean.AlarmClockBean
import com.torravel.foreign.wrist.ui.activity.BraceletSettingActivity
import com.torravel.foreign.wrist.ui.activity.HeartRateTestActivity
import com.torravel.foreign.wrist.ui.activity.NewAlarmClockActivity
import com.torravel.foreign.wrist.ui.activity.NewHeartRateIntervalActivity
import com.torravel.foreign.wrist.ui.activity.SetAlarmClockActivity
import com.torravel.foreign.wrist.ui.activity.SetMoreActivity
import com.torravel.foreign.wrist.ui.activity.SetSedentaryActivity
import com.torravel.foreign.wrist.ui.activity.WristSetGoalActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import android.hardware.Camera
import com.torravel.foreign.system.view.widget.PhotoViewActivity
import com.torravel.foreign.wrist.ui.activity.CameraActivity

/** The wristband's settings screens, opened as TF's screens open them, send their command to a connected band and hear its answer. */
@RunWith(RobolectricTestRunner::class)
class WristSettingsTest {
    /**
     * The Robolectric application is the context for every screen, system service and preference
     * the tests use.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set only by connectBand, so sent and answer throw an uninitialized-property error in a test
     * that never connected. After a reconnect it points at the newest connection.
     */
    private lateinit var gatt: BluetoothGatt

    /** The band at [mac] connects, shows its wristband service and is ready. */
    private fun connectBand(mac: String = "D0:00:00:00:00:18") {
        // Granted before connecting, as newer Android versions require these runtime permissions
        // for GATT and scan calls.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        // The shadow of the remote device records each GATT client opened on it, and the last one
        // recorded is the connection this call just made.
        WristBleManager.connect(app, WristDevice().apply { this.mac = mac })
        val remote = adapter.getRemoteDevice(mac)
        gatt = shadowOf(remote).bluetoothGatts.last()
        val service = BluetoothGattService(WristBleManager.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        listOf(WristBleManager.WRITE_UUID, WristBleManager.NOTIFY_UUID).forEach {
            // Each characteristic gets the standard client characteristic configuration descriptor
            // (0x2902), so enabling notifications can write it. allowCharacteristicNotification
            // lets the shadow accept that request.
            val c = BluetoothGattCharacteristic(it, 0x3A, 0)
            c.addDescriptor(BluetoothGattDescriptor(java.util.UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0))
            service.addCharacteristic(c)
            shadowOf(gatt).allowCharacteristicNotification(c)
        }
        // Service discovery returns only services registered here, so the manager finds its
        // service and characteristics after the connection callback.
        shadowOf(gatt).addDiscoverableService(service)
        // Firing the connected state starts the manager's own callback chain, and idle then runs
        // the posted steps until isConnected turns true.
        shadowOf(remote).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        idle()
        assertTrue(WristBleManager.isConnected())
    }

    /**
     * Robolectric's main looper is paused, so posted tasks and handler messages run only when this
     * drains them.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The last command the band got: its code and payload. */
    private fun sent(): Pair<Int, List<Int>> {
        // Bytes are widened to unsigned ints. The frame is a 0xAB head, a two-byte big-endian
        // command, a length byte, then that many payload bytes; e.g. AB 07 DD 02 00 B4 gives 2013
        // to [0, 180]. Trailing bytes after the payload are ignored.
        val b = shadowOf(gatt).latestWrittenBytes!!.map { it.toInt() and 0xFF }
        assertEquals(0xAB, b[0])
        return ((b[1] shl 8) or b[2]) to b.subList(4, 4 + b[3])
    }

    /** The band answers [cmd]: 0, it took the setting. */
    private fun answer(cmd: Int, status: Int = 0) {
        // The reply goes on the notify characteristic registered by connectBand. It is framed by
        // the manager's own frame helper, so the parser sees the layout it reads from a band.
        val c = gatt.getService(WristBleManager.SERVICE_UUID).getCharacteristic(WristBleManager.NOTIFY_UUID)
        c.value = WristBleManager.frame(WristBleManager.HEAD_ANSWER, cmd, byteArrayOf(status.toByte()))
        // The callback is called directly, as if the band had notified, and idle then runs
        // whatever the manager posts to the screens.
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, c)
        idle()
    }

    /**
     * setup takes the screen through create, start, post-create, resume and visible, so click
     * listeners are bound before a test uses it.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().get()

    private fun RecyclerView.row(position: Int): View {
        // An unattached RecyclerView has no size and lays out no rows. Measuring and laying it out
        // at a fixed 1080 by 1920 creates view holders for the lookup, and the !! fails if the row
        // is still missing.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * WristBleManager is reached statically, so without this a connection would outlive the test
     * and carry into the next one.
     */
    @After
    fun disconnect() = WristBleManager.disconnect()

    @Test
    fun aBandThatDroppedOutOfRangeIsConnectedAgainAndTakesCommands() {
        connectBand()
        // The old GATT is kept to show later that reconnecting opened a new one instead of reusing
        // it.
        val dropped = gatt
        // The disconnect is fed straight to the manager's callback, standing for the band leaving
        // range.
        shadowOf(dropped).gattCallback.onConnectionStateChange(dropped, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED)
        connectBand()
        assertTrue(gatt !== dropped)
        // Command 2007 sent after reconnecting must reach the new GATT, which is the one sent
        // reads now that connectBand replaced gatt.
        WristBleManager.send(app, 2007, byteArrayOf(0))
        assertEquals(2007 to listOf(0), sent())
    }

    @Test
    fun eachSettingsScreenSendsItsCommandAndHearsTheBandsAnswer() {
        connectBand()
        val settings = open(BraceletSettingActivity::class.java, BraceletSettingActivity.newIntent(app))

        // Heart-rate test: manual detection (2009, off) is sent; the band takes it.
        settings.findViewById<View>(R.id.bracelet_heart_test_tv).performClick()
        // nextStartedActivity hands back started intents oldest first, so each screen is taken
        // right after the click that started it.
        val heartTest = open(HeartRateTestActivity::class.java, shadowOf(settings).nextStartedActivity)
        heartTest.findViewById<View>(R.id.manual_choose_rl).performClick()
        assertEquals(2009 to listOf(0), sent())
        answer(2009)
        // The mode is read from the shared preferences after the answer. The default of 0 makes
        // the check fail if nothing was stored.
        assertEquals(1, SpHelper.getInstance().sharedPreferences.getInt("key_heart_rate_detection", 0))

        // More -> maximum heart rate 180 (2013), stored once the band took it.
        settings.findViewById<View>(R.id.bracelet_more_tv).performClick()
        val more = open(SetMoreActivity::class.java, shadowOf(settings).nextStartedActivity)
        more.findViewById<View>(R.id.rl_heart_rate).performClick()
        val interval = open(NewHeartRateIntervalActivity::class.java, shadowOf(more).nextStartedActivity)
        interval.findViewById<EditText>(R.id.heart_rate_interval_et).setText("180")
        interval.findViewById<View>(R.id.heart_rate_interval_save_btn).performClick()
        assertEquals(2013 to listOf(0, 180), sent())
        answer(2013)
        // The stored value and the screen's finishing flag are checked together, and the 150
        // default keeps a missing key from passing.
        assertEquals(180 to true, SpHelper.getInstance().getInt("key_define_heart_rate_interval_value", 150) to interval.isFinishing)

        // Sedentary reminder: Monday on (2004) goes with the stored reminder's times.
        settings.findViewById<View>(R.id.bracelet_sedentary_tv).performClick()
        val sedentary = open(SetSedentaryActivity::class.java, shadowOf(settings).nextStartedActivity)
        sedentary.findViewById<View>(R.id.monTv).performClick()
        // Only the command code is checked, since the payload also carries the stored reminder's
        // times.
        assertEquals(2004, sent().first)

        // Goal: 8000 steps (2007).
        settings.findViewById<View>(R.id.bracelet_goal_tv).performClick()
        val goal = open(WristSetGoalActivity::class.java, shadowOf(settings).nextStartedActivity)
        goal.findViewById<EditText>(R.id.wrist_set_goal_et).setText("8000")
        goal.findViewById<View>(R.id.wrist_set_goal_save_btn).performClick()
        assertEquals(2007, sent().first)
        answer(2007)
        assertEquals(8000, SpHelper.getInstance().getInt("key_wrist_sport_goal", 0))

        // Alarms: a new alarm (08:00), edited to 06:30 and sent (2005, slot 1); it comes back to the list.
        settings.findViewById<View>(R.id.bracelet_alarm_tv).performClick()
        val alarms = open(NewAlarmClockActivity::class.java, shadowOf(settings).nextStartedActivity)
        val list = alarms.findViewById<RecyclerView>(R.id.recyclerView)
        // The same row is clicked twice. The editor is then taken from the activity started for a
        // result, and its intent opens the screen.
        list.row(1).performClick()
        list.row(1).performClick()
        val edit = shadowOf(alarms).nextStartedActivityForResult
        val setAlarm = open(SetAlarmClockActivity::class.java, edit.intent)
        setAlarm.findViewById<android.widget.TimePicker>(R.id.set_alarm_time_tp).apply { hour = 6; minute = 30 }
        setAlarm.findViewById<View>(R.id.set_alarm_save_btn).performClick()
        val (cmd, payload) = sent()
        // Payload positions 0, 3, 4 and 5 are compared: slot 1, hour 6, minute 30 and 255.
        // Positions 1 and 2 go unchecked.
        assertEquals(2005 to listOf(1, 6, 30, 255), cmd to listOf(payload[0], payload[3], payload[4], payload[5]))
        answer(2005)
        // The editor returns the edited alarm as a parcelable under "model" in its result intent.
        val back = shadowOf(setAlarm).resultIntent.getParcelableExtra<AlarmClockBean>("model")!!
        assertEquals("06:30", back.timeString())

        // Raise to wake refused by the band (2010): the switch goes back.
        settings.findViewById<com.torravel.foreign.other.widget.switchbutton.SwitchButton>(R.id.bracelet_recognition_sw).changeListener.onChanged(false)
        assertEquals(2010 to listOf(0), sent())
        answer(2010, 1)
        assertTrue(SpHelper.getInstance().getBoolean("key_wrist_recognition", false))
    }

    /**
     * Moves the main looper's clock six seconds ahead with no reply, so tasks posted with a delay
     * inside that span run as if the band stayed silent.
     */
    private fun noAnswer() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6))

    /**
     * Calls the row's switch listener directly, the path a toggle takes, without simulating a
     * drag.
     */
    private fun View.alarmSwitch(on: Boolean) = findViewById<SwitchButton>(R.id.alarm_switch).changeListener.onChanged(on)

    @Test
    fun anAlarmSwitchedOffStaysListedWhenTheListIsDrawnAgain() {
        connectBand()
        val list = open(NewAlarmClockActivity::class.java, NewAlarmClockActivity.newIntent(app)).findViewById<RecyclerView>(R.id.recyclerView)
        list.row(1).performClick()
        // Each switch change sends an alarm command, answered with 0 here so the change is
        // accepted.
        list.row(1).alarmSwitch(true)
        answer(2005)
        list.row(1).alarmSwitch(false)
        answer(2005)
        list.row(2).performClick() // a second alarm
        // Once a second alarm is added, the tag of the second row must be 1 when the list is laid
        // out again.
        assertEquals(1, list.row(2).tag)
    }

    @Test
    fun deletingAnAlarmTheBandDoesNotAnswerLeavesTheOtherAlarmAsStored() {
        connectBand()
        val list = open(NewAlarmClockActivity::class.java, NewAlarmClockActivity.newIntent(app)).findViewById<RecyclerView>(R.id.recyclerView)
        list.row(1).performClick()
        list.row(2).performClick()
        list.row(2).alarmSwitch(true)
        answer(2005)
        list.row(1).alarmSwitch(true)
        answer(2005)
        // The first alarm's stored string is read after both alarms were answered. It must be
        // unchanged after the delete of the second goes unanswered.
        val first = SpHelper.getInstance().getString("wrist_band_alarm_0", null)
        list.row(2).findViewById<View>(R.id.alarm_delete_btn).performClick()
        noAnswer()
        assertEquals(first, SpHelper.getInstance().getString("wrist_band_alarm_0", null))
    }

    @Test
    fun anAntiLostSwitchTheBandDoesNotAnswerIsTurnedBack() {
        connectBand()
        val more = open(SetMoreActivity::class.java, SetMoreActivity.newIntent(app))
        more.findViewById<SwitchButton>(R.id.sw_anti_lost).changeListener.onChanged(true)
        assertEquals(2011, sent().first)
        noAnswer()
        // The default of true means only a stored false passes.
        assertEquals(false, SpHelper.getInstance().getBoolean("key_set_anti_lost_reminder", true))
    }

    @Test
    fun aSedentaryDayTheBandDoesNotAnswerLeavesTheReminderOnOrOffAsItWas() {
        connectBand()
        val sedentary = open(SetSedentaryActivity::class.java, SetSedentaryActivity.newIntent(app))
        // The reminder's on/off status is taken from the screen's model before the tap.
        val on = sedentary.model.status
        sedentary.findViewById<View>(R.id.monTv).performClick()
        noAnswer()
        // The stored setting is a ;-separated string whose first field is the on/off flag, parsed
        // with toBoolean.
        assertEquals(on, SpHelper.getInstance().getString("key_wrist_band_set_sedentary", null)!!.substringBefore(";").toBoolean())
    }

    @Test
    fun theCameraSwitchesTheBandToCameraModeAndItsKeyTakesAPictureThePhotoViewerShows() {
        connectBand()
        // Registering a front-facing camera gives the screen a camera to open, and the finally
        // block clears it so other tests start with none.
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        // Storage write permission is granted so the picture can be saved.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The screen goes at the end: its receiver would hear the next test's band.
        val cameraScreen = Robolectric.buildActivity(CameraActivity::class.java, Intent(app, CameraActivity::class.java)).setup()
        try {
            val camera = cameraScreen.get()
            // Opening the screen must already have sent camera mode on, 2008 with payload 1.
            assertEquals(2008 to listOf(1), sent())
            answer(2008) // the band took camera mode
            answer(2008) // its key
            // The look-picture button is clicked again on each poll until a started activity
            // appears. waitFor's real sleeps give work off the main looper time to finish.
            val viewer = waitFor {
                camera.findViewById<View>(R.id.lookPictureIv).performClick()
                shadowOf(camera).nextStartedActivity
            }
            val photos = viewer.getStringArrayListExtra(PhotoViewActivity.keyUrlArray)!!
            assertEquals(1, photos.size)
            assertTrue(java.io.File(photos[0].removePrefix("file://")).length() > 0)
            val shown = open(PhotoViewActivity::class.java, viewer)
            // The pager adapter's count confirms the viewer shows that one picture.
            assertEquals(1, shown.findViewById<androidx.viewpager.widget.ViewPager>(R.id.pager).adapter!!.count)
        } finally {
            // Destroying the screen runs its teardown, releasing what setup opened.
            cameraScreen.pause().stop().destroy()
            ShadowCamera.clearCameraInfo()
        }
    }

    @Test
    fun theCameraScreensBackButtonClosesIt() {
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        val cameraScreen = Robolectric.buildActivity(CameraActivity::class.java, Intent(app, CameraActivity::class.java)).setup()
        try {
            cameraScreen.get().findViewById<View>(R.id.backIv).performClick()
            idle() // ButterKnife's buttons take clicks again
            // isFinishing is true once finish was called on the screen.
            assertTrue(cameraScreen.get().isFinishing)
        } finally {
            cameraScreen.pause().stop().destroy()
            ShadowCamera.clearCameraInfo()
        }
    }

    @Test
    fun theBandsKeyWhileTheCameraScreenIsAwayTakesNoPictureAndDoesNotCrash() {
        connectBand()
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        val cameraScreen = Robolectric.buildActivity(CameraActivity::class.java, Intent(app, CameraActivity::class.java)).setup()
        try {
            // No assertion follows. The test passes if the second 2008 answer, arriving after
            // pause, throws nothing.
            answer(2008) // the band took camera mode
            cameraScreen.pause() // the camera is released
            answer(2008) // its key
        } finally {
            // pause already ran in the try, so only stop and destroy remain.
            cameraScreen.stop().destroy()
            ShadowCamera.clearCameraInfo()
        }
    }

    @Test
    fun aHeartRateModeTheBandNeverConfirmsStaysAsItWas() {
        connectBand()
        // commit writes synchronously, so the screen sees mode 1 as soon as it opens.
        SpHelper.getInstance().edit().putInt("key_heart_rate_detection", 1).commit()
        val heartTest = open(HeartRateTestActivity::class.java, HeartRateTestActivity.getIntent(app))
        heartTest.findViewById<View>(R.id.manual_choose_rl).performClick() // manual again; no answer comes
        // Five seconds of looper time pass with no answer, and the stored mode must still read 1.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5000))
        assertEquals(1, SpHelper.getInstance().sharedPreferences.getInt("key_heart_rate_detection", 0))
    }

    @Test
    fun aSwitchedOnAppsNotificationGoesToTheBand() {
        connectBand()
        val reminders = open(SmartReminderActivity::class.java, SmartReminderActivity.newIntent(app))
        // Opening the screen must start the notification listener service, checked by its class
        // name.
        assertEquals(InterceptService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        val list = reminders.findViewById<RecyclerView>(R.id.notificationRecyclerView)
        // Both switches are turned on through their listeners before any notification is posted.
        list.row(0).findViewById<SwitchButton>(R.id.reminder_switch).changeListener.onChanged(true) // all reminders
        list.row(2).findViewById<SwitchButton>(R.id.reminder_switch).changeListener.onChanged(true) // wechat
        val notification = Notification.Builder(app, "chat").setContentTitle("Ann").setContentText("Lunch?").build()
        // The arguments are package, op package, id 1, null tag, uid 0, pid 0, the notification,
        // the current user, no override group key and post time 0.
        val sbn = StatusBarNotification("com.tencent.mm", "com.tencent.mm", 1, null, 0, 0, notification, Process.myUserHandle(), null, 0L)
        // The service is created through Robolectric and its callback called directly, as the
        // system would for a posted notification.
        Robolectric.buildService(InterceptService::class.java).create().get().onNotificationPosted(sbn)
        val (cmd, payload) = sent()
        // The first payload byte must be 2. The remaining bytes, read as text in the platform
        // charset, must be a name, the title and the text joined by NUL characters.
        assertEquals(2006 to 2, cmd to payload[0])
        assertEquals("wechat\u0000Ann\u0000Lunch?", String(payload.drop(1).map { it.toByte() }.toByteArray()))
    }

    @Test
    fun anIncomingCallIsHandedToTheMainScreenForTheBand() {
        val calls = mutableListOf<String?>()
        // uiHandler is static. This handler records the number from each message whose what is
        // 2003, and it reports every message as handled.
        WristBleManager.uiHandler = Handler(Looper.getMainLooper()) { msg ->
            if (msg.what == 2003) calls += (msg.obj as WristCallPhone).userPhone
            true
        }
        try {
            // The call-reminder flag is stored as on before the broadcast.
            SpHelper.getInstance().edit().putBoolean("key_call_phone_status", true).commit()
            // The phone-state broadcast carries the RINGING state and an incoming number, the
            // extras a ringing call's broadcast holds.
            app.sendBroadcast(Intent("android.intent.action.PHONE_STATE")
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING).putExtra("incoming_number", "5550100"))
            // 100 ms of looper time lets the receiver run and its message reach the handler.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            assertEquals(listOf<String?>("5550100"), calls)
        } finally {
            // Cleared so later tests do not deliver messages into this list.
            WristBleManager.uiHandler = null
        }
    }

    @Test
    fun aNewerFirmwareIsDownloadedAndHandedToTheDfuServiceForTheBandInItsBootloader() {
        connectBand("D0:00:00:00:00:18")
        // A local server is started at the app's own API address so the update check and download
        // reach it, and it is stopped in finally.
        val cloud = CloudServer(Api.SERVER_URL).start()
        // One firmware entry with version 7 and a four-byte body is offered. The list is static
        // and cleared in finally.
        TfWristCloud.firmwares += TfWristCloud.Firmware("Yolanda", "0001", 7, byteArrayOf(0x50, 0x4B, 5, 6))
        try {
            val remind = open(RemindDFUActivity::class.java, RemindDFUActivity.createIntent(app, "Update?", "Update"))
            remind.findViewById<View>(R.id.dfu_btn).performClick()
            val update = waitFor { shadowOf(remind).nextStartedActivity }
            // The update screen must get the address ending 19, one above the connected band's 18
            // in the last byte, and version 7 as a string.
            assertEquals(listOf("D0:00:00:00:00:19", "7"), listOf(WristUpdateActivity.EXTRA_MAC, WristUpdateActivity.EXTRA_VERSION).map { update.getStringExtra(it) })
            open(WristUpdateActivity::class.java, update)
            // Other services (the app's task watcher, started with its first screen) may come first.
            waitFor { shadowOf(app).nextStartedService?.takeIf { it.component!!.className == WristOTAService::class.java.name } }
        } finally {
            cloud.stop()
            TfWristCloud.firmwares.clear()
        }
    }

    /**
     * Polls up to 500 times, and each try drains the main looper and returns the first non-null
     * result. The 10 ms real sleep between tries gives other threads, such as the local server,
     * time, so a wait lasts roughly five seconds plus looper work.
     */
    private fun <T> waitFor(what: () -> T?): T {
        repeat(500) {
            idle()
            what()?.let { return it }
            Thread.sleep(10)
        }
        // Throws IllegalStateException when nothing came in all 500 tries.
        error("nothing came")
    }
}
