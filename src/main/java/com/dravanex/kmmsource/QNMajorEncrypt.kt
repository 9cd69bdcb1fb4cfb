/*
 * Turns a hex broadcast string into bytes and splits those bytes into typed, length-prefixed
 * records for DeviceMeasurementData.build. decrypt drives the path: decryptToByteArray cuts the
 * text into 8-character blocks, moveDecrypt rotates each block into 4 bytes, and xorDecrypt masks
 * and reorders them by block parity. parseAdStructures then reads a head byte followed by a run of
 * length/type/data records. No state is kept between calls, so the public methods can be called in
 * any order. toHexString formats single bytes for the logs and for AdStructure.toString.
 */
package com.dravanex.kmmsource

import kotlin.experimental.xor

/**
 * 功能：十六进制数据的解密与解析
 */

object QNMajorEncrypt {
    // AD结构：类型与数据
    data class AdStructure(
        val type: Byte,
        val dataArray: ByteArray
    ) {
        /**
         * Arrays are compared by content, because the data class default would compare the
         * ByteArray by reference; hashCode uses contentHashCode so equal structures also hash
         * alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AdStructure) return false
            return type == other.type &&
                    dataArray.contentEquals(other.dataArray)
        }

        override fun hashCode(): Int {
            return 31 * type.hashCode() + dataArray.contentHashCode()
        }

        override fun toString(): String {
            return "AdStructure(" +
                    "type=${QNMajorEncrypt.toHexString(type)}, " +
                    "dataArray=${dataArray.joinToString("") { QNMajorEncrypt.toHexString(it) }}" +
                    ")"
        }
    }

    /**
     * 解密十六进制字符串到字节数组
     */
    private fun decryptToByteArray(broadcast: String): ByteArray {
        val stringBuffer = ArrayList<Byte>()
        // Each 8 hex characters form one block, and i / 8 is its block number, whose parity picks
        // the key and byte order in xorDecrypt; a length that is not a multiple of 8 makes the
        // last substring throw.
        for (i in 0..broadcast.length - 1 step 8) {
            val slice = broadcast.substring(i, i + 8)
            // 8位十六进制 -> 循环移位后的4个字节
            val movedList = moveDecrypt(slice)
            // 4个字节 --异或解密并重排--> 4个字节
            val xorList =  xorDecrypt(movedList, i / 8)
            // Blocks are appended in input order, so n blocks yield 4n bytes.
            stringBuffer.addAll(xorList)
        }
        return stringBuffer.toByteArray()
    }

    /**
     * 解密到16进制字符串
     */
    private fun decryptToHexString(broadcast: String): String {
        val byteArray = decryptToByteArray(broadcast)
        // ByteArray to Hex String
        return byteArray.joinToString("") {
            it.toUByte().toString(16).uppercase().padStart(2, '0')
        }
    }

    /**
     * Move Decrypt
     * 移位解密：将32位数据循环左移15位，再拆成4个字节
     */
    private fun moveDecrypt(data: String): List<Byte> {
        // 8位十六进制转换成long，避免左移溢出
        val l = data.toLong(16)
        // 先将原数据左移15位，再将原数据逻辑右移17位，再把这两个值进行或运算
        val x = (((l shl 15) and 0xFFFFFFFFL) or (l ushr 17)) and 0xFFFFFFFFL
        // 转换成16进制字符串
        val xorResult = x.toString(16)
        // 补齐8位
        val xorResult2 = xorResult.padStart(8, '0')
        // 每两位拆成一个字节
        val result = ArrayList<Byte>(4)
        // The value is a 32-bit left rotation by 15, e.g. 0x00000001 becomes 0x00008000 and
        // 0x80000000 becomes 0x00004000; after padding to 8 digits each pair becomes one byte,
        // high byte first, so 00008000 gives 00 80 00 00.
        for (i in 0..xorResult2.length -1 step 2) {
            val slice = xorResult2.substring(i, i + 2)
            // toByte keeps the low 8 bits, so pairs above 7F become negative bytes, e.g. 80 gives
            // -128.
            result.add(slice.toInt(16).toByte())
        }
        return result
    }

    /**
     * Xor Decrypt 异或解密
     * data为移位解密后的4个字节，
     * index为(数据下标 / 8)
     * 返回异或并重排后的4个字节
     */
    private fun xorDecrypt(data: List<Byte>, index: Int): List<Byte> {
        val result = ArrayList<Byte>(4)
        // 异或密钥（占位值）
        val xor_data = byteArrayOf(0x00, 0x00, 0x00, 0x00)
        val xor_data1 = byteArrayOf(0x00, 0x00, 0x00, 0x00)
        // 偶数段与奇数段使用不同的密钥和字节顺序
        if (index % 2 == 0) {
            // Even blocks: after masking with the first key, input bytes A B C D come out as B D A
            // C.
            val xor_result0 = (data[0] xor xor_data[0])
            val xor_result1 = (data[1] xor xor_data[1])
            val xor_result2 = (data[2] xor xor_data[2])
            val xor_result3 = (data[3] xor xor_data[3])
            result.add(xor_result1)
            result.add(xor_result3)
            result.add(xor_result0)
            result.add(xor_result2)
        } else {
            // Odd blocks use the second key and come out as B C D A.
            val xor_result0 = (data[0] xor xor_data1[0])
            val xor_result1 = (data[1] xor xor_data1[1])
            val xor_result2 = (data[2] xor xor_data1[2])
            val xor_result3 = (data[3] xor xor_data1[3])
            result.add(xor_result1)
            result.add(xor_result2)
            result.add(xor_result3)
            result.add(xor_result0)
        }
        return result
    }

    /**
     * parse Ad Structures
     */
    private fun parseAdStructures(adData: ByteArray): Pair<Byte, List<AdStructure>> {
        var index = 0
        val arrayList: MutableList<AdStructure> = ArrayList()
        // Byte 0 is the protocol head and is returned apart from the records; an empty array makes
        // this read throw.
        val head = adData[index]
        log("parseAd", "协议头: ${toHexString(head)}")
        index++
        while (index < adData.size) {
            // Each record is a length byte, read unsigned as 0..255, then a type byte; the length
            // counts the type byte plus the data.
            val length = adData[index].toInt() and 0xFF
            log("parseAd", "读取长度字节: ${toHexString(adData[index])} -> 长度值: $length")
            index++
            if (index >= adData.size) {
                log("parseAd", "缺少AD type 结束解析")
                break
            }
            val type = adData[index]
            log("parseAd", "读取类型字节: ${toHexString(type)}")
            // Only types 1 to 16 are accepted; any other type stops parsing and keeps the records
            // read so far.
            if (type in 1..16) {
                index++
                if (length < 1 || index + length - 1 > adData.size) {
                    log("parseAd", "AD长度超出范围:$length 结束解析")
                    break
                }
                // Example: length 3 with its type at index 5 gives data from indexes 6 and 7, and
                // index then moves to 8, the next length byte.
                val dataRange = index until (index + length - 1)
                log("parseAd", "数据范围: [${dataRange.first} - ${dataRange.last + 1})")
                val data = adData.copyOfRange(dataRange.first, dataRange.last + 1)
                log("parseAd", "数据内容: ${data.joinToString("") { toHexString(it) }}")
                index += length - 1
                arrayList.add(AdStructure(type, data))
            } else {
                log("parseAd", "错误的AD type:${toHexString(type)} 结束解析")
                break
            }
        }
        // A trailing length byte without a type, or a rejected record, is dropped with only a log
        // line.
        return head to arrayList
    }

    /**
     * 功能：解密并解析为设备测量数据
     */
    fun decrypt(hexString: String): DeviceMeasurementData {
        // Decrypt, parse and build run in this order, each stage taking only the previous stage's
        // output.
        val byteArray = decryptToByteArray(hexString)
        log(
            "QNMajorEncrypt",
            "解密后的字节数组: ${byteArray.joinToString(" ") { toHexString(it) }}"
        )
        val result = parseAdStructures(byteArray)
        val deviceMeasurementData = DeviceMeasurementData.build(result)
        return deviceMeasurementData
    }

    /**
     * 测试解密的方法
     */
    fun testDesEncrypt(): String {
        // Runs the same three steps as decrypt on a fixed sample, but returns the logged bytes and
        // the built result as text instead of the result object.
        val data =
            "be9c84c4a29adc84f29e8090a2909e344e8b7893b29a8488aa82cc82a496bc32a68ccfe2beccaf5ca2898940ac827eba9185cec8a49a4292f9c48296ce99f28e2696829686a2ec8ab0988678"
        // 步骤1：数据解密
        val byteArray = decryptToByteArray(data)

        // 步骤2：数据解析
        val result = parseAdStructures(byteArray)
        // 步骤3：数据解码
        val deviceMeasurementData = DeviceMeasurementData.build(result)
        log("QNMajorEncrypt", "解密后的字节数组: " + byteArray.joinToString(" ") { toHexString(it) })
        log("QNMajorEncrypt", "解析结果: $result")
        // huan is both logged and returned, so a caller can show the same text.
        val huan =
            "解密后的字节数组: " + byteArray.joinToString(" ") { toHexString(it) } + "\n\n\n" +
                    "解码后的设备二维码: $deviceMeasurementData"
        log("QNMajorEncrypt", huan)
        return huan
    }

    /**
     * byte to Hex String
     */
    fun toHexString(byte: Byte): String {
        // Masking with 0xFF keeps the byte unsigned, so -1 prints as FF rather than FFFFFFFF;
        // padStart turns 0x0A into 0A.
        val intValue = byte.toInt() and 0xFF
        val hexString = Integer.toHexString(intValue).uppercase()
        return hexString.padStart(2, '0')
    }
}
