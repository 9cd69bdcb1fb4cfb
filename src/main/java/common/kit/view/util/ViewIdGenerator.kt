package common.kit.view.util

import android.view.View

/** Ids for views built in code. */
object ViewIdGenerator {
    /**
     * View.generateViewId never returns a value that clashes with the ids aapt generates.
     */
    @JvmStatic
    fun generateViewId(): Int = View.generateViewId()
}
