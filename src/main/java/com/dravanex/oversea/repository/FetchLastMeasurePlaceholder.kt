package com.dravanex.oversea.repository

/*占位符，匹配数值*/
internal val FETCH_FORMAT_FETCH_LAST_MEASURE_VALUE = { _: String -> "?" }
