package com.dravanex.oversea.repository

/*占位符，匹配是否是八电极*/
internal val HAS_FORMAT_HAS_EIGHT_ELE_VALUE = { _: String -> "?" }
