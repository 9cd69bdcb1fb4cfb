/*
 * Rounding helpers that scale a number with BigDecimal and HALF_UP. The sign variants pass the
 * rounded value to MeasureDataRepositoryImpl.withSign to get a string.
 */
@file:JvmName("AiReportControllerKt")

package com.dravanex.oversea.server.controller

import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import java.math.BigDecimal
import java.math.RoundingMode

internal fun Double.roundTo(scale: Int): Double {
    // BigDecimal(double) keeps the exact binary value, so 2.675, which is stored slightly below
    // that, rounds to 2.67 at scale 2.
    return BigDecimal(this).setScale(scale, RoundingMode.HALF_UP)
        .toDouble()
}

private fun Double.roundToWithSign(scale: Int): String {
    return MeasureDataRepositoryImpl.withSign(
        BigDecimal(this).setScale(
            scale,
            RoundingMode.HALF_UP
        ).toDouble()
    )
}

private fun Number.roundTo(scale: Int): Double {
    return BigDecimal(this.toDouble()).setScale(scale, RoundingMode.HALF_UP)
        .toDouble()
}
fun Float.roundToWithSign(scale: Int): String {
    return MeasureDataRepositoryImpl.withSign(
        BigDecimal(this.toDouble()).setScale(
            scale,
            RoundingMode.HALF_UP
        ).toDouble()
    )
}
