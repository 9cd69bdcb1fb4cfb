/*
 * Turns a nullable Double into text with toString, so 62.5 gives "62.5" and null gives "null".
 */
package com.dravanex.oversea.eventbus

private object RecentMeasureDataFormatter : (Double?) -> CharSequence {
    override fun invoke(value: Double?): String = value.toString()
}
