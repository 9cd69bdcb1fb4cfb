package com.dravanex.oversea.util.shealth

/**
 * One property of a record written to Samsung Health: [type] says how [value] is put
 * (1 a long, 2 an int, any other a float), [key] is the property name.
 */
data class SHealthDataForInsert(val type: Int, val key: String, val value: String)
