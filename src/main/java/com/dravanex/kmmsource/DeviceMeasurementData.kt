/*
 * Turns one decoded device packet into a DeviceMeasurementData record. The packet is a header byte
 * plus a list of typed AD structures from QNMajorEncrypt. build indexes the structures by their
 * type byte, and each private parser reads its own key from that map. A parser decodes big-endian
 * bytes and scales them, or falls back to another key or a default, or throws
 * IllegalArgumentException when a required type is absent. The parsers share only that map, so
 * their order in build just follows the constructor's parameter order.
 */
package com.dravanex.kmmsource

/**
 * 设备上传的测量数据
 * <p>
 * 数据内容由多个AD结构体组成，按结构体类型解析为各字段
 * <p>
 *
 * @param protocolHeader 协议头
 * @param deviceType 设备类型
 * @param serialNumber 序列号 Hex String
 * @param weight 体重
 * @param gender 性别
 * @param age 年龄
 * @param height 身高
 * @param measureMode 测量模式
 * @param deviceSpec 设备规格
 * @param userId 用户id
 * @param algorithmType 算法类型
 * @param impedanceArray 阻抗数组，每个数据2byte
 * @param measureTime 测量时间(秒级)
 * @param deviceModel 设备型号
 * @param youthAlgorithmType 青少年算法类型
 * @param bodyData 身体数据
 */
