/*
 * Tests the rope device stack at three points. First, the BLE service manager passes live jump
 * data and a mode result to the JS bridge callbacks as JSON. Second, the decoder acknowledges
 * stored records, hands them on as one list and frames mode commands. Third, the scan checks
 * recognise the rope and the TurgoScope meter. DeviceTestHelpers supplies the context, the bytes
 * builder, characteristic wrapping and recorder, a callback proxy that logs each call's name and
 * arguments in order.
 */
package com.dravanex.rope

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import com.dravanex.base.ProviderManager
import com.dravanex.fascialgun.DeviceTestHelpers
import com.dravanex.fascialgun.DeviceTestHelpers.bytes
import com.dravanex.fascialgun.DeviceTestHelpers.recorder
import com.dravanex.qnble.scanner.ScanRecord
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.rope.ble.RopeBleServiceManager
import com.dravanex.rope.constant.RopeMode
import com.dravanex.rope.decode.RopeDecoderCallback
import com.dravanex.rope.decode.RopeDecoderImpl
import com.dravanex.rope.model.RopeDevice
import com.dravanex.rope.model.RopeMeasureData
import com.dravanex.rope.util.RopeCheckUtil
import com.dravanex.ropelib.manager.RopeCtrlManager
import com.dravanex.turgoscope.util.TurgoScopeCheckUtil
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.provider.data.JsRopeLifecycleProvider
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RopeTest {
    private val device = RopeDevice().apply { mac = "AA:BB:CC:DD:EE:05"; userWeight = 60.0 }

    /**
     * Builds a 19-byte stored-record frame with the record index third. Bytes 3 to 6, read low
     * byte first, give 0xB2D05E00 = 3000000000, the measureTime the test expects. The pairs at
     * indices 9–10 and 11–12 give 100 and 80.
     */
    private fun stored(index: Int) = bytes(0x30, 2, index, 0x00, 0x5E, 0xD0, 0xB2, 2, 0, 100, 0, 80, 0, 60, 0, 120, 0, 140, 0)

    @Test
    fun realtimeJumpDataAndModeResultReachThePageCallbacks() {
        ProviderManager.getProvider<JsRopeLifecycleProvider>("/rope/provider/ropeLifecycle", "rope")!!.init(DeviceTestHelpers.ctx as Application)
        val json = mutableListOf<JSONObject>()
        val callback = JBCallback { json += JSONObject(it[0] as String) }
        // One callback fills all three listener slots, so json mixes data and status replies, and
        // the assertions pick them out with has().
        RopeCtrlManager.onJumpRopeDataListener(callback, callback, callback)
        val manager = RopeBleServiceManager.getInstance(DeviceTestHelpers.ctx)
        manager.startConnect(DeviceTestHelpers.ctx, device)
        manager.onDeviceConnected()
        manager.onReceiveData(DeviceTestHelpers.chara(bytes(0x10, 1, 1, 0, 60, 0, 100, 0, 30, 0, 200, 0, 180, 0, 220, 3, 0)))
        manager.onReceiveData(DeviceTestHelpers.chara(bytes(0x21, 1, 0x22)))
        // Idling runs whatever the manager posted to the main looper before json is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Results arrive once per registered receiver; each carries the device's mac.
        val data = json.first { it.has("data") }.getJSONObject("data")
        assertEquals(setOf(device.mac), json.map { it.getString("mac") }.toSet())
        assertEquals(listOf(1, 1, 60, 100, 30, 200, 180, 220, 3), listOf("work_status", "jump_mode", "jump_mode_value", "jump_count",
            "tick_time", "realtime_speed", "average_speed", "max_speed", "battery").map { data.getInt(it) })
        // The expected calorie is calcCalorieCost applied to the device's userWeight 60.0 and the
        // frame's 180 and 30. It is compared with a 1e-9 tolerance.
        assertEquals(RopeBleServiceManager.calcCalorieCost(60.0, 180, 30), data.getDouble("calorie"), 1e-9)
        assertEquals(1, json.first { it.has("status") }.getInt("status"))
        RopeCtrlManager.offJumpRopeDataListener()
        RopeCtrlManager.release(DeviceTestHelpers.ctx)
        manager.stopConnect()
    }

    @Test
    fun storedRecordsAreAcknowledgedAndHandedOnAsOneListAndModesAreFramed() {
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        val decoder = RopeDecoderImpl(recorder<RopeDecoderCallback>(calls))
        decoder.decode(null, stored(1).copyOf(18), device)
        decoder.decode(null, stored(1), device)
        decoder.decode(null, stored(2), device)
        // Three frames, the first one byte short of the full 19, give exactly three callback calls
        // in this order: two acknowledgements, then one list.
        assertEquals(listOf("onWriteBleData", "onWriteBleData", "onGetStorageRopeMeasureDataList"), calls.map { it.first })
        // In each framed command here, the last byte is the low byte of the sum of the bytes
        // before it. For example, 0x31 + 0x02 = 0x33. Likewise, 0x20 + 0x02 + 0x01 + 0xF4 = 0x117
        // gives the 0x17 below, where 500 is sent as 0x01, 0xF4, high byte first.
        assertArrayEquals(bytes(0x31, 2, 0x33), calls[1].second[0] as ByteArray)
        @Suppress("UNCHECKED_CAST") val list = calls[2].second[0] as List<RopeMeasureData>
        assertEquals(2, list.size)
        assertEquals(3000000000L, list[0].measureTime)
        assertEquals(listOf(100, 80), listOf(list[0].countDownSetNumber, list[0].skipCount))
        decoder.setRopeMode(RopeMode.COUNT_DOWN_NUMBER, 500)
        assertArrayEquals(bytes(0x20, 2, 0x01, 0xF4, 0x17), calls.last().second[0] as ByteArray)
        decoder.decode(null, bytes(0x23, 1, 0x24), device)
        assertEquals("onFinishNowModeResult" to listOf<Any?>(true), calls.last())
    }

    @Test
    fun scanRecognitionOfRopeAndBloodPressureMeter() {
        val btDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:06")
        // The record holds a 16-bit service UUID list (type 0x03, low byte first) and a
        // manufacturer field. That field's length is the payload plus three, for the 0xFF type and
        // the 0xFFFF company id. The name reaches ScanResult separately.
        fun scan(uuid: Int, payload: ByteArray) = ScanResult(btDevice, ScanRecord.parseFromBytes(
            bytes(3, 0x03, uuid and 0xFF, uuid shr 8, payload.size + 3, 0xFF, 0xFF, 0xFF) + payload), -50, null, "QN-Rope")
        val rope = RopeCheckUtil.checkRopeDevice(scan(0xFE00, bytes(0x12, 0x34, 0, 0, 0, 0, 0, 0, 2, 7)))!!
        // internalModel is the first two payload bytes as hex text, so 0x12 0x34 gives "1234". The
        // 2 and 7 are the payload's last two bytes.
        assertEquals(listOf("1234", 2, 7, 3), listOf(rope.internalModel, rope.protocolVer, rope.broadcastStorageCount, rope.fun1))
        assertEquals("AA:BB:CC:DD:EE:06", rope.mac)
        val meter = TurgoScopeCheckUtil.checkTurgoScopeDevice(scan(0xFFC0, bytes(0x00, 0x21, 0, 0, 0, 0, 0, 0, 0, 1, 0, 2, 0, 3)))!!
        assertEquals(listOf("0021", 1, 2, 3), listOf(meter.internalModel, meter.hemVer, meter.bleVer, meter.protVer))
        // This payload has the same 14-byte length as the accepted meter payload, but it is all
        // zero and sits under the rope's UUID 0xFE00.
        assertNull(TurgoScopeCheckUtil.checkTurgoScopeDevice(scan(0xFE00, ByteArray(14))))
        // Nine bytes, one fewer than the accepted rope payload, give null.
        assertNull(RopeCheckUtil.checkRopeDevice(scan(0xFE00, ByteArray(9))))
    }
}
