package com.dravanex.kmmsource

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KmmSourceTest {

    // Inverse of QNMajorEncrypt's steps with its blank (zero) xor keys: reorder, then rotate right 15.
    private fun encrypt(plain: ByteArray): String = plain.toList().chunked(4).mapIndexed { i, p ->
        val d = if (i % 2 == 0) listOf(p[2], p[0], p[3], p[1]) else listOf(p[3], p[0], p[1], p[2])
        // Packs the four reordered bytes big-endian into one 32-bit value. The and 0xFF keeps
        // negative bytes from sign-extending.
        val x = d.fold(0L) { acc, b -> (acc shl 8) or (b.toLong() and 0xFF) }
        // Rotate right by 15 within 32 bits. The mask drops bits shifted above bit 31.
        val l = ((x ushr 15) or (x shl 17)) and 0xFFFFFFFFL
        // Each 4-byte block becomes exactly eight hex digits.
        l.toString(16).padStart(8, '0')
    }.joinToString("")

    private fun ad(vararg b: Int) = b.map { it.toByte() }.toByteArray()

    @Test
    fun decryptsQrMeasurement() {
        val plain = ad(0x5A, 2, 0x01, 7, 3, 0x02, 0xAB, 0xCD, 3, 0x03, 0x1B, 0x58, 2, 0x04, 1,
            2, 0x05, 30, 3, 0x06, 0x06, 0xD6, 2, 0x09, 4, 2, 0x0A, 3, 5, 0x0B, 0x01, 0xF4, 0x02, 0x08,
            5, 0x0C, 0, 0, 0x10, 0, 0)
        // chunked(4) leaves a short last chunk that p[3] cannot index, so zeros pad to whole
        // blocks: 41 bytes get 3.
        val data = QNMajorEncrypt.decrypt(encrypt(plain + ByteArray((4 - plain.size % 4) % 4)))
        assertEquals(7, data.deviceType)
        assertEquals("ABCD", data.serialNumber)
        assertEquals(70f, data.weight)
        assertEquals(175f, data.height)
        assertEquals(listOf(50f, 52f), data.impedanceArray)
        assertEquals(4096L, data.measureTime)
        assertEquals(3, data.youthAlgorithmType)
        // Required structures missing: the record cannot be built.
        assertThrows(IllegalArgumentException::class.java) {
            // Exactly 4 bytes, one block, so no padding is needed.
            QNMajorEncrypt.decrypt(encrypt(ad(0x5A, 2, 0x01, 7)))
        }
    }

    @Test
    fun convertsAndComparesUnits() {
        assertEquals("154.4", UnitUtil.convert(ParameterStruct(70.0, 1, "default", "lb")).calcValue)
        assertEquals("11:0.4", UnitUtil.convert(ParameterStruct(70.0, 1, "default", "st+lb")).calcValue)
        assertEquals("70.00", UnitUtil.convert(ParameterStruct(70.0, 0, "default", "kg")).calcValue)
        val diff = UnitUtil.compare(CompareParameterStruct(60.0, 1, "default", 70.0, 1, "default", "st+lb"))
        assertEquals("-1:8.2", diff.calcValue)
    }
}
