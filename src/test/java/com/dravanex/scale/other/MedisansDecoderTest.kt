/*
 * Decodes hand-built Medisans frames through MedisansDecoderImpl and checks what reaches a proxy
 * callback. The decoder routes each frame by the characteristic UUID passed with it, so the tests
 * use the full 128-bit UUIDs of 8a21, 8a22 and 8a82. The first test checks how weight frames are
 * handled when live, stable, repeated or too short. The second sends a user, a measurement and a
 * composition frame and checks the single user record built from them.
 */
package com.dravanex.scale.other

import com.dravanex.qnble.constant.WeightUnitEnum
import com.dravanex.scale.other.medisans.decode.MedisansDecoderCallback
import com.dravanex.scale.other.medisans.decode.MedisansDecoderImpl
import com.dravanex.scale.other.medisans.model.MedisansScaleUser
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
        // Logs every callback's name and arguments; every method answers null.
        val cb = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MedisansDecoderCallback::class.java)) { _, m, a ->
            calls.add(m.name to (a?.toList() ?: emptyList())); null
        } as MedisansDecoderCallback
        val decoder = MedisansDecoderImpl(cb)
        val weightChar = UUID.fromString("00008a21-0000-1000-8000-00805f9b34fb")
        // 0x1D4C = 7500 -> 75.00 kg; byte 3: 0 live, 1 stable.
        decoder.decodeData(weightChar, byteArrayOf(0x10, 6, 0, 0, 0x1D, 0x4C))
        decoder.decodeData(weightChar, byteArrayOf(0x10, 6, 0, 1, 0x1D, 0x4C))
        // A repeated stable frame must add no second stable weight.
        decoder.decodeData(weightChar, byteArrayOf(0x10, 6, 0, 1, 0x1D, 0x4C))
        // A five-byte frame, one byte short of the weight frames above, must be ignored.
        decoder.decodeData(weightChar, byteArrayOf(0x10, 6, 0, 0, 0x1D))
        assertEquals(listOf(75.0), calls.filter { it.first == "onGetRealTimeWeight" }.map { it.second[0] })
        assertEquals(listOf(listOf<Any?>(75.0, 0)), calls.filter { it.first == "getStableWeightData" }.map { it.second })
        // Only two state changes are expected across the four frames: 6, then 7.
        assertEquals(listOf(6, 7), calls.filter { it.first == "onMeasureStateChange" }.map { it.second[0] })
    }

    @Test
    fun scaleUserWithWeightUnitCode1IsInPounds() {
        val users = ArrayList<MedisansScaleUser>()
        val cb = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MedisansDecoderCallback::class.java)) { _, m, a ->
            if (m.name == "onGetMeasureData") users.add(a[0] as MedisansScaleUser); null
        } as MedisansDecoderCallback
        val decoder = MedisansDecoderImpl(cb)
        fun char(s: String) = UUID.fromString("0000$s-0000-1000-8000-00805f9b34fb")
        // User (0x84 on 8A82: index 1, weight unit 1, cm, male, 30 years, 175.0 cm), measurement (0x10 on 8A21), composition (8A22).
        decoder.decodeData(char("8a82"), byteArrayOf(0x84.toByte(), 10, 1, 1, 0, 1, 30, 0x06, 0xD6.toByte(), 0))
        decoder.decodeData(char("8a21"), ByteArray(14).also { it[0] = 0x10; it[3] = 2; it[4] = 0x1D; it[5] = 0x4C })
        // The user record is expected only after this composition frame, and exactly once.
        decoder.decodeData(char("8a22"), ByteArray(15))
        // Weight unit code 1 from the user frame must map to pounds.
        assertEquals(WeightUnitEnum.UNIT_LB, users.single().userWeightUnit)
    }
}
