package com.dravanex.kmmsource

import android.util.Log
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * On Android the platform is always a new AndroidPlatform.
 */
fun getPlatform(): Platform = AndroidPlatform()

fun log(tag: String, msg: String) {
    Log.d(tag, msg)
}

/** Rounds half up to [places] decimals and gives the plain text, e.g. (70.005, 2) -> "70.01". */
fun roundToDecimalPlaces(value: Double, places: Int): String =
    BigDecimal(value.toString()).setScale(places, RoundingMode.HALF_UP).toPlainString()
