/*
 * Robolectric tests of the neck massager's Bluetooth side. Two tests drive the service manager:
 * one turns a status frame into a broadcast, the other writes across a dropped link. Two more feed
 * frames straight into the decoder and record its callback calls. The last links a massager, turns
 * Bluetooth on and checks through a page bridge that the page can no longer command it. The first
 * three tests share the status frame in the field, and each test that connects stops the manager
 * at the end.
 */
package com.dravanex.neckmassager

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import com.dravanex.fascialgun.DeviceTestHelpers
import com.dravanex.fascialgun.DeviceTestHelpers.bytes
import com.dravanex.fascialgun.DeviceTestHelpers.recorder
import com.dravanex.neckmassager.ble.NeckMassagerBleServiceManager
import com.dravanex.neckmassager.constant.GearMode
import com.dravanex.neckmassager.constant.NeckMassagerConst
import com.dravanex.neckmassager.constant.WorkState
import com.dravanex.neckmassager.decode.NeckMassagerDecoderCallback
import com.dravanex.neckmassager.decode.NeckMassagerDecoderImpl
import com.dravanex.neckmassager.model.NeckMassagerDevice
import com.dravanex.neckmassager.model.NeckMassagerStatus
import com.dravanex.oversea.constant.H5Const
import com.dravanex.oversea.device.massager.NeckMassager
import com.dravanex.oversea.mvp.activity.HtmlActivity
import com.dravanex.oversea.mvp.fragment.PageBridge
import com.dravanex.oversea.mvp.fragment.ShadowLoadedWebView
import com.dravanex.oversea.mvp.manager.NeckMassagerManager
import com.dravanex.qnble.scanner.ScanRecord
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.struct.blecenter.model.ScanRecord as StructScanRecord
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLoadedWebView::class])
class NeckMassagerTest {
    /**
     * A 14-byte status frame. The first test expects 1500 rpm and 300 seconds left from it, which
     * matches 0x05 0xDC and 0x01 0x2C read high byte first (0x05DC = 1500, 0x012C = 300).
     */
    private val status = bytes(0x10, 14, 1, 2, 1, 1, 0x05, 0xDC, 42, 0x01, 0x2C, 0x02, 0x58, 66)

    @Test
    fun statusFrameReachesTheBroadcast() {
        val manager = NeckMassagerBleServiceManager.getInstance(DeviceTestHelpers.ctx)
        manager.startConnect(DeviceTestHelpers.ctx, NeckMassagerDevice().apply { mac = "AA:BB:CC:DD:EE:02" })
        manager.onDeviceConnected()
        val got = DeviceTestHelpers.broadcasts(NeckMassagerConst.ACTION_GET_NECK_MASSAGER_STATUS) {
            manager.onReceiveData(DeviceTestHelpers.chara(status))
        }
        // single() fails unless exactly one status broadcast was sent inside the block.
        val s = got.single().getParcelableExtra<NeckMassagerStatus>(NeckMassagerConst.EXTRA_GET_NECK_MASSAGER_STATUS)!!
        assertEquals(WorkState.WORKING, s.workState)
        assertEquals(listOf(1500, 42, 300, 66), listOf(s.rmp, s.temperature, s.laveSeconds, s.batteryPercent))
        manager.stopConnect()
    }

    @Test
    fun powerOffIsNotForwardedButReadyIsNoticedOnceAndCommandsAreFramed() {
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        val decoder = NeckMassagerDecoderImpl(recorder<NeckMassagerDecoderCallback>(calls))
        // A clone with index 3 set to 0, so status itself stays intact for the next decode.
        // Together the two decodes must record exactly one ready notice followed by one status
        // callback.
        decoder.decode(null, status.clone().also { it[3] = 0 }, null)
        decoder.decode(null, status, null)
        assertEquals(listOf("onNoticeDeviceReady", "onGetNeckMassagerStatus"), calls.map { it.first })
        // setWorkingTime returns false for 299, and the next check reads only the last recorded
        // call, which is then the one from setGearMode.
        assertFalse(decoder.setWorkingTime(299))
        decoder.setGearMode(GearMode.values()[1], 1500)
        // Expected frame: 0x18, then 6 (the frame's own byte count), the gear's code, 1500 as 0x05
        // 0xDC, and a last byte equal to the sum of the five before it. The frame is the first
        // argument of the last recorded call.
        assertArrayEquals(bytes(0x18, 6, GearMode.values()[1].code, 0x05, 0xDC, 0x18 + 6 + GearMode.values()[1].code + 0x05 + 0xDC), calls.last().second[0] as ByteArray)
        // A three-byte reply 0x1b with 0 as its last byte must reach the callback as a failed
        // set-working-time result.
        decoder.decode(null, bytes(0x1b, 3, 0), null)
        assertEquals("onGetSetWorkingTimeResult" to listOf<Any?>(false), calls.last())
    }

