package com.torravel.foreign.system

import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.dravanex.oversea.constant.SystemConst
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.welmenix.R
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.torravel.foreign.other.widget.switchbutton.SwitchButton
import com.torravel.foreign.system.view.activity.DeviceLockActivity
import com.torravel.foreign.system.view.activity.DevicePassWordActivity
import com.torravel.foreign.system.view.activity.DevicePassWordSetActivity
import com.yolanda.jsbridgelib.jsbridge.interceptor.web.ServerRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** TF's device lock: switched on in its settings screen, a password set twice, then checked by the lock screen and OV's lock route. */
@RunWith(RobolectricTestRunner::class)
class DeviceLockTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Types the digits on the lock keyboard, then lets the keyboard clear itself. */
    private fun type(screen: android.app.Activity, digits: String) {
        // Indexed by digit, so keys[c - '0'] maps each character '0'..'9' to its key.
        val keys = intArrayOf(R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9)
        digits.forEach { screen.findViewById<View>(keys[it - '0']).performClick() }
        // Half a second of main-looper time lets the keyboard's delayed clear run, so the next
        // four digits start on an empty entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /**
     * Switches are toggled here by a down and an up event at (10, 10) with the same time, not by
     * performClick.
     */
    private fun tap(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10f, 10f, 0))
    }

    /**
     * Calls OV's lock route through ServerRequest directly; check_result is 1 for the stored
     * password and 0 for any other, as asserted below.
     */
    private fun checkRoute(password: String): Int {
        val answer = ServerRequest.request("POST", Uri.parse("/api/v1/lock/check_password"), mapOf("password" to JsonPrimitive(password)))
        return JsonParser.parseString(answer).asJsonObject["data"].asJsonObject["check_result"].asInt
    }

    @Test
    fun aPasswordSetTwiceLocksTheAppAndIsCheckedRightAndWrong() {
        val settings = Robolectric.buildActivity(DevicePassWordActivity::class.java, DevicePassWordActivity.getStartIntent(app)).setup().get()
        val switch = settings.findViewById<SwitchButton>(R.id.switchButton)
        assertFalse(switch.checkStatus) // no lock yet
        tap(switch)
        val setIntent = shadowOf(settings).nextStartedActivity
        assertEquals(DevicePassWordSetActivity::class.java.name, setIntent.component!!.className)

        val set = Robolectric.buildActivity(DevicePassWordSetActivity::class.java, setIntent).setup().get()
        type(set, "1234")
        // The second entry is compared with the first; on a mismatch nothing is stored and the
        // screen stays open.
        type(set, "5678") // a second entry that differs starts over
        assertFalse(set.isFinishing)
        type(set, "2468")
        type(set, "2468")
        assertTrue(set.isFinishing)
        // The stored value is read back as the digits typed twice.
        assertEquals("2468", StorageRepositoryImpl.getStringValue(SystemConst.DEVICE_LOCK_PASSWORD, "", ""))
        // The route sees the password just set, with no restart in between.
        assertEquals(1, checkRoute("2468"))
        assertEquals(0, checkRoute("1111"))

        // The lock screen is built without an intent.
        val lock = Robolectric.buildActivity(DeviceLockActivity::class.java).setup().get()
        type(lock, "1111")
        // A wrong password leaves the lock screen open.
        assertFalse(lock.isFinishing)
        type(lock, "2468")
        assertTrue(lock.isFinishing)

        val again = Robolectric.buildActivity(DevicePassWordActivity::class.java, DevicePassWordActivity.getStartIntent(app)).setup().get()
        val on = again.findViewById<SwitchButton>(R.id.switchButton)
        assertTrue(on.checkStatus)
        tap(on) // switched off: the password goes
        // After switching off, the former password no longer checks.
        assertEquals(0, checkRoute("2468"))
    }
}
