/*
 * Reads the title bar height in pixels on each call; toInt truncates, so 48.75 becomes 48.
 */
package com.torravel.foreign.titlebar

import android.content.Context
import com.dravanex.welmenix.R

internal class TitleBarHeight(private val context: Context) : () -> Int {
    override fun invoke(): Int {
        return context.resources.getDimension(R.dimen.title_bar_height).toInt()
    }
}
