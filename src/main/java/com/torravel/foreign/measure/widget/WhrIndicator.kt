/*
 * Draws a three-segment ratio bar behind an inflated layout and, when whrValue is positive, places
 * a marker in the segment it falls into. Each onDraw picks the two thresholds from isMan, writes
 * them into the boundary labels and paints the three coloured rectangles under the layout's bar
 * area. It then positions the number and explanation labels, and tints the icon, title and value
 * text with the marker's segment colour. Setting whrValue or isMan triggers a redraw, and
 * iconColor carries the last icon tint across draws.
 */
package com.torravel.foreign.measure.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.torravel.foreign.base.util.DensityUtils
import app.core.base.config.base.ColorConstants
import app.core.base.config.common.DaoOperation

import com.torravel.foreign.other.image.ImageUtils
import com.dravanex.welmenix.R

class WhrIndicator : LinearLayout {

    /**
     * Zero or below, including the default -1, draws no marker and leaves the value labels
     * untouched.
     */
    var whrValue: Float = -1f
        set(v) {
            field = v; invalidate()
        }

    /**
     * Holds colour ints, not resource ids, in low, middle, high order; onDraw reads indices 0 to
     * 2, so it needs at least three entries.
     */
    var indicatorBgResId: MutableList<Int> = arrayListOf()

    /**
     * Marker drawables, indexed low, middle, high, matching the colour order.
     */
    val pointResId: MutableList<Int> = arrayListOf(R.drawable.bar_cyan_1, R.drawable.bar_yellow_1, R.drawable.bar_red_1)

    /**
     * Overwritten from isMan at the start of every onDraw, before any use.
     */
    private var lowDivisionFloat: Float = 0.95f

    private var highDivisionFloat: Float = 1f

    /**
     * Last colour applied to the icon; null until the first draw with a value, so that draw always
     * recolours.
     */
    private var iconColor: Int? = null

    var isMan: Boolean = true
        set(v) {
            field = v; invalidate()
        }

