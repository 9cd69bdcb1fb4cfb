package app.core.common.theme.util

import android.content.Context
import android.graphics.drawable.Drawable
import com.torravel.foreign.base.util.DrawableUtils

/** Drawables in the user's theme colour: a button background, and an icon tinted in it. */
object ThemeUtil {

    @JvmStatic
    fun getButtonBackground(color: Int): Drawable = DrawableUtils.createButtonBackground(color)

    /**
     * resId is a drawable resource; the result is nullable and callers must handle null.
     */
    @JvmStatic
    fun getDrawable(context: Context, color: Int, resId: Int): Drawable? = DrawableUtils.tintDrawable(context, color, resId)
}
