package com.dravanex.oversea.util.fitbit

import android.graphics.Bitmap
import android.graphics.Color

object ImageUtils {

    /**
     * 把抽象成类似  计步的icon  习惯对图片进行主题色的替换,
     *
     * @param src 原始 Bitmap
     * @param themeColor 主题色  argb 颜色
     */
    fun replaceColorPixExceptWhite(src: Bitmap, themeColor: Int): Bitmap? {
        var targetBitmap: Bitmap? = null
        try {
            val w = src.getWidth()
            val h = src.getHeight()
            // Only exactly opaque white keeps its colour, so translucent white is recoloured.
            val color_white = Color.WHITE
            val inta = IntArray(w * h)
            val red = Color.red(themeColor)
            val green = Color.green(themeColor)
            val blue = Color.blue(themeColor)
            for (i in 0 until w) {
                for (j in 0 until h) {
                    val color = src.getPixel(i, j)
                    val alpha = Color.alpha(color)
                    // Keeps each pixel's own alpha so anti-aliased edges and transparency survive
                    // the tint. Row-major index: in a 4-wide image, pixel (1, 2) lands at 2*4+1 =
                    // 9.
                    inta[j * w + i] =
                        if (color == color_white) color else Color.argb(alpha, red, green, blue)
                }
            }
            targetBitmap = Bitmap.createBitmap(inta, w, h, src.getConfig())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Null when anything in the loop or createBitmap throws.
        return targetBitmap
    }
}
