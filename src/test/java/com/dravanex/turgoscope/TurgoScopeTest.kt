/*
 * Checks the blood pressure monitor's frames through its BLE service manager and through its
 * decoder, whose callbacks are recorded in call order. An info frame received before a measurement
 * sets the standard and sound level on the broadcast device, and that standard decides the
 * judgment given to a reading. The decoder test also covers short frames, kPa units, error codes,
 * the acknowledgement written before each result, paging through stored records and the bytes of a
 * config command. Two more tests check that a write begun before a link drop does not hold back
 * the next link's write, and that a Wi-Fi setup restarts after an unanswered try.
 */
package com.dravanex.turgoscope

import android.os.Looper
import com.dravanex.fascialgun.DeviceTestHelpers
import com.dravanex.fascialgun.DeviceTestHelpers.bytes
import com.dravanex.fascialgun.DeviceTestHelpers.recorder
import com.dravanex.turgoscope.ble.TurgoScopeBleServiceManager
import com.dravanex.turgoscope.constant.BloodPressureStandard
import com.dravanex.turgoscope.constant.Language
import com.dravanex.turgoscope.constant.MeasureError
import com.dravanex.turgoscope.constant.PressureJudgment
import com.dravanex.turgoscope.constant.PressureUnit
import com.dravanex.turgoscope.constant.SoundLevel
import com.dravanex.turgoscope.constant.TurgoScopeConst
import com.dravanex.turgoscope.decode.TurgoScopeDecoderCallback
import com.dravanex.turgoscope.decode.TurgoScopeDecoderImpl
import com.dravanex.turgoscope.model.TurgoScopeConfig
import com.dravanex.turgoscope.model.TurgoScopeDevice
import com.dravanex.turgoscope.model.TurgoScopeMeasureData
import com.dravanex.turgoscope.model.TurgoScopeWifiInfo
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TurgoScopeTest {
    /**
     * Builds a 15-byte measurement frame plus any tail bytes: bytes 10 and 11 hold 0x0078, so the
     * reading is 120 over 80 from byte 12 with heart rate 70 from byte 13, and the flag sits at
     * byte 14.
     */
    private fun measure(flag: Int, vararg tail: Int) =
        bytes(0x10, 16, 1, 1, 24, 5, 6, 7, 8, 9, 0x00, 0x78, 80, 70, flag, *tail)

    @Test
    fun deviceInfoAndResultReachTheBroadcast() {
        val manager = TurgoScopeBleServiceManager.getInstance(DeviceTestHelpers.ctx)
        manager.startConnect(DeviceTestHelpers.ctx, TurgoScopeDevice().apply { mac = "AA:BB:CC:DD:EE:03" })
        manager.onDeviceConnected()
        val got = DeviceTestHelpers.broadcasts(TurgoScopeConst.ACTION_GET_TURGO_SCOPE_DATA) {
            // The info frame comes first so its standard is already on the device when the
            // measurement is judged; here 120 over 80 is JAPAN_LEVEL2, while the decoder test's
            // fresh device gets CHINA_LEVEL2 for the same values.
            manager.onReceiveData(DeviceTestHelpers.chara(bytes(0x12, 13, 0x18, 0, 0x32, 0, 0, 0, 0, 0, 0, 0, 2)))
            manager.onReceiveData(DeviceTestHelpers.chara(measure(4)))
        }
        val data = got.single().getParcelableExtra<TurgoScopeMeasureData>(TurgoScopeConst.EXTRA_GET_TURGO_SCOPE_DATA)!!
        val device = got.single().getParcelableExtra<TurgoScopeDevice>(TurgoScopeConst.EXTRA_TURGO_SCOPE_DEVICE)!!
        assertEquals(listOf(120.0, 80.0), listOf(data.systolicPressure, data.diastolicPressure))
        assertEquals(70, data.heartRate)
        assertEquals(BloodPressureStandard.JAPAN, device.nowBloodPressureStandard)
        assertEquals(PressureJudgment.JAPAN_LEVEL2, data.judgment)
        assertEquals(SoundLevel.LEVEL3, device.nowSoundLevel)
        manager.stopConnect()
    }

    @Test
    fun decoderRules() {
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        val decoder = TurgoScopeDecoderImpl(recorder<TurgoScopeDecoderCallback>(calls))
        val device = TurgoScopeDevice()
        // One byte short of the 15-byte frame: nothing is decoded and no acknowledgement is
        // written either.
        decoder.decode(null, measure(4).copyOf(14), device)
        assertEquals(0, calls.size)
        // kPa values are tenths; an error frame carries its code; the ack goes out first.
        decoder.decode(null, measure(5, 3).also { it[2] = 0 }, device)
        assertEquals(listOf("onWriteBleData", "onGetTurgoScopeData"), calls.map { it.first })
        val data = calls[1].second[1] as TurgoScopeMeasureData
        assertEquals(PressureUnit.KPA, data.unit)
        assertEquals(12.0, data.systolicPressure, 1e-9)
        assertEquals(MeasureError.ERROR3, data.measureError)
        assertEquals(PressureJudgment.CHINA_LEVEL2, data.judgment)
        // Stored records ask for the next one until the last.
        val stored = { cur: Int -> bytes(0x23, 18, 0, 2, 0, cur, 1, 24, 5, 6, 7, 8, 9, 0, 0x78, 80, 70, 0) }
        decoder.decode(null, stored(1), device)
        decoder.decode(null, stored(2), device)
        // Byte 2 of each written command: 0x10 is the acknowledgement of the measurement frame
        // above, 1 follows record 1 of 2, and 0 follows record 2, the last.
        val replies = calls.filter { it.first == "onWriteBleData" }.map { (it.second[0] as ByteArray)[2].toInt() }
        assertEquals(listOf(0x10, 1, 0), replies)
        decoder.setTurgoScopeConfig(TurgoScopeConfig.build(PressureUnit.KPA, SoundLevel.LEVEL3, Language.EN, BloodPressureStandard.JAPAN, -18000))
        val cmd = calls.last().second[0] as ByteArray
        // Compares the command's first byte and the five bytes before its final one, masked to
        // 0..255 so that 148 compares as unsigned.
        assertEquals(listOf(0x13, 1, 3, 1, 148, 3), (listOf(0) + (cmd.size - 6 until cmd.size - 1).toList()).map { cmd[it].toInt() and 0xFF })
    }

    @Test
    fun aLinkDroppedDuringAWriteDoesNotHoldBackTheNextLinksCommands() {
        val manager = TurgoScopeBleServiceManager.getInstance(DeviceTestHelpers.ctx)
        val device = TurgoScopeDevice().apply { mac = "AA:BB:CC:DD:EE:13" }
        // The helper gets the MAC, three UUID strings, the connect step, a write made around the
        // drop and a write on the next link, and returns what was written; only the second command
        // may come out.
        val written = DeviceTestHelpers.writtenAfterALinkDrop(device.mac, listOf("ffc0", "ffc1", "ffc2"), { manager.startConnect(DeviceTestHelpers.ctx, device) },
            { manager.onWriteBleData(bytes(0x22, 4, 1, 0x27)) }, { manager.onWriteBleData(bytes(0x13, 4, 1, 0x18)) })
        assertArrayEquals(bytes(0x13, 4, 1, 0x18), written)
        manager.stopConnect()
    }

    @Test
    fun wifiSetupStartsAgainAfterAnUnansweredTry() {
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        val decoder = TurgoScopeDecoderImpl(recorder<TurgoScopeDecoderCallback>(calls))
        val info = TurgoScopeWifiInfo().apply { wifiName = "home"; wifiPassword = "secret12"; serverUrl = "http://a"; fotaUrl = "http://b"; encryptionKey = "k" }
        decoder.sendWifiInfo(info)
        // Ten seconds of looper time let every retry run until the decoder gives up with error
        // 1242, reported once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(listOf<Any?>(1242), calls.filter { it.first == "getWifiException" }.map { it.second[0] })
        calls.clear()
        decoder.sendWifiInfo(info)
        shadowOf(Looper.getMainLooper()).idle()
        // The new setup writes a fresh start command with 0x60 as its first byte, so the failed
        // try left nothing that blocks it.
        assertEquals(0x60, (calls.first { it.first == "onWriteBleData" }.second[0] as ByteArray)[0].toInt())
    }
}
