/*
 * Checks the fascial gun protocol at three levels. The first is the BLE manager turning a status
 * frame into a local broadcast. The second is the HiLink and AI decoders building commands and
 * decoding replies through recorded callbacks, and the third is the manager's write path after a
 * dropped link. The manager is a singleton, so tests that connect it also stop it. Decoder tests
 * read calls by position, so they depend on the exact order and count of callbacks.
 */
package com.dravanex.fascialgun

import com.dravanex.fascialgun.DeviceTestHelpers.bytes
import com.dravanex.fascialgun.DeviceTestHelpers.recorder
import com.dravanex.fascialgun.ble.FascialGunBleServiceManager
import com.dravanex.fascialgun.constant.FascialGunConst
import com.dravanex.fascialgun.constant.GunType
import com.dravanex.fascialgun.constant.ai.Gear
import com.dravanex.fascialgun.decode.ai.AiGunDecoderCallback
import com.dravanex.fascialgun.decode.ai.AiGunDecoderImpl
import com.dravanex.fascialgun.decode.hilink.HiLinkFascialGunDecoderCallback
import com.dravanex.fascialgun.decode.hilink.HiLinkFascialGunDecoderImpl
import com.dravanex.fascialgun.model.FascialGunDevice
import com.dravanex.fascialgun.model.ai.AiCurveSetting
import com.dravanex.fascialgun.model.hilink.HiLinkFascialGunStatus
import com.dravanex.fascialgun.model.tsz.FascialGunStatus
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FascialGunTest {

    @Test
    fun statusFrameReachesThePresenterBroadcast() {
        val manager = FascialGunBleServiceManager.getInstance(DeviceTestHelpers.ctx)
        val device = FascialGunDevice().apply { mac = "AA:BB:CC:DD:EE:01"; gunType = GunType.TFT_360 }
        manager.startConnect(DeviceTestHelpers.ctx, device)
        // The device is reported connected directly, with no GATT, and data is fed in as a
        // characteristic value.
        manager.onDeviceConnected()
        val got = DeviceTestHelpers.broadcasts(FascialGunConst.ACTION_GET_FASCIAL_GUN_STATUS) {
            manager.onReceiveData(DeviceTestHelpers.chara(bytes(0x15, 20, 80, 1, 2, 0, 0, 0x01, 0x2C, 0, 0x64, 0x0B, 0xB8, 0, 0, 0, 5, 3, 0, 0)))
        }
        val status = got.single().getParcelableExtra<FascialGunStatus>(FascialGunConst.EXTRA_GET_FASCIAL_GUN_STATUS)!!
        assertEquals(80, status.batteryPercent)
        // 0x01,0x2C read high byte first gives 300, and 0x0B,0xB8 gives 3000.
        assertEquals(300, status.totalTenMillisecond)
        assertEquals(3000, status.rmp)
        assertEquals("AA:BB:CC:DD:EE:01", got.single().getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS"))
        manager.stopConnect()
    }

    @Test
    fun hiLinkGearModeAndTotalTime() {
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        val decoder = HiLinkFascialGunDecoderImpl(recorder<HiLinkFascialGunDecoderCallback>(calls))
        decoder.setWorkGear(3)
        decoder.setGunMode(2)
        // In both commands the last byte is the sum of the first three: 0x20+4+3 = 0x27 and
        // 0x40+4+2 = 0x46.
        assertArrayEquals(bytes(0x20, 4, 3, 0x27), calls[0].second[0] as ByteArray)
        assertArrayEquals(bytes(0x40, 4, 2, 0x46), calls[1].second[0] as ByteArray)
        // The first status after a new working time fixes the total; later ones keep it.
        decoder.decode(null, bytes(0x10, 0, 0, 0, 0, 0, 2, 1, 0x01, 0x2C, 90), null)
        decoder.decode(null, bytes(0x10, 0, 0, 0, 0, 0, 2, 1, 0x01, 0x00, 89), null)
        val statuses = calls.filter { it.first == "onGetHiLinkFascialGunStatus" }.map { it.second[0] as HiLinkFascialGunStatus }
        // laveTime follows each frame (0x01,0x2C gives 300 and 0x01,0x00 gives 256), while
        // totalTime keeps the first frame's 300.
        assertEquals(listOf(300, 256), statuses.map { it.laveTime })
        assertEquals(listOf(300, 300), statuses.map { it.totalTime })
        assertEquals(2, statuses[0].gear)
        decoder.decode(null, bytes(0x41, 3, 1), null)
        assertEquals("onSetGunModeResult" to listOf<Any?>(true), calls.last())
    }

    @Test
    fun aiCurveIsSentInPacketsOfFiveUntilAcknowledged() {
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        val decoder = AiGunDecoderImpl(recorder<AiGunDecoderCallback>(calls))
        // The expected 0x23 carries 2 in its high nibble and 3 in its low.
        decoder.switchGear(Gear.values()[1], 2, 3)
        assertEquals(0x23, (calls[0].second[0] as ByteArray)[3].toInt())
        decoder.setAiRmp(ArrayList((1..6).map { AiCurveSetting(it, 1000 + it) }))
        val first = calls[1].second[0] as ByteArray
        assertEquals(listOf(20, 2, 1), listOf(first[0], first[2], first[3]).map { it.toInt() })
        // Six settings in packets of five give two packets; the first holds five 3-byte entries,
        // so 2+2+15+1 = 20 bytes.
        assertEquals(2 + 2 + 5 * 3 + 1, first.size)
        // The reply ending in 1 makes the decoder write the second packet, which holds only
        // setting 6: 0x03,0xEE is 1006, or 1000+6.
        decoder.decode(null, bytes(21, 0, 1, 2, 1), null)
        val second = calls[2].second[0] as ByteArray
        assertEquals(listOf(2, 6, 0x03, 0xEE), listOf(second[3], second[4], second[5], second[6]).map { it.toInt() and 0xFF })
        decoder.decode(null, bytes(21, 0, 1, 2, 2), null)
        assertEquals("onGetSetAiRmp" to listOf<Any?>(true), calls.last())
        // A short status frame is dropped, a full one decoded.
        decoder.decode(null, bytes(16, 0, 1), null)
        decoder.decode(null, bytes(16, 0, 1, 0x0B, 0xB8, 0x21, 1, 4, 0, 60, 77), null)
        assertEquals("onGetAiGunStatus", calls.last().first)
        // Five calls: the gear command, two packets, the success report and one status, because
        // the short frame added none.
        assertEquals(5, calls.size)
    }

    @Test
    fun aLinkDroppedDuringAWriteDoesNotHoldBackTheNextLinksCommands() {
        val manager = FascialGunBleServiceManager.getInstance(DeviceTestHelpers.ctx)
        val device = FascialGunDevice().apply { mac = "AA:BB:CC:DD:EE:11"; gunType = GunType.TFT_360 }
        val written = DeviceTestHelpers.writtenAfterALinkDrop(device.mac, listOf("fff0", "fff1", "fff2"), { manager.startConnect(DeviceTestHelpers.ctx, device) },
            { manager.onWriteBleData(bytes(0x1a, 4, 1, 0x1f)) }, { manager.onWriteBleData(bytes(0x18, 3, 0x1b)) })
        // The bytes are next()'s command, so the write left pending on the dropped link did not
        // hold it back.
        assertArrayEquals(bytes(0x18, 3, 0x1b), written)
        manager.stopConnect()
    }
}
