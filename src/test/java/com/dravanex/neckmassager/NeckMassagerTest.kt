/*
 * Tests the neck massager's link manager and frame decoder. A status frame pushed through a
 * connected manager must come out as a broadcast carrying a NeckMassagerStatus. Fed straight to
 * the decoder, a frame with its fourth byte cleared is dropped, and the first normal frame also
 * announces the device as ready. Commands come back framed with a trailing sum, and too short
 * frames are ignored. A link dropped mid-write must not hold back the commands of the next link.
 * Callbacks are captured by the shared recorder as pairs of method name and arguments.
 */
package com.dravanex.neckmassager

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
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NeckMassagerTest {
    /**
     * The status frame every test shares. Tests that change it work on a clone or a copy, since
     * the array is mutable and would otherwise carry the change into later uses.
     */
    private val status = bytes(0x10, 14, 1, 2, 1, 1, 0x05, 0xDC, 42, 0x01, 0x2C, 0x02, 0x58, 66)

    @Test
    fun statusFrameReachesTheBroadcast() {
        val manager = NeckMassagerBleServiceManager.getInstance(DeviceTestHelpers.ctx)
        manager.startConnect(DeviceTestHelpers.ctx, NeckMassagerDevice().apply { mac = "AA:BB:CC:DD:EE:02" })
        // Called by hand so the manager is in its connected state before data arrives.
        manager.onDeviceConnected()
        // Captures the broadcasts of this action that are sent while the block runs.
        val got = DeviceTestHelpers.broadcasts(NeckMassagerConst.ACTION_GET_NECK_MASSAGER_STATUS) {
            manager.onReceiveData(DeviceTestHelpers.chara(status))
        }
        val s = got.single().getParcelableExtra<NeckMassagerStatus>(NeckMassagerConst.EXTRA_GET_NECK_MASSAGER_STATUS)!!
        assertEquals(WorkState.WORKING, s.workState)
        assertEquals(listOf(1500, 42, 300, 66), listOf(s.rmp, s.temperature, s.laveSeconds, s.batteryPercent))
        manager.stopConnect()
    }

    @Test
    fun powerOffIsNotForwardedButReadyIsNoticedOnceAndCommandsAreFramed() {
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        val decoder = NeckMassagerDecoderImpl(recorder<NeckMassagerDecoderCallback>(calls))
        // On a copy with byte 3 cleared, this frame produces no callback. The unchanged frame
        // after it gives the ready notice followed by the status.
        decoder.decode(null, status.clone().also { it[3] = 0 }, null)
        decoder.decode(null, status, null)
        assertEquals(listOf("onNoticeDeviceReady", "onGetNeckMassagerStatus"), calls.map { it.first })
        // setWorkingTime turns down 299 and returns false.
        assertFalse(decoder.setWorkingTime(299))
        decoder.setGearMode(GearMode.values()[1], 1500)
        // The expected frame is 0x18, length 6, the gear code, 1500 as high then low byte (0x05DC
        // = 1500), and then the sum of those five values. It is read from the first argument of
        // the last recorded call.
        assertArrayEquals(bytes(0x18, 6, GearMode.values()[1].code, 0x05, 0xDC, 0x18 + 6 + GearMode.values()[1].code + 0x05 + 0xDC), calls.last().second[0] as ByteArray)
        // A reply frame carrying 0 is reported as a false result of the working-time command.
        decoder.decode(null, bytes(0x1b, 3, 0), null)
        assertEquals("onGetSetWorkingTimeResult" to listOf<Any?>(false), calls.last())
    }

    @Test
    fun emptyAndShortFramesAreIgnored() {
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        val decoder = NeckMassagerDecoderImpl(recorder<NeckMassagerDecoderCallback>(calls))
        decoder.decode(null, ByteArray(0), null)
        // Thirteen bytes of the fourteen-byte status frame, one short.
        decoder.decode(null, status.copyOf(13), null)
        decoder.decode(null, bytes(0x13, 2), null)
        assertEquals(0, calls.size)
    }

    @Test
    fun aLinkDroppedDuringAWriteDoesNotHoldBackTheNextLinksCommands() {
        val manager = NeckMassagerBleServiceManager.getInstance(DeviceTestHelpers.ctx)
        val device = NeckMassagerDevice().apply { mac = "AA:BB:CC:DD:EE:12" }
        // The expected bytes are the command written on the new link, not the one cut off by the
        // drop.
        val written = DeviceTestHelpers.writtenAfterALinkDrop(device.mac, listOf("f700", "f701", "f702"), { manager.startConnect(DeviceTestHelpers.ctx, device) },
            { manager.onWriteBleData(bytes(0x1a, 4, 1, 0x1f)) }, { manager.onWriteBleData(bytes(0x12, 4, 1, 0x17)) })
        assertArrayEquals(bytes(0x12, 4, 1, 0x17), written)
        manager.stopConnect()
    }
}
