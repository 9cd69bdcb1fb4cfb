package com.dravanex.kmmsource

/**
 * 字节数组转Int
 * @receiver ByteArray 字节数组
 * @return Int 转换后的整数
 */
internal fun ByteArray.toIntValue(): Int {
    // Unsigned big-endian; an empty array gives 0, and more than 4 bytes keeps only the last 4, so
    // 4 bytes with the top bit set come out negative.
    var result = 0
    for (i in 0 until size) {
        result = result shl 8
        result = result or (this[i].toInt() and 0xFF)
    }
    return result
}