data class DeviceMeasurementData(
    val protocolHeader: Byte,
    val deviceType: Int,
    val serialNumber: String,
    val weight: Float?,
    val gender: Int,
    val age: Int,
    val height: Float?,
    val measureMode: Int,
    val deviceSpec: Int,
    val userId: Int,
    val algorithmType: Int,
    val impedanceArray: List<Float>,
    val measureTime: Long,
    val deviceModel: Int,
    val youthAlgorithmType: Int,
    val bodyData: BodyData,
) {

    override fun toString(): String {
        return "(协议头=0x${QNMajorEncrypt.toHexString(protocolHeader)}, 设备类型=$deviceType, 序列号='$serialNumber', 体重=$weight, 性别=$gender, 年龄=$age, 身高=$height, 测量模式=$measureMode, 设备规格=$deviceSpec, 用户id=$userId, 算法=$algorithmType, 阻抗=$impedanceArray, 测量时间(秒级)=$measureTime, 设备类型=$deviceModel, 青少年算法=$youthAlgorithmType, 指标=$bodyData)"
    }

    companion object {

        /**
         * associate keeps the last structure when a type byte repeats, so a later duplicate
         * replaces an earlier one. Any parser that throws aborts the whole build, so one missing
         * required type rejects the packet.
         */
        fun build(pair: Pair<Byte, List<QNMajorEncrypt.AdStructure>>): DeviceMeasurementData {
            val dataMap = pair.second.associate { it.type to it.dataArray }
            return DeviceMeasurementData(
                pair.first,
                parseDeviceType(dataMap),
                parseSerialNumber(dataMap),
                parseWeight(dataMap),
                parseGender(dataMap),
                parseAge(dataMap),
                parseHeight(dataMap),
                parseMeasureMode(dataMap),
                parseDeviceSpec(dataMap),
                parseUserId(dataMap),
                parseAlgorithmType(dataMap),
                parseImpedanceArray(dataMap),
                parseMeasureTime(dataMap),
                parseDeviceModel(dataMap),
                parseYouthAlgorithmType(dataMap),
                parseBodyData(dataMap)
            )
        }

        private fun parseDeviceType(dataMap: Map<Byte, ByteArray>): Int {
            // Type 0x0D wins over 0x01 and only its first byte is used. Byte.toInt is signed, so
            // 0x80 yields -128. An empty array under either key makes first() throw
            // NoSuchElementException.
            return dataMap[0x0D.toByte()]?.first()?.toInt() ?: dataMap[0x01.toByte()]?.first()?.toInt()
            ?: throw IllegalArgumentException("缺少设备类型")
        }

        private fun parseSerialNumber(dataMap: Map<Byte, ByteArray>): String {
            // Every byte is converted with QNMajorEncrypt.toHexString and joined in array order
            // with no separator.
            return dataMap[0x02.toByte()]?.toList()?.joinToString("") { QNMajorEncrypt.toHexString(it) }
                ?: throw IllegalArgumentException("缺少序列号")
        }

        private fun parseWeight(dataMap: Map<Byte, ByteArray>): Float {
            // The whole array is read as a big-endian value in hundredths, e.g. bytes 0x1A 0x2B =
            // 6699 -> 66.99.
            return dataMap[0x03.toByte()]?.toIntValue()?.div(100f) ?: throw IllegalArgumentException("缺少体重数据")
        }

        private fun parseGender(dataMap: Map<Byte, ByteArray>): Int {
            // 获取用户性别
            val userGender = dataMap[0x04.toByte()]?.first()?.toInt()
            // Type 0x06 is only tested for presence here; its value is never used for gender.
            val dataGender = dataMap[0x06.toByte()]?.toIntValue()
            // 获取体脂性别
            val bodyGender = dataMap[0x10.toByte()]?.let { data ->
                if (data.size < 2) throw IllegalArgumentException("性别数据长度不足")
                (data[1].toInt() and 0x03) // 提取最后2位
            }

            // If 0x04 or 0x06 is present, the result comes from 0x04 alone and throws when 0x04 is
            // missing. Type 0x10 is consulted only when both are absent; there the gender is the
            // low two bits of its second byte, e.g. 0x6D and 0x03 = 1.
            return when {
                userGender != null || dataGender != null -> {
                    userGender ?: throw IllegalArgumentException("缺少性别数据")
                }

                bodyGender != null -> bodyGender
                else -> throw IllegalArgumentException("缺少性别数据")
            }
        }

        private fun parseAge(dataMap: Map<Byte, ByteArray>): Int {
            return dataMap[0x05.toByte()]?.first()?.toInt() ?: throw IllegalArgumentException("缺少年龄数据")

        }

        private fun parseHeight(dataMap: Map<Byte, ByteArray>): Float {
            // 获取用户身高
            val userHeight = dataMap[0x04.toByte()]?.first()?.toInt()

            // Height under 0x06 is in tenths, e.g. 1755 -> 175.5.
            val dataHeight = dataMap[0x06.toByte()]?.toIntValue()?.div(10f)

            // 获取体脂身高
            val bodyHeight =
                dataMap[0x10.toByte()]?.toIntValue()?.let { it and 0xFFFC }?.shr(2)?.div(10f)
            // This follows the same selection as parseGender. If 0x04 or 0x06 is present, 0x06
            // must supply the value. Otherwise 0x10 is read big-endian, the two gender bits are
            // masked off and shifted out, and the rest is divided by 10. For example, 0x1B 0x6D =
            // 7021, masked to 7020, shifted to 1755, giving 175.5. The 0xFFFC mask keeps only the
            // low 16 bits.
            return when {
                userHeight != null || dataHeight != null -> {
                    dataHeight ?: throw IllegalArgumentException("缺少身高数据")
                }

                bodyHeight != null -> bodyHeight
                else -> throw IllegalArgumentException("缺少身高数据")
            }
        }

        private fun parseMeasureMode(dataMap: Map<Byte, ByteArray>): Int {
            // An absent 0x07 gives mode 0 instead of failing.
            return dataMap[0x07.toByte()]?.first()?.toInt() ?: 0
        }

        private fun parseDeviceSpec(dataMap: Map<Byte, ByteArray>): Int {
            return dataMap[0x08.toByte()]?.first()?.toInt() ?: 0
        }

        private fun parseUserId(dataMap: Map<Byte, ByteArray>): Int {
            // With more than four bytes, toIntValue shifts the leading bytes out of the Int, so
            // only the last four count.
            return dataMap[0x09.toByte()]?.toIntValue() ?: throw IllegalArgumentException("缺少用户ID数据")
        }

        private fun parseAlgorithmType(dataMap: Map<Byte, ByteArray>): Int {
            return dataMap[0x0A.toByte()]?.first()?.toInt()
                ?: throw IllegalArgumentException("缺少算法类型数据")
        }

        private fun parseImpedanceArray(dataMap: Map<Byte, ByteArray>): List<Float> {
            // Impedances are read as consecutive two-byte big-endian values in tenths, e.g. 0x01
            // 0xF4 = 500 -> 50.0. An odd length leaves a final single byte, which is read on its
            // own.
            return dataMap[0x0B.toByte()]?.toList()?.chunked(2)
                ?.map { it.toByteArray().toIntValue().div(10f) } ?: throw IllegalArgumentException(
                "缺少阻抗数组数据"
            )
        }

        private fun parseMeasureTime(dataMap: Map<Byte, ByteArray>): Long {
            // The bytes are folded big-endian into a Long; an empty array gives 0.
            return dataMap[0x0C.toByte()]?.toList()?.let { bytes ->
                bytes.toLongValue()
            } ?: throw IllegalArgumentException("缺少测量时间数据")
        }

        private fun parseDeviceModel(dataMap: Map<Byte, ByteArray>): Int {
            return dataMap[0x0D.toByte()]?.first()?.toInt() ?: dataMap[0x01.toByte()]?.first()?.toInt()
            ?: throw IllegalArgumentException("缺少设备型号数据")
        }

        private fun parseYouthAlgorithmType(dataMap: Map<Byte, ByteArray>): Int {
            // When 0x0E is absent, the general algorithm type under 0x0A is reused.
            return dataMap[0x0E.toByte()]?.first()?.toInt()
                ?: dataMap[0x0A.toByte()]?.first()?.toInt()
                ?: throw IllegalArgumentException("缺少青少年算法类型数据")
        }

        private fun parseBodyData(dataMap: Map<Byte, ByteArray>): BodyData {
            // Scheme stays 0 and every metric stays null when 0x0F is absent or empty.
            var bodyScheme: Byte = 0
            var protein: Float? = null
            var bodyAge: Float? = null
            var bodyMoisture: Float? = null
            var muscleRate: Float? = null
            var obesity: Float? = null
            var boneMass: Float? = null
            var visFat: Float? = null
            var subFat: Float? = null

            dataMap[0x0F.toByte()]?.let { bodyData ->
                if (bodyData.isNotEmpty()) {
                    bodyScheme = bodyData[0]
                    // Byte 0 selects the layout; only schemes 1 and 2 are accepted.
                    if (bodyScheme != 1.toByte() && bodyScheme != 2.toByte()) {
                        throw IllegalArgumentException("无效的体脂数据方案类型 scheme:${bodyScheme}")
                    }
                    // Scheme 1 needs one scheme byte plus seven two-byte fields (15 bytes); scheme
                    // 2 needs one plus two (5 bytes). Extra trailing bytes are ignored.
                    if (bodyScheme == 1.toByte() && bodyData.size < 15 || bodyScheme == 2.toByte() && bodyData.size < 5) {
                        throw IllegalArgumentException("体脂数据长度不足")
                    }
                    if (bodyScheme == 1.toByte()) {
                        protein = bodyData.copyOfRange(1, 3).toIntValue() / 10f
                        bodyAge = bodyData.copyOfRange(3, 5).toIntValue() / 10f
                        bodyMoisture = bodyData.copyOfRange(5, 7).toIntValue() / 10f
                        muscleRate = bodyData.copyOfRange(7, 9).toIntValue() / 10f
                        // Obesity is the only field in hundredths; the others are in tenths.
                        obesity = bodyData.copyOfRange(9, 11).toIntValue() / 100f
                        boneMass = bodyData.copyOfRange(11, 13).toIntValue() / 10f
                        visFat = bodyData.copyOfRange(13, 15).toIntValue() / 10f
                    } else {
                        // Scheme 2 fills only muscle rate and subcutaneous fat and leaves the rest
                        // null.
                        muscleRate = bodyData.copyOfRange(1, 3).toIntValue() / 10f
                        subFat = bodyData.copyOfRange(3, 5).toIntValue() / 10f
                    }
                }
            }

            return BodyData(
                bodyScheme.toInt(),
                protein,
                bodyAge,
                bodyMoisture,
                muscleRate,
                obesity,
                boneMass,
                visFat,
                subFat
            )
        }

        /**
         * 字节数组转Long
         * @receiver List<Byte> 字节列表
         */
        private fun List<Byte>.toLongValue(): Long {
            // Each byte is masked to 0..255 before being shifted in, so [0x00, 0x01, 0x00] gives
            // 256 rather than a sign-extended value. Beyond eight bytes, the leading ones are
            // shifted out.
            return fold(0L) { acc, byte -> (acc shl 8) or (byte.toLong() and 0xFF) }
        }
    }
}
