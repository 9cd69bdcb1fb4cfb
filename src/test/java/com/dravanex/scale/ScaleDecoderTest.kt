/*
 * Unit tests that feed hand-built byte frames straight into several scale decoders and check what
 * reaches their callbacks. Each test builds a decoder around the fixed scale from scale() and a
 * recording callback, then asserts on what was collected. The callback is either the Rec class or
 * a java.lang.reflect.Proxy that logs every method name with its arguments. Decoders that report
 * through delayed posts are driven by advancing Robolectric's main looper, so the order is: decode
 * or send, idle the looper, then assert. One test installs a process-wide resistance adapter and
 * clears it in finally.
 */
package com.dravanex.scale

import android.os.Looper
import com.dravanex.scale.config.ResistanceAdjust
import com.dravanex.scale.config.ResistanceAdjustManager
import com.dravanex.scale.decoder.MeasureCallback
import com.dravanex.scale.decoder.ble.DoubleDecoderImpl
import com.dravanex.scale.decoder.ble.QNDecoderCallback
import com.dravanex.scale.decoder.ble.QNDecoderImpl
import com.dravanex.scale.decoder.ble.YolandaMetalDecoderImpl
import com.dravanex.scale.decoder.broadcast.BroadcastNewDecoderImpl
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.model.BleScaleData
import com.dravanex.scale.model.BleUser
import com.dravanex.scale.model.ScaleMeasuredBean
import com.dravanex.scale.other.lefu.ble.LefuDecoderCallback
import com.dravanex.scale.other.lefu.ble.LefuDecoderImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ScaleDecoderTest {

    /**
     * Keeps every onGetData bean and every real-time weight in arrival order; all other callbacks
     * are no-ops, so tests can only assert on these two lists.
     */
    class Rec : MeasureCallback {
        val data = ArrayList<ScaleMeasuredBean>()
        val realTime = ArrayList<Double>()
        override fun onGetData(measureBean: ScaleMeasuredBean, scale: BleScale) { data.add(measureBean) }
        override fun onGetOriginData(measureBean: ScaleMeasuredBean, scale: BleScale) {}
        override fun onGetStoreData(measureList: List<ScaleMeasuredBean>) {}
        override fun onGetRealTimeWeight(weight: Double, roundValue: Double) { realTime.add(weight) }
        override fun getStableWeightData(weight: Double, unitType: Int) {}
        override fun onMeasureStateChange(state: Int) {}
        override fun onGetSupportUnitList(unitArr: ByteArray) {}
    }

    /**
     * The mac and algorithm 3 come back on decoded data: the broadcast test expects this mac and
     * method 3 on its result.
     */
    private fun scale() = BleScale().apply { mac = "AA:BB:CC:DD:EE:01"; algorithm = 3 }

    /**
     * Builds a 17-byte broadcast frame. Byte 4 is the serial. Bytes 5-6 hold 0x198F = 6543, read
     * as 65.43 kg. Byte 7 = 50 is expected back as resistance 500. Byte 10 is the status: 0x00
     * gives a live reading and 0x01 a result.
     */
    private fun packet(serial: Int, status: Int) = ByteArray(17).also {
        it[4] = serial.toByte(); it[5] = 0x19; it[6] = 0x8F.toByte(); it[7] = 50; it[10] = status.toByte()
    }

    @Test
    fun broadcastScaleGivesWeightAndResistanceOncePerWeighing() {
        val rec = Rec()
        val decoder = BroadcastNewDecoderImpl(RuntimeEnvironment.getApplication(), scale(), BleUser(), rec)
        decoder.decodeData(null, packet(3, 0x00))
        assertEquals(listOf(65.43), rec.realTime)
        // Two result frames with the same serial 3 are sent, and only one bean may come out, so a
        // repeated serial is not reported again.
        decoder.decodeData(null, packet(3, 0x01))
        decoder.decodeData(null, packet(3, 0x01))
        assertEquals(1, rec.data.size)
        val d = rec.data[0].data
        assertEquals(65.43, d.weight, 1e-9)
        assertEquals(500, d.resistance50)
        assertEquals("AA:BB:CC:DD:EE:01", d.mac)
        assertEquals(3, d.method)
        // A 16-byte frame is one byte short of the 17 the helper builds and must add no live
        // reading.
        decoder.decodeData(null, ByteArray(16))
        assertEquals(1, rec.realTime.size)
    }

    @Test
    fun generateAppliesTheRegisteredResistanceAdjustAndBmi() {
        val seen = ArrayList<Int>()
        // Installs an adapter on the singleton manager that records the resistance it receives and
        // replaces it with 520, showing that generate() passes the bean through it.
        ResistanceAdjustManager.getInstance().setResistanceAdapter(object : ResistanceAdjust {
            override fun adjustResistance(bean: ScaleMeasuredBean): ScaleMeasuredBean {
                seen.add(bean.data.resistance50); bean.data.resistance50 = 520; return bean
            }
            override fun eightElectrodesAdjustResistance(bean: ScaleMeasuredBean, isBle: Boolean, bleUser: BleUser) = bean
        })
        try {
            // Height 170 cm and weight 70 kg give a BMI of 70 / 1.7² ≈ 24.22, which is expected
            // rounded to 24.2.
            val user = BleUser().apply { height = 170; birthday = Date(0) }
            val bean = ScaleMeasuredBean().apply {
                data = BleScaleData().apply { weight = 70.0; resistance50 = 500; method = 3 }
                this.user = user
            }
            val out = bean.generate()
            assertEquals(listOf(500), seen)
            assertEquals(520, out.data.resistance50)
            assertEquals(24.2, out.data.bmi, 1e-9)
            // A bean with default data and no user must give null instead of a result.
            assertNull(ScaleMeasuredBean().apply { data = BleScaleData() }.generate())
        } finally {
            // Clears the shared adapter even when an assertion fails, so it cannot reach other
            // tests in the same process.
            ResistanceAdjustManager.getInstance().setResistanceAdapter(null)
        }
    }

    /** A QN decoder callback that records each call's name and arguments; boolean queries answer false. */
    private fun qnCallback(calls: MutableList<Pair<String, List<Any?>>>) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(QNDecoderCallback::class.java)) { _, m, a ->
            calls.add(m.name to (a?.toList() ?: emptyList()))
            // Boolean methods get false because a proxy returning null for a primitive boolean
            // throws a NullPointerException at the call site; every other method gets null.
            if (m.returnType == java.lang.Boolean.TYPE) false else null
        } as QNDecoderCallback

    @Test
    fun bleScaleResultPacketWithoutFatAndBmiGivesTheResult() {
        val calls = ArrayList<Pair<String, List<Any?>>>()
        val decoder = QNDecoderImpl(scale(), BleUser(), qnCallback(calls))
        // 0x10 frame of 17 bytes, signer 2 (result): 0x198F / 100 = 65.43 kg, device user fields up to byte 14.
        decoder.decodeData(null, ByteArray(17).also { it[0] = 0x10; it[1] = 17; it[3] = 0x19; it[4] = 0x8F.toByte(); it[5] = 2; it[13] = 170.toByte(); it[14] = 30 })
        // single() also fails if onGetData came more than once or never.
        val bean = calls.single { it.first == "onGetData" }.second[0] as ScaleMeasuredBean
        assertEquals(65.43, bean.data.weight, 1e-9)
        // The 170 in byte 13 of the frame is expected as the user's height.
        assertEquals(170, bean.user.height)
    }

    @Test
    fun metalScaleReportsTheStableWeightOnceLiveReadingsStop() {
        val calls = ArrayList<Pair<String, List<Any?>>>()
        val decoder = YolandaMetalDecoderImpl(scale(), BleUser(), qnCallback(calls))
        // 0x10 frame, weight state 0 (live): 0x02D5 * 0.1 = 72.5 kg.
        decoder.decodeData(null, ByteArray(10).also { it[0] = 0x10; it[3] = 0x02; it[4] = 0xD5.toByte() })
        // Advancing two seconds of main-looper time lets the decoder's delayed stable-weight
        // report run; the asserted arguments are the weight and 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf(listOf<Any?>(72.5, 0)), calls.filter { it.first == "getStableWeightData" }.map { it.second })
    }

    @Test
    fun lefuStableFrameWithoutBindInfoGivesTheResult() {
        val data = ArrayList<ScaleMeasuredBean>()
        // Records only onGetData beans and answers null to every call.
        val cb = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LefuDecoderCallback::class.java)) { _, m, a ->
            if (m.name == "onGetData") data.add(a[0] as ScaleMeasuredBean); null
        } as LefuDecoderCallback
        // 0xCF frame of 17 bytes, byte 9 = 0 (stable), little-endian 0x198F / 100 = 65.43 kg.
        LefuDecoderImpl(scale(), BleUser(), cb).decodeData(null, ByteArray(17).also { it[0] = 0xCF.toByte(); it[3] = 0x8F.toByte(); it[4] = 0x19 })
        assertEquals(65.43, data.single().data.weight, 1e-9)
    }

    @Test
    fun doubleScaleStartsANewWifiSetupAfterOneThatGotNoAnswer() {
        val calls = ArrayList<Pair<String, List<Any?>>>()
        val decoder = DoubleDecoderImpl(scale(), BleUser(), qnCallback(calls))
        // Collects the first byte of the payload (the second argument) of each onWriteScaleData
        // call, in order.
        fun sent() = calls.filter { it.first == "onWriteScaleData" }.map { (it.second[1] as ByteArray)[0] }
        // Three unanswered start commands (0x60), 400 ms apart, then state 21.
        decoder.sendWIFIInfo("home", "12345678", 0, 0)
        // Two seconds covers the three 400 ms retries and the timeout that ends in state 21.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf<Byte>(0x60, 0x60, 0x60), sent())
        assertEquals(listOf<Any?>(21), calls.last { it.first == "onMeasureStateChange" }.second)
        // The next setup sends its start command again.
        decoder.sendWIFIInfo("home", "12345678", 0, 0)
        // idle() runs only tasks already due, without moving the clock, so the fourth 0x60 has to
        // go out at once and not behind a leftover delay.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Byte>(0x60, 0x60, 0x60, 0x60), sent())
    }
}
