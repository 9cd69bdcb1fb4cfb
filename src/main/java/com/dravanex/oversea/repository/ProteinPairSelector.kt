/*
 * Reads the protein value out of a MeasureData record as a Double.
 */
package com.dravanex.oversea.repository

import com.dravanex.greendao.table.MeasureData

internal val PROTEIN_SELECTOR: (MeasureData) -> Double = { it.protein }
