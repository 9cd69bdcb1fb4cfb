/*
 * Each call builds a new solid white GradientDrawable, so views never share one mutable
 * background.
 */
package com.torravel.foreign.measure.view.activity

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

object CompareDataActivityWhiteBackground:()-> GradientDrawable{
    override fun invoke():GradientDrawable = GradientDrawable().apply {
        setColor(Color.WHITE)
    }

}
