package com.dravanex.heightscale

import com.dravanex.heightscale.constant.UserMode
import com.dravanex.heightscale.constant.WorkMode
import com.dravanex.heightscale.decoder.HeightScaleDecoderCallBack
import com.dravanex.heightscale.decoder.HeightScaleDecoderImpl
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.model.BleUser
import com.dravanex.scale.model.ScaleMeasuredBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class HeightScaleDecoderTest {

    @Test
    fun stableHeightGivesHeightWeightBmiAndModes() {
        val calls = ArrayList<Pair<String, List<Any?>>>()
        // Records every callback as its method name and arguments. The handler returns null, so
        // any callback with a primitive return type would throw here.
        val cb = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HeightScaleDecoderCallBack::class.java)) { _, m, a ->
            calls.add(m.name to (a?.toList() ?: emptyList())); null
        } as HeightScaleDecoderCallBack
        val scale = BleScale().apply { mac = "AA:BB:CC:DD:EE:02"; scaleCategory = 138 }
        val decoder = HeightScaleDecoderImpl(scale, BleUser().apply { height = 170 }, cb)
        // 65.00 kg, 170.0 cm; byte 5 = 3 real-time height, then 4 stable height (status 0).
        val packet = { state: Int -> byteArrayOf(16, 19, 1, 0x19, 0x64, state.toByte(), 0, 0, 0, 0, 0, 0x06, 0xA4.toByte(), 0, 0, 0, 1, 2, 0) }
        decoder.decodeData(null, packet(3))
        // The real-time height comes as the raw value: bytes 11–12 0x06A4 = 1700, which the stable
        // result gives as 170.0 cm.
        assertEquals(1700.0, calls.first { it.first == "getRealTimeHeight" }.second[0])
        decoder.decodeData(null, packet(4))
        val bean = calls.single { it.first == "onGetData" }.second[0] as ScaleMeasuredBean
        assertEquals(65.0, bean.data.weight, 1e-9)
        assertEquals(170.0, bean.data.height, 1e-9)
        // BMI = 65 / 1.70² = 22.49, given to one decimal as 22.5.
        assertEquals(22.5, bean.data.bmi, 1e-9)
        val modes = bean.heightModeStatus.toString()
        assertTrue(modes.contains("\"userMode\": \"${UserMode.FAMILY}\"") && modes.contains("\"workMode\": \"${WorkMode.FAT}\""))
        // The scale is told the height was received.
        assertTrue(calls.any { it.first == "onWriteScaleData" })
        // Too short a packet is dropped.
        decoder.decodeData(null, byteArrayOf(16, 3))
        // Still one: the two-byte packet produced no further result.
        assertEquals(1, calls.count { it.first == "onGetData" })
    }
}
