package lib.scale.core.view.background

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/** A background filled with [color], its corners rounded by [radius] px. */
fun changeColor(color: Int, radius: Float): Drawable = GradientDrawable().apply {
    setColor(color)
    // The same radius applies to all four corners; 0 gives square corners.
    cornerRadius = radius
}
