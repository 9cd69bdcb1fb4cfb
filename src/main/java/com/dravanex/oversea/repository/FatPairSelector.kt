/*
 * Reads the bodyfat value out of a MeasureData record as a Double.
 */
package com.dravanex.oversea.repository

import com.dravanex.greendao.table.MeasureData

internal val FAT_SELECTOR: (MeasureData) -> Double = { it.bodyfat }
