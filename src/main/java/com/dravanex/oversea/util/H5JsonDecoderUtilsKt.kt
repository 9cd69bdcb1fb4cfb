@file:JvmName("H5JsonDecoderUtilsKt")

package com.dravanex.oversea.util

/**
 * Delegates to H5JsonDecoderUtils so any object can be serialized with obj.toJson().
 */
fun Any.toJson():String{
    return H5JsonDecoderUtils.toJson(this)
}
