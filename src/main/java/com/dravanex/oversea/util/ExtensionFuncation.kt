/*
 * Provides extension helpers: a reflective field dump for any object, a bit-packed hall sensor
 * code for scale data, and drawable setup for view backgrounds and progress bars.
 */
package com.dravanex.oversea.util

import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import com.dravanex.scale.model.BleScaleData
import com.dravanex.scale.model.HallDetectionState

fun Any.formatToString(): String {
    // Only fields declared on the object's own class are listed, as values without names, and each
    // is made accessible by reflection.
    return this::class.java.declaredFields.joinToString(
        prefix = "${this::class.java.simpleName}(",
        postfix = ")",
        separator = ", "
    ) { field ->
        field.isAccessible = true
        val value = field.get(this)
        value?.toString() ?: "null"
    }
}

/**
 * Bits 0-1 hold the hall state, the BIA measure type is shifted up to start at bit 2, and bit 4 is
 * the weight-level flag. Example: HOLD_HANDLE, type 1, flag true gives 2 or 4 or 16 = 22.
 */
fun BleScaleData.getHallSensor(isSupportShowWeightLevel: Boolean) =
    when (this.hallDetectionState) {
        HallDetectionState.NOT_SUPPORT -> 0
        HallDetectionState.NOT_HOLD_HANDLE -> 1
        HallDetectionState.HOLD_HANDLE -> 2
        else -> 0
    } or ((this.biaMeasureType ?: 0) shl 2) or ((if (isSupportShowWeightLevel) 1 else 0) shl 4)

fun View.setCustomBackground(
    @ColorInt strokeColor: Int,
    strokeWidthDp: Int = 1,
    cornerRadiusDp: Float = 28f,
    @ColorInt solidColor: Int = Color.TRANSPARENT
) {
    val drawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(solidColor)
        if (strokeWidthDp > 0) setStroke(strokeWidthDp, strokeColor)
        this.cornerRadius = cornerRadiusDp
    }
    background = drawable
}

fun ProgressBar.setCustomColors(
    @ColorInt progressColor: Int,
    cornerRadius: Float = 0f,
    @FloatRange(from = 0.0, to = 1.0) alpha: Float = 1.0f
) {
    // Puts the alpha into the top byte over the progress color's RGB, so the track is a
    // translucent copy of the bar. Example: alpha 0.5 gives 128, or 0x80.
    val alphaColor = (alpha * 255 + 0.5f).toInt() shl 24 or (progressColor and 0xFFFFFF)

    // 1. 创建背景
    val backgroundDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(alphaColor)
        this.cornerRadius = cornerRadius
    }

    // 2. 创建进度条（应用圆角）
    val progressDrawable = ClipDrawable(
        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(progressColor)
            this.cornerRadius = cornerRadius  // 添加圆角到进度条
        },
        Gravity.START,
        ClipDrawable.HORIZONTAL
    )

    // 3. 组合 Layer
    val layerDrawable = LayerDrawable(arrayOf(backgroundDrawable, progressDrawable)).apply {
        // These ids let ProgressBar tell the track layer from the clipped progress layer.
        setId(0, android.R.id.background)  // 背景
        setId(1, android.R.id.progress)     // 进度
    }

    // 4. 应用到 ProgressBar 并刷新
    this.progressDrawable = layerDrawable
    // Setting 0 first makes the restored value count as a change, so the bar redraws with the new
    // drawable.
    this.progress.also { this.progress = 0; this.progress = it }  // 强制刷新
}
