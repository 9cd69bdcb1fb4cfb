package app.common.lib.compare.model

import android.content.Context

/** A row of a comparison: when it was measured (milliseconds) and its values as name and text. */
interface CompareItemData {
    fun compareTime(): Long

    /**
     * Each array holds the name at 0 and the text at 1.
     */
    fun compareValues(context: Context): List<Array<String>>
}
