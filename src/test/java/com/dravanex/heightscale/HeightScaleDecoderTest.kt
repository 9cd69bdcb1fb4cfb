/*
 * Drives the height scale decoders with hand-built frames. A dynamic proxy of
 * HeightScaleDecoderCallBack records every callback as a method name and its arguments. One test
 * turns a real-time frame and then a stable height frame into a single measurement with weight,
 * height, BMI and modes. Another checks, for both decoder classes, that a Wi-Fi setup the scale
 * never answered is fully restarted by the next one. The last rebuilds a stored record from two
 * frames. Timed behaviour runs on the Robolectric main looper, advanced with idleFor.
 */
package com.dravanex.heightscale

import android.os.Looper
import com.dravanex.heightscale.constant.StorageMeaMode
import com.dravanex.heightscale.constant.UserMode
import com.dravanex.heightscale.constant.WorkMode
import com.dravanex.heightscale.decoder.HeightScaleCompatDecoderImpl
import com.dravanex.heightscale.decoder.HeightScaleDecoder
import com.dravanex.heightscale.decoder.HeightScaleDecoderCallBack
import com.dravanex.heightscale.decoder.HeightScaleDecoderImpl
import com.dravanex.heightscale.model.HeightScaleWiFIInfo
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.model.BleUser
import com.dravanex.scale.model.ScaleMeasuredBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HeightScaleDecoderTest {

    @Test
    fun stableHeightGivesHeightWeightBmiAndModes() {
        val calls = ArrayList<Pair<String, List<Any?>>>()
        // The handler returns null for every call, so it suits only callbacks that return nothing
        // or a reference type.
        val cb = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HeightScaleDecoderCallBack::class.java)) { _, m, a ->
            calls.add(m.name to (a?.toList() ?: emptyList())); null
        } as HeightScaleDecoderCallBack
        val scale = BleScale().apply { mac = "AA:BB:CC:DD:EE:02"; scaleCategory = 138 }
        val decoder = HeightScaleDecoderImpl(scale, BleUser().apply { height = 170 }, cb)
        // 65.00 kg, 170.0 cm; byte 5 = 3 real-time height, then 4 stable height (status 0).
        val packet = { state: Int -> byteArrayOf(16, 19, 1, 0x19, 0x64, state.toByte(), 0, 0, 0, 0, 0, 0x06, 0xA4.toByte(), 0, 0, 0, 1, 2, 0) }
        decoder.decodeData(null, packet(3))
        // The real-time callback reports tenths of a centimetre, so 170.0 cm arrives as 1700.0.
        assertEquals(1700.0, calls.first { it.first == "getRealTimeHeight" }.second[0])
        decoder.decodeData(null, packet(4))
        val bean = calls.single { it.first == "onGetData" }.second[0] as ScaleMeasuredBean
        assertEquals(65.0, bean.data.weight, 1e-9)
        assertEquals(170.0, bean.data.height, 1e-9)
        // BMI is weight over height squared in metres: 65 / 1.7² = 22.49, which gives 22.5.
        assertEquals(22.5, bean.data.bmi, 1e-9)
        val modes = bean.heightModeStatus.toString()
        // The mode status is checked through its string form, which holds the enum names in
        // quotes.
        assertTrue(modes.contains("\"userMode\": \"${UserMode.FAMILY}\"") && modes.contains("\"workMode\": \"${WorkMode.FAT}\""))
        // The scale is told the height was received.
        assertTrue(calls.any { it.first == "onWriteScaleData" })
        // Too short a packet is dropped.
        decoder.decodeData(null, byteArrayOf(16, 3))
        // Still one, because the two-byte frame produced no new measurement.
        assertEquals(1, calls.count { it.first == "onGetData" })
    }

    @Test
    fun wifiSetupStartsAgainAfterOneTheScaleDidNotAnswer() {
        // Both decoder classes take the same arguments, so the same Wi-Fi check runs on each.
        val makers = listOf<(HeightScaleDecoderCallBack) -> HeightScaleDecoder>(
            { HeightScaleDecoderImpl(BleScale().apply { mac = "AA:BB:CC:DD:EE:03" }, BleUser(), it) },
            { HeightScaleCompatDecoderImpl(BleScale().apply { mac = "AA:BB:CC:DD:EE:04" }, BleUser(), it) })
        for (make in makers) {
            val starts = ArrayList<ByteArray>()
            val cb = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HeightScaleDecoderCallBack::class.java)) { _, m, a ->
                if (m.name == "onWriteScaleData" && (a[1] as ByteArray)[0] == 96.toByte()) starts.add(a[1] as ByteArray); null
            } as HeightScaleDecoderCallBack
            val decoder = make(cb)
            val info = HeightScaleWiFIInfo().apply {
                wifiName = "home"; wifiPassword = "12345678"; serverUrl = "http://a"; fotaUrl = "http://b"; encryptionKey = "k"
            }
            decoder.sendWIFIInfo(info)
            // Five seconds of simulated time pass with no reply from the scale, and by then three
            // starts have been written.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            assertEquals(3, starts.size)
            // A new setup after the unanswered one is sent to the scale again.
            decoder.sendWIFIInfo(info)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            // 6 = 3 + 3: the second setup repeats the whole start sequence.
            assertEquals(6, starts.size)
        }
    }

    @Test
    fun storedRecordWithBarcodeKeepsItsMeasureMode() {
        val stored = ArrayList<ScaleMeasuredBean>()
        val cb = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HeightScaleDecoderCallBack::class.java)) { _, m, a ->
            @Suppress("UNCHECKED_CAST")
            if (m.name == "onGetStoreData") stored.addAll(a[0] as List<ScaleMeasuredBean>); null
        } as HeightScaleDecoderCallBack
        val decoder = HeightScaleCompatDecoderImpl(BleScale().apply { mac = "AA:BB:CC:DD:EE:05" }, BleUser(), cb)
        // Record 1 in two frames; frame 2: BMI 22.5, mode 2 (fat), barcode "A".
        decoder.decodeData(null, byteArrayOf(0x2A, 19, 0, 0, 1, 0x21, 0, 0, 0, 0, 0x19, 0x64, 0x06, 0xA4.toByte(), 0, 0, 0, 0, 0))
        decoder.decodeData(null, byteArrayOf(0x2A, 12, 0, 0, 1, 0x22, 0, 0xE1.toByte(), 2, 1, 'A'.code.toByte(), 0))
        // Stored records are read after doOnDestroy, which must have passed the assembled record
        // on.
        decoder.doOnDestroy()
        assertTrue(stored.single().heightModeStatus.toString().contains("\"storageMeaMode\": \"${StorageMeaMode.FAT}\""))
    }
}
