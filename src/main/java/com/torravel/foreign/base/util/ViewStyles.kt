@file:JvmName("ViewStyles")

package com.torravel.foreign.base.util

import android.widget.TextView

/**
 * A button look in the given colours: a rounded background of [color] (a [strokeColor] border
 * when it differs), [textColor] text of [textSize] sp.
 */
fun TextView.setButtonStyle(color: Int, textColor: Int, textSize: Float = 16f, strokeColor: Int = color) {
    // With the default strokeColor the button is filled. Any other stroke colour gives a bordered
    // background that does not use color.
    background = if (strokeColor == color) DrawableUtils.createButtonBackground(color)
    else DrawableUtils.createStrokeBackground(strokeColor)
    setTextColor(textColor)
    // The TextView textSize setter takes sp. Its getter returns pixels.
    this.textSize = textSize
}

/** Text of [size] sp in [color]. */
fun TextView.setTextStyle(size: Float, color: Int) {
    textSize = size
    setTextColor(color)
}
