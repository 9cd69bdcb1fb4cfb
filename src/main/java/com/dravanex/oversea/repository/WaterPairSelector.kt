/*
 * Reads the water value out of a MeasureData record as a Double.
 */
package com.dravanex.oversea.repository

import com.dravanex.greendao.table.MeasureData

internal val WATER_SELECTOR: (MeasureData) -> Double = { it.water }
