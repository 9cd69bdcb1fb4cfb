/*
 * Scales a bitmap so its shorter side is at least 640, or otherwise its longer side is at most
 * 1080, using Bitmap.createScaledBitmap. needsResize checks the same two thresholds as
 * getTargetSize, so resize returns the input unchanged exactly when getTargetSize would use scale
 * 1.
 */
package com.dravanex.oversea.util

import android.graphics.Bitmap
import kotlin.math.max
import kotlin.math.min

/**
 * 图片尺寸统一处理工具
 */
object BitmapSizeUtils {

    /**
     * 最小边
     */
    const val MIN_SIDE = 640

    /**
     * 最大边
     */
    const val MAX_SIDE = 1080

    /**
     * Raising the short side takes precedence over the long-side cap. For example, 480x1200 scales
     * by 640/480 to 640x1600, and 2000x1500 scales by 1080/2000 to 1080x810, with toInt truncating
     * fractions.
     */
    fun getTargetSize(width: Int, height: Int): Pair<Int, Int> {
        val minSide = min(width, height)
        val maxSide = max(width, height)
        val scale = when {
            minSide < MIN_SIDE -> MIN_SIDE.toFloat() / minSide
            maxSide > MAX_SIDE -> MAX_SIDE.toFloat() / maxSide
            else -> 1f
        }
        return (width * scale).toInt() to (height * scale).toInt()
    }

    /**
     * 同步处理图片（阻塞当前线程）
     *
     * ⚠️ 不要在主线程调用
     *
     * @param bitmap 原始图片
     * @param recycleOriginal 是否回收原图
     */
    fun resize(
        bitmap: Bitmap,
        recycleOriginal: Boolean = true
    ): Bitmap {

        if (bitmap.isRecycled) {
            throw IllegalStateException("Bitmap 已回收")
        }

        // 不需要处理
        if (!needsResize(bitmap.width, bitmap.height)) {
            return bitmap
        }

        val (targetWidth, targetHeight) = getTargetSize(
            bitmap.width,
            bitmap.height
        )

        val newBitmap = Bitmap.createScaledBitmap(
            bitmap,
            targetWidth,
            targetHeight,
            true
        )

        // 回收原图（避免 OOM）
        if (recycleOriginal && newBitmap != bitmap) {
            // createScaledBitmap can return the input object itself, which is why the identity
            // check stops the returned bitmap from being recycled.
            bitmap.recycle()
        }

        return newBitmap
    }

    /**
     * 判断是否需要处理
     */
    fun needsResize(width: Int, height: Int): Boolean {
        val minSide = min(width, height)
        val maxSide = max(width, height)

        return minSide < MIN_SIDE || maxSide > MAX_SIDE
    }
}
