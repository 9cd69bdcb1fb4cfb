/*
 * Reads the bone value out of a MeasureData record as a Double.
 */
package com.dravanex.oversea.repository

import com.dravanex.greendao.table.MeasureData

internal val BONE_SELECTOR: (MeasureData) -> Double = { it.bone }
