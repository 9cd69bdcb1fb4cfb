package com.dravanex.scale.other

import com.dravanex.scale.other.medisans.decode.MedisansDecoderCallback
import com.dravanex.scale.other.medisans.decode.MedisansDecoderImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class MedisansDecoderTest {

    @Test
    fun medisansScaleGivesLiveThenOneStableWeight() {
        val calls = ArrayList<Pair<String, List<Any?>>>()
        // Records every callback call as its method name and arguments; returning null from the
        // handler works only while each callback method returns void.
        val cb = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MedisansDecoderCallback::class.java)) { _, m, a ->
            calls.add(m.name to (a?.toList() ?: emptyList())); null
        } as MedisansDecoderCallback
        val decoder = MedisansDecoderImpl(cb)
        val weightChar = UUID.fromString("00008a21-0000-1000-8000-00805f9b34fb")
        // 0x1D4C = 7500 -> 75.00 kg; byte 3: 0 live, 1 stable.
        decoder.decodeData(weightChar, byteArrayOf(0x10, 6, 0, 0, 0x1D, 0x4C))
        // A second stable frame follows the first, so the check below shows a stable weight is
        // reported once, not once per frame.
        decoder.decodeData(weightChar, byteArrayOf(0x10, 6, 0, 1, 0x1D, 0x4C))
        decoder.decodeData(weightChar, byteArrayOf(0x10, 6, 0, 1, 0x1D, 0x4C))
        // Five bytes stop before the weight's low byte; this frame must produce no callback.
        decoder.decodeData(weightChar, byteArrayOf(0x10, 6, 0, 0, 0x1D))
        assertEquals(listOf(75.0), calls.filter { it.first == "onGetRealTimeWeight" }.map { it.second[0] })
        assertEquals(listOf(listOf<Any?>(75.0, 0)), calls.filter { it.first == "getStableWeightData" }.map { it.second })
        // Three weight frames give only two state changes, so a state is reported when it changes,
        // not on every frame.
        assertEquals(listOf(6, 7), calls.filter { it.first == "onMeasureStateChange" }.map { it.second[0] })
    }
}
