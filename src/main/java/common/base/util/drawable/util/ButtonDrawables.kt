package common.base.util.drawable.util

import android.graphics.drawable.Drawable
import com.torravel.foreign.base.util.DrawableUtils

/** A button background in this colour (TF's rounded button, darker while pressed). */
fun Int.createButtonDrawable(): Drawable = DrawableUtils.createButtonBackground(this)
