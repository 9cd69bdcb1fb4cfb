package com.dravanex.oversea.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * The ring around the heart-rate preview: startDraw fills it once over the 30 s of a measurement,
 * pauseDraw/resumeDraw hold and continue it, reset empties it unless a fill is running.
 */
class CircleProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // 6 dp in pixels: at density 3 the stroke is 18 px.
        strokeWidth = 6f * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
        color = Color.RED
    }
    /**
     * A copy of paint, so the track has the same stroke. It starts fully transparent.
     */
    private val trackPaint = Paint(paint).apply { alpha = 0 }
    private val oval = RectF()
    private var progress = 0f
    private var animator: ValueAnimator? = null

    fun startDraw() {
        // The old fill is cancelled so that only one animator writes progress.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            // Linear over 30 s: after 15 s the ring is half full.
            duration = 30_000L
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    /** The ring's colour; trackAlpha shows the unfilled ring in that colour too (0 hides it). */
    fun setPaintColor(color: Int, trackAlpha: Float = 0f) {
        paint.color = color
        // Setting the colour resets the alpha to the colour's own, so the alpha has to be set
        // after it.
        trackPaint.color = color
        // trackAlpha runs 0..1 and maps onto 0..255: 0.3 gives 76.
        trackPaint.alpha = (trackAlpha * 255).toInt()
        invalidate()
    }

    fun pauseDraw() {
        animator?.pause()
    }

    fun resumeDraw() {
        animator?.resume()
    }

    fun reset() {
        val running = animator
        // A running fill is left alone. A paused or finished one is emptied.
        if (running != null && running.isRunning && !running.isPaused) return
        running?.cancel()
        animator = null
        progress = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Inset by half the stroke so the ring is not clipped at the view's edges.
        val inset = paint.strokeWidth / 2
        oval.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(oval, 0f, 360f, false, trackPaint)
        // Starts at -90°, which is 12 o'clock, and fills clockwise.
        canvas.drawArc(oval, -90f, 360f * progress, false, paint)
    }
}
