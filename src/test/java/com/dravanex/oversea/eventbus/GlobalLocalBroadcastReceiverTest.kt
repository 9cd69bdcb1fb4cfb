/*
 * Checks that the receiver of the scale's stored-records broadcast forwards only records not
 * already saved locally. The test binds the scale's address, saves one measurement that matches
 * the newer stored record, and listens on the calc action. It then broadcasts both stored records
 * and drains the main looper. Only the older record's time may come out. The finally block removes
 * the rows the test wrote.
 */
package com.dravanex.oversea.eventbus

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.user.bean.BindDeviceBean
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.oversea.user.bean.MeasureDataBean
import com.dravanex.scale.model.BleScaleData
import com.dravanex.scale.model.BleUser
import com.dravanex.scale.model.ScaleMeasuredBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** A scale's stored records, as the app's receiver takes them from the scale's local broadcast. */
@RunWith(RobolectricTestRunner::class)
class GlobalLocalBroadcastReceiverTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One address serves the bound device and every stored record, and is the key deleted at the
     * end.
     */
    private val mac = "C4:00:00:00:00:31"

    /** A record the scale kept for its user 1: 70.2 kg, resistances 500 and 450. */
    private fun stored(time: Long) = ScaleMeasuredBean().apply {
        scaleProtocolType = 1
        user = BleUser().apply { userIndex = 1 }
        data = BleScaleData().also {
            // Weight and both resistances equal the saved row's weight, actualResistance and
            // actualSecResistance, so the newer record duplicates it in every field set here.
            it.mac = mac; it.measureTime = Date(time); it.weight = 70.2; it.trueResistance50 = 500; it.trueResistance500 = 450
        }
    }

    @Test
    fun aStoredRecordAlreadySavedHereIsNotSentOnToBeSavedAgain() {
        BindDeviceRepositoryImpl.saveBindDevice(BindDeviceBean().apply { mac = this@GlobalLocalBroadcastReceiverTest.mac; scaleName = "QN-Scale"; internalModel = "0001" })
        DeviceInfoRepositoryImpl.saveDeviceInfo(DeviceInfoBean().apply { scaleName = "QN-Scale"; internalModel = "0001" })
        // Rounded down to whole seconds, so that now and now / 1000 name the same instant:
        // 1_700_000_000_123 becomes 1_700_000_000_000. The older record, now - 3_000_000, is 3000
        // s earlier.
        val now = System.currentTimeMillis() / 1000 * 1000
        // the newer record was measured live too, and saved then
        MeasureDataRepositoryImpl.saveMeasureData(MeasureDataBean().apply {
            // Stamped in seconds, 10 s before the newer stored record's time; the test expects the
            // receiver still to treat that record as saved.
            userId = "u31"; setTimeStamp(now / 1000 - 10); weight = 70.2; actualResistance = 500; actualSecResistance = 450
        })
        // Gets the measureTime in milliseconds of each record forwarded, in the order received.
        val sent = mutableListOf<Long>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) {
                // The `!!` makes the test fail at once if the forwarded intent lacks the list.
                i.getParcelableArrayListExtra<ScaleMeasuredBean>("extra_storage_parameter_calc")!!.forEach { sent += it.data.measureTime.time }
            }
        }, IntentFilter("action_storage_parameter_calc"))
        try {
            // The newer record goes first and the older second, so order alone cannot decide which
            // record is dropped.
            LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA")
                .putParcelableArrayListExtra("com.dravanex.scale.constant.EXTRA_STORE_DATAS", arrayListOf(stored(now), stored(now - 3_000_000))))
            // LocalBroadcastManager delivers on the main looper. Under Robolectric, nothing
            // arrives until it is idled, and that covers both the scale broadcast and the one it
            // triggers.
            shadowOf(Looper.getMainLooper()).idle()
            // With now = 1_700_000_000_000, sent must be exactly [1_699_997_000_000].
            assertEquals(listOf(now - 3_000_000), sent)
        } finally {
            MeasureDataRepositoryImpl.deleteMeasureData("u31")
            BindDeviceRepositoryImpl.deleteBindDevice(mac)
        }
    }
}
