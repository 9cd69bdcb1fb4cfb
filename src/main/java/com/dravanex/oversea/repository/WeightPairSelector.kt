/*
 * Reads the weight value out of a MeasureData record as a Double.
 */
package com.dravanex.oversea.repository

import com.dravanex.greendao.table.MeasureData

internal val WEIGHT_SELECTOR: (MeasureData) -> Double = { it.weight }
