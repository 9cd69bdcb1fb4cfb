package app.core.util.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.TypedValue
import android.widget.TextView
import com.torravel.foreign.other.image.ImageUtils

/** Small view helpers of the message screens. */
object ViewHelper {
    /** The drawable's picture with its coloured pixels in [color]. */
    @JvmStatic
    fun tintDrawableToBitmap(context: Context, color: Int, resId: Int): Bitmap =
        ImageUtils.replaceColorPix(color, BitmapFactory.decodeResource(context.resources, resId))

    /**
     * Sizes are in sp, so the text follows the user's font-scale setting as well as the screen
     * density.
     */
    @JvmStatic
    fun setTextSizeAndColor(textView: TextView, sizeSp: Float, color: Int) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        textView.setTextColor(color)
    }
}
