package com.torravel.foreign.measure

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.welmenix.R
import com.torravel.foreign.measure.view.activity.OpenBleSwitchActivity
import com.torravel.foreign.measure.view.view.AddBindDeviceActivity
import com.torravel.foreign.measure.view.view.BindHeightDeviceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The device list's height-meter row opens the height meter's bind screen; with Bluetooth off it first asks to switch it on, and closes if still off on return. */
@RunWith(RobolectricTestRunner::class)
class AddBindHeightDeviceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun heightMeterRowOpensItsBindScreen() {
        val list = Robolectric.buildActivity(AddBindDeviceActivity::class.java, AddBindDeviceActivity.createIntent(app)).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.rv_select_device)
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val bind = shadowOf(list).nextStartedActivity
        assertEquals(BindHeightDeviceActivity::class.java.name, bind.component!!.className)

        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(false)
        try {
            val controller = Robolectric.buildActivity(BindHeightDeviceActivity::class.java, bind).setup()
            assertEquals(OpenBleSwitchActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
            controller.pause().resume()
            assertTrue(controller.get().isFinishing)
            controller.pause().stop().destroy()
        } finally {
            shadowOf(adapter).setEnabled(true)
        }
    }
}
