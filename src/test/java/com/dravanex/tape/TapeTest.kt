/*
 * Checks how tape measure packets are decoded. Readings are broadcast by the service manager when
 * packets arrive split across notifications, and the decoder handles repeated readings, units and
 * the power-off flag. Packets are built as ASCII text. The manager joins chunks until a packet's
 * closing newline and passes whole packets to the decoder. The decoder's results reach the test
 * either as broadcasts or as recorded callback calls.
 */
package com.dravanex.tape

import com.dravanex.fascialgun.DeviceTestHelpers
import com.dravanex.fascialgun.DeviceTestHelpers.recorder
import com.dravanex.tape.ble.TapeBleServiceManager
import com.dravanex.tape.constant.TapeConst
import com.dravanex.tape.decode.TapeDecoderCallback
import com.dravanex.tape.decode.TapeDecoderImpl
import com.dravanex.tape.model.TapeMeasureResult
import com.dravanex.tape.model.TapeUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TapeTest {
    /** A 20-byte tape packet: '*', five digits, byte 15 power flag, byte 17 'S' to save, byte 18 unit. */
    private fun packet(digits: String, unit: Char, save: Boolean = true, off: Boolean = false) =
        ("*" + digits + "000000000" + (if (off) "1" else "0") + "0" + (if (save) "S" else "U") + unit + "\n").toByteArray()

    /** The tape's service manager, linked for user u1. */
    private fun connectedTape() = TapeBleServiceManager(DeviceTestHelpers.ctx).apply {
        // startConnect records the user whose id the readings carry, and onDeviceConnected is
        // called directly, which puts the manager in its connected state without a real link.
        startConnect(DeviceTestHelpers.ctx, TapeUser("AA:BB:CC:DD:EE:04", 0, "u1"))
        onDeviceConnected()
    }

    @Test
    fun splitPacketGivesAGirthReading() {
        val manager = connectedTape()
        val p = packet("01234", 'M')
        val got = DeviceTestHelpers.broadcasts(TapeConst.ACTION_GET_TAPE_MEASURE_DATA) {
            // The split falls at byte 12, inside the padding, so neither half alone is a packet
            // and the one broadcast can come only after the second chunk.
            manager.onReceiveData(DeviceTestHelpers.chara(p.copyOfRange(0, 12)))
            manager.onReceiveData(DeviceTestHelpers.chara(p.copyOfRange(12, 20)))
        }
        // single() fails if the split gave no reading or gave two.
        val r = got.single().getParcelableExtra<TapeMeasureResult>(TapeConst.EXTRA_TAPE_MEASURE_DATA)!!
        // With unit 'M' the digits 01234 are hundredths of a centimetre, 12.34, reported to one
        // decimal as 12.3.
        assertEquals(12.3, r.value, 1e-9)
        assertEquals(TapeConst.UNIT_CM, r.unit)
        assertEquals("u1", r.userId)
        manager.stopConnect()
    }

    @Test
    fun packetsSplitAtAnyByteGiveEveryReading() {
        val manager = connectedTape()
        val p = packet("01234", 'M')
        val q = packet("05000", 'M')
        val r = packet("06000", 'M')
        val got = DeviceTestHelpers.broadcasts(TapeConst.ACTION_GET_TAPE_MEASURE_DATA) {
            manager.onReceiveData(DeviceTestHelpers.chara(p.copyOfRange(0, 12)))
            // p's end and q's start in one chunk.
            manager.onReceiveData(DeviceTestHelpers.chara(p.copyOfRange(12, 20) + q.copyOfRange(0, 12)))
            manager.onReceiveData(DeviceTestHelpers.chara(q.copyOfRange(12, 20)))
            // r's '\n' comes alone.
            manager.onReceiveData(DeviceTestHelpers.chara(r.copyOfRange(0, 19)))
            manager.onReceiveData(DeviceTestHelpers.chara(r.copyOfRange(19, 20)))
        }
        // One reading per packet, in packet order, however the bytes were cut.
        assertEquals(listOf(12.3, 50.0, 60.0), got.map { it.getParcelableExtra<TapeMeasureResult>(TapeConst.EXTRA_TAPE_MEASURE_DATA)!!.value })
        manager.stopConnect()
    }

    @Test
    fun duplicatesUnitsAndPowerOff() {
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        // recorder logs each callback as its name and its arguments, so the results can be read
        // from calls in order.
        val decoder = TapeDecoderImpl(TapeUser("AA:BB:CC:DD:EE:04", 0, "u1"), recorder<TapeDecoderCallback>(calls))
        decoder.decode(null, packet("01234", 'M'))
        // The same saved length again is dropped, so the second result below comes from the
        // unsaved packet.
        decoder.decode(null, packet("01234", 'M'))
        // An unsaved ('U') reading still passes at the saved length, with isSave false.
        decoder.decode(null, packet("01234", 'M', save = false))
        // 4.86 in is 12.3 cm, the same length as the saved one, so it is dropped too.
        decoder.decode(null, packet("04860", 'I'))
        // With unit 'I' the digits are thousandths of an inch: 05000 is 5.0, a new length, so it
        // is reported.
        decoder.decode(null, packet("05000", 'I'))
        val results = calls.map { it.second[0] as TapeMeasureResult }
        assertEquals(listOf(12.3, 12.3, 5.0), results.map { it.value })
        assertEquals(listOf(true, false, true), results.map { it.isSave })
        assertEquals(TapeConst.UNIT_INCH, results[2].unit)
        decoder.decode(null, packet("01234", 'M', off = true))
        // A set power flag ends in a disConnect callback, the last one recorded.
        assertEquals("disConnect", calls.last().first)
    }
}
