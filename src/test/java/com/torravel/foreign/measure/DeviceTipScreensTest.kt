package com.torravel.foreign.measure

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.user.bean.BindDeviceBean
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.measure.model.TorraVelDeviceModel
import com.torravel.foreign.measure.view.activity.DoubleScaleNetErrorActivity
import com.torravel.foreign.measure.view.dialog.DoubleScaleTipsDialogActivity
import com.torravel.foreign.measure.view.view.PairTipsActivity
import com.torravel.foreign.measure.view.view.ScaleMeasureActivity
import com.torravel.foreign.measure.view.view.WifiPromptActivity
import com.torravel.foreign.titlebar.TitleBar
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.user.model.UserModel
import com.torravel.foreign.wifidevice.wifiview.activity.NativeWifiSacleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The device screens that lead to the Wi-Fi scale set-up (nothing in TF opens them: each by its own intent), and the measuring screen's close. */
@RunWith(RobolectricTestRunner::class)
class DeviceTipScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Built through setup, so each screen is created, started and resumed before it is used.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().get()

    private fun opened(screen: Activity) = shadowOf(screen).nextStartedActivity.component!!.className

    @Test
    fun aFiveGigahertzNetworkIsSwappedForItsChosenVariantBeforeTheWifiSetUp() {
        // The prompt reads the network name from a Bundle stored under "WIFI_TIPS", not from a
        // plain string extra.
        val bundle = Bundle().apply { putString("wifi_name", "Home_5G") }
        val prompt = open(WifiPromptActivity::class.java, Intent(app, WifiPromptActivity::class.java).putExtra("WIFI_TIPS", bundle))
        assertEquals(app.getString(R.string.tips_window), prompt.findViewById<TitleBar>(R.id.titleBar).titleTv.text.toString())
        // "Home_5G" is offered as two choices: "Home" and "Home_2.4G".
        assertEquals(listOf("Home", "Home_2.4G"), listOf(R.id.wifi_name_type1, R.id.wifi_name_type2).map { prompt.findViewById<TextView>(it).text.toString() })
        // Choosing the second name shows its check mark, and that choice is what the tips screen
        // names next.
        prompt.findViewById<View>(R.id.wifi_name_type2).performClick()
        assertEquals(View.VISIBLE, prompt.findViewById<View>(R.id.wifi_name_type2_img).visibility)
        prompt.findViewById<View>(R.id.confirm_btn).performClick()

        val tips = open(PairTipsActivity::class.java, shadowOf(prompt).nextStartedActivity)
        assertTrue(tips.findViewById<TextView>(R.id.pair_tips_tv).text.contains("Home_2.4G"))
        tips.findViewById<View>(R.id.pair_tips_next_btn).performClick()
        assertEquals(NativeWifiSacleActivity::class.java.name, opened(tips))
    }

    @Test
    fun doubleScaleTipsKeepTheNoMoreWarningPerScaleAndUserAndBothScreensLeadToTheWifiSetUp() {
        val mac = "C4:00:00:00:00:43"
        // The no-more flag is stored per user, so a current user with a server id is required;
        // 6001 is also the id read back below.
        val user = UserModel().apply { serverId = 6001L }
        UserManager.saveUser(user)
        UserManager.setCurrentUser(user)
        BindDeviceRepositoryImpl.saveBindDevice(BindDeviceBean().apply { this.mac = mac; scaleName = "QN-Scale" })
        try {
            val tips = open(DoubleScaleTipsDialogActivity::class.java, DoubleScaleTipsDialogActivity.newIntent(app, mac))
            // The box is ticked before "next time". Closing without ticking would leave the flag
            // unset.
            tips.findViewById<View>(R.id.check_ll).performClick()
            tips.findViewById<View>(R.id.nextTimeBtn).performClick()
            assertTrue(tips.isFinishing)
            // The key carries the scale's MAC and is read for user 6001, so each scale and user
            // pair keeps its own answer.
            assertTrue(SpHelper.getBoolean("key_double_scale_desc$mac", false, 6001L))

            val again = open(DoubleScaleTipsDialogActivity::class.java, DoubleScaleTipsDialogActivity.newIntent(app, mac))
            again.findViewById<View>(R.id.settingBtn).performClick()
            assertEquals(NativeWifiSacleActivity::class.java.name, opened(again))

            val error = open(DoubleScaleNetErrorActivity::class.java, DoubleScaleNetErrorActivity.createIntent(app, TorraVelDeviceModel().apply { this.mac = mac }))
            error.findViewById<View>(R.id.setup_btn).performClick()
            assertEquals(NativeWifiSacleActivity::class.java.name, opened(error))
        } finally {
            BindDeviceRepositoryImpl.deleteBindDevice(mac)
            // The user is deleted and the current user cleared so no later test signs in as 6001.
            UserManager.deleteUser(6001L)
            UserManager.setCurrentUser(null)
        }
    }

    @Test
    fun closingAnUnfinishedMeasurementEndsItForItsListeners() {
        var ended = false
        // The receiver must be registered before the screen closes, since the finish broadcast is
        // sent on close.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { ended = true }
        }, IntentFilter("broadcast_measure_finish"))
        val screen = open(ScaleMeasureActivity::class.java, Intent(app, ScaleMeasureActivity::class.java))
        screen.findViewById<View>(R.id.title_rl).performClick()
        // LocalBroadcastManager delivers through the main looper, so it is idled before `ended` is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        assertTrue(ended)
    }
}
