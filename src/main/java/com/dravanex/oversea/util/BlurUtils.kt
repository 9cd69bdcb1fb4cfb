/*
 * Holds a shared action string and one mutable, process-wide view reference.
 */
package com.dravanex.oversea.util

import android.view.View

/**
 * 模糊相关方法
 */
object BlurUtils {
    const val ACTION_BLUR_HIDDEN = "action_blur_hidden"
    var blurView: View? = null
}
