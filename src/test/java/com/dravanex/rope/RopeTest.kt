package com.dravanex.rope

import android.bluetooth.BluetoothAdapter
import com.dravanex.fascialgun.P6Test
import com.dravanex.fascialgun.P6Test.bytes
import com.dravanex.fascialgun.P6Test.recorder
import com.dravanex.qnble.scanner.ScanRecord
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.rope.ble.RopeBleServiceManager
import com.dravanex.rope.constant.RopeBatteryLevel
import com.dravanex.rope.constant.RopeConst
import com.dravanex.rope.constant.RopeMode
import com.dravanex.rope.constant.RopeSportState
import com.dravanex.rope.decode.RopeDecoderCallback
import com.dravanex.rope.decode.RopeDecoderImpl
import com.dravanex.rope.model.RopeDevice
import com.dravanex.rope.model.RopeMeasureData
import com.dravanex.rope.util.RopeCheckUtil
import com.dravanex.turgoscope.util.TurgoScopeCheckUtil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RopeTest {
    private val device = RopeDevice().apply { mac = "AA:BB:CC:DD:EE:05"; userWeight = 60.0 }

    private fun stored(index: Int) = bytes(0x30, 2, index, 0x00, 0x5E, 0xD0, 0xB2, 2, 0, 100, 0, 80, 0, 60, 0, 120, 0, 140, 0)

    @Test
    fun realtimeJumpDataReachesTheBroadcast() {
        val manager = RopeBleServiceManager.getInstance(P6Test.ctx)
        manager.startConnect(P6Test.ctx, device)
        manager.onDeviceConnected()
        val got = P6Test.broadcasts(RopeConst.ACTION_GET_ROPE_MEASURE_DATA) {
            manager.onReceiveData(P6Test.chara(bytes(0x10, 1, 1, 0, 60, 0, 100, 0, 30, 0, 200, 0, 180, 0, 220, 3, 0)))
        }
        val data = got.single().getParcelableExtra<RopeMeasureData>(RopeConst.EXTRA_ROPE_MEASURE_DATA)!!
        assertEquals(RopeSportState.SKIPPING, data.ropeSportState)
        assertEquals(RopeMode.COUNT_DOWN_TIME, data.ropeMode)
        assertEquals(listOf(60, 100, 30, 200, 180, 220), listOf(data.countDownSetSecond, data.skipCount, data.skipTime, data.skipCountPerMin, data.averageCountPerMin, data.maxCountPerMin))
        assertEquals(RopeBatteryLevel.LEVEL3, data.ropeBatteryLevel)
        assertEquals(RopeBleServiceManager.calcCalorieCost(60.0, 180, 30), data.calorieCost, 1e-9)
        assertEquals(device.mac, got.single().getParcelableExtra<RopeDevice>(RopeConst.EXTRA_ROPE_DEVICE)!!.mac)
        manager.stopConnect()
    }

    @Test
    fun storedRecordsAreAcknowledgedAndHandedOnAsOneListAndModesAreFramed() {
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        val decoder = RopeDecoderImpl(recorder<RopeDecoderCallback>(calls))
        decoder.decode(null, stored(1).copyOf(18), device)
        decoder.decode(null, stored(1), device)
        decoder.decode(null, stored(2), device)
        assertEquals(listOf("onWriteBleData", "onWriteBleData", "onGetStorageRopeMeasureDataList"), calls.map { it.first })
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
        fun scan(uuid: Int, payload: ByteArray) = ScanResult(btDevice, ScanRecord.parseFromBytes(
            bytes(3, 0x03, uuid and 0xFF, uuid shr 8, payload.size + 3, 0xFF, 0xFF, 0xFF) + payload), -50, null, "QN-Rope")
        val rope = RopeCheckUtil.checkRopeDevice(scan(0xFE00, bytes(0x12, 0x34, 0, 0, 0, 0, 0, 0, 2, 7)))!!
        assertEquals(listOf("1234", 2, 7, 3), listOf(rope.internalModel, rope.protocolVer, rope.broadcastStorageCount, rope.fun1))
        assertEquals("AA:BB:CC:DD:EE:06", rope.mac)
        val meter = TurgoScopeCheckUtil.checkTurgoScopeDevice(scan(0xFFC0, bytes(0x00, 0x21, 0, 0, 0, 0, 0, 0, 0, 1, 0, 2, 0, 3)))!!
        assertEquals(listOf("0021", 1, 2, 3), listOf(meter.internalModel, meter.hemVer, meter.bleVer, meter.protVer))
        assertNull(TurgoScopeCheckUtil.checkTurgoScopeDevice(scan(0xFE00, ByteArray(14))))
        assertNull(RopeCheckUtil.checkRopeDevice(scan(0xFE00, ByteArray(9))))
    }
}