    /**
     * The colour set is chosen once here, so a later display mode change is not picked up by an
     * existing view.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setWillNotDraw(false)
        LayoutInflater.from(context).inflate(R.layout.indicator_whr, this, true)
        // 根据模式选择三段背景颜色
        indicatorBgResId = if (DaoOperation.instance.getDisplayMode() == 1) {
            arrayListOf(ColorConstants.primaryLow, ColorConstants.primaryMiddle, ColorConstants.primaryHigh)
        } else {
            arrayListOf(ColorConstants.secondaryLow, ColorConstants.secondaryMiddle, ColorConstants.secondaryHigh)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        // Men use thresholds 0.95 and 1; otherwise 0.8 and 0.85.
        if (isMan) {
            lowDivisionFloat = 0.95f
            highDivisionFloat = 1f
        } else {
            lowDivisionFloat = 0.8f
            highDivisionFloat = 0.85f
        }
        // 两个数字文本
        findViewById<TextView>(R.id.value_tv1).text = lowDivisionFloat.toString()
        findViewById<TextView>(R.id.value_tv2).text = highDivisionFloat.toString()

        // Before layout measures the labels their widths are 0, so another pass is requested to
        // centre them once widths are known.
        if (findViewById<TextView>(R.id.value_tv1).width == 0 || findViewById<TextView>(R.id.value_tv2).width == 0) {
            invalidate()
        }
        // 指示器
        val indicatorX = findViewById<LinearLayout>(R.id.allindicator_iv).x + (findViewById<RelativeLayout>(R.id.whr_indicator_bottom_rly).layoutParams as LinearLayout.LayoutParams).marginStart
        val indicatorY = findViewById<LinearLayout>(R.id.allindicator_iv).y + findViewById<RelativeLayout>(R.id.whr_indicator_bottom_rly).y
        val indicatorH = findViewById<LinearLayout>(R.id.allindicator_iv).height
        // Integer division: a 301 px bar gives 100 px segments, so the painted total is 300 px.
        val indicatorW = findViewById<LinearLayout>(R.id.allindicator_iv).width / 3
        //矩形1
        paint.color = indicatorBgResId[0]
        canvas.drawRect(Rect(indicatorX.toInt(), indicatorY.toInt(), (indicatorX + indicatorW).toInt(), (indicatorY + indicatorH).toInt()), paint)
        //矩形2
        paint.color = indicatorBgResId[1]
        canvas.drawRect(Rect((indicatorX + indicatorW).toInt(), indicatorY.toInt(), (indicatorX + indicatorW * 2).toInt(), (indicatorY + indicatorH).toInt()), paint)
        //矩形3
        paint.color = indicatorBgResId[2]
        canvas.drawRect(Rect((indicatorX + indicatorW * 2).toInt(), indicatorY.toInt(), (indicatorX + indicatorW * 3).toInt(), (indicatorY + indicatorH).toInt()), paint)

        // 两个数字文本
        findViewById<TextView>(R.id.value_tv1).x = findViewById<LinearLayout>(R.id.allindicator_iv).x + (indicatorW - findViewById<TextView>(R.id.value_tv1).width / 2)
        findViewById<TextView>(R.id.value_tv2).x = findViewById<LinearLayout>(R.id.allindicator_iv).x + (indicatorW * 2 - findViewById<TextView>(R.id.value_tv2).width / 2)

        //三段解释文本
        findViewById<TextView>(R.id.explian_tv1).x = findViewById<LinearLayout>(R.id.allindicator_iv).x + (indicatorW - findViewById<TextView>(R.id.explian_tv1).width) / 2
        findViewById<TextView>(R.id.explian_tv2).x = findViewById<LinearLayout>(R.id.allindicator_iv).x + indicatorW + (indicatorW - findViewById<TextView>(R.id.explian_tv2).width) / 2
        findViewById<TextView>(R.id.explian_tv3).x = findViewById<LinearLayout>(R.id.allindicator_iv).x + indicatorW * 2 + (indicatorW - findViewById<TextView>(R.id.explian_tv3).width) / 2

        if (whrValue > 0) {
            var pointIndex = 0
            // 画指示点
            val pointImageResId: Int
            // With isMan and whrValue 0.97, it is above 0.95 and at most 1, so middle, index 1;
            // exactly 0.95 stays low.
            if (whrValue <= lowDivisionFloat) {
                //low
                pointImageResId = pointResId[0]
            } else if (whrValue > lowDivisionFloat && whrValue <= highDivisionFloat) {
                //middle
                pointImageResId = pointResId[1].apply { pointIndex = 1 }
            } else {
                //high
                pointImageResId = pointResId[2].apply { pointIndex = 2 }
            }
            val pointBmp = BitmapFactory.decodeResource(context.resources, pointImageResId)
            // The marker is centred across the width of whr_qualified_iv, shifted one segment
            // width per index; top = Y - (h - 4dp)/2 puts its centre 2 dp below the bar's top.
            canvas.drawBitmap(pointBmp, indicatorX + (findViewById<ImageView>(R.id.whr_qualified_iv).width - pointBmp.width) / 2f + indicatorW * pointIndex, indicatorY - (pointBmp.height - DensityUtils.dpToPx(4f)) / 2f, paint)

            // 设值
            val textColor = indicatorBgResId[pointIndex]
            findViewById<ImageView>(R.id.whr_icon_iv).apply {
                // When the colour changes, the icon's current bitmap is recoloured and put back in
                // place, so each later recolouring starts from the previously recoloured image.
                if (iconColor != textColor) {
                    // The icon's drawable must be a BitmapDrawable or this cast throws.
                    val bmp = (drawable as BitmapDrawable).bitmap
                    setImageBitmap(ImageUtils.replaceColorPix(textColor, bmp))
                    iconColor = textColor
                }
            }
            findViewById<TextView>(R.id.whr_title_tv).apply {
                setTextColor(textColor)
            }
            findViewById<TextView>(R.id.whr_value_tv).apply {
                textSize = 13f
                setText("" + whrValue)
                setTextColor(textColor)
            }
            // Once a value is shown the tip is hidden and the title gets a 12 dp top margin;
            // neither is restored if whrValue later drops to 0 or below.
            findViewById<TextView>(R.id.whr_tip_tv).apply { visibility = View.GONE }
            (findViewById<TextView>(R.id.whr_title_tv).layoutParams as RelativeLayout.LayoutParams).apply {
                topMargin = DensityUtils.dpToPx(12f)
            }
        }
    }
}
