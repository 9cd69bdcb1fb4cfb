package com.dravanex.oversea.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * The pulse curve of the heart-rate screen: the latest filtered red values, scaled to the view's
 * height; a negative value (no finger) breaks the line.
 */
class HeartRateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val maxPoints = 150
    private val data = ArrayList<Double>()
    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * resources.displayMetrics.density
        color = Color.RED
    }

    fun addData(value: Double) {
        data.add(value)
        // Keeps the latest 150 values, dropping the oldest.
        if (data.size > maxPoints) data.removeAt(0)
        invalidate()
    }

    fun clearData() {
        data.clear()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Scaling uses only non-negative values, so gaps do not stretch the range.
        val valid = data.filter { it >= 0 }
        if (valid.isEmpty()) return
        val min = valid.min()
        // When all values are equal the range is taken as 1 to avoid dividing by zero, and the
        // line lies at the bottom.
        val range = (valid.max() - min).takeIf { it > 0 } ?: 1.0
        // x comes from the index: 150 points span the width in steps of width/149, and fewer
        // points fill only the left part.
        val step = width.toFloat() / (maxPoints - 1)
        path.reset()
        var penDown = false
        data.forEachIndexed { i, v ->
            if (v < 0) {
                // A negative value lifts the pen, so the next valid point starts a new segment
                // with moveTo.
                penDown = false
                return@forEachIndexed
            }
            val x = i * step
            // Inverted y: the smallest value sits at the bottom, the largest at the top.
            val y = (height - (v - min) / range * height).toFloat()
            if (penDown) path.lineTo(x, y) else path.moveTo(x, y)
            penDown = true
        }
        canvas.drawPath(path, paint)
    }
}
