@file:JvmName("H5JsonDecoderUtilsKt")

package com.dravanex.oversea.util

import com.dravanex.base.utils.JsonUtils

/**
 * Delegates to JsonUtils so any object can be serialized with obj.toJson().
 */
fun Any.toJson():String{
    return JsonUtils.toJson(this)
}
