package com.torravel.foreign.base.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * TF's backgrounds in the theme colour: solid or outlined rounded shapes, and buttons that turn
 * darker while pressed and grey while disabled. Radii given as Float are in dp, as Int in pixels.
 */
object DrawableUtils {
    /**
     * The fill used by every disabled state.
     */
    private const val DISABLED = 0xFFCCCCCC.toInt()
    /**
     * Computed once when the object is first used. It is far larger than the corners need, so a
     * button's ends come out fully round.
     */
    private val BUTTON_RADIUS = DensityUtils.dpToPx(80f).toFloat()

    private fun shape(color: Int, radius: Float, strokeColor: Int = 0, strokeWidth: Int = 0) = GradientDrawable().apply {
        setColor(color)
        cornerRadius = radius
        // A width of 0 or less means no outline.
        if (strokeWidth > 0) setStroke(strokeWidth, strokeColor)
    }

    private fun pressed(color: Int): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        // Brightness (V) is multiplied by 0.85, so V 1.0 becomes 0.85. Alpha is kept separately,
        // because the HSV values carry none.
        hsv[2] *= 0.85f
        return Color.HSVToColor(Color.alpha(color), hsv)
    }

    private fun states(normal: Drawable, pressed: Drawable, disabled: Drawable) = StateListDrawable().apply {
        // StateListDrawable uses the first state that matches. Disabled therefore comes before
        // pressed, so a disabled button that is pressed stays grey, and the empty set comes last
        // as the fallback.
        addState(intArrayOf(-android.R.attr.state_enabled), disabled)
        addState(intArrayOf(android.R.attr.state_pressed), pressed)
        addState(intArrayOf(), normal)
    }

    /** A rounded button: the colour, darker while pressed, grey while disabled. */
    @JvmStatic
    fun createButtonBackground(color: Int): Drawable =
        states(shape(color, BUTTON_RADIUS), shape(pressed(color), BUTTON_RADIUS), shape(DISABLED, BUTTON_RADIUS))

    @JvmStatic fun createRoundButtonBackground(color: Int): Drawable = createButtonBackground(color)
    @JvmStatic fun getButtonBackground(color: Int): Drawable = createButtonBackground(color)
    @JvmStatic fun getButtonDrawable(color: Int): Drawable = createButtonBackground(color)
    @JvmStatic fun getBtnBg(color: Int): Drawable = createButtonBackground(color)
    @JvmStatic fun getBackground(color: Int): Drawable = createButtonBackground(color)
    @JvmStatic fun getBackgroundDrawable(color: Int): Drawable = createButtonBackground(color)
    @JvmStatic fun create(color: Int): Drawable = createButtonBackground(color)

    /** A rounded shape filled with the colour. */
    @JvmStatic fun createSolidBackground(color: Int): Drawable = shape(color, BUTTON_RADIUS)
    @JvmStatic fun createSolid(color: Int): Drawable = createSolidBackground(color)
    @JvmStatic fun createColorBackground(color: Int): Drawable = createSolidBackground(color)
    @JvmStatic fun createDrawable(color: Int): Drawable = createSolidBackground(color)

    /** A rounded outline in the colour, over a transparent fill. */
    @JvmStatic @JvmOverloads
    fun createStrokeBackground(color: Int, widthDp: Int = 1): Drawable =
        shape(Color.TRANSPARENT, BUTTON_RADIUS, color, DensityUtils.dpToPx(widthDp))
    @JvmStatic fun createStroke(color: Int, widthDp: Int): Drawable = createStrokeBackground(color, widthDp)

    @JvmStatic fun createBackground(color: Int): Drawable = createButtonBackground(color)
    /**
     * This Int radius is taken as dp and converted.
     */
    @JvmStatic fun createBackground(color: Int, radiusDp: Int): Drawable = shape(color, DensityUtils.dpToPx(radiusDp).toFloat())
    @JvmStatic fun createRoundRectDrawable(color: Int, radiusDp: Float): Drawable = shape(color, DensityUtils.dpToPx(radiusDp).toFloat())
    @JvmStatic fun roundedRect(color: Int, radiusDp: Float): Drawable = createRoundRectDrawable(color, radiusDp)
    @JvmStatic fun createRoundBackground(color: Int, radiusPx: Int): Drawable = shape(color, radiusPx.toFloat())
    @JvmStatic fun getRoundRectDrawable(color: Int, radiusPx: Int): Drawable = shape(color, radiusPx.toFloat())

    /** Corners in dp, clockwise from top left; with the colour alone, the button's round corners. */
    @JvmStatic
    fun createRoundDrawable(color: Int, topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float): Drawable =
        GradientDrawable().apply {
            setColor(color)
            // Each corner is converted on its own and truncated to whole pixels.
            val r = floatArrayOf(topLeft, topRight, bottomRight, bottomLeft).map { DensityUtils.dpToPx(it).toFloat() }
            // GradientDrawable takes an x and a y radius per corner, in the order top left, top
            // right, bottom right, bottom left. Repeating each value keeps the corners circular.
            cornerRadii = floatArrayOf(r[0], r[0], r[1], r[1], r[2], r[2], r[3], r[3])
        }

    @JvmStatic fun createRoundDrawable(color: Int): Drawable = shape(color, BUTTON_RADIUS)

    @JvmStatic
    fun createRoundRect(color: Int, topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int): Drawable =
        createRoundDrawable(color, topLeft.toFloat(), topRight.toFloat(), bottomRight.toFloat(), bottomLeft.toFloat())

    /** A rounded box in the colour, grey while disabled. */
    @JvmStatic
    fun interceptColorBoxBackgroundGray(color: Int, radiusDp: Float): Drawable {
        val r = DensityUtils.dpToPx(radiusDp).toFloat()
        // Also darkens while pressed, like the buttons.
        return states(shape(color, r), shape(pressed(color), r), shape(DISABLED, r))
    }

    /** A rounded outline of the given width (dp) in the colour, transparent inside. */
    @JvmStatic
    fun interceptColorBoxBackgroundTransparent(radiusDp: Float, color: Int, strokeDp: Int): Drawable =
        shape(Color.TRANSPARENT, DensityUtils.dpToPx(radiusDp).toFloat(), color, DensityUtils.dpToPx(strokeDp))

    /** The drawable resource tinted in the colour. */
    @JvmStatic
    fun tintDrawable(context: Context, color: Int, resId: Int): Drawable? =
        ContextCompat.getDrawable(context, resId)?.mutate()?.let { d ->
            DrawableCompat.wrap(d).also { DrawableCompat.setTint(it, color) }
        }
}