    @Test
    fun emptyAndShortFramesAreIgnored() {
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        val decoder = NeckMassagerDecoderImpl(recorder<NeckMassagerDecoderCallback>(calls))
        decoder.decode(null, ByteArray(0), null)
        // Only 13 of the frame's 14 bytes, and then a two-byte frame: like the empty array,
        // neither may cause any callback.
        decoder.decode(null, status.copyOf(13), null)
        decoder.decode(null, bytes(0x13, 2), null)
        assertEquals(0, calls.size)
    }

    @Test
    fun aLinkDroppedDuringAWriteDoesNotHoldBackTheNextLinksCommands() {
        val manager = NeckMassagerBleServiceManager.getInstance(DeviceTestHelpers.ctx)
        val device = NeckMassagerDevice().apply { mac = "AA:BB:CC:DD:EE:12" }
        // The helper gets the service, notify and write ids, a connect step and two writes. The
        // assertion requires that the second frame is what ends up written.
        val written = DeviceTestHelpers.writtenAfterALinkDrop(device.mac, listOf("f700", "f701", "f702"), { manager.startConnect(DeviceTestHelpers.ctx, device) },
            { manager.onWriteBleData(bytes(0x1a, 4, 1, 0x1f)) }, { manager.onWriteBleData(bytes(0x12, 4, 1, 0x17)) })
        assertArrayEquals(bytes(0x12, 4, 1, 0x17), written)
        manager.stopConnect()
    }

    /** Bluetooth comes back on while a massager is linked: the app closes the link and reports it down, so the page's command to it is refused (err1). */
    @Test
    fun aMassagerWhoseLinkWasClosedOnBluetoothOnIsNoLongerCommandedByThePage() {
        val app = DeviceTestHelpers.ctx
        val page = Robolectric.buildActivity(HtmlActivity::class.java, HtmlActivity.getCallIntent(app, H5Const.MINE, H5Const.MINE)).setup()
        val bridge = PageBridge(page.get())
        val mac = "AA:BB:CC:DD:EE:22"
        val massager = NeckMassager(ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac), ScanRecord.parseFromBytes(ByteArray(0)), -50, null),
            NeckMassagerDevice().apply { this.mac = mac }, StructScanRecord.parseFromScanResult(null))
        // Each 16-bit id is placed into the Bluetooth base UUID; for example, f700 becomes
        // 0000f700-0000-1000-8000-00805f9b34fb.
        val (service, notify, write) = listOf("f700", "f701", "f702").map { "0000$it-0000-1000-8000-00805f9b34fb" }
        DeviceTestHelpers.link(mac, service, notify, write) { massager.startConnect(app) }
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        // Up to 200 rounds of running the main looper and sleeping 10 ms, ending early once no
        // massager is reported connected: at most about two seconds of sleeping.
        repeat(200) { if (NeckMassagerManager.getConnectedNeckMassager() != null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        val cmd = """{"function_type":"set_work_state","mac":"$mac","deploy":{"state":1}}"""
        bridge.call("doDeviceOperation", JSONObject().put("device_type", "neck_massager").put("cmd", cmd).toString(), await = "err1")
        // Stops the link, so a later test that gets the manager through getInstance does not begin
        // with this one.
        NeckMassagerBleServiceManager.getInstance(app).stopConnect()
    }
}
