/*
 * Drives the Wi-Fi scale decoders with raw notification frames and records every callback through
 * a dynamic proxy, then checks what the decoders report and write. The first test takes one
 * decoder through user registration and a repeated measurement frame. The second checks that a
 * Wi-Fi setup which gets no answer ends in error 1242 and that a later setup starts over. Both run
 * under Robolectric, so the decoders' delayed retries are driven by idling the main looper.
 */
package com.dravanex.scale.wsp

import android.os.Looper
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.model.BleUser
import com.dravanex.scale.model.WSPWiFIInfo
import com.dravanex.scale.wsp.decoder.NewWspDecoderCallback
import com.dravanex.scale.wsp.decoder.NewWspDecoderImpl
import com.dravanex.scale.wsp.decoder.WspDoubleDecoderImpl
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NewWspDecoderTest {

    @Test
    fun wifiScaleRegistersTheUserAndReportsTheWeightOnce() {
        // Each entry is a callback method name with its arguments, in call order; a call without
        // arguments records an empty list.
        val calls = ArrayList<Pair<String, List<Any?>>>()
        // The proxy answers every callback with null, so it only suits callback methods that
        // return nothing; a method with a primitive return would fail when unboxing the null.
        val cb = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NewWspDecoderCallback::class.java)) { _, m, a ->
            calls.add(m.name to (a?.toList() ?: emptyList())); null
        } as NewWspDecoderCallback
        val user = BleUser().apply { userId = "u1" }
        val decoder = NewWspDecoderImpl(BleScale().apply { mac = "AA:BB:CC:DD:EE:03" }, user, cb)
        // 0xA3 type 1 (register), success, index 3.
        decoder.decodeData(null, byteArrayOf(0xA3.toByte(), 5, 1, 1, 3))
        val reg = calls.single { it.first == "getUserRegisterResult" }.second[0] as UserRegisterResult
        assertTrue(reg.isSuccess)
        assertEquals(3, reg.userIndex)
        assertEquals("u1", reg.userId)
        // The decoder writes the registered index back into the BleUser it was given, so the
        // caller's object changes as well.
        assertEquals(3, user.userIndex)
        assertTrue(calls.any { it.first == "onNeedSyncUserInfo" })
        // 0xA4 body-fat frame: 1400 x 0.05 kg (default ratio) = 70 kg; the stable weight goes out once.
        val frame = ByteArray(16).also { it[0] = 0xA4.toByte(); it[2] = 1; it[3] = 3; it[11] = 0x78; it[12] = 0x05 }
        decoder.decodeData(null, frame)
        // The same frame twice gives two real-time readings but only one stable weight, so the
        // decoder remembers that it already reported this one.
        decoder.decodeData(null, frame)
        assertEquals(2, calls.count { it.first == "onGetRealTimeWeight" })
        val stable = calls.filter { it.first == "getStableWeightData" }
        assertEquals(1, stable.size)
        assertEquals(70.0, stable[0].second[0] as Double, 1e-6)
        // A short measurement frame is dropped.
        decoder.decodeData(null, frame.copyOf(10))
        assertEquals(2, calls.count { it.first == "onGetRealTimeWeight" })
    }

    @Test
    fun wifiScalesStartANewWifiSetupAfterOneThatGotNoAnswer() {
        val calls = ArrayList<String>()
        val cb = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NewWspDecoderCallback::class.java)) { _, m, a ->
            calls.add(if (m.name == "getWifiException") "error ${a[0]}" else m.name); null
        } as NewWspDecoderCallback
        val wifi = WSPWiFIInfo().apply { wifiName = "home"; wifiPassword = "12345678"; serverUrl = "http://a"; fotaUrl = "http://b"; encryptionKey = "k" }
        val scale = BleScale().apply { mac = "AA:BB:CC:DD:EE:04" }
        // Each method reference is bound to one decoder instance, so both start calls within an
        // iteration go to the same decoder.
        for (start in listOf(NewWspDecoderImpl(scale, BleUser(), cb)::sendWIFIInfo, WspDoubleDecoderImpl(scale, BleUser(), cb)::sendWIFIInfo)) {
            // Idling first lets timers left by the previous iteration run out before calls is
            // cleared.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            calls.clear()
            // Three unanswered start commands (0x60), 2 s apart, then error 1242.
            start(wifi)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            // State-change callbacks are left out, so only the writes and the error are compared,
            // in order.
            assertEquals(listOf("onWriteWIFIData", "onWriteWIFIData", "onWriteWIFIData", "error 1242"), calls.filter { it != "onMeasureStateChange" })
            // The next setup sends its start command again.
            start(wifi)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("onWriteWIFIData", calls.last { it != "onMeasureStateChange" })
        }
    }
}
