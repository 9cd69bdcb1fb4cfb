package com.dravanex.oversea.repository

/*占位符，匹配是否是50项数据*/
internal val HAS_FORMAT_HAS_FIFTY_INDICATORS_VALUE = { _: String -> "?" }
