@file:JvmName("ThemeButtonBackground")

package com.bodyscale.app.widget.drawable

import android.graphics.drawable.Drawable
import com.torravel.foreign.base.util.DrawableUtils

/** A button background in the theme [color]. */
fun themeButtonBackground(color: Int): Drawable = DrawableUtils.createButtonBackground(color)
